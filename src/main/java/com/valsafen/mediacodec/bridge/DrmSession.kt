/*
 * Defines a DRM session that sends license requests, applies returned keys, reports key status and
 * can be closed or removed; operations return Result values, and registered listeners hear about
 * messages, key updates and closure.
 */
package com.valsafen.mediacodec.bridge

import com.valsafen.android.internal.util.Result

import java.nio.ByteBuffer

interface DrmSession {
    /**
     * The ID of the session.
     */
    val id: Int

    fun setCreatingOfflineLicense()

    fun addEventsListener(listener: EventsListener)
    fun removeEventsListener(listener: EventsListener)

    fun generateRequest(dataType: Int, data: ByteArray): Result<Unit>

    fun update(keys: ByteArray): Result<Unit>

    fun queryKeyStatus(): Map<String, String>

    fun close(): Result<Unit>

    fun remove(): Result<Unit>

    interface EventsListener {
        fun onMessage(type: String, message: ByteBuffer)
        fun onKeysUpdated()
        fun onClose()
    }
}
