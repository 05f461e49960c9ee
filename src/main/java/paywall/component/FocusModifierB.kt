package paywall.component

import D0.h0_2
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

internal class FocusModifierB(
    val focusedState: h0_2
) : (Modifier, Composer, Int) -> Modifier {
    override fun invoke(modifier: Modifier, composer: Composer, changed: Int): Modifier {
        ComposeLambdaSupport.startModifierGroup(changed, modifier, "\$this\$conditional", composer, 1106357647)
        // Remembers one focus callback per state instance.
        composer.L(1157296644)
        val stateChanged = composer.q(focusedState)
        var focusSetter = composer.M()
        // A new setter is stored when the state object changes or the slot is empty.
        if (stateChanged || focusSetter === Composer.Empty) {
            focusSetter = FocusStateSetterB(focusedState)
            composer.F(focusSetter)
        }
        composer.W()
        // The cast relies on this slot only ever holding the setter stored above.
        @Suppress("UNCHECKED_CAST")
        val focusModifier = androidx.compose.ui.focus.b_2.a(modifier, focusSetter as (V0.l_2) -> Unit)
        composer.W()
        return focusModifier
    }
}
