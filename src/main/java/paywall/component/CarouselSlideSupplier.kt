package paywall.component

import f6.PaywallStyle

/**
 * Reads paywallStyle.currentValue() on every call; no result is cached.
 */
class CarouselSlideSupplier(val paywallStyle: PaywallStyle) : () -> Any? {
    override fun invoke(): Any? {
        return paywallStyle.currentValue()
    }
}
