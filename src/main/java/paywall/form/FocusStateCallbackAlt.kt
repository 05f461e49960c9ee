package paywall.form

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

/**
 * Copies focusState.isFocused into the shared flag on every focus change.
 */
class FocusStateCallbackAlt(private val state: MutableState<Boolean>) : (FocusState) -> Unit {

    override fun invoke(focusState: FocusState) {
        onFocusChanged(focusState)
    }

    fun onFocusChanged(focusState: FocusState) {
        state.value = focusState.isFocused
    }
}
