/*
 * Captures the inputs for a paywall footer component and draws it through PaywallComponent when
 * renderFooter runs. The launch context, navigation controller, and menu and form handlers are not
 * stored. They are fetched from the activity on every renderFooter call. It differs from
 * HeaderContent only in passing reduceSpacing = true.
 */
package paywall2

import androidx.compose.runtime.Composable
import com.mirivan.api.model.component.BasePaywallComponent
import com.mirivan.api.model.paywall.InitialState
import r0.b_2

internal class FooterContent(
    private val flag: Boolean,
    private val component: BasePaywallComponent,
    private val list: List<Any>,
    private val list1: List<Any>,
    private val map: Map<String?, PaywallInsertData?>,
    private val state: InitialState,
    private val activity: ComponentPaywallBaseActivity,
    private val flag1: Boolean,
    private val map1: Map<String, PaywallContext?>,
) {
    @Composable
    fun renderFooter(scope: b_2) {
        PaywallComponent(
            flag,
            component,
            null,
            list,
            list1,
            map,
            state,
            activity.getLaunchContext(),
            activity.getNavController(),
            reduceSpacing = true,
            disconnectNestedCanvas = flag1,
            paywallContextsMap = map1,
            menuSelectHandler = activity.getMenuSelectHandler(),
            formSubmitHandler = activity.getFormSubmitHandler(),
        )
    }
}
