/*
 * Sizes each page-indicator dot by how far its page lies from the current page.
 */
package com.evrazo.media.fan_engagement_widgets.controls

import kotlin.math.abs

internal enum class RotatingIndicatorDotScale(val scale: Float) {
    Normal(1F),
    Smaller(0.625F),
    Smallest(0.375F),
    None(0F);

    companion object {
        fun get(pageToDrawDotFor: Int, currentPage: Int): RotatingIndicatorDotScale {
            // Distances 0 to 2 give full size, 3 gives 0.625 and 4 gives 0.375; anything farther
            // gives 0, so the dot is not drawn. For example, page 1 with current page 5 gives
            // Smallest.
            val dotsDistance = abs(pageToDrawDotFor - currentPage)
            return when (dotsDistance) {
                in 0..2 -> Normal
                3 -> Smaller
                4 -> Smallest
                else -> None
            }
        }
    }
}
