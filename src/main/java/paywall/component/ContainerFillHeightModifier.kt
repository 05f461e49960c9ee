package paywall.component

import androidx.compose.foundation.layout.t_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import hg.AccountStateHandler

/**
 * Conditional modifier step for NamiPaywallContainer; unlike the width steps it calls t_2.g.
 */
object ContainerFillHeightModifier : AccountStateHandler<Modifier, Composer, Int, Modifier> {
    override fun invoke(
        `$this$conditional`: Modifier,
        composer: Composer,
        `$changed`: Int,
    ): Modifier {
        val changed = ComposableGroups.start(`$changed`, `$this$conditional`, "\$this\$conditional", composer, 1873373558)
        // The trace calls run only while a trace is in progress.
        if (isTraceInProgress()) {
            traceEventStart(
                1873373558,
                changed,
                -1,
                "com.mirivan.paywall.component.NamiPaywallContainer.<anonymous>.<anonymous> (UIComponent.kt:1978)"
            )
        }
        // Mask 1 leaves the float at its default, so 0.0f is not used.
        val modifier = t_2.g(`$this$conditional`, 0.0f, 1, null)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
        composer.W()
        return modifier
    }
}
