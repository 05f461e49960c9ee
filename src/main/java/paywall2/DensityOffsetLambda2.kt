/*
 * Exposes a shared object ref as an offset function that yields the ref's current IntOffset when
 * invoked.
 */
package paywall2

import androidx.compose.ui.unit.IntOffset

import androidx.compose.ui.unit.Density
import kotlin.jvm.internal.Ref

class DensityOffsetLambda2(
    private val offsetRef: Ref.ObjectRef<IntOffset>,
) : (Density) -> IntOffset {

    override fun invoke(density: Density): IntOffset {
        val offset = offset(density)
        return offset
    }

    fun offset(density: Density): IntOffset {
        // The ref is read fresh on each call rather than captured once; an unset element throws
        // NullPointerException.
        return offsetRef.element!!
    }
}
