package app.paywall.components

import app.css.performUserAction
import com.mirivan.api.model.component.PlayPauseButtonComponent
import com.mirivan.api.model.component.custom.UserAction
import com.mirivan.paywall.NamiSKU
import D0.h0_2

internal class PlayPauseButtonClick(
    private val selectedState: h0_2<PlayPauseButtonComponent?>,
    private val component: PlayPauseButtonComponent,
    private val onTapHandler: ((Any?, Any?, Any?, Any?) -> Unit)?,
    private val action: UserAction?,
    private val sku: NamiSKU?
) : () -> Unit {

    /**
     * The state is set before the action runs, so this component stays selected even if the action
     * throws.
     */
    override fun invoke() {
        selectedState.value = component
        onTapHandler.performUserAction(action, null, sku, null, null, null)
    }
}
