/*
 * Draws a linear gradient at an angle as a Compose ShaderBrush, with stops given as fraction and
 * colour pairs. The angle is normalised once when the brush is built. Each createShader call
 * derives start and end points from the drawing size and passes them, with the stops, to
 * LinearGradientShader. Equality and hashing use the normalised angle, so raw angles such as 30
 * and 390 give equal brushes.
 */
package paywall.ui

import android.graphics.Shader
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.LinearGradientShader
import androidx.compose.ui.graphics.ShaderBrush
import androidx.compose.ui.graphics.TileMode
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin

/**
 * Creates a linear gradient in the specified direction.
 *
 * @param colorStops the colors to be distributed between the start and end of the gradient.
 * @param tileMode Controls what happens outside of the defined start and end points. See [TileMode].
 */
internal class LinearGradientBrush (
  private val colorStops: List<Pair<Float, Color>>,
  private val tileMode: TileMode = TileMode.Clamp,
  angle: Float = 0f,
  reverse: Boolean = false,
) : ShaderBrush() {
  /**
   * Folds any angle, negatives included, into [0, 360); with reverse it first takes 90 minus the
   * angle, e.g. 180 gives ((-90 % 360) + 360) % 360 = 270.
   */
  private val angle: Float = if (reverse)
    ((90 - angle) % 360 + 360) % 360
  else
    ((angle % 360) + 360) % 360

  private val angleRadians = Math.toRadians(this.angle.toDouble()).toFloat()

  private fun gradientPoints(size: Size): Pair<Offset, Offset> {
    val diagonalSize = Math.sqrt(
      (size.width.toDouble().pow(2).toFloat() +
      size.height.toDouble().pow(2).toFloat()).toDouble()
    ).toFloat()

    val alpha = Math.acos((size.width / diagonalSize).toDouble()).toFloat()

    // Half the length of the box diagonal projected onto the gradient direction, so the gradient
    // runs corner to corner; in the second and fourth quadrants the other diagonal is used, e.g.
    // width 100, height 0, angle 0 gives d = 50.
    val d = Math.abs(
      when (angle > 90 && angle < 180 || angle > 270 && angle < 360) {
        true -> cos(Math.PI.toFloat() - angleRadians - alpha) * diagonalSize
        false -> cos(angleRadians - alpha) * diagonalSize
      }
    ).toFloat() / 2

    val dx: Float = d * cos(angleRadians)
    val dy: Float = d * sin(angleRadians)

    val center = Offset(size.width / 2, size.height / 2)
    val start = center + Offset(-dx, dy)
    val end = center + Offset(dx, -dy)

    return Pair(start, end)
  }

  override fun createShader(size: Size): Shader {
    val (start, end) = gradientPoints(size)
    return LinearGradientShader(start, end, colorStops.map { it.second }, colorStops.map { it.first }, tileMode)
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is LinearGradientBrush) return false
    if (colorStops != other.colorStops) return false
    if (angle != other.angle) return false
    if (tileMode != other.tileMode) return false
    return true
  }

  override fun hashCode(): Int {
    var result = colorStops.hashCode()
    result = 31 * result + angle.hashCode()
    result = 31 * result + tileMode.hashCode()
    return result
  }

  override fun toString(): String {
    return "LinearGradient(colors=$colorStops, angle=$angle, tileMode=$tileMode)"
  }
}
