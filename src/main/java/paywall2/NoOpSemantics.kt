package paywall2

import C1.y_2

/**
 * A single shared instance; invoking it leaves the semantics receiver unchanged.
 */
internal object NoOpSemantics : (y_2) -> Unit {
    override fun invoke(semantics: y_2) {
        applySemantics(semantics)
    }

    // Intentionally sets no semantics properties.
    private fun applySemantics(semantics: y_2) {}
}
