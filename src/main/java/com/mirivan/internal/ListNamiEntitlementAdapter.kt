/*
 * Moshi adapter that converts a JSON array of objects to a List of NamiEntitlement and back,
 * passing each element to the NamiEntitlement adapter from Nami.refs.moshi.
 */
package com.mirivan.internal

import com.mirivan.Nami
import com.mirivan.entitlement.NamiEntitlement
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

internal class ListNamiEntitlementAdapter {

    @FromJson
        fun fromJson(json: List<Map<String, Any?>>): List<NamiEntitlement> {
            val adapter = Nami.refs.moshi.value.adapter(NamiEntitlement::class.java)
            return json.map {
                // Any element that decodes to null throws, which fails the whole list.
                adapter.fromJsonValue(it)!!
            }
        }

        @ToJson
        fun toJson(list: List<NamiEntitlement>): List<Map<String, Any?>> {
            return list.map {
                Nami.refs.moshi.value.adapter(NamiEntitlement::class.java).toJsonValue(it) as Map<String, Any?>
            }
        }
}
