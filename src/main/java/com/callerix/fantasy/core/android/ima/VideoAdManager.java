package com.callerix.fantasy.core.android.ima;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import com.google.ads.interactivemedia.v3.api.AdDisplayContainer;
import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.ads.interactivemedia.v3.api.AdsLoader;
import com.google.ads.interactivemedia.v3.api.AdsManager;
import com.google.ads.interactivemedia.v3.api.AdsManagerLoadedEvent;
import com.google.ads.interactivemedia.v3.api.AdsRequest;
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory;
import com.callerix.fantasy.core.android.util.Consts;
import com.callerix.fantasy.core.android.util.UiUtil;

/**
 * Uses the IMA mAdsLoader to request Video Ads from DFP / IMA. Triggers onComplete callback
 * upon Ad completion. An ad is only requested every VIDEOS_TO_PLAY_PER_AD videos played;
 * otherwise the callback is triggered right away.
 */
public class VideoAdManager implements AdErrorEvent.AdErrorListener, AdsLoader.AdsLoadedListener, AdEvent.AdEventListener,
TrackingVideoView.CompleteCallback {
    public static final String TAG = VideoAdManager.class.getSimpleName();

    /**
     * Required callback for ad requests and playback.
     */
    public interface AdCompleteCallback {
        void onComplete();
    }

    // Ad Publishing Related
    private ImaSdkFactory mImaSdkFactory;
    private AdsLoader mAdsLoader;
    private Context mContext;
    private AdsManager mAdsManager;

    // Ad Player Related
    private ViewGroup mVideoAdContainer;
    private AdDisplayContainer mAdDisplayContainer;
    private GoogleVideoAdPlayer mVideoAdPlayer;

    // Ad playback state objects
    private boolean mAdStarted;
    private boolean mAdPlaying;

    /**
     * This is public and mutable, and it persists across requests and instances.
     */
    public static int mNonAdVideoPlayedCount = 0;
    public static final int VIDEOS_TO_PLAY_PER_AD = 4;

    // Caller-supplied callback
    private AdCompleteCallback mAdCompleteCallback;

    /**
     * The context must be an Activity, because the error, start and request paths cast it for the
     * progress bar.
     */
    public VideoAdManager(Context context) {
        mContext = context;

        // Grab ImaSDK Factory & mAdsLoader
        mImaSdkFactory = ImaSdkFactory.getInstance();
        // The loader and its listeners are created once and reused for every request from this
        // instance.
        mAdsLoader = mImaSdkFactory.createAdsLoader(context, mImaSdkFactory.createImaSdkSettings());
        mAdsLoader.addAdErrorListener(this);
        mAdsLoader.addAdsLoadedListener(this);
    }

    public GoogleVideoAdPlayer getVideoAdPlayer() {
        return mVideoAdPlayer;
    }

    /**
     * Reset the ad player. Use it to completely reset the state of the ad player.
     */
    public void reset() {
        // Clearing the callback first means that after a reset, neither onComplete nor onAdError
        // notifies the caller again.
        mAdCompleteCallback = null;
        mAdDisplayContainer = null;

        if (null != mVideoAdContainer) {
            // The player view is detached before the reference is dropped, so a later request can
            // add a fresh player to the container.
            mVideoAdContainer.removeView(mVideoAdPlayer);
            mVideoAdPlayer = null;
        }

        if (null != mAdsManager) {
            mAdsManager.destroy();
        }

        Consts.DEBUG_LOG(TAG, "Reset");
    }

    @Override
    public void onAdsManagerLoaded(AdsManagerLoadedEvent adsManagerLoadedEvent) {
        Consts.DEBUG_LOG(TAG, "ads loaded!");

        // Ads were successfully loaded, so get the AdsManager instance. AdsManager has
        // events for ad playback and errors.
        mAdsManager = adsManagerLoadedEvent.getAdsManager();

        // Attach event and error event listeners.
        mAdsManager.addAdErrorListener(this);
        mAdsManager.addAdEventListener(this);

        // Initialize the ads manager.
        Consts.DEBUG_LOG(TAG, "calling init");
        mAdsManager.init();
    }

    @Override
    public void onAdError(AdErrorEvent adErrorEvent) {
        Log.e(TAG, "NFL Ad Error: " + adErrorEvent.getError().getMessage());
        // This cast requires the constructor's context to be an Activity.
        UiUtil.toggleNetworkActivityProgressBar((Activity) mContext, false);

        // An error ends the request like a completion but leaves the count unchanged, so the next
        // request asks for an ad again.
        if (mAdCompleteCallback != null) {
            mAdCompleteCallback.onComplete();
        }

        reset();
    }

    @Override
    public void onAdEvent(AdEvent adEvent) {
        Consts.DEBUG_LOG(TAG, "Ad Event: " + adEvent.getType());

        // These are the suggested event types to handle. For full list of all ad event
        // types, see the documentation for AdEvent.AdEventType.
        switch (adEvent.getType()) {
            case LOADED:
                // AdEventType.LOADED will be fired when ads are ready to be played.
                // AdsManager.start() begins ad playback. This method is ignored for VMAP or
                // ad rules playlists, as the SDK will automatically start executing the
                // playlist.
                mAdsManager.start();
                break;
            // This intentionally falls through, since both events need no handling.
            case CONTENT_PAUSE_REQUESTED:
                // AdEventType.CONTENT_PAUSE_REQUESTED is fired immediately before a video
                // ad is played.
            case CONTENT_RESUME_REQUESTED:
                // AdEventType.CONTENT_RESUME_REQUESTED is fired when the ad is completed
                // you can start playing your content.
                break;
            case ALL_ADS_COMPLETED:
                mAdStarted = false;
                mAdPlaying = false;

                Consts.DEBUG_LOG(TAG, "All Ads Complete");
                mAdsManager.destroy();
                break;
            case COMPLETED:
                mAdStarted = false;
                mAdPlaying = false;
                break;
            case STARTED:
                UiUtil.toggleNetworkActivityProgressBar((Activity) mContext, false);

                mAdStarted = true;
                mAdPlaying = true;
                break;
            case PAUSED:
                mAdPlaying = false;
                break;
            case RESUMED:
                mAdPlaying = true;
                break;
            default:
                break;
        }
    }

    @Override
    public void onComplete() {
        Consts.DEBUG_LOG(TAG, "onAdComplete");

        if (null != mAdCompleteCallback) {
            // This only counts while a callback is pending. Because reset clears it, a second
            // completion after reset is not counted twice.
            mNonAdVideoPlayedCount++;

            mAdCompleteCallback.onComplete();
        }

        reset();
    }

    /**
     * This method is the meat which retrieves an IMA Ad from DFP and initates playback after assigning
     * an AdCompleteCallback.
     *
     * @param tagUrl               The DFP tagUrl that gets our account id for Ad serving.
     * @param videoAdViewContainer The container into which we inject an AdView for video playback.
     * @param completeCallback     The AdCompleteCallback we trigger our callback on if we fail to
     *                             get valid Ad or once the Ad has completed.
     */
    public void requestAd(String tagUrl, ViewGroup videoAdViewContainer, AdCompleteCallback completeCallback) {
        // Always reset before requesting a new ad
        reset();

        // Set Ad Complete Callback
        mAdCompleteCallback = completeCallback;

        Consts.DEBUG_LOG(TAG, "Non-Ad Video Played Count: " + mNonAdVideoPlayedCount);

        // Call callback right away if minimum amount of videos not yet played
        if (mNonAdVideoPlayedCount > 0 && mNonAdVideoPlayedCount % VIDEOS_TO_PLAY_PER_AD != 0) {
            // On this path, onComplete increments the count, invokes the callback and resets, so
            // the ad views are never created.
            onComplete();

        } else {

            mVideoAdContainer = videoAdViewContainer;

            // Attach Ad VideoView to Container
            mVideoAdPlayer = new GoogleVideoAdPlayer(mContext);
            // When the player finishes, it calls onComplete here, which does the counting,
            // callback and reset.
            mVideoAdPlayer.setCompletionCallback(this);

            // The container is only used on the ad path, so it must be non-null whenever an ad is
            // due.
            mVideoAdContainer.addView(mVideoAdPlayer);

            // Create an AdDisplayContainer. Use the same instance of AdDisplayContainer for all
            // ads in the mAdsLoader.
            mAdDisplayContainer = mImaSdkFactory.createAdDisplayContainer();
            mAdDisplayContainer.setPlayer(mVideoAdPlayer);
            mAdDisplayContainer.setAdContainer(mVideoAdPlayer.getUiContainer());

            // Create the ads request.
            AdsRequest request = mImaSdkFactory.createAdsRequest();
            request.setAdTagUrl(tagUrl);
            request.setAdDisplayContainer(mAdDisplayContainer);

            // The progress bar shown here is hidden when playback starts or when an error occurs.
            UiUtil.toggleNetworkActivityProgressBar((Activity) mContext, true);
            mAdsLoader.requestAds(request);
        }
    }
}
