/*
 * Draws a pre-rendered Picture scaled uniformly to fit its bounds, centred along the axis with
 * spare room. onBoundsChange computes the scale and offset from the picture size. draw clips to
 * the bounds, moves to their origin plus the offset, and scales before replaying the picture.
 */
package com.valsafen.android.internal.ads.theoads.image

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.Picture
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.drawable.Drawable

internal class ScaledPictureDrawable(private val picture: Picture) : Drawable() {

    private val offset = PointF()
    private var scale = 1f

    override fun draw(canvas: Canvas) {

        val bounds = bounds

        val sc = canvas.save()
        try {

            // Clipping comes first so nothing drawn spills outside the bounds. restoreToCount in
            // the finally block undoes the clip and the transforms even if drawing throws.
            canvas.clipRect(bounds)
            canvas.translate(bounds.left.toFloat(), bounds.top.toFloat())
            canvas.translate(offset.x, offset.y)
            canvas.scale(scale, scale)
            canvas.drawPicture(picture)

        } finally {
            canvas.restoreToCount(sc)
        }

    }

    override fun getIntrinsicHeight(): Int {
        return picture.height
    }

    override fun getIntrinsicWidth(): Int {
        return picture.width
    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    override fun onBoundsChange(bounds: Rect) {

        val bw = bounds.width()
        val bh = bounds.height()


        val dw = picture.width
        val dh = picture.height

        // For bounds 400x300 and a 200x100 picture, rh is 200, which fits, so dy is 50 and scale
        // is 2. The else branch caps rw at the bounds width.
        val rh = bw * dh / dw
        if (rh <= bh) {

            val dy = (bh - rh) / 2

            // move
            offset.set(0f, dy.toFloat())
            // scale
            scale = rh.toFloat() / dh

        } else {

            val rw = (bh * dw / dh).coerceAtMost(bw)

            val dx = (bw - rw) / 2

            // move
            offset.set(dx.toFloat(), 0f)
            // scale
            scale = rw.toFloat() / dw

        }

    }

    override fun setAlpha(alpha: Int) {

    }

    override fun setColorFilter(colorFilter: ColorFilter?) {

    }

}
