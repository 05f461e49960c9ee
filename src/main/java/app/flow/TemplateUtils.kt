package app.flow

/**
 * Recursively resolves templates over input objects (String, Map, List).
 * Will return the input value unchanged if it is not a String, Map or List.
 */
fun resolveAll(input: Any?): Any? {
    // Only map values are resolved; keys are kept as they are. Recursion goes as deep as the input
    // nests.
    return when (input) {
        is String -> resolve(input)
        is Map<*, *> -> input.mapValues { (_, v) -> resolveAll(v) }
        is List<*> -> input.map { resolveAll(it) }
        else -> input // Int, Boolean, Double, Null, etc.
    }
}

/**
 * Resolves placeholders in text content.
 *
 * @param text The text containing placeholders
 * @return Text with placeholders replaced with actual values
 */
fun resolve(text: String): String {
    // First pass: resolve ${...} patterns
    val dollarResolved = PlaceholderResolver.dollarBracePattern.replace(text) { match ->
        PlaceholderResolver.resolveValue(match.value) ?: ""
    }
    // Second pass: resolve {{...}} patterns
    return PlaceholderResolver.doubleBracePattern.replace(dollarResolved) { match ->
        PlaceholderResolver.resolveValue(match.value) ?: ""
    }
}

/**
 * Resolves templates over the values of a map.
 * Keeps only the entries whose resolved value is a String.
 */
fun resolveStringMap(input: Map<*, *>?): Map<Any?, Any?>? {
    // Values are resolved before filtering, so entries that resolve to a Map, a List or null are
    // dropped. Empty strings are kept. A null input returns null.
    return input?.mapValues { (_, v) -> resolveAll(v) }
        ?.filter { it.value is String }
}
