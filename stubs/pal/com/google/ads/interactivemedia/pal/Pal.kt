// Stand-in for Google's Programmatic Access Library (PAL, com.google.ads.interactivemedia.pal; refused
// here): a plain ad-nonce service. NonceLoader makes a NonceManager for a NonceRequest; its nonce encodes the
// request's settings and the consent (URL-safe Base64 of "key=value&..." plus a random part), and the
// playback and click signals it is sent are kept in order in NonceManager.signals.
package com.google.ads.interactivemedia.pal

import android.content.Context
import android.util.Base64
import android.view.MotionEvent
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.security.SecureRandom

class ConsentSettings private constructor(val allowStorage: Boolean, val directedForChildOrUnknownAge: Boolean) {
    class Builder internal constructor() {
        private var allowStorage = false
        private var directedForChildOrUnknownAge = false
        fun allowStorage(value: Boolean) = apply { allowStorage = value }
        fun directedForChildOrUnknownAge(value: Boolean) = apply { directedForChildOrUnknownAge = value }
        fun build() = ConsentSettings(allowStorage, directedForChildOrUnknownAge)
    }

    companion object {
        @JvmStatic fun builder() = Builder()
    }
}

class NonceRequest private constructor(val settings: Map<String, Any?>) {
    class Builder internal constructor() {
        private val settings = LinkedHashMap<String, Any?>()
        private fun set(key: String, value: Any?) = apply { settings[key] = value }
        fun continuousPlayback(value: Boolean) = set("continuousPlayback", value)
        fun descriptionURL(value: String) = set("descriptionURL", value)
        fun iconsSupported(value: Boolean) = set("iconsSupported", value)
        fun nonceLengthLimit(value: Int?) = set("nonceLengthLimit", value)
        fun omidVersion(value: String) = set("omidVersion", value)
        fun omidPartnerName(value: String) = set("omidPartnerName", value)
        fun omidPartnerVersion(value: String) = set("omidPartnerVersion", value)
        fun playerType(value: String) = set("playerType", value)
        fun playerVersion(value: String) = set("playerVersion", value)
        fun ppid(value: String) = set("ppid", value)
        fun sessionId(value: String) = set("sessionId", value)
        fun videoPlayerHeight(value: Int) = set("videoPlayerHeight", value)
        fun videoPlayerWidth(value: Int) = set("videoPlayerWidth", value)
        fun willAdAutoPlay(value: Boolean) = set("willAdAutoPlay", value)
        fun willAdPlayMuted(value: Boolean) = set("willAdPlayMuted", value)
        fun supportedApiFrameworks(value: Set<Int>) = set("supportedApiFrameworks", value.sorted().joinToString(","))
        fun build() = NonceRequest(LinkedHashMap(settings))
    }

    companion object {
        @JvmStatic fun builder() = Builder()
    }
}

class NonceManager internal constructor(val nonce: String) {
    private val sent = ArrayList<String>()

    /** The signals sent so far, in order ("playbackStart", "playbackEnd", "adClick", "adTouch"). */
    val signals: List<String> get() = synchronized(sent) { sent.toList() }

    private fun signal(name: String) = synchronized(sent) { sent.add(name) }

    /**
     * In this stub these calls only append a name to signals and report nothing, unlike PAL, which
     * feeds them into its ad signals; sendAdTouch also ignores its MotionEvent.
     */
    fun sendPlaybackStart() = signal("playbackStart")
    fun sendPlaybackEnd() = signal("playbackEnd")
    fun sendAdClick() = signal("adClick")
    fun sendAdTouch(event: MotionEvent) = signal("adTouch")
}

class NonceLoader(private val context: Context, private val consentSettings: ConsentSettings) {
    private val random = SecureRandom()

    /** A nonce longer than the request's nonceLengthLimit fails the task. */
    fun loadNonceManager(request: NonceRequest): Task<NonceManager> {
        val fields = request.settings + mapOf(
            "allowStorage" to consentSettings.allowStorage,
            "directedForChildOrUnknownAge" to consentSettings.directedForChildOrUnknownAge,
            "salt" to random.nextLong().toULong().toString(16)
        )
        val plain = fields.entries.joinToString("&") { "${it.key}=${it.value ?: ""}" }
        // The nonce here is Base64 of the request settings, consent and a random salt, so anyone
        // can read it back, unlike PAL, whose nonce is an opaque string.
        val nonce = Base64.encodeToString(plain.toByteArray(), Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
        val limit = request.settings["nonceLengthLimit"] as Int?
        if (limit != null && nonce.length > limit) {
            return Tasks.forException(IllegalArgumentException("Nonce length ${nonce.length} is over the limit $limit"))
        }
        return Tasks.forResult(NonceManager(nonce))
    }

    /**
     * Does nothing in this stub, unlike PAL, where it frees the loader's resources.
     */
    fun release() {}
}
