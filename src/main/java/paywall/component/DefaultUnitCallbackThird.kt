/*
 * Singleton function object of type () -> Unit whose invoke returns immediately without any side
 * effect.
 */
package paywall.component

object DefaultUnitCallbackThird : () -> Unit {
    override operator fun invoke() {
    }
}
