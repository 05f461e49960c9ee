package com.valsafen.android.internal.ads.theoads.data

import com.valsafen.android.api.ads.theoads.OverlayPosition
import com.valsafen.android.api.ads.theoads.OverlaySize

private val isTv by lazy(TvDeviceCheck)

/**
 * Tests if the given [Double] lies within the range
 * from 0 to 100 percent.
 */
private fun Double?.isValidPercent(): Boolean {
    // Null counts as invalid; both bounds are inclusive.
    return this != null && this in 0.0..100.0
}

internal fun OverlayProperties.toPosition(): OverlayPosition {
    // Div size (in%)
    val width = size.width
    val height = size.height

    // Div position (from left/right/top/bottom in%)
    // If neither side is valid, fall back to 10%
    val left = when {
        position.left.isValidPercent() -> position.left!!
        // Converts a right offset to a left one: right 5, width 20 gives left 75.
        position.right.isValidPercent() -> 100 - (position.right!! + width)
        else -> 10.0
    }
    val top = when {
        position.top.isValidPercent() -> position.top!!
        position.bottom.isValidPercent() -> 100 - (position.bottom!! + height)
        else -> 10.0
    }
    // Derived so that left, width and right always total 100.
    val right = 100.0 - (width + left)
    val bottom = 100.0 - (height + top)
    return OverlayPosition(left, right, top, bottom)
}

internal fun OverlayProperties.toSize(): OverlaySize {
    // Values outside 0 to 100 fall back to 10 percent.
    val safeWidth = if (size.width.isValidPercent()) size.width else 10.0
    val safeHeight = if (size.height.isValidPercent()) size.height else 10.0
    return OverlaySize(safeWidth, safeHeight)
}
