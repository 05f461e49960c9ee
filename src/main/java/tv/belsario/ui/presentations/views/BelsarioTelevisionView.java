/*
 * Stacks an icon and a progress bar in the centre of a frame. Each of the two setters replaces the
 * icon and also decides whether the spinner shows.
 */
package tv.belsario.ui.presentations.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

/** A TV with the receiver app's icon on its screen; while something runs, a spinner over it. */
public class BelsarioTelevisionView extends FrameLayout {

    private final ImageView iconView;
    private final ProgressBar progressBar;

    public BelsarioTelevisionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        iconView = new ImageView(context);
        addView(iconView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        progressBar = new ProgressBar(context);
        // The spinner starts hidden, so a new view shows only the icon.
        progressBar.setVisibility(View.GONE);
        // It is added after the icon, so it draws on top of it.
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setTelevisionIcon(Drawable icon) {
        iconView.setImageDrawable(icon);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * The spinner stays visible until setTelevisionIcon is called, which is the only way to hide
     * it again.
     */
    public void setTelevisionIconWithProgress(Drawable icon) {
        iconView.setImageDrawable(icon);
        progressBar.setVisibility(View.VISIBLE);
    }
}
