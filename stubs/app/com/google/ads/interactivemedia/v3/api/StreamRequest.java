// Stand-in for the IMA SDK's DAI part (com.google.ads.interactivemedia.v3, not served): a request for a stream
// with ads stitched in: an on-demand stream by content source and video id, or a live one by asset key.
package com.google.ads.interactivemedia.v3.api;

import java.util.Map;

public class StreamRequest {
    public enum StreamFormat { HLS, DASH }

    final String mContentSourceId;
    final String mVideoId;
    final String mAssetKey;
    final String mApiKey;
    String mNetworkCode;
    private boolean mEnableNonce;
    private StreamFormat mFormat = StreamFormat.HLS;
    private String mAuthToken;
    private String mStreamActivityMonitorId;
    private Map<String, String> mAdTagParameters;
    private Object mUserRequestContext;

    StreamRequest(String contentSourceId, String videoId, String assetKey, String apiKey) {
        mContentSourceId = contentSourceId;
        mVideoId = videoId;
        mAssetKey = assetKey;
        mApiKey = apiKey;
    }

    public String getNetworkCode() { return mNetworkCode; }
    /**
     * Returns the live request's asset key too, since live and pod requests share one field here,
     * whereas the IMA SDK has a separate getAssetKey for live streams.
     */
    public String getCustomAssetKey() { return mAssetKey; }
    public boolean getEnableNonce() { return mEnableNonce; }
    public void setEnableNonce(boolean enableNonce) { mEnableNonce = enableNonce; }
    public StreamFormat getFormat() { return mFormat; }
    public void setFormat(StreamFormat format) { mFormat = format; }
    public String getAuthToken() { return mAuthToken; }
    public void setAuthToken(String authToken) { mAuthToken = authToken; }
    public String getStreamActivityMonitorId() { return mStreamActivityMonitorId; }
    public void setStreamActivityMonitorId(String id) { mStreamActivityMonitorId = id; }
    public Map<String, String> getAdTagParameters() { return mAdTagParameters; }
    public void setAdTagParameters(Map<String, String> parameters) { mAdTagParameters = parameters; }
    public Object getUserRequestContext() { return mUserRequestContext; }
    public void setUserRequestContext(Object context) { mUserRequestContext = context; }
}
