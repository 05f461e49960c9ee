/*
 * Returns its Number argument as an Int; null or a non-Number input throws.
 */
package app.paywall.components

internal object IntValueFunction : (Any?) -> Int {
    override fun invoke(value: Any?): Int = (value as Number).toInt()
}
