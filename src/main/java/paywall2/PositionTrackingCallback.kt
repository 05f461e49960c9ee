package paywall2

import S1.m_2
import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.Density

internal class PositionTrackingCallback(
    private val density: Density,
    private val containerState: MutableState<Float>,
    private val sizeState: MutableState<Float>
) : (LayoutCoordinates) -> Unit {

    override fun invoke(layoutCoordinates: LayoutCoordinates) {
        // Height goes to containerState, width to sizeState, both converted from pixels through
        // density first.
        val heightPx = m_2.g(layoutCoordinates.a())
        containerState.setContainerSize(density.u0(heightPx))

        val widthPx = m_2.f(layoutCoordinates.a())
        sizeState.writeSize2(density.u0(widthPx))
    }
}
