/*
 * Builds a sizing chain that first lets content measure past the parent's maximum constraints
 * through an unbounded wrapContentSize. It then hands the result to conditional, gated on
 * isEnabled, with a block that applies ComponentSizeModifier's padding step; isFullSize becomes
 * that step's own flag.
 */
package app.css

import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import paywall.component.conditional
import com.mirivan.api.model.component.BasePaywallComponent

internal class FillComponentModifier(private val isEnabled: Boolean, private val isFullSize: Boolean, private val component: BasePaywallComponent) {

    @Composable
    operator fun invoke(modifier: Modifier): Modifier {
        val newModifier = modifier.wrapContentSize(unbounded = true).conditional(isEnabled) {
            ComponentSizeModifier(component, isFullSize)(this)
        }

        return newModifier
    }

}
