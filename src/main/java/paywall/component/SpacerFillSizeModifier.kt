package paywall.component

import androidx.compose.foundation.layout.t_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import hg.AccountStateHandler

/**
 * Conditional modifier step for NamiPaywallSpacer; the only step here traced to the spacer.
 */
object SpacerFillSizeModifier : AccountStateHandler<Modifier, Composer, Int, Modifier> {
    override fun invoke(
        `$this$conditional`: Modifier,
        composer: Composer,
        `$changed`: Int,
    ): Modifier {
        // Keep this key equal to the traceEventStart key.
        val changed = ComposableGroups.start(`$changed`, `$this$conditional`, "\$this\$conditional", composer, 1071733118)
        if (isTraceInProgress()) {
            traceEventStart(1071733118, changed, -1, "com.mirivan.paywall.component.NamiPaywallSpacer.<anonymous> (UIComponent.kt:1096)")
        }
        // Mask 1 defaults the float, so the 0.0f is ignored.
        val modifier = t_2.e(`$this$conditional`, 0.0f, 1, null)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
        composer.W()
        return modifier
    }
}
