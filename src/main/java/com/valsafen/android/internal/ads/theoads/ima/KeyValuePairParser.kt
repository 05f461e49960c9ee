/*
 * Splits at the first '=', so "a=b=c" gives ("a", "b=c").
 */
package com.valsafen.android.internal.ads.theoads.ima

val KeyValuePairParser: (String) -> Pair<String, String>
  get() = { it.split('=', limit = 2).run { this[0] to this[1] } }
