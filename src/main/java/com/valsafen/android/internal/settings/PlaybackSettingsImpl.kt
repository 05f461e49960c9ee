package com.valsafen.android.internal.settings

import androidx.media3.exoplayer.mediacodec.MediaCodecUtil
import com.valsafen.android.api.settings.DecoderSelectionHelper
import com.valsafen.android.api.settings.DecoderType
import com.valsafen.android.api.settings.PlaybackSettings

/** The process-wide playback settings: fast startup, the app's decoder choice, the lip-sync offset. */
internal class PlaybackSettingsImpl : PlaybackSettings {
    var fastStartup = false
        private set
    var lipSyncCorrection = 0L
        private set
    private var decoderSelectionHelper: DecoderSelectionHelper? = null

    override fun useFastStartup(fastStartup: Boolean) {
        this.fastStartup = fastStartup
    }

    override fun setDecoderSelectionHelper(decoderSelectionHelper: DecoderSelectionHelper?) {
        this.decoderSelectionHelper = decoderSelectionHelper
    }

    /** The app's helper decides first; otherwise the platform's first decoder for the codec (a secure one when DRM is needed), or null. */
    override fun getDecoderName(decoderType: DecoderType, codec: String, isDRMSupportNeeded: Boolean): String? =
        decoderSelectionHelper?.getDecoderName(decoderType, codec, isDRMSupportNeeded)
            ?: try {
                MediaCodecUtil.getDecoderInfos(codec, isDRMSupportNeeded, false).firstOrNull()?.name
            } catch (e: MediaCodecUtil.DecoderQueryException) {
                null
            }

    override fun setLipSyncCorrection(lipSyncCorrection: Long) {
        this.lipSyncCorrection = lipSyncCorrection
    }
}
