package paywall.component

import androidx.compose.foundation.layout.width

class SizeStateUpdater(
    private val density: d_2,
    private val widthState: h0_2,
    private val heightState: h0_2
) : Function1<m1.s_2, Unit> {
    /**
     * Both states are overwritten from the same size on every call, width first.
     */
    override fun invoke(size: m1.s_2) {
        widthState.value = H1.h_2.c(density.j0(H1.r_2.g(size.m())))
        heightState.value = H1.h_2.c(density.j0(H1.r_2.f(size.m())))
    }
}
