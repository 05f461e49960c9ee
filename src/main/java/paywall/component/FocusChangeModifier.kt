/*
 * Attaches a focus listener that copies each focus change into focusedState; remember, keyed on
 * that state, reuses one FocusStateSetter until a different state object arrives.
 */
package paywall.component

import androidx.compose.runtime.MutableState

import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.onFocusChanged

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

class FocusChangeModifier(private val focusedState: MutableState<Boolean>) {
    @Composable
    operator fun invoke(modifier: Modifier): Modifier {
        return modifier.onFocusChanged(remember(focusedState) { FocusStateSetter(focusedState) })
    }
}
