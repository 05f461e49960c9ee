/*
 * Builds a string from one part; capacity only presizes the builder, so the result equals part.
 */
package flow.paywall.model

import kotlin.jvm.internal.Intrinsics

internal object StringBuilders {
    fun concatWithCapacity(capacity: Int, part: String, message: String): String {
    val result = StringBuilder(capacity).append(part).toString()
    Intrinsics.checkNotNullExpressionValue(result, message)
    return result
}
}
