/*
 * Carries the radius, horizontal and vertical offsets and color of a text shadow.
 */
package com.mirivan.paywall

import androidx.annotation.Keep

@Keep
data class TextShadowData(
    val radius: Float,
    val dx: Float,
    val dy: Float,
    val color: Int
)
