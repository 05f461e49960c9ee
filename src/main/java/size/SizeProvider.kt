package size

/** Gives a size (FixedSizeProvider, ScreenSizeProvider). */
interface SizeProvider {
  suspend fun computeSize(): Size2
}
