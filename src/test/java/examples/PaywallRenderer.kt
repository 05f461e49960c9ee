package examples

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import app.compose.PlayerStatus
import app.markdown.MarkdownText
import app.paywall.components.CustomAlertDialog
import app.sku.template.toPaywallAction
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import paywall.ui.LinearGradientBrush
import paywall.ui.parseBackground
import paywall2.BackgroundGradientModifier
import paywall2.SwipeGestureHandler

/**
 * Paywall renderer, the parts that run before the SDK core joins: a page with a CSS-angle
 * gradient background (parsed from its CSS) with a markdown text and its link, that pages forward and back on vertical
 * swipes, and the renderer's alert dialog.
 */
object PaywallRenderer {
    @JvmStatic
    fun run() {
        val page = mutableStateOf(1)
        val view = host {
            val scroll = rememberScrollState()
            // The background as a paywall carries it: a CSS string the renderer's parser turns into a brush
            val gradient = parseBackground("linear-gradient(135deg, #3F51B5 0%, #E91E63 100%)") as LinearGradientBrush
            Box(BackgroundGradientModifier(gradient).applyGradient(Modifier.fillMaxSize())
                .pointerInput(Unit, SwipeGestureHandler(10f, scroll, 1.5f, 2, { page.value++ }, { page.value-- }, 100000f))
                .verticalScroll(scroll)) {
                MarkdownText("**Go Pro**: read the [terms](https://paywall.test/terms), ~~$9.99~~ now $4.99", onLinkClick = { println("link tapped: $it") })
            }
            if (page.value == 2) CustomAlertDialog("Page 2", "Swiped here from page 1", "OK") { page.value = 1 }
        }
        println("page: ${page.value}")
        val markdown = textViews(view).first()
        println("markdown text: ${markdown.text}")
        // The link is a span of the text; a tap on it hands its URL to the paywall's link handler
        (markdown.text as android.text.Spanned).getSpans(0, markdown.text.length, android.text.style.ClickableSpan::class.java)
            .forEach { it.onClick(markdown) }
        // A harmless mistake the parser checks: a gradient with one colour stop draws nothing (transparent)
        println("one-stop gradient -> ${parseBackground("linear-gradient(135deg, #3F51B5 0%)")}")
        drag(view, 0f, 40f)
        println("after a swipe down: page ${page.value}")
        start.Shots.save(view, "paywall-renderer-gradient")
        drag(view, 0f, -40f)
        println("after a swipe up: page ${page.value}")
        // A harmless mistake the gesture checks: a mostly sideways drag turns no page
        drag(view, 40f, 10f)
        println("after a sideways drag: page ${page.value}")
        // The video events the paywall sends for its player's states (none for IDLE and LOADING)
        println("video events: " + PlayerStatus.values().joinToString { "$it -> ${it.toPaywallAction()}" })
    }

    /** Shows the content in a ComponentActivity and returns its Compose view. */
    fun host(content: @Composable () -> Unit): View {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent(content = content)
        idle()
        return activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)
    }

    /** The text views under [view] (a markdown text is one). */
    fun textViews(view: View): List<TextView> = when (view) {
        is TextView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { textViews(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** One touch: down, five moves over (dx, dy), up, a frame apart. */
    fun drag(view: View, dx: Float, dy: Float) {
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
