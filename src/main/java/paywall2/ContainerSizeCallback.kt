package paywall2

import S1.m_2
import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.Density

/**
 * Writes the layout's pixel size into two states as dp floats, converting each axis with the given
 * density.
 */
internal class ContainerSizeCallback(
    private val density: Density,
    private val widthState: MutableState<Float>,
    private val heightState: MutableState<Float>
) : (LayoutCoordinates) -> Unit {
    override fun invoke(coordinates: LayoutCoordinates) {
        val widthPx = m_2.g(coordinates.size)
        // Stores dp rather than pixels: at density 2.0, 300 px becomes 150f.
        val widthDp = with(density) { widthPx.toDp().value }
        setContainerSize(widthState, widthDp)

        val heightPx = m_2.f(coordinates.size)
        val heightDp = with(density) { heightPx.toDp().value }
        writeSize2(heightState, heightDp)
    }
}
