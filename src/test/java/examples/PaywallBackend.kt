/*
 * Exercises the paywall SDK's REST client against a local PaywallServer, then its impression
 * store. run starts the server and builds the API client over it with one Moshi instance, which
 * also parses the response bodies. It then walks one device through registration, session, config,
 * login, a login for an unknown device, entitlements and logout, printing each status or parsed
 * body. The server is stopped in finally whatever fails, and the in-memory Room database is closed
 * inside the try. links opens the link-screen activity twice afterwards and needs no server.
 */
package examples

import androidx.room.Room
import app.impressions.ImpressionEntity
import app.impressions.ImpressionRecorder
import com.mirivan.api.model.AppConfig
import com.mirivan.api.request.DeviceRequestBody
import com.mirivan.api.request.LoginRequest
import com.mirivan.api.request.SessionRequest
import com.mirivan.api.response.CreateDeviceResponse
import com.mirivan.customer.DeviceProfile
import com.mirivan.store.NamiDatabase
import com.squareup.moshi.Moshi
import kotlinx.coroutines.runBlocking
import network.response.NamiApi
import okhttp3.OkHttpClient
import org.robolectric.RuntimeEnvironment
import paywallserver.PaywallServer

/**
 * The paywall SDK's API client against the stand-in backend (device, session, config, login, a bad login, logout),
 * and core actions recorded into the SDK's Room database.
 */
object PaywallBackend {
    @JvmStatic
    fun run() = runBlocking {
        val server = PaywallServer.start()
        try {
            val moshi = Moshi.Builder().build()
            // The SDK's path prefix is appended to the server's base URL, so every request lands
            // under it.
            val api = NamiApi.createApi(server.baseUrl() + "sdk/v3/platform/", OkHttpClient(), moshi)
            val device = api.registerDevice("app-1", DeviceRequestBody(language = "en"))!!
            // The device id from registration is reused by every later call; the !! chain throws
            // if the response has no body or no id.
            val deviceId = moshi.adapter(CreateDeviceResponse::class.java).fromJson(device.body()!!)!!.id!!
            println("registerDevice -> ${device.code()} id=$deviceId")
            println("createSession -> ${api.createSession("app-1", deviceId, SessionRequest(startTime = "2026-01-01T00:00:00Z"))!!.code()}")
            println("getConfig -> ${moshi.adapter(AppConfig::class.java).fromJson(api.getConfig("app-1")!!.body()!!)}")
            val login = api.loginDevice("app-1", deviceId, LoginRequest("fan-42"))!!
            println("loginDevice -> ${moshi.adapter(DeviceProfile::class.java).fromJson(login.body()!!)}")
            // An unregistered device id: the error status and error body are printed instead of a
            // parsed body.
            val bad = api.loginDevice("app-1", "no-such-device", LoginRequest("fan-42"))!!
            println("loginDevice(unknown device) -> ${bad.code()} ${bad.errorBody()?.string()}")
            println("getActiveEntitlements -> ${api.getActiveEntitlements("app-1", deviceId)!!.body()}")
            println("logoutDevice -> ${api.logoutDevice("app-1", deviceId)!!.code()}")
            println("server state -> ${server.stateJson()}")
            // The database lives in memory on the Robolectric application, so nothing persists
            // past close.
            val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), NamiDatabase::class.java).build()
            for (screen in listOf("Home", "Home", "Draft")) {
                // Timestamps are seconds (milliseconds divided by 1000). "Home" is recorded twice,
                // so the printed sequence numbers show how repeats of one screen are numbered.
                ImpressionRecorder.record(db, ImpressionEntity(System.currentTimeMillis() / 1000, "paywall_view", "[\"$screen\"]", screen, 0))
            }
            println("stored impressions -> ${db.campaignDao().getAll().map { "${it.screenName}#${it.sequenceNumber}" }}")
            db.close()
        } finally {
            server.stop()
        }
        // Runs after the finally block has stopped the server, still inside runBlocking.
        links()
    }

    /** The SDK's link screen on a page with its title, then once without a title (the screen closes). */
    @JvmStatic
    fun links() {
        val app = RuntimeEnvironment.getApplication()
        // The title extra is added only when title isn't null, so the second pass starts the
        // activity with the URL alone.
        for (title in listOf("Privacy policy", null)) {
            val intent = android.content.Intent(app, com.mirivan.paywall.NamiWebViewActivity::class.java)
                .putExtra(com.mirivan.paywall.NamiWebViewActivity.INTENT_EXTRA_KEY_URL, "https://terms.example/privacy")
            title?.let { intent.putExtra(com.mirivan.paywall.NamiWebViewActivity.INTENT_EXTRA_KEY_TOOLBAR_TITLE, it) }
            val screen = org.robolectric.Robolectric.buildActivity(com.mirivan.paywall.NamiWebViewActivity::class.java, intent).setup().get()
            // Null when the layout has no such view; the print then shows page=null.
            val web = screen.findViewById<android.webkit.WebView>(resources.R.id.webView)
            println("NamiWebViewActivity(title=$title) -> title=${screen.title} page=${web?.let { org.robolectric.Shadows.shadowOf(it).lastLoadedUrl }} finishing=${screen.isFinishing}")
            // Only a pass whose activity stays open is saved.
            if (!screen.isFinishing) start.Shots.save(screen.window.decorView, "paywall_link_screen")
        }
    }
}
