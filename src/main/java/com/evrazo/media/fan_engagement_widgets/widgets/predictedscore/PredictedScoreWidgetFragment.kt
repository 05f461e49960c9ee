/*
 * Hosts the predicted-score widget inside the shared WidgetFragment contract. The host calls
 * RenderWidget, and this override passes every argument in the same order straight to
 * PredictedScoreWidget, adding no state or logic of its own.
 */
package com.evrazo.media.fan_engagement_widgets.widgets.predictedscore

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.evrazo.media.fan_engagement_widgets.theme.Theme
import com.evrazo.media.fan_engagement_widgets.widgets.WidgetFragment
import com.evrazo.media.shared.models.parameters.FixtureParameter

class PredictedScoreWidgetFragment : WidgetFragment() {

    @Composable
    override fun RenderWidget(
        productName: String,
        parameter: FixtureParameter?,
        competitionIds: List<String>,
        subtitle: String?,
        theme: Theme,
        modifier: Modifier,
        footer: String?
    ) {
        return PredictedScoreWidget(productName, parameter, competitionIds, subtitle, theme, modifier, footer)
    }
}
