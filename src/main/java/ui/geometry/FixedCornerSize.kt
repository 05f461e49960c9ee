/*
 * A corner size that stays fixed whatever the shape size; equality and hashing depend only on
 * size.
 */
package ui.geometry

import H1.d_2
import H1.h_2

internal class FixedCornerSize(private val size: h_2) : CornerSize {
    /**
     * shapeSize is ignored, so the result depends on size and density alone.
     */
    override fun toPx(shapeSize: Long, density: d_2) = with(density) { size.n1() }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FixedCornerSize) return false
        if (size != other.size) return false
        return true
    }

    override fun hashCode(): Int = size.hashCode()

    override fun toString(): String = "CornerSize(size = ${size.value}.dp)"
}
