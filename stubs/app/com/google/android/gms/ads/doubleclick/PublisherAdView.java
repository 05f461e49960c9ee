// Stand-in for Google Mobile Ads' DoubleClick banner view (play-services-ads, not served): a plain ad
// service. loadAd shows a placeholder (a grey box of the ad's size naming the ad unit and the page) and
// then calls the listener's onAdLoaded on the main thread; without an ad unit or a size it calls
// onAdFailedToLoad(ERROR_CODE_INVALID_REQUEST). A destroyed view loads nothing; pause and resume have
// nothing to hold.
package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;

public class PublisherAdView extends FrameLayout {
    public static final int ERROR_CODE_INVALID_REQUEST = 1;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private String mAdUnitId;
    private AdSize[] mAdSizes;
    private AdListener mAdListener;
    private boolean mDestroyed;

    public PublisherAdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return mAdUnitId;
    }

    public void setAdSizes(AdSize... adSizes) {
        mAdSizes = adSizes;
    }

    public AdSize getAdSize() {
        return mAdSizes != null && mAdSizes.length > 0 ? mAdSizes[0] : null;
    }

    public void setAdListener(AdListener listener) {
        mAdListener = listener;
    }

    public AdListener getAdListener() {
        return mAdListener;
    }

    public void loadAd(final PublisherAdRequest request) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mDestroyed) {
                    return;
                }
                AdSize size = getAdSize();
                if (mAdUnitId == null || size == null) {
                    if (mAdListener != null) mAdListener.onAdFailedToLoad(ERROR_CODE_INVALID_REQUEST);
                    return;
                }
                removeAllViews();
                TextView placeholder = new TextView(getContext());
                placeholder.setBackgroundColor(Color.LTGRAY);
                placeholder.setTextColor(Color.DKGRAY);
                placeholder.setGravity(Gravity.CENTER);
                String page = request != null ? request.getCustomTargeting().getString("page") : null;
                placeholder.setText("Ad " + mAdUnitId + (page != null ? " · " + page : ""));
                addView(placeholder, new LayoutParams(size.getWidthInPixels(getContext()),
                        size.getHeightInPixels(getContext()), Gravity.CENTER_HORIZONTAL));
                if (mAdListener != null) mAdListener.onAdLoaded();
            }
        });
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        mDestroyed = true;
        removeAllViews();
    }
}
