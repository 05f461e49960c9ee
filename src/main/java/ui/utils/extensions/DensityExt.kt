package ui.utils.extensions

import android.content.Context

/** dp as whole pixels of this context's display. */
fun Context.dpToPx(dp: Int): Int = (resources.displayMetrics.density * dp).toInt()
