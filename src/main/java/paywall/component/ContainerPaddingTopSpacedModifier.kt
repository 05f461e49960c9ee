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
 * Conditional modifier step for NamiPaywallContainer that supplies only the second float to q_2.m.
 */
object ContainerPaddingTopSpacedModifier : AccountStateHandler<Modifier, Composer, Int, Modifier> {
    override fun invoke(
        `$this$conditional`: Modifier,
        composer: Composer,
        `$changed`: Int,
    ): Modifier {
        // Same key as traceEventStart below.
        val changed = ComposableGroups.start(`$changed`, `$this$conditional`, "\$this\$conditional", composer, 199708484)
        if (isTraceInProgress()) {
            traceEventStart(199708484, changed, -1, "com.mirivan.paywall.component.NamiPaywallContainer.<anonymous>.<anonymous> (UIComponent.kt:1490)")
        }
        // Mask 13 is binary 1101: floats one, three and four take defaults, and the second gets
        // Length.of(1f).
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
