/*
 * Serves as the content lambda of a lazy column and adds at most one item, which renders the
 * paywall component. Every captured input is handed unchanged to a LazyItemContent built inside
 * that item, which then draws within the item's LazyItemScope.
 */
package paywall2

import androidx.compose.foundation.lazy.LazyListScope
import com.mirivan.api.model.component.BasePaywallComponent
import com.mirivan.api.model.paywall.InitialState
import shared.StoreEnvironment

internal class LazyColumnContent(
    private val component: BasePaywallComponent?,
    private val flag: Boolean,
    private val list: List<Any>,
    private val list1: List<Any>,
    private val map: Map<String?, PaywallInsertData?>,
    private val state: InitialState,
    private val activity: ComponentPaywallBaseActivity,
    private val flag1: Boolean,
    private val map1: Map<String, PaywallContext?>,
    private val environment: StoreEnvironment,
) : Function1<LazyListScope, Unit> {
    override fun invoke(lazyColumn: LazyListScope) {
        // A null component leaves the list with no items at all.
        if (component != null) {
            lazyColumn.item {
                LazyItemContent(
                    flag,
                    component,
                    list,
                    list1,
                    map,
                    state,
                    activity,
                    flag1,
                    map1,
                    environment,
                ).invoke(this)
            }
        }
    }
}
