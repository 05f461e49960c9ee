/*
 * Fetches odds-comparison data through a poller and renders it as themed odds cards. A
 * LaunchedEffect builds a Poller over CompetitionWidgetDataAPI. On success, its callback reports
 * data availability and stores the result in Compose state. On error, it logs and dispatches a
 * has-data false event on the MessageBus. Polling runs only while the lifecycle owner is started,
 * and each stored result recomposes the UI: nothing for an empty fixture list, one centred card
 * for a single fixture, and a carousel for several, all inside the theme, widget config and image
 * support wrappers.
 */
package com.evrazo.media.fan_engagement_widgets.widgets.oddsComparison

import android.util.Log
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.dp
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
import com.evrazo.media.shared.services.MessageBus
import com.evrazo.media.shared.services.Poller
import com.evrazo.media.shared.utils.getWidgetParameters

@Composable
fun OddsComparisonWidget(
    productName: String,
    parameter: FixtureParameter?,
    competitionIds: List<String>,
    fixtureSource: String?,
    theme: Theme,
    modifier: Modifier = Modifier,
    routingKey: String? = null
) {

    // Holds the latest polled result; it stays null until the first success, so nothing renders
    // before data arrives.
    var competitionData: CompetitionWidgetData? by remember { mutableStateOf(null) }

    // Tri-state flag handed to sendHasDataMessage with each result; it starts as null, before any
    // report has been made.
    val hasData = remember { mutableStateOf<Boolean?>(null) }
    // rememberUpdatedState lets the long-running effect read the current lifecycle owner without
    // restarting when that owner changes.
    val lifecycleOwner by rememberUpdatedState(LocalLifecycleOwner.current)

    // The key joins every input into one string, so a change to any of them, including a switch
    // between light and dark colors, cancels the running poll and starts a new one with fresh
    // parameters.
    LaunchedEffect(productName + parameter + competitionIds + fixtureSource + theme.colors.isLight) {
        // Captured once per effect run and passed with the ids, parameter and fixture source to
        // getWidgetParameters.
        val colorMode = theme.colors.isLight

        val api = CompetitionWidgetDataAPI()
        val poller = Poller<CompetitionWidgetData>("oddscomparisonwidget", productName, { data ->
            sendHasDataMessage(data, hasData, routingKey)
            competitionData = data
        }, { e -> Log.e("FEW", e?.message, e)
            MessageBus.dispatchEvent("has-data", false, routingKey)
                              }, api,
            getWidgetParameters(competitionIds, parameter, fixtureSource, colorMode))

        // Polls while the lifecycle owner is in the required state; the poller is always closed afterwards
        lifecycleOwner.whenStarted {
            try {
                poller.startPolling()
            } finally {
                poller.close()
            }
        }
    }

    // An empty fixture list renders nothing, even after data has arrived.
    competitionData?.let { data ->
        if (data.fixtures.isNotEmpty()) {
            EvraZoTheme(theme.oddsButtonType, theme.colors, theme.fontFamily) {
                WidgetConfig(routingKey) {
                    ImageSupport {
                        // Slides never get narrower than 70% of the available width
                        val widthFraction = theme.slideWidthFactor.coerceAtLeast(0.7f)

                        // With three fixtures the carousel shows one slide per index; with exactly
                        // one, the else branch reads index 0, which is always present because the
                        // list is non-empty.
                        when {
                            data.fixtures.size > 1 -> {
                                Carousel(
                                    itemCount = data.fixtures.size,
                                    modifier = Modifier.fillMaxWidth(),
                                    itemSpacing = theme.slideSpacing.dp
                                ) { index ->
                                    Box(
                                        modifier = Modifier.fillMaxWidth(),
                                        contentAlignment = Alignment.Center
                                    ) {
                                        // The caller's modifier is reused for every slide, and a
                                        // missing disclaimer or footer link becomes an empty
                                        // string. With slideWidthFactor 0.5 each slide gets 70% of
                                        // the width, while 0.9 stays at 90%.
                                        OddsComparisonComponent(
                                            data.fixtures[index],
                                            data.bookmakers,
                                            data.disclaimer ?: "",
                                            data.footerLink ?: "",
                                            modifier.fillMaxWidth(widthFraction)
                                        )
                                    }
                                }
                            }
                            else -> {
                                Column {
                                    // A lone card spans the full width and is centred in its
                                    // column, so slideWidthFactor has no effect here.
                                    OddsComparisonComponent(
                                        data.fixtures[0],
                                        data.bookmakers,
                                        data.disclaimer ?: "",
                                        data.footerLink ?: "",
                                        modifier
                                            .align(Alignment.CenterHorizontally)
                                            .fillMaxWidth()
                                        )
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
