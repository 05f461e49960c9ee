package paywall.component

import D0.ActiveState
import V0.FocusState

/**
 * Overwrites the shared focus state on every focus change event.
 */
internal class FocusStateRecorderSecond(
    private val focusedState: ActiveState<Boolean>
) : Function1<FocusState, Unit> {
    override fun invoke(focusState: FocusState) {
        focusedState.value = focusState.a()
    }
}
