/*
 * Conversion failure that records the dotted path of the offending JSON key and wraps the original
 * cause.
 */
package com.valsafen.android.internal.common

internal class JsonConversionException(
    val key: String,
    cause: Throwable? = null
) : Exception("Failed to convert JSON value with key $key", cause)
