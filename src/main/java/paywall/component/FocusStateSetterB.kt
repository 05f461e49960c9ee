package paywall.component

import D0.h0_2

internal class FocusStateSetterB(
    val focusedState: h0_2
) : (V0.l_2) -> Unit {
    override fun invoke(focusState: V0.l_2) {
        // Overwrites the state on every call; the last reported value wins.
        focusedState.value = focusState.a()
    }
}
