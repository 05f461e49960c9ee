// Stand-in for the video/ads SDK's seek bar contract (not in the tree): what JalvilixSeekBarUI offers
// and the listener it reports progress and touches to.
package com.jalvilix.androidsdk.player;

import android.graphics.drawable.Drawable;
import android.view.View;

public interface JalvilixSeekBarInterface extends View.OnTouchListener {
    interface JalvilixSeekBarUIListener {
        void onProgressChangeEvent(float percentage);

        void onStartTrackTouchEvent();

        void onStopTrackTouchEvent(float percentage);
    }

    void onProgressChangeEvent(float percentage);

    void onStartTrackTouchEvent();

    void onStopTrackTouchEvent(float percentage);

    void setAdMarkers(double[] markers);

    void setJalvilixSeekBarUIListener(JalvilixSeekBarUIListener listener);

    void setProgress(float percentage);

    void setProgressDrawable(Drawable drawable);

    void setSecondaryProgressDrawable(Drawable drawable);

    void setThumbDrawable(Drawable drawable);
}
