package paywall2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.b_2
import b1.n_2

internal class FocusTrackingModifier(
    private val state: MutableState<Boolean>
) {
    /**
     * Remembered per state, so recomposition reuses the same callback unless a different state is
     * passed.
     */
    @Composable
    fun applyFocusTracking(modifier: Modifier): Modifier {
        // Focus tracking
        val onFocusChanged = remember(state) {
            { focusState: n_2 -> state.setLoaded(focusState.a()) }
        }
        return b_2.a(modifier, onFocusChanged)
    }
}
