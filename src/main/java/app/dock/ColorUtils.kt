package app.dock

import android.graphics.Color

/**
 * Any string Color.parseColor rejects returns defaultValue; only IllegalArgumentException is
 * caught.
 */
fun String.parseColorOrDefault(defaultValue: Int): Int {
    return try {
        Color.parseColor(this)
    } catch (e: IllegalArgumentException) {
        defaultValue
    }
}
