package paywall.form

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.Density

/**
 * Density is captured at construction, so a changed density needs a new listener.
 */
class SizeMeasureListener(
    private val density: Density,
    private val spacingState: MutableState<Float>,
    private val sizeState: MutableState<Float>
) : (LayoutCoordinates) -> Unit {
    override fun invoke(coordinates: LayoutCoordinates) {
        // Both values are read from the same coordinates.a() result.
        val conversionData = m_2.g(coordinates.a())
        val vertInPixels = m_2.f(coordinates.a())

        val spacingInDp = density.u0(conversionData)
        setSpacingValue(spacingState, spacingInDp)

        val sizeInDp = density.u0(vertInPixels)
        setSizeValue(sizeState, sizeInDp)
    }
}
