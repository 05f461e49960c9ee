/*
 * Given layout coordinates, converts the node's pixel width and height to dp and stores them in
 * two shared states.
 */
package paywall2

import androidx.compose.foundation.layout.padding

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.Density

class OffsetAndSizeTracker(
    private val density: Density,
    private val minSizeState: MutableState<Float>,
    private val paddingState: MutableState<Float>,
) : (LayoutCoordinates) -> Unit {

    override fun invoke(
        coordinates: LayoutCoordinates,
    ) {
        // Pixels divided by density give dp: a width of 300 px at density 2.0 yields 150f for
        // minSizeState.
        val sizeDp = with(density) { coordinates.size.width.toDp().value }
        minSizeState.value = sizeDp
        // Height is converted the same way, e.g. 48 px at density 3.0 gives 16f.
        val paddingDp = with(density) { coordinates.size.height.toDp().value }
        paddingState.value = paddingDp
    }
}
