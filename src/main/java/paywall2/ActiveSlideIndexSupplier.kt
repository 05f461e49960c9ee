package paywall2

import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState

/**
 * Reads slideState.currentPage on every call, so the index is never cached.
 */
@OptIn(ExperimentalPagerApi::class)
internal class ActiveSlideIndexSupplier(
    private val slideState: PagerState
) : () -> Int {
    override fun invoke(): Int {
        return slideState.currentPage
    }
}
