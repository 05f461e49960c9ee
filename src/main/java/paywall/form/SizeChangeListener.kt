/*
 * Acts as a layout callback that turns an element's measured pixel size into Dp and stores it in
 * two mutable states.
 */
package paywall.form

import androidx.compose.foundation.layout.width
import androidx.compose.ui.unit.dp

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

internal class SizeChangeListener(
    private val density: Density,
    private val spacingState: MutableState<Dp>,
    private val sizeState: MutableState<Dp>
) : (LayoutCoordinates) -> Unit {
    override fun invoke(coords: LayoutCoordinates) {
        // Width goes into spacingState and is converted with the captured density, so 300 px at
        // density 2 becomes 150 dp.
        spacingState.value = with(density) { coords.size.width.toDp() }
        // Height goes into sizeState, and each layout pass overwrites both stored values.
        sizeState.value = with(density) { coords.size.height.toDp() }
    }
}
