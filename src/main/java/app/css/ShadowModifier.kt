/*
 * Builds a reusable composable modifier extension that casts a rounded shadow whose elevation and
 * corners follow one border radius.
 */
package app.css

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * A null or unparseable color string falls back to black. Elevation is a tenth of the radius in
 * dp, so 20f gives 2.dp, while the Float RoundedCornerShape overload reads the radius as pixels.
 */
internal fun ShadowModifier(SHADOW_COLOR: String?, borderRadius: Float): @Composable Modifier.() -> Modifier =
    {
        val shadowColor = runCatching { Color(android.graphics.Color.parseColor(SHADOW_COLOR)) }
            .getOrDefault(Color.Black)
        shadow(
            elevation = (borderRadius * 0.1f).dp,
            shape = RoundedCornerShape(borderRadius),
            ambientColor = shadowColor,
            spotColor = shadowColor
        )
    }
