/*
 * Decides whether a set of targeting conditions holds by resolving each filter's identifier to a
 * value and comparing it with the filter's string values. Values come from resolver functions
 * registered per namespace prefix through registerResolver. evaluate calls evaluateFilter for each
 * filter, which calls resolveIdentifier, which uses findResolver and, for a trailing .first, .last
 * or .count, applyProperty. Lookups run under the read lock and registration under the write lock,
 * so a registration waits for lookups in progress.
 */
package app.purchase

import com.mirivan.api.model.flow.targeting.NamiConditionFilter
import com.mirivan.api.model.flow.targeting.NamiConditionFilterOperator
import com.mirivan.api.model.flow.targeting.NamiConditionOperator
import com.mirivan.api.model.flow.targeting.NamiConditions
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.read
import kotlin.concurrent.write

/**
 * Condition evaluator for targeting conditions
 * Supports resolver namespaces, collection properties (.first, .last, .count) and filter operators
 */
internal object ConditionEvaluator {

    /**
     * Resolver registry - maps namespaces to resolver functions
     */
    private val defaultResolvers = ConcurrentHashMap<String, (path: String) -> Any?>()
    /**
     * Keyed by namespace prefix; each function is called with the whole identifier, not the part
     * after the prefix.
     */
    private val namespaceResolvers = ConcurrentHashMap<String, (path: String) -> Any?>()

    private val lock = ReentrantReadWriteLock()

    /**
     * Puts longer namespaces first so the most specific registered prefix wins; keys of equal
     * length keep the map's iteration order because sortedWith is stable.
     */
    private class ByLengthDescending : Comparator<String> {
        override fun compare(o1: String, o2: String): Int {
            return o2.length.compareTo(o1.length)
        }
    }

    /**
     * Evaluates a list of conditions using the specified operator logic
     */
    fun evaluate(conditions: NamiConditions): Boolean {
        // A missing or empty filter list counts as satisfied.
        val filters = conditions.filter ?: return true
        if (filters.isEmpty()) return true

        // Every filter is evaluated before the results are combined, so nothing short-circuits;
        // any operator other than OR, including a null one, requires all results to be true.
        val results = filters.map { evaluateFilter(it) }

        return when (conditions.operatorType) {
            NamiConditionOperator.OR -> results.any { it }
            NamiConditionOperator.AND -> results.all { it }
            else -> results.all { it }
        }
    }

    /**
     * Resolves a namespaced identifier to its value using registered resolvers
     */
    private fun resolveIdentifier(identifier: String): Any? {
        // Example: for launch.items.count the full identifier is tried first; if that yields null,
        // the text before the last dot, launch.items, is resolved and count is applied to its
        // value.
        lock.read {
            // Check registered resolvers first
            findResolver(identifier)?.let { return it }

            // If no direct match, try splitting for property access
            val lastDotIndex = identifier.lastIndexOf('.')
            // A dot at index 0 is not split on; an undotted identifier with no value is logged,
            // while a dotted one whose namespace yields null returns null without logging.
            if (lastDotIndex > 0) {
                val namespace = identifier.substring(0, lastDotIndex)
                val property = identifier.substring(lastDotIndex + 1)

                // Check if namespace has a resolver
                val resolver = findResolver(namespace)

                if (resolver != null) {
                    return applyProperty(property, resolver)
                }
            } else {
                // No resolver found
                log("No resolver found for identifier: $identifier")
            }
            return null
        }
    }

    private fun findResolver(identifier: String): Any? {
        // Try namespace resolvers sorted by length (longest first)
        namespaceResolvers.keys.sortedWith(ByLengthDescending()).find {
            identifier.startsWith(it)
        }?.let {
            return namespaceResolvers[it]?.invoke(identifier)
        }

        return defaultResolvers[identifier]?.let { it(identifier) }
    }

    /**
     * Applies property accessors (.first, .last, .count)
     */
    private fun applyProperty(property: String, value: Any?): Any? {
        // Only List values support first and last, count also accepts a Map, and any other value
        // or property name yields null.
        return when (property) {
            "first" -> when (value) {
                is List<*> -> value.firstOrNull()
                else -> null
            }

            "last" -> when (value) {
                is List<*> -> value.lastOrNull()
                else -> null
            }

            "count" -> when (value) {
                is List<*> -> value.size
                is Map<*, *> -> value.size
                else -> null
            }

            else -> {
                log("Unsupported property: .$property")
                null
            }
        }
    }

    /**
     * Evaluates a single filter (condition)
     */
    private fun evaluateFilter(filter: NamiConditionFilter): Boolean {
        val resolvedValue = resolveIdentifier(filter.identifier)

        log("Evaluating ${filter.operatorType} on $resolvedValue against ${filter.values}")

        val result = when (filter.operatorType) {
            // Only String and Boolean values can match; a Boolean matches only the exact lowercase
            // text true or false, since toBooleanStrictOrNull gives null otherwise, so numbers and
            // null never match.
            NamiConditionFilterOperator.EQUALS ->
                filter.values.any {
                    when (resolvedValue) {
                        is String -> resolvedValue == it
                        is Boolean -> resolvedValue == it.toBooleanStrictOrNull()
                        else -> false
                    }
                }

            NamiConditionFilterOperator.I_EQUALS ->
                filter.values.any {
                    when (resolvedValue) {
                        is String -> resolvedValue.equals(it, ignoreCase = true)
                        is Boolean -> resolvedValue == it.toBooleanStrictOrNull()
                        else -> false
                    }
                }

            // Each negation is the inverse of its positive form, so a null, numeric or other
            // non-String, non-Boolean value makes it true.
            NamiConditionFilterOperator.NOT_EQUALS ->
                !filter.values.any {
                    when (resolvedValue) {
                        is String -> resolvedValue == it
                        is Boolean -> resolvedValue == it.toBooleanStrictOrNull()
                        else -> false
                    }
                }

            NamiConditionFilterOperator.NOT_I_EQUALS ->
                !filter.values.any {
                    when (resolvedValue) {
                        is String -> resolvedValue.equals(it, ignoreCase = true)
                        is Boolean -> resolvedValue == it.toBooleanStrictOrNull()
                        else -> false
                    }
                }

            // Substring test; for a List, any String item containing a filter value counts, e.g. a
            // list holding premium_monthly contains monthly.
            NamiConditionFilterOperator.CONTAINS ->
                filter.values.any {
                    when (resolvedValue) {
                        is String -> resolvedValue.contains(it)
                        is List<*> -> resolvedValue.any { item -> (item as? String)?.contains(it) == true }
                        else -> false
                    }
                }

            NamiConditionFilterOperator.NOT_CONTAINS ->
                !filter.values.any {
                    when (resolvedValue) {
                        is String -> resolvedValue.contains(it)
                        is List<*> -> resolvedValue.any { item -> (item as? String)?.contains(it) == true }
                        else -> false
                    }
                }

            // Accepts only List values and compares whole String items case-insensitively, so a
            // String value always gives false.
            NamiConditionFilterOperator.I_CONTAINS -> {
                (resolvedValue as? List<*>)?.any { item ->
                    filter.values.any { v -> (item as? String)?.equals(v, ignoreCase = true) == true }
                } ?: false
            }

            // Presence is judged only by null, so an empty string or empty list counts as set.
            NamiConditionFilterOperator.SET ->
                (resolvedValue != null).also { log("set evaluation for ${filter.identifier}: $it") }

            NamiConditionFilterOperator.NOT_SET ->
                (resolvedValue == null).also { log("not_set evaluation for ${filter.identifier}: $it") }

            else -> {
                log("Unsupported operator: ${filter.operatorType}")
                false
            }
        }

        log("${filter.operatorType} result: $result")
        return result
    }

    /**
     * Registers a namespace resolver
     */
    fun registerResolver(namespace: String, resolver: (path: String) -> Any?) {
        // A second registration for the same namespace replaces the first.
        lock.write {
            namespaceResolvers[namespace] = resolver
        }
    }

    // Logging is disabled
    private fun log(message: String) {
    }

}
