package com.valsafen.android.internal.expiry

import android.util.Log
import com.valsafen.android.internal.common.TheoLogger
import com.valsafen.android.internal.customization.ChannelMode
import com.valsafen.android.internal.theolive.EndpointV1
import com.valsafen.android.internal.customization.HttpErrorException
import com.valsafen.android.internal.theolive.Publication
import com.valsafen.android.internal.customization.PublicationDeletedException
import com.valsafen.android.internal.customization.PublicationLockedException
import com.valsafen.android.internal.network.InterceptingNetwork
import com.valsafen.android.internal.util.gson.ValsaFenSerializer
import java.io.IOException
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

internal class PublicationService(private val network: InterceptingNetwork) {
    /**
     * SupervisorJob keeps one failed fetch from cancelling the scope and the other fetches running
     * in it.
     */
    private val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())
    private val map = mutableMapOf<String, ExpiringDeferred>()
    private val baseDeliveryUrl: String = "https://discovery.example"

    /**  Function used to load a publication, by getting it from cache if available
     *
     * @param id id of publication
     * @param headers list of headers for request
     *
     * @return Publication object
     */
    suspend fun getPublication(id: String, headers: Map<String, String> = emptyMap()): Publication {
        val expiringDeferred = synchronized(map) { map[id] }
        // A missing or expired entry starts a new request. Otherwise all callers share the one
        // cached deferred, so concurrent calls for an id make a single request.
        return if (expiringDeferred == null || expiringDeferred.isExpired) {
            if (TheoLogger.IS_LOGGING_ENABLED) {
                Log.d("THEO_Live", """getPublication id $id""")
            }
            getFreshPublication(id, headers)
        } else {
            expiringDeferred.await()
        }
    }

    /**  Function used to make a publication request, to retrieve the publication in question
     *
     * @param id id of publication
     * @param headers list of headers for request
     *
     * @return Publication object
     */
    private suspend fun getFreshPublication(id: String, headers: Map<String, String>): Publication {
        if (TheoLogger.IS_LOGGING_ENABLED) {
            Log.d("THEO_Live", """getFreshPublication id $id""")
        }
        var previous: ExpiringDeferred? = null
        val promise = synchronized(map) {
            map[id]?.takeIf { !it.isExpired } ?: ExpiringDeferred(
                scope.async {
                    fetchPublication(id, baseDeliveryUrl, headers)
                }
            ).also { previous = map.put(id, it) }
        }
        // Replacing the entry before cancelling the old one means later callers always see the new
        // request. Callers still awaiting the cancelled one get a cancellation instead of a
        // result.
        previous?.cancel()

        try {
            return promise.await()
        } catch (e: Exception) {
            // delete from cache if error occurred
            // check in case the map has new entry since we await
            synchronized(map) {
                if (map[id] === promise) {
                    map.remove(id)
                }
            }
            throw e
        }
    }

    /**  Function used to make a publication request, to deliver api
     *
     * @param id id of publication
     * @param headers list of headers for request
     *
     * @return Publication object
     */
    private suspend fun fetchPublication(id: String, deliverUrl: String, headers: Map<String, String>): Publication {
        if (TheoLogger.IS_LOGGING_ENABLED) {
            Log.d("THEO_Live", """fetchPublication id $id""")
        }
        val request = network.createInterceptableRequest(
            method = "GET",
            url = URL("${deliverUrl}/v2/publications/$id"),
            headers = headers.toMutableMap()
        )
        request.use { req ->
            try {
                val response = req.open()
                if (response.status != 200) {
                    throw HttpErrorException()
                }
                val body = response.getBody()
                val publication = ValsaFenSerializer.fromJson(body.decodeToString(), Publication::class.java)
                // A locked publication is rejected before the deleted flag is checked.
                if (publication.mode == ChannelMode.LOCKED) {
                    throw PublicationLockedException()
                }
                if (publication.deleted == true) {
                    throw PublicationDeletedException()
                }
                return publication
            } catch (e: IOException) {
                // I/O failures while loading the publication are reported as HTTP errors
                throw HttpErrorException()
            }
        }
    }

    /**  Function used to fetch an endpoint, retrieve its status,
     * to check that reference contains a working endpoint
     *
     * @param endpoint ValsaFen [EndpointV1] object
     *
     * @return Endpoint status in Boolean value
     */
    suspend fun isEndpointLive(endpoint: EndpointV1): Boolean {
        return try {
            val request = network.createInterceptableRequest(
                method = "GET",
                url = URL(endpoint.src),
                headers = mapOf("Content-Type" to "application/json")
            )
            request.use { req ->
                val response = req.open()
                if (TheoLogger.IS_LOGGING_ENABLED) {
                    Log.d("THEO_Live", """Endpoint response code = ${response.status} src: ${endpoint.src}""")
                }
                response.status == 200
            }
        } catch (e: IOException) {
            if (TheoLogger.IS_LOGGING_ENABLED) {
                Log.d("THEO_Live", """Error fetching endpoint ${endpoint.src}: ${e.message}""")
            }
            false
        }
    }

    /**  Function used to preload publications into cache
     *
     * @param publicationIds List of publication ids to preload
     *
     * @return List of preloaded publications
     */
    fun preloadPublications(publicationIds: List<String>): Deferred<List<Publication>> {
        return scope.async {
            // Each id goes through the cache separately. awaitAll fails as soon as any one fetch
            // fails, but the fetches that succeed stay cached.
            publicationIds.map { scope.async { getPublication(it) } }.awaitAll()
        }
    }
}
