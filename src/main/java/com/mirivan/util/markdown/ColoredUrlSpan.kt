/*
 * Draws a URL link span in an optional custom color and never underlines it.
 */
package com.mirivan.util.markdown

import android.annotation.SuppressLint
import android.text.TextPaint
import android.text.style.URLSpan

@SuppressLint("ParcelCreator")
class ColoredUrlSpan(private val linkColor: Int?, url: String): URLSpan(url) {
    override fun updateDrawState(ds: TextPaint) {
        // Runs first so the assignments below override what the base span sets.
        super.updateDrawState(ds)
        linkColor?.let { ds.linkColor = it }
        linkColor?.let { ds.color = linkColor }
        ds.isUnderlineText = false // set to true if you need underlined links
    }
}
