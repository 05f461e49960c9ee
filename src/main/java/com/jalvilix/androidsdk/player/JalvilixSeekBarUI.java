/*
 * Draws a custom seek bar from inflated parts: a progress strip and a secondary strip scaled
 * horizontally from their left edge, a thumb moved along x, and a holder filled with one image per
 * ad marker. Progress is kept as a float percentage clamped to 0–100. Touches on the inflated root
 * turn the touch x into a percentage, move the bar and report to the listener. Calls to
 * `setProgress` are ignored while a touch is being tracked, so playback updates cannot fight the
 * user's drag. After a size change, progress and markers are re-applied after 50 ms on the main
 * looper, because the thumb position and marker offsets depend on view widths.
 */
package com.jalvilix.androidsdk.player;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalvilix.androidsdk.R;
import com.jalvilix.androidsdk.util.AnvtLog;

import java.lang.ref.WeakReference;

public class JalvilixSeekBarUI extends RelativeLayout implements JalvilixSeekBarInterface {

    private static final String logTag = "JalvilixSeekBarUI";

    /**
     * The ordinals index the `views` array, and `count` sizes it, so adding a part here adds a
     * slot automatically.
     */
    private enum SeekBarPart {
        PROGRESS,
        SECONDARY_PROGRESS,
        THUMB,
        MARKER_HOLDER;

        public static int count() { return SeekBarPart.values().length; }
    };

    /**
     * Current position in percent, changed only through `setProgressValue`, so it always lies in
     * [0, 100].
     */
    private float progress = 0;
    /**
     * True from `ACTION_DOWN` until `ACTION_UP` or `ACTION_CANCEL`, and blocks non-forced progress
     * updates meanwhile.
     */
    private boolean tracking = false;
    private View[] views = new View[SeekBarPart.count()];
    /**
     * One params object, created on first use, is shared by every marker image.
     */
    private RelativeLayout.LayoutParams markerLayoutParams = null;
    private JalvilixSeekBarUIListener listener;
    /**
     * Held weakly so the seek bar does not keep the context alive; methods needing it log an error
     * and stop once it is cleared.
     */
    private WeakReference<Context> contextRef;
    /**
     * Last non-null marker array, kept so markers can be rebuilt after a resize.
     */
    private double[] adMarkers;

    public JalvilixSeekBarUI(Context context) {
        super(context);
        initViews(context);
    }

    public JalvilixSeekBarUI(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public JalvilixSeekBarUI(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    @Override
    public void onProgressChangeEvent(float percentage) {
        if (this.listener != null) {
            this.listener.onProgressChangeEvent(percentage);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // The context is needed only to reach the main looper for the delayed re-apply.
        Context context = contextRef.get();
        if (context == null) {
            AnvtLog.e(logTag, "Context is released. onSizeChanged() fails. ");
            return;
        }
        // Re-apply progress and ad markers for the new size after a short delay.
        new Handler(context.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // Scale is width-independent, but the thumb's x is progress width times scale, so
                // it must be recomputed, for example 25% on 400 px puts the thumb at 100 and on
                // 800 px at 200. Passing false avoids a listener event.
                applyProgressToView(SeekBarPart.PROGRESS, progress, false);
                setAdMarkers(adMarkers);
            }
        }, 50);
    }

    @Override
    public void onStartTrackTouchEvent() {
        if (this.listener != null) {
            this.listener.onStartTrackTouchEvent();
        }
    }

    @Override
    public void onStopTrackTouchEvent(float percentage) {
        if (this.listener != null) {
            this.listener.onStopTrackTouchEvent(percentage);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            this.tracking = true;
            this.onStartTrackTouchEvent();
            this.seekToTouch(event);
        } else if (action == MotionEvent.ACTION_MOVE) {
            this.seekToTouch(event);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // A cancelled gesture still ends tracking and reports a stop, but triggers no click.
            if (this.tracking && action == MotionEvent.ACTION_UP) {
                // Calls onClick(view).
                v.performClick();
            }
            // Reports the last percentage set during the gesture, not a value recomputed from this
            // final event.
            this.onStopTrackTouchEvent(this.progress);
            this.tracking = false;
        }
        return true;
    }

    @Override
    public void setAdMarkers(double[] markers) {
        Context context = contextRef.get();
        if (context == null) {
            AnvtLog.e(logTag, "Context is released. setAdMarkers() fails. ");
            return;
        }
        // A null array leaves both the stored markers and the drawn ones untouched.
        if (markers == null) {
            return;
        }
        this.adMarkers = markers;

        ViewGroup markerHolder =
                (RelativeLayout) this.views[SeekBarPart.MARKER_HOLDER.ordinal()];
        // Old marker images are removed first, so repeated calls, such as after each resize, do
        // not stack duplicates.
        markerHolder.removeAllViews();
        View secondaryProgress = this.views[SeekBarPart.SECONDARY_PROGRESS.ordinal()];
        // Pixels per percent of the secondary strip: a 600 px strip gives 6, so a marker at 50
        // sits at x 300. Before layout the width is 0 and every marker lands at 0.
        float durationFact = (float) (secondaryProgress.getWidth() / 100.);
        if (markerLayoutParams == null) {
            markerLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            markerLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        }
        for (double marker: markers) {
            ImageView image = new ImageView(context);
            image.setLayoutParams(markerLayoutParams);
            image.setImageResource(R.drawable.ad_marker);
            image.setX((float) (marker * durationFact));
            markerHolder.addView(image);
        }
    }

    @Override
    public void setJalvilixSeekBarUIListener(JalvilixSeekBarUIListener listener) {
        this.listener = listener;
    }

    @Override
    public void setProgress(float percentage) {
        // Playback-side entry point: not forced, so it does nothing during a touch and never
        // notifies the listener.
        updateProgress(percentage, false);
    }

    @SuppressLint("NewApi")
    @Override
    public void setProgressDrawable(Drawable drawable) {
        View progressView = views[SeekBarPart.PROGRESS.ordinal()];
        progressView.setBackground(drawable);
    }

    @SuppressLint("NewApi")
    @Override
    public void setSecondaryProgressDrawable(Drawable drawable) {
        View secondaryView = views[SeekBarPart.SECONDARY_PROGRESS.ordinal()];
        secondaryView.setBackground(drawable);
    }

    @SuppressLint("NewApi")
    @Override
    public void setThumbDrawable(Drawable drawable) {
        View thumbView = views[SeekBarPart.THUMB.ordinal()];
        thumbView.setBackground(drawable);
    }

    private void initViews(Context context)  {
        contextRef = new WeakReference<>(context);

        LayoutInflater inflater = LayoutInflater.from(context);
        RelativeLayout view = (RelativeLayout)inflater.inflate(R.layout.seekbar, null);
        views[SeekBarPart.PROGRESS.ordinal()] = view.findViewById(R.id.progress);
        views[SeekBarPart.SECONDARY_PROGRESS.ordinal()] =
                view.findViewById(R.id.secondaryProgress);
        views[SeekBarPart.THUMB.ordinal()] = view.findViewById(R.id.thumb);
        views[SeekBarPart.MARKER_HOLDER.ordinal()] =
                view.findViewById(R.id.markerHolder);

        View progressView = views[SeekBarPart.PROGRESS.ordinal()];
        // A left pivot makes `setScaleX` grow the strip from its left edge: scale 0.5 fills the
        // left half.
        progressView.setPivotX(0);
        progressView.setPivotY(0);

        View secondaryView = views[SeekBarPart.SECONDARY_PROGRESS.ordinal()];
        secondaryView.setPivotX(0);
        secondaryView.setPivotY(0);
        // The inflated root, not this view, receives touches, and this class handles them in
        // `onTouch`.
        view.setOnTouchListener(this);
        addView(view);
    }

    private void updateProgress(float percentage, boolean forceUpdate) {
        // Avoid updating progress during tracking touch events.
        if (!this.tracking || forceUpdate) {
            if (this.setProgressValue(percentage)) {
                applyProgressToView(SeekBarPart.PROGRESS, this.progress, forceUpdate);
            }
        }
    }

    /**
     * Clamps into [0, 100]: -5 becomes 0 and 130 becomes 100. It returns false when the clamped
     * value equals the current one, so callers skip the redraw and listener event.
     */
    private boolean setProgressValue(float value) {
        if (value < 0) {
            value = 0;
        }
        if (value > 100) {
            value = 100;
        }
        if (value != this.progress) {
            this.progress = value;
            return true;
        }
        return false;
    }

    private synchronized void applyProgressToView(SeekBarPart part,
                                                  float percentage,
                                                  boolean isUserTriggeredUpdate) {
        View view = views[part.ordinal()];
        if (view == null) {
            return;
        }
        // The thumb uses the strip's unscaled width, so at 40% on a 500 px strip the scale is 0.4
        // and the thumb x is 200.
        float progression = percentage / 100;
        view.setScaleX(progression);
        if (part == SeekBarPart.PROGRESS) {
            setViewOffset(view.getWidth(), SeekBarPart.THUMB, progression);
        }

        // Only updates that come from a touch notify the listener, and they pass the stored,
        // clamped progress.
        if (isUserTriggeredUpdate) {
            onProgressChangeEvent(this.progress);
        }
    }

    private void setViewOffset(int anchorWidth, SeekBarPart part, float progression) {
        View view = views[part.ordinal()];
        if (view != null) {
            view.setX(anchorWidth * progression);
        }
    }

    private void seekToTouch(MotionEvent event) {
        View progresView = views[SeekBarPart.PROGRESS.ordinal()];
        int progressWidth = progresView.getWidth();

        // update progress
        if (this.setProgressValue(event.getX() / progressWidth * 100f)) {
            applyProgressToView(SeekBarPart.PROGRESS, this.progress, true);
        }
    }
}
