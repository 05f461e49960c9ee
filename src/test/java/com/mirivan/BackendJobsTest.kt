/*
 * Calls the SDK's API client directly against PaywallServer and decodes the answers with Moshi
 * into the SDK's models. JUnit builds a fresh instance for each test, so each test gets its own
 * server, started when the fields initialise and stopped after the test. Most tests first register
 * a device through register and use its id. They then inspect the decoded answer and the request
 * bodies the server recorded, which server.received returns by kind as maps keyed by wire field
 * names.
 */
package com.mirivan

import analytics.rfv.ImpressionCalculator
import analytics.rfv.ImpressionGroup
import analytics.rfv.toSingleRfvs
import com.mirivan.api.model.ActiveEntitlement
import com.mirivan.api.model.AppConfig
import com.mirivan.api.model.RfvData
import com.mirivan.api.request.DeviceRequestBody
import com.mirivan.api.request.LoginRequest
import com.mirivan.api.request.SessionRequest
import com.mirivan.api.response.CreateDeviceResponse
import com.mirivan.api.response.ListResponse
import com.mirivan.customer.DeviceProfile
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import kotlinx.coroutines.runBlocking
import network.response.ApiErrorResponse
import network.response.ApiResponse
import network.response.ApiSuccessResponse
import network.response.ErrorCode
import network.response.NamiApi
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import paywallserver.PaywallServer
import java.time.OffsetDateTime

/** The SDK's API client and its JSON models against the loopback stand-in backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BackendJobsTest {
    private val server = PaywallServer.start()
    private val moshi = Moshi.Builder().build()
    /**
     * Endpoint paths are appended to this prefix on the server's base URL.
     */
    private val api = NamiApi.createApi(server.baseUrl() + "sdk/v3/platform/", OkHttpClient(), moshi)

    @After
    fun stop() = server.stop()

    /**
     * Registers under app-1 and decodes the body to the device id. Each !! fails the test outright
     * if the answer, body or id is missing.
     */
    private fun register(): String = runBlocking {
        val body = api.registerDevice("app-1", DeviceRequestBody(language = "en"))!!.body()!!
        moshi.adapter(CreateDeviceResponse::class.java).fromJson(body)!!.id!!
    }

    @Test
    fun registersDeviceStartsSessionAndReadsConfig() = runBlocking {
        val deviceId = register()
        assertTrue(api.createSession("app-1", deviceId, SessionRequest(startTime = "2026-01-01T00:00:00Z"))!!.isSuccessful)
        val config = moshi.adapter(AppConfig::class.java).fromJson(api.getConfig("app-1")!!.body()!!)!!
        assertEquals("app-config-1", config.id)
        assertEquals("en", (server.received("device")[0] as Map<*, *>)["language"])
        // The recorded body uses start_time, so this check also covers how SessionRequest's field
        // is named on the wire.
        assertEquals("2026-01-01T00:00:00Z", (server.received("session")[0] as Map<*, *>)["start_time"])
    }

    @Test
    fun answersAreMappedToSuccessOrTheBackendsError() = runBlocking {
        val deviceId = register()
        assertTrue(ApiResponse.fromResponse(api.getConfig("app-1")!!) is ApiSuccessResponse<*>)
        // the device was registered under app-1: used under app-2 the backend answers a device id mismatch
        val mismatch = ApiResponse.fromResponse(api.createSession("app-2", deviceId, SessionRequest())!!) as ApiErrorResponse
        // Comparing pairs checks the error type and the HTTP status in one assertion.
        assertEquals(ErrorCode.DEVICE_ID_MISMATCH to 400, mismatch.type to mismatch.httpCode)
        val unknown = ApiResponse.fromResponse(api.getDeviceProfile("app-1", "no-such-device")!!) as ApiErrorResponse
        // An unknown device comes back as a 404, which maps to UNKNOWN_ERROR.
        assertEquals(ErrorCode.UNKNOWN_ERROR to 404, unknown.type to unknown.httpCode)
    }

    @Test
    fun activeEntitlementsAreEmptyWhileUnpaid() = runBlocking {
        // ListResponse is generic, so Moshi needs a parameterized type with ActiveEntitlement as
        // its argument to decode the results.
        val type = Types.newParameterizedType(ListResponse::class.java, ActiveEntitlement::class.java)
        val page = moshi.adapter<ListResponse<ActiveEntitlement>>(type)
            .fromJson(api.getActiveEntitlements("app-1", register())!!.body()!!)!!
        // A freshly registered device holds no entitlements.
        assertEquals(emptyList<ActiveEntitlement>(), page.results)
    }

    @Test
    fun loginGivesJourneyStateAndAProfileWithoutItIsRefused() = runBlocking {
        val deviceId = register()
        val profile = moshi.adapter(DeviceProfile::class.java)
            .fromJson(api.loginDevice("app-1", deviceId, LoginRequest("fan-42"))!!.body()!!)!!
        assertEquals(false, profile.customerJourneyState.inTrialPeriod)
        assertTrue(api.logoutDevice("app-1", deviceId)!!.isSuccessful)
        assertEquals("fan-42", (server.received("login")[0] as Map<*, *>)["external_id"])
        // An empty object lacks the journey state, so Moshi must throw JsonDataException. If it
        // does not, the AssertionError escapes that catch and fails the test.
        try {
            moshi.adapter(DeviceProfile::class.java).fromJson("{}")
            throw AssertionError("a profile without journey state was read")
        } catch (expected: JsonDataException) {
        }
    }

    @Test
    fun impressionsAreBucketedAndPostedAsRfv() = runBlocking {
        val now = OffsetDateTime.parse("2026-01-10T00:00:00Z")
        // One stamp is 10 seconds before now and the other is 172,800 seconds, two days, before
        // now.
        val stamps = listOf(now.toEpochSecond() - 10, now.toEpochSecond() - 2 * 86_400)
        // an impression in the first hour and one two days back: buckets count them cumulatively
        assertEquals(listOf(1L, 1L, 2L, 2L, 2L, 2L, 2L, 2L, 2L), ImpressionCalculator.bucketImpressions(now.toEpochSecond(), stamps))
        // A list-of-strings adapter handed to toSingleRfvs. The group's label is given as JSON
        // array text and is checked at the end as the list ["home"].
        val labels = moshi.adapter<List<String>>(Types.newParameterizedType(List::class.java, String::class.java))
        val rfvs = listOf(ImpressionGroup("paywall_view", "[\"home\"]", listOf("Home"), stamps, listOf(1L, 2L)))
            .toSingleRfvs(null, "production", register(), listOf(now), labels)
        // The device id comes from the built record, which carries the id register returned.
        assertTrue(api.postRfvData("app-1", rfvs[0].deviceId, RfvData(rfvs))!!.isSuccessful)
        val sent = (server.received("rfv")[0] as Map<*, *>)["data"] as List<*>
        assertEquals(listOf("home"), (sent[0] as Map<*, *>)["developer_label"])
        assertEquals("impression", (sent[0] as Map<*, *>)["type"])
    }
}
