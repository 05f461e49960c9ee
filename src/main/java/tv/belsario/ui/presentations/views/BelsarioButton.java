/*
 * Applies theme-driven styling to a button in one pass during construction. First, a typeface
 * named by an XML attribute is loaded and set. Then the button either hands styling to
 * ButtonStyler when any button-style attribute resolves, or tints its existing background with a
 * single color. Both paths read attributes with the same default style attribute and style
 * resource, so a theme can style every instance.
 */
package tv.belsario.ui.presentations.views;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import tv.belsario.R;
import tv.belsario.repackaged.ButtonStyler;
import tv.belsario.repackaged.TypefaceLoader;

/**
 * Subclass of {@link AppCompatButton} that supports applying typefaces and custom styling.
 */
public class BelsarioButton extends AppCompatButton {

    /**
     * True when at least one VZBButton attribute resolved from the tag, the default style
     * attribute or the style resource. It decides which of the two styling paths runs.
     */
    private boolean hasButtonStyle = false;

    public BelsarioButton(Context context) {
        this(context, null);
    }

    public BelsarioButton(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.vzb_buttonStyle);
    }

    public BelsarioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttributes(context, attrs, defStyleAttr, 0);
    }

    /**
     * Reads the {@code vzb_typeface} attribute from the view's XML Attributes and applies the
     * equivalent typeface, then applies the button style or the background tint.
     */
    public void loadAttributes(Context context, AttributeSet attrs, int defStyleAttr,
                               int defStyleRes) {
        // Skips all styling in the layout editor preview, so the preview shows the plain button.
        if (isInEditMode()) {
            return;
        }
        Resources.Theme theme = context.getTheme();
        TypedArray array =
            theme.obtainStyledAttributes(attrs, R.styleable.VZBTypefacedView, defStyleAttr,
                defStyleRes);
        String typefacePath = null;
        int indexCount = array.getIndexCount();
        // Iterates only over attributes that have a value. A missing typeface attribute, or a null
        // result from the loader, leaves the inherited typeface in place.
        for (int i = 0; i < indexCount; i++) {
            int attr = array.getIndex(i);
            if (R.styleable.VZBTypefacedView_vzb_typeface == attr) {
                typefacePath =
                    array.getString(R.styleable.VZBTypefacedView_vzb_typeface);
                Typeface typeface = TypefaceLoader.load(context, typefacePath);
                if (typeface != null) {
                    setTypeface(typeface);
                }
            }
        }
        array.recycle();

        TypedArray buttonStyle =
            theme.obtainStyledAttributes(attrs, R.styleable.VZBButton, defStyleAttr,
                defStyleRes);
        hasButtonStyle = buttonStyle.getIndexCount() > 0;
        buttonStyle.recycle();
        if (hasButtonStyle) {
            ButtonStyler.applyStyle(this, attrs, defStyleAttr, defStyleRes);
        } else {
            array = context.obtainStyledAttributes(attrs, R.styleable.VZBTintView, defStyleAttr, defStyleRes);
            int backgroundTint =
                array.getColor(R.styleable.VZBTintView_vzb_tintBackgroundColor, 0);
            array.recycle();
            // A tint of 0 counts as not set, so a fully transparent color cannot be applied this
            // way. Any other color, for example an opaque red, replaces the background's colors
            // through SRC_ATOP while keeping its shape and alpha.
            if (getBackground() != null && backgroundTint != 0) {
                // mutate gives this view its own drawable state, so the filter does not spread to
                // other views that share the same background resource.
                getBackground().mutate().setColorFilter(backgroundTint, PorterDuff.Mode.SRC_ATOP);
            }
        }
    }
}
