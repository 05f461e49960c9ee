/*
 * A semantics block that leaves the receiver unchanged, for callers that need a semantics lambda
 * but have nothing to declare.
 */
package paywall2

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

internal object NoOpSemantics : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        applySemantics(semantics)
    }

    // Intentionally sets no semantics properties.
    private fun applySemantics(semantics: SemanticsPropertyReceiver) {}
}
