/*
 * True for any string of one or more characters.
 */
package com.valsafen.android.internal.ads.theoads.ima

val NonEmptyStringPredicate: (String) -> Boolean
  get() = { it.isNotEmpty() }
