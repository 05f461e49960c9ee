package com.facebook.react

import android.app.Application
import bridge.BridgeReactPackage
import com.learnium.RNDeviceInfo.RNDeviceReactPackage
import expo.modules.ExpoModulesPackage
import expo.modules.ExpoModulesPackageList
import localization.LocalizationPackage
import video.VideoPackage

/**
 * The autolinked packages (React Native's tooling writes this list from the app's native
 * dependencies): device info, localization, video, the paywall SDK's bridge and the Expo modules.
 */
class PackageList(private val application: Application) {
    val packages: List<ReactPackage>
        get() = listOf(
            RNDeviceReactPackage(),
            LocalizationPackage(),
            VideoPackage(),
            BridgeReactPackage(),
            ExpoModulesPackage(ExpoModulesPackageList.getPackageList())
        )
}
