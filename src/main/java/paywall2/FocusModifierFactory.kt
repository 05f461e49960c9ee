/*
 * Adds a focus-change handler to a modifier; the handler is built from a shared loaded-state
 * holder.
 */
package paywall2

import androidx.compose.ui.focus.onFocusChanged

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

internal class FocusModifierFactory(
    private val loadedState: MutableState<Boolean>
) {
    /**
     * remember keyed on loadedState keeps one handler across recompositions. It builds a new
     * handler only when a different state object is passed.
     */
    @Composable
    fun wrapModifier(modifier: Modifier): Modifier =
        modifier.onFocusChanged(remember(loadedState) { FocusChangeHandler(loadedState) })
}
