/*
 * The player's error event, always of type ERROR, holding the ValsaFenException that caused it.
 */
package com.valsafen.android.internal.event

import com.valsafen.android.api.event.EventType
import com.valsafen.android.api.event.player.ErrorEvent
import com.valsafen.android.api.event.player.PlayerEventTypes
import java.util.Date

/** The player's error event. */
class ErrorEvent2(date: Date, override val errorObject: com.valsafen.android.api.error.ValsaFenException) : PlayerEvent<ErrorEvent>(PlayerEventTypes.ERROR, date), ErrorEvent {
    /**
     * An exception with no message gives an empty string.
     */
    override val error: String get() = errorObject.message ?: ""
}
