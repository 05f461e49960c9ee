/*
 * Records three impressions through ImpressionRecorder into an in-memory NamiDatabase and reads
 * them back through its DAOs.
 */
package com.mirivan

import androidx.room.Room
import org.robolectric.RuntimeEnvironment
import app.impressions.ImpressionEntity
import app.impressions.ImpressionRecorder
import com.mirivan.store.NamiDatabase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Engagement storage: core actions recorded into the SDK's Room database, each numbered within its metric and labels. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class EngagementStoreTest {
    @Test
    fun impressionsAreStoredWithTheirVolumePerMetricAndLabels() = runBlocking {
        // The database lives in memory, so nothing outlives the test. Main-thread queries are
        // allowed because the test queries from its own thread.
        val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), NamiDatabase::class.java)
            .allowMainThreadQueries().build()
        ImpressionRecorder.record(db, ImpressionEntity(100, "paywall_view", "[\"home\"]", "Home", 0))
        ImpressionRecorder.record(db, ImpressionEntity(200, "paywall_view", "[\"home\"]", "Home", 0))
        ImpressionRecorder.record(db, ImpressionEntity(300, "paywall_view", "[\"draft\"]", "Draft", 0))
        val stored = db.campaignDao().getAll()
        // The two home rows are numbered 1 and 2, and the draft row starts again at 1, so
        // numbering runs per metric and labels pair.
        assertEquals(listOf(1L, 2L, 1L), stored.map { it.sequenceNumber })
        // The 0 passed as each id is replaced by 1, 2 and 3 in insert order.
        assertEquals(listOf(1, 2, 3), stored.map { it.id })
        assertEquals(2L, db.paywallDao().findVolume("paywall_view", "[\"home\"]")!!.volume)
        // Labels that were never recorded give null rather than a zero volume.
        assertNull(db.paywallDao().findVolume("paywall_view", "[\"none\"]"))
        db.close()
    }
}
