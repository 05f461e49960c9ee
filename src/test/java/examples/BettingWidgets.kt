/*
 * Holds a Robolectric helper that hosts widget fragments in a FragmentActivity, records MessageBus
 * events per routing key, and drives the main looper until a condition holds. It reads the Compose
 * semantics tree to collect texts and to tap nodes by test tag. Callers listen first, then host,
 * wait for events, and finally read or tap the view. run chains these steps for four widgets plus
 * an empty product name, printing what it sees.
 */
package examples

import android.os.Looper
import android.view.View
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.FragmentActivity
import com.evrazo.media.fan_engagement_widgets.widgets.WidgetFragment
import com.evrazo.media.fan_engagement_widgets.widgets.mainlines.MainlinesWidgetFragment
import com.evrazo.media.fan_engagement_widgets.widgets.oddsComparison.OddsComparisonWidgetFragment
import com.evrazo.media.fan_engagement_widgets.widgets.predictedscore.PredictedScoreWidgetFragment
import com.evrazo.media.fan_engagement_widgets.widgets.winprobability.components.WinProbabilityWidgetFragment
import com.evrazo.media.shared.models.Selection
import com.evrazo.media.shared.models.services.EventBody
import com.evrazo.media.shared.services.MessageBus
import java.io.File
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import stubs.widgets.FeedServer

/**
 * Betting widgets: each widget fragment polls the stand-in feed on loopback, renders the
 * fixture it gets, and a tap on a market selection emits "market-selection:click" with the link.
 */
object BettingWidgets {
    @JvmStatic
    fun run() {
        val feed = FeedServer(File("stubs/widgets/feed"))
        println("feed: " + feed.start())
        try {
            // Each widget gets its own routing key, so its events land only in its own list.
            for ((key, fragment) in listOf(
                "mainLines" to MainlinesWidgetFragment(),
                "predictedScore" to PredictedScoreWidgetFragment(),
                "winProbability" to WinProbabilityWidgetFragment(),
                "oddsComparison" to OddsComparisonWidgetFragment()
            )) {
                val events = listen(key)
                val view = host(fragment.setProductName("example").setRoutingKey(key))
                waitFor { events.isNotEmpty() }
                println("$key: events $events, request ${feed.requests.last()}")
                println("$key: texts " + texts(view))
                // start.Shots.save is called with the view and a name, and whatever it returns is
                // printed.
                println("$key: screen " + start.Shots.save(view, "widget-$key"))
                click(view, "MARKET_SELECTION_TAG")
                println("$key: after tapping a selection, events $events")
                // tapOfferArrow returns early when the widget has no offer strip.
                tapOfferArrow(view)
                println("$key: after tapping the offer's arrow, events $events")
            }
            // A harmless mistake the code checks: an empty product name is refused before any request
            val events = listen("noProduct")
            host(MainlinesWidgetFragment().setProductName("").setRoutingKey("noProduct"))
            waitFor { events.isNotEmpty() }
            println("empty product name: events $events")
        } finally {
            feed.stop()
        }
    }

    /** Records has-data and market-selection:click events under the routing key. */
    fun listen(key: String): MutableList<String> {
        // The returned list is the live list the listeners append to, so callers see events that
        // arrive after this returns.
        val events = mutableListOf<String>()
        MessageBus.addEventListener("has-data", { e: EventBody<Boolean> -> events.add("has-data=${e.payload}") }, key)
        MessageBus.addEventListener("market-selection:click",
            { e: EventBody<Selection> -> events.add("click ${e.payload.outcome} ${e.payload.price} ${e.payload.link}") }, key)
        MessageBus.addEventListener("cta-offer-link-click", { e: EventBody<String> -> events.add("offer link ${e.payload}") }, key)
        return events
    }

    fun host(fragment: WidgetFragment): View {
        // setup() drives the activity to the resumed state before the fragment is added.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // commitNow adds the fragment synchronously, so requireView works right after.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment.requireView()
    }

    /**
     * On timeout the wait ends without failing; callers find out through their own assertions.
     */
    fun waitFor(seconds: Long = 15, done: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000
        while (!done() && System.currentTimeMillis() < end) {
            // Idling advances the paused main looper, and the real sleep gives server and network
            // threads time to answer.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(10)
        }
        // An extra 100 ms idle runs work posted just before the condition became true, even after
        // a timeout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    private fun nodes(view: View): List<SemanticsNode> {
        // This expects the fragment's view to be a ViewGroup whose first child is a Compose
        // ViewRootForTest; the cast throws otherwise. The unmerged tree keeps the nodes that
        // merged semantics would fold into their parents.
        val root = ((view as android.view.ViewGroup).getChildAt(0) as ViewRootForTest).semanticsOwner.unmergedRootSemanticsNode
        // Walks breadth-first level by level; ifEmpty turns an empty level into null, which ends
        // the sequence.
        return generateSequence(listOf(root)) { level -> level.flatMap { it.children }.ifEmpty { null } }.flatten().toList()
    }

    fun texts(view: View): List<String> =
        nodes(view).flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }.map { it.text }

    /** Taps the arrow of the CTA offer strip (the clickable in it that is not its close button), where there is one. */
    fun tapOfferArrow(view: View) {
        val strip = nodes(view).firstOrNull { it.config.getOrNull(SemanticsProperties.TestTag) == "CTA_OFFER_COMPONENT" } ?: return
        // The search starts at the strip itself, and first throws when no untagged clickable node
        // exists.
        generateSequence(listOf(strip)) { level -> level.flatMap { it.children }.ifEmpty { null } }.flatten()
            .first { it.config.getOrNull(SemanticsActions.OnClick) != null && it.config.getOrNull(SemanticsProperties.TestTag) == null }
            .config[SemanticsActions.OnClick].action!!.invoke()
        // Idling runs what the click posted before the caller reads events.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Taps the first node with the test tag. */
    fun click(view: View, tag: String) {
        // first throws when no node carries the tag.
        nodes(view).first { it.config.getOrNull(SemanticsProperties.TestTag) == tag }
            .config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
