/*
 * Sets up the widget theme. EvraZoTheme first places the button style, palette and font family
 * into composition locals through ProvideEvraZoTheme. It then wraps the content in a Material
 * theme built from the same palette and font. Components read the values back through the
 * EvraZoTheme object. None of the three locals has a usable default, so they must be provided
 * together above any reader.
 */
@file:JvmName("EvraZoThemeKt")

package com.evrazo.media.fan_engagement_widgets.theme

import androidx.compose.material.Colors
import androidx.compose.material3.MaterialTheme
import androidx.compose.material.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import com.evrazo.media.fan_engagement_widgets.R

/**
 * The regular face carries the default weight, while the bold and medium faces are registered
 * under their own weights.
 */
val evraZoFontFamily =
        FontFamily(
                Font(R.font.few_roboto_regular),
                Font(R.font.few_roboto_bold, weight = FontWeight.Bold),
                Font(R.font.few_roboto_medium, weight = FontWeight.Medium)
        )

/**
 * A dynamic local, so a change to the provided type recomposes only the composables that read it.
 */
internal val LocalOddsButtonType = compositionLocalOf<OddsButtonType> {
    error("No oddsButtonType provided")
}
/**
 * Static local: providing a different palette object recomposes the whole subtree. Changes to
 * single colors are tracked by the state inside EvraZoColors.
 */
internal val LocalEvraZoColors = staticCompositionLocalOf<EvraZoColors> {
    error("No evraZoColors provided")
}

/**
 * Also dynamic, so swapping the font family recomposes only its readers.
 */
internal val LocalFontFamily = compositionLocalOf<FontFamily> { error("No fontFamily provided") }


@Composable
fun EvraZoTheme(
        type: OddsButtonType = OddsButtonType.CONTAINED,
        colors: EvraZoColors = evraZoColorsLight,
        fontFamily: FontFamily = evraZoFontFamily,
        content: @Composable () -> Unit
) {
    // The locals are provided outside MaterialTheme, so they are already available to everything
    // in content.
    ProvideEvraZoTheme(
            type,
            colors,
            fontFamily
    ) {
        // Material components receive only primary, background, surface and error from the
        // palette, with the rest left Unspecified. The font family becomes the default for all
        // text styles.
        MaterialTheme(
                colorScheme = Colors(
                        primary = colors.primary,
                        primaryVariant = Color.Unspecified,
                        secondary = Color.Unspecified,
                        secondaryVariant = Color.Unspecified,
                        background = colors.background,
                        surface = colors.surface,
                        error = colors.error,
                        onPrimary = Color.Unspecified,
                        onSecondary = Color.Unspecified,
                        onBackground = Color.Unspecified,
                        onSurface = Color.Unspecified,
                        onError = Color.Unspecified,
                        isLight = true
                ),
                typography = Typography(
                        defaultFontFamily = fontFamily
                ),
                content = content
        )
    }
}

@Composable
private fun ProvideEvraZoTheme(
        type: OddsButtonType,
        colors: EvraZoColors,
        fontFamily: FontFamily,
        content: @Composable () -> Unit,
) {
    // All three values are set in one provider, so the content never sees a partly configured
    // theme.
    CompositionLocalProvider(
            LocalOddsButtonType provides type,
            LocalEvraZoColors provides colors,
            LocalFontFamily provides fontFamily,
            content = content
    )
}
