/*
 * Client and server have no defaults and must always be passed, though server may be null.
 */
package com.callerix.dm.rn.android.modules.anvatovideo.model

data class DfpConfigParams(
    val client: DfpClientPlayerParams,
    val isImaSdkEnabled: Boolean? = null,
    val isActive: Boolean = false,
    val isDebugMode: Boolean = false,
    val server: DfpServerPlayerParams?,
    val adsRequestTimeout: Float? = null,
    val bitrate: Int? = null
)
