/*
 * Converts an overlay's percentage-based position and size into the public OverlayPosition and
 * OverlaySize, falling back to 10.0 wherever a value is null or outside 0 to 100.
 */
package com.valsafen.android.internal.ads.theoads.data

import com.valsafen.android.api.ads.theoads.OverlayPosition
import com.valsafen.android.api.ads.theoads.OverlaySize

// Whether the value is a percentage between 0 and 100
fun Double?.isPercentValid(): Boolean {
    // Null and NaN both fail this check, while 0.0 and 100.0 themselves count as valid.
    return this != null && this in 0.0..100.0
}

internal fun OverlayProperties.toOverlayPosition(): OverlayPosition {
    val left = if (position.left.isPercentValid()) {
        position.left!!
    } else if (position.right.isPercentValid()) {
        // Derives left from the right edge. Example: right 20 and horizontal size 30 give left =
        // 100 - (20 + 30) = 50.
        100 - (position.right!! + size.horizontal)
    } else {
        10.0
    }
    val top = if (position.top.isPercentValid()) {
        position.top!!
    } else if (position.bottom.isPercentValid()) {
        100 - (position.bottom!! + size.vertical)
    } else {
        10.0
    }
    // Right and bottom are always recomputed from size and the chosen left and top, so a given
    // right or bottom only matters when left or top is invalid.
    val right = 100 - (size.horizontal + left)
    val bottom = 100 - (size.vertical + top)

    return OverlayPosition(left, right, top, bottom)
}

internal fun OverlayProperties.toOverlaySize(): OverlaySize {
    val width = size.horizontal.takeIf { it.isPercentValid() } ?: 10.0
    val height = size.vertical.takeIf { it.isPercentValid() } ?: 10.0

    return OverlaySize(width, height)
}
