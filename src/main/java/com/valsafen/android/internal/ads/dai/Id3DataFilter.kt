/*
 * Decides which ID3 user-text payloads are forwarded; the default accepts everything.
 */
package com.valsafen.android.internal.ads.dai

interface Id3DataFilter {
    fun accepts(id3Data: String): Boolean

    class AcceptAllId3DataFilter : Id3DataFilter {
        override fun accepts(id3Data: String): Boolean = true
    }
}
