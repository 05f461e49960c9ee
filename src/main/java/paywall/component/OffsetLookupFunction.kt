package paywall.component

import H1.d_2
import kotlin.jvm.internal.Ref

class OffsetLookupFunction(private val ref: Ref.ObjectRef<Any?>) : Function1<d_2, H1.n_2> {
    override fun invoke(density: d_2): H1.n_2 {
        // ref.element must already hold an H1.n_2 or this throws; density is ignored.
        return H1.n_2.b((ref.element!! as H1.n_2).p())
    }
}
