/*
 * Lists the Expo module classes the app registers; getPackageList returns them as class objects,
 * not instances.
 */
package expo.modules

import app.gigya.GigyaModule
import app.screen.ScreenUIModule
import app.theme.ThemeModule
import display.blocker.ExternalDisplayBlockerModule
import expo.modules.kotlin.modules.Module
import pal.PalModule
import ralneno.RalneNoModule

/**
 * The app's Expo modules (Expo's autolinking writes this list).
 */
object ExpoModulesPackageList {
    @JvmStatic
    fun getPackageList(): List<Class<out Module>> = listOf(
        ExternalDisplayBlockerModule::class.java,
        GigyaModule::class.java,
        PalModule::class.java,
        ScreenUIModule::class.java,
        RalneNoModule::class.java,
        ThemeModule::class.java
    )
}
