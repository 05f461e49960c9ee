/*
 * Renders one child of a paywall container. Content computes a width flag, a fit-content height
 * flag, a focus flag, the focus group and the spacing. It forwards these, with the stored data and
 * callbacks, to PaywallComponents.filteredPaywallComponent. Only a text child can make the width
 * flag false; every other component type passes it as true.
 */
package paywall.component

import D0.h0_2
import androidx.compose.runtime.Composable
import app.compose.CachedVideoPlayer
import app.css.isPercentage
import com.mirivan.api.model.component.BasePaywallComponent
import com.mirivan.api.model.component.ContainerComponent
import com.mirivan.api.model.component.TextComponent
import com.mirivan.api.model.paywall.InitialState
import com.mirivan.paywall.NamiSKU
import com.mirivan.paywall.model.PaywallLaunchContext

class NamiPaywallContainerContent(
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
    private val focusGroupFallback: String?,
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
    private val forceFitHeight: Boolean,
    private val focusedOverride: Boolean,
    private val shouldShowPreview: Boolean,
    private val isEditable: Boolean,
    private val isEnabled: Boolean
) {
    /**
     * Terms after the first || read width and conditionAttributes through the smart cast to
     * TextComponent that the first test provides, so that test must stay first. For example, a
     * non-text component yields true without its width ever being read. A text child whose width
     * is the string "fitContent" yields false, provided isPercentage rejects that string.
     */
    @Composable
    fun Content() {
        // False only for a text child with a non-percentage width that is "fitContent",
        // either directly or through one of its width conditions
        val isFitContentWidth = component !is TextComponent ||
            isPercentage(component.width) ||
            (component.width !is String && component.conditionAttributes?.any { condition ->
                condition.attributes?.containsKey("width") == true &&
                condition.attributes?.get("width") == "fitContent"
            } != true) ||
            (component.width is String && component.width != "fitContent")
        val spacingValue = PaywallComponents.readDp2(spacingState)
        // This is an exact string match: a height of "fitContent", or forceFitHeight set to true,
        // gives true; a height of "100%" with forceFitHeight false gives false.
        val fitContentHeight = containerComponent.height == "fitContent" || forceFitHeight
        // When focusedOverride is true, focusedState is not read; otherwise its value must be a
        // Boolean or the cast throws.
        val isFocused = if (focusedOverride) true else focusedState.value as Boolean
        // The container's focusGroupId takes priority; focusGroupFallback applies only when that
        // is null.
        val groupIdentifier = containerComponent.focusGroupId ?: focusGroupFallback
        // The arguments are positional and must match filteredPaywallComponent's parameter order.
        // The flags sit in different slots from the HorizontalChildWrapperContent call, so copying
        // arguments between the two needs care.
        PaywallComponents.filteredPaywallComponent(
            layoutScope,
            shouldShowPreview,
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
            false,
            false,
            0L,
            onDismiss,
            isFitContentWidth,
            isEditable,
            false,
            fitContentHeight,
            isFocused,
            spacingValue,
            isEnabled,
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
