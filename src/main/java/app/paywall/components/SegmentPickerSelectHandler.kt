/*
 * Segment selection callback. It writes this instance's fixed index into the shared index state,
 * then forwards the picker's onTap action. The SKU, the tapped item id as productId and the item's
 * text as portalKey go with it.
 */
package app.paywall.components

import app.css.dispatchUserAction
import handlers.ActionTapHandler
import com.mirivan.api.model.component.BasePaywallComponent
import com.mirivan.api.model.component.SegmentPickerComponent
import com.mirivan.api.model.component.SegmentPickerItemComponent
import com.mirivan.paywall.NamiSKU
import androidx.compose.runtime.MutableState

internal class SegmentPickerSelectHandler(
    private val selectedIndex: Int,
    private val onTapHandler: ActionTapHandler?,
    private val pickerComponent: SegmentPickerComponent,
    private val sku: NamiSKU?,
    private val itemComponent: BasePaywallComponent,
    private val selectedIndexState: MutableState<Int>
) : (String) -> Unit {
    override fun invoke(activeSegmentItemId: String) {
        // The index is fixed at construction and the id argument is ignored here, so each instance
        // stands for exactly one segment.
        selectedIndexState.value = selectedIndex
        // itemComponent must be a SegmentPickerItemComponent. The safe call skips argument
        // evaluation when the handler is null, so the cast only runs when there is a handler.
        onTapHandler?.dispatchUserAction(
            pickerComponent.onTap,
            sku = sku,
            productId = activeSegmentItemId,
            portalKey = (itemComponent as SegmentPickerItemComponent).text,
        )
    }
}
