package paywall2

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import kotlin.jvm.internal.Ref

// Supplies the offset held in the captured reference, which must be set by then.
private class ProductContainerOffsetDensityLambda(
  private val k: Ref.ObjectRef<IntOffset?>
) : (Density) -> IntOffset {
  /**
   * Density is unused; throws NullPointerException if the offset was never set.
   */
  override fun invoke(density: Density): IntOffset = k.element!!
}
