/*
 * Size provider that always returns the same Size2, with equality based on that size.
 */
package size

class FixedSizeProvider(
  private val size: Size2
) : SizeProvider {

  override suspend fun computeSize(): Size2 {
    return size
  }

  override fun equals(other: Any?): Boolean {
    return this === other || (other is FixedSizeProvider && size == other.size)
  }

  override fun hashCode(): Int {
    return size.hashCode()
  }

}
