/*
 * Declares the events of the player's ads and their types. Each event interface names itself as
 * its own type parameter, so an EventType<T> fixes which interface a listener receives. Events
 * about a single ad carry the ad, and events about a break carry the break; both are nullable.
 * AdsEventTypes gives each of the 18 event interfaces one EventTypeImpl with a lowercase name, and
 * listeners are added by these fields.
 */
package com.valsafen.android.api.event.ads

import com.valsafen.android.api.ads.Ad
import com.valsafen.android.api.ads.AdBreak
import com.valsafen.android.api.event.Event
import com.valsafen.android.api.event.EventType
import com.valsafen.android.internal.event2.EventTypeImpl

/** An event of the player's ads. */
interface AdsEvent<E> : Event<E>

/** An ads event about one ad. */
interface SingleAdEvent<E> : AdsEvent<E> {
    /**
     * Nullable, so a listener must handle an event that carries no ad.
     */
    val ad: Ad?
}

/** An ads event about an ad break. */
interface AdBreakEvent<E> : AdsEvent<E> {
    val adBreak: AdBreak?
}

/**
 * Each interface below passes itself as E, so Event<E> ties an event instance to its own
 * interface.
 */
interface AddAdEvent : SingleAdEvent<AddAdEvent>
interface AdBeginEvent : SingleAdEvent<AdBeginEvent>
interface AdEndEvent : SingleAdEvent<AdEndEvent>
interface AdSkipEvent : SingleAdEvent<AdSkipEvent>
interface AdLoadedEvent : SingleAdEvent<AdLoadedEvent>
interface AdImpressionEvent : SingleAdEvent<AdImpressionEvent>
interface AdFirstQuartileEvent : SingleAdEvent<AdFirstQuartileEvent>
interface AdMidpointEvent : SingleAdEvent<AdMidpointEvent>
interface AdThirdQuartileEvent : SingleAdEvent<AdThirdQuartileEvent>
interface AdTappedEvent : SingleAdEvent<AdTappedEvent>
interface AdClickedEvent : SingleAdEvent<AdClickedEvent>
interface AdErrorEvent : SingleAdEvent<AdErrorEvent> {
    val error: String?
}

interface AddAdBreakEvent : AdBreakEvent<AddAdBreakEvent>
interface RemoveAdBreakEvent : AdBreakEvent<RemoveAdBreakEvent>
/**
 * RemoveAdEvent carries an ad break, not an ad: it extends AdBreakEvent, so its listeners read
 * adBreak.
 */
interface RemoveAdEvent : AdBreakEvent<RemoveAdEvent>
interface AdBreakBeginEvent : AdBreakEvent<AdBreakBeginEvent>
interface AdBreakEndEvent : AdBreakEvent<AdBreakEndEvent>
interface AdBreakChangeEvent : AdBreakEvent<AdBreakChangeEvent>

/** The types of the ads events. */
object AdsEventTypes {
    /**
     * JvmField exposes each constant to Java as a static field, so Java reads AdsEventTypes.ADD_AD
     * without a getter. The declared EventType narrows what a listener receives; for example, a
     * listener added for AD_BEGIN gets an AdBeginEvent.
     */
    @JvmField val ADD_AD: EventType<AddAdEvent> = EventTypeImpl("addad")
    @JvmField val AD_BEGIN: EventType<AdBeginEvent> = EventTypeImpl("adbegin")
    @JvmField val AD_END: EventType<AdEndEvent> = EventTypeImpl("adend")
    @JvmField val AD_SKIP: EventType<AdSkipEvent> = EventTypeImpl("adskip")
    @JvmField val AD_LOADED: EventType<AdLoadedEvent> = EventTypeImpl("adloaded")
    @JvmField val AD_IMPRESSION: EventType<AdImpressionEvent> = EventTypeImpl("adimpression")
    @JvmField val AD_FIRST_QUARTILE: EventType<AdFirstQuartileEvent> = EventTypeImpl("adfirstquartile")
    @JvmField val AD_MIDPOINT: EventType<AdMidpointEvent> = EventTypeImpl("admidpoint")
    @JvmField val AD_THIRD_QUARTILE: EventType<AdThirdQuartileEvent> = EventTypeImpl("adthirdquartile")
    @JvmField val AD_TAPPED: EventType<AdTappedEvent> = EventTypeImpl("adtapped")
    @JvmField val AD_CLICKED: EventType<AdClickedEvent> = EventTypeImpl("adclicked")
    @JvmField val AD_ERROR: EventType<AdErrorEvent> = EventTypeImpl("aderror")
    @JvmField val ADD_AD_BREAK: EventType<AddAdBreakEvent> = EventTypeImpl("addadbreak")
    @JvmField val REMOVE_AD_BREAK: EventType<RemoveAdBreakEvent> = EventTypeImpl("removeadbreak")
    @JvmField val REMOVE_AD: EventType<RemoveAdEvent> = EventTypeImpl("removead")
    @JvmField val AD_BREAK_BEGIN: EventType<AdBreakBeginEvent> = EventTypeImpl("adbreakbegin")
    @JvmField val AD_BREAK_END: EventType<AdBreakEndEvent> = EventTypeImpl("adbreakend")
    @JvmField val AD_BREAK_CHANGE: EventType<AdBreakChangeEvent> = EventTypeImpl("adbreakchange")
}
