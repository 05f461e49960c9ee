/*
 * Event-name constants passed as eventName to MessageBus methods.
 */
package com.evrazo.media.shared.services

object MessageBusEvents {
    const val HAS_DATA = "has-data"
    const val MARKET_SELECTION_CLICK = "market-selection:click"
    const val CTA_OFFER_DISMISS_CLICK = "cta-offer-dismiss-click"
    const val CTA_OFFER_LINK_CLICK = "cta-offer-link-click"
}
