/*
 * Gives each instance a fresh random session id and the stored user id.
 */
package com.valsafen.android.internal.session

import java.util.UUID

internal class SessionInfo2(val externalSessionId: String?) {
    val sessionId = UUID.randomUUID().toString()
    val userId = UserIds.getOrCreateUserId()
}
