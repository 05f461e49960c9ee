/*
 * Plugs the odds comparison widget into the shared WidgetFragment base by overriding its
 * composable render hook and passing all seven of its arguments straight to OddsComparisonWidget.
 */
package com.evrazo.media.fan_engagement_widgets.widgets.oddsComparison

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.evrazo.media.fan_engagement_widgets.theme.Theme
import com.evrazo.media.fan_engagement_widgets.widgets.WidgetFragment
import com.evrazo.media.shared.models.parameters.FixtureParameter

class OddsComparisonWidgetFragment : WidgetFragment() {
    @Composable
    override fun RenderWidget(
        productName: String,
        parameter: FixtureParameter?,
        competitionIds: List<String>,
        title: String?,
        theme: Theme,
        modifier: Modifier,
        subtitle: String?
    ) {
        // Unlike the mainlines fragment, the fixture parameter keeps its name here, while title is
        // still passed as fixtureSource and subtitle as routingKey, with nulls passed on as they
        // are.
        OddsComparisonWidget(
            productName = productName,
            parameter = parameter,
            competitionIds = competitionIds,
            fixtureSource = title,
            theme = theme,
            modifier = modifier,
            routingKey = subtitle,
        )
    }
}
