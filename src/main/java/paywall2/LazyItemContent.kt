/*
 * Renders one paywall component as a lazy-list item, taking its width and scroll behaviour from
 * the SDK's fill-parent layout setting. The item sits in a top-start Box, and its modifier widens
 * the item either through the item scope or to the available width. The component itself is drawn
 * through PaywallComponentItem with pinning and purchase-on-select turned on, and the activity
 * supplies the launch context, navigation controller and handlers at call time.
 */
package paywall2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.mirivan.Nami
import com.mirivan.api.model.component.BasePaywallComponent
import com.mirivan.api.model.paywall.InitialState
import shared.StoreEnvironment

internal class LazyItemContent(
    private val flag: Boolean,
    private val component: BasePaywallComponent,
    private val list: List<Any>,
    private val list1: List<Any>,
    private val map: Map<String?, PaywallInsertData?>,
    private val state: InitialState,
    private val activity: ComponentPaywallBaseActivity,
    private val flag1: Boolean,
    private val map1: Map<String, PaywallContext?>,
    private val environment: StoreEnvironment,
) {
    @Composable
    fun invoke(scope: LazyItemScope) {
        // This one value decides both the width modifier and whether the component may scroll.
        val fillParent = Nami.refs.isFillParentLayout()
        // Fill the parent's width in the fill-parent layout, otherwise fill the available width
        val modifier =
            Modifier
                .conditional(fillParent) { FullWidthModifier(scope).applyFullWidth(this) }
                .conditional(fillParent.not()) { FillWidthModifier.applyFillWidth(this) }

        Box(
            modifier = modifier,
            contentAlignment = Alignment.TopStart,
        ) {
            scope.PaywallComponentItem(
                flag,
                component,
                null,
                list,
                list1,
                map,
                state,
                activity.getLaunchContext(),
                activity.getNavController(),
                pinComponent = true,
                attemptProductPurchaseOnSelect = true,
                enableScroll = flag.not() && fillParent,
                disconnectNestedCanvas = flag1,
                paywallContextsMap = map1,
                menuSelectHandler = activity.getMenuSelectHandler(),
                externalStylingData = environment,
                formSubmitHandler = activity.getFormSubmitHandler(),
            )
        }
    }
}
