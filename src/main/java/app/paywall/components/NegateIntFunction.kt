/*
 * Negates a Number's Int value, so 1080 becomes -1080; non-numbers throw.
 */
package app.paywall.components

internal object NegateIntFunction : (Any?) -> Int {
    override fun invoke(value: Any?): Int {
        return -((value as Number).toInt())
    }
}
