package paywall2

import androidx.compose.ui.unit.Dp

import androidx.compose.foundation.layout.width
import androidx.compose.ui.unit.dp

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
        val widthPx = layoutCoordinates.size.width
        val width = with(density) { widthPx.toDp().value }
        val dpsPerColumn = 16f
        val columnWidth = dpsPerColumn + width

        // The state is rewritten only when the padded width compares greater, or the state equals
        // minWidth.
        if (Dp(columnWidth).compareTo(Dp(state.value)) > 0 ||
            Dp(state.value) == Dp(minWidth)
        ) {
            state.value = columnWidth
        }
    }
}
