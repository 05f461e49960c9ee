package com.evrazo.media.fan_engagement_widgets.utils

import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

fun parseDateTime(date: String, timeZone: String? = null): String {
    // An empty date gives an empty string instead of a parse failure.
    if (date == "") {
        return ""
    }
    val dateStr: String = date
    // Drop the colon of the zone offset so that the "Z" pattern can parse it; a trailing UTC letter becomes "+0000".
    // A date that still does not parse (e.g. one with no time) gives null, and so an empty string below.
    val parseStr = dateStr.replace(Regex("([+-]\\d{2}):(\\d{2})$"), "$1$2").replace(Regex("Z$"), "+0000")
    val inputDate = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.ENGLISH).parse(parseStr, ParsePosition(0))
    // Output follows the device locale; without timeZone, formatting uses the default time zone.
    val outputDate = SimpleDateFormat("MMMM d h:mm aaa z", Locale.getDefault())

    timeZone?.let {
        outputDate.timeZone = TimeZone.getTimeZone(it)
    }

    return if (inputDate != null)
        outputDate.format(inputDate)
    else
        ""
}
