package app.mirivan.core

/**
 * Resolves dotted/indexed key paths against nested [Map] and [List] structures.
 */
internal object KeyPathResolver {

	/**
	 * Resolves a dotted keypath against an object graph (Map, List, etc).
	 * Walks path segments against the value type:
	 * - Map: direct key lookup
	 * - List: array index access via bracket notation (e.g., "[0]", "[1]")
	 * @param keyPath The dotted keypath (e.g., "user.email" or "items[0].title")
	 * @param value The root object graph to navigate
	 * @return The value at the keypath, or null if not found
	 */
	fun getValueByPath(keyPath: String, value: Any?): Any? {
		// A null root resolves to null for any path, including a simple key.
		if (value == null) return null

		// Simple key lookup (no dots or brackets)
		if (!keyPath.contains(".") && !keyPath.contains("[")) {
			// With no dot or bracket, only a Map root can match. A List root gives null.
			return (value as? Map<*, *>)?.get(keyPath)
		}

		// Walk nested path segment by segment
		var current: Any? = value
		var remainingPath = keyPath

		// Example "items[0].title": the Map step takes "items" and leaves "[0].title". The List
		// step reads index 0 and leaves "title". The last Map step returns that entry.
		while (remainingPath.isNotEmpty()) {
			val (segment, restOfPath) = splitKeyPath(remainingPath) ?: return null

			// A null or scalar value met before the path is used up ends the walk with null.
			when (current) {
				is Map<*, *> -> {
					current = (current as Map<*, *>)[segment]
					remainingPath = restOfPath
				}
				is List<*> -> {
					// List steps ignore splitKeyPath's result and parse the bracket from
					// remainingPath directly.
					val (index, indexRest) = parseIndexSegment(remainingPath) ?: return null
					// Negative indexes parse as numbers, such as "[-1]", so they are rejected here
					// rather than in parsing.
					if (index < 0 || index >= (current as List<*>).size) return null
					current = (current as List<*>)[index]
					remainingPath = indexRest
				}
				else -> return null
			}
		}

		return current
	}

	/**
	 * Splits a keypath at the first dot, respecting bracket notation.
	 *
	 * @return Pair(segment, remainingPath)
	 */
	private fun splitKeyPath(keyPath: String): Pair<String, String>? {
		val dotIndex = keyPath.indexOf('.')
		val bracketIndex = keyPath.indexOf('[')

		return when {
			// Dot comes before bracket (or no bracket)
			dotIndex in 1..<bracketIndex || (dotIndex >= 0 && bracketIndex == -1) -> {
				val segment = keyPath.substring(0, dotIndex)
				val rest = keyPath.substring(dotIndex + 1)
				Pair(segment, rest)
			}
			// Bracket comes first or is the only separator - next access should start with bracket
			bracketIndex >= 0 -> {
				val segment = keyPath.substring(0, bracketIndex)
				val rest = keyPath.substring(bracketIndex)
				Pair(segment, rest)
			}
			// No separators
			else -> Pair(keyPath, "")
		}
	}

	/**
	 * Parses an array index segment like "[0]" or "[0].title".
	 *
	 * @return Pair(index, remainingPath) or null if parsing fails
	 */
	private fun parseIndexSegment(segment: String): Pair<Int, String>? {
		if (!segment.startsWith("[")) return null

		val endBracket = segment.indexOf(']')
		if (endBracket < 0) return null

		val indexStr = segment.substring(1, endBracket)
		val index = indexStr.toIntOrNull() ?: return null

		// "[1].a" leaves "a", while "[1][2]" leaves "[2]" for the next List step.
		val afterBracket = segment.getOrNull(endBracket + 1)
		val remaining = when (afterBracket) {
			'.' -> segment.substring(endBracket + 2)
			else -> segment.substring(endBracket + 1)
		}

		return Pair(index, remaining)
	}
}
