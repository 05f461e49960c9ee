/*
 * Tests licence handling at three levels: decoding an encoded key, judging a LicenseData against
 * sources, expiry, platform and IP ranges through one LicenseChecker, and selecting a player
 * licence from a LicenceServer stub over the network. The selector and view tests first set up
 * AppContextHelper with the Robolectric application. The view test also swaps in its own default
 * uncaught-exception handler, so failures thrown on other threads after onDestroy are recorded,
 * and it restores the old handler in finally.
 */
package com.valsafen

import com.valsafen.android.api.error.ErrorCode
import com.valsafen.android.api.source.SourceDescription
import com.valsafen.android.api.source.TypedSource
import com.valsafen.android.internal.license2.LicenseChecker
import com.valsafen.android.internal.license2.LicenseChecker.LicenseStatus
import com.valsafen.android.internal.license2.LicenseData
import com.valsafen.android.internal.license2.LicenseException
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import com.valsafen.android.api.ValsaFenConfig
import com.valsafen.android.core.jsenv.AppContextHelper
import com.valsafen.android.internal.license2.LicenseSelector
import kotlinx.coroutines.runBlocking
import org.robolectric.RuntimeEnvironment
import stubs.player.LicenceServer
import org.robolectric.RobolectricTestRunner
import android.os.Looper
import com.valsafen.android.api.ValsaFenView
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList

/** The player's licence check refuses what it must refuse. */
@RunWith(RobolectricTestRunner::class)
class PlayerLicenceTest {
    /**
     * JUnit 4 builds a new test-class instance for each test, so this checker holds no state
     * across tests.
     */
    private val checker = LicenseChecker()

    @Test
    fun aKeyThatIsNoLicenceIsRefused() {
        try {
            // Only a LicenseException is caught, so if decoding succeeds, the AssertionError from
            // fail escapes the catch and the test fails.
            LicenseData.createFromEncoded("not a licence")
            fail("decoded")
        } catch (e: LicenseException) {
            assertEquals(ErrorCode.LICENSE_ERROR, e.code)
        }
    }

    @Test
    fun theDefaultLicenceRefusesSourcesOutsideItsDomainButNotLocalFiles() {
        val licence = LicenseData.createDefaultLicense()
        // Wraps one URL in a single-source SourceDescription, so each assertion below checks
        // exactly one URL.
        fun check(url: String) = checker.checkPlayerLicenseForSource(licence, SourceDescription.Builder(TypedSource.Builder(url).build()).build())
        assertEquals(LicenseStatus.INVALID, check("http://127.0.0.1:8080/clip.mp4"))
        // A host that only contains vendor.example is expected to be refused, while a subdomain
        // such as cdn.vendor.example is expected to pass.
        assertEquals(LicenseStatus.INVALID, check("https://vendor.example.evil.test/clip.mp4"))
        assertEquals(LicenseStatus.VALID, check("https://cdn.vendor.example/clip.mp4"))
        assertEquals(LicenseStatus.VALID, check("file:///sdcard/clip.mp4"))
    }

    @Test
    fun expiredOrForeignLicencesAreRefused() {
        // The third argument is one millisecond before now, so the check must report EXPIRED
        // rather than INVALID.
        val expired = LicenseData("k", listOf("*"), System.currentTimeMillis() - 1, 0, "c", listOf("android"), false, null)
        assertEquals(LicenseStatus.EXPIRED, checker.checkPlayerLicense(expired))
        // Long.MAX_VALUE cannot lie in the past and "*" is kept, so the only difference is the
        // platform list, and INVALID must come from it.
        val otherPlatform = LicenseData("k", listOf("*"), Long.MAX_VALUE, 0, "c", listOf("ios"), false, null)
        assertEquals(LicenseStatus.INVALID, checker.checkPlayerLicense(otherPlatform))
        assertEquals(LicenseStatus.INVALID, checker.checkPlayerLicense(null))
        assertEquals(true, checker.matchesDomain("10.1.2.3", "ip-range(10.*.*.*)"))
        assertEquals(false, checker.matchesDomain("11.1.2.3", "ip-range(10.*.*.*)"))
    }

    @Test
    fun theLicenceServerRefusesSoNoPlayerLicenceIsSelected() {
        AppContextHelper.createInstance(RuntimeEnvironment.getApplication())
        val server = LicenceServer()
        try {
            // runBlocking runs the selection to completion on the test thread, so any
            // LicenseException reaches the catch below.
            runBlocking { LicenseSelector(ValsaFenConfig.Builder().licenseUrl(server.url()).build()).selectPlayerLicense() }
            fail("selected")
        } catch (e: LicenseException) {
            assertEquals(ErrorCode.LICENSE_ERROR, e.code)
        } finally {
            // The stub server is stopped even when an assertion fails, so it does not outlive the
            // test.
            server.stop()
        }
    }

    @Test
    fun aRefusalAfterTheViewIsDestroyedCrashesNothing() {
        AppContextHelper.createInstance(RuntimeEnvironment.getApplication())
        // A thread-safe list is used because the handler may run on threads other than the test
        // thread.
        val uncaught = CopyOnWriteArrayList<Throwable>()
        val before = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> uncaught += e }
        val server = LicenceServer(300)
        try {
            // The view is destroyed at once, so the licence answer can only arrive after
            // destruction.
            ValsaFenView(RuntimeEnvironment.getApplication(), null, ValsaFenConfig.Builder().licenseUrl(server.url()).build()).onDestroy()
            val end = System.currentTimeMillis() + 1500
            // Polls for up to 1500 ms, advancing the main looper 20 ms per round. It leaves early
            // as soon as anything has been thrown uncaught.
            while (System.currentTimeMillis() < end && uncaught.isEmpty()) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); Thread.sleep(10)
            }
            // Comparing with an empty list puts any caught throwables into the failure message.
            assertEquals(emptyList<Throwable>(), uncaught)
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before)
            server.stop()
        }
    }
}
