/*
 * Converts a JSON object into a TheoAdDescription when its integration field equals the THEO_ADS
 * integration value, and returns null for any other or missing integration. Gson invokes it as a
 * registered deserializer.
 */
package com.valsafen.android.internal.ads.theoads.data

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.valsafen.android.api.ads.theoads.TheoAdDescription
import com.valsafen.android.api.source.AdIntegration
import com.valsafen.android.api.source.addescription.AdDescription
import com.valsafen.android.internal.util.gson.ValsaFenSerializer
import java.lang.reflect.Type

internal class AdDescriptionDeserializer : JsonDeserializer<AdDescription?> {

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): AdDescription? {
        val jsonObject = json.asJsonObject
        // A matching object is turned back into a string and parsed again as TheoAdDescription;
        // input that is not a JSON object makes asJsonObject throw before this check.
        return if (jsonObject.has("integration")
            && jsonObject["integration"].asString == AdIntegration.THEO_ADS.adIntegration
        ) {
            ValsaFenSerializer.fromJson(
                jsonObject.toString(),
                TheoAdDescription::class.java
            )
        } else null
    }
}
