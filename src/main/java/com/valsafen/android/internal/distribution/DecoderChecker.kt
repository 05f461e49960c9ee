/*
 * Reports whether playback should fall back to HLS, which happens only for a listed AVC decoder on
 * a device that reports the Fire TV system feature.
 */
package com.valsafen.android.internal.distribution

import android.content.Context
import com.valsafen.android.api.ValsaFenGlobal
import com.valsafen.android.api.settings.DecoderType

class DecoderChecker(context: Context)
{
    companion object {
        private const val FIRE_TV_FEATURE = "amazon.hardware.fire_tv"
    }
    /**
     * Resolved lazily, so the settings lookup runs on first access and is then reused.
     */
    private val currentDecoder: String? by lazy { ValsaFenGlobal.getSharedInstance(context).playbackSettings.getDecoderName(DecoderType.VIDEO, "video/avc", false) }
    private val blackListedDecoders: List<String> = listOf("OMX.MTK.VIDEO.DECODER.AVC")
    private val isFireTvDevice: Boolean = context.packageManager.hasSystemFeature(FIRE_TV_FEATURE)

    fun getCurrentDecoder(): String? {
        return currentDecoder
    }

    /**
     * A null or empty decoder name returns false before the list lookup.
     */
    fun shouldFallBackToHls(): Boolean {
        return !currentDecoder.isNullOrEmpty() &&
               blackListedDecoders.contains(currentDecoder) &&
               isFireTvDevice
    }
}
