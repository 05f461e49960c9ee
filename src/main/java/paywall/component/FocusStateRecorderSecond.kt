/*
 * A focus-change callback that writes isFocused into the given MutableState; composables that read
 * the state recompose on each change.
 */
package paywall.component

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

internal class FocusStateRecorderSecond(
    private val focusedState: MutableState<Boolean>
) : Function1<FocusState, Unit> {
    override fun invoke(focusState: FocusState) {
        focusedState.value = focusState.isFocused
    }
}
