/*
 * Layout callback that converts the element's measured height and width from pixels to dp and
 * stores each in its own float state.
 */
package paywall2

import androidx.compose.foundation.layout.width

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.Density

internal class PositionTrackingCallback(
    private val density: Density,
    private val containerState: MutableState<Float>,
    private val sizeState: MutableState<Float>
) : (LayoutCoordinates) -> Unit {

    override fun invoke(layoutCoordinates: LayoutCoordinates) {
        val heightPx = layoutCoordinates.size.height
        // Stores the bare dp number, for example 300 px at density 2 gives 150f.
        containerState.value = with(density) { heightPx.toDp().value }

        val widthPx = layoutCoordinates.size.width
        sizeState.value = with(density) { widthPx.toDp().value }
    }
}
