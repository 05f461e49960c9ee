/*
 * Decides whether every loop-source condition holds for a paywall, using the current SKU,
 * variables, launch context, user properties and translations. evaluateConditions checks the
 * conditions in order and stops at the first that is null, incomplete, unsupported or false.
 * resolveConditionValue makes each condition's value comparable by expanding String templates and,
 * for a Double expected value, converting numbers to Double.
 */
package app.paywall.conditions

import com.mirivan.api.model.component.custom.LoopSourceConditions
import com.mirivan.api.model.paywall.InitialState
import com.mirivan.paywall.NamiSKU
import app.nami.ui.resolveTemplateValue
import com.mirivan.paywall.model.PaywallLaunchContext

fun evaluateConditions(
    conditions: List<LoopSourceConditions?>,
    sku: NamiSKU?,
    skus: List<NamiSKU>,
    variables: Map<String, Any>,
    initialState: InitialState?,
    launchContext: PaywallLaunchContext?,
    userProperties: Map<String, Any>? = null,
    translations: Map<String, Any>? = null,
): Boolean {
    // An empty list skips the loop and returns true.
    if (conditions.isNotEmpty()) {
        for (condition in conditions) {
            // A null entry fails the whole set; it is not skipped.
            if (condition == null) return false

            // A missing operator, expected or value fails the whole set, even when the other
            // conditions pass.
            if (
                condition.operator == null ||
                condition.expected == null ||
                condition.value == null
            )
                return false

            val result = when (condition.operator) {
                ComparisonOperator.EQUALS -> {
                    // The value side is template-expanded and, for a Double expected value, made
                    // Double; if expansion leaves the String "3" against expected 3.0, it becomes
                    // 3.0 and matches.
                    val resolvedValue = resolveConditionValue(
                        condition, sku, skus, variables, initialState, launchContext,
                        condition.expected, userProperties, translations
                    )

                    // Only String expectations are template-expanded; numbers and booleans are
                    // compared as stored.
                    var expected: Any? = condition.expected
                    if (expected is String) {
                        expected = expected.resolveTemplateValue(
                            sku,
                            skus,
                            variables,
                            initialState,
                            launchContext,
                            null,
                            userProperties,
                            null,
                            translations
                        )
                    }

                    // Plain equality, so an Int 3 never equals a Double 3.0; numeric matches
                    // depend on the Double conversion in resolveConditionValue.
                    expected == resolvedValue
                }

                ComparisonOperator.NOT_EQUALS -> {
                    val resolvedValue = resolveConditionValue(
                        condition, sku, skus, variables, initialState, launchContext,
                        condition.expected, userProperties, translations
                    )

                    var expected: Any? = condition.expected
                    if (expected is String) {
                        expected = expected.resolveTemplateValue(
                            sku,
                            skus,
                            variables,
                            initialState,
                            launchContext,
                            null,
                            userProperties,
                            null,
                            translations
                        )
                    }

                    expected != resolvedValue
                }

                ComparisonOperator.CONTAINS -> {
                    val resolvedValue = resolveConditionValue(
                        condition, sku, skus, variables, initialState, launchContext,
                        condition.expected, userProperties, translations
                    )

                    var expected: Any? = condition.expected
                    if (expected is String) {
                        expected = expected.resolveTemplateValue(
                            sku,
                            skus,
                            variables,
                            initialState,
                            launchContext,
                            null,
                            userProperties,
                            null,
                            translations
                        )
                    }

                    // Passes only when the value resolved to a List holding expected, which must
                    // be null or a String; a String value is never searched as text.
                    resolvedValue is List<*> &&
                            (expected == null || expected is String) && resolvedValue.contains(expected)
                }

                ComparisonOperator.NOT_CONTAINS -> {
                    val resolvedValue = resolveConditionValue(
                        condition, sku, skus, variables, initialState, launchContext,
                        condition.expected, userProperties, translations
                    )

                    var expected: Any? = condition.expected
                    if (expected is String) {
                        expected = expected.resolveTemplateValue(
                            sku,
                            skus,
                            variables,
                            initialState,
                            launchContext,
                            null,
                            userProperties,
                            null,
                            translations
                        )
                    }

                    // Exact negation of CONTAINS, so a value that is not a List, or an expected
                    // value that is not a String, counts as not contained.
                    !(resolvedValue is List<*> &&
                            (expected == null || expected is String) && resolvedValue.contains(expected))
                }

                ComparisonOperator.SET -> {
                    val resolvedValue = resolveConditionValue(
                        condition, sku, skus, variables, initialState, launchContext,
                        condition.expected, userProperties, translations
                    ) ?: return false

                    var expected: Any? = condition.expected
                    if (expected is String) {
                        expected = expected.resolveTemplateValue(
                            sku,
                            skus,
                            variables,
                            initialState,
                            launchContext,
                            null,
                            userProperties,
                            null,
                            translations
                        )
                    }

                    // With expected true, the condition holds when resolution produced something
                    // other than the raw condition.value; with any other expected value, it holds
                    // when they are still equal.
                    if (expected == true) condition.value != resolvedValue
                    else condition.value == resolvedValue
                }

                ComparisonOperator.NOT_SET -> {
                    val resolvedValue = resolveConditionValue(
                        condition, sku, skus, variables, initialState, launchContext,
                        condition.expected, userProperties, translations
                    )

                    // A null resolved value counts as not set, whatever expected is.
                    if (resolvedValue == null) {
                        true
                    } else {
                        var expected: Any? = condition.expected
                        if (expected is String) {
                            expected = expected.resolveTemplateValue(
                                sku, skus, variables, initialState, launchContext, null,
                                userProperties, null, translations
                            )
                        }

                        // Mirror of SET: with expected true, the condition holds only when the
                        // resolved value still equals the raw value.
                        if (expected == true) condition.value == resolvedValue
                        else condition.value != resolvedValue
                    }
                }

                ComparisonOperator.UNSUPPORTED -> {
                    // An unsupported operator fails the whole set and skips the later conditions.
                    return false
                }
            }

            // Later conditions are not resolved once one fails.
            if (!result) return false
        }
    }

    return true
}

fun resolveConditionValue(
    condition: LoopSourceConditions,
    sku: NamiSKU?,
    skus: List<NamiSKU>,
    variables: Map<String, Any>,
    initialState: InitialState?,
    launchContext: PaywallLaunchContext?,
    expected: Any?,
    userProperties: Map<String, Any>?,
    translations: Map<String, Any>?,
): Any? {
    var resolvedValue: Any? = condition.value
    if (resolvedValue is String) {
        resolvedValue = resolvedValue.resolveTemplateValue(
            sku,
            skus,
            variables,
            initialState,
            launchContext,
            null,
            userProperties,
            null,
            translations
        )
    }

    // Conversion happens only for a Double expected value: a resolved Long 2 becomes 2.0, a
    // non-numeric String such as "abc" becomes null, and other types pass through unchanged.
    if (expected is Double) {
        resolvedValue = when (resolvedValue) {
            is String -> resolvedValue.toDoubleOrNull()
            is Int -> resolvedValue.toDouble()
            is Float -> resolvedValue.toDouble()
            is Long -> resolvedValue.toDouble()
            else -> resolvedValue
        }
    }

    return resolvedValue
}
