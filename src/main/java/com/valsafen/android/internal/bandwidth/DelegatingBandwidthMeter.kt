/*
 * Adapts a DefaultBandwidthMeter to the BandwidthBackend interface by forwarding listener
 * registration, estimate queries and transfer callbacks to it unchanged. The wrapped meter does
 * all the measuring, so this class keeps no state of its own.
 */
package com.valsafen.android.internal.bandwidth

import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.TransferListener
import android.os.Handler
import androidx.media3.exoplayer.upstream.BandwidthMeter
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter
import backend.BandwidthBackend

internal class DelegatingBandwidthMeter constructor(private val defaultMeter: DefaultBandwidthMeter) : BandwidthBackend {
  override fun addEventListener(eventHandler: Handler, eventListener: BandwidthMeter.EventListener) {
    defaultMeter.addEventListener(eventHandler, eventListener)
  }

  override fun getBitrateEstimate(): Long = defaultMeter.bitrateEstimate

  /**
   * Callers get the wrapped meter's own listener, so transfers reported through it bypass this
   * wrapper entirely.
   */
  override fun getTransferListener(): TransferListener = defaultMeter.transferListener

  /**
   * Raw received bytes are ignored; the wrapped meter works from the byte counts passed to
   * onBytesTransferred.
   */
  override fun onBytesReceived(source: DataSource, dataSpec: DataSpec, bytes: ByteArray, isNetwork: Boolean) = Unit

  override fun onBytesTransferred(source: DataSource, dataSpec: DataSpec, isNetwork: Boolean, bytesTransferred: Int) {
    defaultMeter.onBytesTransferred(source, dataSpec, isNetwork, bytesTransferred)
  }

  override fun onTransferEnd(source: DataSource, dataSpec: DataSpec, isNetwork: Boolean) {
    defaultMeter.onTransferEnd(source, dataSpec, isNetwork)
  }

  override fun onTransferInitializing(source: DataSource, dataSpec: DataSpec, isNetwork: Boolean) {
    defaultMeter.onTransferInitializing(source, dataSpec, isNetwork)
  }

  override fun onTransferStart(source: DataSource, dataSpec: DataSpec, isNetwork: Boolean) {
    defaultMeter.onTransferStart(source, dataSpec, isNetwork)
  }

  override fun removeEventListener(eventListener: BandwidthMeter.EventListener) {
    defaultMeter.removeEventListener(eventListener)
  }
}
