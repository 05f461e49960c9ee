package flowengine

/** Turns a flowEvent parameter into a value for the host's event handler; null drops it. */
object FlowValueConverter {
    fun convert(value: Any?): Any? = when (value) {
        null -> null
        // JSON numbers come as Double; whole ones are handed on as Int or Long.
        is Double -> if (value % 1.0 == 0.0) (if (value >= Int.MIN_VALUE && value <= Int.MAX_VALUE) value.toInt() else value.toLong()) else value
        is Map<*, *> -> value.entries.mapNotNull { (k, v) -> convert(v)?.let { k.toString() to it } }.toMap()
        is List<*> -> value.mapNotNull { convert(it) }
        is String, is Boolean, is Number -> value
        else -> value.toString()
    }
}
