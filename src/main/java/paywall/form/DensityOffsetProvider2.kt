/*
 * Returns the IntOffset held in a shared reference each time Compose asks for an offset.
 */
package paywall.form

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import kotlin.jvm.internal.Ref

internal class DensityOffsetProvider2(private val ref: Ref.ObjectRef<IntOffset?>) : (Density) -> IntOffset {
    override fun invoke(density: Density): IntOffset = invokeOffset(density)
    /**
     * The reference must already hold an offset, because a null element throws here.
     */
    fun invokeOffset(density: Density): IntOffset = ref.element!!
}
