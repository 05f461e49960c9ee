/*
 * Downloads each custom font into a "cached_fonts" folder under the app's files directory, reusing
 * a file that already has the same name, then loads it as a Typeface and stores it with its
 * FontKey in NamiState.pendingEvents under the font's a value. The whole loop runs while holding
 * NamiState.lock. A font that fails to download or load is reported through q_2.a and skipped, so
 * the rest still run. NamiState.initialized is completed with true whether caching succeeds or
 * fails.
 */
package app.impressions

import android.graphics.Typeface
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.mirivan.Nami
import com.mirivan.api.model.CustomFont
import com.mirivan.internal.q_2
import fonts.FontKey
import fonts.FontKeyFactory
import java.io.File
import java.io.InputStream
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.sync.withLock

internal object CustomFontCacher {

    suspend fun cacheFonts(customFonts: List<CustomFont>) {
        try {
            val directory = File(Nami.refs.context.filesDir, "cached_fonts")
            if (!directory.exists()) {
                directory.mkdirs()
            }
            NamiState.lock.withLock {
                customFonts.forEach {
                    // Example: a = "title" and a URL ending in ".ttf" gives "title-<hash of
                    // URL>.ttf", and any other ending gets ".otf"; a changed URL gives a new name,
                    // so the old file is not reused.
                    val fileName = "${it.a}-${it.d.hashCode()}${if (it.d.endsWith(".ttf")) ".ttf" else ".otf"}"
                    val file = File(directory, fileName)
                    var message: String? = null
                    // An existing file counts as cached and is not downloaded again or checked for
                    // size.
                    if (!file.exists()) {
                        var connection: HttpURLConnection? = null
                        try {
                            // The cast holds only for http or https URLs; any other scheme throws,
                            // and the catch below handles it.
                            connection = FirebasePerfUrlConnection.instrument(URL(it.d).openConnection()) as HttpURLConnection
                            connection.connect()
                            // This is -1 when the server sends no Content-Length, and then the
                            // size check below is skipped.
                            val expectedLength = connection.contentLength
                            val inputStream: InputStream = connection.inputStream
                            inputStream.use {
                                val outputStream: OutputStream = file.outputStream()
                                outputStream.use { inputStream.copyTo(outputStream) }
                            }
                            // An incomplete download is discarded instead of being cached
                            if (expectedLength != -1 && file.length() != expectedLength.toLong()) {
                                q_2.a("Downloaded file size does not match Content-Length header! File: $file")
                                file.delete()
                                // Moves on to the next font without building a typeface.
                                return@forEach
                            }
                        } catch (exception: Exception) {
                            // Removes any partial file so a later call downloads it again instead
                            // of treating it as cached.
                            file.delete()
                            message = "Font caching failed exceptionally when downloading font: ${exception.message}"
                        } finally {
                            connection?.disconnect()
                        }
                    }
                    if (message == null) {
                        if (!file.exists()) {
                            return@forEach
                        }
                        try {
                            val font = Typeface.createFromFile(file)
                            val fontKey: FontKey = FontKeyFactory.create(font)
                            // A later font with the same a value replaces the earlier entry.
                            NamiState.pendingEvents[it.a] = Pair(fontKey, font)
                        } catch (exception: Exception) {
                            message = "Font caching failed exceptionally when creating typeface: ${exception.message}"
                        }
                    }
                    message?.let { text ->
                        q_2.a(text)
                    }
                }
                q_2.a("Font caching completed successfully! Cached fonts: ${NamiState.pendingEvents.keys}")
                NamiState.initialized.complete(true)
            }
        } catch (exception: Exception) {
            NamiState.initialized.complete(true)
            q_2.a("Font caching failed exceptionally: ${exception.message}")
        } finally {
            // Runs even on cancellation or a failure to create the folder, so callers waiting on
            // initialized are not left blocked.
            NamiState.initialized.complete(true)
        }
    }
}
