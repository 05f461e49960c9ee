/*
 * Shows a predicted score and, when one exists, the current score beside it. When
 * currentScoreNumber is non-null, a header row with two small labels sits above a row holding the
 * prediction at the left, a divider, and the current score at the right. When it is null, only the
 * prediction is drawn, large and centered. The highlighted flag chooses the text color of the
 * numbers only.
 */
package com.evrazo.media.fan_engagement_widgets.controls

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.evrazo.media.fan_engagement_widgets.R
import com.evrazo.media.fan_engagement_widgets.theme.EvraZoTheme

@Composable
fun PredictionNumber(
        predictedScoreNumber: Int,
        currentScoreNumber: Int?,
        highlighted: Boolean,
        modifier: Modifier = Modifier
) {
    // Only the numbers follow this choice; the header labels and the divider always use
    // primaryText.
    val primaryText = if (highlighted) EvraZoTheme.colors.primaryText
    else EvraZoTheme.colors.secondaryText

    Column(modifier) {
        // With no current score, the header and the two-number row are skipped, and the prediction
        // alone fills the width at 36sp.
        if (currentScoreNumber != null) {
            PredictionNumberHeader()
            PredictionNumberContent(
                    predictedScoreNumber.toString(),
                    currentScoreNumber.toString(),
                    primaryText
            )
        } else {
            Text(
                    predictedScoreNumber.toString(),
                    Modifier.fillMaxWidth(),
                    fontSize = 36.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                    color = primaryText,
            )
        }
    }
}

@Composable
private fun PredictionNumberContent(predictedScoreNumber: String, currentScoreNumber: String, color: Color) {
    // SpaceBetween pushes the 24sp prediction to the start and the smaller 16sp current score to
    // the end, with the divider between them.
    Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
                predictedScoreNumber,
                fontSize = 24.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Start,
                color = color,
        )
        // weight(1f, false) gives the divider a share of the leftover width without forcing it to
        // fill that share, and the padding keeps 4dp between the divider and each number.
        Divider(
                modifier = Modifier.weight(1f, false).padding(horizontal = 4.dp),
                color = EvraZoTheme.colors.primaryText,
                thickness = 1.dp
        )
        Text(
                currentScoreNumber,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.End,
                color = color,
        )
    }
}

@Composable
private fun PredictionNumberHeader() {
    // The labels come from string resources at 7sp and use the same full width and SpaceBetween,
    // so they sit above the numbers below them.
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
        Text(
                stringResource(R.string.few_predicted_score_number_predicted),
                fontSize = 7.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Start,
                color = EvraZoTheme.colors.primaryText,
        )
        Text(
                stringResource(R.string.few_predicted_score_number_now),
                fontSize = 7.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.End,
                color = EvraZoTheme.colors.primaryText,
        )
    }
}

/**
 * A 50dp square preview with current score 1, showing prediction 9 in the header-and-row layout.
 */
@Preview(showBackground = true, widthDp = 50, heightDp = 50)
@Composable
fun PredictionNumberPreviewWithActual() {
    EvraZoTheme() { PredictionNumber(9, 1, true, Modifier) }
}

/**
 * A null current score shows the prediction 55 alone, centered and large.
 */
@Preview(showBackground = true, widthDp = 50, heightDp = 50)
@Composable
fun PredictionNumberPreviewWithoutActual() {
    EvraZoTheme() { PredictionNumber(55, null, true, Modifier) }
}
