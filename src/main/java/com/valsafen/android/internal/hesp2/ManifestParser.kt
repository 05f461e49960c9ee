/*
 * Decodes a manifest from the response body as JSON, ignoring unknown keys, then records its base
 * URL and links each presentation and its audio and video back to their parents.
 */
package com.valsafen.android.internal.hesp2

import android.net.Uri
import java.io.InputStream
import androidx.media3.exoplayer.upstream.ParsingLoadable
import kotlinx.serialization.json.Json

internal class ManifestParser() : ParsingLoadable.Parser<HespManifest> {

    private val json = Json {
        ignoreUnknownKeys = true
    }

    override fun parse(uri: Uri, inputStream: InputStream): HespManifest {
        val inputStreamString = inputStream.bufferedReader().readText()
        val decodedManifest: HespManifest = json.decodeFromString(inputStreamString)
        // Appends a literal ../ segment without normalizing the path.
        decodedManifest.manifestUrl = uri.buildUpon().appendEncodedPath("../").build()
        decodedManifest.presentations.forEach {
            it.parent = decodedManifest
            HespParentLinker.link(it.audio, it)
            HespParentLinker.link(it.video, it)
        }
        return decodedManifest
    }

}
