package com.valsafen.android.internal.cmcd

import com.valsafen.android.internal.player.ContentPlayer
import kotlin.math.roundToInt

/**
 * Calculates the remaining buffer length, to know when the buffer for the current part is depleted.
 *
 * @return The remaining buffer length in milliseconds, or 0 if the current time is not buffered.
 */
fun ContentPlayer.calculateRemainingBuffer(): Double {
    val currentTime = currentTime;
    // Ends are inclusive; the first range containing the current time is used.
    val buffered = buffered
    val timeRange = (0 until buffered.length()).firstOrNull { buffered.getStart(it) <= currentTime && currentTime <= buffered.getEnd(it) }

    // For example, a range ending at 12.5 s with the current time at 10 s gives 2500 ms.
    return if (timeRange != null) {
        (buffered.getEnd(timeRange) - currentTime) * 1000;
    } else {
        return 0.0;
    }
}

/**
 * Rounds the given number to the nearest hundred.
 */
fun Double.hectoRound(): Int = (this / 100).roundToInt() * 100
