package com.valsafen.android.internal.textutil

/** Ends an event's description: its own fields, then its base's description, then the closing text. */
object HeaderStringBuilder {
    @JvmStatic
    fun finish(builder: StringBuilder, base: String, end: String): String = builder.append(", ").append(base).append(end).toString()
}
