/*
 * Gives the player's ads events their concrete classes. Each class extends BaseEvent with a date
 * and a type from AdsEventTypes and also implements the matching public API interface. It does so
 * through SingleAdEventBase when the event is about one ad and through AdBreakEventBase when it is
 * about an ad break. Several classes share one type: AdStartedEvent and AdBeginEvent both report
 * AD_BEGIN, AdCompletedEvent and AdEndEvent both report AD_END, and AdBreakBreakEvent and
 * AddAdBreakEvent both report ADD_AD_BREAK, so a listener sees the same event type whichever of
 * the pair is sent.
 */
package com.valsafen.android.internal.adevent

import com.valsafen.android.api.ads.Ad
import com.valsafen.android.api.ads.AdBreak
import com.valsafen.android.api.event.EventType
import com.valsafen.android.api.event.ads.AdsEventTypes
import com.valsafen.android.api.event.ads.AdBreakEvent
import com.valsafen.android.api.event.ads.SingleAdEvent
import com.valsafen.android.internal.event2.BaseEvent
import java.util.Date
import com.valsafen.android.api.event.ads.AdBreakBeginEvent as ApiAdBreakBeginEvent
import com.valsafen.android.api.event.ads.AdBreakChangeEvent as ApiAdBreakChangeEvent
import com.valsafen.android.api.event.ads.AdBreakEndEvent as ApiAdBreakEndEvent
import com.valsafen.android.api.event.ads.AdBeginEvent as ApiAdBeginEvent
import com.valsafen.android.api.event.ads.AdClickedEvent as ApiAdClickedEvent
import com.valsafen.android.api.event.ads.AdEndEvent as ApiAdEndEvent
import com.valsafen.android.api.event.ads.AdErrorEvent as ApiAdErrorEvent
import com.valsafen.android.api.event.ads.AdFirstQuartileEvent as ApiAdFirstQuartileEvent
import com.valsafen.android.api.event.ads.AdLoadedEvent as ApiAdLoadedEvent
import com.valsafen.android.api.event.ads.AdMidpointEvent as ApiAdMidpointEvent
import com.valsafen.android.api.event.ads.AdSkipEvent as ApiAdSkipEvent
import com.valsafen.android.api.event.ads.AdTappedEvent as ApiAdTappedEvent
import com.valsafen.android.api.event.ads.AdThirdQuartileEvent as ApiAdThirdQuartileEvent
import com.valsafen.android.api.event.ads.AddAdBreakEvent as ApiAddAdBreakEvent
import com.valsafen.android.api.event.ads.AddAdEvent as ApiAddAdEvent
import com.valsafen.android.api.event.ads.RemoveAdBreakEvent as ApiRemoveAdBreakEvent
import com.valsafen.android.api.event.ads.RemoveAdEvent as ApiRemoveAdEvent

/** Base of the ads events about one ad. */
abstract class SingleAdEventBase<E>(type: EventType<E>, date: Date, override val ad: Ad?) : BaseEvent<E>(type, date), SingleAdEvent<E>

/** Base of the ads events about an ad break. */
abstract class AdBreakEventBase<E>(type: EventType<E>, date: Date, override val adBreak: AdBreak?) : BaseEvent<E>(type, date), AdBreakEvent<E>

/** An ad was added. */
class AdEvent(date: Date, ad: Ad?) : SingleAdEventBase<ApiAddAdEvent>(AdsEventTypes.ADD_AD, date, ad), ApiAddAdEvent
/**
 * The type is fixed by each class, so callers supply only the date and the ad, and the ad may be
 * null for every one of these single-ad events.
 */
class AdStartedEvent(date: Date, ad: Ad?) : SingleAdEventBase<ApiAdBeginEvent>(AdsEventTypes.AD_BEGIN, date, ad), ApiAdBeginEvent
/**
 * Built with AdsEventTypes.AD_BEGIN and typed as the API begin event; the import alias
 * ApiAdBeginEvent keeps that interface apart from this class of the same simple name.
 */
class AdBeginEvent(date: Date, ad: Ad?) : SingleAdEventBase<ApiAdBeginEvent>(AdsEventTypes.AD_BEGIN, date, ad), ApiAdBeginEvent
class AdCompletedEvent(date: Date, ad: Ad?) : SingleAdEventBase<ApiAdEndEvent>(AdsEventTypes.AD_END, date, ad), ApiAdEndEvent
class AdEndEvent(date: Date, ad: Ad?) : SingleAdEventBase<ApiAdEndEvent>(AdsEventTypes.AD_END, date, ad), ApiAdEndEvent
/**
 * Reports AD_SKIP for the skipped ad; the three classes below carry AD_FIRST_QUARTILE, AD_MIDPOINT
 * and AD_THIRD_QUARTILE.
 */
class AdSkippedEvent(date: Date, ad: Ad?) : SingleAdEventBase<ApiAdSkipEvent>(AdsEventTypes.AD_SKIP, date, ad), ApiAdSkipEvent
class AdLoadedEvent(date: Date, ad: Ad?) : SingleAdEventBase<ApiAdLoadedEvent>(AdsEventTypes.AD_LOADED, date, ad), ApiAdLoadedEvent
class AdFirstQuartileEvent(date: Date, ad: Ad?) : SingleAdEventBase<ApiAdFirstQuartileEvent>(AdsEventTypes.AD_FIRST_QUARTILE, date, ad), ApiAdFirstQuartileEvent
class AdMidpointEvent(date: Date, ad: Ad?) : SingleAdEventBase<ApiAdMidpointEvent>(AdsEventTypes.AD_MIDPOINT, date, ad), ApiAdMidpointEvent
class AdThirdQuartileEvent(date: Date, ad: Ad?) : SingleAdEventBase<ApiAdThirdQuartileEvent>(AdsEventTypes.AD_THIRD_QUARTILE, date, ad), ApiAdThirdQuartileEvent
class AdTappedEvent(date: Date, ad: Ad?) : SingleAdEventBase<ApiAdTappedEvent>(AdsEventTypes.AD_TAPPED, date, ad), ApiAdTappedEvent
class AdClickedEvent(date: Date, ad: Ad?) : SingleAdEventBase<ApiAdClickedEvent>(AdsEventTypes.AD_CLICKED, date, ad), ApiAdClickedEvent
/**
 * The error text is a field of its own beside the ad, and both may be null.
 */
class AdErrorEvent(date: Date, ad: Ad?, override val error: String?) : SingleAdEventBase<ApiAdErrorEvent>(AdsEventTypes.AD_ERROR, date, ad), ApiAdErrorEvent

/** An ad break was added. */
class AdBreakBreakEvent(date: Date, adBreak: AdBreak?) : AdBreakEventBase<ApiAddAdBreakEvent>(AdsEventTypes.ADD_AD_BREAK, date, adBreak), ApiAddAdBreakEvent
class AddAdBreakEvent(date: Date, adBreak: AdBreak?) : AdBreakEventBase<ApiAddAdBreakEvent>(AdsEventTypes.ADD_AD_BREAK, date, adBreak), ApiAddAdBreakEvent
/**
 * Reports REMOVE_AD_BREAK with the break, which may be null.
 */
class AdBreakRemovedEvent(date: Date, adBreak: AdBreak?) : AdBreakEventBase<ApiRemoveAdBreakEvent>(AdsEventTypes.REMOVE_AD_BREAK, date, adBreak), ApiRemoveAdBreakEvent
/** An ad was removed from the break. */
class AdRemovedEvent(date: Date, adBreak: AdBreak?) : AdBreakEventBase<ApiRemoveAdEvent>(AdsEventTypes.REMOVE_AD, date, adBreak), ApiRemoveAdEvent
/**
 * This class and the next report AD_BREAK_BEGIN and AD_BREAK_END, and each takes a nullable break.
 */
class AdBreakStartedEvent(date: Date, adBreak: AdBreak?) : AdBreakEventBase<ApiAdBreakBeginEvent>(AdsEventTypes.AD_BREAK_BEGIN, date, adBreak), ApiAdBreakBeginEvent
class AdBreakEndedEvent(date: Date, adBreak: AdBreak?) : AdBreakEventBase<ApiAdBreakEndEvent>(AdsEventTypes.AD_BREAK_END, date, adBreak), ApiAdBreakEndEvent
/**
 * Its type is AD_BREAK_CHANGE, and it implements the API AdBreakChangeEvent rather than a begin or
 * end event.
 */
class AdBreakEvent2(date: Date, adBreak: AdBreak?) : AdBreakEventBase<ApiAdBreakChangeEvent>(AdsEventTypes.AD_BREAK_CHANGE, date, adBreak), ApiAdBreakChangeEvent

/** An ads error that the player itself reports (an integration that could not be registered). */
class AdErrorEventImpl(date: Date, ad: Ad?, override val error: String?) : SingleAdEventBase<ApiAdErrorEvent>(AdsEventTypes.AD_ERROR, date, ad), ApiAdErrorEvent
