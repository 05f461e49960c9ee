package paywall.component

import androidx.compose.foundation.layout.width
import androidx.compose.ui.unit.IntSize

import D0.ActiveState
import H1.Density
import H1.Dp
import H1.IntSize
import m1.LayoutCoordinates

/**
 * Writes both dimensions each time the callback runs, so the states always hold the latest size.
 */
internal class SizeChangedDpLambda(
    private val density: Density,
    private val widthState: ActiveState<Dp>,
    private val heightState: ActiveState<Dp>
) : Function1<LayoutCoordinates, Unit> {
    override fun invoke(size: LayoutCoordinates) {
        // Width is stored first, then height, each from the same coordinates.
        widthState.value = density.j0(IntSize.g(size.m()))
        heightState.value = density.j0(IntSize.f(size.m()))
    }
}
