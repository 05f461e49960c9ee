/*
 * Supplies an offset lambda that ignores density and returns the IntOffset in a shared reference.
 */
package paywall2

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import kotlin.jvm.internal.Ref

internal class OffsetProvider(private val offsetRef: Ref.ObjectRef<IntOffset>) : (Density) -> IntOffset {
    override fun invoke(density: Density): IntOffset {
        // Reads the reference on every call, so later writes are seen. A null element throws
        // NullPointerException.
        return offsetRef.element!!
    }
}
