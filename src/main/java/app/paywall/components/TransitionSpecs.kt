package app.paywall.components

internal class TransitionSpecs {
    
    /**
     * SlideInFromEndSpec uses the same builders and differs only in negating the offset, where
     * this one keeps it.
     */
    class SlideOutToEndSpec : (a4.f_2) -> Any {
        /**
         * The receiver is never read. Each call builds a new transition.
         */
        override fun invoke(receiver: a4.f_2): Any {
            return androidx.compose.animation.b_2.A(
                k0.j_2.j(300, 0, F_2.d(), 2, null),
                IntValueFunction as (Any?) -> Int
            ).c(
                androidx.compose.animation.b_2.r(
                    k0.j_2.j(300, 0, null, 6, null),
                    0.0f, 0L, 6, null
                )
            )
        }
    }
    
    /**
     * SlideOutToStartSpec uses the same builders and differs only in keeping the offset, where
     * this one negates it.
     */
    class SlideInFromStartSpec : (a4.f_2) -> Any {
        override fun invoke(receiver: a4.f_2): Any {
            return androidx.compose.animation.b_2.D(
                k0.j_2.j(300, 0, F_2.c(), 2, null),
                NegateIntFunction as (Any?) -> Int
            ).c(
                androidx.compose.animation.b_2.t(
                    k0.j_2.j(300, 0, null, 6, null),
                    0.0f, 0L, 6, null
                )
            )
        }
    }
    
    class SlideInFromEndSpec : (a4.f_2) -> Any {
        override fun invoke(receiver: a4.f_2): Any {
            return androidx.compose.animation.b_2.A(
                k0.j_2.j(300, 0, F_2.d(), 2, null),
                NegateIntFunctionAlt as (Any?) -> Int
            ).c(
                androidx.compose.animation.b_2.r(
                    k0.j_2.j(300, 0, null, 6, null),
                    0.0f, 0L, 6, null
                )
            )
        }
    }
    
    class SlideOutToStartSpec : (a4.f_2) -> Any {
        override fun invoke(receiver: a4.f_2): Any {
            return androidx.compose.animation.b_2.D(
                k0.j_2.j(300, 0, F_2.c(), 2, null),
                IntValueFunctionAlt as (Any?) -> Int
            ).c(
                androidx.compose.animation.b_2.t(
                    k0.j_2.j(300, 0, null, 6, null),
                    0.0f, 0L, 6, null
                )
            )
        }
    }
}
