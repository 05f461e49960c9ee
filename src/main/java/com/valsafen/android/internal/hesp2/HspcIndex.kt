/*
 * Pairs an HSPC index number with an optional offset, both copied from the init data.
 */
package com.valsafen.android.internal.hesp2

/**
 * The index of HSPC.
 */
internal data class HspcIndex(val number: Long, val offset: Long?) {
  companion object {
    fun from(emsgInitData: HespEmgsInitData): HspcIndex {
      return HspcIndex(emsgInitData.index, emsgInitData.offset)
    }
  }
}
