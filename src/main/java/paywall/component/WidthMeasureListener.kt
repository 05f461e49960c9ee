/*
 * Records the widest laid-out width seen so far, plus 16dp of padding, in a shared Dp state
 * whenever a layout reports its coordinates.
 */
package paywall.component

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

internal class WidthMeasureListener(
    private val density: Density,
    private val widthThreshold: Dp,
    private val widthState: MutableState<Dp>
) : Function1<LayoutCoordinates, Unit> {
    override fun invoke(bounds: LayoutCoordinates) {
        val measuredWidth = with(density) { bounds.size.width.toDp() }
        // have to add padding to this
        val newWidth = 16.dp + measuredWidth
        // The width only grows, except that a state equal to widthThreshold is always replaced.
        // Example: with a state of 100dp, a measured 90dp gives 106dp; a later 80dp gives 96dp,
        // and 106dp stays.
        if (newWidth > widthState.value || widthState.value == widthThreshold) {
            widthState.value = newWidth
        }
    }
}
