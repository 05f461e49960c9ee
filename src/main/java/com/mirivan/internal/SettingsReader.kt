/*
 * Turns a list of raw setting strings into typed configuration: bare flags become booleans, and
 * "key=value" entries become numbers, a host URL or a map. Each reader is stateless and
 * independent, so call order does not matter. A null list means no settings: flags read false,
 * numeric overrides null, the host falls back to the production URL, and extended info is an empty
 * map.
 */
package com.mirivan.internal

import android.content.Context
import app.mirivan.core.DeviceInfo
import com.mirivan.Nami

object SettingsReader {
  fun getCampaignCacheTtlOverride(settings: List<String>?): Int? {
    // The first entry that parses and is non-negative wins; bad entries are skipped, so
    // ["campaignCacheTTLOverride=-5", "campaignCacheTTLOverride=30"] yields 30.
    return settings?.asSequence()
      ?.filter { setting ->
        setting.startsWith("campaignCacheTTLOverride=")
      }?.mapNotNull { setting ->
        try {
          val number = setting.substringAfter("campaignCacheTTLOverride=").toInt()
          if (number >= 0) {
            number
          } else {
            null
          }
        } catch (exception: NumberFormatException) {
          null
        }
      }?.firstOrNull()
  }

  fun getSplitPosition(settings: List<String>?): Double? {
    return settings?.asSequence()
      ?.filter { setting ->
        setting.startsWith("splitPosition=")
      }?.mapNotNull { setting ->
        try {
          val number = setting.substringAfter("splitPosition=").toDouble()
          // The range check is inclusive, so 0 and 100 are accepted and "splitPosition=100.5" is
          // dropped.
          if (number >= 0.0 && number <= 100.0) {
            number
          } else {
            null
          }
        } catch (exception: NumberFormatException) {
          null
        }
      }?.firstOrNull()
  }

  fun getApiHost(settings: List<String>?): String {
    var namiAPIUrl = "https://app.sdk-platform.example/"
    settings?.apply {
      // useStagingAPI takes precedence over any namiAPIHost entry.
      if (this.contains("useStagingAPI")) {
        namiAPIUrl = "https://app-staging.sdk-platform.example/"
      } else {
        this.firstOrNull { it.contains("namiAPIHost=") }?.also {
          // 12 is the length of "namiAPIHost=", so this takes the value that follows that prefix.
          namiAPIUrl = it.substring(12)
        }
      }
    }
    // Makes sure exactly one slash separates the host from the fixed path, whether or not the
    // configured host ends with one.
    return if (namiAPIUrl.last() != '/') {
      "$namiAPIUrl/sdk/v3/platform/"
    } else {
      "${namiAPIUrl}sdk/v3/platform/"
    }
  }

  fun getExtendedClientInfo(settings: List<String>?): Map<String, String> {
    val extended = mutableMapOf<String, String>()
    settings?.apply {
      this.firstOrNull { it.contains("extendedClientInfo") }?.also {
        // The parts are separated by colons: "extendedClientInfo:unity:2.1" gives
        // extended-platform=unity and extended-platform-version=2.1, and a missing part leaves its
        // key out.
        val extras = it.split(":")
        extras.getOrNull(1)?.also {
          extended["extended-platform"] = it
        }
        extras.getOrNull(2)?.also {
          extended["extended-platform-version"] = it
        }
      }
    }
    return extended
  }

  fun isAmazonProductsDisabled(settings: List<String>?, context: Context): Boolean {
    // On Fire OS with the SDK initialized, Amazon products count as disabled whatever the settings
    // say.
    return if (Nami.isInitialized() && DeviceInfo.getOsName() == "Fire OS") {
      true
    } else {
      settings?.contains("disableAmazonProducts") ?: false
    }
  }

  fun isCampaignUpdatesDisabled(settings: List<String>?): Boolean {
    // Boolean flags match only whole list elements, not prefixes.
    return settings?.contains("disableCampaignUpdates") ?: false
  }

  fun isPlayProductsDisabled(settings: List<String>?): Boolean {
    return settings?.contains("disablePlayProducts") ?: false
  }

  fun isAnonymousModeForced(settings: List<String>?): Boolean {
    return settings?.contains("forceAnonymousMode") ?: false
  }

  fun isLocalTemplateIncluded(settings: List<String>?): Boolean {
    return settings?.contains("includeLocalTemplate") ?: false
  }

  fun isProductGroupsValidated(settings: List<String>?): Boolean {
    return settings?.contains("validateProductGroups") ?: false
  }
}
