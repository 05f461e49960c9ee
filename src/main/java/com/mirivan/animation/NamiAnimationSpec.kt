/*
 * Holds one animation's settings as nullable, mutable fields, with an id taken from a random UUID
 * unless one is given, and turns them into a NamiAnimationType. The conversion picks the variant
 * by type and fills each unset number, direction or flag with a fixed default for that variant,
 * while color strings are passed to parseBackground instead. Fields that the chosen variant does
 * not take are ignored.
 */
package com.mirivan.animation

import androidx.annotation.Keep
import paywall.ui.parseBackground
import java.util.UUID

/**
 * Because the fields are var, a spec can be changed after it is built, and each later call to
 * toNamiAnimationType reads the current values.
 */
@Keep
data class NamiAnimationSpec(
    val id: String = UUID.randomUUID().toString(),
    var type: NamiAnimationTypeID = NamiAnimationTypeID.NONE,
    var duration: Float? = null,
    var delay: Float? = null,
    var circle1Color: String? = null,
    var circle2Color: String? = null,
    var lineWidth: Float? = null,
    var jumpHeight: Float? = null,
    var scale: Float? = null,
    var direction: NamiAnimationDirection? = null,
    var angle: Float? = null,
    var autoreverses: Boolean? = null,
    var opacity: Float? = null,
    var width: Float? = null,
    var shineColor: String? = null,
    var blurRadius: Float? = null,
    var cornerRadius: Float? = null,
    var borderWidth: Float? = null,
    var borderColor: String? = null
) {
    fun toNamiAnimationType(): NamiAnimationType =
        when (type) {
            NamiAnimationTypeID.NONE -> NamiAnimationType.None
            // For example, a WAVE spec with only duration = 1.0 set yields duration 1.0, delay 0.3
            // and lineWidth 4.0.
            NamiAnimationTypeID.WAVE -> NamiAnimationType.Wave(
                duration = duration ?: 2.0f,
                delay = delay ?: 0.3f,
                circle1Color = parseBackground(circle1Color),
                circle2Color = parseBackground(circle2Color),
                lineWidth = lineWidth ?: 4.0f
            )
            NamiAnimationTypeID.JUMP -> NamiAnimationType.Jump(
                duration = duration ?: 1.5f,
                jumpHeight = jumpHeight ?: 15.0f
            )
            NamiAnimationTypeID.PULSE -> NamiAnimationType.Pulse(
                duration = duration ?: 1.5f,
                scale = scale ?: 1.15f
            )
            NamiAnimationTypeID.ROTATE3D -> NamiAnimationType.Rotate3d(
                duration = duration ?: 1.5f,
                direction = direction ?: NamiAnimationDirection.LEFT_TO_RIGHT,
                angle = angle ?: 360.0f,
                autoreverses = autoreverses ?: false
            )
            NamiAnimationTypeID.SPIN -> NamiAnimationType.Spin(
                duration = duration ?: 1.5f,
                angle = angle ?: 360.0f,
                autoreverses = autoreverses ?: false
            )
            // Shine's angle defaults to 0, not the 360 that Rotate3d and Spin use.
            NamiAnimationTypeID.SHINE -> NamiAnimationType.Shine(
                duration = duration ?: 2.0f,
                angle = angle ?: 0.0f,
                opacity = opacity ?: 1.0f,
                width = width ?: 30.0f,
                shineColor = parseBackground(shineColor),
                blurRadius = blurRadius ?: 8.0f
            )
            // GradientBorder takes the longest default duration here, 3.0, against 1.5 or 2.0 for
            // the other variants.
            NamiAnimationTypeID.GRADIENT_BORDER -> NamiAnimationType.GradientBorder(
                duration = duration ?: 3.0f,
                cornerRadius = cornerRadius ?: 8.0f,
                borderWidth = borderWidth ?: 2.0f,
                borderColor = parseBackground(borderColor)
            )
        }
}
