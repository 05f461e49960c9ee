/*
 * Runs the callback once, at the next global layout pass. The listener unregisters itself before
 * calling the callback, so later layouts do not trigger it again.
 */
package app.extensions

import android.view.View
import android.view.ViewTreeObserver

inline fun View.doOnGlobalLayout(crossinline callback: () -> Unit) {
    viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            viewTreeObserver.removeOnGlobalLayoutListener(this)
            callback()
        }
    })
}
