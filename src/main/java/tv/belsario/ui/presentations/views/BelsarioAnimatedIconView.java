/*
 * Shows a two-layer animated logo icon, with a foreground image drawn over a background image,
 * both inflated from a layout. XML attributes are read once at construction. They set a color and
 * an alpha for the background layer and an accent color for the foreground layer. These values are
 * kept in fields so that setStyle can reapply them whenever it swaps in the drawable pair of
 * another IconStyle. startIconAnimation and stopIconAnimation act only when the foreground
 * drawable is a frame animation: they show and run it, or hide and stop it.
 */
package tv.belsario.ui.presentations.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import tv.belsario.R;

public class BelsarioAnimatedIconView extends FrameLayout {
    private BelsarioImageView foregroundView;
    private BelsarioImageView backgroundView;
    /**
     * These three values default to opaque white and are overwritten by applyAttributes. setStyle
     * reads them so that a newly loaded drawable keeps the configured look.
     */
    private int iconColor = Color.WHITE;
    private int iconAccentColor = Color.WHITE;
    private float iconAlpha = 1.0f;
    /**
     * Starts as DEFAULT, so calling setStyle(DEFAULT) before any other style does nothing and
     * leaves the current drawables untouched.
     */
    private IconStyle style = IconStyle.DEFAULT;

    /**
     * Each constant pairs a foreground drawable with the background drawable shown under it.
     * POWER_ON is the only constant whose background differs from the others.
     */
    public enum IconStyle {
        DEFAULT(R.drawable.vzb_belsario_icon_connecting
            , R.drawable.vzb_ic_belsario_animated_logo_background),
        POWER_ON(R.drawable.vzb_belsario_icon_powering_on
            , R.drawable.vzb_ic_belsario_animated_power),
        CONNECTED(R.drawable.vzb_ic_belsario_animated_logo_fill
            , R.drawable.vzb_ic_belsario_animated_logo_background)
        ;

        int iconResId;
        int backgroundResId;
        IconStyle(int iconResId, int backgroundResId) {
            this.iconResId = iconResId;
            this.backgroundResId = backgroundResId;
        }
    }

    public BelsarioAnimatedIconView(Context context) {
        this(context, null);
    }
    public BelsarioAnimatedIconView(Context context, AttributeSet attrs) {
        // The default style attribute lets a theme supply the icon colors and alpha when the XML
        // tag sets none.
        this(context, attrs, R.attr.vzb_animatedBelsarioIconStyle);
    }
    public BelsarioAnimatedIconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs, defStyleAttr);
    }

    private void applyAttributes(Context context, AttributeSet attributeSet, int defStyleAttr) {
        // With no attribute set, no styled attributes are read at all. The fields keep their
        // white, fully opaque defaults and no tint is applied, so a view built in code does not
        // pick up the theme's default style.
        if (attributeSet == null) {
            return;
        }
        TypedArray styleAttrs = context.obtainStyledAttributes(attributeSet,
            R.styleable.VZBBelsarioAnimatedIconView, defStyleAttr, 0);
        // Each attribute is applied only when present, so an absent one leaves both its field and
        // the view unchanged.
        if (styleAttrs.hasValue(R.styleable.VZBBelsarioAnimatedIconView_vzb_iconColor)) {
            iconColor = styleAttrs.getColor(R.styleable.VZBBelsarioAnimatedIconView_vzb_iconColor,
                Color.WHITE);
            backgroundView.setTint(iconColor);
        }
        if (styleAttrs.hasValue(R.styleable.VZBBelsarioAnimatedIconView_vzb_iconAlpha)) {
            // The -1 fallback is never returned here, because hasValue has already confirmed that
            // the attribute exists.
            iconAlpha =
                styleAttrs.getFloat(R.styleable.VZBBelsarioAnimatedIconView_vzb_iconAlpha, -1f);
            backgroundView.setAlpha(iconAlpha);
        }
        if (styleAttrs.hasValue(R.styleable.VZBBelsarioAnimatedIconView_vzb_iconColorAccent)) {
            iconAccentColor =
                styleAttrs.getColor(R.styleable.VZBBelsarioAnimatedIconView_vzb_iconColorAccent
                    , Color.WHITE);
            foregroundView.setTint(iconAccentColor);
        }
        // Returns the TypedArray to the framework, so it must not be read after this call.
        styleAttrs.recycle();
    }

    private void initViews(Context context, AttributeSet attributeSet, int defStyleAttr) {
        View v = View.inflate(getContext(), R.layout.vzb_view_belsario_icon, this);
        foregroundView = (BelsarioImageView) v.findViewById(R.id.foreground);
        backgroundView = (BelsarioImageView) v.findViewById(R.id.background);
        // Must run after the two lookups above, because it tints those views.
        applyAttributes(context, attributeSet, defStyleAttr);

    }

    public void setStyle(IconStyle style) {
        // Skips reloading the drawables when the requested style is already shown.
        if (this.style == style) {
            return;
        }
        this.foregroundView.setImageDrawable(ContextCompat.getDrawable(getContext()
            , style.iconResId));
        // A freshly loaded drawable carries none of the earlier tint or alpha, so the stored
        // values are reapplied to both layers.
        this.foregroundView.setTint(iconAccentColor);
        this.backgroundView.setImageDrawable(ContextCompat.getDrawable(getContext()
            , style.backgroundResId));
        this.backgroundView.setTint(iconColor);
        this.backgroundView.setAlpha(iconAlpha);
        // Recorded last, so that the guard above compares against the style that is actually
        // displayed.
        this.style = style;
    }

    public void startIconAnimation() {
        Drawable d = foregroundView.getDrawable();
        // Only frame animations are handled. Any other drawable leaves the view as it is,
        // including its visibility.
        if (d != null && d instanceof AnimationDrawable) {
            foregroundView.setVisibility(VISIBLE);
            AnimationDrawable animationDrawable = (AnimationDrawable) d;
            // Leaves an animation that is already in progress alone.
            if (!animationDrawable.isRunning()) {
                animationDrawable.start();
            }
        }
    }

    public void stopIconAnimation() {
        Drawable d = foregroundView.getDrawable();
        if (d != null && d instanceof AnimationDrawable) {
            // The foreground is hidden as well as stopped, so only the background shows until
            // startIconAnimation makes it visible again.
            foregroundView.setVisibility(GONE);
            ((AnimationDrawable) d).stop();
        }
    }
}
