/*
 * Turns IMA ad events and errors into the player's Google IMA ad events and hands them to AdsImpl,
 * which is the only sink. Raw IMA types go through a fixed name-for-name mapping, and each event
 * is stamped with the time of dispatch. An IMA error yields two events: an IMA-specific one
 * followed by a generic ad error.
 */
package com.valsafen.android.internal.ads.ima

import com.google.ads.interactivemedia.v3.api.AdError
import com.google.ads.interactivemedia.v3.api.AdEvent.AdEventType
import com.valsafen.android.api.ads.ima.GoogleImaAdEventType
import com.valsafen.android.internal.adevent.AdErrorEventImpl
import com.valsafen.android.internal.ads2.AdsImpl
import com.valsafen.android.api.event.ads.AdsEvent
import java.util.Date

internal class ImaAdEventDispatcher(
  private val ads: AdsImpl
) {

  /**
   * The ad and its data may be null and are passed unchanged into the event.
   */
  fun dispatchImaEvent(imaEventType: AdEventType, ad: ImaAdWrapper?, adData: MutableMap<String, String>?) {
    val theoEventType = mapEventType(imaEventType)
    dispatchAdEvent(theoEventType, ad, adData)
  }

  fun dispatchAdEvent(theoEventType: GoogleImaAdEventType, ad: ImaAdWrapper?, adData: MutableMap<String, String>?) {
    dispatchEvent(GoogleImaAdEventImpl(theoEventType, Date(), ad, adData))
  }

  fun dispatchAdError(adError: AdError, ad: ImaAdWrapper?, adData: MutableMap<String, String>?) {
    // A LOAD error type is reported as AD_BREAK_FETCH_ERROR; any other error type becomes
    // AD_ERROR.
    val type = if (adError.errorType == AdError.AdErrorType.LOAD) {
      GoogleImaAdEventType.AD_BREAK_FETCH_ERROR
    } else {
      GoogleImaAdEventType.AD_ERROR
    }

    // The IMA-specific event goes out before the generic one, so listeners see them in that order;
    // the generic event carries only the error message.
    dispatchEvent(GoogleImaAdErrorEventImpl(type, Date(), ad, adData, adError))
    dispatchEvent(AdErrorEventImpl(Date(), ad, adError.message))
  }

  fun dispatchEvent(event: AdsEvent<*>) {
    ads.dispatchEvent(event)
  }

  companion object {

    /**
     * Each IMA constant maps to the constant of the same name; as a when expression without else
     * it must name every constant of the IMA enum, so a new IMA constant stops compilation until
     * it is added here.
     */
    private fun mapEventType(type: AdEventType): GoogleImaAdEventType {
      return when(type) {
        AdEventType.ALL_ADS_COMPLETED -> GoogleImaAdEventType.ALL_ADS_COMPLETED
        AdEventType.AD_BREAK_FETCH_ERROR -> GoogleImaAdEventType.AD_BREAK_FETCH_ERROR
        AdEventType.CLICKED -> GoogleImaAdEventType.CLICKED
        AdEventType.COMPLETED -> GoogleImaAdEventType.COMPLETED
        AdEventType.CUEPOINTS_CHANGED -> GoogleImaAdEventType.CUEPOINTS_CHANGED
        AdEventType.CONTENT_PAUSE_REQUESTED -> GoogleImaAdEventType.CONTENT_PAUSE_REQUESTED
        AdEventType.CONTENT_RESUME_REQUESTED -> GoogleImaAdEventType.CONTENT_RESUME_REQUESTED
        AdEventType.FIRST_QUARTILE -> GoogleImaAdEventType.FIRST_QUARTILE
        AdEventType.LOG -> GoogleImaAdEventType.LOG
        AdEventType.AD_BREAK_READY -> GoogleImaAdEventType.AD_BREAK_READY
        AdEventType.MIDPOINT -> GoogleImaAdEventType.MIDPOINT
        AdEventType.PAUSED -> GoogleImaAdEventType.PAUSED
        AdEventType.RESUMED -> GoogleImaAdEventType.RESUMED
        AdEventType.SKIPPABLE_STATE_CHANGED -> GoogleImaAdEventType.SKIPPABLE_STATE_CHANGED
        AdEventType.SKIPPED -> GoogleImaAdEventType.SKIPPED
        AdEventType.STARTED -> GoogleImaAdEventType.STARTED
        AdEventType.TAPPED -> GoogleImaAdEventType.TAPPED
        AdEventType.ICON_TAPPED -> GoogleImaAdEventType.ICON_TAPPED
        AdEventType.ICON_FALLBACK_IMAGE_CLOSED -> GoogleImaAdEventType.ICON_FALLBACK_IMAGE_CLOSED
        AdEventType.THIRD_QUARTILE -> GoogleImaAdEventType.THIRD_QUARTILE
        AdEventType.LOADED -> GoogleImaAdEventType.LOADED
        AdEventType.AD_PROGRESS -> GoogleImaAdEventType.AD_PROGRESS
        AdEventType.AD_BUFFERING -> GoogleImaAdEventType.AD_BUFFERING
        AdEventType.AD_BREAK_STARTED -> GoogleImaAdEventType.AD_BREAK_STARTED
        AdEventType.AD_BREAK_ENDED -> GoogleImaAdEventType.AD_BREAK_ENDED
        AdEventType.AD_PERIOD_STARTED -> GoogleImaAdEventType.AD_PERIOD_STARTED
        AdEventType.AD_PERIOD_ENDED -> GoogleImaAdEventType.AD_PERIOD_ENDED
      }
    }
  }
}
