package com.valsafen.android.internal.view

import android.view.View
import com.valsafen.android.api.player.AspectRatio

/** Measures a video view inside its parent's bounds: FIT letterboxes, FILL stretches, ASPECT_FILL crops. */
internal class AspectRatioSizer {
    var contentWidth = 0
    var contentHeight = 0
    var aspectRatio = AspectRatio.FIT

    /** Returns the measured width and height for the parent's measure specs. */
    fun measure(widthMeasureSpec: Int, heightMeasureSpec: Int): Pair<Int, Int> {
        val width = View.MeasureSpec.getSize(widthMeasureSpec)
        val height = View.MeasureSpec.getSize(heightMeasureSpec)
        if (contentWidth <= 0 || contentHeight <= 0 || width == 0 || height == 0 || aspectRatio == AspectRatio.FILL) {
            return width to height
        }
        val content = contentWidth.toFloat() / contentHeight
        val parent = width.toFloat() / height
        val widthLimited = (content > parent) == (aspectRatio == AspectRatio.FIT)
        return if (widthLimited) width to (width / content).toInt() else (height * content).toInt() to height
    }
}
