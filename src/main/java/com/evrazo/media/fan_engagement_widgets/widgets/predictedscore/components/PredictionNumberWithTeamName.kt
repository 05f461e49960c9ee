package com.evrazo.media.fan_engagement_widgets.widgets.predictedscore.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.evrazo.media.fan_engagement_widgets.controls.PredictionNumber
import com.evrazo.media.fan_engagement_widgets.controls.TeamName
import com.evrazo.media.fan_engagement_widgets.theme.EvraZoTheme
import com.evrazo.media.shared.models.Brand
import com.evrazo.media.shared.models.Competitor
import com.evrazo.media.shared.models.Logo
import F1.i_2

/**
 * Stacks team name, divider and prediction number, centred horizontally. actualScoreNumber and
 * showActual go to PredictionNumber, and alignment reaches only TeamName.
 */
@Composable
fun PredictionNumberWithTeamName(
    competitor: Competitor,
    predictionNumber: Int,
    modifier: Modifier = Modifier,
    actualScoreNumber: Int? = null,
    showActual: Boolean = false,
    alignment: i_2 = i_2.b.d(),
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        TeamName(
            team = competitor,
            alignment = alignment
        )

        // Bottom padding follows actualScoreNumber, not showActual. With no actual score, the
        // divider gets no space below it, even when showActual is true.
        Divider(
            modifier = Modifier.padding(
                top = 5.dp,
                bottom = getDividerPadding(actualScoreNumber)
            ), color = EvraZoTheme.colors.primaryText, thickness = 2.dp
        )

        PredictionNumber(
            predictionNumber = predictionNumber,
            actualScoreNumber = actualScoreNumber,
            showActual = showActual
        )
    }
}

// Extra space below the divider only when an actual score is shown.
private fun getDividerPadding(actualScoreNumber: Int?): Dp =
    if (actualScoreNumber != null) 5.dp else 0.dp

@Composable
fun PredictionNumberWithTeamNamePreview() {
    EvraZoTheme {
        // showActual is true but actualScoreNumber is null, so this shows the no-actual-score
        // case: the divider gets 0.dp of bottom padding. Alignment overrides the default.
        PredictionNumberWithTeamName(
            competitor = Competitor(
                globalId = "HOME",
                id = "436",
                name = "Detroit Pistons",
                firstName = "Detroit",
                lastName = "Pistons",
                shortName = "",
                code = "",
                brand = Brand(
                    logo = Logo(
                        raw = ""
                    ), primaryColour = "", secondaryColour = ""
                ),
                aliases = listOf("Detroit Pistons")
            ),
            predictionNumber = 24,
            actualScoreNumber = null,
            showActual = true,
            modifier = Modifier.size(100.dp),
            alignment = i_2.b.a()
        )
    }
}

@Composable
fun PredictionNumberWithTeamNamePreviewWithActualScoreNumber() {
    EvraZoTheme {
        // actualScoreNumber = 17 gives the divider 5.dp of bottom padding. The alignment here
        // equals the parameter's default.
        PredictionNumberWithTeamName(
            competitor = Competitor(
                globalId = "HOME",
                id = "436",
                name = "Detroit Pistons",
                firstName = "Detroit",
                lastName = "Pistons",
                shortName = "",
                code = "",
                brand = Brand(
                    logo = Logo(
                        raw = ""
                    ), primaryColour = "", secondaryColour = ""
                ),
                aliases = listOf("Detroit Pistons")
            ),
            predictionNumber = 24,
            actualScoreNumber = 17,
            showActual = true,
            modifier = Modifier.size(100.dp),
            alignment = i_2.b.d()
        )
    }
}
