/*
 * Lays out one two-sided betting market as a single row: the first selection, a bookmaker caption
 * with an optional logo, and the second selection, each in its own column. MarketLine looks up the
 * home and away entries and orders them by the reversed flag. It builds the caption from a string
 * resource unless a label is passed in. The preview feeds it two sample selections inside the
 * theme and WidgetConfig.
 */
package com.evrazo.media.fan_engagement_widgets.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.evrazo.media.fan_engagement_widgets.R
import com.evrazo.media.fan_engagement_widgets.composable.getMarketTypeName
import com.evrazo.media.fan_engagement_widgets.controls.BookmakerLabel
import com.evrazo.media.fan_engagement_widgets.controls.BookmakerLabelOrientation
import com.evrazo.media.fan_engagement_widgets.controls.MarketSelection
import com.evrazo.media.fan_engagement_widgets.enhancer.WidgetConfig
import com.evrazo.media.fan_engagement_widgets.theme.EvraZoTheme
import com.evrazo.media.fan_engagement_widgets.theme.OddsButtonType
import com.evrazo.media.shared.models.Logo
import com.evrazo.media.shared.models.Selection
import com.evrazo.media.shared.utils.findAwaySelection
import com.evrazo.media.shared.utils.findHomeSelection

/**
 * Test tag on the outer row, so UI tests can find a rendered market line.
 */
internal const val MARKET_LINE_TAG = "MARKET_LINE_TAG"

/**
 * Test tag on the left column only, which lets tests check which selection was placed first.
 */
internal const val FIRST_MARKET_SELECTION_TAG = "FIRST_MARKET_SELECTION_TAG"

/**
 * The modifier parameter sizes each MarketSelection, at 100 by 40 dp by default. rowModifier goes
 * to the enclosing row, and marketType is used only for the default caption.
 */
@Composable
fun MarketLine(
    selections: List<Selection>,
    modifier: Modifier = Modifier.width(100.dp).height(40.dp),
    logo: Logo? = null,
    marketType: String,
    reversed: Boolean,
    bookmakerLabel: String? = null,
    bookmakerLabelOrientation: BookmakerLabelOrientation = BookmakerLabelOrientation.COLUMN,
    rowModifier: Modifier = Modifier
) {

    val homeSelect = selections.findHomeSelection()
    val awaySelect = selections.findAwaySelection()

    // If either side is missing, nothing is drawn at all, not even an empty row.
    if (homeSelect != null && awaySelect != null) {
        // With reversed true, the away pick sits on the left and home on the right; with false,
        // home comes first.
        val firstSelection = if (reversed) awaySelect else homeSelect
        val secondSelection = if (reversed) homeSelect else awaySelect
        Row(
            modifier = rowModifier
                .height(45.dp)
                .testTag(MARKET_LINE_TAG),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Each of the three columns takes weight 1f, so they split the row width into equal
            // thirds, aligned start, centre and end.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .testTag(FIRST_MARKET_SELECTION_TAG),
                horizontalAlignment = Alignment.Start
            ) {
                MarketSelection(
                    firstSelection,
                    modifier,
                    padding = PaddingValues(2.dp)
                )
            }
            Column(
                modifier = Modifier.weight(1f),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Without an explicit label, the market type name is inserted into the localized
                // format string; a label that is passed in is shown as it is.
                val formattedOddsBySting = if (bookmakerLabel == null) {
                    String.format(
                        stringResource(R.string.few_bookmaker_oddsBy),
                        getMarketTypeName(marketType)
                    )
                } else {
                    bookmakerLabel
                }
                // Setting the height to IntrinsicSize.Max makes the label as tall as its content's
                // largest intrinsic height.
                BookmakerLabel(
                    formattedOddsBySting,
                    logo,
                    Modifier.height(IntrinsicSize.Max),
                    bookmakerLabelOrientation
                )
            }
            Column(
                modifier = Modifier.weight(1f),
                horizontalAlignment = Alignment.End
            ) {
                // The second selection reuses the same size modifier and 2 dp padding, so both
                // sides match.
                MarketSelection(
                    secondSelection,
                    modifier,
                    padding = PaddingValues(2.dp)
                )
            }
        }
    }
}

/**
 * Design-time preview with the outline odds-button style; reversed is false, so the entry found as
 * home is placed on the left.
 */
@Preview
@Composable
internal fun MarketSelectionPreview() {
    EvraZoTheme(OddsButtonType.OUTLINE) {
        WidgetConfig("routingKey") {
            MarketLine(
                listOf(
                    Selection(
                        name = "Away", outcome = "Away", handicap = null, competitorId = null,
                        price = "+250",
                        link = "https://google.com",
                    ),
                    Selection(
                        name = "Home", outcome = "Home", handicap = null, competitorId = null,
                        price = "+250",
                        link = "https://google.com",
                    )
                ),
                logo = Logo(
                    "",
                    "",
                    "",
                    "https://assets.example/img/bookmaker-logos/8030.svg"
                ), marketType = "spread", reversed = false
            )
        }
    }
}
