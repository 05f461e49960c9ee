package paywall.component

import H1.Length
import androidx.compose.foundation.layout.q_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import hg.AccountStateHandler

/**
 * Conditional modifier step for NamiPaywallProductContainer that goes through q_2.k.
 */
object ProductContainerPaddingModifier : AccountStateHandler<Modifier, Composer, Int, Modifier> {
    override fun invoke(
        `$this$conditional`: Modifier,
        composer: Composer,
        `$changed`: Int,
    ): Modifier {
        // Key 109966856 must stay equal to the traceEventStart key.
        val changed = ComposableGroups.start(`$changed`, `$this$conditional`, "\$this\$conditional", composer, 109966856)
        if (isTraceInProgress()) {
            traceEventStart(
                109966856,
                changed,
                -1,
                "com.mirivan.paywall.component.NamiPaywallProductContainer.<anonymous>.<anonymous> (UIComponent.kt:2592)"
            )
        }
        // Mask 2 is binary 10: the second float takes its default, so only Length.of(1f) is passed
        // on.
        val modifier = q_2.k(`$this$conditional`, Length.of(1f), 0.0f, 2, null)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
        composer.W()
        return modifier
    }
}
