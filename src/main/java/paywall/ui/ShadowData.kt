/*
 * Holds a parsed shadow: x and y offsets, blur, colour and alpha, with equality and hashing over
 * all five fields.
 */
package paywall.ui

import androidx.compose.ui.graphics.Color

class ShadowData (val offsetX: Int, val offsetY: Int, val blur: Int, val color: Color, val alpha: Float) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ShadowData) return false
        if (offsetX != other.offsetX) return false
        if (offsetY != other.offsetY) return false
        if (blur != other.blur) return false
        if (color != other.color) return false
        // Alpha is compared with compareTo, so NaN equals NaN and 0.0f differs from -0.0f, which
        // matches Float.hashCode below.
        return alpha.compareTo(other.alpha) == 0
    }

    override fun hashCode(): Int {
        var result = offsetX.hashCode()
        result = 31 * result + offsetY.hashCode()
        result = 31 * result + blur.hashCode()
        result = 31 * result + color.hashCode()
        result = 31 * result + alpha.hashCode()
        return result
    }

    override fun toString(): String {
        return "ShadowData(x=$offsetX, y=$offsetY, blur=$blur, color=$color, alpha=$alpha)"
    }
}
