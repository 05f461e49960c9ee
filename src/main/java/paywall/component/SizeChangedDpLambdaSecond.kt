/*
 * A callback that receives layout coordinates, converts the measured pixel width and height to dp
 * with the captured density, and writes them into two separate states.
 */
package paywall.component

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset

import androidx.compose.ui.unit.IntSize

internal class SizeChangedDpLambdaSecond(
    private val density: Density,
    private val widthState: MutableState<Dp>,
    private val heightState: MutableState<Dp>
) : Function1<LayoutCoordinates, Unit> {
    override fun invoke(size: LayoutCoordinates) {
        // Example: a 240 px height at density 3.0 stores 80.dp. Width and height are written as
        // two separate state updates.
        widthState.value = with(density) { size.size.width.toDp() }
        heightState.value = with(density) { size.size.height.toDp() }
    }
}
