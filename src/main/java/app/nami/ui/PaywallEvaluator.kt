/*
 * Decides paywall conditions and fills `${...}` smart-text placeholders from SKUs, component
 * state, the consumer's initial state, the launch context, flow state and flow or slide maps. Text
 * flows from replaceSmartText or resolveTemplateValue into replaceVariables, which strips the
 * braces, then into resolveVariable. resolveVariable dispatches on the first path segment to
 * resolvePath, the offer checks or the SDK managers. evaluateAssertion resolves both sides of an
 * Assertion through the same template path and compares them by operator; anyAssertionPasses and
 * allAssertionsPass combine the results. The object keeps no state of its own and reads only
 * process-wide singletons.
 */
package app.nami.ui

import flow.paywall.model.Capability
import app.entitlements.hasCapability
import analytics2.FontCache
import com.mirivan.Nami
import com.mirivan.api.model.component.custom.Assertion
import com.mirivan.api.model.paywall.InitialState
import com.mirivan.customer.NamiCustomerManager
import com.mirivan.flow.NamiFlowManager
import com.mirivan.internal.Logger2
import com.mirivan.paywall.NamiPaywallManager
import com.mirivan.paywall.NamiSKU
import com.mirivan.paywall.model.PaywallLaunchContext
import java.time.OffsetDateTime
import java.time.format.DateTimeParseException
import java.util.Locale
import kotlin.reflect.KProperty1
import kotlin.reflect.full.memberProperties
import kotlin.reflect.jvm.isAccessible
import app.paywall.supportsCapability
import app.paywall.displaySingleGroup
import paywall.ui.resolveBoolean
import app.compose.ProductGroup2
import app.paywall.conditions.NamiAction
import app.compose.SkuVariableResolver.resolveSkuValue

/**
 * Evaluates paywall conditions (assertions), smart text / variable resolution,
 * and offer-eligibility checks for paywall templates.
 */
internal object PaywallEvaluator {

    // region Intro / promo / trial offer checks

    private fun collectSkus(groups: List<ProductGroup2>): List<NamiSKU> {
        // Concatenates the products of every group in menu order, so an empty menu list yields an
        // empty list and every later any() over it returns false.
        return groups.flatMap { group -> groupSkus(group) }
    }

    private fun groupSkus(group: ProductGroup2): List<NamiSKU> {
        // Only the product map's values are kept, and a group with a null product map contributes
        // nothing.
        return group.products?.values?.toList().orEmpty()
    }

    private fun hasFlag(sku: NamiSKU, flag: String, allSkus: List<NamiSKU>): Boolean {
        // Only a Boolean true counts. A String "true", null or any other value gives false.
        // allSkus is passed so the resolver can consult the whole SKU list.
        return resolveSkuValue(sku, "", flag, "", allSkus) == true
    }

    internal fun anySkuHasIntroOffer(
        skus: List<NamiSKU>,
        launchContext: PaywallLaunchContext?,
        skuMenus: List<ProductGroup2>?
    ): Boolean {
        // Takes the first SKU whose introEligible resolves to true among the SKUs narrowed to the
        // launch context's groups. If the context names groups and none of the menus match, the
        // list is empty and the result is false.
        val introSku = filterByProductGroups(skus, launchContext, skuMenus).firstOrNull { sku ->
            resolveSkuValue(sku, "", "introEligible", "", skus) == true
        }
        // A SKU that is also promo eligible does not count as an intro offer
        if (introSku != null && resolveSkuValue(introSku, "", "promoEligible", "", skus) == true) {
            // Only that first intro SKU is checked for promo eligibility. For [A intro+promo, B
            // intro], A is found first and the answer is false even though B alone would count.
            return false
        }
        return introSku != null
    }

    /**
     * Returns true when consumer is eligible for any promoOffer.
     */
    internal fun anySkuHasPromoOffer(
        skus: List<NamiSKU>,
        launchContext: PaywallLaunchContext?,
        skuMenus: List<ProductGroup2>?,
        initialState: InitialState?
    ): Boolean {
        // A null menu list is treated as no menus, so the later menu-based checks find nothing.
        val launchMenus = skuMenus ?: emptyList()

        // With a state present, promo offers need CONDITIONAL_PRODUCT_OFFER support.
        if (initialState != null &&
            !initialState.supportsCapability(Capability.CONDITIONAL_PRODUCT_OFFER)
        ) {
            return false
        }
        // Without OFFER_STACKING, an intro offer rules out promo offers.
        val offerStackingEnabled =
            initialState != null && initialState.supportsCapability(Capability.OFFER_STACKING)
        // A null initialState counts as stacking disabled, so any intro offer in the
        // context-narrowed SKUs blocks promo offers.
        if (!offerStackingEnabled &&
            anySkuHasIntroOffer(skus, launchContext, skuMenus)
        ) {
            return false
        }
        // With this capability, every menu is searched regardless of the launch context. A miss
        // does not return false but falls through to the narrower checks below.
        val anySkuAllowed =
            initialState != null &&
                initialState.supportsCapability(Capability.ALLOW_ANY_PROMO_ACROSS_SKU_MENUS)
        if (anySkuAllowed) {
            val allAccessible = collectSkus(launchMenus)
            // Eligibility of each menu SKU is resolved against the full skus list passed in, not
            // just the menu's own products.
            if (allAccessible.any { hasFlag(it, "promoEligible", skus) }) {
                return true
            }
        }

        // Narrow the menus to the launch context's product groups, if any.
        var relevantMenus: List<ProductGroup2> = launchMenus
        // Keeps only menus whose ref is listed in the context's product groups, preserving menu
        // order.
        launchContext?.productGroups?.let { contextGroups ->
            relevantMenus = relevantMenus.filter { it.ref in contextGroups }
        }
        // When the context names groups but no menu matches, relevantMenus is empty. The later
        // branches then search nothing and return false.
        if (launchContext?.productGroups != null && relevantMenus.isNotEmpty()) {
            return collectSkus(relevantMenus).any { hasFlag(it, "promoEligible", skus) }
        }

        // Only an explicit false checks all relevant menus. A null state or null flag compares
        // unequal to false and takes the single-group path below.
        if (initialState?.displaySingleGroup == false) {
            return collectSkus(relevantMenus).any { hasFlag(it, "promoEligible", skus) }
        }

        // Single-group mode: only the active menu counts.
        val firstPassMenu = relevantMenus.firstOrNull { it.id == initialState?.currentGroupId }
            ?: relevantMenus.firstOrNull()
        // Uses the menu whose id equals the state's currentGroupId, else the first relevant menu.
        // With no menus at all the result is false.
        return firstPassMenu?.let { group ->
            groupSkus(group).any { hasFlag(it, "promoEligible", skus) }
        } ?: false
    }


    /**
     * A trial needs the first context-narrowed SKU with freeTrialEligible true. For example, with
     * promoEligible true and introEligible false it is rejected. If introEligible resolves to null
     * or anything other than false, it still counts.
     */
    internal fun anySkuHasTrialOffer(
        skus: List<NamiSKU>,
        launchContext: PaywallLaunchContext?,
        skuMenus: List<ProductGroup2>?
    ): Boolean {
        val trialSku = filterByProductGroups(skus, launchContext, skuMenus).firstOrNull { sku ->
            resolveSkuValue(sku, "", "freeTrialEligible", "", skus) == true
        }
        // A promo eligible SKU that is explicitly not intro eligible does not count as a trial offer
        if (trialSku != null &&
            resolveSkuValue(trialSku, "", "promoEligible", "", skus) == true &&
            resolveSkuValue(trialSku, "", "introEligible", "", skus) == false
        ) {
            return false
        }
        return trialSku != null
    }

    // endregion

    // region Formatters

    fun listContainsValue(validator: List<*>, valueToMatch: String): Boolean {
        // An empty list never matches, whatever the value.
        if (validator.isEmpty()) return false
        for (item in validator) {
            // Items are compared by their toString, so an Int 3 matches "3" and a null item
            // matches "null". Non-null items are then searched recursively.
            if (item.toString() == valueToMatch) return true
            if (item != null && containsValueDeep(item, valueToMatch)) return true
        }
        return false
    }


    private fun filterByProductGroups(
        skuMenuSkus: List<NamiSKU>,
        launchContext: PaywallLaunchContext?,
        skuMenus: List<ProductGroup2>?
    ): List<NamiSKU> {
        // Without product groups in the launch context, the SKUs are returned unchanged and
        // nothing is filtered.
        val launchProductGroups = launchContext?.productGroups ?: return skuMenuSkus
        // Collects the products of every menu whose ref is named by the context. A null menu list
        // gives an empty collection.
        val triggeredProductGroupList = (skuMenus
            ?.filter { category -> category.ref in launchProductGroups } ?: emptyList())
            .flatMap { group -> group.products?.values ?: emptyList() }
        // Keeps the caller's SKU order and tests membership by equals. An empty collection of
        // triggered SKUs yields an empty result.
        return skuMenuSkus.filter { namiSKU ->
            triggeredProductGroupList.isNotEmpty() && namiSKU in triggeredProductGroupList
        }
    }


    // endregion

    // region Assertions

    fun resolveVariable(
        variable: String,
        currentSku: NamiSKU?,
        skus: List<NamiSKU>,
        componentState: Map<String, Any>?,
        consumer: InitialState?,
        launchContext: PaywallLaunchContext?,
        flowGlobalData: Map<String, Any>? = null,
        slideVars: Map<String, Any>? = null,
        skuMenus: List<ProductGroup2>?,
        flowGlobalMap: Map<String, Any>? = null
    ): Any? {
        // if there are spaces, including between brackets, we assume this is composed of multiple variables
        // or the result is eligible to be displayed as-is
        if (variable.contains(" ")) return variable

        // Matches `sku.key` with an optional `:field`. For "sku.price:amount" the key is price and
        // the field is amount. The value is looked up in order: the SKU's variable value, then
        // flow global data for this SKU's id, then the SKU's own variables map, then the SKU's
        // variable value again.
        if (variable.matches("sku\\.([a-zA-Z1-9_]*)(?::([\\w\\.\\_\\-]+))?".toRegex())) {
            val skuVariablesMap = currentSku?.variables.orEmpty()
            val regex = "sku\\.([a-zA-Z1-9_]*)(?::([\\w\\.\\_\\-]+))?".toRegex()
            // Drops the whole-match group. Kotlin reports an unmatched optional group as an empty
            // string, so a missing field gives "".
            val split = regex.find(variable)?.groupValues?.drop(1) ?: emptyList()
            val variableKey = getOrEmpty(split, 0)
            val dataField = getOrEmpty(split, 1)
            // With no current SKU, this and every SKU-based step below yield null.
            val fieldValue = currentSku?.getVariableValue(
                variableKey,
                dataField,
                skus
            )

            // Only a non-null, non-empty result returns here. A Boolean false or 0 is returned as
            // is, while "" falls through to the other sources.
            fieldValue?.let { if (fieldValue != "") return fieldValue }

            // Check flow global data
            val skuGlobalData = currentSku?.let { flowGlobalData?.get(it.id) as? Map<*, *> }.orEmpty()
            // flowGlobalData maps a SKU id to a map of variables, and values that are not maps are
            // ignored. containsKey means a key present with a null value returns null instead of
            // falling through.
            if (skuGlobalData.containsKey(variableKey)) {
                val globalValue = skuGlobalData[variableKey]
                // String values are resolved again as templates, but flowGlobalData and slideVars
                // are not handed on to that nested resolution.
                return if (globalValue is String) {
                    resolveTemplateValue(globalValue, currentSku, skus, componentState, consumer, launchContext, skuMenus = skuMenus, flowGlobalMap = flowGlobalMap)
                } else globalValue
            }

            // Strings from the SKU's own map are resolved as templates and Booleans through
            // resolveBoolean. Any other type gives null even though the key exists.
            return if (skuVariablesMap.containsKey(variableKey)) {
                when (val smartTextValue = skuVariablesMap[variableKey]) {
                    is String -> resolveTemplateValue(smartTextValue, currentSku, skus, componentState, consumer, launchContext, skuMenus = skuMenus, flowGlobalMap = flowGlobalMap)
                    is Boolean -> smartTextValue.resolveBoolean(currentSku, skus, componentState as Map<String, String>?, consumer, launchContext, skuMenus = skuMenus)
                    else -> null
                }
            } else {
                // The key is absent from the SKU's map, so the result of getVariableValue is
                // returned directly, empty or not.
                currentSku?.getVariableValue(variableKey, dataField, skus)
            }
        } else {
            // The first segment, lowercased with the root locale, picks the namespace and the rest
            // is the lookup path. "Context.title" becomes context with ["title"]. Inside the state
            // branch, the whole variable is still matched case-sensitively.
            val segments = variable.split(".")
            val variableName = segments.first().lowercase(Locale.ROOT)
            val pathSegments = segments.drop(1)

            // Any other namespace is looked up in flowGlobalMap with the first segment dropped, so
            // "foo.bar" reads key bar. A null map or null result returns the variable text itself.
            return when (variableName) {
                "state" -> {
                    // The listed names are answered by the SDK managers or the offer checks. Every
                    // other state path, and each fallback above, is read by reflection on
                    // InitialState.
                    when (variable) {
                        "state.isLoggedIn" -> NamiCustomerManager.isLoggedIn()
                        "state.appSuppliedVideoName" -> NamiPaywallManager.getAppSuppliedVideoDetails()?.name
                            ?: consumer?.let { resolvePath(it, InitialState::class.java, pathSegments) }
                        "state.appSuppliedVideoUrl" -> NamiPaywallManager.getAppSuppliedVideoDetails()?.url
                            ?: consumer?.let { resolvePath(it, InitialState::class.java, pathSegments) }
                        "state.termsAccepted" -> consumer?.let { state ->
                            state.termsAccepted?.let { value ->
                                when (value) {
                                    is Boolean -> value.toString()
                                    is List<*> -> value
                                    // Matches String's companion object only; plain strings are read via reflection
                                    String -> value
                                    else -> resolvePath(state, InitialState::class.java, pathSegments)
                                }
                            } ?: resolvePath(state, InitialState::class.java, pathSegments)
                        }
                        "state.anySkuUnavailable" -> Nami.refs.hasFetchedSkus() && Nami.refs.hasUnavailableSkus()
                        "state.anySkuHasTrialOffer" -> anySkuHasTrialOffer(skus, launchContext, skuMenus)
                        "state.anySkuHasPromoOffer" -> anySkuHasPromoOffer(skus, launchContext, skuMenus, consumer)
                        "state.anySkuHasIntroOffer" -> anySkuHasIntroOffer(skus, launchContext, skuMenus)
                        else -> consumer?.let { resolvePath(it, InitialState::class.java, pathSegments) }
                    }
                }

                "context" -> componentState?.let { resolvePath(it, Map::class.java, pathSegments) }

                "flow" -> resolveFlowValue(pathSegments)

                "customer" -> {
                    // Customer fields are read from the state's consumer map only when the app
                    // config grants personalization. Without that capability it logs a warning and
                    // yields null.
                    if (FontCache.appConfig.hasCapability(Capability.PAYWALL_PERSONALIZATION)) {
                        consumer?.consumer?.let { resolvePath(it, Map::class.java, pathSegments) }
                    } else {
                        Logger2.warn("This paywall uses \${$variable} smart text variable, " +
                                "which not available for use on this paywall because paywall personalization is not included in your account's plan. " +
                                "Contact support@paywall-sdk.example for details.")
                        null
                    }
                }

                "launch" -> {
                    // When the context carries no product groups, launch.productGroups falls back
                    // to the ref of each group in the state, or to an empty list without a state.
                    // All other launch paths are read by reflection on the launch context.
                    if (launchContext?.productGroups == null && variable == "launch.productGroups") {
                        consumer?.groups?.map { it.ref } ?: emptyList<String>()
                    } else {
                        launchContext?.let { resolvePath(it, PaywallLaunchContext::class.java, pathSegments) }
                    }
                }

                "icon" -> pathSegments.first()
                "slide" -> slideVars?.let { resolvePath(it, Map::class.java, pathSegments) }
                else -> flowGlobalMap?.let { resolvePath(it, Map::class.java, pathSegments) } ?: variable
            }
        }
    }

    private fun resolveFlowValue(pathSegments: List<String>): Boolean? {
        // Only the first segment is examined, so "flow.isLaunched.x" reads the same as
        // "flow.isLaunched".
        val leaf = pathSegments.firstOrNull()
        return when (leaf) {
            "isLaunched" -> NamiFlowManager.flowOpen
            "nextStepAvailable" -> NamiFlowManager.currentFlow?.hasNextStep()
            "previousStepAvailable" -> NamiFlowManager.currentFlow?.canGoBack()
            else -> run {
                // Unknown flow fields are logged at debug level and resolve to null, which callers
                // treat as unset.
                Logger2.debug("Did not handle flow smart text ${pathSegments.joinToString(", ")}")
                null
            }
        }
    }

    /**
     * Returns "" for an index past the end instead of throwing, so a missing regex group reads as
     * empty.
     */
    internal fun getOrEmpty(list: List<String>, index: Int) = list.getOrElse(index) { "" }

    private fun convertAssertionValue(
        condition: Assertion,
        currentSku: NamiSKU?,
        allSkus: List<NamiSKU>,
        componentState: Map<String, Any>?,
        consumer: InitialState?,
        launchContext: PaywallLaunchContext?,
        expected: Any?,
        skuMenus: List<ProductGroup2>?,
        flowGlobalData: Map<String, Any>? = null,
        flowGlobalMap: Map<String, Any>? = null
    ): Any? {
        // A String condition value is resolved as a template. Values of other types are used
        // exactly as stored.
        val conditionValue = condition.value
        // flowGlobalData is handed on as the slide variables
        val resolvedConditionValue =
            if (conditionValue is String) resolveTemplateValue(
                conditionValue, currentSku, allSkus,
                componentState, consumer, launchContext,
                slideVars = flowGlobalData, skuMenus = skuMenus, flowGlobalMap = flowGlobalMap
            ) else conditionValue

        // Numeric coercion applies only when the raw, unresolved expected value is a Double. An
        // expected String that resolves to a number leaves actual unconverted.
        return when (expected) {
            is Double -> {
                when (resolvedConditionValue) {
                    is String -> {
                        // Numeric text becomes a Double, so "3" gives 3.0. Non-numeric text gives
                        // null, which then equals only a null expected.
                        resolvedConditionValue.toDoubleOrNull()
                    }

                    is Int -> {
                        // Integers and floats are widened so that EQUALS can compare them with a
                        // Double expected. 3 becomes 3.0 and equals 3.0.
                        resolvedConditionValue.toDouble()
                    }

                    is Float -> {
                        resolvedConditionValue.toDouble()
                    }

                    is Long -> {
                        resolvedConditionValue.toDouble()
                    }

                    else -> resolvedConditionValue
                }
            }

            else -> resolvedConditionValue
        }
    }

    internal fun anyAssertionPasses(
        conditions: List<Assertion>?,
        currentSku: NamiSKU?,
        skus: List<NamiSKU>,
        componentState: Map<String, Any>?,
        consumer: InitialState?,
        launchContext: PaywallLaunchContext?,
        skuMenus: List<ProductGroup2>,
        flowGlobalData: Map<String, Any>? = null,
        flowGlobalMap: Map<String, Any>? = null,
    ): Boolean {
        // A null or empty list counts as no condition passing. any() stops at the first assertion
        // that passes.
        if (conditions.isNullOrEmpty()) return false
        return conditions.any { assertion ->
            evaluateAssertion(
                assertion, currentSku, skus, componentState,
                consumer, launchContext, skuMenus, flowGlobalData, flowGlobalMap
            )
        }
    }

    internal fun allAssertionsPass(
        conditions: List<Assertion>?,
        currentSku: NamiSKU?,
        skus: List<NamiSKU>,
        componentState: Map<String, Any>?,
        consumer: InitialState?,
        launchContext: PaywallLaunchContext?,
        skuMenus: List<ProductGroup2>,
        flowGlobalData: Map<String, Any>? = null,
        flowGlobalMap: Map<String, Any>? = null,
    ): Boolean {
        // Null gives false, but an empty list passes, unlike anyAssertionPasses. all() stops at
        // the first failure.
        if (conditions == null) return false
        if (conditions.isEmpty()) return true
        return conditions.all { assertion ->
            evaluateAssertion(
                assertion,
                currentSku,
                skus,
                componentState,
                consumer,
                launchContext,
                skuMenus,
                flowGlobalData,
                flowGlobalMap
            )
        }
    }

    /** Check if value looks like an ISO date/time string */
    internal fun isIsoDateTime(value: String): Boolean {
        return try {
            // Parsing requires a full date, time and offset in ISO form. Text without an offset
            // throws and gives false.
            OffsetDateTime.parse(value)
            true
        } catch (e: DateTimeParseException) {
            false
        }
    }

    /**
     * Evaluate a single assertion.
     */
    internal fun evaluateAssertion(
        condition: Assertion?,
        currentSku: NamiSKU?,
        skus: List<NamiSKU>,
        componentState: Map<String, Any>?,
        consumer: InitialState?,
        launchContext: PaywallLaunchContext?,
        skuMenus: List<ProductGroup2>,
        flowGlobalData: Map<String, Any>? = null,
        flowGlobalMap: Map<String, Any>? = null,
    ): Boolean {
        if (condition == null) {
            return false
        }

        val expectedRaw = condition.expected
        val operator = condition.operator
        val value = condition.value
        // An assertion missing its operator, expected value or value fails before anything is
        // resolved.
        if (operator == null || expectedRaw == null || value == null) return false

        // actual is resolved and coerced using the raw expected value. expected is resolved
        // afterwards, on its own, through the same template path.
        val actual = convertAssertionValue(
            condition = condition,
            currentSku = currentSku,
            allSkus = skus,
            componentState = componentState,
            consumer = consumer,
            launchContext = launchContext,
            expected = expectedRaw,
            skuMenus = skuMenus,
            flowGlobalData = flowGlobalData,
            flowGlobalMap = flowGlobalMap,
        )
        // flowGlobalData is handed on as the slide variables
        val expected: Any? = if (expectedRaw is String) resolveTemplateValue(
            expectedRaw, currentSku, skus, componentState, consumer, launchContext,
            slideVars = flowGlobalData, skuMenus = skuMenus, flowGlobalMap = flowGlobalMap,
        ) else expectedRaw

        return when (operator) {
            // Uses Kotlin equality, so types must agree. Without the Double coercion, an Int 3 and
            // a Double 3.0 would be unequal.
            ConditionOperator.EQUALS -> expected == actual

            ConditionOperator.NOT_EQUALS -> expected != actual

            ConditionOperator.CONTAINS -> {
                // Only a list actual can contain anything. A null expected passes the String?
                // check and is searched for as "null".
                if (actual is List<*> && expected is String?) {
                    // Matching uses toString and deep search, so a list holding an object whose
                    // property equals the text also counts.
                    listContainsValue(actual, expected.toString())
                } else false
            }

            ConditionOperator.NOT_CONTAINS -> {
                // Any non-list actual counts as not containing the value.
                if (actual is List<*> && expected is String?) {
                    !listContainsValue(actual, expected.toString())
                } else true
            }

            ConditionOperator.SET -> {
                // Only a Boolean true expected asks for a non-null value. false, "yes" or any
                // other expected value asks for null.
                if (expected == true) actual != null
                else actual == null
            }

            ConditionOperator.NOT_SET -> {
                // Mirror image of SET: a true expected requires null, and anything else requires a
                // value.
                if (expected == true) actual == null
                else actual != null
            }

            ConditionOperator.GREATER_THAN -> {
                // Both sides are parsed from their toString. "10" against 9.5 compares 10.0 > 9.5
                // and passes. A non-numeric or null side makes every comparison false.
                val expectedNum = expected.toString().toDoubleOrNull()
                val actualNum = actual.toString().toDoubleOrNull()
                expectedNum != null && actualNum != null && actualNum > expectedNum
            }

            ConditionOperator.GREATER_THAN_OR_EQUAL -> {
                val expectedNum = expected.toString().toDoubleOrNull()
                val actualNum = actual.toString().toDoubleOrNull()
                expectedNum != null && actualNum != null && actualNum >= expectedNum
            }

            ConditionOperator.LESS_THAN -> {
                val expectedNum = expected.toString().toDoubleOrNull()
                val actualNum = actual.toString().toDoubleOrNull()
                expectedNum != null && actualNum != null && actualNum < expectedNum
            }

            ConditionOperator.LESS_THAN_OR_EQUAL -> {
                val expectedNum = expected.toString().toDoubleOrNull()
                val actualNum = actual.toString().toDoubleOrNull()
                expectedNum != null && actualNum != null && actualNum <= expectedNum
            }

            // Unknown operators never pass.
            ConditionOperator.UNSUPPORTED -> false
        }
    }
    // endregion

    /**
     * Replace `${...}` placeholders in [text] with their resolved values.
     * Used by [resolveTemplateValue].
     */
    internal fun replaceSmartText(
        text: String,
        currentSku: NamiSKU?,
        skus: List<NamiSKU>,
        componentState: Map<String, Any>?,
        consumer: InitialState?,
        launchContext: PaywallLaunchContext?,
        flowGlobalData: Map<String, Any>? = null,
        slideVars: Map<String, Any>? = null,
        skuMenus: List<ProductGroup2>? = null,
        action: NamiAction? = null,
        flowGlobalMap: Map<String, Any>? = null,
    ): String {
        // Matches `${`, optional whitespace, a word, then dot segments of letters, digits, _, :,
        // $, braces or -, each up to 99 characters, then `}`. For "${sku.price}", group 1 is
        // sku.price.
        val pattern = "\\$\\{\\s*(\\w+(\\.[a-zA-Z\\d_:\\$\\{\\}-]{0,99})*?)\\s*\\}"
        // First pass resolves each whole placeholder with currentSku. Because a whole placeholder
        // matches the pattern, it takes the single-token path. A null result leaves the
        // placeholder text in place.
        val textWithReplacements = pattern.toRegex().replace(text) { match ->
            val placeholder = match.groupValues.first()
            resolveTemplateValue(
                placeholder, currentSku, skus, componentState, consumer, launchContext,
                flowGlobalData, slideVars, skuMenus, flowGlobalMap
            )?.toString() ?: placeholder
        }

        // If no placeholder survives the first pass, the text is complete.
        if (!pattern.toRegex().containsMatchIn(textWithReplacements)) return textWithReplacements

        // Placeholders left after the first pass are resolved again; purchase actions use the selected SKU
        val currentGroupId = consumer?.currentGroupId ?: ""
        // The selected product is keyed by the state's current group id, with "" used when the
        // state is null.
        val selectedProductId = (consumer?.selectedProducts ?: emptyMap())[currentGroupId]
        // Purchase actions switch to the SKU whose id matches the selected product, which is null
        // if none matches. Other actions keep currentSku.
        val selectedSku = when (action) {
            NamiAction.NAMI_PURCHASE_SELECTED_SKU, NamiAction.NAMI_BUY_SKU ->
                skus.firstOrNull { namiSKU -> namiSKU.id == selectedProductId }
            else -> currentSku
        }

        val firstMatch = pattern.toRegex().findAll(textWithReplacements)
            .map { it.groupValues.first() }
            .toList()
            .firstOrNull()
        // Only the first leftover placeholder is tried with the chosen SKU before anything is
        // replaced.
        val firstValue = firstMatch?.let {
            resolveTemplateValue(
                it, selectedSku, skus, componentState, consumer, launchContext,
                flowGlobalData, slideVars, skuMenus, flowGlobalMap
            )?.toString()
        }
        // If the first leftover resolves to null or empty, the whole text becomes "". "Save
        // ${sku.x}" yields "" when x stays empty.
        if (firstValue.isNullOrEmpty()) return ""

        // Second pass. Placeholders that still resolve to null become "", so none remain in the
        // output.
        return pattern.toRegex().replace(textWithReplacements) {
            resolveTemplateValue(
                it.groupValues.first(), selectedSku, skus, componentState, consumer, launchContext,
                flowGlobalData, slideVars, skuMenus, flowGlobalMap
            )?.toString() ?: ""
        }
    }

    /**
     * Recursively resolve a template string that may contain `${...}` placeholders.
     */
    internal fun resolveTemplateValue(
        text: String,
        currentSku: NamiSKU?,
        skus: List<NamiSKU>,
        componentState: Map<String, Any>?,
        consumer: InitialState?,
        launchContext: PaywallLaunchContext?,
        flowGlobalData: Map<String, Any>? = null,
        slideVars: Map<String, Any>? = null,
        skuMenus: List<ProductGroup2>? = null,
        flowGlobalMap: Map<String, Any>? = null,
    ): Any? {
        // Same pattern as replaceSmartText and replaceVariables, so the three agree on what counts
        // as a placeholder.
        val pattern = "\\$\\{\\s*(\\w+(\\.[a-zA-Z\\d_:\\$\\{\\}-]{0,99})*?)\\s*\\}"

        // If the text is a pure single-token variable, unwrap it as the native Kotlin type
        if (pattern.toRegex().matches(text)) {
            // With skipIfNested, "${sku.price}" becomes the bare path sku.price. Only placeholders
            // nested inside the path are expanded, and they are expanded as text.
            val expanded = replaceVariables(
                text, currentSku, skus, componentState, consumer, launchContext,
                flowGlobalData = flowGlobalData, slideVars = slideVars,
                skipIfNested = true, skuMenus = skuMenus,
                flowGlobalMap = flowGlobalMap
            )
            // Returns resolveVariable's native result, such as a Boolean, List or null, unchanged.
            // Text with anything around a placeholder goes to replaceSmartText and always yields a
            // String.
            return resolveVariable(
                expanded, currentSku, skus, componentState, consumer, launchContext,
                flowGlobalData = flowGlobalData, slideVars = slideVars,
                flowGlobalMap = flowGlobalMap, skuMenus = skuMenus
            )
        }

        // Otherwise treat as string template
        return replaceSmartText(
            text, currentSku, skus, componentState, consumer, launchContext,
            flowGlobalData = flowGlobalData, slideVars = slideVars, action = null,
            flowGlobalMap = flowGlobalMap, skuMenus = skuMenus
        )
    }

    /**
     * Resolve a dot-path (e.g. a, 1, 1.b.c.d) against a map or object via reflection;
     * [clazz] supplies the properties looked up on a plain object.
     */
    internal fun resolvePath(obj: Any, clazz: Class<*>, variables: List<String>): Any? {
        // variables must be non-empty, because first() throws on an empty list.
        val key = variables.first()
        val rest = variables.drop(1)

        // Handle list indexing
        if (obj is List<*>) {
            // A key that is not an integer, or an index out of range, gives null.
            val index = key.toIntOrNull()
            if (index != null && index in obj.indices) {
                val item = obj[index]
                // A leaf list item is returned as its toString, so a null item becomes "null". For
                // ["a","b"] and path ["1"] the result is "b".
                return if (rest.isEmpty()) item.toString() else item?.let { resolvePath(it, it.javaClass, rest) }
            }
            return null
        }

        // Handle map lookups
        if (obj is Map<*, *>) {
            @Suppress("UNCHECKED_CAST")
            val mapObj = obj as Map<String, Any>
            return if (rest.isEmpty()) {
                // A leaf map value is returned raw and may be null. Deeper paths recurse using the
                // value's runtime class.
                mapObj[key]
            } else {
                mapObj[key]?.let { resolvePath(it, it.javaClass, rest) }
            }
        }

        // Handle object property reflection
        val prop = clazz.kotlin.memberProperties.find { it.name == key }
        // Properties are looked up on clazz, not on obj's runtime class, and the first property
        // with that name wins.
        if (prop != null) {
            @Suppress("UNCHECKED_CAST")
            val p = prop as KProperty1<Any, *>
            p.isAccessible = true
            // A null leaf property returns "", unlike a null map value, which returns null.
            return if (rest.isEmpty()) p.get(obj) ?: "" else p.get(obj)?.let { resolvePath(it, it.javaClass, rest) }
        }

        // An unknown property name gives null.
        return null
    }

    /**
     * Replace any variable patterns like `${...}` in the text with the resolved value as string.
     */
    internal fun replaceVariables(
        text: String,
        currentSku: NamiSKU?,
        skus: List<NamiSKU>,
        componentState: Map<String, Any>?,
        consumer: InitialState?,
        launchContext: PaywallLaunchContext?,
        flowGlobalData: Map<String, Any>? = null,
        slideVars: Map<String, Any>? = null,
        skipIfNested: Boolean = false,
        skuMenus: List<ProductGroup2>? = null,
        flowGlobalMap: Map<String, Any>? = null,
    ): String {
        val pattern = "\\$\\{\\s*(\\w+(\\.[a-zA-Z\\d_:\\$\\{\\}-]{0,99})*?)\\s*\\}"
        return pattern.toRegex().replace(text) { matchResult ->
            val path = matchResult.destructured.toList().first()
            // If the path still holds a placeholder, the outer one is replaced by the recursively
            // expanded text, and that text is not resolved as a variable.
            when {
                // If nested variables exist, continue to expand them
                pattern.toRegex().findAll(path).count() > 0 ->
                    replaceVariables(
                        path, currentSku, skus, componentState, consumer,
                        launchContext, flowGlobalData, slideVars = slideVars,
                        flowGlobalMap = flowGlobalMap, skuMenus = skuMenus
                    )

                // If we are to skip variable resolution, return the variable as is
                skipIfNested -> path

                // Otherwise, fetch the variable's value
                else -> resolveVariable(
                    path, currentSku, skus, componentState, consumer, launchContext,
                    flowGlobalData, slideVars, skuMenus, flowGlobalMap
                ).toString()
            }
        }
    }

    // region Helpers



    internal fun containsValueDeep(item: Any, valueToMatch: String): Boolean {
        // Searches lists and map values, but never map keys. Strings must equal the value exactly.
        // Empty collections never match.
        return when (item) {
            is List<*> -> {
                if (item.isEmpty()) return false
                item.any { nested -> nested != null && containsValueDeep(nested, valueToMatch) }
            }
            is Map<*, *> -> {
                if (item.isEmpty()) return false
                item.values.any { nested -> nested != null && containsValueDeep(nested, valueToMatch) }
            }
            is String -> item == valueToMatch
            else -> {
                // Other objects are searched through every member property of their runtime class.
                val properties = item::class.memberProperties
                // Each property is made accessible so that private members are read as well. A
                // property matches by its toString or by a deeper match inside it.
                properties.any { member ->
                    member.isAccessible = true
                    @Suppress("UNCHECKED_CAST")
                    val nested = (member as KProperty1<Any, *>).get(item)
                    nested?.toString() == valueToMatch || (nested != null && containsValueDeep(nested, valueToMatch))
                }
            }
        }
    }

    // endregion
}

// The forms the renderer calls the evaluator in: the text as receiver, the rest in the evaluator's order.
fun String.resolveTemplateValue(
    currentSku: NamiSKU?,
    skus: List<NamiSKU>,
    componentState: Map<String, Any>?,
    consumer: InitialState?,
    launchContext: PaywallLaunchContext?,
    flowGlobalData: Map<String, Any>? = null,
    slideVars: Map<String, Any>? = null,
    skuMenus: List<ProductGroup2>? = null,
    loopSourceDict: Map<String, Any>? = null,
): Any? = PaywallEvaluator.resolveTemplateValue(
    this, currentSku, skus, componentState, consumer, launchContext, flowGlobalData, slideVars, skuMenus, loopSourceDict,
)

/**
 * Both extensions forward positionally, so loopSourceDict lands in the evaluator's flowGlobalMap
 * slot, the map resolveVariable consults for unknown namespaces.
 */
fun String.replaceSmartText(
    currentSku: NamiSKU?,
    skus: List<NamiSKU>,
    componentState: Map<String, Any>?,
    consumer: InitialState?,
    launchContext: PaywallLaunchContext?,
    flowGlobalData: Map<String, Any>? = null,
    slideVars: Map<String, Any>? = null,
    skuMenus: List<ProductGroup2>? = null,
    action: NamiAction? = null,
    loopSourceDict: Map<String, Any>? = null,
): String = PaywallEvaluator.replaceSmartText(
    this, currentSku, skus, componentState, consumer, launchContext, flowGlobalData, slideVars, skuMenus, action, loopSourceDict,
)
