package com.valsafen.android.internal.daterange

/** Shared constants, regex, and parsing utilities for `#EXT-X-DATERANGE:` tag processing. */
internal object DateRangeUtils {
    const val EXT_X_DATERANGE = "#EXT-X-DATERANGE:"

    /**
     * The regex is built on first use, without locking.
     */
    internal val attributeRegex by lazy(LazyThreadSafetyMode.NONE) {
        // Keys are uppercase letters, digits and hyphens. Unquoted values cannot contain commas or
        // quotes, while quoted values may contain commas.
        Regex("""\s*([A-Z0-9-]+)=(?:([^",]+)|"([^"]*)")\s*(?:,|$)""")
    }

    /**
     * Returns the quoted string value when [quotedValue] is non-empty (i.e. the attribute was
     * `KEY="quoted"`), otherwise parses the unquoted token: `0x`-prefixed tokens are decoded as
     * hex bytes; numeric tokens are returned as a [Double], and any other token as a [String].
     */
    fun parseAttributeValue(unquotedValue: String, quotedValue: String): Any {
        return if (quotedValue.isNotEmpty()) quotedValue
        else if (unquotedValue.startsWith("0x", ignoreCase = true)) decodeHexBytes(unquotedValue)
        else unquotedValue.toDoubleOrNull() ?: unquotedValue
    }

    @OptIn(ExperimentalStdlibApi::class)
    fun decodeHexBytes(hex: String): ByteArray =
        hex.removePrefix("0x").removePrefix("0X").hexToByteArray()
}
