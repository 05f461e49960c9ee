package paywall

import android.app.Application
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import paywall2.SwipeGestureHandler

/** Job 3: a vertical swipe on a page that can't scroll moves to the next or previous page, once a touch. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SwipePagesTest {
    @Test
    fun swipeDownGoesNextUpGoesBackAndASidewaysDragDoesNothing() {
        val pages = mutableListOf<String>()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            val scroll = rememberScrollState()
            Box(Modifier.fillMaxSize()
                .pointerInput(Unit, SwipeGestureHandler(10f, scroll, 1.5f, 2, { pages.add("next") }, { pages.add("previous") }, 100000f))
                .verticalScroll(scroll))
        }
        idle()
        val view = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)
        drag(view, 0f, 40f)
        assertEquals(listOf("next"), pages)
        drag(view, 0f, -40f)
        assertEquals(listOf("next", "previous"), pages)
        drag(view, 40f, 10f)
        assertEquals(listOf("next", "previous"), pages)
    }

    private fun drag(view: View, dx: Float, dy: Float) {
        val down = SystemClock.uptimeMillis()
        fun send(action: Int, step: Int) {
            val event = MotionEvent.obtain(down, down + step * 16L, action, 100f + dx * step / 5, 300f + dy * step / 5, 0)
            view.dispatchTouchEvent(event)
            event.recycle()
            idle()
        }
        send(MotionEvent.ACTION_DOWN, 0)
        for (step in 1..5) send(MotionEvent.ACTION_MOVE, step)
        send(MotionEvent.ACTION_UP, 5)
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
}
