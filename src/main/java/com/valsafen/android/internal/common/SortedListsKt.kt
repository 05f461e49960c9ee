package com.valsafen.android.internal.common

import java.util.concurrent.CopyOnWriteArrayList

/**
 * On a match, returns the last equal index if upper, else one past it: for [1,2,2,3] and 2, that
 * is 2 or 3. A miss returns binarySearch's negative code.
 */
internal fun <T> List<T>.binarySearchCeil(element: T, comparator: Comparator<in T>, fromIndex: Int = 0, toIndex: Int = size, upper: Boolean = false): Int {
    val ret = binarySearch(element, comparator, fromIndex, toIndex)
    if (ret < 0) {
        return ret
    }
    var nextRet = ret
    while (nextRet + 1 < toIndex && comparator.compare(get(nextRet + 1), element) == 0) {
        nextRet++
    }
    return if (upper) nextRet else nextRet + 1
}

/**
 * Mirror image: the first equal index if lower, else the one before it, possibly fromIndex - 1.
 * For [1,2,2,3] and 2, that is 1 or 0.
 */
internal fun <T> List<T>.binarySearchFloor(element: T, comparator: Comparator<in T>, fromIndex: Int = 0, toIndex: Int = size, lower: Boolean = false): Int {
    val ret = binarySearch(element, comparator, fromIndex, toIndex)
    if (ret < 0) {
        return ret
    }
    var nextRet = ret
    while (nextRet - 1 >= fromIndex && comparator.compare(get(nextRet - 1), element) == 0) {
        nextRet--
    }
    return if (lower) nextRet else nextRet - 1
}

/**
 * Find the index where [element] must be inserted to, so that the list remains sorted.
 * Precondition: the list must be sorted.
 * Postcondition: no element is already in the list for which `comparator.compare(element, elementInList) === 0`.
 * @param element the element to insert
 * @param comparator the comparator to compare elements
 * @return the index where the element must be inserted
 */
internal fun <T> List<T>.binarySearchInsertIndex(element: T, comparator: Comparator<in T>): Int {
    val ret = binarySearch(element, comparator)
    if (ret >= 0) {
        throw IllegalStateException("Element must not already be in the list")
    }
    // In a binary search, the return value is `-(index of insertion point) - 1`
    return -ret - 1
}

/**
 * Checks whether any element in the collection is exactly the reference parameter (using `===` rather than `==`).
 * @param element the element to check
 * @return `true` if the collection contains `element`, `false` otherwise
 */
internal fun <T> Collection<T>.containsExact(element: T): Boolean {
    return any { it === element }
}

/**
 * Sorts the list with the specified [selector].
 */
internal inline fun <T, R : Comparable<R>> CopyOnWriteArrayList<T>.sortBySafe(crossinline selector: (T) -> R?) {
    sortWithSafe(compareBy(selector))
}

/**
 * Sorts the list with the provided [comparator] by sorting a copy and replacing the list's content with it.
 */
internal fun <T> CopyOnWriteArrayList<T>.sortWithSafe(comparator: Comparator<in T>) {
    // Sorting a plain copy avoids setting elements through CopyOnWriteArrayList iterators, which
    // reject that.
    val allElements = toMutableList()
    allElements.sortWith(comparator)
    // These are separate updates, so a reader between them sees an empty list.
    clear()
    addAll(allElements)
}
