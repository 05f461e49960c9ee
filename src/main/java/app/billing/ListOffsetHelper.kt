/*
 * Converts each number to Long, adding offset only from startFromIndex on.
 */
package app.billing

internal fun List<Number>.addOffsetFrom(
    startFromIndex: Int,
    offset: Long,
): List<Long> =
    mapIndexed { index: Int, n: Number ->
        n.toLong() + if (index < startFromIndex) 0L else offset
    }
