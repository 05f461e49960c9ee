/*
 * Shared do-nothing action for places that require a () -> Unit.
 */
package paywall2

internal object NoOpAction2 : () -> Unit {
    override fun invoke() {
        // No-op
    }
}
