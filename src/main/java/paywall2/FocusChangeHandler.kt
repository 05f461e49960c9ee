package paywall2

import androidx.compose.runtime.MutableState
import b1.n_2

/**
 * Each event overwrites the flag with n_2.a(), so the last event wins.
 */
class FocusChangeHandler(
    private val state: MutableState<Boolean>,
) : (n_2) -> Unit {

    override fun invoke(focusState: n_2) {
        onFocusChanged(focusState)
    }

    fun onFocusChanged(
        newFocusState: n_2,
    ) {
        setEnabledFlag(
            state = state,
            newValue = newFocusState.a(),
        )
    }
}
