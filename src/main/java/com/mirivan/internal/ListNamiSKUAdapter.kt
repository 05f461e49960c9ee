/*
 * Moshi adapter that converts between a JSON array of objects and a List of NamiSKU, handing each
 * element to the NamiSKU adapter from Nami.refs.moshi.
 */
package com.mirivan.internal

import com.mirivan.Nami
import com.mirivan.paywall.NamiSKU
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

internal class ListNamiSKUAdapter {

    @FromJson
        fun fromJson(json: List<Map<String, Any?>>): List<NamiSKU> {
            val adapter = Nami.refs.moshi.value.adapter(NamiSKU::class.java)
            return json.map {
                adapter.fromJsonValue(it)!!
            }
        }

        @ToJson
        fun toJson(list: List<NamiSKU>): List<Map<String, Any?>> {
            return list.map {
                // The cast assumes that each SKU encodes to a JSON object.
                Nami.refs.moshi.value.adapter(NamiSKU::class.java).toJsonValue(it) as Map<String, Any?>
            }
        }

}
