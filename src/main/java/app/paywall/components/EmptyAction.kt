/*
 * A shared no-op callback for places that require a () -> Unit handler.
 */
package app.paywall.components

object EmptyAction : () -> Unit {
    override fun invoke() {}
}
