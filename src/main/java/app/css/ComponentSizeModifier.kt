/*
 * Turns padding setup into a callable step: invoking it passes the wrapped component and the
 * stored flag to setPadding on the given modifier.
 */
package app.css

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.mirivan.api.model.component.BasePaywallComponent

internal class ComponentSizeModifier(private val component: BasePaywallComponent, private val isEnabled: Boolean) {

    @Composable
    operator fun invoke(modifier: Modifier): Modifier {
        return modifier.setPadding(isEnabled, component)
    }

}
