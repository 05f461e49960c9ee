package com.valsafen.android.core.player

/**
 * An immutable collection of time ranges.
 */
interface TimeRanges {

    /**
     * The number of time ranges represented by the object.
     */
    fun length(): Int

    /**
     * Gets the start time of the specified range.
     *
     * @param index - Index of the target range.
     *
     * @return The start time of the specified range.
     */
    fun getStart(index: Int): Double

    /**
     * Gets the end time of the specified range.
     *
     * @param index - Index of the target range.
     *
     * @return The end time of the specified range.
     */
    fun getEnd(index: Int): Double

    /**
     * Fallback with no ranges: length is 0, and getStart/getEnd return 0.0 for any index instead
     * of throwing, so callers need no bounds check.
     */
    companion object {
        @JvmStatic
        val empty: TimeRanges = object : TimeRanges {

            override fun length(): Int = 0

            override fun getStart(index: Int): Double = 0.0

            override fun getEnd(index: Int): Double = 0.0
        }

        /** One range from 0 to the given end (seconds). */
        @JvmStatic
        fun of(end: Double): TimeRanges = object : TimeRanges {
            override fun length(): Int = 1
            override fun getStart(index: Int): Double = 0.0
            override fun getEnd(index: Int): Double = end
        }
    }
}
