package paywall.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import com.mirivan.api.model.component.BasePaywallComponent
import composegroups.GroupTracing
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Lambda
import layers.withZIndex

/** Applies z-index; without one the component goes on top. */
internal class ZIndexModifier(
    private val component: BasePaywallComponent,
) : Lambda<Modifier>(3), Function3<Modifier, Composer, Int, Modifier> {

    override fun invoke(p1: Modifier, p2: Composer, p3: Int): Modifier {
        return applyZIndex(p1, p2, p3)
    }

    fun applyZIndex(modifier: Modifier, composer: Composer, i: Int): Modifier {
        // Opens this lambda's composer group; true when tracing is active.
        if (GroupTracing.startGroup(modifier, "\$this\$conditional", composer, 1462315788)) {
            traceEventStart(
                1462315788, i, -1,
                "com.mirivan.paywall.component.utils.setMoveXAndMoveY.<anonymous>.<anonymous>.<anonymous> (UIUtils.kt:472)",
            )
        }
        val zIndex = this.component.zIndex
        // A null zIndex becomes Float.MAX_VALUE, so a component without one is layered above
        // siblings that set any finite value. Only null is replaced; an explicit zero is kept.
        val result = modifier.withZIndex(zIndex ?: Float.MAX_VALUE)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
        composer.Y()
        return result
    }
}
