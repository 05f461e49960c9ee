/*
 * Names the event types of the server-side ads player: each is an EventTypeImpl keyed by a
 * lowercase name and bound to the event class its listeners receive.
 */
package eventtypes

import com.valsafen.android.api.ads.theoads.event.InterstitialErrorEvent
import com.valsafen.android.api.ads.theoads.event.TheoAdsErrorEvent
import com.valsafen.android.api.event.EventType
import com.valsafen.android.internal.ads.theoads.event.InterstitialAddEvent
import com.valsafen.android.internal.ads.theoads.event.InterstitialBeginEvent
import com.valsafen.android.internal.ads.theoads.event.InterstitialEndEvent
import com.valsafen.android.internal.event2.EventTypeImpl

/** The types of the server-side ads' interstitial and error events. */
object TheoAdsEventTypes {
    @JvmField val ADD_INTERSTITIAL: EventType<InterstitialAddEvent> = EventTypeImpl("addinterstitial")
    @JvmField val INTERSTITIAL_BEGIN: EventType<InterstitialBeginEvent> = EventTypeImpl("interstitialbegin")
    @JvmField val INTERSTITIAL_END: EventType<InterstitialEndEvent> = EventTypeImpl("interstitialend")
    /**
     * Interstitial errors have a type of their own, apart from THEOADS_ERROR with its "error" key.
     */
    @JvmField val INTERSTITIAL_ERROR: EventType<InterstitialErrorEvent> = EventTypeImpl("interstitialerror")
    @JvmField val THEOADS_ERROR: EventType<TheoAdsErrorEvent> = EventTypeImpl("error")
}
