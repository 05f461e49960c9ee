/*
 * Optional Adobe Experience settings: inactive by default, other fields null unless given.
 */
package com.callerix.dm.rn.android.modules.anvatovideo.model

data class AdobeExperienceConfigParams(
    val adobeAppId: String? = null,
    val griffonLink: String? = null,
    val isActive: Boolean = false,
    val heartbeatConfig: HeartbeatConfigParams? = null
)
