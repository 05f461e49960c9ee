/*
 * Keeps two mappings in private SharedPreferences: each key ID, stored as its UUID string, points
 * to the Base64 key set ID of an offline DRM license, and each task ID points to the set of key
 * IDs it uses. saveSessions and saveTaskDrmData write these entries. removeTaskDrmData reads a
 * task's key IDs, asks MediaDrm to drop the matching offline licenses on Android Q and later, and
 * then deletes the entries. The companion object holds a single instance, which getInstance
 * returns only after createInstance has run with a non-null context. All edits go through apply(),
 * so the writes reach disk asynchronously.
 */
package com.valsafen.mediacodec.bridge

import android.content.Context
import android.content.SharedPreferences
import android.media.MediaDrm
import android.os.Build
import android.util.Base64

import com.valsafen.android.internal.drm2.DrmUtil2

import java.util.UUID

private const val THEO_DRM_OFFLINE_STORAGE = "theo_drm_offline_storage"

class DrmOfflineSessionStorage private constructor(context: Context) {

    private val sharedPreferences: SharedPreferences

    init {
        sharedPreferences =
            context.getSharedPreferences(THEO_DRM_OFFLINE_STORAGE, Context.MODE_PRIVATE)
    }

    private fun decodeKey(key: String): UUID {
        return UUID.fromString(key)
    }

    private fun decodeKeySetId(id: String): ByteArray {
        return Base64.decode(id, Base64.NO_WRAP)
    }

    private fun encodeKey(key: UUID): String {
        return key.toString()
    }

    private fun encodeKeySetId(id: ByteArray): String {
        return Base64.encodeToString(id, Base64.NO_WRAP)
    }

    private fun getMediaDrm(): MediaDrm? {
        return try {
            // Any exception while building the MediaDrm gives null; callers then skip license
            // removal but still change the preferences.
            MediaDrm(DrmUtil2.DRM_SCHEME_UUID)
        } catch (ignored: Exception) {
            null
        }
    }

    private fun removeSessionData(key: UUID, mediaDrm: MediaDrm?) {
        // removeOfflineLicense exists only from Android Q, so on older versions, or without a
        // MediaDrm, only the stored entries change.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && mediaDrm != null) {
            val keySetId = getOfflineKeySetId(key)
            if (keySetId != null) {
                mediaDrm.removeOfflineLicense(keySetId)
            }
        }
    }

    fun getOfflineKeySetId(key: UUID): ByteArray? {
        // A key ID with no entry reads back as the default and so returns null.
        val encodedKeySetId = sharedPreferences.getString(encodeKey(key), "")
        return if (encodedKeySetId!!.isEmpty()) {
            null
        } else {
            decodeKeySetId(encodedKeySetId)
        }
    }

    fun getTaskDrmData(taskId: String): Set<UUID> {
        // An unknown task gives an empty set, and the LinkedHashSet keeps the order in which the
        // stored set iterates.
        val encodedKeys = sharedPreferences.getStringSet(taskId, emptySet())
        val decodedKeys: MutableSet<UUID> = LinkedHashSet()
        for (encodedKey in encodedKeys!!) {
            decodedKeys.add(decodeKey(encodedKey))
        }
        return decodedKeys
    }

    fun hasDrmInfo(taskId: String): Boolean {
        // This is true even when the stored set is empty, and it lets removeTaskDrmData return
        // early without creating a MediaDrm.
        return sharedPreferences.contains(taskId)
    }

    fun removeTaskDrmData(taskId: String) {
        if (!hasDrmInfo(taskId)) {
            return
        }
        val editor = sharedPreferences.edit()
        // The MediaDrm is created once for the whole loop and released in finally, even if
        // decoding a key throws.
        val mediaDrm = getMediaDrm()
        try {
            val encodedKeys = sharedPreferences.getStringSet(taskId, HashSet())
            val removedKeySetIds: MutableSet<String> = HashSet()
            for (encodedKey in encodedKeys!!) {
                // removeSessionData reads the key set ID from preferences, which still works because
                // the editor's removals take effect only at apply(). A key set ID shared by several
                // key IDs is removed only once.
                if (removedKeySetIds.add(sharedPreferences.getString(encodedKey, "") ?: "")) {
                    removeSessionData(decodeKey(encodedKey), mediaDrm)
                }
                editor.remove(encodedKey)
            }
            editor.remove(taskId)
            editor.apply()
        } finally {
            mediaDrm?.release()
        }
    }

    fun saveSessions(keyIds: List<UUID>, keySetId: ByteArray, mediaDrm: MediaDrm?) {
        val editor = sharedPreferences.edit()
        val removedKeySetIds: MutableSet<String> = HashSet()
        for (keyId in keyIds) {
            // A key set ID shared by several key IDs is removed only once.
            if (removedKeySetIds.add(sharedPreferences.getString(encodeKey(keyId), "") ?: "")) {
                // This drops the license stored earlier for this key ID before the entry is
                // overwritten; the lookup still sees the old value because putString takes effect
                // only at apply().
                removeSessionData(keyId, mediaDrm)
            }
            editor.putString(encodeKey(keyId), encodeKeySetId(keySetId))
        }
        editor.apply()
    }

    /**
     * This replaces any set already stored for the task, and duplicate key IDs collapse into one
     * entry.
     */
    fun saveTaskDrmData(taskId: String, keyIds: List<UUID>) {
        val encodedKeys: MutableSet<String> = LinkedHashSet()
        for (keyId in keyIds) {
            encodedKeys.add(encodeKey(keyId))
        }
        val editor = sharedPreferences.edit()
        editor.putStringSet(taskId, encodedKeys)
        editor.apply()
    }

    companion object {

        private var instance: DrmOfflineSessionStorage? = null

        @JvmStatic
        fun getInstance(): DrmOfflineSessionStorage? = instance

        @JvmStatic
        fun createInstance(context: Context?) {
            if (context != null && instance == null) {
                instance = DrmOfflineSessionStorage(context)
            }
        }
    }
}
