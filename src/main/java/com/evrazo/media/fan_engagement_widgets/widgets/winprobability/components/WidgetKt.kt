/*
 * Polls win-probability data for one fixture or set of competitions and shows it as one centred
 * card or as a carousel with one card per fixture. A launched effect builds request parameters and
 * runs a Poller. Each result is passed to sendHasDataMessage and stored in local state, and each
 * error is logged and reported as "has-data" false on the message bus. Polling runs only while the
 * lifecycle is at least STARTED. A separate bus listener turns off the offer on every card once a
 * dismiss event arrives for this routing key.
 */
package com.evrazo.media.fan_engagement_widgets.widgets.winprobability.components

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
import androidx.lifecycle.whenStarted
import com.evrazo.media.fan_engagement_widgets.controls.Carousel
import com.evrazo.media.fan_engagement_widgets.enhancer.ImageSupport
import com.evrazo.media.fan_engagement_widgets.enhancer.WidgetConfig
import com.evrazo.media.fan_engagement_widgets.theme.EvraZoTheme
import com.evrazo.media.fan_engagement_widgets.theme.Theme
import com.evrazo.media.fan_engagement_widgets.utils.sendHasDataMessage
import com.evrazo.media.fan_engagement_widgets.widgets.winprobability.WinProbabilityComponent
import com.evrazo.media.shared.models.CompetitionWidgetData
import com.evrazo.media.shared.models.parameters.FixtureParameter
import com.evrazo.media.shared.models.services.EventBody
import com.evrazo.media.shared.services.CompetitionWidgetDataAPI
import com.evrazo.media.shared.services.MessageBus
import com.evrazo.media.shared.services.Poller
import com.evrazo.media.shared.utils.getWidgetParameters

@Composable
fun WinProbabilityWidget(
    productName: String,
    fixtureId: FixtureParameter?,
    competitionIds: List<String>,
    fixtureSource: String?,
    theme: Theme,
    modifier: Modifier = Modifier,
    routingKey: String? = null
) {
    // Starts as null, so nothing is drawn until the first poll result arrives. The poller callback
    // writes to it through the destructured setter.
    val (data, setCompetitionData) = remember { mutableStateOf<CompetitionWidgetData?>(null) }
    // Kept across recompositions and handed to sendHasDataMessage with each poll result.
    val hasData = remember { mutableStateOf<Boolean?>(null) }

    // LiveData is used so the bus listener can call postValue from any thread.
    // observeAsState(true) shows the offer until a dismiss event arrives.
    val showOffer = remember { MutableLiveData<Boolean>() }
    val showOfferData by showOffer.observeAsState(true)

    // Keyed on routingKey, so a new key removes the old listener and registers a new one. The same
    // lambda instance must be passed to removeEventListener.
    DisposableEffect(routingKey) {
        val listener = { _: EventBody<String> -> showOffer.postValue(false) }
        MessageBus.addEventListener("cta-offer-dismiss-click", listener, routingKey)
        onDispose { MessageBus.removeEventListener("cta-offer-dismiss-click", listener, routingKey) }
    }

    // Lets the long-running effect below use the current lifecycle owner without restarting when
    // the owner changes.
    val lifecycleOwner by rememberUpdatedState(LocalLifecycleOwner.current)
    val isLight = theme.colors.isLight

    // The key is one concatenated string, so a change to any of these inputs cancels the running
    // poll and starts a new poller. Other theme fields do not restart polling.
    LaunchedEffect(productName + fixtureId + competitionIds + fixtureSource + isLight) {
        val params = getWidgetParameters(
            competitionIds, fixtureId, fixtureSource, theme.colors.isLight
        )

        val poller = Poller(
            "winprobabilitywidget",
            productName,
            { competitionData: CompetitionWidgetData? ->
                sendHasDataMessage(competitionData, hasData, routingKey)
                setCompetitionData(competitionData)
            },
            { error: Exception? ->
                Log.e("FEW", error?.message, error)
                // Previously stored data is left in place, so the last good fixtures stay on
                // screen after an error.
                MessageBus.dispatchEvent("has-data", false, routingKey)
            },
            CompetitionWidgetDataAPI(),
            params
        )

        // whenStarted waits until STARTED, pauses while below it, and is cancelled with the
        // effect. The finally block closes the poller on normal exit and on cancellation.
        lifecycleOwner.whenStarted {
            try {
                poller.startPolling()
            } finally {
                poller.close()
            }
        }
    }

    // Guards the fixtures[0] access below against an empty list.
    if (data != null && data.fixtures.isNotEmpty()) {

        EvraZoTheme(
            theme.oddsButtonType, theme.colors, theme.fontFamily
        ) {
            WidgetConfig(routingKey) {
                ImageSupport {
                    // Enforces a minimum slide width. For example, 0.5 becomes 0.7, while 0.9
                    // stays 0.9.
                    val slideWidthFactor =
                        if (theme.slideWidthFactor < 0.7f) 0.7f else theme.slideWidthFactor

                    // `it` inside the carousel content is the page index into fixtures.
                    if (data.fixtures.size > 1) {
                        Carousel(
                            itemCount = data.fixtures.size,
                            itemSpacing = theme.slideSpacing.dp
                        ) {
                            Box(
                                modifier = Modifier.fillMaxWidth(),
                                contentAlignment = Alignment.Center
                            ) {
                                WinProbabilityComponent(
                                    fixture = data.fixtures[it],
                                    bookmaker = data.bookmakers.values.first(),
                                    disclaimer = data.disclaimer ?: "",
                                    patternUrl = data.footerLink ?: "",
                                    showOffer = showOfferData,
                                    modifier = modifier.fillMaxWidth(slideWidthFactor),
                                )
                            }
                        }
                    } else {
                        // With exactly one fixture there is no carousel, and the single card is
                        // centred at full width.
                        Column {
                            WinProbabilityComponent(
                                fixture = data.fixtures[0],
                                bookmaker = data.bookmakers.values.first(),
                                disclaimer = data.disclaimer ?: "",
                                patternUrl = data.footerLink ?: "",
                                showOffer = showOfferData,
                                modifier = modifier
                                    .align(Alignment.CenterHorizontally)
                                    .fillMaxWidth(),
                            )
                        }
                    }
                }
            }
        }
    }
}
