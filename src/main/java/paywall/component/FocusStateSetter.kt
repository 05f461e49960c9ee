/*
 * Focus callback that overwrites the boolean state with isFocused on every focus event it
 * receives.
 */
package paywall.component

import androidx.compose.ui.focus.FocusState

import androidx.compose.runtime.MutableState

class FocusStateSetter(private val focusState: MutableState<Boolean>) : Function1<FocusState, Unit> {
    override fun invoke(state: FocusState) {
        focusState.value = state.isFocused
    }
}
