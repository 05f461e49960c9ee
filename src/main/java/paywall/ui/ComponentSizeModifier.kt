/*
 * Wraps a padding flag and a paywall component so callers can pass a modifier through setPadding
 * with both values.
 */
package paywall.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.mirivan.api.model.component.BasePaywallComponent

/**
 * Applies padding based on the component configuration.
 */
class ComponentSizeModifier(
    private val padding: Boolean,
    private val component: BasePaywallComponent
) {

    @Composable
    fun apply(modifier: Modifier): Modifier {
        // Both constructor values are forwarded unchanged.
        return modifier.setPadding(padding, component)
    }
}
