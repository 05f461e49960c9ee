/*
 * Draws the score as one bold 19 sp line in the theme's primary text colour.
 */
package com.evrazo.media.fan_engagement_widgets.controls

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.evrazo.media.fan_engagement_widgets.theme.EvraZoTheme

/**
 * The in-play score of the fixture header, the left team's score first ("2 - 1").
 */
@Composable
fun LiveScore(awayScore: Int, homeScore: Int, modifier: Modifier = Modifier) {
    // homeScore comes first although awayScore is the first parameter: awayScore 1 and homeScore 2
    // show "2 - 1".
    Text(
        text = "$homeScore - $awayScore",
        modifier = modifier,
        color = EvraZoTheme.colors.primaryText,
        fontSize = 19.sp,
        fontWeight = FontWeight.Bold
    )
}
