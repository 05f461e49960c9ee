/*
 * Renders a predicted score widget from competition widget data that a Poller fetches while the
 * hosting lifecycle is started. Parameters built by getWidgetParameters go to the Poller. Each
 * successful result is reported through sendHasDataMessage and stored in Compose state, which
 * triggers recomposition. A failure is logged and "has-data" false is dispatched on the
 * MessageBus. A separate MessageBus listener for offer dismiss clicks flips a LiveData flag that
 * hides the offer in every rendered component.
 */
package com.evrazo.media.fan_engagement_widgets.widgets.predictedscore

import android.util.Log

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.dp
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.whenStarted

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

/**
 * @desc Shows the predicted score widget; several fixtures are shown as a carousel, a single one in a column
 * @param productName: the product name passed to the poller
 * @param parameter: the fixture parameter for the predicted score widget
 * @param competitionIds: the competition Ids used for the widget parameters
 * @param fixtureSource - source of the fixture data
 * @param theme: the theme to use for styling the widget components
 * @param modifier: optional Modifier to use. This is applied to each predicted score component.
 * @param routingKey: optional routing key identifier to separate this instance of the widget from the same one present on the screen
 */

@Composable
fun PredictedScoreWidget(
    productName: String,
    parameter: FixtureParameter?,
    competitionIds: List<String>,
    fixtureSource: String?,
    theme: Theme,
    modifier: Modifier = Modifier,
    routingKey: String? = null
) {

    // Destructured state: the setter is called from the poller's success callback. The value stays
    // null until the first successful poll, and nothing is rendered while it is null.
    val (data, setCompetitionData) = remember { mutableStateOf<CompetitionWidgetData?>(null) }
    // Remembered across recompositions and handed to sendHasDataMessage with every successful
    // result.
    val hasDataState = remember { mutableStateOf<Boolean?>(null) }

    val dismissClickLiveData = remember { MutableLiveData<Boolean>() }
    // The LiveData starts with no value, so observeAsState yields the initial true and offers are
    // shown until a dismiss event arrives; nothing here sets it back to true.
    val dismissClickDataState = dismissClickLiveData.observeAsState(true)

    // Keyed on routingKey: when the key changes, onDispose removes the old listener before a new
    // one is registered with the new key, so only dismiss events for this instance's key reach it.
    DisposableEffect(routingKey) {
        // The event body is ignored; postValue may be called from any thread.
        val listener: (EventBody<String>) -> Unit = { dismissClickLiveData.postValue(false) }
        MessageBus.addEventListener("cta-offer-dismiss-click", listener, routingKey = routingKey)
        onDispose { MessageBus.removeEventListener("cta-offer-dismiss-click", listener, routingKey = routingKey) }
    }

    val currentLifecycle = LocalLifecycleOwner.current
    // Lets the long-running LaunchedEffect below read the latest lifecycle owner without
    // restarting when the owner changes.
    val updatedLifecycle = rememberUpdatedState(currentLifecycle)

    // The key is one concatenated string, so a change to any of these inputs cancels the running
    // effect (its finally closes the old poller) and starts a new poller with fresh parameters.
    LaunchedEffect(productName + parameter + competitionIds + fixtureSource + theme.colors.isLight) {
        val params = getWidgetParameters(
            competitionIds = competitionIds,
            fixtureId = parameter,
            fixtureSource = fixtureSource,
            isLight = theme.colors.isLight
        )
        val poller: Poller<CompetitionWidgetData> = Poller(
            "predictedscorewidget",
            productName,
            {
                sendHasDataMessage(it, hasDataState, routingKey)
                setCompetitionData(it)
            },
            {
                Log.e("FEW", it?.message, it)
                // Reported under the same routingKey so only listeners for this instance see the
                // failure.
                MessageBus.dispatchEvent("has-data", false, routingKey)
            },
            CompetitionWidgetDataAPI(),
            params
        )
        // polls bound to the lifecycle owner; the poller is closed once polling ends
        updatedLifecycle.value.whenStarted {
            // whenStarted runs this block only while the lifecycle is at least STARTED, pausing it
            // below that state; cancellation from lifecycle destruction or an effect restart still
            // reaches the finally.
            try {
                poller.startPolling()
            } finally {
                poller.close()
            }
        }
    }

    // An empty fixture list returns from the composable early, so the theme and config wrappers
    // are not composed at all.
    data?.let { widgetData ->
        if (widgetData.fixtures.isEmpty()) return

        EvraZoTheme(
            type = theme.oddsButtonType,
            colors = theme.colors,
            fontFamily = theme.fontFamily
        ) {
            WidgetConfig(
                routingKey = routingKey,
                content = {
                    ImageSupport {
                        // slides are never narrower than 70% of the available width
                        val carouselSlideFactor = if (theme.slideWidthFactor < 0.7f) 0.7f else theme.slideWidthFactor
                        val theSlideWidthFactor = carouselSlideFactor;
                        // More than one fixture gives a carousel with one slide per fixture;
                        // exactly one gives a plain column. Example: slideWidthFactor 0.5 is
                        // raised to 0.7, so each slide takes 70% of the width, while 0.9 is used
                        // as is.
                        if (widgetData.fixtures.count() > 1) {
                            Carousel(
                                widgetData.fixtures.count(),
                                Modifier.fillMaxWidth(),
                                theme.slideSpacing.dp
                            ) {

                                Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                                    // Every slide uses the first bookmaker in the map's iteration
                                    // order, and a null disclaimer or footer link becomes an empty
                                    // string.
                                    PredictedScoreComponent(
                                        fixture = widgetData.fixtures[it],
                                        bookmaker = widgetData.bookmakers.values.first(),
                                        disclaimer = widgetData.disclaimer ?: "",
                                        footerLink = widgetData.footerLink ?: "",
                                        showOffer = dismissClickDataState.value,
                                        modifier = modifier
                                            .fillMaxWidth(theSlideWidthFactor)
                                    )
                                }

                            }
                        } else {
                            Column(
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.Start
                            ) {
                                // The single fixture is centred at full width; the slide width
                                // factor only applies in the carousel.
                                PredictedScoreComponent(
                                    fixture = widgetData.fixtures[0],
                                    bookmaker = widgetData.bookmakers.values.first(),
                                    disclaimer = widgetData.disclaimer ?: "",
                                    footerLink = widgetData.footerLink ?: "",
                                    showOffer = dismissClickDataState.value,
                                    modifier = modifier
                                        .align(Alignment.CenterHorizontally)
                                        .fillMaxWidth()
                                )
                            }
                        }
                    }
                }
            )
        }

    }

}
