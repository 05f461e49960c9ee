/*
 * Converts the container's measured pixel size to dp and writes the width and height into two
 * caller-owned MutableState<Float> holders; it is a callback that takes LayoutCoordinates.
 */
package paywall2

import androidx.compose.foundation.layout.width
import androidx.compose.ui.unit.dp

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.Density

internal class ContainerSizeCallback(
    private val density: Density,
    private val widthState: MutableState<Float>,
    private val heightState: MutableState<Float>
) : (LayoutCoordinates) -> Unit {
    override fun invoke(coordinates: LayoutCoordinates) {
        val widthPx = coordinates.size.width
        // For example, 720 px wide at density 3.0 stores 240f in widthState.
        val widthDp = with(density) { widthPx.toDp().value }
        widthState.value = widthDp

        val heightPx = coordinates.size.height
        val heightDp = with(density) { heightPx.toDp().value }
        heightState.value = heightDp
    }
}
