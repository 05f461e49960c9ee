package paywall.component

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset

import kotlin.jvm.internal.Ref

class OffsetLookupFunction(private val ref: Ref.ObjectRef<Any?>) : Function1<Density, IntOffset> {
    override fun invoke(density: Density): IntOffset {
        // ref.element must already hold an IntOffset or this throws; density is ignored.
        return ref.element!! as IntOffset
    }
}
