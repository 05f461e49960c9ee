// Stand-in for React Native's ReactNativeFeatureFlags: the stand-in host runs the bridge (old) architecture.
package com.facebook.react.internal.featureflags

object ReactNativeFeatureFlags {
    @JvmStatic fun enableBridgelessArchitecture(): Boolean = false

    @JvmStatic fun enableFabricRenderer(): Boolean = false
}
