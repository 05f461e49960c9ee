package insets

/** The insets, in pixels, that keep content clear of the system bars and cut-outs. */
data class SafeAreaInsets(val left: Int, val top: Int, val right: Int, val bottom: Int) {
    companion object {
        @JvmField val NONE = SafeAreaInsets(0, 0, 0, 0)
    }
}
