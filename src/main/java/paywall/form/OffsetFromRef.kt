/*
 * Wraps a Ref of IntOffset as a (Density) -> IntOffset that ignores density and returns the ref's
 * current element.
 */
package paywall.form

import androidx.compose.ui.unit.IntOffset

import androidx.compose.ui.unit.Density
import kotlin.jvm.internal.Ref

class OffsetFromRef(private val ref: Ref.ObjectRef<IntOffset>) : Function1<Density, IntOffset> {
    override fun invoke(density: Density): IntOffset {
        return offsetOf(density)
    }

    fun offsetOf(density: Density): IntOffset {
        // The element is read at call time, so later writes to the ref are seen. A null element
        // throws.
        return ref.element!!
    }
}
