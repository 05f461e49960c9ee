/*
 * Drives a ToggleSwitchComponent through its composable and checks the QR bitmap builder. toggle
 * builds a switch with a fixed form id and fixed colours. tapTwice renders that switch in a host
 * view, sends two zero-distance drags, and returns what the value callback and the
 * ActionTapHandler received, in order. The tests compare those lists for an enabled and a disabled
 * switch, then probe single pixels of a QR bitmap.
 */
package paywall.form

import android.app.Application
import android.graphics.Color
import app.paywall.conditions.NamiAction
import com.mirivan.api.model.component.ToggleSwitchComponent
import com.mirivan.api.model.component.custom.UserAction
import examples.PaywallRenderer
import handlers.ActionTapHandler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Forms: the toggle switch and the QR code of a form. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FormControlsTest {
    /**
     * Only disabled varies between tests, with null for enabled and true for disabled. checked
     * starts false, so the first tap should hand on true.
     */
    private fun toggle(disabled: Boolean?) = ToggleSwitchComponent(
        formId = "newsletter", title = "News", checked = false, disabled = disabled,
        onTap = UserAction(NamiAction.NAMI_SELECT_SKU, null), innerPadding = 2,
        activePlateFillColor = "#00ff00", activeHandleFillColor = "#ffffff", activePlateBorderColor = "#000000",
        activePlateBorderWidth = 1.0, inactivePlateFillColor = "#cccccc", inactiveHandleFillColor = "#ffffff",
        activeHandleBorderColor = "#000000", activeHandleBorderWidth = 1.0, inactivePlateBorderColor = "#000000",
        inactivePlateBorderWidth = 1.0, inactiveHandleBorderColor = "#000000", inactiveHandleBorderWidth = 1.0,
    ).apply { width = 400.0; height = 800.0 }

    /** Taps on the switch (two taps) as the form sees them: the new value under the form id, and the tap action. */
    private fun tapTwice(component: ToggleSwitchComponent): Pair<List<Pair<Any?, String?>>, List<UserAction>> {
        val values = mutableListOf<Pair<Any?, String?>>()
        val taps = mutableListOf<UserAction>()
        // Only the action is recorded, and the handler's other four parameters are ignored.
        val handler = ActionTapHandler { action, _, _, _, _ -> taps.add(action) }
        val view = PaywallRenderer.host {
            NamiToggleSwitchComponent(
                false, component, null, emptyList(), null, null, null, handler, null, null, null, emptyList(),
            ) { value, formId -> values.add(value to formId) }
        }
        // A drag of zero distance is a press and release at one spot, which the switch takes as a
        // tap.
        PaywallRenderer.drag(view, 0f, 0f)
        PaywallRenderer.drag(view, 0f, 0f)
        return values to taps
    }

    @Test
    fun tapsFlipTheToggleAndHandOnItsValueAndTap() {
        val (values, taps) = tapTwice(toggle(null))
        // Starting from unchecked, the first tap yields true and the second yields false, each
        // paired with the form id.
        assertEquals(listOf<Pair<Any?, String?>>(true to "newsletter", false to "newsletter"), values)
        assertEquals(listOf(NamiAction.NAMI_SELECT_SKU, NamiAction.NAMI_SELECT_SKU), taps.map { it.function })
    }

    @Test
    fun aDisabledToggleIgnoresTaps() {
        // With disabled set to true neither callback runs, so both lists stay empty.
        val (values, taps) = tapTwice(toggle(true))
        assertEquals(emptyList<Pair<Any?, String?>>(), values)
        assertEquals(emptyList<UserAction>(), taps)
    }

    @Test
    fun qrCodeIsDrawnInsideItsBorderAndQuietZone() {
        val bitmap = createQrBitmap("https://example.com/offer", 300, Color.BLACK, Color.WHITE, 4, Color.RED)!!
        // The bitmap is square whatever the border and margin.
        assertEquals(bitmap.width, bitmap.height)
        // Pixel (0,0) falls inside the red border, which is 4 pixels wide.
        assertEquals(Color.RED, bitmap.getPixel(0, 0))
        // Pixel (10,10) lies past the border but still inside the white quiet zone.
        assertEquals(Color.WHITE, bitmap.getPixel(10, 10))
        // The finder pattern's top-left module sits right after the border (4) and the quiet zone (15)
        assertEquals(Color.BLACK, bitmap.getPixel(19, 19))
        // Empty content produces no bitmap, so the builder returns null.
        assertNull(createQrBitmap("", 300, Color.BLACK, Color.WHITE, 0, Color.RED))
    }
}
