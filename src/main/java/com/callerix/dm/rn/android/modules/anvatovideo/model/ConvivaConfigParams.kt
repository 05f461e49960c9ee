/*
 * Immutable settings bundle whose fields all have defaults, so it builds with no arguments; both
 * flags start false, and the context starts null.
 */
package com.callerix.dm.rn.android.modules.anvatovideo.model

data class ConvivaConfigParams(
    val applicationName: String? = null,
    val assetName: String? = null,
    val customerKey: String? = null,
    val isActive: Boolean = false,
    val isLive: Boolean = false,
    val gatewayUrl: String? = null,
    val streamUrl: String? = null,
    val viewerId: String? = null,
    val context: ConvivaConfigContextParams? = null
)
