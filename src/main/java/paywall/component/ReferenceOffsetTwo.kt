package paywall.component

import androidx.compose.ui.focus.FocusState

import kotlin.jvm.internal.Ref

internal class ReferenceOffsetTwo(
    val offsetRef: Ref.ObjectRef<H1.FocusState?>
) : (H1.d_2) -> H1.FocusState {
    /**
     * The ref is read at call time and must be non-null by then.
     */
    override fun invoke(offset: H1.d_2): H1.FocusState = H1.n_2.b(offsetRef.element!!.p())
}
