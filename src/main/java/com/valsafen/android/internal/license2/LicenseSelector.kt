package com.valsafen.android.internal.license2

import com.valsafen.android.api.ValsaFenConfig
import com.valsafen.android.api.error.ErrorCode
import com.valsafen.android.api.source.SourceDescription
import com.valsafen.android.core.jsenv.AppContextHelper
import com.valsafen.android.internal.license2.LicenseChecker.LicenseStatus

internal class LicenseSelector {
    private val playerConfig: ValsaFenConfig
    private val licenseChecker: LicenseChecker
    private val licenseSource: LicenseSource

    /**
     * Builds its own checker and a source backed by the app's session storage; the other
     * constructor takes both as arguments instead.
     */
    constructor(playerConfig: ValsaFenConfig) {
        this.playerConfig = playerConfig
        licenseChecker = LicenseChecker()
        licenseSource = LicenseSource(AppContextHelper.singleTon.sessionStorage)
    }

    constructor(
        playerConfig: ValsaFenConfig,
        licenseChecker: LicenseChecker,
        licenseSource: LicenseSource
    ) {
        this.playerConfig = playerConfig
        this.licenseChecker = licenseChecker
        this.licenseSource = licenseSource
    }

    companion object {
        const val DEFAULT_LICENSE_URL = "https://license-validation.example/1/"
    }


    /**
     * Try to renew the license using the given license server URL.
     * Returns the renewed license, if and only if, it is valid.
     *
     * If the license cannot be downloaded or the downloaded license is invalid,
     * the cached license is cleared and null is returned.
     */
    private suspend fun tryRenewAndCacheLicense(playerLicenseUrl: String): LicenseData? {
        val newLicense: LicenseData? = licenseSource.tryRenewLicense(playerLicenseUrl)
        // A license that downloads but is not VALID also clears the cache, so no previous cached
        // copy outlives a failed renewal.
        if (newLicense == null || licenseChecker.checkPlayerLicense(newLicense) != LicenseChecker.LicenseStatus.VALID) {
            licenseSource.clearCachedLicense()
            return null
        }
        // The re-encoded form is stored because cachedLicense decodes it back with
        // createFromEncoded.
        licenseSource.cacheLicense(newLicense!!.encode())
        return newLicense
    }

    /**
     * Only INVALID throws, so any other status from the checker, EXPIRED included, lets the
     * feature through.
     */
    @Throws(LicenseException::class)
    fun checkFeatureLicense(license: LicenseData?, feature: PlayerFeature) {
        if (license == null) {
            throw LicenseException.buildFromErrorCode(ErrorCode.LICENSE_ERROR, null)
        }
        if (licenseChecker.checkFeatureLicense(license, feature) == LicenseChecker.LicenseStatus.INVALID) {
            throw LicenseException.buildFromErrorCode(ErrorCode.LICENSE_INVALID_FEATURE, license)
        }
    }

    /**
     * Selects and returns the most suitable player license.
     * The goal here is to determine whether the player can start and decide which configuration to use.
     *
     * The license is selected based on the following priority rules:
     *
     * 1) The provided license (in the player configuration), if it is valid
     * 2) The cached license, if it is valid
     * 3) The license downloaded from the license server, if it is valid
     *
     * Licenses that are about to expire are renewed from the license server when possible.
     *
     * Without a provided license and license URL, the default license is used.
     *
     * If the provided license has expired, no license could be downloaded and the default
     * license URL is used, a dummy license is returned.
     *
     * In any other case, an exception will be thrown warning the user that a valid license could not
     * be provided.
     */
    @Throws(LicenseException::class)
    suspend fun selectPlayerLicense(): LicenseData? {
        var licenseUrl = playerConfig.licenseUrl
        val playerLicenseString = playerConfig.license

        var playerLicense: LicenseData? = null
        var licenseStatus: LicenseStatus = LicenseStatus.INVALID

        // Early-exit in case we don't have a provided license
        if (playerLicenseString.isNullOrEmpty()) {
            // If this is against the default license, then use the default one.
            if (licenseUrl.isNullOrEmpty()) {
                // This indicates that no license validation is required.
                // We should be able to use the default license in all cases.
                return LicenseData.createDefaultLicense()
            }
        } else {
            // Any exception from decoding the configured license is not caught here and reaches
            // the caller.
            playerLicense = LicenseData.createFromEncoded(playerLicenseString)
            // Without a license URL, the license is fetched from the default license server
            if (licenseUrl.isNullOrEmpty()) {
                // For example, key abc with no configured URL gives the default URL followed by
                // abc; the dummy-license case below compares against this same string.
                licenseUrl = DEFAULT_LICENSE_URL + playerLicense.key
            }
        }

        // Try to retrieve the cached license
        val cachedLicense: LicenseData? = licenseSource.cachedLicense
        // licenseStatus stays INVALID when no license was configured, until a downloaded license
        // is checked further down.
        if (playerLicense != null) {
            licenseStatus = licenseChecker.checkPlayerLicense(playerLicense)
        }

        // Priority 1
        // Provided license is valid so let us use it.
        if (playerLicense != null && licenseStatus == LicenseStatus.VALID) {
            // Re-fetch an about-to-expire license, unless the cached license is not about to expire
            if (playerLicense.isAboutToExpire() && (cachedLicense == null || cachedLicense.isAboutToExpire())) {
                // Renewal is skipped when the cache holds a license that is not about to expire,
                // yet the configured one is still what gets returned. A failed renewal clears the
                // cache and falls back to the configured license, which is still VALID.
                return tryRenewAndCacheLicense(licenseUrl) ?: playerLicense
            }
            return playerLicense
        }

        // Priority 2
        // We have already successfully downloaded and validated a license in the past.
        if (cachedLicense != null) {
            // Reached only when no license was configured or the configured one is not VALID.
            if (licenseChecker.checkPlayerLicense(cachedLicense) == LicenseStatus.VALID) {
                // Cached license is (was) already valid.
                // If the cached license is about to expire then try to re-fetch it.
                return if (cachedLicense.isAboutToExpire()) {
                    // A failed renewal clears the cache, but this call still returns the cached
                    // copy, which was VALID.
                    tryRenewAndCacheLicense(licenseUrl) ?: cachedLicense
                } else {
                    cachedLicense
                }
            } else {
                // The cached license is no longer valid.
                // Clear it from storage.
                licenseSource.clearCachedLicense()
            }
        }

        // Priority 3
        // Try to download the player license from the server
        val newLicenseString: String? = licenseSource.getLicenseFromServer(licenseUrl)
        // Null or empty covers both a failed download and an empty body.
        if (!newLicenseString.isNullOrEmpty()) {
            val converted = LicenseData.createFromEncoded(newLicenseString)
            licenseStatus = licenseChecker.checkPlayerLicense(converted)
            if (licenseStatus == LicenseStatus.VALID) {
                // The body is cached exactly as received, not re-encoded.
                licenseSource.cacheLicense(newLicenseString)
                return converted
            }
        } else {
            // Special case: If the provided license has expired and the default license URL is used,
            // then use a dummy license.
            if (playerLicense != null && licenseStatus == LicenseStatus.EXPIRED && licenseUrl == DEFAULT_LICENSE_URL + playerLicense.key) {
                return playerLicense.convertToDummyLicense()
            }
        }

        // If the license has expired, then throw an expiration error.
        if (licenseStatus == LicenseStatus.EXPIRED) {
            throw LicenseException.buildFromErrorCode(ErrorCode.LICENSE_EXPIRED, playerLicense)
        }

        // All other cases should be treated as failed attempts to retrieve any license.
        throw LicenseException.buildFromErrorCode(ErrorCode.LICENSE_ERROR, playerLicense)
    }

    /**
     * Selects and returns the most suitable source-specific license.
     */
    @Throws(LicenseException::class)
    suspend fun selectSourceLicense(playerLicense: LicenseData?, sourceConfig: SourceDescription?): LicenseData? {
        // If there is no player license, then throw exception.
        if (playerLicense == null) {
            throw LicenseException.buildFromErrorCode(ErrorCode.LICENSE_ERROR, null)
        }
        // Without a source, the player license is returned as is.
        if (sourceConfig == null) {
            // With no source there is no renewal and no status check, even for an expired player
            // license.
            return playerLicense
        }
        // If the player license is about to expire then try to download a new one.
        var licenseToUse: LicenseData = playerLicense
        // The URL follows the same rule as selectPlayerLicense: the configured URL, otherwise the
        // default URL plus the key.
        if (playerLicense.isAboutToExpire()) {
            val licenseUrl = playerConfig.licenseUrl
            licenseToUse = tryRenewAndCacheLicense(
                if (licenseUrl.isNullOrEmpty()) DEFAULT_LICENSE_URL + playerLicense.key else licenseUrl
            ) ?: playerLicense
        }

        // At this point the player license MUST be valid.
        val playerLicenseStatus = licenseChecker.checkPlayerLicense(licenseToUse)
        // Checked after renewal; a renewed license passed the checker already, so only a kept old
        // license can fail here.
        if (playerLicenseStatus == LicenseStatus.INVALID) {
            throw LicenseException.buildFromErrorCode(ErrorCode.LICENSE_ERROR, licenseToUse)
        } else if (playerLicenseStatus == LicenseStatus.EXPIRED) {
            throw LicenseException.buildFromErrorCode(ErrorCode.LICENSE_EXPIRED, licenseToUse)
        }

        // Check that the source license is valid against the player license.
        val authorizationStatus = licenseChecker.checkPlayerLicenseForSource(licenseToUse, sourceConfig)
        // Only INVALID rejects the source; any other status passes.
        if (authorizationStatus == LicenseStatus.INVALID) {
            throw LicenseException.buildFromErrorCode(ErrorCode.LICENSE_INVALID_SOURCE, licenseToUse)
        }

        // At this point, we know that:
        // 1) The player license is valid.
        // 2) The player license is valid for the source.
        return licenseToUse
    }
}
