/*
 * Singleton object implementing () -> Unit; invoking it runs an empty body and returns Unit.
 */
package paywall.component

object DefaultUnitCallbackAlt : () -> Unit {
    override operator fun invoke() {
    }
}
