/*
 * Hosts a full-size Box whose pointer input runs SwipeGestureHandler and records which page
 * callback fires for each drag. The Box has no content, so its scroll state can't move and
 * vertical drags reach the handler.
 */
package paywall

import android.app.Application
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import examples.PaywallRenderer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import paywall2.SwipeGestureHandler

/** A vertical swipe on a page that can't scroll moves to the next or previous page, once a touch. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SwipePagesTest {
    @Test
    fun swipeDownGoesNextUpGoesBackAndASidewaysDragDoesNothing() {
        val pages = mutableListOf<String>()
        val view = PaywallRenderer.host {
            val scroll = rememberScrollState()
            Box(Modifier.fillMaxSize()
                .pointerInput(Unit, SwipeGestureHandler(10f, scroll, 1.5f, 2, { pages.add("next") }, { pages.add("previous") }, 100000f))
                .verticalScroll(scroll))
        }
        // A 40-pixel downward drag must call the next callback exactly once.
        PaywallRenderer.drag(view, 0f, 40f)
        assertEquals(listOf("next"), pages)
        // The same distance upward calls the previous callback, and the list keeps the earlier
        // entry in front of it.
        PaywallRenderer.drag(view, 0f, -40f)
        assertEquals(listOf("next", "previous"), pages)
        // The movement here is mostly sideways, 40 across against 10 down, so neither callback may
        // run.
        PaywallRenderer.drag(view, 40f, 10f)
        assertEquals(listOf("next", "previous"), pages)
    }
}
