package com.valsafen.android.internal.ads.theoads.ima

/**
 * Joins an entry as "key=value", the form KeyValuePairParser splits.
 */
val KeyValuePairFormatter: (Map.Entry<String, String>) -> String
  get() = { "${it.key}=${it.value}" }
