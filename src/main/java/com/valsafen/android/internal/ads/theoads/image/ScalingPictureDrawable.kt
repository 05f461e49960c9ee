/*
 * Draws a recorded Picture scaled uniformly to fit its bounds and centred there. onBoundsChange
 * computes a scale factor and a centring offset. draw clips to the bounds, moves to their origin
 * and the offset, then scales before replaying the picture.
 */
package com.valsafen.android.internal.ads.theoads.image

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Picture
import android.graphics.PixelFormat
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.drawable.Drawable

internal class ScalingPictureDrawable(private val picture: Picture) : Drawable() {

    private val offset = PointF()
    private var scale = 1f

    override fun draw(canvas: Canvas) {
        val dest = bounds
        val count = canvas.save()
        try {
            canvas.clipRect(dest)
            canvas.translate(dest.left.toFloat(), dest.top.toFloat())
            canvas.translate(offset.x, offset.y)
            canvas.scale(scale, scale)
            canvas.drawPicture(picture)
        } finally {
            canvas.restoreToCount(count)
        }
    }

    override fun getIntrinsicHeight(): Int = picture.height

    override fun getIntrinsicWidth(): Int = picture.width

    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    // Scales the picture to fit inside the bounds keeping its aspect ratio and centres it.
    override fun onBoundsChange(bounds: Rect) {
        val dw = bounds.width()
        val dh = bounds.height()
        val iw = picture.width
        val ih = picture.height

        // For 100x400 bounds and a 50x100 picture, ch = 100*100/50 = 200, which fits. This gives
        // top = 100 and scale = 200/100 = 2.
        val ch = dw * ih / iw

        if (ch <= dh) {
            val top = (dh - ch) / 2

            offset.set(0f, top.toFloat())
            scale = ch.toFloat() / ih
        } else {
            val cw = (iw * dh / ih).coerceAtMost(dw)
            val left = (dw - cw) / 2

            offset.set(left.toFloat(), 0f)
            scale = cw.toFloat() / iw
        }
    }

    /**
     * Alpha and colour filters are ignored, so the picture always draws as recorded.
     */
    override fun setAlpha(alpha: Int) {}

    override fun setColorFilter(colorFilter: ColorFilter?) {}
}
