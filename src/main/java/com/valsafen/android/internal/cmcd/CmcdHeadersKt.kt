package com.valsafen.android.internal.cmcd

/**
 * Serializes the given header entry to a header value.
 *
 * If the value is a string, it is serialized in the format `key="value"`; other non-boolean values in the format
 * `key=value`. If the value is a boolean, it is serialized in the format `key` if true, or `key=false` if false.
 */
fun Map.Entry<String, Any?>.serializeHeaderValue() =
    when (value) {
        is Boolean -> if (value == true) key else "${key}=false"
        is String -> "${key}=\"${value}\""
        else -> "${key}=${value}"
    }

/**
 * Null values are dropped and entries sorted by serialized text. For example, {sta="p", bl=1200}
 * gives bl=1200,sta="p". An empty map gives an empty string.
 */
fun serializeNonNullHeaderValues(values: Map<String, Any?>): String =
    values.filterValues { it != null }
        .map { it.serializeHeaderValue() }
        .sorted()
        .joinToString(",")
