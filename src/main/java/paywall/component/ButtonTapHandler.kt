/*
 * Handles a tap on a button. If the enabled flag is explicitly false, it only raises the disabled
 * flag. Otherwise it marks this button as selected and forwards the tapped component's onTap and
 * actionTap, the SKU and the selected value to dispatchUserAction.
 */
package paywall.component

import com.mirivan.api.model.component.ButtonComponent
import com.mirivan.paywall.NamiSKU
import D0.ActiveState
import D9.dispatchUserAction
import handlers.ActionTapHandler

internal class ButtonTapHandler(
    private val enabled: Boolean?,
    private val selectedState: ActiveState<ButtonComponent?>,
    private val buttonComponent: ButtonComponent,
    private val onSelect: ActionTapHandler?,
    private val tapButtonComponent: ButtonComponent,
    private val sku: NamiSKU?,
    private val selectedValue: Any?,
    private val disabledState: ActiveState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        // A null enabled counts as enabled, so only an explicit false takes this branch and skips
        // selection and dispatch.
        if (enabled != null && !enabled) {
            disabledState.value = true
        } else {
            selectedState.value = buttonComponent
            dispatchUserAction(
                onSelect,
                tapButtonComponent.onTap,
                tapButtonComponent.actionTap,
                sku,
                null,
                null,
                selectedValue.toString()
            )
        }
    }
}
