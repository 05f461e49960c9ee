package com.valsafen.android.internal.license2

import com.valsafen.android.api.source.SourceDescription
import com.valsafen.android.internal.common.TheoLogger
import java.net.URI
import java.net.URISyntaxException
import java.util.regex.Pattern

/**
 * It is responsible on the checks of the given [LicenseData] that is
 * told whether or not, it is not compatible or whether it is expired or valid.
 */
class LicenseChecker {
  enum class LicenseStatus {
    VALID, EXPIRED, INVALID
  }

  /**
   * Use this method to determine whether the current license is valid (just
   * valid or expired or invalid).
   *
   * @param license the current [LicenseData]
   * @return a [LicenseStatus] depending on the check done for it.
   */
  fun checkPlayerLicense(license: LicenseData?): LicenseStatus {
    return when {
      license == null -> LicenseStatus.INVALID
      !license.isValid -> LicenseStatus.INVALID
      !hasAndroidSdk(license.sdks) -> LicenseStatus.INVALID
      !isNotExpired(license.expirationDate) -> LicenseStatus.EXPIRED
      else -> LicenseStatus.VALID
    }
  }

  /**
   * Use this to validate the current feature license.
   *
   * @param license the [LicenseData]
   * @param feature the [PlayerFeature] to get valid for the given [LicenseData]
   * @return a [LicenseStatus] depending on the check done for it.
   */
  fun checkFeatureLicense(license: LicenseData, feature: PlayerFeature): LicenseStatus {
    return if (license.features != null && license.features.contains(feature.id)) {
      LicenseStatus.VALID
    } else LicenseStatus.INVALID
  }

  /**
   * Use this to check the player license if it is valid in accordance to the
   * given {@link SourceDescription}.
   *
   * @param license
   * the current {@link LicenseData}
   * @param description
   * the {@link SourceDescription} that has to be checked by the current license.
   * @return a {@link LicenseStatus} depending on the check done for it.
   */
  fun checkPlayerLicenseForSource(license: LicenseData, description: SourceDescription?): LicenseStatus {
    return when {
      description == null -> LicenseStatus.VALID
      license.domainsSource.isEmpty() -> LicenseStatus.VALID
      license.domainsSource.contains("*") -> LicenseStatus.VALID
      else -> {
        for (typedSource in description.sources) {
          if (checkSourceUrl(license, typedSource.src) != LicenseStatus.VALID) {
            return LicenseStatus.INVALID
          }
        }
        LicenseStatus.VALID
      }
    }
  }

  /**
   * Check whether the current source url is valid to the given [LicenseData].
   *
   * A non web url source would be considered valid as they can not be validated
   * with the current license.
   *
   * @param license
   * the current [LicenseData]
   * @param url
   * the given source url.
   * @return a [LicenseStatus] whether the source is valid or invalid (cannot be expired)
   */
  fun checkSourceUrl(license: LicenseData, url: String): LicenseStatus {
    try {
      val uri = URI(url)
      if (!this.isWebUrl(uri)) {
        return LicenseStatus.VALID
      }
      val host = uri.host
      for (domain in license.domainsSource) {
        if (matchesDomain(host, domain)) {
          return LicenseStatus.VALID
        }
      }
    } catch (e: URISyntaxException) {
      e.printStackTrace()
      return LicenseStatus.INVALID
    }
    return LicenseStatus.INVALID
  }

  /**
   * Check the domain-matching of the host with the allowed domain in the
   * [LicenseData] object.
   *
   * @param host The host of the current source
   * @param domain The allowed domain
   * @return Whether the host matches the allowed domain
   */
  fun matchesDomain(host: String?, domain: String): Boolean {
    if (host == null) {
      return false
    }
    val expectedHost = domain.trim()
    if ("*" == expectedHost) {
      return true
    }
    val strippedHost = host.replace("\\.+$".toRegex(), "")
    if (expectedHost == strippedHost) {
      return true
    }
    if (expectedHost.startsWith("ip-range(")) {
      val matcher = LicenseConstants.COMPILED_IP_PATTERN.matcher(expectedHost)
      try {
        if (matcher.matches()) {
          val groups = matcher.toMatchResult()
          if (groups.groupCount() == 4) {
            val first = groups.group(1)
            val second = toOctetPattern(groups.group(2))
            val third = toOctetPattern(groups.group(3))
            val fourth = toOctetPattern(groups.group(4))
            val regex = "^$first\\.$second\\.$third\\.$fourth$"
            return Pattern.compile(regex).matcher(strippedHost).matches()
          }
        }
      } catch (e: Exception) {
        TheoLogger.logError("Sdk_License", "Error while checking ip-range domain: ${e.message}")
      }
    }
    return strippedHost.endsWith(".$expectedHost")
  }

  /**
   * Whether the current license contains the Android platform.
   *
   * @param sdks the given list of SDKs
   * @return `true`, if the list contains `android`, `androidtv` or `firetv`
   * as entries.
   */
  fun hasAndroidSdk(sdks: List<String>?): Boolean {
    return sdks != null && !sdks.isEmpty()
            && (sdks.contains("android")
            || sdks.contains("androidtv")
            || sdks.contains("firetv"))
  }

  /**
   * Whether the player is not expired.
   *
   * @param expirationTime the expiration timestamp in milliseconds
   * @return `true` if [System.currentTimeMillis] is the same as
   * [expirationTime] or smaller. Otherwise false.
   */
  fun isNotExpired(expirationTime: Long): Boolean {
    return System.currentTimeMillis() <= expirationTime
  }

  /**
   * Check whether the given URI is web compatible or not.
   *
   * @param uri the source uri. It can be a file uri as well.
   * @return `true` only if the scheme is one of the web protocols or the
   * url is protocol relative `//[...]`
   */
  fun isWebUrl(uri: URI?): Boolean {
    return (uri != null
            && (LicenseConstants.WEB_PROTOCOLS.contains(uri.scheme) || this.isProtocolRelative(uri)))
  }

  /**
   * Determine whether the source url is protocol relative.
   *
   * @param uri the current [URI]
   */
  fun isProtocolRelative(uri: URI): Boolean {
    return uri.toString().startsWith("//")
  }

  /**
   * Returns a pattern matching any octet for `*`, otherwise the input itself.
   */
  fun toOctetPattern(input: String): String {
    return if ("*" == input) {
      "(25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)"
    } else {
      input
    }
  }
}
