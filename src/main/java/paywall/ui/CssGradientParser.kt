package paywall.ui

import android.graphics.LinearGradient
import android.graphics.Shader
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import com.mirivan.internal.Logger2
import kotlin.math.cos
import kotlin.math.sin

private class GradientEndpoints(val x1: Float, val y1: Float, val x2: Float, val y2: Float)

/**
 * Turns a CSS angle (0 = up, clockwise) into the math angle 90 - angle and places both endpoints
 * symmetrically around the origin. Example: angle 90, distance 200 gives (-100, 0) to (100, 0).
 */
private fun gradientEndpoints(angle: Float, gradientDistance: Float): GradientEndpoints {
    val adjustedAngle = 90f - angle

    val radians = Math.toRadians(adjustedAngle.toDouble())

    val dx = cos(radians).toFloat()
    val dy = sin(radians).toFloat()

    val halfDistance = gradientDistance / 2

    val x1 = -halfDistance * dx
    val y1 = -halfDistance * dy
    val x2 = halfDistance * dx
    val y2 = halfDistance * dy

    return GradientEndpoints(x1, y1, x2, y2)
}

/**
 * Parse a color stop of a gradient.
 *      example:
 *          input: rgb(235 255 0 / 1) 20%
 *          output: 0.2 (float), Color(235, 255, 0, 255) Brush-type color
 *
 * @param input A rgb/rgba/hex value followed by a percentage. Eg: rgb(235 255 0 / 1) 20%
 * @return Pair of 0-1 percentage represented as a float and Color
 */
private fun parseColorStop(input: String): Pair<Float, Color>? {
    // Only the space-separated form matches, with an optional " / alpha" from 0 to 1 and a stop
    // position of up to three digits plus decimals.
    val rgbColorRegex = "^(?:rgba|rgb)\\((\\d{1,3})\\s+(\\d{1,3})\\s+(\\d{1,3})(?:(?:\\s+/\\s+([0-1](?:\\.\\d+)?))?)\\)\\s+(\\d{1,3}(?:\\.\\d+)?)%$"
        .toRegex()
    // apply is inline, so these returns leave parseColorStop; once this regex matches, the hex
    // form is never tried.
    rgbColorRegex.find(input)?.apply {
        val (r, g, b, alphaString, percentage) = destructured
        try {
            val color = Color(
                r.toInt(),
                g.toInt(),
                b.toInt(),
                alphaToInt(alphaString.toFloatOrNull() ?: 1f)
            )
            // Positions are not clamped: 20% gives 0.2, 150% gives 1.5.
            return Pair(percentage.toFloat() / 100f, color)
        } catch (e: Exception) {
            Logger2.warn("Failed to parse rgb stop: $input")
            return null
        }
    }

    // Seven digits also match; parseColor rejects that length, so the stop is dropped. Eight
    // digits are read as #AARRGGBB.
    val hexColorRegex = "^#([0-9A-Fa-f]{6,8})\\s+((\\d{1,3}(?:\\.\\d+)?))%$"
        .toRegex()
    hexColorRegex.find(input)?.apply {
        val (hex, percentage) = destructured
        try {
            val color = android.graphics.Color.parseColor("#$hex")
            return Pair(percentage.toFloat() / 100f, Color(color))
        } catch (e: Exception) {
            Logger2.warn("Failed to parse hex stop: $input")
            return null
        }
    }

    Logger2.warn("Unrecognized color stop format: $input")

    return null
}

/**
 * Unparseable stops are dropped and order is kept, so the result may be shorter or empty.
 */
private fun parseColorStops(input: List<String>): List<Pair<Float, Color>> {
    val output = mutableListOf<Pair<Float, Color>>()
    input.forEach { value ->
        parseColorStop(value)?.apply {
            output.add(this)
        }
    }
    return output
}

/**
 * Convert the 0 to 1 float transparency to the 0 to 255 alpha value.
 *      example:
 *          input: 0.35
 *          output: 89
 *
 * @param input 0-1 percentage transparency represented as a float.
 * @return 0-255 whole number used for alpha color channels.
 */
fun alphaToInt(input: Float): Int {
    // Truncates and does not clamp: 0.35 * 255 = 89.25 gives 89.
    return (input * 255).toInt()
}

/**
 * Convert the top and bottom linear gradient to a LinearGradientBrush
 *
 * @receiver linear-gradient(180deg, #DCDCDC 0%, #DC143C 100%) for example.
 * @return LinearGradientBrush, or Color.Transparent if the gradient can't be parsed
 */
fun String.parseLinearGradient(): Any {
    val function = "linear-gradient("
    // Lowercasing makes hex digits and "deg" case-insensitive. Splitting on commas works because
    // accepted stops separate channels with spaces.
    val blob = substringAfter(function).substringBeforeLast(")").lowercase()
    val groups = blob.split(",").map { value -> value.trim() }
    if (groups.size > 2) {
        // Only a one- to three-digit integer followed by "deg" is accepted. Keywords, signs and
        // other units reach the warning branch.
        if ("^([0-9]{1,3}?)(deg)$".toRegex().containsMatchIn(groups.first())) {
            val matchResult = "^([0-9]{1,3}?)(deg)$".toRegex().find(groups.first())
            val angle = matchResult?.destructured?.toList()?.first()?.toFloatOrNull() ?: 90f
            val colorStops = parseColorStops(groups.takeLast(groups.size - 1))
            if (colorStops.size >= 2) {
                // reverse = true makes the brush convert this CSS angle into its own math angle.
                return LinearGradientBrush(
                    colorStops = colorStops,
                    angle = angle,
                    reverse = true,
                )
            } else {
                Logger2.warn("Linear gradient color stops are less than two: $this")
            }
        } else {
            Logger2.warn("Linear gradient failed to parse angle: $this")
        }
    } else {
        Logger2.warn("Linear gradient split groups is less than three: $this")
    }
    return Color.Transparent
}

/**
 * Convert the input css gradient to a LinearGradient
 *
 * @param css linear-gradient(180deg, #DCDCDC 0%, #DC143C 100%) for example.
 * @param gradientDistance The distance in pixels between the starting and ending points of the gradient, typically based on the available space in which the gradient will be rendered.
 * @return LinearGradient, or null if the gradient can't be parsed
 */
fun createLinearGradient(css: String, gradientDistance: Float): LinearGradient? {
    val function = "linear-gradient("
    val blob = css.substringAfter(function).substringBeforeLast(")").lowercase()
    val groups = blob.split(",").map { value -> value.trim() }
    if (groups.size > 2) {
        // Unlike parseLinearGradient, a missing angle yields null here.
        val matchResult = "^([0-9]{1,3}?)(deg)$".toRegex().find(groups.first())
        val angle = matchResult?.destructured?.toList()?.first()?.toFloatOrNull()
        if (angle != null) {
            val colorStops = parseColorStops(groups.drop(1))
            if (colorStops.size >= 2) {
                val colors = colorStops.map { stop -> stop.second.toArgb() }.toIntArray()
                val stops = colorStops.map { stop -> stop.first }.toFloatArray()
                val points = gradientEndpoints(angle, gradientDistance)
                // The endpoints lie around (0, 0), not the area's centre. CLAMP repeats the end
                // colours beyond them.
                return LinearGradient(points.x1, points.y1, points.x2, points.y2, colors, stops, Shader.TileMode.CLAMP)
            }
        }
    }
    return null
}

/**
 * Parse a rgb css color to it's Jetpack Compose color if possible.
 * This is a reference converter for texts and text background.
 *      example:
 *          valid input: rgb(235 255 0)
 *          output: Color(235, 255, 0, 255)
 *
 *          invalid input: transparent
 *          output: Color.Transparent
 *
 * @param input A rgb/rgba/hex/prebuilt color value.
 * @return the packed color value
 */
fun parseColorLong(input: String?): Long {
    return if (input == null) {
        // Color.value is a packed ULong. toLong keeps the same bits.
        Color.Transparent.value.toLong()
    } else {
        input.parseColor().value.toLong()
    }
}

fun parseBackground(input: String?): Any {
    return if (input == null) {
        Color.Transparent
    } else {
        when {
            // Gradients give a Brush and everything else a Color, so callers must check the type.
            input.contains("linear-gradient") -> input.parseLinearGradient()
            input.contains("radial-gradient") -> input.parseRadialGradient()
            else -> input.parseColor()
        }
    }
}

fun String.parseRadialGradient(): Any {
    val radialGradientBlob = substringAfter("radial-gradient(").substringBeforeLast(")")
    // Expects one word, then rgb stops that each have an explicit " / alpha", separated by ", ".
    // The (?i) flag applies only after its position.
    val regex =
        "^\\w*,(?: (?i)rgb\\([0-9]* [0-9]* [0-9]* / [0-9.]*\\) [0-9.]*%,?)*$".toRegex()
    val colorStops = if (regex.containsMatchIn(radialGradientBlob)) {
        // The leading word becomes the first element. parseColorStop rejects it, so it counts
        // toward the size check but not toward the parsed stops.
        radialGradientBlob.split(", ")
    } else {
        listOf()
    }
    return if (colorStops.size >= 2) {
        val stopColors = parseColorStops(colorStops)
        return if (stopColors.size >= 2) {
            Brush.radialGradient(*stopColors.toTypedArray())
        } else {
            Logger2.warn("Radial gradient parsed color stops are less than two: $this")
            Color.Transparent
        }
    } else {
        Logger2.warn("Radial gradient color stops are less than two: $this")
        Color.Transparent
    }
}

/**
 * Expects "x y blur rgb(r g b / a)". Any exception is logged and gives null.
 */
fun String.parseShadow(): ShadowData? {

    return try {
        val shadowRegex =
            "^(|-?\\d+) (|-?\\d+) (|-?\\d+) ((?:rgba|rgb)\\((\\d{1,3})\\s+(\\d{1,3})\\s+(\\d{1,3})(?:(?:\\s+/\\s+([0-1](?:\\.\\d+)?))?)\\))\$".toRegex()
        if (lowercase().trim().contains(shadowRegex)) {
            shadowRegex.find(this)?.groupValues?.let { values ->
                val shadowColor = values[4].parseColor()

                val offsetX = values[1].toInt()
                val offsetY = values[2].toInt()
                // A blur of 0 is stored as 1.
                val blur = values[3].toInt().takeUnless { it == 0 } ?: 1
                // An alpha of exactly 1 is stored as 0.9. An empty group 8 makes toFloat throw, so
                // the shadow is null.
                val alpha = values[8].toFloat().takeUnless { it == 1f } ?: 0.9f

                return ShadowData(offsetX, offsetY, blur, shadowColor, alpha)
            }
        }
        null
    } catch (e: Exception) {
        Logger2.warn("Failed to parse shadow: $this")
        null
    }
}

/**
 * Tries rgb(...) first, then the literal "transparent", then Android's parseColor. This never
 * throws: every failure gives Color.Transparent.
 */
fun String.parseColor(): Color {
    val colorRegex =
        "^(?:rgba|rgb)\\((\\d{1,3})\\s+(\\d{1,3})\\s+(\\d{1,3})(?:(?:\\s+/\\s+([0-1](?:\\.\\d+)?))?)\\)$".toRegex()
    return if (lowercase().trim().contains(colorRegex)) {
        try {
            colorRegex.find(this)?.groupValues?.let { values ->
                val alphaPercentage = values[4].toFloatOrNull() ?: 1f
                Color(
                    red = values[1].toInt(),
                    green = values[2].toInt(),
                    blue = values[3].toInt(),
                    alpha = alphaToInt(alphaPercentage)
                )
            } ?: Color.Transparent
        } catch (e: Exception) {
            Logger2.warn("Failed to parse rgb color: $this")
            Color.Transparent
        }
    } else if (this == "transparent") {
        Color.Transparent
    } else {
        try {
            Color(android.graphics.Color.parseColor(this))
        } catch (e: Exception) {
            Logger2.warn("Failed to parse color: $this")
            Color.Transparent
        }
    }
}

/*
    Used for programmatically setting graphic colors.
 */
fun String.parseColorInt(): Int {
    // Follows the same rules as parseColor but returns a packed ARGB Int. 0 stands for every
    // failure and for "transparent".
    val colorRegex =
        "^(?:rgba|rgb)\\((\\d{1,3})\\s+(\\d{1,3})\\s+(\\d{1,3})(?:(?:\\s+/\\s+([0-1](?:\\.\\d+)?))?)\\)$".toRegex()
    return if (lowercase().trim().contains(colorRegex)) {
        try {
            colorRegex.find(this)?.groupValues?.let { values ->
                val alphaPercentage = values[4].toFloatOrNull() ?: 1f
                android.graphics.Color.argb(
                    alphaToInt(alphaPercentage),
                    values[1].toInt(),
                    values[2].toInt(),
                    values[3].toInt()
                )
            } ?: 0
        } catch (e: Exception) {
            Logger2.warn("Failed to parse rgb color: $this")
            0
        }
    } else if (this == "transparent") {
        0
    } else {
        try {
            android.graphics.Color.parseColor(this)
        } catch (e: Exception) {
            Logger2.warn("Failed to parse graphic color: $this")
            0
        }
    }
}
