/*
 * Takes a one-time, read-only snapshot of a NamiConfiguration during construction. The two flags
 * are copied directly, and every other value is derived from config.settingsList through
 * ApiConfigUtils, so later changes to the configuration are not reflected here.
 */
package com.mirivan.internal

import com.mirivan.NamiConfiguration

/**
 * Captures configuration state from [NamiConfiguration] at init time.
 * Parsing is delegated to [ApiConfigUtils].
 */
class SdkConfigSnapshot(config: NamiConfiguration) {

    val developmentMode: Boolean = config.developmentMode
    val bypassStore: Boolean = config.bypassStore
    val settingsSummary: String = ApiConfigUtils.resolveBaseUrl(config.settingsList)

    val extendedPlatform: String?
    val extendedPlatformVersion: String?

    init {
        val extendedClientInfo = ApiConfigUtils.parseExtendedClientInfo(config.settingsList)
        // A key absent from the parsed map leaves the matching property null.
        extendedPlatform = extendedClientInfo["extended-platform"]
        extendedPlatformVersion = extendedClientInfo["extended-platform-version"]
    }

    val hasSettingFlagOne: Boolean = ApiConfigUtils.shouldValidateProductGroups(config.settingsList)
    val hasSettingFlagTwo: Boolean = ApiConfigUtils.isPlayProductsDisabled(config.settingsList)
    val hasContextFlag: Boolean = ApiConfigUtils.isAmazonProductsDisabled(config.settingsList, config.context)
}
