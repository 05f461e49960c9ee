package com.valsafen.android.internal.ads.theoads.ima

import com.valsafen.android.internal.ads.dai.Id3DataFilter

/**
 * Id3Data filter that checks if the id3 data changed from the last accepted one.
 */
class Id3DataChangeDetector : Id3DataFilter {

  private var lastId3Data = ""

  /**
   * Rejects only a repeat of the previous call's value: A, A, B, A yields true, false, true, true.
   */
  override fun accepts(id3Data: String): Boolean {
    val retval = id3Data != lastId3Data
    lastId3Data = id3Data
    return retval
  }
}
