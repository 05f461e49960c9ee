/*
 * Negates a Number's Int value; Int.MIN_VALUE overflows and stays Int.MIN_VALUE.
 */
package app.paywall.components

internal object NegateIntFunctionAlt : (Any?) -> Int {
    override fun invoke(value: Any?): Int {
        return -((value as Number).toInt())
    }
}
