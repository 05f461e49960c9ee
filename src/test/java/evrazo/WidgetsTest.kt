package evrazo

import android.app.Application
import examples.BettingWidgets
import com.evrazo.media.fan_engagement_widgets.utils.parseDateTime
import com.evrazo.media.fan_engagement_widgets.widgets.mainlines.MainlinesWidgetFragment
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.widgets.FeedServer

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w411dp-h891dp")
class WidgetsTest {
    @Test
    fun mainlinesWidgetPollsTheFeedRendersAndEmitsTheSelectionLink() {
        val feed = FeedServer(File("stubs/widgets/feed"))
        feed.start()
        try {
            val events = BettingWidgets.listen("mainLines")
            val view = BettingWidgets.host(MainlinesWidgetFragment().setProductName("test").setRoutingKey("mainLines"))
            BettingWidgets.waitFor { events.isNotEmpty() }
            assertEquals(listOf("has-data=true"), events)
            assertTrue(feed.requests.single().startsWith("/widget-data/mainlineswidget?productName=test&themeMode=light"))
            assertTrue(BettingWidgets.texts(view).containsAll(listOf("Lakeshore @ Riverton", "-3.5", "+140")))
            BettingWidgets.click(view, "MARKET_SELECTION_TAG")
            assertEquals("click Home -110 https://sportsbook.example/betslip?fixture=fx-3001&market=spread&outcome=home", events[1])
        } finally {
            feed.stop()
        }
    }

    @Test
    fun startTimeInUtcZuluReadsAsItsOffsetForm() {
        assertEquals(parseDateTime("2026-09-13T17:00:00+00:00", "UTC"), parseDateTime("2026-09-13T17:00:00Z", "UTC"))
    }
}
