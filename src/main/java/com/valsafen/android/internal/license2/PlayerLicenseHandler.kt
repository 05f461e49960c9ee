/*
 * Runs licence checks for a player on a background coroutine scope and keeps the selected licence
 * in one LicenseHolder, which the tasks, the analytics reporter and the feature check share.
 * selectLicense starts the player licence job, and selectSourceLicense and checkFeatureLicense
 * each join that job first, so they see whatever licence it stored. Any LicenseException from
 * these steps is logged, reported to analytics and handed to the player on the main thread.
 * selectLicense has to run before the other two, because they read the lateinit job.
 */
package com.valsafen.android.internal.license2

import android.util.Log

import com.valsafen.android.api.ValsaFenConfig
import com.valsafen.android.api.source.SourceDescription
import com.valsafen.android.internal.analytics.AnalyticsReporter
import com.valsafen.android.internal.analytics.PlayerEventTracker
import com.valsafen.android.internal.common.TheoLogger
import com.valsafen.android.internal.contentplayer.InternalPlayer

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PlayerLicenseHandler(
    private val player: InternalPlayer,
    config: ValsaFenConfig,
) {

    private val licenseSelector = LicenseSelector(config)

    private val licenseHolder = LicenseHolder()

    internal val analyticsReporter = AnalyticsReporter(licenseHolder)

    @Suppress("unused")
    private val analyticsTracker = PlayerEventTracker(player, analyticsReporter)

    /**
     * Set by selectLicense, and reading it earlier throws UninitializedPropertyAccessException. A
     * later selectLicense call replaces it, so only checks started after that call wait on the new
     * job.
     */
    private lateinit var selectLicenseJob: Job

    /**
     * The Default dispatcher keeps licence work off the main thread, and player callbacks switch
     * back with withContext(Dispatchers.Main).
     */
    private val scope = CoroutineScope(Dispatchers.Default)

    fun selectLicense() {
        selectLicenseJob = scope.launch {
            try {
                SelectPlayerLicenseTask(licenseHolder, licenseSelector).selectLicense()
                if (TheoLogger.IS_LOGGING_ENABLED) {
                    Log.i(TAG, "Valid player license selected")
                }
            } catch (e: LicenseException) {
                handleLicenseError(e)
            }
        }
    }

    /** [onAccepted] runs on the main thread once the source's licence is selected, never on a refusal. */
    fun selectSourceLicense(description: SourceDescription?, onAccepted: () -> Unit = {}) {
        scope.launch {
            // join returns once the player job ends, even when selection failed, because that job
            // catches its own LicenseException.
            selectLicenseJob.join()
            try {
                SelectSourceLicenseTask(licenseHolder, licenseSelector, description).selectLicense()
                if (TheoLogger.IS_LOGGING_ENABLED) {
                    Log.i(TAG, "Valid source license selected")
                }
                withContext(Dispatchers.Main) { onAccepted() }
            } catch (e: LicenseException) {
                handleLicenseError(e)
            }
        }
    }

    private suspend fun handleLicenseError(exception: LicenseException) {
        if (TheoLogger.IS_LOGGING_ENABLED) {
            Log.e(TAG, "License error: ${exception.message}", exception)
        }
        // A null message is sent as an empty string.
        analyticsReporter.reportLicenseError(exception.message ?: "", null)

        withContext(Dispatchers.Main) {
            // notify the player
            player.invalidatePlayer(exception)
        }
    }

    fun checkFeatureLicense(feature: PlayerFeature) {
        scope.launch {
            selectLicenseJob.join()
            try {
                licenseSelector.checkFeatureLicense(licenseHolder.license, feature)
            } catch (e: LicenseException) {
                handleLicenseError(e)
            }
        }
    }

    /** Ends the checks with the player: an answer after it is destroyed reaches nothing. */
    fun destroy() = scope.cancel()

    private companion object {
        const val TAG = "PlayerLicenseHandler"
    }
}
