/*
 * Holds a segment number and an optional offset, copied by from out of emsg init data; toString
 * prints them under the HspcIndex name.
 */
package com.valsafen.android.internal.hesp2

data class SegmentIndex(val number: Long, val offset: Long?) {

    override fun toString(): String {
        return "HspcIndex(number=$number, offset=$offset)"
    }

    companion object {
        fun from(emsgInitData: HespEmgsInitData): SegmentIndex {
            return SegmentIndex(emsgInitData.index, emsgInitData.offset)
        }
    }
}
