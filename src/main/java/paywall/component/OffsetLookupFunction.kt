package paywall.component

import androidx.compose.ui.focus.FocusState

import kotlin.jvm.internal.Ref

class OffsetLookupFunction(private val ref: Ref.ObjectRef<Any?>) : Function1<d_2, H1.FocusState> {
    override fun invoke(density: d_2): H1.FocusState {
        // ref.element must already hold an H1.FocusState or this throws; density is ignored.
        return H1.n_2.b((ref.element!! as H1.FocusState).p())
    }
}
