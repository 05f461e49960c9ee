/*
 * Holds the nullable FairPlay license and certificate URLs.
 */
package com.valsafen.android.api.theolive

public data class FairPlayConfiguration(
    val licenseUrl: String?,
    val certificateUrl: String?,
)
