package com.callerix.fantasy.core.android.styles;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callerix.fantasy.core.android.R;

/**
 * Custom button that has an integrated info icon.  Pressing the info icon will toggle additional information
 * regarding the preference.
 */
@SuppressWarnings({"deprecation", "FieldCanBeLocal"})
public class NflInfoButton extends RelativeLayout {

    // Info text overlay, shown or hidden when the info icon is pressed.
    private TextView mOverlay;

    private int mLayoutId = 0;

    // Sends clicks on the inner views to this view's own click listener, so callers only register
    // on NflInfoButton.
    private OnClickListener mOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            performClick();
        }
    };

    /**
     * Creates an info button with the given context.
     *
     * @param context to display the custom button
     */
    public NflInfoButton(Context context) {
        super(context);

        // Layout id 0 selects the default overlay layout.
        inflate(context, 0);
    }

    /**
     * Creates an info button with the given context and attributes.
     *
     * @param context to display the custom button
     * @param attrs   to apply to the info button
     */
    public NflInfoButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Attribute indices: 0 hint, 1 text, 2 subtext, 3 overlay layout
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NflInfoButton, 0, 0);
        // Inflates before the setters run, because they look up child views and mOverlay.
        inflate(context, a.getResourceId(3, R.layout.button_info_overlay));
        setText(a.getString(1));
        setSubtext(a.getString(2));
        setHint(a.getString(0));
        a.recycle();
    }

    /**
     * Constructs the shell of the Info Button, including an event listener for the info icon.
     *
     * @param context  to display the custom button
     * @param layoutId xml file to display
     */
    private void inflate(final Context context, int layoutId) {
        // Everything you need to present a layout
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout must contain ids info_text, button, info_icon and button_text; button_subtext
        // is optional.
        inflater.inflate(layoutId == 0 ? R.layout.button_info_overlay : layoutId, this, true);

        mOverlay = (TextView) findViewById(R.id.info_text);
        mOverlay.setOnClickListener(mOnClickListener);

        findViewById(R.id.button).setOnClickListener(mOnClickListener);
        findViewById(R.id.info_icon).setOnClickListener(new OnClickListener() {
            @TargetApi(Build.VERSION_CODES.HONEYCOMB)
            @Override
            public void onClick(View v) {
                // setActivated exists only from Honeycomb on, so the icon state is changed only
                // on devices running that level or later.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    // Computed before the toggle, so the icon is activated exactly when the
                    // overlay is about to become visible.
                    v.setActivated(mOverlay.getVisibility() == GONE);
                }
                mOverlay.setVisibility(mOverlay.getVisibility() == GONE ? VISIBLE : GONE);
            }
        });
    }

    /**
     * Sets the button's main text.
     *
     * @param resourceId for the updated string
     */
    public void setText(int resourceId) {
        setText(getContext().getResources().getString(resourceId));
    }

    /**
     * Sets the button's main text.
     *
     * @param text string to display
     */
    public void setText(CharSequence text) {
        if (text != null) {
            ((TextView) findViewById(R.id.button_text)).setText(text);
        }
    }

    /**
     * Sets the button's sub text and makes it visible.
     *
     * @param subtext to display (ignored if null)
     */
    public void setSubtext(CharSequence subtext) {
        // A null subtext leaves the subtext view as it was, hidden or not.
        if (subtext != null) {
            TextView sub = (TextView) findViewById(R.id.button_subtext);
            if (sub != null) {
                sub.setText(subtext);
                sub.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Sets the button's info text, displayed on the top half of the button when the info icon is pressed.
     *
     * @param resourceId for the updated string
     */
    public void setHint(int resourceId) {
        setHint(getContext().getResources().getString(resourceId));
    }

    /**
     * Sets the button's info text, displayed on the top half of the button when the info icon is pressed.
     *
     * @param hint to display
     */
    public void setHint(CharSequence hint) {
        // Requires the layout to have been inflated first, since mOverlay is set there.
        if (hint != null) {
            mOverlay.setText(hint);
        }
    }
}
