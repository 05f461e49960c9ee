package com.callerix.fantasy.core.android.styles;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.callerix.fantasy.core.android.R;
import com.callerix.fantasy.core.android.activities.WebViewActivity;

/**
 * Base Text View that provides the developer with the following:
 * <p/>
 * - Default background when the field is not in focus.
 * - Hint text (displayed on top of the field when the field has content).
 * - Auto hiding of the field if no text is specified.
 * - Enforces a specific font/typeface to be used for all Text Views.
 */
@SuppressLint("Registered")
@SuppressWarnings({"discouragedapi", "deprecation", "FieldCanBeLocal"})
public class NflTextView extends TextView implements View.OnClickListener {

    /**
     * Displayed on top of the field's content.
     */
    protected StaticLayout mHintLayout;

    /**
     * Specifies the offset to the hint view, as a fraction of the hint's height.
     */
    protected float mHintHeight = 0.5f;

    /**
     * Default background to associate with this field when the field is not in focus.
     */
    protected Drawable mDefaultBackground;

    /**
     * Drawable resource to associate with the background when an error occurs.
     */
    protected int      mOnErrorBgId;

    /**
     * Drawable resource to associate with the background when the field is in focus.
     */
    protected int      mOnFocusBgId;

    /**
     * Drawable resource to associate with the background when there are no issues with the
     * current text view.
     */
    protected int      mOnValidBgId;

    /**
     * Set to true if the field should not be visible when there is no text to display.
     */
    protected boolean  mHideIfEmpty;

    /**
     * If specified, URL to format for hyperlink.
     */
    protected String   mHref;

    /**
     * Set to true if the hyperlink's URL should be hidden in the web view.
     */
    protected boolean mHideUrl;

    /**
     * Creates an NFL Default Text View given a context and associated attributes.  This object
     * is intended to be specified from within an XML file.
     *
     * @param context of the activity containing this text view
     * @param attrs   attributes to assign to the text view
     */
    public NflTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        loadCustomAttributes(context, attrs);
        // Read after the super constructor and attribute loading so setDefaultBackground can
        // restore the XML background later.
        mDefaultBackground = this.getBackground();

        // Builds the hint layout from the XML android:hint.
        updateHint(this.getHint());
    }

    /**
     * Updates the footnote displayed on the text view based on the given text.
     *
     * @param hint to display
     */
    public void updateHint(CharSequence hint) {
        this.setHint(hint);

        if (hint != null) {
            TextPaint paint;
            // Reuses the existing paint so later hints keep the same size and colour.
            if (mHintLayout != null) {
                paint = mHintLayout.getPaint();
            } else {
                // Set the font style
                paint = new TextPaint(getPaint());

                // Set textSize (SP to PX)
                paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10,
                        getContext().getResources().getDisplayMetrics()));
            }

            // Create the layout which draws the text. This accounts for padding and text alignment.
            mHintLayout = new StaticLayout(hint, paint, (int) Math.ceil(Layout.getDesiredWidth(hint, paint)), 
            		Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
        } else {
            mHintLayout = null;
        }
    }

    /**
     * Restores the default background.
     */
    @SuppressLint("NewApi")
    public void setDefaultBackground() {
        // setBackground exists only from Jelly Bean on; older versions need the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            this.setBackgroundDrawable(mDefaultBackground);
        } else {
            this.setBackground(mDefaultBackground);
        }
    }

    /**
     * Updates the field with a custom background illustrating the field has an invalid value.
     */
    public void setErrorBackground() {
        // Resource id 0 means no error background was configured, and the current background is
        // kept.
        if (mOnErrorBgId != 0) {
            this.setBackgroundResource(mOnErrorBgId);
        }
    }

    /**
     * Updates the field with focus by utilizing a specified background
     */
    public void setFocusBackground() {
        if (mOnFocusBgId != 0) {
            this.setBackgroundResource(mOnFocusBgId);
        }
    }

    /**
     * Updates the field with a custom background illustrating the field has a valid value.
     */
    public void setValidBackground() {
        if (mOnValidBgId != 0) {
            this.setBackgroundResource(mOnValidBgId);
        }
    }

    /**
     * Updates the text of the text view, potentially hiding it if no text is specified.
     */
    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);

        // Hides the view for empty text and shows it again when text arrives.
        if (mHideIfEmpty) {
            this.setVisibility(this.getText().length() > 0 ? VISIBLE : GONE);
        }
    }

    /**
     * Stores the custom XML attributes associated with the view.
     *
     * @param context of the activity containing this text view
     * @param attrs   to apply to the text view
     */
    protected void loadCustomAttributes(Context context, AttributeSet attrs) {
        // Indices: 0 font, 1 focus background, 2 error background, 3 valid background, 4 hint
        // height, 5 hide if empty, 6 href, 7 hide URL.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NflTextView);
        int N = a.getIndexCount();
        for (int i = 0; i < N; i++) {
            int attr = a.getIndex(i);
            switch (attr) {
                // font
                case 0:
                    // Custom font loading is skipped in the layout editor.
                    if (!isInEditMode()) {
                        // Masking with BOLD_ITALIC keeps only the bold and italic bits of the
                        // current style on the custom font.
                        Typeface tf = getTypeface();
                        setTypeface(NflFontResolver.getFont(context, a.getString(attr)),
                                tf != null ? tf.getStyle() & Typeface.BOLD_ITALIC : Typeface.NORMAL);
                    }
                    break;
                // focus background
                case 1:
                    mOnFocusBgId = a.getResourceId(attr, 0);
                    break;
                // error background
                case 2:
                    mOnErrorBgId = a.getResourceId(attr, 0);
                    break;
                // valid background
                case 3:
                    mOnValidBgId = a.getResourceId(attr, 0);
                    break;
                // hint height
                case 4:
                    mHintHeight = a.getFloat(attr, mHintHeight);
                    break;
                // hide if empty
                case 5:
                    // The super constructor has already set the text while mHideIfEmpty was still
                    // false, so visibility is applied here for the initial text.
                    if ((mHideIfEmpty = a.getBoolean(attr, false))) {
                        this.setVisibility(this.getText().length() > 0 ? VISIBLE : GONE);
                    }
                    break;
                // href
                case 6:
                    mHref = a.getString(attr);
                    // Makes the whole view a link; subclasses that set their own click listener
                    // later replace this one.
                    this.setOnClickListener(this);
                    break;
                // hide url
                case 7:
                    mHideUrl = a.getBoolean(attr, false);
                    break;
            }
        }
        a.recycle();
    }

    /**
     * Displays the provided image at the left of the text view.
     *
     * @param resourceId image to display
     */
    public void setDrawableLeft(int resourceId) {
        this.setCompoundDrawablesWithIntrinsicBounds(resourceId, 0, 0, 0);
    }

    /**
     * Displays the provided image at the right of the text view.
     *
     * @param resourceId image to display
     */
    public void setDrawableRight(int resourceId) {
        this.setCompoundDrawablesWithIntrinsicBounds(0, 0, resourceId, 0);
    }

    /**
     * Reacts when the  user clicks on the hyperlink associated with the text view.
     *
     * @param v view that encountered the  click action
     */
    @Override
    public void onClick(View v) {
        Intent webIntent = new Intent(getContext(), WebViewActivity.class);
        // The web view activity reads the extras url and hideUrl.
        webIntent.putExtra("url", mHref);
        webIntent.putExtra("hideUrl", mHideUrl);
        getContext().startActivity(webIntent);
    }

    /**
     * Uses {@link android.widget.TextView#getCompoundPaddingTop()} to add extra space for a hint.
     */
    @Override
    public int getCompoundPaddingTop() {
        // Adds the hint's height to the top padding only when there is text, so the hint has room
        // above the text; empty fields show the normal hint instead.
        return mHintLayout != null && this.getText().length() > 0 ? (super.getCompoundPaddingTop() + mHintLayout
                .getHeight()) : super.getCompoundPaddingTop();
    }

    /**
     * Responsible for drawing the hint onto the canvas.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // Draw the normal text
        super.onDraw(canvas);

        // Draw the hint text on top of the normal text IF there is text to display
        if (mHintLayout != null && this.getText().length() > 0) {
            // Saves the canvas so the translate below does not affect later drawing.
            canvas.save();

            // Translate the canvas to draw the hint just above the text
            canvas.translate(this.getCompoundPaddingLeft() + getScrollX(), getExtendedPaddingTop() - mHintLayout
                    .getHeight() * mHintHeight);

            // Apply the hint color into the layout
            mHintLayout.getPaint().setColor(this.getCurrentHintTextColor());

            // Draw the text into the canvas
            mHintLayout.draw(canvas);
            canvas.restore();
        }
    }
}
