package com.valsafen.android.internal.license2

import android.util.Log
import com.valsafen.android.core.player.env.SessionStorage
import com.valsafen.android.internal.common.TheoLogger
import com.valsafen.android.internal.http.HTTPRequestImpl
import java.io.IOException
import java.net.MalformedURLException
import java.net.URL

/**
 * A LicenseSource object retrieves player licenses from the license server.
 * The licenses are also cached in the provided cache storage.
 */
internal class LicenseSource(
    private val licenseCache: SessionStorage,
) {
    /**
     * Caches the given license.
     */
    fun cacheLicense(obfuscatedLicense: String) {
        // An empty string removes the entry instead of storing it.
        if (obfuscatedLicense.isEmpty()) {
            clearCachedLicense()
        } else {
            licenseCache.setProperty("ValsaFen.license", obfuscatedLicense)
        }
    }

    /**
     * Clears the cached license.
     */
    fun clearCachedLicense() {
        licenseCache.clearProperty("ValsaFen.license")
    }

    /**
     * Returns the cached license.
     */
    val cachedLicense: LicenseData?
        get() {
            val licenseString = licenseCache.getProperty("ValsaFen.license")
            // A missing or empty entry counts as no cached license.
            if (licenseString.isNullOrEmpty()) {
                return null
            }
            // An entry that fails to decode is reported as null but stays in storage.
            return try {
                LicenseData.createFromEncoded(licenseString)
            } catch (e: LicenseException) {
                if (TheoLogger.IS_LOGGING_ENABLED) {
                    Log.e("LicenseSource", e.message.toString(), e)
                }
                null
            }
        }

    /**
     * Downloads a player license from the given license server URL.
     *
     * @return the encoded license, or null if it could not be downloaded.
     */
    suspend fun getLicenseFromServer(licenseUrl: String): String? {
        // Construct a new URL request object
        try {
            // Only MalformedURLException and IOException are handled. Both end in null, but only
            // the malformed URL is logged.
            val request = HTTPRequestImpl(
                "GET",
                URL(licenseUrl),
                HashMap<String, String>().apply {
                    put("Accept", "text")
                }
            )

            // Open the connection
            val response = request.open()

            // Read the response body as a string
            return response.getBody().decodeToString()
        } catch (exception: MalformedURLException) {
            if (TheoLogger.IS_LOGGING_ENABLED) {
                Log.e("LicenseSource", exception.message.toString(), exception)
            }
        } catch (exception: IOException) {
            // I/O exception has been propagated by connection attempt
            return null
        }
        return null
    }

    /**
     * Tries to download a new player license from the given license server URL and return it.
     *
     * @return the downloaded license, or null if none could be retrieved.
     */
    suspend fun tryRenewLicense(licenseUrl: String): LicenseData? {
        // Only decode failures are caught here; download failures already come back as null.
        try {
            val newLicenseString = getLicenseFromServer(licenseUrl)
            if (newLicenseString.isNullOrEmpty()) {
                return null
            }
            return LicenseData.createFromEncoded(newLicenseString)
        } catch (e: LicenseException) {
            if (TheoLogger.IS_LOGGING_ENABLED) {
                Log.e("LicenseSource", e.message.toString(), e)
            }
        }
        return null
    }
}
