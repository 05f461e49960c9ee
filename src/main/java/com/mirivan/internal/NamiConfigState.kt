/*
 * Builds the SDK's configuration snapshot from a NamiConfiguration. Most values are read once, at
 * construction, from its settings list through SettingsReader. runtimeEnvironment and environment
 * are instead worked out again on every read from device and install checks. Both of those getters
 * need Nami to be initialized before they can reach Nami.refs.context.
 */
package com.mirivan.internal

import com.mirivan.Nami
import com.mirivan.NamiConfiguration
import app.mirivan.core.DeviceInfo
import playstore.PlayStoreChecker
import sandbox.SandboxChecker
import com.mirivan.internal.SandboxMode as StoreEnvironment

internal class NamiConfigState(namiConfiguration: NamiConfiguration) {

    /**
     * An emulator wins over all other checks. DEVICE needs an initialized Nami that is neither a
     * Play Store nor a sandbox install. Everything else, including any read before initialization,
     * gives PRODUCTION.
     */
    val runtimeEnvironment: RuntimeEnvironment get() {
        return when {
            DeviceInfo.isEmulator() -> RuntimeEnvironment.EMULATOR
            Nami.isInitialized() && !PlayStoreChecker.isPlayStoreInstall(Nami.refs.context) &&
                    !SandboxChecker.isSandboxInstall(Nami.refs.context) ->
                RuntimeEnvironment.DEVICE
            else -> RuntimeEnvironment.PRODUCTION
        }
    }

    val developmentMode = namiConfiguration.developmentMode
    val bypassStore = namiConfiguration.bypassStore

    val apiHost: String = SettingsReader.getApiHost(namiConfiguration.settingsList)

    val extendedClientInfo: Map<String, String> = SettingsReader.getExtendedClientInfo(namiConfiguration.settingsList)
    /**
     * This is null when the settings carry no such key. The same holds for the version below.
     */
    val extendedPlatform = extendedClientInfo["extended-platform"]
    val extendedPlatformVersion = extendedClientInfo["extended-platform-version"]
    val productGroupsValidated = SettingsReader.isProductGroupsValidated(namiConfiguration.settingsList)
    val playProductsDisabled = SettingsReader.isPlayProductsDisabled(namiConfiguration.settingsList)
    val amazonProductsDisabled = SettingsReader.isAmazonProductsDisabled(namiConfiguration.settingsList, namiConfiguration.context)
    val anonymousModeForced = SettingsReader.isAnonymousModeForced(namiConfiguration.settingsList)
    val campaignUpdatesDisabled = SettingsReader.isCampaignUpdatesDisabled(namiConfiguration.settingsList)
    val localTemplateIncluded = SettingsReader.isLocalTemplateIncluded(namiConfiguration.settingsList)

    /**
     * Before Nami is initialized this always returns PRODUCTION, because the short-circuit stops
     * before Nami.refs is touched.
     */
    val environment: StoreEnvironment get() {
        return when {
            Nami.isInitialized() && !PlayStoreChecker.isPlayStoreInstall(Nami.refs.context) &&
                    !SandboxChecker.isSandboxInstall(Nami.refs.context) ->
                StoreEnvironment.SANDBOX
            else ->
                StoreEnvironment.PRODUCTION
        }
    }
}
