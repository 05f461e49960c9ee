package com.valsafen.android.internal.subtitle

import java.io.IOException

/** Reads a whole subtitle file. */
interface SubtitleParser {
    /** @param styled whether cue texts keep their styling (as spans) or become plain text */
    @Throws(IOException::class)
    fun parse(text: String, styled: Boolean): Subtitle
}
