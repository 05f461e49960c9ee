package paywall.component

import androidx.compose.foundation.layout.t_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import hg.AccountStateHandler

/**
 * Conditional modifier step for NamiPaywallContainer with t_2.e, traced at UIComponent.kt:2271.
 */
object ContainerFillSizeLateModifier : AccountStateHandler<Modifier, Composer, Int, Modifier> {
    override fun invoke(
        `$this$conditional`: Modifier,
        composer: Composer,
        `$changed`: Int,
    ): Modifier {
        val changed = ComposableGroups.start(`$changed`, `$this$conditional`, "\$this\$conditional", composer, 1626305346)
        // Trace events are built only while a trace is in progress.
        if (isTraceInProgress()) {
            traceEventStart(
                1626305346,
                changed,
                -1,
                "com.mirivan.paywall.component.NamiPaywallContainer.<anonymous>.<anonymous> (UIComponent.kt:2271)"
            )
        }
        // Mask 1 defaults the float argument, so the 0.0f goes unused.
        val modifier = t_2.e(`$this$conditional`, 0.0f, 1, null)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
        composer.W()
        return modifier
    }
}
