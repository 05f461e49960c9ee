/*
 * Copies whether the modified element is focused into the given Boolean state on every focus
 * change.
 */
package paywall2

import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.onFocusChanged

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

internal class FocusTrackingModifier2(
    private val state: MutableState<Boolean>
) {
    /**
     * Remembering keyed on state keeps one callback across recompositions and creates a new one
     * only for a new state object.
     */
    @Composable
    fun applyFocusTracking2(modifier: Modifier): Modifier {
        // Focus tracking
        val onFocusChanged = remember(state) {
            { focusState: FocusState -> state.value = focusState.isFocused }
        }
        return modifier.onFocusChanged(onFocusChanged)
    }
}
