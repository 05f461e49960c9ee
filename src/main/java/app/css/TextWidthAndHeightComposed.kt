package app.css

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import com.mirivan.api.model.component.TextComponent
import paywall.component.conditional

/**
 * Applies a text component's fixed size and grow behaviour to a modifier.
 */
internal class TextWidthAndHeightComposed(
    val component: TextComponent,
    val allowGrow: Boolean,
    val growEnabled: Boolean,
) : Function3<Modifier, Composer, Int, Modifier> {
    override fun invoke(
        modifier: Modifier,
        composer: Composer,
        changed: Int,
    ): Modifier {
        // Opens a group that the trailing also block closes; the two calls must stay balanced.
        composer.startReplaceableGroup(-643833510)

        // Fixed sizes pass allowGrow as toDp's second argument. Grow applies only when neither
        // width nor fixedWidth is set and growEnabled is true.
        return modifier
            .setFocusBorders(allowGrow, component)
            .conditional(
                enabled = component.fixedWidth != null,
                function = {
                    width(toDp(component.fixedWidth, allowGrow))
                },
            ).conditional(
                enabled = component.fixedHeight != null,
                function = {
                    height(toDp(component.fixedHeight, allowGrow))
                },
            ).conditional(
                component.width == null && component.fixedWidth == null && growEnabled,
                GrowTextHeightModifier,
            ).also {
                composer.endReplaceableGroup()
            }
    }
}
