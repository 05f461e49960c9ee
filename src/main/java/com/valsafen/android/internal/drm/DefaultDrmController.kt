/*
 * Owns one MediaDrm instance, created when the first session is opened, and tracks the
 * DrmSessionImpl objects opened on it. openSession creates the instance and its listeners, then
 * opens a session; if the device is not provisioned, it starts provisioning and delivers the
 * session later, through the callback only. Each session removes itself from the list when it
 * closes. dispatchRequestEvent decides whether incoming DrmInfo needs a new license request event,
 * skipping key ids that are already held and capping how many sessions stay open. Once
 * creatingOfflineLicense is set, new sessions are marked offline and creation errors are also sent
 * as DrmOfflineSessionEvent.
 */
package com.valsafen.android.internal.drm

import android.media.MediaDrm
import android.media.NotProvisionedException
import android.os.Build

import com.valsafen.android.api.cache.CachingTaskError
import com.valsafen.android.api.error.ErrorCode
import com.valsafen.android.core.player.Callback
import com.valsafen.android.internal.common.TheoLogger
import com.valsafen.android.internal.drm2.DrmProvisioningTask
import com.valsafen.android.internal.drm2.DrmProvisioningTask.ProvisioningListener
import com.valsafen.android.internal.drm2.DrmSessionImpl
import com.valsafen.android.internal.drm2.DrmUtil2
import com.valsafen.mediacodec.bridge.DrmController
import com.valsafen.mediacodec.bridge.DrmOfflineSessionStorage
import com.valsafen.mediacodec.bridge.DrmSession
import com.valsafen.mediacodec.drm.widevine.DrmInfo
import com.valsafen.mediacodec.event.DrmOfflineSessionEvent
import com.valsafen.mediacodec.event.DrmRequestEvent
import com.valsafen.mediacodec.event.DrmRequestEventHelper
import com.valsafen.android.api.event.EventDispatcher
import com.valsafen.mediacodec.playerext.AVSynchronizer

import java.nio.ByteBuffer
import java.util.Arrays
import java.util.UUID

class DefaultDrmController(
    private val synchronizer: AVSynchronizer,
    private val eventDispatcher: EventDispatcher
) : DrmController, MediaDrm.OnEventListener, DrmRequestEventHelper {

    companion object {
        const val LOG_TAG = "DefaultDrmController"

        // When more sessions than this are open, the oldest one is closed before a new DRM request is dispatched.
        const val MAX_SESSIONS = 20
    }

    /**
     * Null until openSession first succeeds in creating it; closeAll sets it back to null so the
     * next openSession builds a fresh instance.
     */
    var mediaDrm: MediaDrm? = null

    /**
     * Kept in creation order, so index 0 is the oldest session, which dispatchRequestEvent closes
     * first.
     */
    private val sessions = mutableListOf<DrmSessionImpl>()
    /**
     * Never reset, including by closeAll, so ids stay distinct for the controller's lifetime.
     */
    private var nextSessionId = 0

    /**
     * Last DrmInfo that was dispatched or matched; it is used to skip repeated requests for the
     * same key id.
     */
    private var lastDrmInfo: DrmInfo? = null

    var creatingOfflineLicense = false

    @Synchronized
    override fun onEvent(drm: MediaDrm, sessionId: ByteArray?, event: Int, extra: Int, data: ByteArray?) {
    }

    /**
     * Returns the session only when opening succeeds straight away; if provisioning is needed it
     * returns null, and the callback receives the session afterwards.
     */
    override fun openSession(keySystem : String, callback: Callback<DrmSession>?): DrmSessionImpl? {
        TheoLogger.logInfo(LOG_TAG, "openSession call. sessionType: $keySystem")
        if (mediaDrm == null) {
            try {
                mediaDrm = MediaDrm(DrmUtil2.DRM_SCHEME_UUID)
                mediaDrm?.setOnEventListener(this)
                mediaDrm?.setOnKeyStatusChangeListener(object : MediaDrm.OnKeyStatusChangeListener {
                    override fun onKeyStatusChange(
                        mediaDrm: MediaDrm,
                        drmSessionId: ByteArray,
                        keyInfo: MutableList<MediaDrm.KeyStatus>,
                        hasNewKeys: Boolean
                    ) {
                        // Key status changes are routed to the tracked session whose id matches
                        // byte for byte; ids that match no session are ignored.
                        findSessionById(drmSessionId)?.updateKeyStatus(keyInfo)
                    }
                }, null)
            } catch (e: Exception) {
                TheoLogger.logError(LOG_TAG, "creating DRM session exception: $e")
                callback?.onError(ErrorCode.CONTENT_PROTECTION_ERROR, "Media Drm request error")
                // Offline caching flows also get a cache error event, because they may not pass a
                // callback.
                if (creatingOfflineLicense) {
                    eventDispatcher.dispatchEvent(
                            DrmOfflineSessionEvent(
                                    null,
                                    CachingTaskError(
                                            ErrorCode.CACHE_CONTENT_PROTECTION_ERROR,
                                            "Media Drm creation error: ${e.message}",
                                            e
                                    )
                            )
                    )
                }
                return null
            }
        }

        return try {
            val session = this.openNewSession()
            callback?.onSuccess(session)
            return session
        } catch (e: NotProvisionedException) {
            // Provisioning runs asynchronously; once the response is applied, opening is retried
            // once, and a second failure goes to the callback as an error.
            provisionDevice(object: Callback<Void> {
                override fun onSuccess(result: Void?) {
                    try {
                        callback?.onSuccess(openNewSession())
                    } catch (e: Exception) {
                        if (creatingOfflineLicense) {
                            eventDispatcher.dispatchEvent(
                                    DrmOfflineSessionEvent(
                                            null,
                                            CachingTaskError(
                                                    ErrorCode.CACHE_CONTENT_PROTECTION_ERROR,
                                                    "Media Drm provisioning error: ${e.message}",
                                                    e
                                            )
                                    )
                            )
                        }
                        callback?.onError(ErrorCode.CONTENT_PROTECTION_ERROR, e.message)
                    }
                }

                override fun onError(errorCode: ErrorCode, errorDescription: String?) {
                    callback?.onError(errorCode, errorDescription)
                }
            })
            // Caller sees null while provisioning is in progress and must rely on the callback.
            null
        } catch (e: Exception) {
            callback?.onError(ErrorCode.CONTENT_PROTECTION_ERROR, e.message)
            null
        }
    }

    override fun setCreatingOfflineLicense() {
        creatingOfflineLicense = true
    }

    @Synchronized
    fun closeAll() {
        // Sessions are closed and the list emptied before the MediaDrm itself is closed.
        sessions.forEach { session -> session.clearListenersAndClose() }
        sessions.clear()

        try {
            mediaDrm?.apply {
                close()
                mediaDrm = null
            }
        } catch (e: Exception) {
            // The field is cleared even when close throws, so a broken instance is not reused.
            mediaDrm = null
        }
    }

    @Synchronized
    fun openNewSession(): DrmSessionImpl {
        TheoLogger.logInfo(LOG_TAG, "Opening DRM session ")
        val drmSessionId = mediaDrm?.openSession()
        TheoLogger.logInfo(LOG_TAG, "Ending Opening DRM session Drm session id = ${drmSessionId!!.contentToString()}")

        // Post-increment means the first session gets id 0, the next 1, and so on.
        val session = DrmSessionImpl(mediaDrm!!, drmSessionId, nextSessionId++, synchronizer, eventDispatcher)

        if (creatingOfflineLicense) {
            session.offlineMode = true
        }

        val listener = object : DrmSession.EventsListener {
            override fun onMessage(defaultUrl: String, message: ByteBuffer) {
            }

            override fun onKeysUpdated() {
            }

            // Removing on close keeps closed sessions out of lookups and out of the MAX_SESSIONS
            // count.
            override fun onClose() {
                sessions.remove(session)
            }
        }

        session.eventsListeners.add(listener)
        sessions.add(session)

        return session
    }

    @Synchronized
    fun findOtherSession(keyId: ByteArray, session: DrmSessionImpl): DrmSessionImpl? {
        sessions.forEach {
            if (it !== session && it.hasKeyId(keyId)) {
                return it
            }
        }

        sessions.forEach {
            if (it !== session && it.hasNoKeyIds()) {
                return it
            }
        }

        return null
    }

    @Synchronized
    fun findSessionById(id: ByteArray) : DrmSessionImpl? {
        sessions.forEach {
            // contentEquals compares bytes; == on arrays would compare references.
            if (id.contentEquals(it.sessionId)) {
                return it
            }
        }

        return null
    }

    private fun logKeyStatus(keyId: UUID, session: DrmSessionImpl) {
        val keys = mediaDrm?.queryKeyStatus(session.sessionId)

        TheoLogger.logInfo(LOG_TAG, "Key: $keyId status: ${keys?.get(keyId as Any)}")
        keys?.keys?.forEach {
            TheoLogger.logInfo(LOG_TAG, "Key: $it status: ${keys.get(it)}")
        }
    }

    /**
     * Fetches a provisioning request from the current MediaDrm, runs it through
     * DrmProvisioningTask with the request URL and data, and feeds the response back; any failure
     * reaches the callback as CONTENT_PROTECTION_ERROR.
     */
    fun provisionDevice(callback: Callback<Void>) {
        val listener: ProvisioningListener = object : ProvisioningListener {
            override fun onFailure(error: String?) {
                callback.onError(ErrorCode.CONTENT_PROTECTION_ERROR, error)
            }

            override fun onSuccess(provisioningData: ByteArray?) {
                try {
                    mediaDrm!!.provideProvisionResponse(provisioningData)
                    callback.onSuccess(null)
                } catch (e: Exception) {
                    TheoLogger.logError(LOG_TAG, "Exception on drm provisioning response providing: $e")
                    callback.onError(ErrorCode.CONTENT_PROTECTION_ERROR, e.message)
                }
            }
        }
        try {
            val request = mediaDrm!!.provisionRequest
            val task = DrmProvisioningTask(listener, request.defaultUrl, request.data)
            task.start()
        } catch (e: Exception) {
            TheoLogger.logError(LOG_TAG, "Get drm provisioning exception: $e")
            callback.onError(ErrorCode.CONTENT_PROTECTION_ERROR, e.message)
        }
    }

    fun isOfflineLicenseActive(keySetId: ByteArray): Boolean {
        // Below API 29 the license state cannot be queried, so the license is assumed active.
        return Build.VERSION.SDK_INT < 29 || mediaDrm!!.getOfflineLicenseState(keySetId) == MediaDrm.OFFLINE_LICENSE_STATE_USABLE
    }

    fun removeOfflineLicense(mediaDrm: MediaDrm, keySetId: ByteArray) {
        if (Build.VERSION.SDK_INT >= 29) {
            mediaDrm.removeOfflineLicense(keySetId)
        }
    }

    /**
     * When the stored count exceeds maxLicenses, every stored license is removed, not only the
     * surplus. Example: with maxLicenses 5, six stored licenses are all removed, while five are
     * left alone.
     */
    fun removeStaleOfflineLicenses(maxLicenses: Int) {
        if (Build.VERSION.SDK_INT >= 29) {
            var mediaDrm = this.mediaDrm
            if (mediaDrm == null) {
                // A temporary instance is created when none is open, and creation failure ends the
                // call without removing anything.
                mediaDrm = try {
                    MediaDrm(DrmUtil2.DRM_SCHEME_UUID)
                } catch (e: Exception) {
                    return
                }
            }

            val keySetIds = mediaDrm.offlineLicenseKeySetIds
            if (keySetIds.size > maxLicenses) {
                for (keySetId in keySetIds) {
                    removeOfflineLicense(mediaDrm, keySetId)
                }
            }

            // Closes only the temporary instance; an instance owned by the controller stays open.
            if (this.mediaDrm == null) {
                mediaDrm.close()
            }
        }
    }

    /**
     * Every key id in the content protection data needs a stored key set id, a session that opens
     * at once and restored keys that are still usable; the first miss returns false. Sessions
     * restored before a failure stay open.
     */
    override fun createDrmOfflineSession(contentProtection: ByteArray): Boolean {
        try {
            val instance = DrmOfflineSessionStorage.getInstance() ?: return false
            val drmUuids = DrmUtil2.getKeyIds(DrmUtil2.parseContentProtection(contentProtection))

            for (drmUuid in drmUuids) {
                val keySetId = instance.getOfflineKeySetId(drmUuid) ?: return false
                // An empty key system and no callback: if provisioning is needed, this returns
                // null and the method reports false.
                val session = openSession("", null) ?: return false
                if (!session.restoreOfflineKeys(drmUuids, keySetId) || !isOfflineLicenseActive(keySetId)) {
                    session.close()
                    return false
                } else {
                    session.terminated = true
                }
            }
            return true
        } catch (e: Exception) {
            TheoLogger.logError(LOG_TAG, "Exception on creating offline session: $e")
        }
        return false
    }

    @Synchronized
    override fun dispatchRequestEvent(drmInfo: DrmInfo) {
        if (drmInfo.isEmpty()) {
            return
        }

        // The first request always dispatches; later ones are skipped when an open session already
        // has the key id or it equals the last dispatched key id, but lastDrmInfo is still
        // refreshed.
        if (lastDrmInfo != null) {
            sessions.forEach {
                if (it.hasKeyId(drmInfo.getDrmKeyId())) {
                    lastDrmInfo = drmInfo
                    return
                }
            }

            lastDrmInfo?.apply {
                if (Arrays.equals(drmInfo.getDrmKeyId(), getDrmKeyId())) {
                    lastDrmInfo = drmInfo
                    return
                }
            }
        }

        // Strictly greater than: with 20 sessions nothing closes, and with 21 the oldest is closed
        // before the new request.
        if (sessions.size > MAX_SESSIONS) {
            sessions[0].close()
        }

        lastDrmInfo = drmInfo

        eventDispatcher.dispatchEvent(DrmRequestEvent(drmInfo))
    }
}
