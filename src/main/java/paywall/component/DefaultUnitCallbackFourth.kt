/*
 * A stateless () -> Unit object that can be passed wherever a callback is expected; it does
 * nothing.
 */
package paywall.component

object DefaultUnitCallbackFourth : () -> Unit {
    override operator fun invoke() {
    }
}
