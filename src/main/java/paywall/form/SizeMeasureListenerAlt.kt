/*
 * Stores a layout's width and height in dp, the width into spacingState and the height into
 * sizeState, whenever it is called with coordinates.
 */
package paywall.form

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.Density

class SizeMeasureListenerAlt(
    private val density: Density,
    private val spacingState: MutableState<Float>,
    private val sizeState: MutableState<Float>
) : (LayoutCoordinates) -> Unit {
    override fun invoke(coordinates: LayoutCoordinates) {
        // toDp divides by density, so 330 px at density 2.75 becomes 120f.
        val spacingInDp = with(density) { coordinates.size.width.toDp().value }
        spacingState.value = spacingInDp

        val sizeInDp = with(density) { coordinates.size.height.toDp().value }
        sizeState.value = sizeInDp
    }
}
