/*
 * Returns the first value, in map iteration order, matching the predicate, or null.
 */
package com.valsafen.android.internal.common

internal inline fun <K, V> Map<out K, V>.findValue(predicate: (V) -> Boolean): V? {
    for (map in this) {
        if (predicate(map.value)) {
            return map.value
        }
    }
    return null
}
