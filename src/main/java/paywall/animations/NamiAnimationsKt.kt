/*
 * Wraps composable content in looping animations chosen from a NamiAnimationSpec. NamiAnimated
 * converts the spec to its sealed type and hands the content either to a wrapping composable
 * (WaveAnimation, ShiningGradientBorder) or to a Box carrying one of the modifier extensions
 * (jump, pulse, rotate3d, spin). Each effect creates its own infinite transition, so effects share
 * no animation state and run from the moment they enter composition. For the border effect, the
 * color string is first parsed as a CSS-style linear-gradient by parseLinearGradient and the two
 * stop regexes, and otherwise read as a single color, before a highlight is added and a rotating
 * angular brush is built.
 */
package paywall.animations

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.toRect
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.mirivan.animation.NamiAnimationSpec
import com.mirivan.animation.NamiAnimationType
import com.mirivan.animation.NamiAnimationTypeID
import paywall.ui.parseColorLong

/**
 * Matches a stop such as "rgb(255 0 0 / 0.5) 50%": the channels are separated by spaces, the alpha
 * after the slash is optional, and a percentage position follows. Groups 1 to 3 hold the channels,
 * group 4 the alpha (empty when absent) and group 5 the position.
 */
private val rgbaPattern = Regex(
    pattern = "^(?:rgba|rgb)\\(\\s*(\\d{1,3})\\s+(\\d{1,3})\\s+(\\d{1,3})(?:\\s*/\\s*([01](?:\\.\\d+)?))?\\s*\\)\\s+(\\d{1,3}(?:\\.\\d+)?)%\\s*$",
    option = RegexOption.IGNORE_CASE
)

/**
 * Matches a stop such as "#RRGGBB 25%". It takes 6 or 8 hex digits, which are handed to Android's
 * parseColor, where 8 digits read as AARRGGBB.
 */
private val hexPattern = Regex(
    pattern = "^#([0-9a-fA-F]{6}(?:[0-9a-fA-F]{2})?)\\s+(\\d{1,3}(?:\\.\\d+)?)%\\s*$"
)

/**
 * Returns the stop colors with positions in 0..1, in input order and unsorted. It returns null
 * when the text is not a linear-gradient, has fewer than two comma-separated parts, or yields
 * fewer than two recognised stops. Stops matching neither pattern are dropped silently.
 */
private fun parseLinearGradient(cssGradient: String): Pair<List<Color>, FloatArray>? {
    val trimmed = cssGradient.trim()
    // The prefix check ignores case, so "Linear-Gradient(" is also accepted.
    if (trimmed.startsWith("linear-gradient", ignoreCase = true).not()) {
        return null
    }
    // pull out inner bits: <direction>, <stop1>, <stop2>, …
    val inner = trimmed
        .substringAfter("(", "")
        .substringBeforeLast(")", "")
        .split(",")
        .map { it.trim() }

    // The text is split on every comma, so a stop written with comma-separated channels breaks
    // into pieces and matches neither pattern.
    if (inner.size < 2) {
        return null
    }

    // The first part is always discarded. A gradient must therefore start with a direction, or its
    // first stop is lost.
    val colorStops = inner.drop(1)// drop direction for now

    // Each stop is tried against the rgb form first, then the hex form, and is skipped if neither
    // matches.
    val parsedStops = colorStops.mapNotNull { stopDef ->
        rgbaPattern.matchEntire(stopDef)?.let { m ->
            val r = m.groupValues[1].toInt().coerceIn(0, 255)
            val g = m.groupValues[2].toInt().coerceIn(0, 255)
            val b = m.groupValues[3].toInt().coerceIn(0, 255)
            // A missing alpha means fully opaque. For example, "0.5" gives 0.5 × 255 = 127.5,
            // which truncates to 127.
            val aPerc = m.groupValues[4].ifEmpty { null }?.toFloat() ?: 1f
            // The percentage is clamped and then scaled. For example, "25%" gives 0.25, and "150%"
            // clamps to 1.0.
            val pos =
                m.groupValues[5].toFloat().coerceIn(0f, 100f) / 100f
            pos to Color(
                red = r,
                green = g,
                blue = b,
                alpha = (aPerc * 255f).toInt().coerceIn(0, 255)
            )
        } ?: hexPattern.matchEntire(stopDef)?.let { m ->
            val hex = m.groupValues[1]
            val pos = m.groupValues[2].toFloat().coerceIn(0f, 100f) / 100f
            pos to Color(android.graphics.Color.parseColor("#$hex"))
        }
    }

    // A gradient needs at least two stops, so one surviving stop counts as a parse failure.
    if (parsedStops.size < 2) {
        return null
    }

    val colors = parsedStops.map { it.second }
    val positions = parsedStops.map { it.first }

    return colors to positions.toFloatArray()
}

/**
 * Applies a Nami animation to the given composable content.
 *
 * It takes a [NamiAnimationSpec], converts it to the corresponding sealed type,
 * and applies the appropriate animation via pattern matching.
 *
 * @param spec The animation specification.
 * @param modifier Optional modifier to apply to the animated content.
 * @param content The composable content to animate.
 */
@Composable
@Suppress("ComplexMethod")
fun NamiAnimated(
    spec: NamiAnimationSpec?,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) {
    // A null spec or the NONE id skips type conversion and just wraps the content, keeping the
    // caller's modifier.
    if (spec == null || spec.type == NamiAnimationTypeID.NONE) {
        Box(modifier = modifier) { content() }
        return
    }

    // Each animated branch chains its effect after the caller's modifier. Types not listed here
    // render nothing.
    when (val type = spec.toNamiAnimationType()) {
        is NamiAnimationType.Wave -> {
            WaveAnimation(
                modifier = modifier,
                circle1Color = type.circle1Color,
                circle2Color = type.circle2Color
            ) { content() }
        }
        is NamiAnimationType.Shine -> {
            content()
        }
        is NamiAnimationType.GradientBorder -> ShiningGradientBorder(
            modifier = modifier,
            cornerRadius = type.cornerRadius.dp,
            borderWidth = type.borderWidth.dp,
            borderColor = type.borderColor.toString()
        ) { content() }

        is NamiAnimationType.Jump -> {
            Box(
                modifier = modifier.jumpAnimation(jumpHeight = type.jumpHeight.dp)
            ) { content() }
        }
        is NamiAnimationType.Pulse -> {
            Box(
                modifier = modifier.pulseAnimation(scale = type.scale)
            ) { content() }
        }
        is NamiAnimationType.Rotate3d -> {
            Box(
                modifier = modifier.rotate3dAnimation(
                    angle = type.angle,
                    autoreverses = type.autoreverses
                )
            ) { content() }
        }
        is NamiAnimationType.Spin -> {
            Box(
                modifier = modifier.spinAnimation(
                    angle = type.angle,
                    autoreverses = type.autoreverses
                )
            ) { content() }
        }
        NamiAnimationType.None -> {
            Box(
                modifier = modifier
            ) { content() }
        }
        else -> {
        }
    }
}

/**
 * Draws a faint black rounded outline, then a rotating angular-gradient outline on top of it, then
 * the content. The phase runs linearly from 0 to 360 every duration milliseconds and restarts.
 */
@Composable
fun ShiningGradientBorder(
    modifier: Modifier = Modifier,
    duration: Int = 2000,
    cornerRadius: Dp = 8.dp,
    borderWidth: Dp = 2.dp,
    borderColor: String,
    content: @Composable () -> Unit
) {
    // total degrees to sweep; rotate this to make the gradient move around
    val sweepAngle = 360f
    val infiniteTransition = rememberInfiniteTransition(label = "rotatingBorder")
    val phase by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = sweepAngle,
        animationSpec = infiniteRepeatable(
            animation = tween(
                durationMillis = duration,
                easing = LinearEasing
            ),
            repeatMode = RepeatMode.Restart
        ),
        label = "phase"
    )


    // Recomputed only when borderColor changes. If the gradient parse fails, the color becomes a
    // two-stop fade from opaque to transparent with null positions.
    val parsed = remember(borderColor) {
        borderColor.let { parseLinearGradient(it) }
            ?: run {
                val col = Color(parseColorLong(borderColor).toULong())
                listOf(col, col.copy(alpha = 0f)) to null
            }
    }
    val (colorStops, rawPositions) = parsed

    val highlightColor = Color.White.copy(alpha = 0.8f)
    val highlightPositions = remember(colorStops) {
        // Both parse paths yield at least two colors, so the transparent pair only guards against
        // an empty list.
        val baseStops = if (colorStops.size < 2) {
            listOf(Color.Transparent, Color.Transparent)
        } else {
            colorStops
        }
        val newStops = baseStops.toMutableList().apply {
            // The white highlight goes in at index 1. For example, [red, blue] becomes [red,
            // white, blue], and the next step appends red to give [red, white, blue, red], so the
            // sweep wraps back to its first color without a seam.
            add(minOf(1, baseStops.size), highlightColor)
        }
        // When the first and last colors already match, the loop is already closed and nothing is
        // appended.
        if (newStops.first() != newStops.last()) {
            newStops.add(newStops.first())
        }
        newStops.toList()
    }
    // Positions follow the same insertions: the highlight sits midway between the first two
    // stops, and a repeated first color is placed at the end.
    val stopPositions = remember(highlightPositions, rawPositions) {
        // Positions exist only for parsed gradients, which always have at least two. For example,
        // [0, 1] becomes [0, 0.5, 1], and because it is shorter than four colors, 1 is appended to
        // give [0, 0.5, 1, 1].
        rawPositions?.let { p ->
            val list = p.toMutableList()
            list.add(1, (p[0] + p[1]) / 2f)
            if (list.size < highlightPositions.size) {
                list.add(1f)
            }
            list.toFloatArray()
        }
    }

    // recompute whenever `highlightPositions` or `phase` change
    val gradientBrush = remember(highlightPositions, phase) {
        // The key includes phase, so a new brush is built on every animation frame. The phase is
        // shifted by 180 degrees before use.
        AngularGradientBrush(highlightPositions, stopPositions, phase + 180f)
    }

    Box(
        modifier = modifier
            .drawWithContent {
                val strokePx = borderWidth.toPx()
                // The rect is inset by half the stroke width, because a stroke is centered on its
                // path. For example, a 4 px stroke is inset 2 px, so it stays inside the bounds.
                val rect = size.toRect().deflate(strokePx / 2)
                // This is the faint black outline that the gradient outline is drawn over.
                drawRoundRect(
                    color = Color.Black.copy(alpha = .1f),
                    topLeft = rect.topLeft,
                    size = rect.size,
                    cornerRadius = CornerRadius(cornerRadius.toPx()),
                    style = Stroke(width = strokePx)
                )
                drawRoundRect(
                    brush = gradientBrush,
                    topLeft = rect.topLeft,
                    size = rect.size,
                    cornerRadius = CornerRadius(cornerRadius.toPx()),
                    style = Stroke(width = strokePx)
                )
                // The content is drawn last, so it covers any part of the border it overlaps.
                drawContent()
            }
    ) {
        content()
    }
}

/**
 * Draws two rings behind circle-clipped content, growing from the base radius and fading out. Ring
 * 1 grows to 3× the base radius and ring 2 to 2×. For example, with a 48 dp circle and scale1 at
 * 0.5, ring 1 has a 48 dp radius and 0.5 alpha.
 */
@Composable
fun WaveAnimation(
    modifier: Modifier = Modifier,
    durationMs: Int = 2000,
    delayMs: Int = 300,
    circle1Color: Any = Color.Blue,
    circle2Color: Any = Color.Red,
    strokeWidth: Dp = 4.dp,
    circleSize: Dp = 48.dp,
    content: @Composable () -> Unit
) {
    val infiniteTransition = rememberInfiniteTransition(label = "wave")

    val scale1 by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = tween(
                durationMillis = durationMs,
                easing = LinearEasing
            ),
            repeatMode = RepeatMode.Restart
        ),
        label = "scale1"
    )

    // Inside infiniteRepeatable the tween delay repeats on every cycle. Ring 2's period is
    // therefore durationMs + delayMs, so the two rings drift apart instead of staying at a fixed
    // offset.
    val scale2 by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = tween(
                durationMillis = durationMs,
                delayMillis = delayMs,
                easing = LinearEasing
            ),
            repeatMode = RepeatMode.Restart
        ),
        label = "scale2"
    )

    Box(
        modifier = modifier.size(circleSize),
        contentAlignment = Alignment.Center
    ) {
        // Draw the expanding circles behind the content
        Canvas(modifier = Modifier.matchParentSize()) {
            // The rings grow beyond the Box's circleSize, and nothing here clips the Canvas.
            val baseRadius = circleSize.toPx() / 2

            // Circle 1
            drawColorOrBrush(
                circle1Color,
                (scale1 * 2 + 1) * baseRadius,
                Stroke(width = strokeWidth.toPx()),
                1f - scale1
            )

            // Circle 2
            drawColorOrBrush(
                circle2Color,
                (scale2 * 1 + 1) * baseRadius,
                Stroke(width = strokeWidth.toPx()),
                1f - scale2
            )
        }

        // Draw the content in the center
        Box(
            modifier = Modifier.size(circleSize).clip(CircleShape),
            contentAlignment = Alignment.Center
        ) {
            content()
        }
    }
}

/**
 * Draws a circle centered in the draw area using either a Color or a Brush. A value of any other
 * type draws nothing.
 */
fun DrawScope.drawColorOrBrush(
    colorOrBrush: Any,
    radius: Float,
    style: Stroke,
    alpha: Float
) {
    when (colorOrBrush) {
        is Color -> {
            drawCircle(
                color = colorOrBrush,
                radius = radius,
                style = style,
                alpha = alpha
            )
        }

        is Brush -> {
            drawCircle(
                brush = colorOrBrush,
                radius = radius,
                style = style,
                alpha = alpha
            )
        }
    }
}

// Jump: vertical bounce using offset
fun Modifier.jumpAnimation(
    duration: Int = 1500,
    jumpHeight: Dp = 15.dp
): Modifier = composed {
    // The offset animates from 0 up to -jumpHeight dp and back, because Reverse mode plays each
    // cycle backward. The dp value is taken as a raw float and converted back to dp.
    val infiniteTransition = rememberInfiniteTransition(label = "jump")
    val offsetY by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = -jumpHeight.value,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = duration, easing = FastOutSlowInEasing),
            repeatMode = RepeatMode.Reverse
        ),
        label = "jump"
    )
    // An offset moves only where the content is placed; the space it takes in layout stays the
    // same.
    offset(y = offsetY.dp)
}

// Pulse: scale animation
fun Modifier.pulseAnimation(
    duration: Int = 1500,
    scale: Float = 1.15f
): Modifier = composed {
    val infiniteTransition = rememberInfiniteTransition(label = "pulse")
    // The scale eases from 1 to the target and back. A target below 1 makes the content shrink
    // instead of grow.
    val pulseScale by infiniteTransition.animateFloat(
        initialValue = 1f,
        targetValue = scale,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = duration, easing = FastOutSlowInEasing),
            repeatMode = RepeatMode.Reverse
        ),
        label = "pulse"
    )
    // The graphics layer scales the drawing only, so the layout size and any neighbours stay put.
    graphicsLayer(
        scaleX = pulseScale,
        scaleY = pulseScale
    )
}

// Rotate3d: 3D rotation
fun Modifier.rotate3dAnimation(
    duration: Int = 1500,
    angle: Float = 360f,
    autoreverses: Boolean = false
): Modifier = composed {
    val infiniteTransition = rememberInfiniteTransition(label = "rotate3d")
    val rotation by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = angle,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = duration, easing = LinearEasing),
            repeatMode = if (autoreverses) RepeatMode.Reverse else RepeatMode.Restart
        ),
        label = "rotate3d"
    )
    graphicsLayer {
        rotationY = rotation
        // The camera distance is multiplied by the screen density, so the Y-axis perspective looks
        // the same on different screens.
        cameraDistance = 8 * density
    }
}

// Shimmer: shimmer effect
fun Modifier.shimmerEffect(): Modifier = composed {
    val infiniteTransition = rememberInfiniteTransition(label = "Shimmer")
    // The band position runs from -200 to 800 in pixels, not dp. On content wider than about 800
    // px, the band never reaches the far edge.
    val translateAnim by infiniteTransition.animateFloat(
        initialValue = -200f,
        targetValue = 800f, // Adjust the range as needed
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 1500, easing = LinearEasing),
            repeatMode = RepeatMode.Restart
        ),
        label = "TranslateAnim"
    )

    drawWithContent {
        // The content must be drawn first, because the SrcIn blend below keeps the highlight only
        // where content pixels already exist.
        drawContent()

        // The gradient runs diagonally from (x, 0) to (x + 200, height), giving a slanted band
        // with a white center that fades to transparent on both sides.
        val shimmerBrush = Brush.linearGradient(
            colors = listOf(
                Color.Transparent,
                Color.White.copy(alpha = 0.6f), // Shimmer highlight color
                Color.Transparent
            ),
            start = Offset(translateAnim, 0f),
            end = Offset(translateAnim + 200f, size.height) // Width of shimmer
        )

        drawRect(
            brush = shimmerBrush,
            blendMode = BlendMode.SrcIn
        )
    }
}

// Spin: rotation using graphicsLayer
fun Modifier.spinAnimation(
    duration: Int = 1500,
    angle: Float = 360f,
    autoreverses: Boolean = false
): Modifier = composed {
    val infiniteTransition = rememberInfiniteTransition(label = "spin")
    // The rotation sweeps 0 to angle around the Z axis. With autoreverses on, it swings back and
    // forth instead of restarting from 0.
    val rotation by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = angle,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = duration, easing = LinearEasing),
            repeatMode = if (autoreverses) RepeatMode.Reverse else RepeatMode.Restart
        ),
        label = "spin"
    )
    graphicsLayer(
        rotationZ = rotation
    )
}
