package sku

import com.mirivan.paywall.NamiSKUType

/** What the SDK's product models share: the store's product id and its kind. */
interface SkuModel {
    val skuRefId: String
    val skuType: NamiSKUType
}
