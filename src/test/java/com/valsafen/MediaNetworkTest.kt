/*
 * Reads media through HttpDataSource built on an InterceptingNetwork. The loopback server serves
 * 64 bytes and honours a single Range request, but only when an X-Token header is present. The
 * network's interceptor adds that header to every .mp4 request, so a successful read shows the
 * interceptor ran.
 */
package com.valsafen

import android.net.Uri
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.HttpDataSource.InvalidResponseCodeException
import com.sun.net.httpserver.HttpServer
import com.valsafen.android.api.network.http.HTTPInterceptor
import com.valsafen.android.api.network.http.InterceptableHTTPRequest
import com.valsafen.android.internal.datasource.HttpDataSource
import com.valsafen.android.internal.network.InterceptingNetwork
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.InetSocketAddress

/** The data path: media is read from a loopback server through the player's network and its interceptors. */
@RunWith(RobolectricTestRunner::class)
class MediaNetworkTest {
    private val media = ByteArray(64) { it.toByte() }
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/clip.mp4") { ex ->
            val range = ex.requestHeaders.getFirst("Range")?.removePrefix("bytes=")?.split("-")
            val from = range?.get(0)?.toInt() ?: 0
            val to = range?.getOrNull(1)?.takeIf { it.isNotEmpty() }?.toInt() ?: (media.size - 1)
            val ok = ex.requestHeaders.getFirst("X-Token") == "t1"
            // Without the token the answer is 403 with no body. With it, a range gets 206 and a
            // plain request 200, with length to - from + 1, e.g. 8 for 16-23.
            ex.sendResponseHeaders(if (!ok) 403 else if (range != null) 206 else 200, if (ok) (to - from + 1).toLong() else -1)
            if (ok) ex.responseBody.write(media, from, to - from + 1)
            ex.close()
        }
        start()
    }
    private val network = InterceptingNetwork().apply {
        addHTTPInterceptor(object : HTTPInterceptor {
            override suspend fun onRequest(request: InterceptableHTTPRequest) {
                if (request.url.path.endsWith(".mp4")) request.headers = request.headers + ("X-Token" to "t1")
            }
        })
    }
    private fun url(path: String) = Uri.parse("http://127.0.0.1:${server.address.port}$path")

    @After
    fun stop() = server.stop(0)

    @Test
    fun aRangeOfTheMediaIsReadThroughTheInterceptedNetwork() {
        val source = HttpDataSource.HttpDataSourceFactory(network).createDataSource()
        // Position 16 and length 8 ask for bytes 16-23, so open must report 8.
        assertEquals(8L, source.open(DataSpec(url("/clip.mp4"), 16, 8)))
        val buffer = ByteArray(8)
        var read = 0
        // read may return fewer bytes than asked, so the loop continues until all 8 are in.
        while (read < 8) read += source.read(buffer, read, 8 - read)
        source.close()
        assertArrayEquals(media.copyOfRange(16, 24), buffer)
    }

    @Test
    fun aMissingFileGivesItsResponseCode() {
        try {
            // No context matches /missing.mp4, so HttpServer itself answers 404, which must reach
            // the caller as the response code.
            HttpDataSource.HttpDataSourceFactory(network).createDataSource().open(DataSpec(url("/missing.mp4")))
            fail("opened")
        } catch (e: InvalidResponseCodeException) {
            assertEquals(404, e.responseCode)
        }
    }
}
