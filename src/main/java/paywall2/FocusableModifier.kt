package paywall2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.b_2

class FocusableModifier(
    private val state: MutableState<Boolean>,
) {

    @Composable
    fun applyFocusableModifier(
        modifier: Modifier
    ): Modifier {
        // Keyed on state, so the handler survives recomposition and is rebuilt only for a new
        // state.
        val onFocusChanged = remember(state) { FocusChangeHandler(state) }
        return b_2.a(
            modifier,
            onFocusChanged,
        )
    }
}
