/*
 * Measures download bandwidth for the player by forwarding each transfer callback to one active
 * backend and relaying that backend's samples to the player's listeners. A default backend, seeded
 * with a persisted estimate, serves most sources, while switchSourceType swaps in a separate
 * backend for HESP and moves the one internal listener with it. Samples also update the persisted
 * estimate, so a later instance starts from recent data.
 */
package com.valsafen.android.internal.bandwidth

import android.content.Context
import android.os.Handler
import android.os.Looper
import backend.BandwidthBackend
import com.valsafen.android.api.source.SourceType
import com.valsafen.android.internal.upstream.BytesReceivedListener
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.TransferListener
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter
import androidx.media3.exoplayer.upstream.BandwidthMeter as Media3BandwidthMeter

internal class BandwidthMeter(context: Context) : Media3BandwidthMeter, TransferListener, BytesReceivedListener {
	private val availableBandwidth = BandwidthStorage(context)
	/**
	 * Null when nothing was stored, and kept only until the first sample that differs from it
	 * arrives.
	 */
	private var initialBitrateEstimate: Long? = availableBandwidth.getStoredBandwidth()?.toLong()
	private val defaultBackend: DelegatingBandwidthMeter = DelegatingBandwidthMeter(DefaultBandwidthMeter.Builder(context)
		.apply { initialBitrateEstimate?.let { setInitialBitrateEstimate(it) } }.build())

	private val hespBackend: BandwidthMeterImpl = BandwidthMeterImpl()
	private val dispatcher = Media3BandwidthMeter.EventListener.EventDispatcher()
	/**
	 * Backend events are posted to the thread that constructed this meter, so construction must
	 * happen on a thread with a Looper or checkNotNull throws.
	 */
	private val handler: Handler = Handler(checkNotNull(Looper.myLooper()))

	private var backend: BandwidthBackend = defaultBackend

	private val backendListener = Media3BandwidthMeter.EventListener { elapsedMs: Int, bytes: Long, bitrateEstimate: Long ->
		onBandwidthSample(elapsedMs, bytes, bitrateEstimate)
	}

	init {
		backend.addEventListener(handler, backendListener)
	}

	private fun onBandwidthSample(elapsedMs: Int, bytes: Long, bitrateEstimate: Long) {
		// Persist the estimate once it differs from the stored initial value
		if (elapsedMs > 0 && bytes > 0) {
			// Example: with 2000000 stored, a sample of 2000000 is not saved, but a later 1500000
			// is saved and clears the stored value, so every later positive sample is saved.
			if (initialBitrateEstimate == null || initialBitrateEstimate != bitrateEstimate) {
				initialBitrateEstimate = null
				availableBandwidth.setStoredBandwidth(bitrateEstimate.toDouble())
			}
		}
		dispatcher.bandwidthSample(elapsedMs, bytes, bitrateEstimate)
	}

	override fun addEventListener(eventHandler: Handler, eventListener: Media3BandwidthMeter.EventListener) {
		dispatcher.addListener(eventHandler, eventListener)
	}

	override fun getBitrateEstimate(): Long = backend.bitrateEstimate

	/**
	 * Returning itself routes every media transfer through this class, which passes it on to
	 * whichever backend is current.
	 */
	override fun getTransferListener(): TransferListener = this

	override fun onBytesReceived(source: DataSource, dataSpec: DataSpec, bytes: ByteArray, isNetwork: Boolean) {
		backend.onBytesReceived(source, dataSpec, bytes, isNetwork)
	}

	override fun onBytesTransferred(source: DataSource, dataSpec: DataSpec, isNetwork: Boolean, bytesTransferred: Int) {
		backend.onBytesTransferred(source, dataSpec, isNetwork, bytesTransferred)
	}

	override fun onTransferEnd(source: DataSource, dataSpec: DataSpec, isNetwork: Boolean) {
		backend.onTransferEnd(source, dataSpec, isNetwork)
	}

	override fun onTransferInitializing(source: DataSource, dataSpec: DataSpec, isNetwork: Boolean) {
		backend.onTransferInitializing(source, dataSpec, isNetwork)
	}

	override fun onTransferStart(source: DataSource, dataSpec: DataSpec, isNetwork: Boolean) {
		backend.onTransferStart(source, dataSpec, isNetwork)
	}

	override fun removeEventListener(eventListener: Media3BandwidthMeter.EventListener) {
		dispatcher.removeListener(eventListener)
	}

	/**
	 * Only the HESP backend is reset, and the default backend keeps its history.
	 */
	fun reset() {
		hespBackend.reset()
	}

	fun switchSourceType(sourceType: SourceType) {
		val newBackend: BandwidthBackend = when (sourceType) {
			SourceType.HESP -> hespBackend
			else -> defaultBackend
		}
		// The listener leaves the old backend before joining the new one, so only one backend's
		// samples reach the dispatcher.
		if (backend != newBackend) {
			backend.removeEventListener(backendListener)
			backend = newBackend
			backend.addEventListener(handler, backendListener)
		}
	}
}
