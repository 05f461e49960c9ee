/*
 * Gathers everything needed to draw one paywall form and renders it through
 * renderFilteredComponent. Content first derives a few values: whether the component's width is
 * flexible, the current spacing, whether the child heights all pass isPercent, whether the flag is
 * on, and which focus group to use. These go, together with the constructor values, into one
 * positional call. The argument order must therefore match that function's parameter list, or
 * values shift into the wrong parameters.
 */
package paywall.form

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.mirivan.api.model.component.BasePaywallComponent
import com.mirivan.api.model.component.FormComponent
import com.mirivan.api.model.paywall.InitialState
import com.mirivan.paywall.NamiSKU
import com.mirivan.paywall.model.PaywallLaunchContext
import app.sku.template.PaywallPlayerManager
import paywall.component.PaywallComponents.renderFilteredComponent
import paywall.ui.isPercent
import paywall.ui.isWidthFlexible

class FormContentComposable(
    private val component: BasePaywallComponent,
    private val formComponent: FormComponent,
    private val skipHeightCheck: Boolean,
    private val childComponents: List<BasePaywallComponent>,
    private val forceFlag: Boolean,
    private val defaultFocusGroupId: String,
    private val isFormEnabled: Boolean,
    private val sku: NamiSKU,
    private val firstList: List<*>,
    private val secondList: List<*>,
    private val firstMap: Map<*, *>,
    private val initialState: InitialState,
    private val launchContext: PaywallLaunchContext,
    private val onAction: Function1<*, *>,
    private val thirdMap: Map<*, *>,
    private val fourthMap: Map<*, *>,
    private val onClick: Function0<*>,
    private val isHighlighted: Boolean,
    private val isCompact: Boolean,
    private val fifthMap: Map<*, *>,
    private val onItemFocus: Function1<*, *>,
    private val playerManager: PaywallPlayerManager,
    private val sixthMap: Map<*, *>,
    private val contentBuilder: Function2<*, *, *>,
    private val spacingState: MutableState<Float>,
    private val flagState: MutableState<Boolean>
) {
    @Composable
    fun Content() {
        val widthFlexible = isWidthFlexible(component, true)
        val spacing = getSpacingValue(spacingState)
        // When the form's height is exactly "fitContent", or skipHeightCheck is true, the check is
        // skipped and the value is true. Otherwise it is true only if every child height passes
        // isPercent. An empty child list also yields true.
        val childHeightsPercent =
            if (formComponent.height != "fitContent" && !skipHeightCheck) {
                childComponents.all { isPercent(it.height) }
            } else {
                true
            }
        // forceFlag short-circuits the check, so getFlagValue is not consulted when forceFlag is
        // true.
        val flagEnabled = forceFlag || getFlagValue(flagState)
        // A null focusGroupId on the form falls back to defaultFocusGroupId.
        val focusGroupId = formComponent.focusGroupId ?: defaultFocusGroupId

        renderFilteredComponent(
            isFormEnabled,
            component,
            sku,
            firstList,
            secondList,
            firstMap,
            initialState,
            launchContext,
            onAction,
            thirdMap,
            fourthMap,
            false,
            false,
            0L,
            onClick,
            widthFlexible,
            isHighlighted,
            false,
            childHeightsPercent,
            flagEnabled,
            spacing,
            isCompact,
            fifthMap,
            focusGroupId,
            onItemFocus,
            null,
            playerManager,
            null,
            sixthMap,
            contentBuilder,
            null
        )
    }
}
