/*
 * Converts a measured child's pixel size to dp and stores the width and height in two caller-owned
 * MutableState<Float> holders; it is a callback that takes LayoutCoordinates.
 */
package paywall2

import androidx.compose.foundation.layout.width
import androidx.compose.ui.unit.dp

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.Density

internal class ChildSizeCallback(
    private val density: Density,
    private val widthState: MutableState<Float>,
    private val heightState: MutableState<Float>
) : (LayoutCoordinates) -> Unit {
    override fun invoke(coordinates: LayoutCoordinates) {
        val widthPx = coordinates.size.width
        // toDp divides pixels by density, so 300 px at density 2.0 gives 150f.
        val widthDp = with(density) { widthPx.toDp().value }
        widthState.value = widthDp

        val heightPx = coordinates.size.height
        val heightDp = with(density) { heightPx.toDp().value }
        heightState.value = heightDp
    }
}
