/*
 * Declares a suspending selection of license data that may return null or throw LicenseException.
 */
package com.valsafen.android.internal.license

import com.valsafen.android.internal.license2.LicenseData
import com.valsafen.android.internal.license2.LicenseException

interface SelectLicenseTask {
    @Throws(LicenseException::class)
    suspend fun selectLicense(): LicenseData?
}
