package fontflow

import com.mirivan.billing.NamiPurchase

/** An entitlement granted outside the store; its active purchase is cleared when the store's purchases change. */
class ExternalEntitlement(var activePurchase: NamiPurchase? = null)

/** FontCache's current items (the external entitlements), read in order. */
class FontFlow(private val items: List<Any>) : Iterable<ExternalEntitlement> {
    override fun iterator(): Iterator<ExternalEntitlement> = items.filterIsInstance<ExternalEntitlement>().iterator()
}

fun toFontFlow(items: List<Any>): FontFlow = FontFlow(items.toList())
