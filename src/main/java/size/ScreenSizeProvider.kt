/*
 * Reports a square size taken from the device screen's display metrics.
 */
package size

import android.content.Context

class ScreenSizeProvider(
  private val context: Context
) : SizeProvider {

  override suspend fun computeSize(): Size2 {
    val displayMetrics = context.resources.displayMetrics
    // Uses the longer screen side for both edges, so a 1080×2340 screen yields 2340×2340; a
    // zero-sized display would make Pixels throw.
    val screenDimension = Dimension.Pixels(
      maxOf(
        displayMetrics.widthPixels,
        displayMetrics.heightPixels
      )
    )

    return Size2(
      screenDimension,
      screenDimension
    )
  }

  override fun equals(other: Any?): Boolean {
    return this === other || (other is ScreenSizeProvider && context == other.context)
  }

  override fun hashCode(): Int {
    return context.hashCode()
  }

}
