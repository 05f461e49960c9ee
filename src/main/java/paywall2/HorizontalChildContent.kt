/*
 * Renders one child inside a horizontal layout, then passes drawing to renderFilteredComponent.
 * Before that, it works out the vertical offset, load state, focus group and whether the
 * container's width is a percentage. The composable is an extension on b_2, so it can only be
 * called where a b_2 receiver is in scope. Every other input comes from the constructor.
 */
package paywall2

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.sku.template.PaywallPlayerManager
import com.mirivan.api.model.component.BasePaywallComponent
import com.mirivan.api.model.component.ContainerComponent
import com.mirivan.api.model.paywall.InitialState
import com.mirivan.paywall.NamiSKU
import com.mirivan.paywall.model.PaywallLaunchContext
import paywall.ui.isPercent
import r0.b_2

internal class HorizontalChildContent(
    private val skipLoadCheck: Boolean,
    private val container: ContainerComponent,
    private val defaultFocusGroupId: String,
    private val lazyScope: LazyItemScope,
    private val isSelected: Boolean,
    private val component: BasePaywallComponent,
    private val sku: NamiSKU,
    private val skuList: List<*>,
    private val itemList: List<*>,
    private val skuMap: Map<*, *>,
    private val initialState: InitialState,
    private val launchContext: PaywallLaunchContext,
    private val onClick: (Any?) -> Unit,
    private val styles: Map<*, *>,
    private val colors: Map<*, *>,
    private val onReady: () -> Unit,
    private val widthFlexible: Boolean,
    private val fitContentHeight: Boolean,
    private val fillWidthFlag: Boolean,
    private val extraStyles: Map<*, *>,
    private val onFocusChange: (Any?) -> Unit,
    private val playerManager: PaywallPlayerManager,
    private val mediaStyles: Map<*, *>,
    private val contentSlot: @Composable () -> Unit,
    private val offsetState: MutableState<Float>,
    private val loadedState: MutableState<Boolean>
) {
    @Composable
    fun b_2.composeChild() {
        val offsetY = getOffsetY(offsetState)
        // This short-circuits: when skipLoadCheck is true, isLoaded is not called.
        val loaded = skipLoadCheck || isLoaded(loadedState)
        val focusGroup = container.focusGroupId ?: defaultFocusGroupId
        // The percentage test uses the container's width, not the child component's.
        val isWidthPercent = isPercent(container.width)
        // Unlike ContainerItemContent, this passes isWidthPercent in the thirteenth slot and false
        // for the text-width and focus-border slots. widthFlexible and fitContentHeight come
        // straight from the caller.
        renderFilteredComponent(lazyScope, isSelected, component, sku, skuList, itemList, skuMap, initialState,
            launchContext, onClick, styles, colors, isWidthPercent, false, 0L, onReady, false, false,
            widthFlexible, fitContentHeight, loaded, offsetY, fillWidthFlag, extraStyles, focusGroup, onFocusChange,
            null, playerManager, null, mediaStyles, contentSlot)
    }
}
