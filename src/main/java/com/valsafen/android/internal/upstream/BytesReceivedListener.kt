/*
 * Receives bytes that a data source read for a data spec, with a flag for whether they came from
 * the network.
 */
package com.valsafen.android.internal.upstream

import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DataSpec

internal interface BytesReceivedListener {

    fun onBytesReceived(source: DataSource, dataSpec: DataSpec, bytes: ByteArray, isNetwork: Boolean)

}
