/*
 * Window-inset helpers. applyInsetsListener records the view's padding once and installs a
 * listener that passes each insets dispatch, together with that padding, to the caller's block. It
 * then makes sure an insets pass is requested once the view is attached. insetRect shrinks a Rect
 * by safe-area insets on every edge.
 */
package app.extensions

import android.graphics.Rect
import android.os.Build
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import insets.SafeAreaInsets

/**
 *  @param block view to insets mapper. This block accepts [View], [WindowInsetsCompat] and [android.graphics.Rect]
 *  that represents the view's original padding. Returns [WindowInsetsCompat]
 */
fun View.applyInsetsListener(
    block: (v: View, insets: WindowInsetsCompat, paddingRect: Rect) -> WindowInsetsCompat
) {
    // Recorded before the listener exists, so padding the block applies later does not change the
    // values it receives as the original padding.
    val paddingRect = getPaddingRect()
    ViewCompat.setOnApplyWindowInsetsListener(this) { v: View, insets: WindowInsetsCompat ->
        block(v, insets, paddingRect)
    }
    // Requests an insets pass so the new listener runs without waiting for something else to
    // trigger one.
    requestInsetsWhenAttached()
}

private fun View.getPaddingRect(): Rect =
    Rect(paddingLeft, paddingTop, paddingRight, paddingBottom)

fun Rect.insetRect(safeAreaInsets: SafeAreaInsets) {
    // Both branches move each edge inward. For example, left 0 and right 100 with insets 10 and 20
    // become left 10 and right 80.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        inset(
            safeAreaInsets.left,
            safeAreaInsets.top,
            safeAreaInsets.right,
            safeAreaInsets.bottom
        )
    } else {
        set(
            left + safeAreaInsets.left,
            top + safeAreaInsets.top,
            right - safeAreaInsets.right,
            bottom - safeAreaInsets.bottom
        )
    }
}

fun View.requestInsetsWhenAttached() {
    if (isAttachedToWindow) {
        requestApplyInsets()
    } else {
        addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                // Removed first, so the request happens only on the first attach.
                v.removeOnAttachStateChangeListener(this)
                v.requestApplyInsets()
            }

            override fun onViewDetachedFromWindow(v: View) = Unit
        })
    }
}
