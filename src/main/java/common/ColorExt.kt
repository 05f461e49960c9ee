package common

import app.dock.parseColorOrDefault

/** The colour this text names (e.g. "#1A2B3C"), or defaultColor when it names none. */
fun String?.toColor(defaultColor: Int): Int = this?.parseColorOrDefault(defaultColor) ?: defaultColor
