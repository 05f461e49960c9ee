package paywall.component

import D0.h0_2

class FocusStateSetter(private val focusState: h0_2) : Function1<V0.l_2, Unit> {
    override fun invoke(state: V0.l_2) {
        // Each callback overwrites the state, so it always holds the latest value.
        focusState.value = state.a()
    }
}
