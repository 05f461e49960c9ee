/*
 * Selects a source licence from the licence already held and the given, possibly null, source
 * description, then replaces the held licence with the result.
 */
package com.valsafen.android.internal.license2

import com.valsafen.android.api.source.SourceDescription
import com.valsafen.android.internal.license.SelectLicenseTask

internal class SelectSourceLicenseTask(
    private val licenseHolder: LicenseHolder,
    private val licenseSelector: LicenseSelector,
    private val sourceDescription: SourceDescription?,
) : SelectLicenseTask {

    override suspend fun selectLicense(): LicenseData? {
        val currentLicense = licenseHolder.license
        val license = licenseSelector.selectSourceLicense(currentLicense, sourceDescription)
        // A thrown LicenseException skips this line, leaving the held licence unchanged.
        licenseHolder.license = license
        return license
    }
}
