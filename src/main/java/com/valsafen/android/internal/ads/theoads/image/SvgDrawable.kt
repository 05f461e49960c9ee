/*
 * Draws an SVG document that is re-rendered to a Picture on each bounds change and letterboxed
 * into the bounds. draw only replays the last Picture, so bounds must be set before the first
 * draw, or reading the lateinit picture fails.
 */
package com.valsafen.android.internal.ads.theoads.image

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Picture
import android.graphics.Rect
import android.graphics.drawable.Drawable

import com.caverock.androidsvg.PreserveAspectRatio
import com.caverock.androidsvg.RenderOptions
import com.caverock.androidsvg.SVG

internal class SvgDrawable(private val svg: SVG) : Drawable() {

    /**
     * Written only by onBoundsChange and read by draw.
     */
    private lateinit var picture: Picture

    override fun draw(canvas: Canvas) {

        val sc = canvas.save()
        try {

            canvas.drawPicture(picture)

        } finally {
            canvas.restoreToCount(sc)
        }

    }

    override fun getOpacity(): Int {
        return 0
    }

    override fun onBoundsChange(bounds: Rect) {

        // Re-renders the SVG for every bounds change, passing the bounds origin and size to
        // its view port.
        val renderer = RenderOptions.create()
        renderer.viewPort(
            bounds.left.toFloat(),
            bounds.top.toFloat(),
            bounds.width().toFloat(),
            bounds.height().toFloat()
        )

        renderer.preserveAspectRatio(PreserveAspectRatio.LETTERBOX)

        // Replaces the previous Picture, so the rendering cost is paid once per resize rather than
        // once per frame.
        picture = svg.renderToPicture(renderer)

        super.onBoundsChange(bounds)

    }

    override fun setAlpha(alpha: Int) {

    }

    override fun setColorFilter(colorFilter: ColorFilter?) {

    }

}
