package paywall.component

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

/**
 * Has no fields, so every call applies the same Max setting to the modifier it receives.
 */
internal class IntrinsicMaxModifier : (Modifier, Composer, Int) -> Modifier {
    override fun invoke(modifier: Modifier, composer: Composer, changed: Int): Modifier {
        ComposeLambdaSupport.startModifierGroup(changed, modifier, "\$this\$conditional", composer, 1874756728)
        val intrinsicModifier = androidx.compose.foundation.layout.k_2.a(modifier, p0.o_2.Max)
        composer.W()
        return intrinsicModifier
    }
}
