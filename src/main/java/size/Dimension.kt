/*
 * Models one side of a size as either undefined or a positive pixel count.
 */
package size

sealed class Dimension {
  object Undefined :Dimension() {
    override fun toString(): String {
      return "Dimension.Undefined"
    }
  }
  class Pixels(val px: Int) : Dimension() {

    init {
      // Zero or negative values throw IllegalArgumentException, so a Pixels instance always holds
      // at least one pixel.
      require(px > 0) { "px must be > 0." }
    }

    override fun equals(other: Any?): Boolean {
      return when {
        this === other -> true
        other !is Pixels -> false
        else -> px == other.px
      }
    }

    override fun hashCode(): Int {
      return px
    }

    override fun toString(): String {
      return "$px"
    }

  }

}
