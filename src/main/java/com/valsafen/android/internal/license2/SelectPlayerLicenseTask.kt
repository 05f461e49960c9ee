/*
 * Selects the player licence through the selector and stores it in the shared holder, where later
 * source and feature checks read it.
 */
package com.valsafen.android.internal.license2

import com.valsafen.android.internal.license.SelectLicenseTask

internal class SelectPlayerLicenseTask(
    private val licenseHolder: LicenseHolder,
    private val licenseSelector: LicenseSelector,
) : SelectLicenseTask {

    override suspend fun selectLicense(): LicenseData? {
        val license = licenseSelector.selectPlayerLicense()
        licenseHolder.license = license
        return license
    }
}
