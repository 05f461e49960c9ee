package com.valsafen.android.internal.bandwidth

import android.content.Context
import android.os.Handler
import android.os.Looper
import backend.BandwidthBackend
import com.valsafen.android.api.source.SourceType
import com.valsafen.android.internal.upstream.BytesReceivedListener
import k3.d_2
import k3.i_2
import L2.g_2
import L2.k_2
import L2.x_2

/**
 * Forwards transfer callbacks and estimate queries to the backend picked by source type, and
 * relays that backend's samples to its own listeners.
 */
internal class BandwidthMeter(context: Context) : d_2, x_2, BytesReceivedListener {
	private val availableBandwidth = BandwidthStorage(context)
	/**
	 * Stays set only until a non-empty sample differs from it; after that it is null and every
	 * non-empty sample is persisted.
	 */
	private var initialBitrateEstimate: Long? = availableBandwidth.getStoredBandwidth()?.toLong()
	private val defaultBackend: DelegatingBandwidthMeter = DelegatingBandwidthMeter(i_2.b_2(context)
		.apply { initialBitrateEstimate?.let { c(it) } }.a())

	private val hespBackend: BandwidthMeterImpl = BandwidthMeterImpl()
	private val dispatcher = d_2.a_2.a_3()
	/**
	 * Bound to the constructing thread's Looper; construction throws if that thread has none.
	 */
	private val handler: Handler = Handler(checkNotNull(Looper.myLooper()))

	private var backend: BandwidthBackend = defaultBackend

	/**
	 * Kept as a single instance so the remove in switchSourceType matches the listener added
	 * earlier.
	 */
	private val backendListener = d_2.a_2 { elapsedMs: Int, bytes: Long, bitrateEstimate: Long ->
		onBandwidthSample(elapsedMs, bytes, bitrateEstimate)
	}

	init {
		backend.addEventListener(handler, backendListener)
	}

	private fun onBandwidthSample(elapsedMs: Int, bytes: Long, bitrateEstimate: Long) {
		// Persist the estimate once it differs from the stored initial value
		if (elapsedMs > 0 && bytes > 0) {
			if (initialBitrateEstimate == null || initialBitrateEstimate != bitrateEstimate) {
				initialBitrateEstimate = null
				availableBandwidth.setStoredBandwidth(bitrateEstimate.toDouble())
			}
		}
		// Listeners get every sample, including zero-length ones that are never persisted.
		dispatcher.c(elapsedMs, bytes, bitrateEstimate)
	}

	override fun addEventListener(eventHandler: Handler, eventListener: d_2.a_2) {
		dispatcher.b(eventHandler, eventListener)
	}

	override fun getBitrateEstimate(): Long = backend.bitrateEstimate

	override fun getTransferListener(): x_2 = this

	override fun onBytesReceived(source: g_2, dataSpec: k_2, bytes: ByteArray, isNetwork: Boolean) {
		backend.onBytesReceived(source, dataSpec, bytes, isNetwork)
	}

	override fun onBytesTransferred(source: g_2, dataSpec: k_2, isNetwork: Boolean, bytesTransferred: Int) {
		backend.onBytesTransferred(source, dataSpec, isNetwork, bytesTransferred)
	}

	override fun onTransferEnd(source: g_2, dataSpec: k_2, isNetwork: Boolean) {
		backend.onTransferEnd(source, dataSpec, isNetwork)
	}

	override fun onTransferInitializing(source: g_2, dataSpec: k_2, isNetwork: Boolean) {
		backend.onTransferInitializing(source, dataSpec, isNetwork)
	}

	override fun onTransferStart(source: g_2, dataSpec: k_2, isNetwork: Boolean) {
		backend.onTransferStart(source, dataSpec, isNetwork)
	}

	override fun removeEventListener(eventListener: d_2.a_2) {
		dispatcher.e(eventListener)
	}

	fun reset() {
		// Only the HESP backend is reset, even while the default backend is active.
		hespBackend.reset()
	}

	fun switchSourceType(sourceType: SourceType) {
		val newBackend: BandwidthBackend = when (sourceType) {
			SourceType.HESP -> hespBackend
			else -> defaultBackend
		}
		// Moves the listener only on an actual switch, so it is never registered twice on one
		// backend.
		if (backend != newBackend) {
			backend.removeEventListener(backendListener)
			backend = newBackend
			backend.addEventListener(handler, backendListener)
		}
	}
}
