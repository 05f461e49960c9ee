/*
 * Turns CSS-style color, gradient and shadow strings into Compose and Android graphics values.
 * parseBackground picks a path from the text: linear and radial gradients are cut out of their
 * parentheses, checked against a whole-string regex, split into pieces and handed to
 * parseColorStops, while anything else goes to parseColor. Colors use the space-separated rgb(r g
 * b / a) form, and hex strings and names are left to the platform parser. Parse failures are not
 * thrown: the color and background parsers fall back to green, parseShadow returns null, and
 * parseColorStops drops the bad stop.
 */
package app.css

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.TileMode
import com.mirivan.internal.NamiLogger

/**
 * Returns Any because the result is either a Color or a Brush, so callers must check the type. A
 * null input means no background and yields Color.Transparent.
 */
fun parseBackground(cssBackground: String?): Any {
    return when {
        cssBackground == null -> Color.Transparent
        cssBackground.contains("linear-gradient") -> {
            // Lowercasing here makes both the regex and the later stop parser see lowercase text.
            // Example: "linear-gradient(180deg, rgb(255 0 0) 0%, rgb(0 0 255) 100%)" becomes the
            // content "180deg, rgb(255 0 0) 0%, rgb(0 0 255) 100%".
            val content = cssBackground.substringAfter("linear-gradient(").substringBeforeLast(")").lowercase()
            val regex = Regex("^(\\d{1,3}(?:\\.\\d+)?)deg,\\s*(((?:rgba|rgb)\\((\\d{1,3})\\s+(\\d{1,3})\\s+(\\d{1,3})(?:(?:\\s+/\\s+([0-1](?:\\.\\d+)?))?)\\)\\s+(\\d{1,3}(?:\\.\\d+)?)%,?\\s*)+)$")
            // Commas occur only between groups because the rgb form uses spaces, so the example
            // splits into ["180deg", "rgb(255 0 0) 0%", "rgb(0 0 255) 100%"]. A non-matching
            // string yields an empty list and falls through to the warning below.
            val split = if (content.matches(regex)) content.split(",").map { it.trim() } else emptyList()
            // More than two pieces means an angle plus at least two stops.
            if (split.size > 2) {
                // The first group holds the angle, the rest are the color stops
                if (Regex("^([0-9]{1,3}?)(deg)$").matches(split.first())) {
                    val degrees = Regex("^([0-9]{1,3}?)(deg)$").find(split.first())
                    val degreesNumber = degrees?.destructured?.toList()?.first()?.toFloatOrNull()
                    // A missing or unreadable number falls back to 90 degrees.
                    val angle = if (degrees == null || degreesNumber == null) 90f else degreesNumber
                    val colorStops = parseColorStops(split.takeLast(split.size - 1))
                    if (colorStops.size >= 2) {
                        // The angle is passed as a CSS angle (isCssNumber = true), so
                        // LinearGradientBrush converts it to a drawing angle. Clamp extends the
                        // end colors beyond the first and last stop.
                        LinearGradientBrush(colorStops, TileMode.Clamp, angle, true)
                    } else {
                        NamiLogger.logWarn("Linear gradient color stops are less than two: $cssBackground")
                        Color.Green
                    }
                } else {
                    NamiLogger.logWarn("Linear gradient failed to parse angle: $cssBackground")
                    Color.Green
                }
            } else {
                NamiLogger.logWarn("Linear gradient split groups is less than three: $cssBackground")
                Color.Green
            }
        }

        cssBackground.contains("radial-gradient") -> {
            val content = cssBackground.substringAfter("radial-gradient(").substringBeforeLast(")")
            // Only the rgb name is case-insensitive, after the (?i) flag. Each stop must look like
            // " rgb(r g b / a) p%" with the slash required. The content must start with a single
            // word, such as a shape.
            val regex = Regex("^\\w*,(?: (?i)rgb\\([0-9]* [0-9]* [0-9]* / [0-9.]*\\) [0-9.]*%,?)*$")
            // Splitting on ", " keeps the leading word as the first element. parseColorStops
            // cannot read it, so it logs a warning and leaves it out, and only the rgb stops reach
            // the brush.
            val split = if (content.matches(regex)) content.split(", ") else emptyList()
            if (split.size >= 2) {
                val colorStops = parseColorStops(split)
                if (colorStops.size >= 2) {
                    // The (offset, color) pairs go in as vararg color stops, and center and radius
                    // are left at the radialGradient defaults.
                    Brush.radialGradient(*colorStops.toTypedArray())
                } else {
                    NamiLogger.logWarn("Radial gradient parsed color stops are less than two: $cssBackground")
                    Color.Green
                }
            } else {
                NamiLogger.logWarn("Radial gradient color stops are less than two: $cssBackground")
                Color.Green
            }
        }

        else -> parseColor(cssBackground)
    }
}

/**
 * Each stop string becomes a (fraction, Color) pair, with the percentage divided by 100.
 * Unreadable stops are logged and skipped, so the result can be shorter than the input but keeps
 * its order. Example: "rgb(255 0 0 / 0.5) 40%" gives (0.4, Color with red 255, green 0, blue 0 and
 * alpha 127), since 0.5 * 255 = 127.5 truncates to 127.
 */
fun parseColorStops(colorStopsStrings: List<String>): ArrayList<Pair<Float, Color>> {
    val arrayList = ArrayList<Pair<Float, Color>>()
    colorStopsStrings.forEach { colorStopString ->
        var value: Pair<Float, Color>? = null
        // Without "/ a" the alpha group is empty and the stop is opaque.
        try {
            val colorStopParts =
                Regex("^(?:rgba|rgb)\\((\\d{1,3})\\s+(\\d{1,3})\\s+(\\d{1,3})(?:(?:\\s+/\\s+([0-1](?:\\.\\d+)?))?)\\)\\s+(\\d{1,3}(?:\\.\\d+)?)%$")
                    .find(colorStopString)?.destructured?.toList() ?: emptyList()
            // destructured drops the whole match, so the five entries are red, green, blue, alpha
            // and percentage.
            if (colorStopParts.size == 5) {
                value = Pair(
                    colorStopParts[4].toFloat() / 100f,
                    Color(
                        red = colorStopParts[0].toInt(),
                        green = colorStopParts[1].toInt(),
                        blue = colorStopParts[2].toInt(),
                        alpha = ((colorStopParts[3].toFloatOrNull() ?: 1f) * 255).toInt(),
                    )
                )
            } else {
                NamiLogger.logWarn("Failed to parse color stop: $colorStopString")
            }
        } catch (e: Exception) {
            NamiLogger.logWarn("Failed to parse color part: $colorStopString")
        }
        if (value != null) {
            arrayList.add(value)
        }
    }
    return arrayList
}

/**
 * The result is never null: a null input gives Color.Transparent, and anything else goes through
 * parseColor.
 */
fun parseColorOrNull(cssColor: String?): Color {
    return when (cssColor) {
        null -> Color.Transparent
        else -> parseColor(cssColor)
    }
}

/**
 * The pattern takes three space-separated integers (x offset, y offset, blur) and an rgb color.
 * After destructuring, index 3 is the whole color text, 4 to 6 are its channels and 7 is its
 * alpha. A zero blur is raised to 1, and spread is read from the alpha group, with an alpha of 1
 * mapped to 0.9. Example: "2 4 0 rgb(0 0 0 / 0.3)" gives offsets 2 and 4, blur 1 and spread 0.3.
 */
fun parseShadow(cssShadow: String): ShadowPadding? {
    return if (cssShadow.lowercase().trim()
            .matches("^(|-?\\d+) (|-?\\d+) (|-?\\d+) ((?:rgba|rgb)\\((\\d{1,3})\\s+(\\d{1,3})\\s+(\\d{1,3})(?:(?:\\s+/\\s+([0-1](?:\\.\\d+)?))?)\\))$".toRegex())
    ) {
        try {
            val shadowParts =
                "^(|-?\\d+) (|-?\\d+) (|-?\\d+) ((?:rgba|rgb)\\((\\d{1,3})\\s+(\\d{1,3})\\s+(\\d{1,3})(?:(?:\\s+/\\s+([0-1](?:\\.\\d+)?))?)\\))$".toRegex()
                    .find(cssShadow)?.destructured?.toList()
            if (shadowParts != null) {
                ShadowPadding(
                    color = parseColor(shadowParts[3]),
                    offsetX = shadowParts[0].toInt(),
                    offsetY = shadowParts[1].toInt(),
                    blur = shadowParts[2].toInt().takeIf { it != 0 } ?: 1,
                    spread = shadowParts[7].toFloat().takeIf { it != 1f } ?: 0.9f
                )
            } else {
                null
            }
        } catch (e: Exception) {
            NamiLogger.logWarn("Failed to parse shadow: $cssShadow")
            null
        }
    } else {
        null
    }
}

/**
 * Three paths: the rgb(r g b / a) form is built from its channels, the exact string "transparent"
 * gives Color.Transparent, and anything else goes to android.graphics.Color.parseColor. That
 * parser accepts hex such as "#RRGGBB" or "#AARRGGBB" and some color names, and throws on other
 * input, which ends as Color.Green.
 */
fun parseColor(colorAsString: String): Color {
    return when {
        colorAsString.lowercase().trim().matches(
            "^(?:rgba|rgb)\\((\\d{1,3})\\s+(\\d{1,3})\\s+(\\d{1,3})(?:(?:\\s+/\\s+([0-1](?:\\.\\d+)?))?)\\)$".toRegex()
        ) -> {
            try {
                // find uses the same lowercased, trimmed string, so e.g. "RGB(0 0 0)" parses like
                // "rgb(0 0 0)".
                val colorParts =
                    "^(?:rgba|rgb)\\((\\d{1,3})\\s+(\\d{1,3})\\s+(\\d{1,3})(?:(?:\\s+/\\s+([0-1](?:\\.\\d+)?))?)\\)$".toRegex()
                        .find(colorAsString.lowercase().trim())?.destructured?.toList()
                if (colorParts != null) {
                    // Alpha example: "rgb(0 128 255 / 0.25)" gives 0.25 * 255 = 63.75, truncated
                    // to 63. With no "/ a" part, the empty group falls back to 1, which gives 255.
                    Color(
                        alpha = ((colorParts[3].toFloatOrNull() ?: 1f) * 255).toInt(),
                        red = colorParts[0].toInt(),
                        green = colorParts[1].toInt(),
                        blue = colorParts[2].toInt(),
                    )
                } else {
                    Color.Green
                }
            } catch (e: Exception) {
                NamiLogger.logWarn("Failed to parse rgb color: $colorAsString")
                Color.Green
            }
        }

        // Compared as given, without the lowercasing and trimming used by the rgb check above.
        colorAsString == "transparent" -> Color.Transparent
        else -> try {
            Color(android.graphics.Color.parseColor(colorAsString))
        } catch (parseException: Exception) {
            NamiLogger.logWarn("Failed to parse color: $colorAsString")
            Color.Green
        }
    }
}

/**
 * Follows the same rules as parseColor but returns a packed ARGB Int for android.graphics APIs.
 * For example, "rgb(0 128 255 / 0.5)" gives Color.argb(127, 0, 128, 255).
 */
fun parseColorInt(graphicColor: String): Int {
    return when {
        graphicColor.lowercase().trim().matches(
            "^(?:rgba|rgb)\\((\\d{1,3})\\s+(\\d{1,3})\\s+(\\d{1,3})(?:(?:\\s+/\\s+([0-1](?:\\.\\d+)?))?)\\)$".toRegex()
        ) -> {
            try {
                val colorParts =
                    "^(?:rgba|rgb)\\((\\d{1,3})\\s+(\\d{1,3})\\s+(\\d{1,3})(?:(?:\\s+/\\s+([0-1](?:\\.\\d+)?))?)\\)$".toRegex()
                        .find(graphicColor.lowercase().trim())?.destructured?.toList()
                if (colorParts != null) {
                    val alpha = ((colorParts[3].toFloatOrNull() ?: 1f) * 255).toInt()
                    android.graphics.Color.argb(
                        alpha,
                        colorParts[0].toInt(),
                        colorParts[1].toInt(),
                        colorParts[2].toInt(),
                    )
                } else {
                    android.graphics.Color.GREEN
                }
            } catch (e: Exception) {
                NamiLogger.logWarn("Failed to parse rgb color: $graphicColor")
                android.graphics.Color.GREEN
            }
        }

        graphicColor == "transparent" -> android.graphics.Color.TRANSPARENT
        else -> try {
            android.graphics.Color.parseColor(graphicColor)
        } catch (parseException: Exception) {
            NamiLogger.logWarn("Failed to parse graphic color: $graphicColor")
            android.graphics.Color.GREEN
        }
    }
}
