/*
 * Names the four corners of a rectangle, maps each to its point in a given Rect, and measures the
 * straight-line distance from a float position to that point.
 */
package app.floating

import android.graphics.Point
import android.graphics.Rect
import kotlin.math.pow
import kotlin.math.sqrt

enum class Corner {
  BottomLeft, BottomRight, TopLeft, TopRight;

  fun distanceTo(x: Float, y: Float, withinBounds: Rect): Float {
    val point = cornerPoint(withinBounds)
    // Example: TopLeft of Rect(0, 0, 100, 50) is (0, 0), so from (3, 4) the distance is sqrt(9 +
    // 16) = 5.
    return sqrt((x - point.x).toDouble().pow(2.0).toFloat()  + (y - point.y).toDouble().pow(2.0).toFloat())
  }

  fun cornerPoint(withinBounds: Rect): Point {
    return when (this) {
      TopLeft -> { Point(withinBounds.left, withinBounds.top) }
      TopRight -> { Point(withinBounds.right, withinBounds.top) }
      BottomLeft -> { Point(withinBounds.left, withinBounds.bottom) }
      BottomRight -> { Point(withinBounds.right, withinBounds.bottom) }
    }
  }
}
