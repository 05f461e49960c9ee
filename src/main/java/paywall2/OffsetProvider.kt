package paywall2

import S1.i_2
import androidx.compose.ui.unit.Density
import kotlin.jvm.internal.Ref

internal class OffsetProvider(private val offsetRef: Ref.ObjectRef<i_2>) : (Density) -> i_2 {
    override fun invoke(density: Density): i_2 {
        // Throws NullPointerException if offsetRef.element is still null when the lambda runs.
        return offsetRef.element!!
    }
}
