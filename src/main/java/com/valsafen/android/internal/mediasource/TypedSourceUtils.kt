/*
 * Builds copies of a TypedSource that differ only in src or only in type, using the data-class
 * copy so that every other field carries over, and @JvmStatic exposes both as static methods to
 * Java.
 */
package com.valsafen.android.internal.mediasource

import com.valsafen.android.api.source.SourceType
import com.valsafen.android.api.source.TypedSource

object TypedSourceUtils {
    @JvmStatic
    fun createCopyWithOtherSource(source: TypedSource, sourceUrl: String): TypedSource {
        return source.copy(
            src = sourceUrl,
        )
    }
    @JvmStatic
    fun createCopyWithOtherType(source: TypedSource, sourceType: SourceType): TypedSource {
        return source.copy(
            type = sourceType,
        )
    }
}
