/*
 * Models each supported animation as an immutable data class holding its own parameters, plus a
 * parameterless None object. Because the hierarchy is sealed, a when over NamiAnimationType can
 * cover every case without an else branch, and adding a subtype makes such when expressions fail
 * to compile until they handle it.
 */
package com.mirivan.animation

import androidx.annotation.Keep

/**
 * A sealed class to hold various NamiAnimationTypes that we support
 */
@Keep
sealed class NamiAnimationType {

    /**
     * Color fields here and in Shine and GradientBorder are typed Any, so no color type is
     * enforced at compile time.
     */
    data class Wave(
        val duration: Float,
        val delay: Float,
        val circle1Color: Any,
        val circle2Color: Any,
        val lineWidth: Float
    ) : NamiAnimationType()

    data class Jump(
        val duration: Float,
        val jumpHeight: Float
    ) : NamiAnimationType()

    data class Pulse(
        val duration: Float,
        val scale: Float
    ) : NamiAnimationType()

    data class Rotate3d(
        val duration: Float,
        val direction: NamiAnimationDirection,
        val angle: Float,
        val autoreverses: Boolean
    ) : NamiAnimationType()

    data class Spin(
        val duration: Float,
        val angle: Float,
        val autoreverses: Boolean
    ) : NamiAnimationType()

    data class Shine(
        val duration: Float,
        val angle: Float,
        val opacity: Float,
        val width: Float,
        val shineColor: Any,
        val blurRadius: Float
    ) : NamiAnimationType()

    data class GradientBorder(
        val duration: Float,
        val cornerRadius: Float,
        val borderWidth: Float,
        val borderColor: Any
    ) : NamiAnimationType()

    /**
     * Represents a null or none animation
     */
    data object None : NamiAnimationType()
}
