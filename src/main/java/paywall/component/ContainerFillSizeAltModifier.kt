package paywall.component

import androidx.compose.foundation.layout.t_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import hg.AccountStateHandler

/**
 * Conditional modifier step for NamiPaywallContainer built with t_2.e, traced at
 * UIComponent.kt:1286.
 */
object ContainerFillSizeAltModifier : AccountStateHandler<Modifier, Composer, Int, Modifier> {
    override fun invoke(
        `$this$conditional`: Modifier,
        composer: Composer,
        `$changed`: Int,
    ): Modifier {
        // This key is shared with traceEventStart; keep the two equal.
        val changed = ComposableGroups.start(`$changed`, `$this$conditional`, "\$this\$conditional", composer, 1869157121)
        if (isTraceInProgress()) {
            traceEventStart(1869157121, changed, -1, "com.mirivan.paywall.component.NamiPaywallContainer.<anonymous>.<anonymous> (UIComponent.kt:1286)")
        }
        // Mask 1 defaults the float, so the 0.0f is ignored.
        val modifier = t_2.e(`$this$conditional`, 0.0f, 1, null)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
        // Runs after the trace ends and before returning.
        composer.W()
        return modifier
    }
}
