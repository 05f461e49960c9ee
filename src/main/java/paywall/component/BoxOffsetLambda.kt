/*
 * Returns the IntOffset the shared reference holds when invoked, ignoring density; a null element
 * throws.
 */
package paywall.component

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import kotlin.jvm.internal.Ref

internal class BoxOffsetLambda(
    private val layoutRef: Ref.ObjectRef<IntOffset>
) : Function1<Density, IntOffset> {
    override fun invoke(density: Density): IntOffset {
        return layoutRef.element!!
    }
}
