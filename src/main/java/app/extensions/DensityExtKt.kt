/*
 * Converts dp to pixels using the display density of the context; a view converts through its own
 * context.
 */
package app.extensions

import android.content.Context
import android.content.res.Resources
import android.util.DisplayMetrics
import android.view.View

/**
 * The product is truncated toward zero: at density 2.75, 3 dp gives 8.25, which returns 8.
 */
fun Context.dpToPx(dp: Int): Int = (resources.displayMetrics.density * dp).toInt()

fun View.viewDpToPx(dp: Int): Int = context.dpToPx(dp)

private val displayMetricsLazy: Lazy<DisplayMetrics> = lazy { systemDisplayMetrics() }

private fun systemDisplayMetrics(): DisplayMetrics = Resources.getSystem().displayMetrics
