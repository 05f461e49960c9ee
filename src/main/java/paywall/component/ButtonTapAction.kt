/*
 * Handles a button tap. A button that is explicitly disabled is only marked as pressed. Otherwise
 * the tapped component becomes the selection, and the tap's actions are dispatched with the SKU
 * and the payload as text.
 */
package paywall.component

import androidx.compose.runtime.MutableState
import app.actions.dispatchUserAction
import com.mirivan.api.model.component.ButtonComponent
import com.mirivan.paywall.NamiSKU

internal class ButtonTapAction(
    private val enabled: Boolean?,
    private val selectedState: MutableState<ButtonComponent?>,
    private val component: ButtonComponent,
    private val tapHandler: Function4<Any?, Any?, Any?, Any?, Unit>,
    private val tapComponent: ButtonComponent,
    private val sku: NamiSKU,
    private val payload: Any?,
    private val pressedState: MutableState<Boolean?>,
) : Function0<Unit> {
    override fun invoke() {
        // Only false blocks the tap; a null enabled counts as enabled, so both null and true
        // select and dispatch.
        if (enabled == false) {
            pressedState.value = true
        } else {
            selectedState.value = component
            dispatchUserAction(
                tapHandler,
                tapComponent.onTap,
                tapComponent.actionTap,
                sku,
                null,
                null,
                payload.toString()
            )
        }
    }
}
