/*
 * Only isActive has a default (false), so the four nullable fields must still be passed
 * explicitly.
 */
package com.callerix.dm.rn.android.modules.anvatovideo.model

data class PalConfigParams(
    val isActive: Boolean = false,
    val ppid: String?,
    val descriptionUrl: String?,
    val expectedVideoPlayerWidth: Long?,
    val expectedVideoPlayerHeight: Long?
)
