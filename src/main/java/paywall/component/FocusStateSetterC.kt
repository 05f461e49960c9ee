/*
 * Writes each focus event's isFocused flag into the shared Boolean state, so the state always
 * mirrors the latest event.
 */
package paywall.component

import androidx.compose.ui.focus.FocusState

import androidx.compose.runtime.MutableState

internal class FocusStateSetterC(
    val focusedState: MutableState<Boolean>
) : (FocusState) -> Unit {
    override fun invoke(focusState: FocusState) {
        focusedState.value = focusState.isFocused
    }
}
