package paywall.animations

import android.graphics.Matrix
import android.graphics.SweepGradient
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.geometry.center
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shader
import androidx.compose.ui.graphics.ShaderBrush
import androidx.compose.ui.graphics.toArgb

/**
 * The rotating border's brush (written from ShiningGradientBorder's call): a sweep gradient around the centre
 * through [colors], at [positions] (0-1) when there is one per colour, else evenly spaced, turned by [angle] degrees.
 */
class AngularGradientBrush(
    private val colors: List<Color>,
    private val positions: FloatArray?,
    private val angle: Float,
) : ShaderBrush() {
    override fun createShader(size: Size): Shader {
        val center = size.center
        val stops = positions?.takeIf { it.size == colors.size }
        return SweepGradient(center.x, center.y, colors.map { it.toArgb() }.toIntArray(), stops).apply {
            setLocalMatrix(Matrix().apply { setRotate(angle, center.x, center.y) })
        }
    }
}
