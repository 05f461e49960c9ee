/*
 * getSkuIds returns each sku id once, in first-seen order. registerLaunchContext registers a
 * "LaunchContext" resolver that strips that prefix and looks up the rest in the given context.
 */
package app.purchase

import com.mirivan.billing.NamiPurchaseManager
import com.mirivan.paywall.model.PaywallLaunchContext

object PurchaseHelper {
    fun getSkuIds(): List<String> {
        return NamiPurchaseManager.allPurchases().map { it.skuId }.toSet().toList()
    }

    fun registerLaunchContext(context: PaywallLaunchContext?) {
        // A null context registers nothing, so any resolver registered earlier stays in place.
        if (context == null) return
        val store = AttributeResolver(context)
        ConditionEvaluator.registerResolver(
            "LaunchContext",
            LaunchIdentifierFilter(store)
        )
    }

    // Looks up "LaunchContext."-prefixed identifiers in the launch context store.
    private class LaunchIdentifierFilter(private val store: AttributeResolver) : (String) -> Any? {
        override fun invoke(identifier: String): Any? =
            store.resolve(identifier.removePrefix("LaunchContext."))
    }

}
