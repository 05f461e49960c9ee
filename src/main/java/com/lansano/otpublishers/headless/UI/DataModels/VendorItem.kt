package com.lansano.otpublishers.headless.UI.DataModels

/**
 * Data class
 */

 data class VendorItem(val id: String, val name: String, var consentState: ConsentState)
