// Stand-in for the IMA SDK (com.google.ads.interactivemedia.v3, not served): a plain video ad service: why no ad came.
package com.google.ads.interactivemedia.v3.api;

public class AdError extends Exception {
    public enum AdErrorCode { INVALID_ARGUMENTS, VAST_EMPTY_RESPONSE, VIDEO_PLAY_ERROR }

    private final AdErrorCode mCode;

    public AdError(AdErrorCode code, String message) {
        super(message);
        mCode = code;
    }

    public AdErrorCode getErrorCode() {
        return mCode;
    }
}
