/*
 * Lists animation kinds by the JSON names Moshi maps to and from each constant; gradientBorder
 * keeps its camel case.
 */
package com.mirivan.animation

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
enum class NamiAnimationTypeID {
    @Json(name = "wave") WAVE,
    @Json(name = "jump") JUMP,
    @Json(name = "pulse") PULSE,
    @Json(name = "rotate3d") ROTATE3D,
    @Json(name = "spin") SPIN,
    @Json(name = "shine") SHINE,
    @Json(name = "gradientBorder") GRADIENT_BORDER,
    @Json(name = "none") NONE
}
