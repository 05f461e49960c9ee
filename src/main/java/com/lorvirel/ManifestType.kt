/*
 * Names the two manifest formats and reads one from a string.
 */
package com.lorvirel

enum class ManifestType {
  HLS,
  DASH
  ;
  companion object {
    /**
     * Only the exact lowercase "dash" gives DASH; null, "DASH" or any other string gives HLS.
     */
    fun fromString(type: String?): ManifestType = if (type == "dash") DASH else HLS
  }
}
