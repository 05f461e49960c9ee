package paywall2

import androidx.compose.runtime.MutableState
import b1.n_2

internal class FocusChangeHandler(
    private val loadedState: MutableState<Boolean>
) : (n_2) -> Unit {
    override fun invoke(focusState: n_2) {
        onFocusChanged(focusState)
    }

    private fun onFocusChanged(focusState: n_2) {
        // Every focus event overwrites loadedState, so it follows the latest focusState.a().
        setLoaded(loadedState, focusState.a())
    }
}
