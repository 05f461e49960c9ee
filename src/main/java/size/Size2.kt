/*
 * Pairs a width and a height Dimension with value equality and destructuring. UNDEFINED is the
 * shared instance whose sides are both undefined.
 */
package size

class Size2(
  val width: Dimension,
  val height: Dimension
) {

  companion object {
    /**
     * Undefined size.
     */
    @JvmField
    val UNDEFINED = Size2(Dimension.Undefined, Dimension.Undefined)
  }

  operator fun component1(): Dimension = width

  operator fun component2(): Dimension = height

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is Size2) return false

    if (width != other.width) return false
    if (height != other.height) return false

    return true
  }

  override fun hashCode(): Int {
    var result: Int = width.hashCode()
    // Multiplying by 31 makes order matter, so swapped sizes usually hash differently.
    result = 31 * result + height.hashCode()
    return result
  }

  override fun toString(): String {
    return "Size(width=$width, height=$height)"
  }
}
