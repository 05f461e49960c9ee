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
 * Conditional modifier step for NamiPaywallContainer that supplies only the fourth float to q_2.m.
 */
object ContainerPaddingBottomModifier : AccountStateHandler<Modifier, Composer, Int, Modifier> {
    override fun invoke(
        `$this$conditional`: Modifier,
        composer: Composer,
        `$changed`: Int,
    ): Modifier {
        // Key -1720672003 must equal the traceEventStart key.
        val changed = ComposableGroups.start(`$changed`, `$this$conditional`, "\$this\$conditional", composer, -1720672003)
        if (isTraceInProgress()) {
            traceEventStart(-1720672003, changed, -1, "com.mirivan.paywall.component.NamiPaywallContainer.<anonymous>.<anonymous> (UIComponent.kt:1493)")
        }
        // Mask 7 is binary 0111: the first three floats take defaults, and only Length.of(1f) in
        // fourth place applies.
        val modifier =
            q_2.m(
                `$this$conditional`,
                0.0f,
                0.0f,
                0.0f,
                Length.of(1f),
                7,
                null
            )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
        composer.W()
        return modifier
    }
}
