/*
 * Works out everything the card needs from the Fixture and Bookmaker up front, then lays it out in
 * one column. Team, prediction and live score are packed into one triple per side, so a single
 * reversed flag orders the prediction row. The same flag goes to FixtureHeader and MarketLine, so
 * all three rows keep the teams on the same sides. One bookmaker logo, chosen for the theme's
 * light or dark mode, is shared by the market line and the disclaimer.
 */
package com.evrazo.media.fan_engagement_widgets.widgets.predictedscore

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.evrazo.media.fan_engagement_widgets.R
import com.evrazo.media.fan_engagement_widgets.components.CTAOffer
import com.evrazo.media.fan_engagement_widgets.components.FixtureHeader
import com.evrazo.media.fan_engagement_widgets.components.MarketLine
import com.evrazo.media.fan_engagement_widgets.controls.Disclaimer
import com.evrazo.media.fan_engagement_widgets.theme.EvraZoTheme
import com.evrazo.media.fan_engagement_widgets.widgets.mainlines.DISCLAIMER_TAG
import com.evrazo.media.fan_engagement_widgets.widgets.mainlines.FIXTURE_HEADER_TAG
import com.evrazo.media.fan_engagement_widgets.widgets.mainlines.MARKET_LINE_TAG
import com.evrazo.media.fan_engagement_widgets.widgets.predictedscore.components.PredictionNumberWithTeamName
import com.evrazo.media.shared.models.Bookmaker
import com.evrazo.media.shared.models.Fixture
import com.evrazo.media.shared.models.MatchSummaries
import com.evrazo.media.shared.utils.findAwayTeam
import com.evrazo.media.shared.utils.findHomeTeam
import com.evrazo.media.shared.utils.getBookmakerThemedLogo
import com.evrazo.media.shared.utils.isAwayTeamFirst
import com.evrazo.media.shared.widgets.predictedscore.getPredictedScoreSelectionsAndType
import com.evrazo.media.shared.widgets.predictedscore.getPredictions

/**
 * One predicted-score card: the fixture header, each team's predicted score (with the current
 * score while in play; the predicted winner highlighted), the first spread or money line market
 * and the disclaimer. Team order follows isAwayTeamFirst, as in the other widgets.
 */
@Composable
fun PredictedScoreComponent(
    fixture: Fixture,
    bookmaker: Bookmaker,
    disclaimer: String,
    footerLink: String = "",
    showOffer: Boolean,
    modifier: Modifier = Modifier
) {
    // Depends only on the competition id, so every fixture of one competition shows its teams in
    // the same order.
    val reversed = isAwayTeamFirst(fixture.competitionId)
    val homeTeam = fixture.competitors.findHomeTeam()
    val awayTeam = fixture.competitors.findAwayTeam()
    val (homePrediction, awayPrediction) = getPredictions(fixture)
    val (selections, marketType) = getPredictedScoreSelectionsAndType(fixture.markets)
    val summaries = fixture.matchSummaries
    // A null matchSummaries compares as null here, so a fixture without summaries never counts as
    // in play and shows no actual scores.
    val inPlay = summaries?.matchStatus == MatchSummaries.MATCH_STATE_IN_PLAY
    val logo = getBookmakerThemedLogo(bookmaker, EvraZoTheme.colors.isLight)

    // Each triple is team, predicted score and actual score, which may be null. Reversing this
    // two-item list is all that swaps the columns: with reversed true, the away team is drawn on
    // the left.
    val sides = listOf(
        Triple(homeTeam, homePrediction, summaries?.homeScore),
        Triple(awayTeam, awayPrediction, summaries?.awayScore)
    ).let { if (reversed) it.reversed() else it }

    // Only the Box clips to the rounded shape; the caller's modifier goes on the inner Column,
    // whose background is drawn inside that clip.
    Box(modifier = Modifier.clip(RoundedCornerShape(4.dp))) {
        Column(
            modifier = modifier
                .background(EvraZoTheme.colors.background)
        ) {
            FixtureHeader(
                competitors = fixture.competitors,
                scheduleStartTime = fixture.scheduledStartTime,
                summaries = summaries,
                venue = fixture.venueName,
                modifier = Modifier.testTag(FIXTURE_HEADER_TAG),
                reversed = reversed,
                records = fixture.records
            )
            // The 15 dp bottom padding separates the header from the predictions when no offer
            // strip follows. It is 0 whenever showOffer is true, even if the offer itself is not
            // drawn.
            Divider(
                modifier = Modifier
                    .height(1.dp)
                    .padding(bottom = if (showOffer) 0.dp else 15.dp)
                    .fillMaxWidth(),
                color = EvraZoTheme.colors.divider
            )
            // The strip needs all three: the caller asks for it, the bookmaker enables it, and
            // ctaOffer is not null.
            if (showOffer && bookmaker.ctaOfferIsEnabled) {
                bookmaker.ctaOffer?.let {
                    CTAOffer(
                        it.offerText, it.link, it.linkText, it.dismissibleOffer,
                        modifier = Modifier
                            .height(25.dp)
                            .background(EvraZoTheme.colors.divider)
                            .testTag("CTA_OFFER_COMPONENT")
                            .fillMaxWidth()
                    )
                }
            }
            Row(
                modifier = Modifier
                    .padding(horizontal = 24.dp, vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // sides always has exactly two entries, so 1 - index picks the opposite side:
                // index 0 compares with 1, and index 1 with 0.
                sides.forEachIndexed { index, (team, prediction, score) ->
                    val other = sides[1 - index].second
                    // showActual is true for each side whose prediction is not below the other's.
                    // Predictions 24 and 17 set it on the 24 side only, while 21 and 21 set it on
                    // both. The actual score is passed only in play and is null otherwise.
                    PredictionNumberWithTeamName(
                        competitor = team,
                        predictionNumber = prediction,
                        modifier = Modifier.weight(1f).padding(horizontal = 12.dp),
                        actualScoreNumber = if (inPlay) score else null,
                        showActual = prediction >= other,
                        alignment = TextAlign.Center
                    )
                }
            }
            // selections and marketType come together from getPredictedScoreSelectionsAndType, and
            // reversed keeps their order in line with the prediction row.
            MarketLine(
                selections,
                modifier = Modifier.width(100.dp).height(40.dp),
                logo = logo,
                marketType = marketType,
                reversed = reversed,
                rowModifier = Modifier.padding(horizontal = 20.dp).testTag(MARKET_LINE_TAG)
            )
            // Uses the same themed logo as MarketLine, with the bookmaker name text from the
            // few_oddsBy string resource.
            Disclaimer(
                disclaimer,
                modifier = Modifier
                    .padding(start = 20.dp, top = 8.dp, end = 20.dp, bottom = 5.dp)
                    .testTag(DISCLAIMER_TAG),
                bookmakerName = stringResource(R.string.few_oddsBy),
                logo = logo,
                url = footerLink
            )
        }
    }
}
