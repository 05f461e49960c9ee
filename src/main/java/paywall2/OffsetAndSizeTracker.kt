package paywall2

import S1.m_2
import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.Density

/**
 * Runs on every layout callback and overwrites both states each time, never accumulating.
 */
class OffsetAndSizeTracker(
    private val density: Density,
    private val minSizeState: MutableState<Float>,
    private val paddingState: MutableState<Float>,
) : (LayoutCoordinates) -> Unit {

    override fun invoke(
        coordinates: LayoutCoordinates,
    ) {
        // Both readings use the same coordinates.a(), so they stay consistent within one pass.
        val sizeDp = density.u0(m_2.g(coordinates.a()))
        setMinSizeDp(
            minSizeState,
            sizeDp,
        )
        val paddingDp = density.u0(m_2.f(coordinates.a()))
        setPaddingDp2(
            paddingState,
            paddingDp,
        )
    }
}
