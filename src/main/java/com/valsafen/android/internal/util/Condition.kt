/*
 * A predicate that can be combined with and, or and negate; and and or short-circuit, so other is
 * checked only when the first result leaves the answer open.
 */
package com.valsafen.android.internal.util

fun interface Condition<T> {
    fun check(o: T): Boolean

    infix fun and(other: Condition<in T>): Condition<T> =
        Condition { t: T -> check(t) && (other.check(t)) }

    infix fun or(other: Condition<in T>): Condition<T> =
        Condition { t: T -> check(t) || (other.check(t)) }

    fun negate(): Condition<T> = Condition { t: T -> !check(t) }
}
