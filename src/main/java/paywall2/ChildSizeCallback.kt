package paywall2

import S1.m_2
import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.Density

internal class ChildSizeCallback(
    private val density: Density,
    private val widthState: MutableState<Float>,
    private val heightState: MutableState<Float>
) : (LayoutCoordinates) -> Unit {
    /**
     * Same conversion as ContainerSizeCallback: pixels divided by density, stored as dp floats.
     */
    override fun invoke(coordinates: LayoutCoordinates) {
        val widthPx = m_2.g(coordinates.size)
        val widthDp = with(density) { widthPx.toDp().value }
        setContainerSize(widthState, widthDp)

        val heightPx = m_2.f(coordinates.size)
        val heightDp = with(density) { heightPx.toDp().value }
        writeSize2(heightState, heightDp)
    }
}
