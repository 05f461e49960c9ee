package com.valsafen

import com.sun.net.httpserver.HttpServer
import com.valsafen.android.api.network.http.HTTPInterceptor
import com.valsafen.android.api.network.http.InterceptableHTTPRequest
import com.valsafen.android.internal.customization.HttpErrorException
import com.valsafen.android.internal.customization.PublicationLockedException
import com.valsafen.android.internal.expiry.PublicationService
import com.valsafen.android.internal.network.InterceptingNetwork
import com.valsafen.android.internal.theolive.mapToDistribution
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.InetSocketAddress
import java.net.URL

/** Job 7's live channel: a channel's publication is read from the live service (here on loopback), cached, and checked. */
@RunWith(RobolectricTestRunner::class)
class LiveChannelTest {
    private val asked = mutableListOf<String>()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { ex ->
            asked += ex.requestURI.path
            val base = "http://127.0.0.1:${address.port}"
            val body = when (ex.requestURI.path) {
                "/v2/publications/ch1" -> """{"id":"ch1","name":"Match","deleted":false,"maxMobileBitrate":800000,
                    "endpoints":[{"src":"$base/live/ch1.hesp","hlsSrc":"$base/live/ch1.m3u8","type":"theo.live","weight":1}]}"""
                "/v2/publications/ch2" -> """{"id":"ch2","name":"Closed","mode":"LOCKED","endpoints":[]}"""
                "/live/ch1.hesp" -> "{}"
                else -> null
            }
            ex.sendResponseHeaders(if (body != null) 200 else 404, body?.length?.toLong() ?: -1)
            body?.let { ex.responseBody.write(it.toByteArray()) }
            ex.close()
        }
        start()
    }
    private val service = PublicationService(InterceptingNetwork().apply {
        // The live service's address is fixed in the code: the app's interceptor sends its requests to the loopback server.
        addHTTPInterceptor(object : HTTPInterceptor {
            override suspend fun onRequest(request: InterceptableHTTPRequest) {
                if (request.url.host != "127.0.0.1") request.url = URL("http://127.0.0.1:${server.address.port}${request.url.path}")
            }
        })
    })

    @After
    fun stop() = server.stop(0)

    @Test
    fun publicationIsLoadedOnceAndMappedToItsDistribution() = runBlocking {
        val publication = service.getPublication("ch1")
        service.getPublication("ch1")
        val distribution = publication.mapToDistribution()
        assertEquals("Match ${server.address.port}", "${distribution.name} ${URL(distribution.url).port}")
        assertEquals(true, distribution.url!!.endsWith("/live/ch1.hesp"))
        assertEquals(800000, distribution.maxMobileBitrate)
        assertEquals(true, service.isEndpointLive(publication.endpoints[0]))
        assertEquals(listOf("/v2/publications/ch1", "/live/ch1.hesp"), asked)
    }

    @Test
    fun lockedOrMissingChannelsAreRefused() = runBlocking {
        try {
            service.getPublication("ch2")
            fail()
        } catch (e: PublicationLockedException) {
        }
        try {
            service.getPublication("nope")
            fail()
        } catch (e: HttpErrorException) {
        }
        assertEquals(listOf("/v2/publications/ch2", "/v2/publications/nope"), asked)
    }
}
