package tree

// Int-backed flag values; some entries alias others.
@JvmInline
value class IntFlags(val value: Int) {
    companion object {
        val FIRST = IntFlags(1)
        val SECOND = IntFlags(2)
        /**
         * Aliases hold the same instance, so their value equals the original's.
         */
        private val FIRST_ALIAS = FIRST
        val SECOND_ALIAS = SECOND
        /**
         * THIRD is 3, which is FIRST and SECOND combined: 1 or 2.
         */
        private val THIRD = IntFlags(3)
        private val FIRST_ALIAS_AGAIN = FIRST_ALIAS
    }
}
