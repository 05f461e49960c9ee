/*
 * Sizes a text component's element by chaining onto the given modifier: focus borders first, then
 * each fixed width or height that is present, then a width-filling grow step. The fill applies
 * only when the component sets neither width nor fixed width and growEnabled is true, while
 * allowGrow only feeds the border step and the dp conversion.
 */
package app.css

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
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
) {
    @Composable
    operator fun invoke(modifier: Modifier): Modifier {
        return modifier
            .setFocusBorders(allowGrow, component)
            .conditional(component.fixedWidth != null) {
                width(component.fixedWidth.toDp(allowGrow))
            }.conditional(component.fixedHeight != null) {
                height(component.fixedHeight.toDp(allowGrow))
            }.conditional(
                component.width == null && component.fixedWidth == null && growEnabled,
                modifier = GrowTextHeightModifier,
            )
    }
}
