/*
 * Renders three paywall form controls in one Compose host: a QR code and two radio buttons side by
 * side, with a toggle switch below them. All are built from component models with explicit sizes
 * and colours. The toggle's tap goes through an ActionTapHandler and its value callback, both of
 * which print. The screen is saved after the tap has been dispatched.
 */
package examples

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.paywall.conditions.NamiAction
import com.mirivan.api.model.component.QRComponent
import com.mirivan.api.model.component.RadioComponent
import com.mirivan.api.model.component.ToggleSwitchComponent
import com.mirivan.api.model.component.custom.UserAction
import handlers.ActionTapHandler
import paywall.form.NamiToggleSwitchComponent
import paywall.form.renderQrCode
import paywall.form.renderRadioButton

/** A form's controls (paywall/form): a QR code, two radio buttons and a toggle switch, which it taps. */
object PaywallForms {
    @JvmStatic
    fun run() {
        // The width is set on the model after construction.
        val qr = QRComponent("https://example.com/offer", "#1a237e").apply { width = 160.0 }
        // radio(true) gives the "Monthly" button and radio(false) gives "Yearly". Each is 40 by 40
        // with a left margin of 16, so the two sit in the row beside the QR code.
        fun radio(active: Boolean) = RadioComponent(
            if (active) "Monthly" else "Yearly", active, "#ffffff", "#9e9e9e", 2.0, "#3949ab", "#3949ab", 2.0, 6.0,
        ).apply { width = 40.0; height = 40.0; leftMargin = 16.0 }
        // The switch starts unchecked, so the tap is what turns it on. Active and inactive colours
        // and border widths are given separately for the plate and the handle.
        val toggle = ToggleSwitchComponent(
            formId = "newsletter", title = "News", checked = false, onTap = UserAction(NamiAction.NAMI_SELECT_SKU, null),
            innerPadding = 4, activePlateFillColor = "#43a047", activeHandleFillColor = "#ffffff",
            activePlateBorderColor = "#2e7d32", activePlateBorderWidth = 2.0, inactivePlateFillColor = "#bdbdbd",
            inactiveHandleFillColor = "#ffffff", activeHandleBorderColor = "#2e7d32", activeHandleBorderWidth = 1.0,
            inactivePlateBorderColor = "#757575", inactivePlateBorderWidth = 2.0, inactiveHandleBorderColor = "#757575",
            inactiveHandleBorderWidth = 1.0,
        ).apply { width = 160.0; height = 80.0 }
        // Only the tapped action's function is printed; the other four arguments are ignored.
        val handler = ActionTapHandler { action, _, _, _, _ -> println("tap action: ${action.function}") }
        val view = PaywallRenderer.host {
            // The 40 dp start padding and the 120 dp spacer together place the toggle under the
            // point the tap uses.
            Column(Modifier.padding(start = 40.dp)) {
                Row {
                    renderQrCode(false, qr, null, emptyList(), null, null, null, null, null, null, emptyList())
                    // The boolean after the five nulls matches the radio's own active flag in both
                    // calls.
                    renderRadioButton(false, radio(true), null, emptyList(), null, null, null, null, null, true, null, emptyList())
                    renderRadioButton(false, radio(false), null, emptyList(), null, null, null, null, null, false, null, emptyList())
                }
                Spacer(Modifier.height(120.dp))
                // The trailing lambda gets the new value and the form id, "newsletter", each time
                // the switch changes.
                NamiToggleSwitchComponent(
                    false, toggle, null, emptyList(), null, null, null, handler, null, null, null, emptyList(),
                ) { value, formId -> println("form value: $formId = $value") }
            }
        }
        // The toggle lies under (100, 300) at the test display's density of 1: one tap there flips it
        PaywallRenderer.drag(view, 0f, 0f)
        // Saved after the tap, so the image shows the toggle in the state the tap left it.
        start.Shots.save(view, "paywall-forms")
    }
}
