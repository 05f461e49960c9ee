/*
 * Holds optional settings groups, one per named section, each defaulting to null so an instance
 * can be built from any subset; comScore alone is a var and can be replaced after construction.
 */
package com.callerix.dm.rn.android.modules.anvatovideo.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class JalvilixConfigParams(
    val access: AccessConfigParams? = null,
    val adobeExperienceConfig: AdobeExperienceConfigParams? = null,
    var comScore: ComScoreConfigParams? = null,
    val comScoreVCE: ComScoreVceConfigParams? = null,
    val dfp: DfpConfigParams? = null,
    val heartbeat: HeartbeatConfigParams? = null,
    val heartbeatNielsen: HeartbeatNielsenConfigParams? = null,
    val nielsenTVR: NielsenTvrConfigParams? = null,
    val conviva: ConvivaConfigParams? = null,
    val userInfo: UserInfoConfigParams? = null,
    val pal: PalConfigParams? = null
)
