/*
 * A contentprotectionerror event that holds the ContentProtectionException behind it and exposes
 * that exception's message as its error text.
 */
package com.valsafen.android.internal.event

import com.valsafen.android.api.event.EventType
import com.valsafen.android.api.event.player.ContentProtectionErrorEvent
import com.valsafen.android.api.event.player.PlayerEventTypes
import java.util.Date

/** The player's contentprotectionerror event. */
class ContentProtectionErrorEvent2(type: EventType<ContentProtectionErrorEvent>, date: Date, override val errorObject: com.valsafen.android.api.error.ContentProtectionException) : PlayerEvent<ContentProtectionErrorEvent>(type, date), ContentProtectionErrorEvent {
    /**
     * An exception with no message gives an empty string rather than null.
     */
    override val error: String get() = errorObject.message ?: ""
}
