/*
 * A singleton () -> Unit whose invoke does nothing; calling it has no effect.
 */
package paywall.component

object DefaultUnitCallback : () -> Unit {
    override operator fun invoke() {
    }
}
