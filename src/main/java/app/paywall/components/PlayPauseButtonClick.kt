/*
 * Click callback that marks its play/pause component as selected in the shared MutableState, then
 * dispatches the configured action with the SKU.
 */
package app.paywall.components

import app.css.dispatchUserAction
import handlers.ActionTapHandler
import com.mirivan.api.model.component.PlayPauseButtonComponent
import com.mirivan.api.model.component.custom.UserAction
import com.mirivan.paywall.NamiSKU
import androidx.compose.runtime.MutableState

internal class PlayPauseButtonClick(
    private val selectedState: MutableState<PlayPauseButtonComponent?>,
    private val component: PlayPauseButtonComponent,
    private val onTapHandler: ActionTapHandler?,
    private val action: UserAction?,
    private val sku: NamiSKU?
) : () -> Unit {

    override fun invoke() {
        // The selection is written first, so it changes even when onTapHandler is null and nothing
        // is dispatched.
        selectedState.value = component
        onTapHandler?.dispatchUserAction(action, null, sku, null, null, null)
    }
}
