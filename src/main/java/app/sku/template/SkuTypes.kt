/*
 * Converts between SKU type strings and SKU type values; matching is case-sensitive, so any other
 * string, such as "Subscription", parses as UNKNOWN, which writes back as "unknown".
 */
package app.sku.template

import com.mirivan.paywall.NamiSKUType

fun parseSkuType(name: String): NamiSKUType {
    return when (name) {
        "one_time_purchase" -> NamiSKUType.ONE_TIME_PURCHASE
        "subscription" -> NamiSKUType.SUBSCRIPTION
        else -> NamiSKUType.UNKNOWN
    }
}

fun NamiSKUType.toSkuString(): String {
    return when (this) {
        NamiSKUType.SUBSCRIPTION -> "subscription"
        NamiSKUType.ONE_TIME_PURCHASE -> "one_time_purchase"
        NamiSKUType.UNKNOWN -> "unknown"
    }
}
