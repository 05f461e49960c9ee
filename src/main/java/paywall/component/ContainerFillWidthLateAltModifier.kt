/*
 * Widens the received modifier chain to the full available width and returns it; height is not
 * touched.
 */
package paywall.component

import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.Modifier

/**
 * Conditional modifier step for NamiPaywallContainer with fillMaxWidth, traced at UIComponent.kt:2274.
 */
object ContainerFillWidthLateAltModifier {
    @Composable
    operator fun invoke(`$this$conditional`: Modifier): Modifier {
        // Under a 360-wide bound this fixes the width at 360 while the height constraints pass
        // through; under unbounded width, as in a horizontal scroll, nothing changes.
        val modifier = `$this$conditional`.fillMaxWidth()
        return modifier
    }
}
