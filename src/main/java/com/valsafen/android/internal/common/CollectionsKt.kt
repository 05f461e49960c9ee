package com.valsafen.android.internal.common

import org.json.JSONArray
import org.json.JSONObject

/** Whether the list holds this very object (not merely an equal one). */
fun <T> List<T>.containsExact(element: T): Boolean = any { it === element }

/**
 * Binary search in a list sorted by [comparator]: the index of an element comparing equal to
 * [element] (with [findFirst], the first such), else -(insertion point) - 1.
 */
fun <T> List<T>.binarySearchFloor(element: T, comparator: Comparator<in T>, findFirst: Boolean = false): Int {
    var low = 0
    var high = size - 1
    var found = -1
    while (low <= high) {
        val mid = (low + high) ushr 1
        val c = comparator.compare(this[mid], element)
        when {
            c < 0 -> low = mid + 1
            c > 0 -> high = mid - 1
            else -> {
                found = mid
                if (!findFirst) return mid
                high = mid - 1
            }
        }
    }
    return if (found >= 0) found else -(low + 1)
}

/** Whether two JSON values hold the same content, objects and arrays compared member by member. */
fun deepEquals(a: Any?, b: Any?): Boolean = when {
    a is JSONObject && b is JSONObject -> a.length() == b.length() && a.keys().asSequence().all { b.has(it) && deepEquals(a.opt(it), b.opt(it)) }
    a is JSONArray && b is JSONArray -> a.length() == b.length() && (0 until a.length()).all { deepEquals(a.opt(it), b.opt(it)) }
    else -> a == b
}

/** A hash of a JSON value's content that agrees with [deepEquals]. */
fun Any?.deepHashCode(): Int = when (this) {
    is JSONObject -> keys().asSequence().sumOf { it.hashCode() xor opt(it).deepHashCode() }
    is JSONArray -> (0 until length()).fold(1) { h, i -> 31 * h + opt(i).deepHashCode() }
    else -> this?.hashCode() ?: 0
}
