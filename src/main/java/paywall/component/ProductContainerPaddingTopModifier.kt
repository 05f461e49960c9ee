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
 * Conditional modifier step for NamiPaywallProductContainer that sets one float through q_2.m.
 */
object ProductContainerPaddingTopModifier : AccountStateHandler<Modifier, Composer, Int, Modifier> {
    override fun invoke(
        `$this$conditional`: Modifier,
        composer: Composer,
        `$changed`: Int,
    ): Modifier {
        // Same key as traceEventStart; keep the two matched.
        val changed = ComposableGroups.start(`$changed`, `$this$conditional`, "\$this\$conditional", composer, 390950063)
        if (isTraceInProgress()) {
            traceEventStart(
                390950063,
                changed,
                -1,
                "com.mirivan.paywall.component.NamiPaywallProductContainer.<anonymous>.<anonymous> (UIComponent.kt:2595)"
            )
        }
        // Mask 13 is binary 1101: floats one, three and four take defaults, and only the second,
        // Length.of(1f), is used.
        val modifier =
            q_2.m(
                `$this$conditional`,
                0.0f,
                Length.of(1f),
                0.0f,
                0.0f,
                13,
                null
            )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
        composer.W()
        return modifier
    }
}
