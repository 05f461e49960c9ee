package app.mirivan.core

import android.icu.text.SimpleDateFormat
import com.mirivan.Nami
import com.mirivan.internal.Logger2
import java.time.Instant
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.format.DateTimeParseException
import java.util.Date
import java.util.Locale

/**
 * Utility class for date and time formatting.
 * Handles conversion between different date format patterns and applies
 * appropriate ordinal suffixes (st, nd, rd, th) when needed.
 */
object DateFormatUtils {
    /**
     * Maps custom format specifiers to Java SimpleDateFormat compatible patterns
     */
    private val ordinalReplacements = mapOf(
        "Mo" to "M",  // Month ordinal
        "Do" to "d",  // Day ordinal (uppercase)
        "do" to "d",  // Day ordinal (lowercase)
        "A" to "a",   // AM/PM
        "a" to "a",   // AM/PM (lowercase)
        "o" to ""     // Remove ordinal indicators
    )

    /**
     * Applies the appropriate ordinal suffix (st, nd, rd, th) to a date string
     * based on the original format pattern.
     *
     * @param dateString The formatted date string without ordinal suffixes
     * @param pattern The original format pattern containing ordinal indicators
     * @return The formatted date string with appropriate ordinal suffixes
     */
    private fun applyOrdinalSuffix(dateString: String, pattern: String): String {
        try {
            // Ordinal tokens are matched per space-separated token, so output and pattern must
            // split into the same token count.
            val dayOrdinalsRegex = """.*(do|Do).*""".toRegex()
            val monthOrdinalsRegex = """.*(Mo).*""".toRegex()
            val dayOrdinalMatch = dayOrdinalsRegex.find(pattern)
            val monthOrdinalMatch = monthOrdinalsRegex.find(pattern)

            val dateStringTokens = dateString.split(" ")
            val patternTokens = pattern.split(" ")

            if (dayOrdinalMatch != null || monthOrdinalMatch != null) {
                // A token count mismatch or a non-numeric token throws and is caught below,
                // returning the unsuffixed string.
                return dateStringTokens.mapIndexed { index, token ->
                    if (dayOrdinalsRegex.containsMatchIn(patternTokens[index])) {
                        // The trailing comma is stripped for parsing and added back after the
                        // suffix, e.g. "3," becomes "3rd,".
                        val day = token.replace(",", "").toInt()
                        val suffix = getOrdinalSuffix(day)
                        "$day$suffix${if(token.contains(",")) "," else ""}"
                    } else if (monthOrdinalsRegex.containsMatchIn(patternTokens[index])) {
                        // Needs a numeric month token; a month name fails toInt and the whole
                        // string falls back unchanged.
                        val month = token.replace(",", "").toInt()
                        val suffix = getOrdinalSuffix(month)
                        "$month$suffix${if(token.contains(",")) "," else ""}"
                    }
                    else token
                }.joinToString(" ")
            }

            return dateString
        } catch (e: Exception) {
            Logger2.error("Error applying ordinal suffix: ${e.message}")
            return dateString
        }
    }

    /**
     * Converts a custom format pattern to a Java SimpleDateFormat compatible pattern.
     * Removes ordinal indicators and replaces non-standard symbols with appropriate ones.
     *
     * @param customFormatPattern The custom format pattern
     * @return A SimpleDateFormat compatible pattern string
     */
    private fun convertPattern(customFormatPattern: String): String {
        var convertedPattern = customFormatPattern

        // mapOf keeps insertion order, so "Mo", "Do" and "do" are rewritten before the bare "o" is
        // stripped.
        ordinalReplacements.forEach { (old, new) ->
            convertedPattern = convertedPattern.replace(old, new)
        }

        return convertedPattern
    }

    /**
     * Formats an OffsetDateTime using the specified SimpleDateFormat pattern.
     * Uses the locale given by the SDK's configured language tag.
     *
     * @param offsetDateTime The date and time to format
     * @param simpleDateFormatPattern A SimpleDateFormat compatible pattern
     * @return The formatted date and time string, or an empty string if formatting fails
     */
    private fun formatDateTime(offsetDateTime: OffsetDateTime, simpleDateFormatPattern: String): String {
        return try {
            // Date keeps only the instant; the parsed offset is dropped.
            val date = Date.from(offsetDateTime.toInstant())
            // The formatter is given no time zone, so output uses the device default zone, not the
            // input offset.
            val formatter = SimpleDateFormat(simpleDateFormatPattern, Locale.forLanguageTag(Nami.refs.languageTag))
            formatter.format(date)
        } catch (e: Exception) {
            Logger2.error("Error formatting date time: ${e.message}")
            ""
        }
    }

    /**
     * Determines the appropriate ordinal suffix (st, nd, rd, th) for a given number.
     *
     * @param number The number to get the ordinal suffix for
     * @return The appropriate ordinal suffix as a string
     */
    private fun getOrdinalSuffix(number: Int): String {
        // The 11–13 check must come first: 11 gives "th", not "st"; 112 gives "th"; 21 gives "st";
        // 102 gives "nd".
        return when {
            number % 100 in 11..13 -> "th"
            number % 10 == 1 -> "st"
            number % 10 == 2 -> "nd"
            number % 10 == 3 -> "rd"
            else -> "th"
        }
    }

    /**
     * Formats a date-time string using a custom format pattern.
     * Converts the pattern to a SimpleDateFormat compatible pattern,
     * formats the date, and optionally applies ordinal suffixes.
     *
     * @param dateTime An ISO 8601 date-time string
     * @param pattern A custom format pattern
     * @return The formatted date-time string according to the specified pattern,
     *         or an empty string if the input date-time string cannot be parsed
     */
    fun formatWithPattern(dateTime: String, pattern: String): String {
        return try {
            val offsetDateTime = OffsetDateTime.parse(dateTime)
            val convertedPattern = convertPattern(pattern)

            var formattedOutput = formatDateTime(offsetDateTime, convertedPattern)

            // AM/PM case is adjusted only when the pattern has a time field followed by "a" or
            // "A".
            val amRegex = """.*(h|hh|H|HH|k|kk|m|mm|s|ss)([ :]?a|[ :]?A).*""".toRegex()
            if (amRegex.containsMatchIn(pattern)) {
                // Any lowercase "a" in the original pattern selects lowercase "am"/"pm"; otherwise
                // uppercase.
                formattedOutput = if(pattern.contains("a")) formattedOutput.replace("AM", "am").replace("PM", "pm")
                else formattedOutput.replace("am", "AM").replace("pm", "PM")
            }

            formattedOutput = applyOrdinalSuffix(formattedOutput, pattern)

            formattedOutput
        } catch (e: DateTimeParseException) {
            Logger2.error("Error parsing date time: $dateTime with pattern: $pattern - ${e.message}")
            ""
        }
    }

    /**
     * Returns the current UTC date and time as an OffsetDateTime.
     *
     * @return The current UTC date and time
     */
    internal fun currentUtcTime(): OffsetDateTime {
        // Uses the system clock, so results change between calls.
        return OffsetDateTime.now(ZoneId.of("UTC"))
    }

    internal fun formatDuration(durationInMillis: Long?): String? {
        if (durationInMillis == null) {
            return null
        }

        // Minutes are not wrapped into hours: 125000 ms gives "2:05", 3600000 ms gives "60:00".
        val seconds: Long = (durationInMillis / 1000)
        val minutes: Long = (seconds / 60)
        val remainingSeconds: Long = (durationInMillis / 1000) % 60

        val paddedSeconds: String = if (remainingSeconds < 10) {
            "0$remainingSeconds"
        } else {
            remainingSeconds.toString()
        }

        return "$minutes:$paddedSeconds"
    }

    internal fun Long?.toIsoString(): String? {
        if (this == null) {
            return null
        }

        // Instant.toString prints ISO-8601 in UTC, e.g. 0 gives "1970-01-01T00:00:00Z".
        return Instant.ofEpochMilli(Date(this).time).toString()
    }
}
