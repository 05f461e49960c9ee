package com.callerix.fantasy.core.android.styles;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.android.volley.toolbox.NetworkImageView;
import com.callerix.fantasy.core.android.R;

/**
 * Responsible for maintaining style related aspects of an image, including corner shape.
 */
@SuppressWarnings("FieldCanBeLocal")
public class NflImageView extends NetworkImageView {

    /**
     * Set to true if images should have rounded edges.
     */
    private static final boolean ENABLE_ROUNDED_CORNERS = true;

    /**
     * If images have rounded edges, stores the mask to apply.
     */
    private static PorterDuffXfermode mMaskFilter = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);

    /**
     * If images have rounded edges, utilized to restrict display.
     */
    private static Paint     mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Cached version of the image with the corners mask applied.
     */
    private Bitmap mCornerBitmap;

    /**
     * Specifies the corner of the radius to apply.
     */
    private float mRadius;

    static {
        // With DST_IN only the paint's alpha matters, so any opaque colour makes the mask.
        mPaint.setColor(Color.RED);
    }

    /**
     * Creates an NfL Image View given a context.
     *
     * @param context of the activity containing this Image View
     */
    public NflImageView(Context context) {
        this(context, null);
    }

    /**
     * Creates an NfL Image View given a context and associated attributes.
     *
     * @param context of the activity containing this Image View
     * @param attrs   attributes to assign to the Image View
     */
    public NflImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Creates an NFL Imager View given a context and associated attributes.
     *
     * @param context  of the activity containing this Image View
     * @param attrs    attributes to assign to the Image View
     * @param defStyle default style to apply to this Image View
     */
    public NflImageView(Context context, AttributeSet attrs, int defStyle) {
        // Index 0 of NflImageView is the corner radius; a radius of 0 or less turns the mask off.
        super(context, attrs, defStyle);

        // Load in custom attributes load in from the given XML
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NflImageView, defStyle, 0);
        int N = a.getIndexCount();
        for (int i = 0; i < N; i++) {
            int attr = a.getIndex(i);
            switch (attr) {
                // corner radius
                case 0:
                    mRadius = a.getDimension(i, 0);
                    break;
            }
        }
        a.recycle();
    }

    /**
     * Sets the corner radius to use when clipping the image for display.  Setting this value to
     * zero will disable corner clipping.
     *
     * @param radius new corner radius to apply
     */
    public void setCornerRadius(float radius) {
        // Rebuilds the mask only when the radius actually changes.
        if (mRadius != radius) {
            mRadius = radius;

            // Before layout the width and height are 0, so no mask is built here; onSizeChanged
            // builds it once the size is known.
            generateCorners(getWidth(), getHeight());
        }
    }

    /**
     * If enabled, generates the corners associated with the image's mask.
     *
     * @param w width for the corner to format (should match the width of the image)
     * @param h height for the corner to format (should match the height of the image)
     */
    private void generateCorners(int w, int h) {
        if (ENABLE_ROUNDED_CORNERS) {
            // The mask needs a positive radius and a non-empty size; otherwise any old mask is
            // dropped.
            if (mRadius > 0 && w > 0 && h > 0) {
                setDrawingCacheEnabled(true);

                // Generate the corners based on the current attributes
                mPaint.setXfermode(null);

                // Generate the rounded corner mask bitmap
                mCornerBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(mCornerBitmap);
                // The paint is static and shared by every instance, so its xfermode is cleared
                // before drawing the opaque rounded rectangle and set back to DST_IN afterwards
                // for onDraw.
                canvas.drawRoundRect(new RectF(0, 0, w, h), mRadius, mRadius, mPaint);

                mPaint.setXfermode(mMaskFilter);
            } else {
                setDrawingCacheEnabled(false);
                mCornerBitmap = null;
            }
            // Redraws so the new mask, or its removal, shows right away.
            invalidate();
        }
    }

    /**
     * Updates the corner mask to render based on the new size.
     *
     * @param w    width for the corner to format (should match the width of the image)
     * @param h    height for the corner to format (should match the height of the image)
     * @param oldw previous width of the image being displayed
     * @param oldh previous height of the image being displayed
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Regenerates the mask at every size change so it always matches the view's current
        // bounds.
        generateCorners(w, h);
    }

    /**
     * Displays the image with the rounded corner mask applied.
     *
     * @param canvas to draw the image onto
     */
    @Override
    public void onDraw(Canvas canvas) {
        if (ENABLE_ROUNDED_CORNERS && mRadius > 0) {
            // Draws into an offscreen layer so DST_IN masks only this view's pixels, not what is
            // already on the canvas.
            canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);

            super.onDraw(canvas);
            // DST_IN keeps the image only where the mask is opaque, which cuts off the corners
            // outside the rounded rectangle.
            canvas.drawBitmap(mCornerBitmap, 0, 0, mPaint);

            canvas.restore();
        } else {
            super.onDraw(canvas);
        }
    }
}
