// Stand-in for the IMA SDK (com.google.ads.interactivemedia.v3, not served): a plain video ad service: an error event.
package com.google.ads.interactivemedia.v3.api;

public class AdErrorEvent {
    public interface AdErrorListener {
        void onAdError(AdErrorEvent event);
    }

    private final AdError mError;
    private final Object mUserRequestContext;

    public AdErrorEvent(AdError error) {
        this(error, null);
    }

    AdErrorEvent(AdError error, Object userRequestContext) {
        mError = error;
        mUserRequestContext = userRequestContext;
    }

    /** The context of the request that failed (a stream request's), else null. */
    public Object getUserRequestContext() {
        return mUserRequestContext;
    }

    public AdError getError() {
        return mError;
    }
}
