package paywall.component

import androidx.compose.foundation.layout.t_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import hg.AccountStateHandler

/**
 * Second NamiPaywallContainer conditional that calls t_2.g, traced from a different source line
 * than ContainerFillHeightModifier.
 */
object ContainerFillHeightAltModifier : AccountStateHandler<Modifier, Composer, Int, Modifier> {
    override fun invoke(
        `$this$conditional`: Modifier,
        composer: Composer,
        `$changed`: Int,
    ): Modifier {
        // A negative key is valid here; it must equal the traceEventStart key.
        val changed = ComposableGroups.start(`$changed`, `$this$conditional`, "\$this\$conditional", composer, -1892172408)
        if (isTraceInProgress()) {
            traceEventStart(
                -1892172408,
                changed,
                -1,
                "com.mirivan.paywall.component.NamiPaywallContainer.<anonymous>.<anonymous> (UIComponent.kt:1984)"
            )
        }
        // Mask 1 defaults the float argument.
        val modifier = t_2.g(`$this$conditional`, 0.0f, 1, null)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
        composer.W()
        return modifier
    }
}
