package app.paywall.components

import app.css.performUserAction
import com.mirivan.api.model.component.VolumeButtonComponent
import com.mirivan.api.model.component.custom.UserAction
import com.mirivan.paywall.NamiSKU
import D0.h0_2

internal class VolumeButtonClickAlt(
    private val selectedState: h0_2<VolumeButtonComponent?>,
    private val component: VolumeButtonComponent,
    private val onTapHandler: ((Any?, Any?, Any?, Any?) -> Unit)?,
    private val action: UserAction?,
    private val sku: NamiSKU?
) : () -> Unit {

    /**
     * The state is set first, so this component stays selected even if the action throws.
     */
    override fun invoke() {
        selectedState.value = component
        onTapHandler.performUserAction(action, null, sku, null, null, null)
    }
}
