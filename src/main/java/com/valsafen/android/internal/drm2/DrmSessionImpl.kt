/*
 * Wraps one MediaDrm session and its MediaCrypto for playback and offline licensing.
 * generateRequest reads key IDs from the PSSH data and hands the key request to listeners as a
 * license-request message. update then applies the response, marks keys available, starts the
 * synchronizer and, in offline mode, saves the session and reports the result as an event.
 * updateKeyStatus records key states, and an expired key makes renewSession replace sessionId and
 * mediaCrypto.
 */
package com.valsafen.android.internal.drm2

import android.media.MediaCrypto
import android.media.MediaDrm
import android.util.Log
import com.valsafen.android.api.cache.CachingTaskError
import com.valsafen.android.api.error.ErrorCode
import com.valsafen.android.internal.common.TheoLogger
import com.valsafen.android.internal.util.Result
import com.valsafen.ext.org.mp4parser.tools.UUIDConverter
import com.valsafen.mediacodec.bridge.DrmOfflineSessionStorage
import com.valsafen.mediacodec.bridge.DrmSession
import com.valsafen.mediacodec.event.DrmOfflineSessionEvent
import com.valsafen.android.api.event.EventDispatcher
import com.valsafen.mediacodec.playerext.AVSynchronizer
import tg.w
import java.nio.ByteBuffer
import java.util.UUID

internal class DrmSessionImpl(
	val mediaDrm: MediaDrm,
	var sessionId: ByteArray,
	val sessionNumber: Int,
	val synchronizer: AVSynchronizer,
	val eventDispatcher: EventDispatcher
) : DrmSession {
	/**
	 * Key IDs taken from the last PSSH box or restored offline, which hasKeyId compares against.
	 */
	private val keyIds: MutableList<UUID> = mutableListOf()
	private var mediaCrypto: MediaCrypto = MediaCrypto(DrmUtil2.uuid, sessionId)
	private val eventsListeners = mutableListOf<DrmSession.EventsListener>()
	private val keyStatusMap = hashMapOf<String, String>()
	private var keysAvailable = false
	/**
	 * Set by setCreatingOfflineLicense, which must run before generateRequest to get an offline
	 * key request; it also turns failures into offline session error events.
	 */
	private var offlineMode = false
	private var terminated = false

	private fun notifyKeysUpdated() {
		eventsListeners.forEach { it.onKeysUpdated() }
	}

	override fun generateRequest(requestType: Int, data: ByteArray): Result<Unit> {
		if (TheoLogger.IS_LOGGING_ENABLED) {
			Log.v("DefaultDrmSession", "Generate request: $requestType Data length: ${data.size}")
		}
		// This runs before the try, so the status map is emptied even when the request fails,
		// while keyIds change only once the PSSH box has been parsed.
		keyStatusMap.clear()
		return try {
			val psshBox = DrmUtil2.getPsshBox(data)
			keyIds.clear()
			keyIds.addAll(DrmUtil2.getKeyIds(psshBox))

			if (TheoLogger.IS_LOGGING_ENABLED) {
				keyIds.forEach { Log.v("DefaultDrmSession", "KeyId = $it") }
			}

			val request = mediaDrm.getKeyRequest(
				sessionId, data, null, if (offlineMode) MediaDrm.KEY_TYPE_OFFLINE else MediaDrm.KEY_TYPE_STREAMING, null
			)
			val keyRequestData = request.data
			eventsListeners.forEach {
				it.onMessage("license-request", ByteBuffer.wrap(keyRequestData))
			}
			Result.success(Unit)
		} catch (e: Exception) {
			if (TheoLogger.IS_LOGGING_ENABLED) {
				Log.e("DefaultDrmSession", "Get drm request exception: $e")
			}
			if (offlineMode) {
				eventDispatcher.dispatchEvent(
					DrmOfflineSessionEvent(
						keyIds = null,
						error = CachingTaskError(
							ErrorCode.CACHE_CONTENT_PROTECTION_ERROR,
							"Get drm request exception: ${e.message}",
							e
						)
					)
				)
			}
			Result.failure(e)
		}
	}

	override fun setCreatingOfflineLicense() {
		this.offlineMode = true
	}

	override fun close(): Result<Unit> {
		mediaDrm.closeSession(sessionId)
		mediaCrypto.release()
		eventsListeners.forEach { it.onClose() }
		eventsListeners.clear()
		return Result.success(Unit)
	}

	override fun getId(): Int {
		return sessionNumber
	}

	@Synchronized
	override fun update(keys: ByteArray): Result<Unit> {
		return try {
			if (TheoLogger.IS_LOGGING_ENABLED) {
				Log.v("DefaultDrmSession", "Starting updates. Keys length: ${keys.size}")
			}
			val newSessionId = this.mediaDrm.provideKeyResponse(sessionId, keys)
			val status = mediaDrm.queryKeyStatus(sessionId)
			if (TheoLogger.IS_LOGGING_ENABLED) {
				Log.v("DefaultDrmSession", "DRM key response successful. Key map size: ${status.size} SessionId: ${sessionId.contentToString()} Status: $status")
			}

			keysAvailable = true
			synchronizer.drmStart()

			if (TheoLogger.IS_LOGGING_ENABLED) {
				Log.v("DefaultDrmSession", "Finishing session updates OK. Session id = ${newSessionId.contentToString()} Offline: $offlineMode")
			}

			// Saving needs a non-empty key set ID; without one, no offline event is sent at all.
			if (offlineMode && newSessionId != null && newSessionId.isNotEmpty()) {
				val storage = DrmOfflineSessionStorage.getInstance()
				if (storage != null) {
					storage.saveSessions(keyIds, newSessionId, mediaDrm)
					eventDispatcher.dispatchEvent(DrmOfflineSessionEvent(keyIds = keyIds, error = null))
				} else {
					eventDispatcher.dispatchEvent(
						DrmOfflineSessionEvent(
							keyIds = null,
							error = CachingTaskError(ErrorCode.CACHE_CONTENT_PROTECTION_ERROR, "No license storage")
						)
					)
				}
			}
			Result.success(Unit)
		} catch (e: Exception) {
			if (TheoLogger.IS_LOGGING_ENABLED) {
				Log.e("DefaultDrmSession", "Exception on drm key response providing: $e")
			}
			if (offlineMode) {
				eventDispatcher.dispatchEvent(
					DrmOfflineSessionEvent(
						keyIds = null,
						error = CachingTaskError(
							ErrorCode.CACHE_CONTENT_PROTECTION_ERROR,
							"Exception on drm key response providing: ${e.message}",
							e
						)
					)
				)
			}
			Result.failure(e)
		}
	}

	override fun queryKeyStatus(): MutableMap<String, String> {
		// Returns a copy so callers cannot change the session's own status map.
		return HashMap(keyStatusMap)
	}

	override fun remove(): Result<Unit> {
		this.keysAvailable = false
		keyIds.clear()
		this.mediaDrm.removeKeys(sessionId)
		return Result.success(Unit)
	}

	override fun addEventsListener(listener: DrmSession.EventsListener) {
		eventsListeners.add(listener)
	}

	override fun removeEventsListener(listener: DrmSession.EventsListener) {
		eventsListeners.remove(listener)
	}

	fun clearListenersAndClose(): Result<Unit> {
		eventsListeners.clear()
		return close()
	}

	@Synchronized
	fun hasNoKeyIds(): Boolean {
		// True only when keys are available yet no key IDs are recorded, as when the PSSH box
		// listed none.
		return keysAvailable && keyIds.isEmpty()
	}

	fun hasKeyId(keyId: ByteArray?): Boolean {
		if (keysAvailable && keyIds.isNotEmpty()) {
			// Raw key ID bytes are converted to a UUID to match the stored list, and before keys
			// arrive this always answers false.
			return keyIds.contains(UUIDConverter.convert(keyId))
		}
		return false
	}

	fun getMediaCrypto() = mediaCrypto

	fun setTerminated() {
		terminated = true
	}

	fun isTerminated(): Boolean {
		return terminated
	}

	fun isKeysAvailable(): Boolean {
		return keysAvailable
	}

	fun renewIfExpired() {
		// Listeners hear about keys only if a renewal actually happened.
		if (renewSession()) {
			notifyKeysUpdated()
		}
	}

	@Synchronized
	fun renewSession(): Boolean {
		// Clearing keysAvailable first makes further calls no-ops until keys are made available
		// again, and the result is true even when reopening failed.
		if (keysAvailable) {
			keysAvailable = false
			try {
				mediaDrm.closeSession(sessionId)
				// The old MediaCrypto is released, so callers must fetch getMediaCrypto again
				// after a renewal, and the new session has no keys until generateRequest and
				// update run again.
				mediaCrypto.release()
				sessionId = mediaDrm.openSession()
				mediaCrypto = MediaCrypto(DrmUtil2.uuid, sessionId)
				keyStatusMap.clear()
				// The status map is replaced by one entry so queryKeyStatus reports the session as
				// expired.
				keyStatusMap[""] = "expired"
			} catch (e: Exception) {
				if (TheoLogger.IS_LOGGING_ENABLED) {
					Log.e("DefaultDrmSession", "Renew session exception: $e")
				}
				keyStatusMap.clear()
				keyStatusMap[""] = "internal-error"
			}
			return true
		}
		return false
	}

	fun restoreOfflineKeys(keyIds: List<UUID>, offlineKeySetId: ByteArray): Boolean {
		return try {
			mediaDrm.restoreKeys(sessionId, offlineKeySetId)
			this.keyIds.clear()
			this.keyIds.addAll(keyIds)
			keysAvailable = true
			if (TheoLogger.IS_LOGGING_ENABLED) {
				Log.v("DefaultDrmSession", "Restore key success")
			}
			true
		} catch (e: Exception) {
			// On failure the session is left with no keys and no IDs rather than a partial
			// restore.
			keysAvailable = false
			this.keyIds.clear()
			false
		}
	}

	fun updateKeyStatus(status: MutableList<MediaDrm.KeyStatus>) {
		// Statuses are ignored until keys are available, and codes with no description are
		// skipped.
		if (keysAvailable) {
			for (keyStatus in status) {
				val keyId = keyStatus.keyId
				val keyIdStr = keyId.w()
				val statusDescription = DrmUtil.describeStatus(keyStatus.statusCode)
				if (statusDescription != null) {
					// Example: statuses usable k1, expired k2, usable k3 record k1, then renewal
					// clears the map to one expired entry and k3 is never read. The return avoids
					// a second notification, since renewIfExpired already sent one.
					if (keyStatus.statusCode == MediaDrm.KeyStatus.STATUS_EXPIRED) {
						renewIfExpired()
						return
					}
					keyStatusMap[keyIdStr] = statusDescription
				}
			}
			notifyKeysUpdated()
		}
	}
}
