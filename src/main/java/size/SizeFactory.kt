/*
 * Helpers that create pixel sizes and test for the undefined size.
 */
package size

fun ofPixels(width: Int, height: Int): Size2 {
  return Size2(
    Dimension.Pixels(width),
    Dimension.Pixels(height)
  )
}

fun isUndefined(size: Size2): Boolean {
  return size == Size2.UNDEFINED
}
