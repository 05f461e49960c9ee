/*
 * Defines a single-method callback for passing error events onward; a Kotlin lambda can implement
 * it.
 */
package com.valsafen.android.internal.player

import com.valsafen.android.api.event.player.ErrorEvent

internal fun interface ContentPlayerErrorDispatcher {
    fun dispatchErrorEvent(event: ErrorEvent)
}
