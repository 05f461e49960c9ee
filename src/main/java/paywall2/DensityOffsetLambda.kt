/*
 * Turns a shared object ref into an offset function that returns whatever IntOffset the ref holds.
 */
package paywall2

import androidx.compose.ui.unit.IntOffset

import androidx.compose.ui.unit.Density
import kotlin.jvm.internal.Ref

class DensityOffsetLambda(
    private val offsetRef: Ref.ObjectRef<IntOffset>,
) : (Density) -> IntOffset {

    override fun invoke(density: Density): IntOffset {
        val offset = offset(density)
        return offset
    }

    fun offset(density: Density): IntOffset {
        // Read on every call, so later writes to the ref show up; a null element throws
        // NullPointerException.
        return offsetRef.element!!
    }
}
