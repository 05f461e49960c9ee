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
 * Conditional modifier step for NamiPaywallContainer using q_2.k with one explicit length.
 */
object ContainerPaddingTopModifier : AccountStateHandler<Modifier, Composer, Int, Modifier> {
    override fun invoke(
        `$this$conditional`: Modifier,
        composer: Composer,
        `$changed`: Int,
    ): Modifier {
        // Key 2048481419 is shared with traceEventStart.
        val changed = ComposableGroups.start(`$changed`, `$this$conditional`, "\$this\$conditional", composer, 2048481419)
        if (isTraceInProgress()) {
            traceEventStart(2048481419, changed, -1, "com.mirivan.paywall.component.NamiPaywallContainer.<anonymous>.<anonymous> (UIComponent.kt:1487)")
        }
        // Mask 2, binary 10, defaults the second float; Length.of(1f) is the only value used.
        val modifier = q_2.k(`$this$conditional`, Length.of(1f), 0.0f, 2, null)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
        composer.W()
        return modifier
    }
}
