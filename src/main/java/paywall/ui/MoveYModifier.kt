package paywall.ui

import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import com.mirivan.api.model.component.BasePaywallComponent
import composegroups.GroupTracing
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Lambda

/** Y-axis move offset. */
internal class MoveYModifier(
    private val component: BasePaywallComponent,
    private val focused: Boolean,
    private val deviceWidth: Float,
) : Lambda<Modifier>(3), Function3<Modifier, Composer, Int, Modifier> {

    override fun invoke(p1: Modifier, p2: Composer, p3: Int): Modifier {
        return applyMoveY(p1, p2, p3)
    }

    fun applyMoveY(modifier: Modifier, composer: Composer, i: Int): Modifier {
        // Opens this lambda's composer group; true when tracing is active.
        if (GroupTracing.startGroup(modifier, "\$this\$conditional", composer, 521785086)) {
            traceEventStart(
                521785086, i, -1,
                "com.mirivan.paywall.component.utils.setMoveXAndMoveY.<anonymous>.<anonymous>.<anonymous> (UIUtils.kt:478)",
            )
        }
        // Recomputed on each call from moveY, focus and deviceWidth, so the offset can differ
        // between focused and unfocused states.
        val moveYDp = getMoveValueDp(this.component.moveY, this.focused, this.deviceWidth, composer, 8)
        // The offset moves placement only; measured size and sibling layout stay unchanged, and
        // the x offset stays at zero.
        val result = modifier.offset(y = moveYDp)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
        composer.Y()
        return result
    }
}
