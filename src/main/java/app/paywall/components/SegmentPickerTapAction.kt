package app.paywall.components

import app.css.dispatchUserAction
import com.mirivan.api.model.component.BasePaywallComponent
import com.mirivan.api.model.component.SegmentPickerComponent
import com.mirivan.api.model.component.SegmentPickerItemComponent
import com.mirivan.paywall.NamiSKU

internal class SegmentPickerTapAction(
    private val onTapHandler: ((Any?, Any?, Any?, Any?) -> Unit)?,
    private val pickerComponent: SegmentPickerComponent,
    private val sku: NamiSKU?,
    private val itemComponent: BasePaywallComponent
) : (String) -> Unit {
    /**
     * Same dispatch as SegmentPickerSelectHandler but leaves any selected-index state unchanged.
     */
    override fun invoke(selectedItemId: String) {
        // Throws ClassCastException unless itemComponent is a SegmentPickerItemComponent.
        onTapHandler.dispatchUserAction(
            pickerComponent.onTap,
            sku,
            selectedItemId,
            (itemComponent as SegmentPickerItemComponent).text,
            32
        )
    }
}
