/*
 * Wraps the internal session storage class of the same simple name and forwards every clear, get
 * and set call to it unchanged.
 */
package com.valsafen.android.core.player.env

import android.app.Application

class SessionStorage(application: Application) {

    /**
     * Fully qualified because this class shares its simple name.
     */
    private val storage: com.valsafen.android.internal.data.SessionStorage =
        com.valsafen.android.internal.data.SessionStorage(application)

    fun clearAll() = storage.clearAll()

    fun clearProperty(propertyName: String) = storage.clearProperty(propertyName)

    fun getProperty(propertyName: String): String? {
        return storage.getProperty(propertyName)
    }

    fun setProperty(propertyName: String, value: String?) {
        storage.setProperty(propertyName, value)
    }

}
