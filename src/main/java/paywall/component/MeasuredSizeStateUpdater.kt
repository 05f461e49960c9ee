/*
 * Layout callback that converts the measured pixel size into Dp through the held Density and
 * stores width and height in two separate states.
 */
package paywall.component

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset

class MeasuredSizeStateUpdater(
    private val density: Density,
    private val widthState: MutableState<Dp>,
    private val heightState: MutableState<Dp>
) : Function1<LayoutCoordinates, Unit> {
    override fun invoke(size: LayoutCoordinates) {
        // Pixels are divided by the density, so 300 px at density 2.0 is stored as 150 dp.
        widthState.value = with(density) { size.size.width.toDp() }
        heightState.value = with(density) { size.size.height.toDp() }
    }
}
