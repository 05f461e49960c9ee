/*
 * Renders one child of a container as a composable. It works out layout flags from the component
 * and its container, then passes all drawing to renderFilteredComponent. The constructor captures
 * every input up front. invoke then computes a text-width flag, a vertical offset, fit-content
 * height, load state and a focus group. It forwards these with the captured maps, callbacks and
 * content slot.
 */
package paywall2

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.sku.template.PaywallPlayerManager
import com.mirivan.api.model.component.BasePaywallComponent
import com.mirivan.api.model.component.ContainerComponent
import com.mirivan.api.model.component.TextComponent
import com.mirivan.api.model.paywall.InitialState
import com.mirivan.paywall.NamiSKU
import com.mirivan.paywall.model.PaywallLaunchContext
import paywall.ui.isPercent

internal class ContainerItemContent(
    private val component: BasePaywallComponent,
    private val container: ContainerComponent,
    private val forceFitHeight: Boolean,
    private val skipLoadCheck: Boolean,
    private val defaultFocusGroupId: String,
    private val lazyScope: LazyItemScope,
    private val isSelected: Boolean,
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
    private val hasFocusBorder: Boolean,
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
    operator fun invoke() {
        // True only for text components whose width is neither a percentage nor "fitContent",
        // directly or through a width condition attribute.
        val widthCheck = if (component is TextComponent) {
            // Tracing the branches: a percentage width skips every check and yields true. Only
            // "fitContent" yields false, either as the width string or inside a conditional width
            // attribute. Any other string width yields true.
            widthCheck@{
                if (!isPercent(component.width)) {
                    if (component.width is String) {
                        if (component.width == "fitContent") return@widthCheck false
                    } else {
                        // Condition attributes are read only when the base width is not a String.
                        // A null condition list yields true.
                        val conditions = component.conditionAttributes ?: return@widthCheck true
                        if (conditions.isNotEmpty()) {
                            for (condition in conditions) {
                                val attrs = condition.attributes
                                if (attrs != null && attrs.containsKey("width")) {
                                    if (attrs["width"] == "fitContent") return@widthCheck false
                                }
                            }
                        }
                    }
                }
                true
            }.invoke()
        } else false

        val offsetY = getOffsetY(offsetState)
        // Height fits content when the container asks for it or the caller forces it. For example,
        // a container height "100%" with forceFitHeight true still fits content.
        val fitContentHeight = container.height == "fitContent" || forceFitHeight
        // With skipLoadCheck set, loadedState is never consulted.
        val loaded = if (skipLoadCheck) true else isLoaded(loadedState)
        // The container's own focus group wins; the default applies only when it is null.
        val focusGroup = container.focusGroupId ?: defaultFocusGroupId
        // Argument order must match renderFilteredComponent's parameters. Here widthCheck and
        // hasFocusBorder fill the seventeenth and eighteenth slots. The width-percent and
        // nineteenth slots stay false.
        renderFilteredComponent(lazyScope, isSelected, component, sku, skuList, itemList, skuMap, initialState,
            launchContext, onClick, styles, colors, false, false, 0L, onReady, widthCheck, hasFocusBorder,
            false, fitContentHeight, loaded, offsetY, fillWidthFlag, extraStyles, focusGroup, onFocusChange,
            null, playerManager, null, mediaStyles, contentSlot)
    }
}
