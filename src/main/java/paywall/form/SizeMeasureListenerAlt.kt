package paywall.form

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.Density

/**
 * Same writes as SizeMeasureListener, in the same order. Density is fixed at construction.
 */
class SizeMeasureListenerAlt(
    private val density: Density,
    private val spacingState: MutableState<Float>,
    private val sizeState: MutableState<Float>
) : (LayoutCoordinates) -> Unit {
    override fun invoke(coordinates: LayoutCoordinates) {
        val spacingInDp = density.u0(m_2.g(coordinates.a()))
        setSpacingValue(spacingState, spacingInDp)

        val sizeInDp = density.u0(m_2.f(coordinates.a()))
        setSizeValue(sizeState, sizeInDp)
    }
}
