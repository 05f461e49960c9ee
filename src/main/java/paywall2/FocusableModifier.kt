/*
 * Attaches a focus listener that writes each event's isFocused into the shared state, so
 * composables reading that state recompose.
 */
package paywall2

import androidx.compose.ui.focus.onFocusChanged

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

class FocusableModifier(
    private val state: MutableState<Boolean>,
) {

    @Composable
    fun applyFocusableModifier(
        modifier: Modifier
    ): Modifier {
        // Keyed on state, so one handler survives recompositions and is rebuilt only when a
        // different state object arrives.
        val onFocusChanged = remember(state) { FocusChangeHandler(state) }
        return modifier.onFocusChanged(
            onFocusChanged,
        )
    }
}
