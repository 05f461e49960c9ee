/*
 * Connects the win probability widget to the shared fragment by overriding its RenderWidget
 * composable and passing each argument on to WinProbabilityWidget.
 */
package com.evrazo.media.fan_engagement_widgets.widgets.winprobability.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.evrazo.media.fan_engagement_widgets.theme.Theme
import com.evrazo.media.fan_engagement_widgets.widgets.WidgetFragment
import com.evrazo.media.shared.models.parameters.FixtureParameter

public class WinProbabilityWidgetFragment: WidgetFragment() {
    @Composable
    override fun RenderWidget(
        productName: String,
        parameter: FixtureParameter?,
        competitionIds: List<String>,
        matchId: String?,
        theme: Theme,
        modifier: Modifier,
        period: String?,
    ) {
        // Arguments are renamed here: parameter becomes fixtureId, matchId becomes fixtureSource
        // and period becomes routingKey.
        WinProbabilityWidget(
            productName = productName,
            fixtureId = parameter,
            competitionIds = competitionIds,
            fixtureSource = matchId,
            theme = theme,
            modifier = modifier,
            routingKey = period
        )
    }

}
