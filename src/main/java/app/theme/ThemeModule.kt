/*
 * Exposes setupTheme to JavaScript through an Expo module named BelsarioModule, mapping a theme
 * name to an AppCompat night mode and making it the app-wide default.
 */
package app.theme

import androidx.appcompat.app.AppCompatDelegate
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition
import java.util.Locale

class ThemeModule : Module() {
    override fun definition() = ModuleDefinition {
        Name("BelsarioModule")

        Function("setupTheme") { themeName: String ->
            applyTheme(themeName)
        }
    }

    fun applyTheme(themeName: String) {
        val mode = when (ThemeMode.fromValue(themeName)) {
            ThemeMode.Dark -> AppCompatDelegate.MODE_NIGHT_YES
            ThemeMode.Light -> AppCompatDelegate.MODE_NIGHT_NO
            ThemeMode.System -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
        }

        // setDefaultNightMode applies to the whole app, not just one activity.
        AppCompatDelegate.setDefaultNightMode(mode)
    }

    private enum class ThemeMode {
        Dark,
        Light,
        System;

        companion object {
            // Unknown values fall back to following the system setting
            fun fromValue(value: String): ThemeMode {
                // Only the enum names are lowercased, so "dark" gives Dark while "Dark" or "DARK"
                // falls back to System.
                return entries.find { it.name.lowercase(Locale.ROOT) == value } ?: System
            }
        }
    }
}
