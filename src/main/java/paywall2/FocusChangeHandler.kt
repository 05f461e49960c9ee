package paywall2

import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.onFocusChanged

import androidx.compose.runtime.MutableState

/**
 * Each event overwrites the flag with isFocused, so the last event wins.
 */
class FocusChangeHandler(
    private val state: MutableState<Boolean>,
) : (FocusState) -> Unit {

    override fun invoke(focusState: FocusState) {
        onFocusChanged(focusState)
    }

    fun onFocusChanged(
        newFocusState: FocusState,
    ) {
        state.value = newFocusState.isFocused
    }
}
