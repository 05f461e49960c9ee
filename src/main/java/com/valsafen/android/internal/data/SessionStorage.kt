package com.valsafen.android.internal.data

import android.content.Context
import android.content.SharedPreferences

/**
 * Every instance shares one private preferences file, so values persist across instances.
 */
class SessionStorage(context: Context) {
    private val sharedPreferences: SharedPreferences =
        context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE)


    /**
     * Remove all properties from session storage.
     */
    fun clearAll() {
        // commit writes synchronously, so the change is on disk when this returns.
        sharedPreferences.edit().also {
            it.clear()
            it.commit()
        }
    }

    /**
     * Remove property from session storage.
     *
     * @param propertyName Property to clear from session storage.
     */
    fun clearProperty(propertyName: String) {
        sharedPreferences.edit().also {
            it.remove(propertyName)
            it.commit()
        }
    }

    /**
     * Retrieve the value associated with a property from session storage.
     *
     * @param propertyName Property to get from session storage.
     */
    fun getProperty(propertyName: String): String? {
        // Returns null when the property was never set.
        return sharedPreferences.getString(propertyName, null)
    }

    /**
     * Sets or replaces a value for a property within session storage.
     *
     * @param key Key of the session storage property.
     * @param value Property value to set.
     */
    fun setProperty(key: String?, value: String?) {
        sharedPreferences.edit().also {
            // With SharedPreferences, putting a null value removes the key.
            it.putString(key, value)
            it.commit()
        }
    }

    companion object {
        private const val SHARED_PREFERENCES_NAME = "SessionStorage"
    }
}
