/*
 * Plugs the mainlines widget into the shared WidgetFragment base by overriding its composable
 * render hook and passing all seven of its arguments straight to MainlinesWidget.
 */
package com.evrazo.media.fan_engagement_widgets.widgets.mainlines

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.evrazo.media.fan_engagement_widgets.theme.Theme
import com.evrazo.media.fan_engagement_widgets.widgets.WidgetFragment
import com.evrazo.media.shared.models.parameters.FixtureParameter

class MainlinesWidgetFragment : WidgetFragment() {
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
        // Arguments go across under new names: the fixture parameter becomes fixtureId, title
        // becomes fixtureSource and subtitle becomes routingKey, with nulls passed on as they are.
        MainlinesWidget(
            productName = productName,
            fixtureId = parameter,
            competitionIds = competitionIds,
            fixtureSource = title,
            theme = theme,
            modifier = modifier,
            routingKey = subtitle,
        )
    }
}
