package paywall2

import I6.g_2

/**
 * Reads slideState.k() on every call, so the index is never cached.
 */
internal class ActiveSlideIndexSupplier(
    private val slideState: g_2
) : () -> Int {
    override fun invoke(): Int {
        return slideState.k()
    }
}
