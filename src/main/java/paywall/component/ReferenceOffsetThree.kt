package paywall.component

import kotlin.jvm.internal.Ref

internal class ReferenceOffsetThree(
    val offsetRef: Ref.ObjectRef<H1.n_2?>
) : (H1.d_2) -> H1.n_2 {
    /**
     * Throws if offsetRef.element is still null when this runs.
     */
    override fun invoke(offset: H1.d_2): H1.n_2 = H1.n_2.b(offsetRef.element!!.p())
}
