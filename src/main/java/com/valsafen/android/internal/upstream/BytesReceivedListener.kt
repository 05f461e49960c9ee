package com.valsafen.android.internal.upstream

import L2.DataSource
import L2.DataSpec

/**
 * Receives the bytes read by a DataSource for a given DataSpec.
 */
internal interface BytesReceivedListener {

    fun onBytesReceived(source: DataSource, dataSpec: DataSpec, bytes: ByteArray, isNetwork: Boolean)

}
