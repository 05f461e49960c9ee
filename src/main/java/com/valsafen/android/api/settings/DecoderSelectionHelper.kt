package com.valsafen.android.api.settings

/** Given by the app, it names the decoder the player should use for a codec; null leaves the choice to the player. */
interface DecoderSelectionHelper {
    fun getDecoderName(decoderType: DecoderType, codec: String, isDRMSupportNeeded: Boolean): String?
}
