package ui

import android.view.View
import kotlin.math.roundToInt

/** The pixels of value density-independent pixels on this view's display. */
fun View.dp(value: Int): Int = (value * resources.displayMetrics.density).roundToInt()
