package paywall.component

import androidx.compose.foundation.layout.k_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import hg.AccountStateHandler
import p0.IntrinsicMeasure

/**
 * Conditional modifier step for NamiPaywallContainer passing IntrinsicMeasure.Min to k_2.b.
 */
object ContainerMinIntrinsicWidthModifier : AccountStateHandler<Modifier, Composer, Int, Modifier> {
    override fun invoke(
        `$this$conditional`: Modifier,
        composer: Composer,
        `$changed`: Int,
    ): Modifier {
        val changed = ComposableGroups.start(`$changed`, `$this$conditional`, "\$this\$conditional", composer, 556694575)
        // Skipped when no trace is running, so normal composition builds no trace event.
        if (isTraceInProgress()) {
            traceEventStart(
                556694575,
                changed,
                -1,
                "com.mirivan.paywall.component.NamiPaywallContainer.<anonymous>.<anonymous> (UIComponent.kt:1987)"
            )
        }
        // No default mask here: both arguments are passed explicitly.
        val modifier = k_2.b(`$this$conditional`, IntrinsicMeasure.Min)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
        composer.W()
        return modifier
    }
}
