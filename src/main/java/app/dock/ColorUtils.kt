package app.dock

import android.graphics.Color

/**
 * Any string Color.parseColor rejects returns defaultValue; IllegalArgumentException and
 * IndexOutOfBoundsException are caught.
 */
fun String.parseColorOrDefault(defaultValue: Int): Int {
    return try {
        Color.parseColor(this)
    } catch (e: IndexOutOfBoundsException) {
        defaultValue
    } catch (e: IllegalArgumentException) {
        defaultValue
    }
}
