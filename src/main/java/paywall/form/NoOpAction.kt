/*
 * A reusable () -> Unit that does nothing when invoked.
 */
package paywall.form

object NoOpAction : () -> Unit {
    override fun invoke() {
        noOp()
    }

    fun noOp() {
        return
    }
}
