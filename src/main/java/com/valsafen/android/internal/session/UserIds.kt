package com.valsafen.android.internal.session

import com.valsafen.android.core.jsenv.AppContextHelper
import com.valsafen.android.core.player.env.SessionStorage

import java.util.UUID

/**
 * Retrieves or creates the user id.
 */
internal object UserIds {
    private const val USER_ID_TAG = "THEOliveUserId"

    /**
     * Retrieves or creates the user id, stored in the session storage.
     */
    fun getOrCreateUserId(): String {
        val sessionStorage: SessionStorage = AppContextHelper.singleTon.sessionStorage
        // Reuses the stored id if one exists. Otherwise a random id is created and saved, so later
        // calls return the same value.
        var userId = sessionStorage.getProperty(USER_ID_TAG)
        if (userId == null) {
            userId = UUID.randomUUID().toString()
            sessionStorage.setProperty(USER_ID_TAG, userId)
        }
        return userId
    }
}
