/*
 * Immutable record of one audio item's text, image source, duration and flags; every property has
 * a default, so callers pass only the values they have.
 */
package com.callerix.dm.rn.android.modules.anvatovideo.model

data class AudioInfo(
    val description : String? = null,
    val duration: Long? = null,
    val previewImageSrc: String? = null,
    val subtitle : String? = null,
    val title : String? = null,
    val isAd : Boolean = false,
    val isLive : Boolean = false,
    val isVertical : Boolean = false)
