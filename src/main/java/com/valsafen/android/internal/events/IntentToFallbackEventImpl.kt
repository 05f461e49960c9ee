/*
 * Builds an INTENTTOFALLBACK event stamped with its construction time. Its reason is always null,
 * so this class never supplies a cause to listeners.
 */
package com.valsafen.android.internal.events

import com.valsafen.android.api.event.player.theolive.TheoLiveEventTypes
import com.valsafen.android.api.event.player.theolive.IntentToFallbackEvent
import java.util.Date

class IntentToFallbackEventImpl : BaseTheoLiveEvent<IntentToFallbackEvent>(TheoLiveEventTypes.INTENTTOFALLBACK, Date()), IntentToFallbackEvent {
    override val reason: com.valsafen.android.api.error.ValsaFenException? = null
}
