package com.valsafen.android.internal.license2

import java.util.regex.Pattern

/** What the licence checker matches source addresses against. */
internal object LicenseConstants {
    /** Schemes of addresses that a licence's source domains apply to. */
    val WEB_PROTOCOLS = listOf("http", "https")

    /** A domain entry `ip-range(a.b.c.d)`: four groups, where b, c and d may be `*`. */
    val COMPILED_IP_PATTERN: Pattern = Pattern.compile("^ip-range\\((\\d{1,3})\\.(\\d{1,3}|\\*)\\.(\\d{1,3}|\\*)\\.(\\d{1,3}|\\*)\\)$")
}
