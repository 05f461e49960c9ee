package paywall2

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import kotlin.jvm.internal.Ref

// Supplies the offset held in the captured reference, which must be set by then.
private class OffsetDensityLambda(
  private val k: Ref.ObjectRef<IntOffset?>
) : (Density) -> IntOffset {
  /**
   * Density is ignored; throws NullPointerException if the reference is still null.
   */
  override fun invoke(density: Density): IntOffset = k.element!!
}
