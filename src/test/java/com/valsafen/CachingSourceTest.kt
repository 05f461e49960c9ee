/*
 * Tests caching against a real HTTP server on loopback that serves a 48,000-byte clip. A task from
 * the shared global cache downloads the clip through CacheService. A cached data source reads from
 * an offset. A task started without the data-sync foreground-service permission fails, yet its
 * record stays in persistent storage until removed. Storage and downloads run on other threads, so
 * the tests pump the main looper with until, which gives up silently after its rounds and leaves
 * the assertions to fail.
 */
package com.valsafen

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Looper
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.FileDataSource
import com.sun.net.httpserver.HttpServer
import com.valsafen.android.api.ValsaFenGlobal
import com.valsafen.android.api.cache.Cache
import com.valsafen.android.api.cache.CacheStatus
import com.valsafen.android.api.cache.CachingParameters
import com.valsafen.android.api.cache.CachingTaskStatus
import com.valsafen.android.api.error.ErrorCode
import com.valsafen.android.api.event.EventListener
import com.valsafen.android.api.event.cache.task.CachingTaskEventTypes
import com.valsafen.android.api.source.SourceDescription
import com.valsafen.android.api.source.TypedSource
import com.valsafen.android.core.cache.PersistentStorage
import com.valsafen.android.internal.cache.CacheImpl
import com.valsafen.android.internal.cache.CacheService
import com.valsafen.android.internal.cache.CachingTaskImpl
import com.valsafen.android.internal.cache.datasource.CachingDataSource
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.net.InetSocketAddress
import java.nio.ByteBuffer
import java.time.Duration

/** A source cached from a loopback server through the global object's cache, its task and the caching service. */
@RunWith(RobolectricTestRunner::class)
class CachingSourceTest {
    /**
     * The bytes cycle through 0 to 250, so a read from a nearby wrong offset fails the comparison.
     */
    private val clip = ByteArray(48_000) { (it % 251).toByte() }
    /**
     * Port 0 lets the system pick a free port, which task() reads back from server.address.port.
     * Each request to /clip.mp4 gets the whole clip with its exact length.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/clip.mp4") { ex ->
            ex.sendResponseHeaders(200, clip.size.toLong())
            ex.responseBody.use { it.write(clip) }
        }
        start()
    }
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The property is lazy, so the shared global instance is only created by tests that touch it.
     */
    private val cache by lazy { ValsaFenGlobal.getSharedInstance(app).cache }

    @After
    fun stop() = server.stop(0)

    /**
     * createTask also registers the task with the given cache. The cast is needed because
     * runService takes a CachingTaskImpl.
     */
    private fun task(cache: Cache = this.cache): CachingTaskImpl {
        val source = SourceDescription.Builder(TypedSource.Builder("http://127.0.0.1:${server.address.port}/clip.mp4").build()).build()
        return cache.createTask(source, CachingParameters()) as CachingTaskImpl
    }

    /** Runs the caching service's command the task sent, then the main looper until the task leaves LOADING. */
    private fun runService(task: CachingTaskImpl) {
        // Starting the task asks for CacheService, but Robolectric only records that intent. The
        // service is therefore built from the intent and its command run by hand.
        Robolectric.buildService(CacheService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1)
        // DONE and ERROR both end the wait, and the caller checks which one it got.
        until { task.status == CachingTaskStatus.DONE || task.status == CachingTaskStatus.ERROR }
    }

    /** Runs the main looper (the storage and downloads work on other threads) until the condition holds. */
    private fun until(condition: () -> Boolean) {
        // Runs up to 200 rounds, each a 20 ms sleep plus 100 ms of main-looper time. If the
        // condition never holds, the loop simply ends without an error.
        repeat(200) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (condition()) return
        }
    }

    @Test
    fun sourceIsCachedFromTheServer() {
        // Grants the data-sync permission and marks the active network validated before start. The
        // third test shows start failing without the permission.
        shadowOf(app).grantPermissions("android.permission.FOREGROUND_SERVICE_DATA_SYNC")
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        })
        val task = task()
        val states = mutableListOf<CachingTaskStatus>()
        task.addEventListener(CachingTaskEventTypes.CACHING_TASK_STATE_CHANGE, EventListener { states += it.status })
        // The task is listed in the cache under its id before it starts.
        assertEquals(task, cache.tasks.getTaskById(task.id))
        task.start()
        runService(task)
        // distinct collapses repeated state events, leaving LOADING then DONE.
        assertEquals(listOf(CachingTaskStatus.LOADING, CachingTaskStatus.DONE), states.distinct())
        assertEquals(clip.size.toLong(), task.bytesCached)
        // percentageCached is a fraction, so 1.0 means all 48,000 bytes are cached.
        assertEquals(1.0, task.percentageCached, 0.0)
        assertNull(task.error)
    }

    @Test
    fun aCachedEntryOpenedAtAPositionIsReadFromThatPosition() {
        // CachedDataSource is an inner class, so it is created through a CachingDataSource over
        // persistent storage and a file source.
        val source = CachingDataSource(PersistentStorage(app), FileDataSource()).CachedDataSource()
        source.setCachedData(CachingDataSource.CachedData(Uri.EMPTY, ByteBuffer.wrap(clip)))
        // Opening at position 1000 of the 48,000 cached bytes returns the remaining length,
        // 47,000.
        assertEquals(clip.size - 1000L, source.open(DataSpec.Builder().setUri(Uri.EMPTY).setPosition(1000).build()))
        val read = ByteArray(4)
        assertEquals(4, source.read(read, 0, 4))
        // The four bytes read are those at offsets 1000 to 1003, not the start of the buffer.
        assertArrayEquals(clip.copyOfRange(1000, 1004), read)
    }

    @Test
    fun startWithoutTheDataSyncPermissionFailsAndTasksAreKeptUntilRemoved() {
        // A cache of this test's application (the global one keeps the first test's).
        val cache = CacheImpl(app)
        val task = task(cache)
        val errors = mutableListOf<ErrorCode>()
        task.addEventListener(CachingTaskEventTypes.CACHING_TASK_ERROR, EventListener { errors += it.error.errorCode })
        task.start()
        // The error arrives synchronously: when start returns, the event is recorded, the status
        // is ERROR and no service has been started.
        assertEquals(listOf(ErrorCode.CACHE_SOURCE_ERROR), errors)
        assertEquals(CachingTaskStatus.ERROR, task.status)
        assertNull(shadowOf(app).nextStartedService)
        // The pause gives the storage thread time to persist the task before a new CacheImpl loads
        // it.
        Thread.sleep(200)
        val restored = CacheImpl(app).also { c -> until { c.status == CacheStatus.INITIALISED } }
        // A fresh cache restores the task from storage, and once it is INITIALISED the same id
        // maps to the same source URL.
        assertEquals(CacheStatus.INITIALISED to task.source.sources[0].src, restored.status to restored.tasks.getTaskById(task.id)?.source?.sources?.get(0)?.src)
        task.remove()
        // remove takes the task out of its cache's list at once.
        assertNull(cache.tasks.getTaskById(task.id))
        Thread.sleep(200)
        // After removal and another pause, a fresh cache no longer restores the task.
        assertNull(CacheImpl(app).also { c -> until { c.status == CacheStatus.INITIALISED } }.tasks.getTaskById(task.id))
    }
}
