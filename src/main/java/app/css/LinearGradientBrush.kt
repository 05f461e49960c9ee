/*
 * A Compose brush that draws a linear gradient at any angle across whatever size it must fill. The
 * constructor normalizes the angle once. For each size, createShader places the start and end
 * points symmetrically around the center, so the gradient line spans the box's extent in that
 * direction, and then hands the stops to LinearGradientShader.
 */
package app.css

import androidx.compose.foundation.layout.width

import android.graphics.Shader
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.geometry.center
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.LinearGradientShader
import androidx.compose.ui.graphics.ShaderBrush
import androidx.compose.ui.graphics.TileMode
import kotlin.math.absoluteValue
import kotlin.math.acos
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

class LinearGradientBrush(
    private val colorStops: ArrayList<Pair<Float, Color>>,
    private val tileMode: TileMode,
    cssAngle: Float,
    isCssNumber: Boolean,
) : ShaderBrush() {

    /**
     * CSS angles run clockwise from the top, while the drawing angle runs counterclockwise from
     * the positive x axis. Both are wrapped into [0, 360). Example: CSS 180 gives (90 - 180) % 360
     * = -90, then -90 + 360 = 270.
     */
    private val angle = if (isCssNumber) {
        ((90 - cssAngle) % 360 + 360) % 360
    } else {
        (cssAngle % 360 + 360) % 360
    }

    private val angleRadians: Float = Math.toRadians(angle.toDouble()).toFloat()

    override fun createShader(size: Size): Shader {
        val diagonal = sqrt(size.width.pow(2) + size.height.pow(2))
        val alpha = acos(size.width / diagonal)
        // In the second and fourth quadrants the other diagonal sets the extent, so the angle is
        // measured against it instead.
        val angleBetweenDiagonalAndWidth = when {
            (angle > 90f && angle < 180f) || (angle > 270f && angle < 360f) -> Math.PI.toFloat() - angleRadians - alpha
            else -> angleRadians - alpha
        }
        // This is half the length of the box's projection onto the gradient direction. Example: a
        // 100 x 100 box at angle 0 gives diagonal 141.42 and alpha pi/4, so radius = 141.42 *
        // 0.7071 / 2 = 50, and the line runs from the left edge to the right edge.
        val radius = diagonal * cos(angleBetweenDiagonalAndWidth).absoluteValue / 2
        val x = radius * cos(angleRadians)
        val y = radius * sin(angleRadians)
        // y is negated because screen y grows downward. For angle 270, start sits above the center
        // and end below it, which gives a top-to-bottom gradient.
        val start = size.center + Offset(-x, y)
        val end = size.center + Offset(x, -y)
        val (from, to) = Pair(start, end)
        return LinearGradientShader(
            from = from,
            to = to,
            colors = colorStops.map { it.second },
            colorStops = colorStops.map { it.first },
            tileMode = tileMode
        )
    }

    /**
     * isCssNumber is folded into the normalized angle, so (stops, Clamp, 0, true) equals (stops,
     * Clamp, 90, false).
     */
    override fun equals(other: Any?): Boolean {
        return this === other || (other is LinearGradientBrush && colorStops == other.colorStops && angle == other.angle && tileMode == other.tileMode)
    }

    override fun hashCode(): Int = 31 * (31 * colorStops.hashCode() + angle.hashCode()) + tileMode.hashCode()

    override fun toString(): String = "LinearGradient(colors=$colorStops, angle=$angle, tileMode=$tileMode)"
}
