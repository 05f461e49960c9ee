package com.valsafen.android.api.settings;

import org.jetbrains.annotations.ApiStatus;

/**
 * Platform-specific methods for configuring the playback of the player.
 */
public interface PlaybackSettings {
    /**
     * Activates or deactivates the Fast Startup mode.
     *
     * @param fastStartup Whether the fast startup mode must be enabled.
     */
    void useFastStartup(boolean fastStartup);


    /**
     * The helper provides the Player with the most suitable decoders for your hardware.
     *
     * @param decoderSelectionHelper The desired {@link DecoderSelectionHelper} instance.
     * */
    void setDecoderSelectionHelper(DecoderSelectionHelper decoderSelectionHelper);

    /**
     * Provides the best suited decoders available to the player given the decoder type and codec.
     * @param decoderType Which kind of decoder is requested.
     * @param codec The query codec info.
     * @param isDRMSupportNeeded Flag to retrieve the result codec info according to a DRM.
     * @return The decoder information, stringified.
     */
    String getDecoderName(DecoderType decoderType, String codec, boolean isDRMSupportNeeded);

    /**
     * If A/V is (lip) out-of-sync, this API can be used to mitigate this problem.
     * @param lipSyncCorrection the correction offset
     */
    @ApiStatus.Experimental
    void setLipSyncCorrection(long lipSyncCorrection);
}
