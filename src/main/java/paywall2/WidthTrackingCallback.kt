package paywall2

import S1.e_2
import S1.m_2
import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.Density

// Layout callback that updates the tracked width
internal class WidthTrackingCallback(
    private val density: Density,
    private val minWidth: Float,
    private val state: MutableState<Float>
) : (LayoutCoordinates) -> Unit {

    override fun invoke(layoutCoordinates: LayoutCoordinates) {
        // The pixel width is converted through density, then 16 is added, so 100 becomes 116.
        val widthPx = m_2.f(layoutCoordinates.a())
        val width = density.u0(widthPx)
        val dpsPerColumn = e_2.f(16f)
        val columnWidth = e_2.f(dpsPerColumn + width)

        // The state is rewritten only when the padded width compares greater, or e_2.h holds
        // against minWidth.
        if (e_2.e(columnWidth, state.getDpState()) > 0 ||
            e_2.h(state.getDpState(), minWidth)
        ) {
            state.setDpState(columnWidth)
        }
    }
}
