package common

import com.mirivan.api.model.paywall.ProductGroup
import flow.paywall.model.PaywallType

/** What every paywall the backend sends has, whatever its kind (the Moshi adapter picks the kind by paywall_type). */
interface Paywall {
    val paywallType: PaywallType
    val id: String
    val skuMenus: List<ProductGroup>?
    val name: String
}
