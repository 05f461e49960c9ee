/*
 * Holds every input for one child inside a horizontal container. Content derives spacing, a focus
 * flag, a focus group and a width mode. It then hands them, with the stored maps, lists and
 * callbacks, to PaywallComponents.filteredPaywallComponent. Nothing is cached between calls, so
 * each recomposition recomputes the derived values from the current states.
 */
package paywall.component

import D0.h0_2
import androidx.compose.runtime.Composable
import app.compose.CachedVideoPlayer
import app.css.isPercentage
import com.mirivan.api.model.component.BasePaywallComponent
import com.mirivan.api.model.component.ContainerComponent
import com.mirivan.api.model.paywall.InitialState
import com.mirivan.paywall.NamiSKU
import com.mirivan.paywall.model.PaywallLaunchContext

class HorizontalChildWrapperContent(
    private val changedFlagsPrimary: Int,
    private val changedFlagsSecondary: Int,
    private val changedFlagsTertiary: Int,
    private val layoutScope: q0.c_2,
    private val spacingState: h0_2,
    private val focusedState: h0_2,
    private val component: BasePaywallComponent,
    private val containerComponent: ContainerComponent,
    private val initialState: InitialState,
    private val sku: NamiSKU,
    private val viewState: CachedVideoPlayer,
    private val launchContext: PaywallLaunchContext,
    private val fallbackFocusGroupId: String?,
    private val children: List<*>?,
    private val auxiliaryComponents: List<*>?,
    private val attributesMap: Map<*, *>?,
    private val styleMap: Map<*, *>?,
    private val actionMap: Map<*, *>?,
    private val defaultsMap: Map<*, *>?,
    private val overridesMap: Map<*, *>?,
    private val onDismiss: Function0<Unit>,
    private val onValueChange: Function1<Any?, Unit>?,
    private val onEvent: hg.p_2,
    private val fillWidth: Boolean,
    private val isFocusable: Boolean,
    private val isEditable: Boolean,
    private val isEnabled: Boolean,
    private val isSelectable: Boolean
) {
    /**
     * Content is declared as an extension on p0.b_2, so it can only be called with such a receiver
     * in scope.
     */
    @Composable
    fun p0.b_2.Content() {
        val spacingValue = PaywallComponents.readDp2(spacingState)
        // When fillWidth is true, focusedState is not read at all; otherwise its value must be a
        // Boolean or the cast throws.
        val isFocused = if (fillWidth) true else focusedState.value as Boolean
        // The container's own focusGroupId wins; fallbackFocusGroupId is used only when that is
        // null, and it may itself be null.
        val groupIdentifier = containerComponent.focusGroupId ?: fallbackFocusGroupId
        // The width mode is taken from the container, not from the child component being rendered.
        val isPercentageWidth = isPercentage(containerComponent.width)
        // The arguments are positional, so their order must match filteredPaywallComponent's
        // parameter list; the literal false, 0L and null slots are fixed here.
        PaywallComponents.filteredPaywallComponent(
            layoutScope,
            isFocusable,
            component,
            sku,
            children,
            auxiliaryComponents,
            attributesMap,
            initialState,
            launchContext,
            onEvent,
            styleMap,
            actionMap,
            isPercentageWidth,
            false,
            0L,
            onDismiss,
            false,
            false,
            isEditable,
            isEnabled,
            isFocused,
            spacingValue,
            isSelectable,
            defaultsMap,
            groupIdentifier,
            onValueChange,
            null,
            viewState,
            null,
            overridesMap
        )
    }
}
