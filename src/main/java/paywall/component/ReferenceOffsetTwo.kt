package paywall.component

import kotlin.jvm.internal.Ref

internal class ReferenceOffsetTwo(
    val offsetRef: Ref.ObjectRef<H1.n_2?>
) : (H1.d_2) -> H1.n_2 {
    /**
     * The ref is read at call time and must be non-null by then.
     */
    override fun invoke(offset: H1.d_2): H1.n_2 = H1.n_2.b(offsetRef.element!!.p())
}
