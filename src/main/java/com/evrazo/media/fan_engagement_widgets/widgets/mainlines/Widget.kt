/*
 * Polls competition data for a product, fixture and set of competitions, then shows each fixture's
 * main lines through MainlinesComponent. Inside a LaunchedEffect, a Poller fetches
 * CompetitionWidgetData while the lifecycle is resumed, reports the outcome on the MessageBus and
 * stores each result in local state. A separate MessageBus listener hides the call-to-action offer
 * once a dismiss event arrives for the routing key. Once data with fixtures exists, it is themed
 * and shown either as a Carousel or as a single centred component.
 */
package com.evrazo.media.fan_engagement_widgets.widgets.mainlines

import android.util.Log
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.livedata.observeAsState
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.whenResumed
import com.evrazo.media.fan_engagement_widgets.controls.Carousel
import com.evrazo.media.fan_engagement_widgets.enhancer.ImageSupport
import com.evrazo.media.fan_engagement_widgets.enhancer.WidgetConfig
import com.evrazo.media.fan_engagement_widgets.theme.EvraZoTheme
import com.evrazo.media.fan_engagement_widgets.theme.Theme
import com.evrazo.media.fan_engagement_widgets.utils.sendHasDataMessage
import com.evrazo.media.shared.models.CompetitionWidgetData
import com.evrazo.media.shared.models.parameters.FixtureParameter
import com.evrazo.media.shared.services.CompetitionWidgetDataAPI
import com.evrazo.media.shared.models.services.EventBody
import com.evrazo.media.shared.services.MessageBus
import com.evrazo.media.shared.services.Poller
import com.evrazo.media.shared.utils.getWidgetParameters

@Composable
fun MainlinesWidget(
    productName: String,
    fixtureId: FixtureParameter?,
    competitionIds: List<String>,
    fixtureSource: String?,
    theme: Theme,
    modifier: Modifier = Modifier,
    routingKey: String? = null
) {
    // Holds the latest polled payload; it stays null until the first successful poll, and nothing
    // renders while it is null.
    val (competitionData, setCompetitionData) = remember {
        mutableStateOf<CompetitionWidgetData?>(
            null
        )
    }

    // Passed to sendHasDataMessage with every poll result; it starts as null before any result
    // arrives.
    val hasData = remember { mutableStateOf<Boolean?>(null) }
    val showOffer = remember { MutableLiveData<Boolean>() }
    // The offer starts visible (true) and is hidden only when a dismiss event posts false.
    val showOfferData by showOffer.observeAsState(true)


    // Keyed on routingKey, so a new key re-registers the listener; onDispose must remove the same
    // lambda instance, which is why it is held in a val.
    DisposableEffect(routingKey) {
        val listener: (EventBody<String>) -> Unit = { _ -> showOffer.postValue(false) }
        MessageBus.addEventListener("cta-offer-dismiss-click", listener, routingKey)
        onDispose { MessageBus.removeEventListener("cta-offer-dismiss-click", listener, routingKey) }
    }

    // Lets the long-running effect read the current lifecycle owner without restarting when the
    // owner changes.
    val lifecycleOwner by rememberUpdatedState(LocalLifecycleOwner.current)

    val isLight = theme.colors.isLight
    // The key is one concatenated string. Switching the theme from light to dark changes isLight
    // and so the string, which cancels the running poll and starts a new one with fresh
    // parameters.
    LaunchedEffect(key1 = productName + fixtureId?.toString() + competitionIds + fixtureSource + isLight) {
        val parms = getWidgetParameters(
            competitionIds,
            fixtureId,
            fixtureSource,
            theme.colors.isLight
        )
        val poller = Poller(
            "mainlineswidget",
            productName,
            {
                // Reports data presence before storing the payload.
                sendHasDataMessage(it, hasData, routingKey)
                setCompetitionData(it)
            },
            {
                // A failed poll is logged and announced as "has-data" false, and the last stored
                // data is left as it was.
                Log.e("FEW", it?.message, it)
                MessageBus.dispatchEvent("has-data", false, routingKey)
            }, CompetitionWidgetDataAPI(), parms
        )

        // When the lifecycle is RESUMED, start polling!
        lifecycleOwner.whenResumed {
            // The finally closes the poller whenever polling ends, including cancellation caused
            // by a key change or by leaving composition.
            try {
                poller.startPolling()

            } finally {
                poller.close()
            }
        }
    }


    // Returning here also keeps the fixtures[0] access below from running on an empty list.
    if (competitionData == null || competitionData!!.fixtures.isEmpty()) return
    EvraZoTheme(
        theme.oddsButtonType,
        theme.colors,
        fontFamily = theme.fontFamily
    ) {
        WidgetConfig(routingKey) {
            ImageSupport {
                // Slides take at least 70% of the available width
                val rawWidthFactor = theme.slideWidthFactor
                // Clamps the width factor to at least 0.7, so 0.5 becomes 0.7 while 0.9 stays 0.9.
                val slideWidthFactor = run {
                    if (rawWidthFactor < 0.7f) 0.7f else theme.slideWidthFactor
                }
                // Two or more fixtures go into a carousel; exactly one uses the plain column
                // below.
                if (competitionData!!.fixtures.size > 1) Carousel(
                    itemCount = competitionData!!.fixtures.size,
                    modifier = Modifier.fillMaxWidth(),
                    itemSpacing = theme.slideSpacing.dp,
                ) {
                    Box(
                        modifier = Modifier.fillMaxWidth(),
                        contentAlignment = Alignment.Center
                    ) {
                        // Each slide uses the first bookmaker in the map, and the disclaimer falls
                        // back to an empty string.
                        MainlinesComponent(
                            fixture = competitionData!!.fixtures[it],
                            bookmaker = competitionData!!.bookmakers.values.first(),
                            disclaimer = competitionData!!.disclaimer ?: "",
                            showCtaOffer = showOfferData,
                            modifier = modifier
                                .fillMaxWidth(slideWidthFactor),

                            )
                    }
                }
                else Column {
                    // A lone fixture takes the full width without the slide width factor.
                    MainlinesComponent(
                        fixture = competitionData!!.fixtures[0],
                        bookmaker = competitionData!!.bookmakers.values.first(),
                        disclaimer = competitionData!!.disclaimer ?: "",
                        showCtaOffer = showOfferData,
                        modifier = modifier.align(Alignment.CenterHorizontally).fillMaxWidth(),

                    )
                }
            }
        }
    }}
