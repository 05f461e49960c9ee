/*
 * A shared callback that does nothing when invoked.
 */
package paywall2

object EmptyActionLambda : () -> Unit {
    override fun invoke() {
        // no operation
    }
}
