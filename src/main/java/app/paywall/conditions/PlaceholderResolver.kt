/*
 * Serves as the replacement function for Regex.replace, turning each placeholder match into text.
 * It takes the match's first captured group and first replaces any placeholders nested inside it,
 * using new resolvers that do perform lookups. Unless resolveOnce is set, it then looks up the
 * result through PaywallEvaluator.resolveVariable.
 */
package app.paywall.conditions

import com.mirivan.api.model.paywall.InitialState
import com.mirivan.paywall.NamiSKU
import com.mirivan.paywall.model.PaywallLaunchContext

class PlaceholderResolver(
    private val sku: NamiSKU?,
    private val skus: List<NamiSKU>,
    private val variables: Map<String, Any>?,
    private val initialState: InitialState?,
    private val launchContext: PaywallLaunchContext?,
    private val dynamicValues: Map<String, Any>?,
    private val userProperties: Map<String, Any>?,
    private val purchases: List<app.compose.ProductGroup2>?,
    private val translations: Map<String, Any>?,
    private val resolveOnce: Boolean
): (MatchResult) -> String {
    override fun invoke(match: MatchResult): String {
        // The caller's regex needs at least one capture group; the first group holds the
        // placeholder's inner text.
        var matchedString = match.destructured.toList().first()

        // Nested placeholders inside the matched content are resolved first
        if (Regex("\\$\\{\\s*(\\w+(\\.[a-zA-Z\\d_:\\$\\{\\}-]{0,99})*?)\\s*\\}").findAll(matchedString).count() > 0) {
            // Nested resolvers get resolveOnce false, so inner placeholders are looked up even
            // when this level only expands them.
            matchedString = Regex("\\$\\{\\s*(\\w+(\\.[a-zA-Z\\d_:\\$\\{\\}-]{0,99})*?)\\s*\\}").replace(
                matchedString, PlaceholderResolver(
                    sku, skus, variables, initialState, launchContext, dynamicValues, userProperties,
                    purchases, translations, false
                )
            )
        }
        // With resolveOnce true, the inner text comes back with nested placeholders expanded but
        // is not itself looked up.
        if (!resolveOnce) {
            matchedString = app.nami.ui.PaywallEvaluator.resolveVariable(
                matchedString, sku, skus, variables, initialState, launchContext,
                dynamicValues, userProperties, purchases, translations
            ).toString()
        }

        return matchedString
    }
}
