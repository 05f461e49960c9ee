/*
 * Converts a Number argument to Int, dropping any fraction; any other input throws.
 */
package app.paywall.components

internal object IntValueFunctionAlt : (Any?) -> Int {
    override fun invoke(value: Any?): Int {
        return (value as Number).toInt()
    }
}
