/*
 * Builds an ad request URL for a GAM ad unit, fetches it through the intercepting network and
 * decodes the JSON response into a GamTemplate. buildAdTagUrl joins the caller's parameters with
 * the unit, size and correlator fields. loadTemplate sends the request and turns I/O and parse
 * failures into a logged null.
 */
package com.valsafen.android.internal.ads.theoads.image

import android.util.Log
import com.valsafen.android.internal.ads.theoads.data.GamProperties
import com.valsafen.android.internal.ads.theoads.data.GamTemplate
import com.valsafen.android.internal.flow.LoggerImpl
import com.valsafen.android.internal.network.InterceptingNetwork
import java.io.IOException
import java.net.URL
import java.net.URLEncoder
import java.util.LinkedHashMap
import kotlinx.serialization.json.Json

internal class GamTemplateLoader constructor(
    private val network: InterceptingNetwork,
    private val gamBaseUri: String,
    private val correlator: String,
    private val json: Json
) {
    internal companion object {
        private const val TAG = "THEO_THEOAds"
    }

    /**
     * The correlator is taken once, when the loader is built, so every URL from one loader carries
     * the same value.
     */
    constructor(network: InterceptingNetwork) : this(
        network,
        "https://securepubads.g.doubleclick.net/gampad/adx?",
        System.currentTimeMillis().toString(),
        Json {
            // Unknown fields in the response are skipped, and absent nullable fields decode as
            // null instead of failing.
            ignoreUnknownKeys = true
            explicitNulls = false
        }
    )

    public fun buildAdTagUrl(properties: GamProperties, adTagParameters: Map<String, String>): String {
        // The copy keeps the caller's insertion order. The three fixed keys overwrite caller
        // values of the same name, which keep their original position.
        val params = adTagParameters.toMutableMap()
        params["iu"] = properties.adUnit
        // The phone size is used when it is set, otherwise the default size.
        params["sz"] = properties.adSize.phone ?: properties.adSize.default
        params["c"] = correlator

        // Only values are URL-encoded, keys are not. For example, {"a" to "x y"} with unit "/1/u"
        // gives "a=x+y&iu=%2F1%2Fu&sz=...&c=...".
        val query = params.entries.joinToString(
            "&",
            transform = { (key, value) ->
                "$key=${URLEncoder.encode(value, "UTF-8")}"
            }
        )

        return "$gamBaseUri$query"
    }

    suspend fun loadTemplate(gam: GamProperties, targeting: Map<String, String>): GamTemplate? {
        return try {
            val url = URL(buildAdTagUrl(gam, targeting))
            val response = network.createInterceptableRequest(
                "GET",
                url,
                LinkedHashMap()
            ).open()
            val body = response.getBody()
            val content = body.decodeToString()
            val template = json.decodeFromString<GamTemplate>(GamTemplate.serializer(), content)
            // Returns a fresh template built from the three decoded fields.
            GamTemplate(template.image, template.clickThrough, template.impression)
        } catch (e: IOException) {
            if (LoggerImpl.isTagEnabled(TAG)) {
                val message = "The gam template could not be loaded. ${e.message}"
                Log.e(TAG, message)
                LoggerImpl.dispatchLog(Log.ERROR, TAG, message)
            }
            null
        } catch (e: IllegalArgumentException) {
            if (LoggerImpl.isTagEnabled(TAG)) {
                val message = "The gam template could not be parsed. ${e.message}"
                Log.e(TAG, message)
                LoggerImpl.dispatchLog(Log.ERROR, TAG, message)
            }
            null
        }
    }
}
