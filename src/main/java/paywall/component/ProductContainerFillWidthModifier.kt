package paywall.component

import androidx.compose.foundation.layout.t_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import hg.AccountStateHandler

/**
 * Modifier step for a conditional inside NamiPaywallProductContainer, as named in the trace
 * string.
 */
object ProductContainerFillWidthModifier : AccountStateHandler<Modifier, Composer, Int, Modifier> {
    override fun invoke(
        `$this$conditional`: Modifier,
        composer: Composer,
        `$changed`: Int,
    ): Modifier {
        // Keep this key equal to the one passed to traceEventStart.
        val changed = ComposableGroups.start(`$changed`, `$this$conditional`, "\$this\$conditional", composer, 187945250)
        if (isTraceInProgress()) {
            traceEventStart(187945250, changed, -1, "com.mirivan.paywall.component.NamiPaywallProductContainer.<anonymous>.<anonymous> (UIComponent.kt:2576)")
        }
        // Mask 1 marks the float as defaulted, so the 0.0f is ignored.
        val modifier = t_2.c(`$this$conditional`, 0.0f, 1, null)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
        composer.W()
        return modifier
    }
}
