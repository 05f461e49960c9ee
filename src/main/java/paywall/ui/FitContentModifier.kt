/*
 * Lets a component measure at its content size, free of the incoming constraints. It can then add
 * a padding step built by ComponentSizeModifier.
 */
package paywall.ui

import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.mirivan.api.model.component.BasePaywallComponent
import paywall.component.conditional

/**
 * Applies an unbounded wrap-content modifier (fitContent behavior), optionally
 * combined with a ComponentSizeModifier for padding.
 */
class FitContentModifier(
    private val showPadding: Boolean,
    private val padding: Boolean,
    private val component: BasePaywallComponent
) {

    @Composable
    fun apply(modifier: Modifier): Modifier {
        // The showPadding flag decides whether the padding step is passed in, separate from
        // padding.
        return modifier.wrapContentSize(unbounded = true).conditional(showPadding) {
            // This is given the already unbounded modifier.
            ComponentSizeModifier(padding, component).apply(this)
        }
    }
}
