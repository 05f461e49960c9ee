/*
 * Checks that parseBackground turns a CSS background string into a LinearGradientBrush or a
 * Compose Color, and returns Color.Transparent whenever the gradient or colour can't be drawn,
 * including a null input. It also checks that the css parseColor and parseColorInt helpers read an
 * rgb() function written in upper case.
 */
package paywall

import android.app.Application
import androidx.compose.ui.graphics.Color
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import paywall.ui.LinearGradientBrush
import paywall.ui.parseBackground

/** Styling: a component's CSS background becomes a gradient brush or a colour; what can't be drawn is transparent. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CssBackgroundTest {
    @Test
    fun gradientsNeedTwoStopsAndAnAngleColoursKeepTheirAlpha() {
        assertTrue(parseBackground("linear-gradient(90deg, rgb(255 0 0 / 1) 0%, #0000FF 100%)") is LinearGradientBrush)
        // A single colour stop is not enough for a gradient, so this returns a transparent colour
        // instead of a brush.
        assertEquals(Color.Transparent, parseBackground("linear-gradient(90deg, #0000FF 100%)"))
        // A keyword direction such as "to right" in place of a degree angle is rejected in the
        // same way.
        assertEquals(Color.Transparent, parseBackground("linear-gradient(to right, #FF0000 0%, #0000FF 100%)"))
        // Half of 255 is 127.5 and the expected channel is 127, so the alpha fraction is truncated
        // rather than rounded.
        assertEquals(Color(255, 0, 0, 127), parseBackground("rgb(255 0 0 / 0.5)"))
        assertEquals(Color.Transparent, parseBackground("no-such-colour"))
        assertEquals(Color.Transparent, parseBackground(null))
    }

    @Test
    fun aRadialGradientWithOneStopIsTransparent() {
        assertEquals(Color.Transparent, parseBackground("radial-gradient(circle, rgb(255 0 0 / 1) 100%)"))
    }

    @Test
    fun anUpperCaseRgbColourIsReadNotTurnedGreen() {
        // Both the Compose parser and the Android int parser must take the upper-case function
        // name and give pure blue.
        assertEquals(Color(0, 0, 255), app.css.parseColor("RGB(0 0 255)"))
        assertEquals(android.graphics.Color.BLUE, app.css.parseColorInt("RGB(0 0 255)"))
    }
}
