package insets

/** The insets, in pixels, that keep content clear of the system bars and cut-outs. */
data class SafeAreaInsets(val left: Int, val top: Int, val right: Int, val bottom: Int) {
    companion object {
        @JvmField val NONE = SafeAreaInsets(0, 0, 0, 0)

        fun of(left: Int, top: Int, right: Int, bottom: Int) = SafeAreaInsets(left, top, right, bottom)

        /** The larger inset of each side. */
        fun merge(a: SafeAreaInsets, b: SafeAreaInsets) =
            SafeAreaInsets(maxOf(a.left, b.left), maxOf(a.top, b.top), maxOf(a.right, b.right), maxOf(a.bottom, b.bottom))
    }
}
