/*
 * Wraps a background render call so it can be invoked later as a composable: Content forwards
 * every stored component, state, list, map and flag to renderer.renderBackground.
 */
package paywall.component

import androidx.compose.runtime.Composable
import app.compose.CachedVideoPlayer
import com.mirivan.api.model.component.BasePaywallComponent
import com.mirivan.api.model.paywall.InitialState
import com.mirivan.paywall.component.ComponentPaywallBaseActivity

class PaywallContainerWrapper(
    private val changedFlags: Int,
    private val component: BasePaywallComponent,
    private val initialState: InitialState,
    private val viewState: CachedVideoPlayer,
    private val renderer: ComponentPaywallBaseActivity,
    private val leadingItems: List<*>,
    private val trailingItems: List<*>,
    private val colorMap: Map<*, *>,
    private val labelMap: Map<*, *>,
    private val showBorder: Boolean,
    private val isSelected: Boolean
) {
    @Composable
    fun Content() {
        // changedFlags has its lowest bit forced on before it passes through D0.x0_2.a, so 4
        // becomes 5 and 5 stays 5; the other arguments pass unaltered.
        renderer.renderBackground(
            changedFlags = D0.x0_2.a(changedFlags or 1),
            component = component,
            initialState = initialState,
            viewState = viewState,
            leadingItems = leadingItems,
            trailingItems = trailingItems,
            colorMap = colorMap,
            labelMap = labelMap,
            showBorder = showBorder,
            isSelected = isSelected
        )
    }
}
