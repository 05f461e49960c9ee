/*
 * Resolves paywall smart-text placeholders written as ${container.path} and evaluates display
 * assertions built on them. resolveString returns the raw resolved value when the whole text is
 * one placeholder. Mixed text goes to interpolate, which always returns a String. Both send each
 * placeholder to resolveVariable, which dispatches on the first path segment: sku, context, state,
 * customer, launch, slide, icon or translations. Generic paths are walked by resolvePath through
 * lists, maps and reflected properties. evaluateAssertion and allAssertionsPass resolve both sides
 * of an assertion through this same chain, coerce numbers and compare them according to the
 * operator.
 */
package app.paywall.conditions

import app.nami.ui.ConditionOperator as ComparisonOperator
import android.annotation.SuppressLint
import app.compose.ProductGroup2 as ProductGroup
import app.compose.SkuVariableResolver
import app.entitlements.ConfigCapabilities
import app.entitlements.CustomerCapability
import app.impressions.NamiState
import com.mirivan.Nami
import com.mirivan.api.model.component.custom.Assertion
import com.mirivan.api.model.paywall.InitialState
import com.mirivan.customer.NamiCustomerManager
import com.mirivan.internal.NamiLogger
import com.mirivan.paywall.NamiPaywallManager
import com.mirivan.paywall.NamiSKU
import com.mirivan.paywall.model.PaywallLaunchContext
import java.time.OffsetDateTime
import java.time.format.DateTimeParseException
import kotlin.reflect.KProperty1
import kotlin.reflect.full.memberProperties
import kotlin.reflect.jvm.isAccessible

/**
 * Returns Any? rather than String, so a single placeholder can yield a Boolean, List or number
 * that assertions compare directly; text with surrounding words always comes back as a String
 * through interpolate.
 */
fun resolveString(
    text: String,
    sku: NamiSKU?,
    skus: List<NamiSKU>,
    contextValues: Map<String, Any>?,
    appState: InitialState?,
    context: PaywallLaunchContext?,
    dynamicValues: Map<String, Map<String, Any>>? = null,
    slideValues: Map<String, Any>? = null,
    productGroups: List<ProductGroup>? = null,
    translations: Map<String, Any>? = null,
): Any? {
    // The pattern is a word followed by dot-separated segments of up to 99 letters, digits or _ :
    // $ { } - characters, with optional whitespace inside the braces; matches() requires the whole
    // text to be one such placeholder.
    return if ("\\\$\\{\\s*(\\w+(\\.[a-zA-Z\\d_:\\\$\\{\\}-]{0,99})*?)\\s*\\}".toRegex().matches(text)) {
        // Placeholders nested inside the outer one are substituted first, so the outer path can be
        // built from resolved inner values.
        val resolvedPlaceholders = "\\\$\\{\\s*(\\w+(\\.[a-zA-Z\\d_:\\\$\\{\\}-]{0,99})*?)\\s*\\}".toRegex().replace(text) { matchResult ->
            val variable = matchResult.groupValues.getOrNull(1) ?: ""
            // Group 1 is the path without the braces, for example "sku.price" taken from "${
            // sku.price }".
            val resolved = resolveVariable(variable, sku, skus, contextValues, appState, context, dynamicValues, slideValues, productGroups, translations)

            // An unresolved placeholder is kept verbatim rather than dropped, so the second lookup
            // below still sees the original text.
            resolved?.toString() ?: matchResult.value
        }
        // The substituted text is looked up once more as a variable. Unknown containers fall back
        // to translations and then to the text itself, so a resolved literal normally comes back
        // unchanged.
        resolveVariable(resolvedPlaceholders, sku, skus, contextValues, appState, context, dynamicValues, slideValues, productGroups, translations)
    } else {
        // dynamicValues is not forwarded on this branch.
        interpolate(text, sku, skus, contextValues, appState, context, slideValues = slideValues, productGroups = productGroups, translations = translations)
    }
}

/**
 * Always returns a String. Placeholders left unresolved after both passes are replaced by "", and
 * the whole result becomes "" when the first leftover placeholder cannot be resolved at all.
 */
fun interpolate(
    text: String,
    sku: NamiSKU?,
    skus: List<NamiSKU>,
    contextValues: Map<String, Any>?,
    appState: InitialState?,
    context: PaywallLaunchContext?,
    dynamicValues: Map<String, Map<String, Any>>? = null,
    slideValues: Map<String, Any>? = null,
    productGroups: List<ProductGroup>? = null,
    action: NamiAction? = null,
    translations: Map<String, Any>? = null,
): String {
    // Each match is passed whole, braces included, to resolveString, which then takes its
    // single-placeholder branch.
    var interpolatedText = "\\\$\\{\\s*(\\w+(\\.[a-zA-Z\\d_:\\\$\\{\\}-]{0,99})*?)\\s*\\}".toRegex().replace(text) { matchResult ->
        val placeholder = matchResult.groupValues.first()
        resolveString(placeholder, sku, skus, contextValues, appState, context, dynamicValues, slideValues, productGroups, translations)?.toString() ?: placeholder
    }
    // Placeholders left after the first pass are resolved again against the selected SKU
    if ("\\\$\\{\\s*(\\w+(\\.[a-zA-Z\\d_:\\\$\\{\\}-]{0,99})*?)\\s*\\}".toRegex().containsMatchIn(interpolatedText)) {
        // With no current group the empty id is used, which normally finds no selected product.
        val currentGroupId = appState?.currentGroupId ?: ""
        val activeSkuId = (appState?.selectedProducts ?: mapOf())[currentGroupId]
        // Only purchase actions switch to the SKU selected for the current group. Example: with
        // currentGroupId "g1" and selectedProducts {"g1": "annual"}, the SKU whose id is "annual"
        // is used; for other actions the caller's sku is reused.
        val activeSku = if (action == NamiAction.NAMI_PURCHASE_SELECTED_SKU || action == NamiAction.NAMI_BUY_SKU) {
            skus.find { it.id == activeSkuId }
        } else {
            sku
        }
        // Only the first leftover placeholder is tried here, as a probe for whether this SKU can
        // fill the text.
        val fallbackString = "\\\$\\{\\s*(\\w+(\\.[a-zA-Z\\d_:\\\$\\{\\}-]{0,99})*?)\\s*\\}".toRegex()
            .findAll(interpolatedText)
            .map { it.groupValues.first() }
            .toList()
            .firstOrNull()
            ?.let { resolveString(it, activeSku, skus, contextValues, appState, context, dynamicValues, slideValues, productGroups, translations)?.toString() }

        // An empty or null probe blanks the entire text, not just that placeholder, so half-filled
        // labels are never shown.
        if (fallbackString.isNullOrEmpty()) return ""

        interpolatedText = "\\\$\\{\\s*(\\w+(\\.[a-zA-Z\\d_:\\\$\\{\\}-]{0,99})*?)\\s*\\}".toRegex().replace(interpolatedText) { matchResult ->
            val placeholder = matchResult.groupValues.first()
            // Unlike the first pass, unresolved placeholders are replaced by "" here.
            resolveString(placeholder, activeSku, skus, contextValues, appState, context, dynamicValues, slideValues, productGroups, translations)?.toString() ?: ""
        }
    }

    return interpolatedText
}

/**
 * Returns skus unchanged when there is no launch context or it names no product groups. Otherwise
 * it keeps only SKUs found, by equality, in the products of groups whose ref is listed; null
 * productGroups then yields an empty list.
 */
fun filterSkusByProductGroup(
    skus: List<NamiSKU>,
    context: PaywallLaunchContext?,
    productGroups: List<ProductGroup>?,
): List<NamiSKU> {
    if (context == null || context.productGroups == null) return skus
    val allSkusInGroups = productGroups?.filter { it.ref in context.productGroups }?.flatMap { it.products?.values ?: emptyList() } ?: emptyList()
    return skus.filter { sku -> allSkusInGroups.any { it == sku } }
}

/**
 * Resolves one dot path to a value or null. Paths starting with "sku." are looked up on the SKU:
 * first its SDK value, then per-SKU dynamicValues, then its variables map. Every other path is
 * routed by its first segment.
 */
fun resolveVariable(
    text: String,
    sku: NamiSKU?,
    skus: List<NamiSKU>,
    contextValues: Map<String, Any>?,
    appState: InitialState?,
    context: PaywallLaunchContext?,
    dynamicValues: Map<String, Map<String, Any>>?,
    slideValues: Map<String, Any>?,
    productGroups: List<ProductGroup>?,
    translations: Map<String, Any>?,
): Any? {
    // Text containing a space is treated as a literal rather than a path, so the recursive lookups
    // in resolveString return plain sentences untouched.
    if (text.contains(" ")) return text

    // Captures the variable name and an optional qualifier after ":". For example,
    // "sku.price:monthly" gives group1 "price" and group2 "monthly". Names use digits 1-9 only.
    if (text.matches(Regex("sku\\.([a-zA-Z1-9_]*)(?::([\\w\\.\\_\\-]+))?"))) {
        val variables = sku?.variables ?: mapOf()
        val captureGroups = Regex("sku\\.([a-zA-Z1-9_]*)(?::([\\w\\.\\_\\-]+))?")
            .find(text)
            ?.destructured
            ?.toList()
            ?: listOf()
        val group1 = if (captureGroups.size > 0) captureGroups[0] else ""
        val group2 = if (captureGroups.size > 1) captureGroups[1] else ""

        val sdkVar: Any? = sku?.getVariableValue(group1, group2, skus)
        // An empty string counts as missing, so dynamic values and variables can still supply the
        // value.
        if (sdkVar != null && sdkVar != "") {
            return sdkVar
        }

        // Dynamic values are keyed by SKU id and then by variable name.
        val skuDynamicValues = if (sku != null) (dynamicValues?.get(sku.id) ?: mapOf()) else mapOf()
        val variableString = if (skuDynamicValues.containsKey(group1)) {
            val dynamicValue = skuDynamicValues[group1]
            // Non-string dynamic values such as Booleans or numbers are returned as they are,
            // without further interpolation.
            if (dynamicValue !is String) return dynamicValue
            dynamicValue
        } else {
            // When the name is in neither map, the SDK lookup is returned again, which may be null
            // or "".
            if (!variables.containsKey(group1)) return sku?.getVariableValue(group1, group2, skus)
            if (variables[group1] is String) {
                // String variables fall through to the resolveString call below, so they may
                // themselves contain placeholders.
                variables[group1] as? String ?: return null
            } else if (variables[group1] is Boolean) {
                return variables[group1] as? Boolean
            } else {
                return null
            }
        }
        // A variable holding "${context.plan}" therefore resolves to the launch context value, not
        // to the literal text.
        return resolveString(variableString, sku, skus, contextValues, appState, context, productGroups = productGroups, translations = translations)
    }

    // For example, "context.user.name" gives container "context" and body ["user", "name"]. The
    // container is lowercased, so "Context.user" routes the same way.
    val parts = text.split(".")
    val container = parts.first().lowercase()
    val body = parts.toMutableList()
    body.removeFirst()

    // "icon.star" returns "star". Unknown containers look up the body in translations and return
    // the original text when that lookup gives null, so "title.main" reads translations["main"].
    return when (container) {
        "context" -> contextValues?.let { resolvePath(it, Map::class.java, body) }
        "state" -> when (text) {
            "state.anySkuHasTrialOffer" -> {
                // Only SKUs in the launch context's product groups are considered, and only the
                // first trial-eligible one is examined.
                val filteredSkus = filterSkusByProductGroup(skus, context, productGroups)
                val skuWithTrial = filteredSkus.firstOrNull {
                    SkuVariableResolver.resolveSkuValue(it, "", "freeTrialEligible", "", skus) == true
                }
                // A trial SKU that is promo eligible but not intro eligible does not count
                if (skuWithTrial != null &&
                    SkuVariableResolver.resolveSkuValue(skuWithTrial, "", "promoEligible", "", skus) == true &&
                    SkuVariableResolver.resolveSkuValue(skuWithTrial, "", "introEligible", "", skus) == false
                ) {
                    false
                } else {
                    skuWithTrial != null
                }
            }
            "state.anySkuHasIntroOffer" -> {
                // The first intro-eligible SKU decides the result; if it is also promo eligible
                // the answer is false, even when a later SKU is intro-only.
                val filteredSkus = filterSkusByProductGroup(skus, context, productGroups)
                val skuWithIntro = filteredSkus.firstOrNull {
                    SkuVariableResolver.resolveSkuValue(it, "", "introEligible", "", skus) == true
                }
                if (skuWithIntro != null &&
                    SkuVariableResolver.resolveSkuValue(skuWithIntro, "", "promoEligible", "", skus) == true
                ) {
                    false
                } else {
                    skuWithIntro != null
                }
            }
            "state.anySkuHasPromoOffer" -> {
                val filteredSkus = filterSkusByProductGroup(skus, context, productGroups)
                // A non-Boolean eligibility result counts as not promo eligible.
                val skuWithPromo = filteredSkus.any {
                    SkuVariableResolver.resolveSkuValue(it, "", "promoEligible", "", skus) as? Boolean ?: false
                }
                skuWithPromo
            }
            "state.anySkuUnavailable" -> Nami.refs.isBillingReady() && Nami.refs.anySkuUnavailable
            "state.isLoggedIn" -> NamiCustomerManager.isLoggedIn()
            "state.appSuppliedVideoName" -> NamiPaywallManager.getAppSuppliedVideoDetails()?.name ?: appState?.let { resolvePath(it, InitialState::class.java, body) }
            "state.appSuppliedVideoUrl" -> NamiPaywallManager.getAppSuppliedVideoDetails()?.url ?: appState?.let { resolvePath(it, InitialState::class.java, body) }
            "state.termsAccepted" -> {
                // A Boolean becomes the text "true" or "false" and a list is returned as is; other
                // values and null are read again from appState by reflection, which yields "" when
                // the property is null.
                val termsAccepted = appState?.termsAccepted
                val resolvedTerms = if (termsAccepted != null) {
                    when (termsAccepted) {
                        is Boolean -> termsAccepted.toString()
                        is List<*>, String -> termsAccepted
                        else -> appState?.let { resolvePath(it, InitialState::class.java, body) }
                    }
                } else {
                    null
                }
                resolvedTerms ?: appState?.let { resolvePath(it, InitialState::class.java, body) }
            }
            else -> appState?.let { resolvePath(it, InitialState::class.java, body) }
        }
        "customer" -> {
            // Customer data is exposed only when the app config grants the personalization
            // capability; otherwise the warning is logged and null is returned.
            if (ConfigCapabilities.hasCapability(NamiState.appConfig, CustomerCapability.PAYWALL_PERSONALIZATION)) {
                appState?.consumer?.let { resolvePath(it, Map::class.java, body) }
            } else {
                NamiLogger.logWarn("This paywall uses \${$text} smart text variable, which not available for use on this paywall because paywall personalization is not included in your account's plan. Contact support@sdk.example for details.")
                null
            }
        }
        "launch" -> if (context?.productGroups == null && text == "launch.productGroups") {
            // Without launch product groups, "launch.productGroups" lists the refs of every group
            // in appState, so assertions still see the full set.
            appState?.groups?.map { it.ref } ?: listOf()
        } else {
            context?.let { resolvePath(it, PaywallLaunchContext::class.java, body) }
        }
        "slide" -> slideValues?.let { resolvePath(it, Map::class.java, body) }
        "icon" -> body.first()
        else -> translations?.let { resolvePath(it, Map::class.java, body) } ?: text
    }
}

// Walks the path through lists (by index), maps (by key) and other objects (by property name)
fun resolvePath(root: Any, clazz: Class<*>, variables: List<String>): Any? {
    // variables must not be empty, because first() throws on an empty list.
    val key = variables.first()
    val remainingPath = variables.toMutableList()
    remainingPath.removeFirst()

    val value: Any = when (root) {
        is List<*> -> {
            // A non-numeric or out-of-range index resolves to null rather than throwing.
            val index = key.toIntOrNull() ?: return null
            if (index !in 0 until root.size) return null
            val item = root[index]
            // The last segment on a list returns the item's toString, so a null item yields the
            // text "null".
            if (remainingPath.isEmpty()) return item.toString()
            item ?: return null
        }
        is Map<*, *> -> {
            // When the key equals the final segment, the raw map value is returned, null included.
            // Example: for {"a": {"b": 1}} and ["a", "b"], "a" recurses into the inner map, where
            // "b" returns 1.
            if (key == variables.last()) {
                return root[key]
            }
            root[key] ?: return null
        }
        else -> {
            // Properties are found by name on the given class; an unknown name yields null.
            @Suppress("UNCHECKED_CAST")
            val property = clazz.kotlin.memberProperties.firstOrNull { it.name == key } as KProperty1<Any, *>? ?: return null
            property.isAccessible = true
            if (remainingPath.isEmpty()) {
                // A null property at the end of the path yields "", not null, so callers see it as
                // resolved but empty.
                return property.get(root) ?: ""
            }
            property.get(root) ?: return null
        }
    }
    // The recursion passes the runtime class of the value, so later property lookups follow the
    // actual object type.
    return resolvePath(value, value.javaClass, remainingPath)
}

/**
 * Returns true only when OffsetDateTime.parse accepts the whole string, which needs a date-time
 * with an offset such as Z or +02:00. java.time requires API level 26 on Android.
 */
@SuppressLint("NewApi")
fun isIsoDateTime(value: String): Boolean {
    return try {
        OffsetDateTime.parse(value)
        true
    } catch (error: DateTimeParseException) {
        false
    }
}

/**
 * Strings match only exactly, lists and map values are searched recursively, and map keys are
 * never checked. Any other object matches when one of its reflected properties equals the text by
 * toString, or contains it deeper down.
 */
fun containsValueDeep(valueToMatch: String, rootValue: Any): Boolean {
    return when (rootValue) {
        is List<*> -> rootValue.any { item -> item != null && containsValueDeep(valueToMatch, item) }
        is Map<*, *> -> rootValue.values.any { item -> item != null && containsValueDeep(valueToMatch, item) }
        is String -> rootValue == valueToMatch
        else -> {
            rootValue::class.memberProperties.any { property ->
                property.isAccessible = true
                @Suppress("UNCHECKED_CAST")
                val item = (property as KProperty1<Any, *>).get(rootValue)
                item?.toString() == valueToMatch || (item != null && containsValueDeep(valueToMatch, item))
            }
        }
    }
}

fun listContainsValue(valueToMatch: String, list: List<Any>): Boolean {
    // Items are compared by toString first. For example, ["1", 2] contains "2" because the Int 2
    // prints as "2".
    return list.any { item -> item.toString() == valueToMatch || containsValueDeep(valueToMatch, item) }
}

/**
 * Resolves the assertion's value when it is a String. When the expected value is a Double, the
 * result is widened to Double so that == matches across number types. Example: "${context.months}"
 * resolving to "12" against an expected 12.0 gives 12.0; text that is not a number gives null.
 */
fun coerceAssertionValue(
    assertion: Assertion,
    sku: NamiSKU?,
    skus: List<NamiSKU>,
    contextValues: Map<String, Any>?,
    appState: InitialState?,
    context: PaywallLaunchContext?,
    value: Any?,
    productGroups: List<ProductGroup>?,
    slideValues: Map<String, Any>?,
    translations: Map<String, Any>?,
): Any? {
    val assertionValue = assertion.value.let {
        if (it is String) {
            resolveString(it, sku, skus, contextValues, appState, context, productGroups = productGroups, slideValues = slideValues, translations = translations)
        } else {
            it
        }
    }

    return if (value is Double) {
        if (assertionValue is String) {
            assertionValue.toDoubleOrNull()
        } else {
            when (assertionValue) {
                is Int -> assertionValue.toDouble()
                is Float -> assertionValue.toDouble()
                is Long -> assertionValue.toDouble()
                else -> assertionValue
            }
        }
    } else {
        assertionValue
    }
}

/**
 * Returns false when the assertion or any of its operator, expected or value fields is null.
 */
@Suppress("UNCHECKED_CAST")
fun evaluateAssertion(
    assertion: Assertion?,
    sku: NamiSKU?,
    skus: List<NamiSKU>,
    contextValues: Map<String, Any>?,
    appState: InitialState?,
    context: PaywallLaunchContext?,
    skuMenus: List<ProductGroup>,
    slideValues: Map<String, Any>?,
    translations: Map<String, Any>?,
): Boolean {
    if (assertion == null || assertion.operator == null || assertion.expected == null || assertion.value == null) {
        return false
    }

    return when (assertion.operator!!) {
        // Kotlin == is used, so values compare by equals and an Int 3 never equals a Double 3.0
        // unless coerced above.
        ComparisonOperator.EQUALS -> {
            val firstOperand = coerceAssertionValue(assertion, sku, skus, contextValues, appState, context, assertion.expected, skuMenus, slideValues, translations)
            val secondOperand = when (val expected = assertion.expected) {
                is String -> resolveString(expected, sku, skus, contextValues, appState, context, slideValues = slideValues, productGroups = skuMenus, translations = translations)
                else -> expected
            }
            secondOperand == firstOperand
        }
        ComparisonOperator.NOT_EQUALS -> {
            val firstOperand = coerceAssertionValue(assertion, sku, skus, contextValues, appState, context, assertion.expected, skuMenus, slideValues, translations)
            val secondOperand = when (val expected = assertion.expected) {
                is String -> resolveString(expected, sku, skus, contextValues, appState, context, slideValues = slideValues, productGroups = skuMenus, translations = translations)
                else -> expected
            }
            secondOperand != firstOperand
        }
        // Passes only when the resolved value is a List and the expected text is found in it by
        // listContainsValue; a non-list value or non-string expected fails.
        ComparisonOperator.CONTAINS -> {
            val firstOperand = coerceAssertionValue(assertion, sku, skus, contextValues, appState, context, assertion.expected, skuMenus, slideValues, translations)
            val secondOperand = when (val expected = assertion.expected) {
                is String -> resolveString(expected, sku, skus, contextValues, appState, context, slideValues = slideValues, productGroups = skuMenus, translations = translations)
                else -> expected
            }
            when (secondOperand) {
                is String, null -> (firstOperand as? List<Any>)?.let { listContainsValue(secondOperand.toString(), it) } == true
                else -> false
            }
        }
        // The negation of CONTAINS, so a value that is not a list, or an expected value that is
        // not a string, passes.
        ComparisonOperator.NOT_CONTAINS -> {
            val firstOperand = coerceAssertionValue(assertion, sku, skus, contextValues, appState, context, assertion.expected, skuMenus, slideValues, translations)
            val secondOperand = when (val expected = assertion.expected) {
                is String -> resolveString(expected, sku, skus, contextValues, appState, context, slideValues = slideValues, productGroups = skuMenus, translations = translations)
                else -> expected
            }
            when (secondOperand) {
                is String, null -> !((firstOperand as? List<Any>)?.let { listContainsValue(secondOperand.toString(), it) } ?: false)
                else -> true
            }
        }
        ComparisonOperator.UNSUPPORTED -> false
        // A null resolved value fails. With expected true, the check passes when resolving changed
        // the raw value: "${context.plan}" resolving to "pro" passes, while an unresolved
        // placeholder that comes back unchanged fails.
        ComparisonOperator.SET -> {
            val firstOperand = coerceAssertionValue(assertion, sku, skus, contextValues, appState, context, assertion.expected, skuMenus, slideValues, translations) ?: return false
            val expectedValue = when (val expected = assertion.expected) {
                is String -> resolveString(expected, sku, skus, contextValues, appState, context, slideValues = slideValues, productGroups = skuMenus, translations = translations)
                else -> expected
            }
            if (expectedValue == true) {
                assertion.value != firstOperand
            } else {
                assertion.value == firstOperand
            }
        }
        // Mirrors SET: a null resolved value passes, and with expected true the check passes only
        // when the value came back unchanged from resolving.
        ComparisonOperator.NOT_SET -> {
            val firstOperand = coerceAssertionValue(assertion, sku, skus, contextValues, appState, context, assertion.expected, skuMenus, slideValues, translations) ?: return true
            val expectedValue = when (val expected = assertion.expected) {
                is String -> resolveString(expected, sku, skus, contextValues, appState, context, slideValues = slideValues, productGroups = skuMenus, translations = translations)
                else -> expected
            }
            if (expectedValue == true) {
                assertion.value == firstOperand
            } else {
                assertion.value != firstOperand
            }
        }
    }
}

/**
 * A null list fails, while an empty list passes. Otherwise every assertion must pass, and
 * evaluation stops at the first one that fails.
 */
fun allAssertionsPass(
    assertions: List<Assertion>?,
    sku: NamiSKU?,
    skus: List<NamiSKU>,
    contextValues: Map<String, Any>?,
    appState: InitialState?,
    context: PaywallLaunchContext?,
    skuMenus: List<ProductGroup>,
    slideValues: Map<String, Any>?,
    translations: Map<String, Any>?,
): Boolean {
    if (assertions == null) return false
    if (assertions.isEmpty()) return true

    return assertions.all { assertion ->
        evaluateAssertion(assertion, sku, skus, contextValues, appState, context, skuMenus, slideValues, translations)
    }
}
