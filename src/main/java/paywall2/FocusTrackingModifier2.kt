package paywall2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.b_2
import b1.n_2

internal class FocusTrackingModifier2(
    private val state: MutableState<Boolean>
) {
    /**
     * The lambda is keyed on state, so a new state yields a new callback on recomposition.
     */
    @Composable
    fun applyFocusTracking2(modifier: Modifier): Modifier {
        // Focus tracking
        val onFocusChanged = remember(state) {
            { focusState: n_2 -> state.setLoaded(focusState.a()) }
        }
        return b_2.a(modifier, onFocusChanged)
    }
}
