/*
 * Lets Moshi handle LinkedHashMap<String, Any>: reading copies the decoded Map into a new
 * LinkedHashMap, and writing passes the map through unchanged.
 */
package com.mirivan.internal

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

internal class LinkedHashMapAdapter {
    @FromJson
    fun fromJson(map: Map<String, Any>) = LinkedHashMap<String, Any>(map)

    @ToJson
    fun toJson(map: LinkedHashMap<String, Any>): Map<String, Any> = map
}
