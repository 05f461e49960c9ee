// Stand-in for the IMA SDK (com.google.ads.interactivemedia.v3, not served): a plain video ad service: why no ad came.
package com.google.ads.interactivemedia.v3.api;

public class AdError extends Exception {
    public enum AdErrorCode { INVALID_ARGUMENTS, FAILED_TO_REQUEST_ADS, VAST_EMPTY_RESPONSE, VIDEO_PLAY_ERROR }

    private final AdErrorCode mCode;

    public AdError(AdErrorCode code, String message) {
        super(message);
        mCode = code;
    }

    /** Whether the ad could not be loaded or could not be played. */
    public enum AdErrorType { LOAD, PLAY }

    public AdErrorType getErrorType() {
        return mCode == AdErrorCode.VIDEO_PLAY_ERROR ? AdErrorType.PLAY : AdErrorType.LOAD;
    }

    public AdErrorCode getErrorCode() {
        return mCode;
    }
}
