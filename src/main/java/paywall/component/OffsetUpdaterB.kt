/*
 * A layout-coordinates callback that converts the measured pixel size to Dp using the captured
 * density. It stores the width in xOffsetState and the height in yOffsetState.
 */
package paywall.component

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset

internal class OffsetUpdaterB(
    val density: Density,
    val xOffsetState: MutableState<Dp>,
    val yOffsetState: MutableState<Dp>
) : (LayoutCoordinates) -> Unit {
    /**
     * For example, a 300 by 120 px layout at density 2.0 stores 150.dp and 60.dp.
     */
    override fun invoke(it: LayoutCoordinates) {
        // Converts both parts of the measured size to Dp values.
        xOffsetState.value = with(density) { it.size.width.toDp() }
        yOffsetState.value = with(density) { it.size.height.toDp() }
    }
}
