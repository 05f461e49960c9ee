package paywall2

import S1.i_2
import androidx.compose.ui.unit.Density
import kotlin.jvm.internal.Ref

/**
 * Ignores the density argument and reads offsetRef each call, so later reassignment is picked up.
 */
class DensityOffsetLambda(
    private val offsetRef: Ref.ObjectRef<i_2>,
) : (Density) -> Any {

    override fun invoke(density: Density): Any {
        val offset = offset(density)
        return i_2.c(offset)
    }

    /**
     * Throws NullPointerException if offsetRef.element is still null when invoked.
     */
    fun offset(density: Density): Long {
        return offsetRef.element!!.q()
    }
}
