/*
 * Shows one competitor's win probability as a centred column, with a bold percentage above a
 * divider line and the team name. The highlighted flag changes only the colour of the percentage
 * text. A preview renders it inside the theme using sample competitor data.
 */
package com.evrazo.media.fan_engagement_widgets.widgets.winprobability.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.evrazo.media.fan_engagement_widgets.controls.TeamName
import com.evrazo.media.fan_engagement_widgets.theme.EvraZoTheme
import com.evrazo.media.shared.models.Competitor

@Composable
internal fun SingleProbability(
    competitor: Competitor,
    probability: Int,
    highlighted: Boolean = false,
    modifier: Modifier = Modifier
) {
    // When highlighted is true the percentage uses primaryText, otherwise secondaryText; the
    // divider and team name do not depend on this flag.
    val textColor = if (highlighted) EvraZoTheme.colors.primaryText else EvraZoTheme.colors.secondaryText
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The value is shown as passed, with a percent sign appended, so 20 renders as "20%"; it
        // is not clamped or rounded.
        Text(
            text = "$probability%",
            color = textColor,
            fontSize = 24.sp,
            fontWeight = FontWeight.Bold
        )
        // The 2 dp line is inset 5 dp on each side and is always drawn in primaryText.
        Divider(
            modifier = Modifier.padding(horizontal = 5.dp),
            color = EvraZoTheme.colors.primaryText,
            thickness = 2.dp
        )
        // Centred text alignment keeps the name lined up with the centred column above it.
        TeamName(competitor = competitor, textAlign = TextAlign.Center)
    }
}

@Preview
@Composable
internal fun SingleProbabilityPreview() {
    EvraZoTheme {
        // Colours are read from EvraZoTheme.colors, so the preview has to be wrapped in
        // EvraZoTheme.
        SingleProbability(
            competitor = Competitor(
                competitorId = "Billy",
                officialName = "Poppins",
                firstName = "mary",
                secondName = "popes",
                shortName = "Annabelle",
                abbreviation = "",
                brand = com.evrazo.media.shared.models.Brand(primaryColor = "", secondaryColor = ""),
                homeOrAway = "",
                displayName = null,
            ),
            probability = 20
        )
    }
}
