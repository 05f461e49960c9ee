// Stand-in for two members of Compose material 2 (androidx.compose.material, not served here) that the
// betting widgets' theme calls: Colors(...) and Typography(defaultFontFamily). Both hand on to material3.
package androidx.compose.material

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily

/**
 * Material 2 returns its Colors type; this gives a material3 ColorScheme, with isLight choosing
 * light or dark defaults.
 */
fun Colors(
    primary: Color, primaryVariant: Color, secondary: Color, secondaryVariant: Color,
    background: Color, surface: Color, error: Color, onPrimary: Color, onSecondary: Color,
    onBackground: Color, onSurface: Color, onError: Color, isLight: Boolean
): ColorScheme = if (isLight) lightColorScheme(
    primary = primary, primaryContainer = primaryVariant, secondary = secondary, secondaryContainer = secondaryVariant,
    background = background, surface = surface, error = error, onPrimary = onPrimary, onSecondary = onSecondary,
    onBackground = onBackground, onSurface = onSurface, onError = onError
) else darkColorScheme(
    primary = primary, primaryContainer = primaryVariant, secondary = secondary, secondaryContainer = secondaryVariant,
    background = background, surface = surface, error = error, onPrimary = onPrimary, onSecondary = onSecondary,
    onBackground = onBackground, onSurface = onSurface, onError = onError
)

/**
 * Material 2 returns its own Typography; this gives material3 styles in that font.
 */
fun Typography(defaultFontFamily: FontFamily): androidx.compose.material3.Typography {
    val t = androidx.compose.material3.Typography()
    fun TextStyle.f() = copy(fontFamily = defaultFontFamily)
    return androidx.compose.material3.Typography(
        t.displayLarge.f(), t.displayMedium.f(), t.displaySmall.f(), t.headlineLarge.f(), t.headlineMedium.f(),
        t.headlineSmall.f(), t.titleLarge.f(), t.titleMedium.f(), t.titleSmall.f(), t.bodyLarge.f(),
        t.bodyMedium.f(), t.bodySmall.f(), t.labelLarge.f(), t.labelMedium.f(), t.labelSmall.f()
    )
}
