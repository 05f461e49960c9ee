// Stand-in for the stream-tag connector library that com/lorvirel's module calls (in no file of the tree): it watches
// the manifest of the player's source for one tag, the called members only.
package jalvilix

import android.os.Handler
import android.os.Looper
import com.facebook.react.bridge.ReadableMap
import com.lorvirel.JalvilixOptions
import com.lorvirel.ManifestType
import com.valsafen.android.api.event.EventListener
import com.valsafen.android.api.event.player.PlayerEventTypes
import com.valsafen.android.api.event.player.SourceChangeEvent
import com.valsafen.android.api.player.Player
import java.net.HttpURLConnection
import java.net.URL
import kotlin.concurrent.thread

/**
 * Watches the manifest of the player's source (the one it was last given) for one tag: fetches the manifest now, on each source change and,
 * with a target duration, again every that many seconds; tells [tagListener] when the tag's value changes and
 * [manifestErrorListener] when the manifest can't be fetched.
 */
class JalvilixConnector(private val player: Player, private val options: JalvilixOptions) {
    var manifestErrorListener: ManifestErrorListenerBase? = null
    var tagListener: TagListenerBase? = null
        set(value) {
            field = value
            lastValue = null
            fetch()
        }

    private val main = Handler(Looper.getMainLooper())
    private var lastValue: String? = null
    private var url = player.source?.sources?.firstOrNull()?.src
    private var destroyed = false
    private val onSourceChange = EventListener<SourceChangeEvent> {
        url = it.source?.sources?.firstOrNull()?.src
        fetch()
    }
    private val refresh = Runnable { fetch() }

    init {
        player.addEventListener(PlayerEventTypes.SOURCECHANGE, onSourceChange)
        fetch()
    }

    fun destroy() {
        destroyed = true
        player.removeEventListener(PlayerEventTypes.SOURCECHANGE, onSourceChange)
        main.removeCallbacks(refresh)
    }

    private fun fetch() {
        main.removeCallbacks(refresh)
        val url = url ?: return
        val listener = tagListener
        thread {
            val answer = runCatching {
                val connection = URL(url).openConnection() as HttpURLConnection
                val code = connection.responseCode
                if (code >= 400) Triple(code, connection.responseMessage, null)
                else Triple(code, null, connection.inputStream.bufferedReader().readText())
            }.getOrElse { Triple(0, it.message, null) }
            main.post {
                if (destroyed) return@post
                val manifest = answer.third
                if (manifest == null) {
                    if (options.debug) android.util.Log.d("JalvilixConnector", "$url unavailable (${answer.first})")
                    manifestErrorListener?.onManifestUnavailable(url, answer.first, answer.second)
                } else if (listener != null && listener === tagListener) {
                    val value = listener.valueIn(manifest)
                    if (value != lastValue) {
                        lastValue = value
                        listener.onTagChanged(value)
                    }
                }
                options.targetDuration?.let { main.postDelayed(refresh, (it * 1000).toLong()) }
            }
        }
    }
}

/** Listens for one tag of an HLS playlist (`#NAME:value`) or a DASH manifest (`<NAME …>value</NAME>`). */
abstract class TagListenerBase(val tagName: String, val manifestType: ManifestType) {
    abstract fun onTagChanged(value: String?)

    fun valueIn(manifest: String): String? = when (manifestType) {
        ManifestType.HLS -> manifest.lineSequence().lastOrNull { it.startsWith("#$tagName:") }?.substringAfter(':')?.trim()
        ManifestType.DASH -> Regex("<${Regex.escape(tagName)}\\b[^>]*>([^<]*)</").findAll(manifest).lastOrNull()?.groupValues?.get(1)?.trim()
    }
}

interface ManifestErrorListenerBase {
    fun onManifestUnavailable(url: String, statusCode: Int, reason: String?)
}

/** The cue editor's settings as JavaScript gave them. */
class CueEditor(val settings: Map<String, Any?>)

object CueEditorParser {
    fun parse(map: ReadableMap?): CueEditor? = map?.let { CueEditor(it.toHashMap()) }
}
