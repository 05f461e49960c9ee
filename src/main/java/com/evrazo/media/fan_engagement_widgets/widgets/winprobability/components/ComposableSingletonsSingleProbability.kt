package com.evrazo.media.fan_engagement_widgets.widgets.winprobability.components

import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.evrazo.media.shared.models.Brand
import com.evrazo.media.shared.models.Competitor
import com.evrazo.media.shared.models.Logo

// Preview content for SingleProbability.
@Suppress("ObjectLiteralToLambda")
internal object ComposableSingletonsSingleProbability {

    // Shows a sample home competitor at 35%.
    val lambda1: @Composable () -> Unit = {
        val homeCompetitorBrand = Brand(logo = Logo(null, null, null, ""), primaryColor = "", secondaryColor = "")
        val homeCompetitorPictures = listOf("Detroit Pistons")
        val homeCompetitor = Competitor("HOME", "436", "Detroit Pistons", "Detroit", "Pistons", "", "", homeCompetitorBrand, homeCompetitorPictures)

        SingleProbability(
            homeCompetitor,
            35,
            true,
            modifier = Modifier.width(100.dp)
        )
    }
}
