/*
 * Returns the IntOffset currently held in a shared Ref and ignores the Density argument.
 */
package paywall.component

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset

import kotlin.jvm.internal.Ref

internal class ReferenceOffsetThree(
    val offsetRef: Ref.ObjectRef<IntOffset?>
) : (Density) -> IntOffset {
    /**
     * The ref is read on each call, so later writes are seen; it must be non-null by then, or !!
     * throws.
     */
    override fun invoke(offset: Density): IntOffset = offsetRef.element!!
}
