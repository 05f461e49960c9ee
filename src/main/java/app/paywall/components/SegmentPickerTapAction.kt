/*
 * Forwards a segment tap to the picker's onTap action without changing any selection state. It
 * passes the SKU, the selected item id as productId and the item's text as portalKey.
 */
package app.paywall.components

import app.css.dispatchUserAction
import handlers.ActionTapHandler
import com.mirivan.api.model.component.BasePaywallComponent
import com.mirivan.api.model.component.SegmentPickerComponent
import com.mirivan.api.model.component.SegmentPickerItemComponent
import com.mirivan.paywall.NamiSKU

internal class SegmentPickerTapAction(
    private val onTapHandler: ActionTapHandler?,
    private val pickerComponent: SegmentPickerComponent,
    private val sku: NamiSKU?,
    private val itemComponent: BasePaywallComponent
) : (String) -> Unit {
    override fun invoke(selectedItemId: String) {
        // With a null handler nothing runs, including the SegmentPickerItemComponent cast, which
        // otherwise throws for any other component type.
        onTapHandler?.dispatchUserAction(
            pickerComponent.onTap,
            sku = sku,
            productId = selectedItemId,
            portalKey = (itemComponent as SegmentPickerItemComponent).text,
        )
    }
}
