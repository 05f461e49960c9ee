package app.extensions

import android.graphics.Point
import android.view.View

/**
 * Turns this screen-space point into one relative to otherView's top-left corner.
 */
fun Point.pointRelativeTo(otherView: View): Point {
    val position = IntArray(2).apply(otherView::getLocationOnScreen)
    return Point(x - position[0], y - position[1])
}

fun View.getScreenLocation(): Point {
    val position = IntArray(2).apply(this::getLocationOnScreen)
    return Point(position[0], position[1])
}

/** The views a search through the view tree takes: those on screen. */
val defaultViewFilter = java.util.function.Predicate<View> { it.isShown }
