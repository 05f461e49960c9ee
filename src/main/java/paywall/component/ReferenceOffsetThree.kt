package paywall.component

import androidx.compose.ui.focus.FocusState

import kotlin.jvm.internal.Ref

internal class ReferenceOffsetThree(
    val offsetRef: Ref.ObjectRef<H1.FocusState?>
) : (H1.d_2) -> H1.FocusState {
    /**
     * Throws if offsetRef.element is still null when this runs.
     */
    override fun invoke(offset: H1.d_2): H1.FocusState = H1.n_2.b(offsetRef.element!!.p())
}
