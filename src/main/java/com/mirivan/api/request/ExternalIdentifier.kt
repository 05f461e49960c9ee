/*
 * Holds an identifier's value, optional type and key, with a generated Moshi adapter.
 */
package com.mirivan.api.request

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExternalIdentifier(
    val value: String,
    val type: String?,
    val key: String
)
