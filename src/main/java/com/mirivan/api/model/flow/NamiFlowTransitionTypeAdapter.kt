/*
 * Moshi adapter converting transitions to and from their value strings; a null or unknown string
 * decodes to null instead of throwing, so "zoom" yields null.
 */
package com.mirivan.api.model.flow

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

internal class NamiFlowTransitionTypeAdapter {
    @FromJson
    fun fromJson(raw: String?): NamiFlowTransitionType? {
        return raw?.let { type ->
            NamiFlowTransitionType.entries.firstOrNull { it.value == type }
        }
    }

    @ToJson
    fun toJson(type: NamiFlowTransitionType?): String? {
        return type?.let { it.value }
    }
}
