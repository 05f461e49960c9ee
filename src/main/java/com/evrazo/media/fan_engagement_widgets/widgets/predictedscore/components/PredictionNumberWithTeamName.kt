/*
 * Draws one side of a score prediction as a horizontally centered column: the competitor's name, a
 * 2dp divider in the theme's primary text color, and the predicted number, optionally with an
 * actual score. Whether an actual score is present changes only the divider's bottom spacing here.
 * The showActual flag is passed on separately as the number's highlight. Two preview composables
 * render the same competitor with and without an actual score.
 */
package com.evrazo.media.fan_engagement_widgets.widgets.predictedscore.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Divider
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
import androidx.compose.ui.text.style.TextAlign

/**
 * The alignment argument affects only the team name text, while the column itself always centers
 * its children horizontally.
 */
@Composable
fun PredictionNumberWithTeamName(
    competitor: Competitor,
    predictionNumber: Int,
    modifier: Modifier = Modifier,
    actualScoreNumber: Int? = null,
    showActual: Boolean = false,
    alignment: TextAlign = TextAlign.Start,
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        TeamName(
            competitor = competitor,
            textAlign = alignment
        )

        // Bottom padding comes from getDividerPadding, so the gap below the divider is 5dp when
        // actualScoreNumber is set and 0dp when it is null.
        Divider(
            modifier = Modifier.padding(
                top = 5.dp,
                bottom = getDividerPadding(actualScoreNumber)
            ), color = EvraZoTheme.colors.primaryText, thickness = 2.dp
        )

        // highlighted follows showActual alone, so a caller can pass true together with a null
        // actual score, as the first preview does.
        PredictionNumber(
            predictedScoreNumber = predictionNumber,
            currentScoreNumber = actualScoreNumber,
            highlighted = showActual
        )
    }
}

// Extra space below the divider only when an actual score is shown.
private fun getDividerPadding(actualScoreNumber: Int?): Dp =
    if (actualScoreNumber != null) 5.dp else 0.dp

/**
 * With actualScoreNumber null, the divider gets no bottom padding and the team name is centered.
 */
@Composable
fun PredictionNumberWithTeamNamePreview() {
    EvraZoTheme {
        PredictionNumberWithTeamName(
            competitor = Competitor(
                homeOrAway = "HOME",
                competitorId = "436",
                officialName = "Detroit Pistons",
                firstName = "Detroit",
                secondName = "Pistons",
                shortName = "",
                abbreviation = "",
                brand = Brand(
                    logo = Logo(
                        x1 = ""
                    ), primaryColor = "", secondaryColor = ""
                ),
                displayName = listOf("Detroit Pistons")
            ),
            predictionNumber = 24,
            actualScoreNumber = null,
            showActual = true,
            modifier = Modifier.size(100.dp),
            alignment = TextAlign.Center
        )
    }
}

/**
 * Here actualScoreNumber is 17, so the divider gains 5dp below it, and the team name is
 * start-aligned.
 */
@Composable
fun PredictionNumberWithTeamNamePreviewWithActualScoreNumber() {
    EvraZoTheme {
        PredictionNumberWithTeamName(
            competitor = Competitor(
                homeOrAway = "HOME",
                competitorId = "436",
                officialName = "Detroit Pistons",
                firstName = "Detroit",
                secondName = "Pistons",
                shortName = "",
                abbreviation = "",
                brand = Brand(
                    logo = Logo(
                        x1 = ""
                    ), primaryColor = "", secondaryColor = ""
                ),
                displayName = listOf("Detroit Pistons")
            ),
            predictionNumber = 24,
            actualScoreNumber = 17,
            showActual = true,
            modifier = Modifier.size(100.dp),
            alignment = TextAlign.Start
        )
    }
}
