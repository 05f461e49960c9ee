/*
 * Turns a layout's measured pixel size into dp values, storing the width in spacingState and the
 * height in sizeState each time it is invoked with new coordinates.
 */
package paywall.form

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.Density

class SizeMeasureListener(
    private val density: Density,
    private val spacingState: MutableState<Float>,
    private val sizeState: MutableState<Float>
) : (LayoutCoordinates) -> Unit {
    override fun invoke(coordinates: LayoutCoordinates) {
        // Both values are read from the same coordinates.size.
        val conversionData = coordinates.size.width
        val vertInPixels = coordinates.size.height

        // The pixel value is divided by density: at density 2.0, a 300 px width stores 150f.
        val spacingInDp = with(density) { conversionData.toDp().value }
        spacingState.value = spacingInDp

        val sizeInDp = with(density) { vertInPixels.toDp().value }
        sizeState.value = sizeInDp
    }
}
