/*
 * Fetches one distribution from a discovery endpoint and keeps the pending or finished result as a
 * Deferred. The constructor starts the first fetch through update, which resets the error flag and
 * timestamp and attaches a handler that flags failures. Callers go through await, cancel or
 * getFreshResult, which call update first when the last fetch failed or started more than 60
 * minutes ago. fetch runs in the shared scope and delegates to fetchDistribution, which builds the
 * URL, issues a GET and maps the JSON.
 */
package com.valsafen.android.internal.distribution

import android.net.Uri
import android.util.Log
import com.valsafen.android.api.theolive.THEOLiveConfig
import com.valsafen.android.internal.flow.LoggerImpl
import com.valsafen.android.internal.http.DefaultNetwork
import com.valsafen.android.internal.theolive.Distribution
import com.valsafen.android.internal.theolive.DistributionDeletedException
import com.valsafen.android.internal.theolive.DistributionException
import com.valsafen.android.internal.theolive.Publication
import com.valsafen.android.internal.theolive.mapToDistribution
import com.valsafen.android.internal.util.gson.ValsaFenSerializer
import java.io.IOException
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL
import kotlin.time.Duration.Companion.minutes
import kotlin.time.TimeSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

class DistributionEntry(
    private val distributionId: String,
    private val network: DefaultNetwork,
    private val config: THEOLiveConfig,
    private val deviceType: String,
    private val headers: Map<String, String>,
    private val scope: CoroutineScope
){
    /**
     * [Deferred] containing the result of a distribution fetch.
     */
    private lateinit var result: Deferred<Distribution>
    /**
     * Indicator of whether the most recent fetch has resulted in an error.
     */
    private var isError = false;
    /**
     * Indicator of when the most recent fetch has been started.
     */
    private var creationTime: TimeSource.Monotonic.ValueTimeMark = TimeSource.Monotonic.markNow()

    /**
     * Triggers the download of a distribution.
     */
    fun fetch(): Deferred<Distribution> {
        return scope.async{
            // A null or empty configured URL selects the built-in default, so the loop always has
            // exactly one candidate.
            val usedDiscoveryUrl = if (config.discoveryUrl.isNullOrEmpty()) {
                listOf("https://discovery.publisher.example/v2/publications/")
            } else {
                listOf<String>(config.discoveryUrl!!)
            }
            // Sent as query parameters on every request, for example
            // deviceType=tv&osName=android&sdkType=native for a device type of tv.
            val params = mapOf(
                Pair("deviceType", deviceType),
                Pair("osName", "android"),
                Pair("sdkType", "native"),
            )
            // Only DistributionException and its subtypes move on to the next URL; any other
            // exception fails the Deferred at once.
            for (discoveryUrl in usedDiscoveryUrl) {
                try {
                    return@async fetchDistribution(distributionId, discoveryUrl, headers, params)
                }
                catch (e: DistributionException) {
                    // try the next discovery url
                }
            }
            // Reached only when every candidate failed, so the Deferred completes exceptionally
            // and the completion handler sets isError.
            throw DistributionException()
        }
    }


    @Throws(
        DistributionException::class,
        DistributionDeletedException::class,
        MalformedURLException::class,
    )
    suspend fun fetchDistribution(
        distributionId: String,
        discoveryUrl: String,
        headers: Map<String, String>,
        params: Map<String, String> = mapOf(),
    ): Distribution {
        if (LoggerImpl.isTagEnabled("THEO_Live")) {
            val message = "fetchDistribution id $distributionId"
            Log.d("THEO_Live", message)
            LoggerImpl.dispatchLog(Log.DEBUG, "THEO_Live", message)
        }
        // The id becomes the last path segment; for example, id abc gives …/publications/abc
        // followed by the query parameters.
        val builder =
            Uri.parse(discoveryUrl)
                .buildUpon()
                .appendPath(distributionId)
        params.forEach { (key, value) ->
            builder.appendQueryParameter(key, value)
        }
        val url = URL(builder.build().toString())
        val request =
            network.createInterceptableRequest(
                "GET",
                url,
                headers.toMap(),
            )
        // use closes the request whether the body is parsed or an exception is thrown.
        request.use {
            try {
                if (LoggerImpl.isTagEnabled("THEO_Live")) {
                    val message = "fetching from $url"
                    Log.d("THEO_Live", message)
                    LoggerImpl.dispatchLog(Log.DEBUG, "THEO_Live", message)
                }
                val response = request.open()
                // Any status other than 200, including other 2xx codes, counts as a failure.
                if (response.status != HttpURLConnection.HTTP_OK) {
                    throw DistributionException()
                }

                val json = response.getBody().decodeToString()
                val distribution =
                    if (request.url.path.contains("distributions")) {
                        ValsaFenSerializer.fromJson(json, Distribution::class.java)
                    } else {
                        mapToDistribution(
                            ValsaFenSerializer.fromJson(
                                json,
                                Publication::class.java,
                            ),
                        )
                    }

                // Add mapping for distribution targetLatency
                distribution.endpoints.forEach { it.targetLatency = distribution.targetLatency }

                // Checked after parsing, so a 200 response still fails the fetch when the
                // distribution is flagged as deleted.
                if (distribution.deleted) {
                    throw DistributionDeletedException()
                }
                return distribution
            } catch (e: IOException) {
                throw DistributionException()
            }
        }
    }

    /**
     * suspend until distribution has been downloaded and return it
     */
    suspend fun await(): Distribution {
        return getFreshResult().await()
    }

    /**
     * Obtain a fresh [Deferred] pointing to a non-error and potentially a not-expired result.
     * If needed, redownload and get the new unexpired [Deferred]
     */
    fun getFreshResult(): Deferred<Distribution> {
        // Either condition replaces result before it is returned, so callers do not get back a
        // Deferred that is already flagged as failed. Expiry counts from when update started the
        // fetch, not from when it finished.
        if(isError || isExpired()) {
            update()
        }
        return result
    }

    /**
     * If a fetch has been started more than 60 minutes ago, it is necessary to perform a new fetch.
     */
    fun isExpired() = creationTime.elapsedNow() > 60.minutes

    /**
     * Cancel the fetching of a distribution.
     */
    fun cancel(){
        // Because this goes through getFreshResult, a failed or expired entry first starts a new
        // fetch and then cancels that one. The cancellation sets isError, so the next access
        // fetches again.
        getFreshResult().cancel()
    }

    /**
     * Overwrites [result] by fetching the distribution a new.
     */
    fun update() {
        // Reset before the new fetch starts; the handler below sets it again if this fetch fails
        // or is cancelled.
        isError = false
        creationTime = TimeSource.Monotonic.markNow()
        result = fetch()
        // The cause is non-null on failure or cancellation.
        result.invokeOnCompletion {
            if (it != null) {
                isError = true
            }
        }
    }

    init {
        // Runs at construction, so result is initialized before any method reads it.
        update()
    }
}
