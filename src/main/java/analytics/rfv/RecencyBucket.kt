package analytics.rfv

/**
 * The nine RFV age buckets, youngest first; maxAge in seconds. The calculators put an age into the first bucket
 * whose maxAge covers it and count it in every later bucket too.
 */
internal enum class RecencyBucket(val maxAge: Long) {
    HOUR(3_600L),
    DAY(86_400L),
    THREE_DAYS(3 * 86_400L),
    WEEK(7 * 86_400L),
    TWO_WEEKS(14 * 86_400L),
    MONTH(30 * 86_400L),
    TWO_MONTHS(60 * 86_400L),
    THREE_MONTHS(90 * 86_400L),
    HALF_YEAR(180 * 86_400L),
}
