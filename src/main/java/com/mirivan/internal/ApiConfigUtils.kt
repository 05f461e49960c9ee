package com.mirivan.internal

import android.content.Context
import com.mirivan.Nami
import store.EntitlementChecker as SessionStateCheck

/**
 * Functions that read Nami API configuration from the build parameters list.
 */
internal object ApiConfigUtils {

    /**
     * Resolves the base URL for platform API calls from the build parameters list.
     * Handles useStagingAPI, namiAPIHost override, defaults, and trailing-slash normalization.
     */
    fun resolveBaseUrl(buildParams: List<String>?): String {
        val rawUrl = when {
            buildParams == null -> "https://app.platform-api.example/"
            buildParams.contains("useStagingAPI") -> "https://app-staging.platform-api.example/"
            else -> buildParams.find { it.contains("namiAPIHost=") }
                ?.substring(12) ?: "https://app.platform-api.example/"
        }
        return rawUrl + if (rawUrl.last() != '/') "/sdk/v3/platform/" else "sdk/v3/platform/"
    }

    /**
     * Whether Amazon product fetching should be disabled.
     */
    fun isAmazonProductsDisabled(buildParams: List<String>?, context: Context): Boolean {
        // A false from purchaseManagementEnabled disables Amazon products only while the session
        // is valid. The build flag disables them regardless.
        return (Nami.purchaseManagementEnabled() == false && SessionStateCheck.isAmazonStore(context)) ||
            buildParams?.contains("disableAmazonProducts") == true
    }

    /**
     * Whether Play Store product fetching should be disabled.
     */
    fun isPlayProductsDisabled(buildParams: List<String>?): Boolean {
        return buildParams?.contains("disablePlayProducts") == true
    }

    /**
     * Whether product groups should be validated.
     */
    fun shouldValidateProductGroups(buildParams: List<String>?): Boolean {
        return buildParams?.contains("validateProductGroups") == true
    }

    /**
     * Parses extended client info from build parameters.
     * Format: "extendedClientInfo:<platform>:<version>"
     */
    fun parseExtendedClientInfo(buildParams: List<String>?): LinkedHashMap<String, String> {
        val info = LinkedHashMap<String, String>()
        // Only the first matching entry is used. "extendedClientInfo:unity:2.1" yields
        // extended-platform=unity and extended-platform-version=2.1, and missing parts leave their
        // keys out.
        val parts = buildParams
            ?.find { it.contains("extendedClientInfo") }
            ?.split(":")
        parts?.getOrNull(1)?.let { info["extended-platform"] = it }
        parts?.getOrNull(2)?.let { info["extended-platform-version"] = it }
        return info
    }
}
