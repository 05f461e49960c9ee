package paywall.component

import androidx.compose.ui.focus.FocusState

import kotlin.jvm.internal.Ref

internal class ReferenceOffsetOne(
    val offsetRef: Ref.ObjectRef<H1.FocusState?>
) : (H1.d_2) -> H1.FocusState {
    /**
     * Reads the ref when called; throws if element is still null.
     */
    override fun invoke(offset: H1.d_2): H1.FocusState = H1.n_2.b(offsetRef.element!!.p())
}
