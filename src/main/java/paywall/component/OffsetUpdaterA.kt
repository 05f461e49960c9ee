package paywall.component

internal class OffsetUpdaterA(
    val density: H1.d_2,
    val xOffsetState: h0_2,
    val yOffsetState: h0_2
) : (m1.s_2) -> Unit {
    /**
     * Both states are overwritten on every call from the same measured value.
     */
    override fun invoke(it: m1.s_2) {
        // Converts both parts of the measured size to Dp values.
        xOffsetState.value = H1.h_2.c(density.j0(H1.r_2.g(it.m())))
        yOffsetState.value = H1.h_2.c(density.j0(H1.r_2.f(it.m())))
    }
}
