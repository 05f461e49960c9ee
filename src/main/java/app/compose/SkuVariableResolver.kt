package app.compose

import app.sku.template.expandSkuPlaceholders
import app.sku.template.resolveSkuVariable
import com.mirivan.paywall.NamiSKU

/** The name NamiSKU and the smart-text evaluator call the SKU variable resolver by (app/sku/template/SkuVariables.kt). */
object SkuVariableResolver {
    fun resolveSkuValue(sku: NamiSKU, skuName: String, variableName: String, referenceId: String, skus: List<NamiSKU>): Any? =
        sku.resolveSkuVariable(skuName, variableName, referenceId, skus)

    fun replaceSkuVariables(sku: NamiSKU, skuName: String, input: String?, skus: List<NamiSKU>): String? =
        sku.expandSkuPlaceholders(skuName, input, skus)
}
