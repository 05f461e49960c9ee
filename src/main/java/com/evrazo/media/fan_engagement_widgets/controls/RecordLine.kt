/*
 * Draws a team record as one bold, centered 10sp line in the theme's primary text color; for
 * example, 7 wins and 3 losses shows "7-3".
 */
package com.evrazo.media.fan_engagement_widgets.controls

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

import com.evrazo.media.fan_engagement_widgets.theme.EvraZoTheme
import com.evrazo.media.shared.models.Record

@Composable
fun RecordLine(record: Record, modifier: Modifier) {
    // Inside with, wins and losses in the template resolve on record, and the caller's modifier
    // sets the placement.
    with(record) {
        Text(
                text = "$wins-$losses",
                modifier = modifier,
                fontSize = 10.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                color = EvraZoTheme.colors.primaryText,
        )
    }
}
