/*
 * Tests the cache's task list and its notifier on their own, using a minimal CachingTask double
 * and running no download. The list test checks the add and remove events and lookup by id. The
 * notifier test checks its id sequence, the progress notification, and status notifications
 * filtered through a custom builder. The double's start, pause and remove do nothing, and its
 * status is a var the test changes by hand.
 */
package com.valsafen

import android.app.NotificationManager
import android.content.Context
import androidx.core.app.NotificationCompat
import com.valsafen.android.api.cache.CacheNotificationsBuilder
import com.valsafen.android.api.cache.CachingParameters
import com.valsafen.android.api.cache.CachingTask
import com.valsafen.android.api.cache.CachingTaskLicense
import com.valsafen.android.api.cache.CachingTaskStatus
import com.valsafen.android.api.event.EventListener
import com.valsafen.android.api.event.cache.tasklist.CachingTaskListEventTypes
import com.valsafen.android.api.source.SourceDescription
import com.valsafen.android.api.source.TypedSource
import com.valsafen.android.core.player.TimeRanges
import com.valsafen.android.internal.cachingtasks.CachingTaskListImpl
import com.valsafen.android.internal.notifications.CacheNotifierImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The cache's task list and the download notifications of its tasks. */
@RunWith(RobolectricTestRunner::class)
class CacheTasksTest {
    /**
     * Only id, status and percentageCached vary between instances. status is mutable so that one
     * task can be driven through several states.
     */
    private class Task(override val id: String, override var status: CachingTaskStatus, override val percentageCached: Double) : CachingTask {
        override val source = SourceDescription.Builder(TypedSource.Builder("http://127.0.0.1/$id.mp4").build()).build()
        override val parameters = CachingParameters()
        override val error = null
        override val cached = TimeRanges.empty
        override val duration = 10.0
        override val bytes = 100L
        override val bytesCached = 0L
        override val secondsCached = 0.0
        override val progressNotificationId = 700
        override val statusNotificationId = 701
        /**
         * license throws, so any path that asks for a licence fails the test.
         */
        override fun license(): CachingTaskLicense = throw UnsupportedOperationException()
        override fun start() {}
        override fun pause() {}
        override fun remove() {}
    }

    @Test
    fun tasksAreListedOncePerId() {
        val list = CachingTaskListImpl<Task>()
        val events = mutableListOf<String>()
        list.addEventListener(CachingTaskListEventTypes.ADD_TASK, EventListener { events += "add ${it.task.id}" })
        list.addEventListener(CachingTaskListEventTypes.REMOVE_TASK, EventListener { events += "remove ${it.task.id}" })
        val a = Task("a", CachingTaskStatus.IDLE, 0.0)
        list.add(a)
        // A second task with an existing id is not added, so no second add event fires.
        list.add(Task("a", CachingTaskStatus.IDLE, 0.0))
        list.add(Task("b", CachingTaskStatus.IDLE, 0.0))
        list.remove(a)
        // Removing a task that was already removed fires no event.
        list.remove(a)
        // The event order shows both rules: one add per id and one remove per task.
        assertEquals(listOf("add a", "add b", "remove a"), events)
        assertEquals("b", list.getTaskById("b")?.id)
        assertNull(list.getTaskById("a"))
    }

    @Test
    fun notificationsShowProgressAndStatusUnlessTheBuilderDropsThem() {
        val context = RuntimeEnvironment.getApplication()
        val shown = shadowOf(context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        // The builder returns null for IDLE tasks, which drops their status notification, and
        // passes the builder through for any other status.
        val notifier = CacheNotifierImpl(context, object : CacheNotificationsBuilder {
            override fun createStatusNotificationBuilder(task: CachingTask, builder: NotificationCompat.Builder) =
                builder.takeIf { task.status != CachingTaskStatus.IDLE }
        })
        // Successive calls return consecutive ids starting at 556.
        assertEquals(listOf(556, 557), listOf(notifier.generateNotificationId(), notifier.generateNotificationId()))
        val task = Task("a", CachingTaskStatus.LOADING, 0.427)
        notifier.onProgress(task)
        val progress = shown.allNotifications.single()
        // A task 0.427 cached shows 43 in both the text and the progress value: 42.7 becomes 43,
        // so the value is rounded, not truncated.
        assertEquals("43% downloaded", progress.extras.getString(NotificationCompat.EXTRA_TEXT))
        assertEquals(43, progress.extras.getInt(NotificationCompat.EXTRA_PROGRESS))
        notifier.onTaskStatusChange(task)
        task.status = CachingTaskStatus.IDLE
        notifier.onTaskStatusChange(task)
        // After the LOADING and IDLE status changes, the manager still shows exactly one
        // notification.
        assertEquals(1, shown.size())
        task.status = CachingTaskStatus.DONE
        notifier.onTaskStatusChange(task)
        // After DONE, the status notification is posted and the progress one cleared, leaving one
        // notification titled Download finished.
        notifier.clearProgressNotification(task)
        assertEquals("Download finished", shown.allNotifications.single().extras.getString(NotificationCompat.EXTRA_TITLE))
    }
}
