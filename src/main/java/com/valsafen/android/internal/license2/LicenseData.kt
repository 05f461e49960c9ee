package com.valsafen.android.internal.license2

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.valsafen.android.api.error.ErrorCode
import com.valsafen.android.internal.common.HttpEncoder
import com.valsafen.android.internal.common.jsonStringifyAscii
import com.google.gson.annotations.SerializedName
import java.util.Random

/**
 * This data class encapsulates all the underlying license data.
 */
data class LicenseData(
        /**
         * The license key in the raw form.
         */
        @SerializedName(value = "key") val key: String?,
        /**
         * The allowed domains to load source files from.
         */
        @SerializedName(value = "domains_source") val domainsSource: List<String>,
        /**
         * The expiration date of the current licence.
         */
        @SerializedName(value = "expiration_date") val expirationDate: Long,
        /**
         * The generation date of the current licence.
         */
        @SerializedName(value = "generation_date") val generationDate: Long,
        /**
         * The customer id.
         */
        @SerializedName(value = "customer_id") val customerId: String?,
        /**
         * The SDKs that is related to the current object.
         */
        @SerializedName(value = "sdks") val sdks: List<String>,
        /**
         * Whether the "send" impression is enabled or not.
         */
        @SerializedName(value = "send_impression") val sendImpressions: Boolean,
        /**
         * The features that the current license uses.
         */
        @SerializedName(value = "features") val features: List<String>?) {

  /**
   * The given domains of the pages that is needed.
   */
  @SerializedName(value = "domains_page")
  val domainsPage = listOf("localhost")

  /**
   * Creates a copy of this license that never expires, generated now.
   *
   * @return the new [LicenseData].
   */
  fun convertToDummyLicense(): LicenseData {
    return LicenseData(key, domainsSource, Long.MAX_VALUE, System.currentTimeMillis(), customerId, sdks, sendImpressions, features)
  }

  /**
   * Encodes the given object in the form of json and encodes it to HTTP form.
   *
   * @return the object encoded in the correct format.
   */
  fun encode(): String {
    return HttpEncoder.http.encode(jsonStringifyAscii(this))
  }

  /**
   * Encodes the given key to a valid form (local).
   *
   * @return the encoded key.
   */
  fun encodeKey(): String {
    return HttpEncoder.local.encode(key)
  }

  /**
   * Check whether the current license is about to expire in the future.
   *
   * @return `true`, if the current time + [EXPIRATION_TIME_IN_MILLIS]
   * + [IS_ABOUT_TO_EXPIRE_RANGE] reaches the expiration date.
   * Otherwise false.
   */
  fun isAboutToExpire(): Boolean {
    return System.currentTimeMillis() + EXPIRATION_TIME_IN_MILLIS + IS_ABOUT_TO_EXPIRE_RANGE >= expirationDate
  }

  /**
   * Check whether the current object is valid or not.
   *
   * @return `true`, if [key] is not empty and [customerId]
   * is not `null`. Otherwise false.
   */
  val isValid: Boolean
    get() = key?.isNotEmpty() ?: false && customerId != null

  companion object {
    /**
     * The tolerated time in milliseconds added to the device-time in
     * [isAboutToExpire].
     */
    private val EXPIRATION_TIME_IN_MILLIS: Long = 259200000

    /**
     * The tolerated range in milliseconds for the device-time in
     * [isAboutToExpire].
     */
    private val EXPIRATION_TIME_RANGE: Long = 7200000

    /**
     * The random remaining tolerated time being added to the device-time for
     * [isAboutToExpire].
     */
    private val IS_ABOUT_TO_EXPIRE_RANGE = (Random().nextDouble() * (2 * EXPIRATION_TIME_RANGE - 1) - EXPIRATION_TIME_RANGE).toLong()

    /**
     * Default license data object. It never expires, only the default source
     * domain is allowed and no impressions are sent.
     *
     * @return a default [LicenseData].
     */
    fun createDefaultLicense(): LicenseData {
      return LicenseData(
              "android-default",
              listOf("vendor.example"),
              Long.MAX_VALUE,
              System.currentTimeMillis(),
              "",
              listOf("android", "androidtv", "firetv"),
              false,
              listOf())
    }

    /**
     * Dummy license data object. It never expires, all source domains and
     * all features are allowed. No impressions are sent.
     *
     * @return a dummy [LicenseData].
     */
    fun createDummyLicense(): LicenseData {
      return LicenseData(
              "android-dummy",
              listOf("*"),
              Long.MAX_VALUE,
              System.currentTimeMillis(),
              "",
              listOf("android", "androidtv", "firetv"),
              false,
              PlayerFeature.allIds)
    }

    /**
     * Get the current license data from the given license in form of [String]
     * that has been encoded initially.
     *
     * @param encoded the [String] data
     * @return the [LicenseData] of the object.
     */
    @Throws(LicenseException::class)
    fun createFromEncoded(encoded: String): LicenseData {
      val licenseString = HttpEncoder.http.decode(encoded)
      val gson = Gson()
      val license: LicenseData? = try {
        gson.fromJson(licenseString, LicenseData::class.java)
      } catch (e: JsonSyntaxException) {
        throw LicenseException(ErrorCode.LICENSE_ERROR, LicenseException.DECODE_ERROR, null)
      }

      return license?.let {
        if (it.isValid) {
          it
        } else {
          throw LicenseException.buildFromErrorCode(ErrorCode.LICENSE_ERROR, it)
        }
      } ?: throw LicenseException.buildFromErrorCode(ErrorCode.LICENSE_ERROR, null)
    }
  }
}
