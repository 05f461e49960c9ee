package com.evrazo.media.fan_engagement_widgets.controls

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp
import com.evrazo.media.fan_engagement_widgets.theme.EvraZoTheme
import com.evrazo.media.fan_engagement_widgets.theme.OddsButtonType
import com.evrazo.media.shared.controls.getCompetitorDisplayNameFirstLine
import com.evrazo.media.shared.controls.getCompetitorDisplayNameSecondLine
import com.evrazo.media.shared.models.Competitor

/**
 * Displays the team's name in a formatted, two-line layout.
 *
 * @param competitor The competitor object representing the team.
 * @param modifier Modifier to apply to the Column.
 * @param textAlign Defines how the team name is aligned within the text layout.
 */
@Composable
fun TeamName(
    competitor: Competitor,
    modifier: Modifier = Modifier,
    textAlign: TextAlign = TextAlign.Start
) {
    val nameFirstLine = getCompetitorDisplayNameFirstLine(competitor)
    val nameSecondLine = getCompetitorDisplayNameSecondLine(competitor)

    // Both texts fill the full width, so textAlign, not Alignment.Start, decides where the name
    // sits horizontally.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // The first line is always drawn, even if it is empty. Both lines share size, weight and
        // colour so they read as one name.
        Text(
            text = nameFirstLine,
            modifier = Modifier
                .fillMaxWidth(),
            fontSize = 12.sp,
            textAlign = textAlign,
            fontWeight = FontWeight.Bold,
            color = EvraZoTheme.colors.primaryText
        )
        // When the second line is empty, the column holds a single Text, leaving no blank gap
        // below the first line.
        if (nameSecondLine.isNotEmpty()) {
            Text(
                text = nameSecondLine,
                modifier = Modifier
                    .fillMaxWidth(),
                fontSize = 12.sp,
                textAlign = textAlign,
                fontWeight = FontWeight.Bold,
                color = EvraZoTheme.colors.primaryText
            )
        }
    }
}

/**
 * Preview composable to visualize how a TeamName looks in the Compose UI.
 */
@Preview
@Composable
fun TeamNamePreview() {
    EvraZoTheme(OddsButtonType.OUTLINE) {
        // Only the name and short name are set here, so the displayed lines depend on how the
        // helpers treat these two fields.
        TeamName(
            competitor = Competitor(
                competitorId = "1", officialName = "Chelsea FC", abbreviation = "CHE",
                shortName = "CHE", brand = com.evrazo.media.shared.models.Brand(primaryColor = "", secondaryColor = "")
            )
        )
    }
}
