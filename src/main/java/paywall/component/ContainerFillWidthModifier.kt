package paywall.component

import androidx.compose.foundation.layout.t_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import hg.AccountStateHandler

/**
 * Modifier step for a conditional inside NamiPaywallContainer, per the trace string.
 */
object ContainerFillWidthModifier : AccountStateHandler<Modifier, Composer, Int, Modifier> {
    override fun invoke(
        `$this$conditional`: Modifier,
        composer: Composer,
        `$changed`: Int,
    ): Modifier {
        // Key 1152171048 is repeated in traceEventStart; change both together.
        val changed = ComposableGroups.start(`$changed`, `$this$conditional`, "\$this\$conditional", composer, 1152171048)
        if (isTraceInProgress()) {
            traceEventStart(1152171048, changed, -1, "com.mirivan.paywall.component.NamiPaywallContainer.<anonymous>.<anonymous> (UIComponent.kt:1640)")
        }
        // With mask 1 the 0.0f is only a placeholder and the callee's default applies.
        val modifier = t_2.c(`$this$conditional`, 0.0f, 1, null)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
        composer.W()
        return modifier
    }
}
