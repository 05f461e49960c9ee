/*
 * Mirrors the focus of the modified element into a Boolean state that other code can read.
 */
package paywall2

import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.onFocusChanged

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

internal class FocusTrackingModifier(
    private val state: MutableState<Boolean>
) {
    /**
     * The callback is remembered per state object, so recompositions reuse it until another state
     * instance arrives.
     */
    @Composable
    fun applyFocusTracking(modifier: Modifier): Modifier {
        // Focus tracking
        val onFocusChanged = remember(state) {
            { focusState: FocusState -> state.value = focusState.isFocused }
        }
        return modifier.onFocusChanged(onFocusChanged)
    }
}
