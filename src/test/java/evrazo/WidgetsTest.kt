package evrazo

import android.app.Application
import androidx.compose.runtime.AbstractApplier
import androidx.compose.runtime.BroadcastFrameClock
import androidx.compose.runtime.Composition
import androidx.compose.runtime.Recomposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.Snapshot
import com.evrazo.media.fan_engagement_widgets.composable.usePreviousValue
import examples.BettingWidgets
import com.evrazo.media.fan_engagement_widgets.utils.parseDateTime
import com.evrazo.media.fan_engagement_widgets.widgets.mainlines.MainlinesWidgetFragment
import java.io.File
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.widgets.FeedServer

/**
 * The qualifiers give a screen of 411 by 891 dp, and a plain Application replaces the app's own.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w411dp-h891dp")
class WidgetsTest {
    @Test
    fun mainlinesWidgetPollsTheFeedRendersAndEmitsTheSelectionLink() {
        val feed = FeedServer(File("stubs/widgets/feed"))
        feed.start()
        try {
            // Listening starts before the fragment is hosted so that an early has-data event is
            // not missed.
            val events = BettingWidgets.listen("mainLines")
            val view = BettingWidgets.host(MainlinesWidgetFragment().setProductName("test").setRoutingKey("mainLines"))
            BettingWidgets.waitFor { events.isNotEmpty() }
            assertEquals(listOf("has-data=true"), events)
            // single() also asserts that exactly one feed request was made by this point.
            assertTrue(feed.requests.single().startsWith("/widget-data/mainlineswidget?productName=test&themeMode=light"))
            assertTrue(BettingWidgets.texts(view).containsAll(listOf("Lakeshore @ Riverton", "-3.5", "+140")))
            BettingWidgets.click(view, "MARKET_SELECTION_TAG")
            // The click is the second event recorded, after has-data.
            assertEquals("click Home -110 https://sportsbook.example/betslip?fixture=fx-3001&market=spread&outcome=home", events[1])
        } finally {
            feed.stop()
        }
    }

    @Test
    fun startTimeInUtcZuluReadsAsItsOffsetForm() {
        assertEquals(parseDateTime("2026-09-13T17:00:00+00:00", "UTC"), parseDateTime("2026-09-13T17:00:00Z", "UTC"))
    }

    @Test
    fun previousValueIsTheOneOfTheCompositionBefore() = runBlocking {
        val clock = BroadcastFrameClock()
        // Frames reach this recomposer only when the clock's sendFrame is called, so the test
        // controls each recomposition.
        val recomposer = Recomposer(coroutineContext + clock)
        launch(clock) { recomposer.runRecomposeAndApplyChanges() }
        // Yielding lets the recompose loop start before the composition is created.
        yield()
        // The content emits no nodes, so each tree operation can do nothing.
        val nodes = object : AbstractApplier<Unit>(Unit) {
            override fun insertTopDown(index: Int, instance: Unit) {}
            override fun insertBottomUp(index: Int, instance: Unit) {}
            override fun remove(index: Int, count: Int) {}
            override fun move(from: Int, to: Int, count: Int) {}
            override fun onClear() {}
        }
        val price = mutableStateOf(1.5f)
        val seen = mutableListOf<String>()
        val composition = Composition(nodes, recomposer)
        composition.setContent { val now = price.value; seen.add("$now after ${usePreviousValue(now)}") }
        price.value = 2.0f
        // Each round reports the state write, lets the recomposer see it, sends a frame, and lets
        // the recomposition run. Extra rounds would expose any further recompositions, which the
        // exact two-entry list forbids.
        repeat(3) {
            Snapshot.sendApplyNotifications()
            yield()
            clock.sendFrame(0L)
            yield()
        }
        composition.dispose()
        recomposer.cancel()
        assertEquals(listOf("1.5 after 1.5", "2.0 after 1.5"), seen)
    }
}
