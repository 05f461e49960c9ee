/*
 * Helpers for license response bodies: one detects an XML body, and the other unwraps a base64
 * license from a JSON body.
 */
package com.valsafen.android.internal.drm3

import android.util.Base64

import org.json.JSONObject

private const val defaultPlayReadyLicenseUrl = "https://lic.drmtoday.com/license-proxy-headerauth/drmtoday/RightsManager.asmx"
private const val defaultWidevineLicenseUrl = "https://lic.drmtoday.com/license-proxy-widevine/cenc/"

/**
 * Only the first five bytes are compared, so a body with leading whitespace or a byte-order mark
 * is not seen as XML; a body under five bytes is never XML.
 */
internal fun isXmlPayload(bytes: ByteArray): Boolean {
    return bytes.size >= 5 && bytes.sliceArray(0..4).contentEquals("<?xml".encodeToByteArray())
}

/**
 * Throws JSONException if the body is not a JSON object with a string license field, and throws
 * IllegalArgumentException from Base64.decode if that field is not valid base64.
 */
internal fun extractLicense(bytes: ByteArray): ByteArray {
    val licenseResponse = JSONObject(bytes.decodeToString())
    val licenseBase64 = licenseResponse.getString("license")
    return Base64.decode(licenseBase64, Base64.DEFAULT)
}
