/*
 * Serves media reads from stored data when it is present and from the upstream source otherwise.
 * Each open looks things up in a set order: stored manifests, then stored segments, then stored
 * progressive file paths. The first hit picks the source, and with no hit the upstream source is
 * opened. The chosen source is remembered so that later read, getUri, getResponseHeaders and close
 * calls go to it, which means open must come first. Stored bytes are served through the inner
 * in-memory source and file paths through a FileDataSource.
 */
package com.valsafen.android.internal.cache.datasource

import android.net.Uri
import androidx.media3.common.C
import androidx.media3.datasource.BaseDataSource
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DataSourceException
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.FileDataSource
import androidx.media3.datasource.TransferListener
import com.valsafen.android.core.cache.PersistentStorage
import kotlinx.coroutines.runBlocking
import java.nio.ByteBuffer

internal class CachingDataSource(private val storage: PersistentStorage, private val upstreamDataSource: DataSource) : DataSource {

    /**
     * Gives each created source its own upstream instance while all of them share the one storage.
     */
    class CachingDataSourceFactory(private val storage: PersistentStorage, private val upstreamDataSourceFactory: DataSource.Factory) : DataSource.Factory {

        override fun createDataSource(): CachingDataSource {
            val upstreamDataSource = upstreamDataSourceFactory.createDataSource()
            return CachingDataSource(storage, upstreamDataSource)
        }
    }

    /**
     * Reads from a buffer that the outer open sets. The buffer's own position tracks the read
     * offset, so reads continue where the last one stopped.
     */
    inner class CachedDataSource : BaseDataSource(
        /* isNetwork = */ false
    ) {

        private var cachedData: CachedData? = null

        /**
         * Length -1 means read up to the buffer's limit. With a limit of 1000 and position 200 the
         * result is 800, while position 1200 gives -200 and is rejected before the buffer is
         * repositioned.
         */
        override fun open(dataSpec: DataSpec): Long {
            val currentCachedData = cachedData
                ?: throw IllegalStateException("Required value was null.")

            transferInitializing(dataSpec)

            val length = if (dataSpec.length == -1L) {
                currentCachedData.data.limit() - dataSpec.position
            } else {
                dataSpec.length
            }

            if (length < 0) {
                throw DataSourceException(DataSourceException.POSITION_OUT_OF_RANGE)
            }

            currentCachedData.data.position(dataSpec.position.toInt())

            transferStarted(dataSpec)

            return length
        }

        override fun read(buffer: ByteArray, offset: Int, readLength: Int): Int {
            val currentCachedData = cachedData
                ?: throw IllegalStateException("Required value was null.")

            if (readLength == 0) {
                return 0
            }

            if (!currentCachedData.data.hasRemaining()) {
                return C.RESULT_END_OF_INPUT
            }

            // Copies at most what remains, so a request for 4096 bytes with 100 left returns 100,
            // and the next call reports end of input.
            val bytesRead = readLength.coerceAtMost(currentCachedData.data.remaining())
            currentCachedData.data.get(buffer, offset, bytesRead)
            bytesTransferred(bytesRead)

            return bytesRead
        }

        override fun getUri(): Uri? {
            val currentCachedData = cachedData

            return currentCachedData?.uri
        }

        override fun getResponseHeaders(): Map<String, MutableList<String>> {
            return emptyMap()
        }

        /**
         * Clears the buffer so the next open needs fresh data, and reports transfer end only when
         * data was set, so a second close does nothing.
         */
        override fun close() {
            val currentCachedData = cachedData

            if (currentCachedData != null) {
                cachedData = null
                transferEnded()
            }
        }

        fun getCachedData(): CachedData? {
            return cachedData
        }

        fun setCachedData(cachedData: CachedData?) {
            this.cachedData = cachedData
        }
    }

    class CachedData(val uri: Uri, val data: ByteBuffer)

    /**
     * Starts as upstream so the delegating calls have a target even before any open.
     */
    private var currentDataSource = upstreamDataSource

    private val cacheDataSource = CachedDataSource()

    private val fileDataSource = FileDataSource()

    override fun open(dataSpec: DataSpec): Long {
        // runBlocking holds the calling thread until the storage lookup returns.
        val manifestEntry = runBlocking {
            storage.manifests.getEntryWithKey(createManifestEntryKey(dataSpec))
        }
        if (manifestEntry != null) {
            // The reported URI is the stored response URL rather than the requested one.
            cacheDataSource.setCachedData(
                CachedData(
                    uri = Uri.parse(manifestEntry.responseURL),
                    data = ByteBuffer.wrap(manifestEntry.data.toByteArray())
                )
            )
            currentDataSource = cacheDataSource
            return cacheDataSource.open(dataSpec)
        }

        val segmentEntry = runBlocking {
            storage.segments.getEntryWithKey(createSegmentEntryKey(dataSpec))
        }
        if (segmentEntry != null) {
            // asReadOnlyBuffer gives a view with its own position, so reading neither moves the
            // stored buffer's position nor permits writes to its bytes.
            cacheDataSource.setCachedData(
                CachedData(
                    uri = dataSpec.uri,
                    data = segmentEntry.data.asReadOnlyBuffer()
                )
            )
            currentDataSource = cacheDataSource
            return cacheDataSource.open(dataSpec)
        }

        // Progressive entries are looked up by the plain URI string, and a hit reopens the same
        // spec against a file: URI built from the stored path.
        val path = runBlocking {
            storage.progressives.getPathWithKey(dataSpec.uri.toString())
        }
        if (path != null) {
            val uri = Uri.Builder().let {
                it.scheme("file")
                it.path(path)
                it
            }.build()
            currentDataSource = fileDataSource
            return fileDataSource.open(dataSpec.withUri(uri))
        }

        currentDataSource = upstreamDataSource
        return upstreamDataSource.open(dataSpec)
    }

    override fun read(buffer: ByteArray, offset: Int, readLength: Int): Int {
        return currentDataSource.read(buffer, offset, readLength)
    }

    override fun getUri(): Uri? {
        return currentDataSource.uri
    }

    override fun getResponseHeaders(): Map<String, MutableList<String>> {
        return currentDataSource.responseHeaders
    }

    /**
     * Registered with all three sources because any one of them may serve a given open.
     */
    override fun addTransferListener(transferListener: TransferListener) {
        cacheDataSource.addTransferListener(transferListener)
        fileDataSource.addTransferListener(transferListener)
        upstreamDataSource.addTransferListener(transferListener)
    }

    override fun close() {
        currentDataSource.close()
    }
}
