package paywall.form

import androidx.compose.ui.unit.Density
import kotlin.jvm.internal.Ref

class OffsetFromRef(private val ref: Ref.ObjectRef<i_2>) : Function1<Density, Any> {
    override fun invoke(density: Density): Any {
        return i_2.c(offsetOf(density))
    }

    fun offsetOf(density: Density): Long {
        // Throws NullPointerException if the ref has not been set when this is invoked.
        return ref.element!!.q()
    }
}
