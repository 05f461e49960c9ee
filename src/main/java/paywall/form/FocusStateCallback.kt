package paywall.form

import androidx.compose.runtime.MutableState
import b1.n_2

/**
 * Copies focusState.a() into the shared flag on every focus change.
 */
class FocusStateCallback(private val state: MutableState<Boolean>) : (n_2) -> Unit {

    override fun invoke(focusState: n_2) {
        onFocusChanged(focusState)
    }

    fun onFocusChanged(focusState: n_2) {
        setFlagValue(state, focusState.a())
    }
}
