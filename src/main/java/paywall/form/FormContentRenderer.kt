/*
 * Gathers everything one form needs to draw its content, then passes it to renderFilteredComponent
 * inside a ChildWrapperScope. Most constructor values go through unchanged. The renderer works out
 * only four values from its own inputs: spacing, focus, focus group and fill-width. spacingState
 * and sizeState are read through getSpacingValue and getFlagValue on each composition of
 * RenderContent, and their results feed the render call.
 */
package paywall.form

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Dp
import app.sku.template.PaywallPlayerManager
import com.mirivan.api.model.component.BasePaywallComponent
import com.mirivan.api.model.component.FormComponent
import com.mirivan.api.model.paywall.InitialState
import com.mirivan.paywall.NamiSKU
import com.mirivan.paywall.model.PaywallLaunchContext
import paywall.ui.isPercent
import paywall.component.PaywallComponents.renderFilteredComponent
import wrapper.ChildWrapperScope

internal class FormContentRenderer(
    private val forceFocus: Boolean,
    private val component: FormComponent,
    private val defaultFocusGroupId: String,
    private val enabled: Boolean,
    private val contentComponent: BasePaywallComponent,
    private val sku: NamiSKU?,
    private val items: List<NamiSKU>,
    private val extras: List<String>,
    private val styles: Map<String, Style>,
    private val initialState: InitialState?,
    private val launchContext: PaywallLaunchContext?,
    private val onSelect: (String?) -> Unit,
    private val colors: Map<String, PaywallColor>,
    private val sizes: Map<String, Size>,
    private val onClick: () -> Unit,
    private val hasBorder: Boolean,
    private val hasShadow: Boolean,
    private val hasPadding: Boolean,
    private val labels: Map<String, String>,
    private val onChange: (Map<String, FormElementValue>) -> Unit,
    private val playerManager: PaywallPlayerManager?,
    private val overrides: Map<String, ComponentOverride>,
    private val onRender: (Size?, PaywallColor?) -> Unit,
    private val spacingState: MutableState<Dp>,
    private val sizeState: MutableState<Boolean>
) {
    @Composable
    fun ChildWrapperScope.RenderContent() {
        // Spacing comes from spacingState on every composition, so the value passed on below
        // follows the latest state.
        val spacingValue = getSpacingValue(spacingState)
        // When forceFocus is true, the content is always treated as focused and sizeState is not
        // read at all.
        val focused = if (forceFocus) true else getFlagValue(sizeState)
        // A component without a focusGroupId falls back to defaultFocusGroupId.
        val resolvedFocusGroupId = component.focusGroupId ?: defaultFocusGroupId

        // The call renders contentComponent, not the form component itself. The form supplies only
        // its width test: shouldFillWidth is true when component.width.isPercent() holds.
        renderFilteredComponent(
            enabled = enabled,
            component = contentComponent,
            sku = sku,
            items = items,
            extras = extras,
            styles = styles,
            initialState = initialState,
            launchContext = launchContext,
            onSelect = onSelect,
            colors = colors,
            sizes = sizes,
            shouldFillWidth = component.width.isPercent(),
            onClick = onClick,
            hasBorder = hasBorder,
            hasShadow = hasShadow,
            isFocused = focused,
            resolvedSpacing = spacingValue,
            hasPadding = hasPadding,
            labels = labels,
            focusGroupId = resolvedFocusGroupId,
            onChange = onChange,
            playerManager = playerManager,
            overrides = overrides,
            onRender = onRender
        )
    }
}
