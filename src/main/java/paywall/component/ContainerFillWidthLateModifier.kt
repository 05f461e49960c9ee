package paywall.component

import androidx.compose.foundation.layout.t_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import hg.AccountStateHandler

/**
 * Conditional modifier step for NamiPaywallContainer with t_2.c, traced at UIComponent.kt:1289.
 */
object ContainerFillWidthLateModifier : AccountStateHandler<Modifier, Composer, Int, Modifier> {
    override fun invoke(
        `$this$conditional`: Modifier,
        composer: Composer,
        `$changed`: Int,
    ): Modifier {
        // Key 1860551034 must match the traceEventStart key.
        val changed = ComposableGroups.start(`$changed`, `$this$conditional`, "\$this\$conditional", composer, 1860551034)
        if (isTraceInProgress()) {
            traceEventStart(1860551034, changed, -1, "com.mirivan.paywall.component.NamiPaywallContainer.<anonymous>.<anonymous> (UIComponent.kt:1289)")
        }
        // Mask 1 leaves the float at its default.
        val modifier = t_2.c(`$this$conditional`, 0.0f, 1, null)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
        // Called on every path once tracing has ended.
        composer.W()
        return modifier
    }
}
