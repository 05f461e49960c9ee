package paywall2

import S1.i_2
import androidx.compose.ui.unit.Density
import kotlin.jvm.internal.Ref

/**
 * Same body as DensityOffsetLambda; density is unused and offsetRef is read per call.
 */
class DensityOffsetLambda2(
    private val offsetRef: Ref.ObjectRef<i_2>,
) : (Density) -> Any {

    override fun invoke(density: Density): Any {
        val offset = offset(density)
        return i_2.c(offset)
    }

    /**
     * Throws NullPointerException when offsetRef.element has not been set yet.
     */
    fun offset(density: Density): Long {
        return offsetRef.element!!.q()
    }
}
