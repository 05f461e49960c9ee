@file:OptIn(com.google.accompanist.pager.ExperimentalPagerApi::class)

package paywall.component

import com.google.accompanist.pager.PagerState

/**
 * Reads paywallStyle.currentPage on every call; no result is cached.
 */
class CarouselSlideSupplier(val paywallStyle: PagerState) : () -> Any? {
    override fun invoke(): Any? {
        return paywallStyle.currentPage
    }
}
