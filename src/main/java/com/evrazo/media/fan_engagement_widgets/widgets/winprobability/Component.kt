/*
 * Renders a fixed-height win-probability card for one fixture with Jetpack Compose: a fixture
 * header, a divider, an optional call-to-action offer, a three-column row, and a bookmaker
 * disclaimer. The three-column row shows each side's probability and selection, with a bar chart
 * between them. The composable takes competitors, summaries and markets from the fixture, reads
 * the home and away selections of the first money-line market, and gets both percentages from
 * getProbability. The single isAwayTeamFirst flag then decides which side goes on the left, and
 * every left/right argument below is mirrored from it. A preview builds sample data and shows the
 * card in an in-play and a pre-match state.
 */
package com.evrazo.media.fan_engagement_widgets.widgets.winprobability

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.evrazo.media.fan_engagement_widgets.R
import com.evrazo.media.fan_engagement_widgets.components.CTAOffer
import com.evrazo.media.fan_engagement_widgets.components.FixtureHeader
import com.evrazo.media.fan_engagement_widgets.controls.Disclaimer
import com.evrazo.media.fan_engagement_widgets.controls.MarketSelection
import com.evrazo.media.fan_engagement_widgets.enhancer.WidgetConfig
import com.evrazo.media.fan_engagement_widgets.theme.EvraZoTheme
import com.evrazo.media.fan_engagement_widgets.widgets.winprobability.components.BarChart
import com.evrazo.media.fan_engagement_widgets.widgets.winprobability.components.SingleProbability
import com.evrazo.media.shared.models.Bookmaker
import com.evrazo.media.shared.models.Brand
import com.evrazo.media.shared.models.Competitor
import com.evrazo.media.shared.models.Fixture
import com.evrazo.media.shared.models.Logo
import com.evrazo.media.shared.models.Market
import com.evrazo.media.shared.models.Markets
import com.evrazo.media.shared.models.MatchSummaries
import com.evrazo.media.shared.models.Probability
import com.evrazo.media.shared.models.Selection
import com.evrazo.media.shared.models.ThemeLogo
import com.evrazo.media.shared.utils.getBookmakerThemedLogo
import com.evrazo.media.shared.utils.findAwaySelection
import com.evrazo.media.shared.utils.findHomeSelection
import com.evrazo.media.shared.utils.findAwayTeam
import com.evrazo.media.shared.utils.findHomeTeam
import com.evrazo.media.shared.utils.isAwayTeamFirst
import com.evrazo.media.shared.widgets.winprobability.getProbability

/**
 * Test tags attached to the sub-components so UI tests can locate them; PROBABILITY_TAG and
 * MARKET_SELECTION_TAG are each applied in both the left and right columns, so a lookup by either
 * tag matches two nodes.
 */
const val BAR_CHART_TAG = "BAR_CHART_TAG"
const val MARKET_SELECTION_TAG = "MARKET_SELECTION_TAG"
const val FIXTURE_HEADER_TAG = "FIXTURE_HEADER_TAG"
const val DISCLAIMER_TAG = "DISCLAIMER_TAG"
const val PROBABILITY_TAG = "PROBABILITY_TAG"

/**
 * Preconditions: markets.moneyLine must be non-null and non-empty, and its first market must yield
 * both a home and an away selection, or the `!!` and index below throw during composition. The
 * caller's modifier is applied to the inner column, not the clipping Box, and comes before the
 * fixed 270.dp height, so any height the caller sets constrains that inner value.
 */
@Composable
fun WinProbabilityComponent(
    fixture: Fixture,
    bookmaker: Bookmaker,
    disclaimer: String,
    patternUrl: String? = "",
    showOffer: Boolean,
    modifier: Modifier = Modifier
){

    // Positional destructuring through the fixture's component functions: the second, fourth and
    // fifth components are bound to competitors, matchSummaries and markets, so reordering the
    // properties of Fixture would silently bind the wrong values here.
    val (_, competitors, _, matchSummaries, markets) = fixture
    // Drives all mirroring below: when true, the away side fills the left column and the left bar
    // and the home side the right; the header gets the same flag as reversed so its order matches.
    val isAwayTeamFirst = isAwayTeamFirst(fixture.competitionId)

    // Get home and away team in the widget
    val homeTeam = competitors.findHomeTeam()
    // Both teams are looked up once here and then swapped between left and right by
    // isAwayTeamFirst rather than looked up per column.
    val awayTeam = competitors.findAwayTeam()

    // Get home and away selections of the first money line market
    val homeSelection = markets.moneyLine!![0].selections.findHomeSelection()!!
    // Only the first money-line market is read; moneyLine!! and [0] throw if the list is null or
    // empty, and the trailing !! throws if the selection lookup returns null.
    val awaySelection = markets.moneyLine!![0].selections.findAwaySelection()!!

    // Bookmaker logo
    val logo = getBookmakerThemedLogo(bookmaker, EvraZoTheme.colors.isLight)

    // Get win probability percentages
    val probability = getProbability(fixture)
    // The pair is read as home first and away second; the values reach the labels and the bar
    // chart unchanged.
    val homeWinProb = probability.first
    val awayWinProb = probability.second

    // True only when the away value is strictly greater. The left column compares it with
    // isAwayTeamFirst using == and the right column uses !=, so exactly one column is highlighted.
    // Example: home 75, away 25, home first gives false, and the left (home) column gets false ==
    // false, so it is highlighted. On a tie the flag is false, so the home side is highlighted
    // whichever side it sits on.
    val probGreaterTeam = awayWinProb.compareTo(homeWinProb) > 0

    // Space below the divider, none when the offer is shown
    val dividerModifier = if(showOffer) 0.dp else 15.dp

    // Clipping the outer box rounds the corners of everything drawn inside it, including the
    // column's background colour.
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(4.dp))
    ) {

        // Main column
        Column(
            modifier = modifier
                .height(270.dp)
                .background(EvraZoTheme.colors.background),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // Fixture header
            FixtureHeader(
                competitors = competitors,
                scheduleStartTime = fixture.scheduledStartTime,
                summaries = matchSummaries,
                venue = fixture.venueName,
                modifier = Modifier.testTag(FIXTURE_HEADER_TAG),
                reversed = isAwayTeamFirst
            )

            // Divider
            Divider(
                modifier = Modifier
                    .padding(bottom = dividerModifier)
                    .height(1.dp)
                    .fillMaxWidth(),
                color = EvraZoTheme.colors.divider
            )


            // If Bookmaker is not letting enhancer to show offer, then don't show offer
            if(showOffer && bookmaker.ctaOfferIsEnabled) {
                // A null ctaOffer renders nothing even when both flags allow the offer. The strip
                // is 25.dp tall on the divider colour, and its test tag is a literal string rather
                // than one of the constants above.
                bookmaker.ctaOffer?.let { ctaOffer ->
                    CTAOffer(
                        ctaOffer.offerText,
                        ctaOffer.link,
                        ctaOffer.linkText,
                        ctaOffer.dismissibleOffer,
                        modifier = Modifier
                            .height(25.dp)
                            .background(EvraZoTheme.colors.divider)
                            .testTag("CTA_OFFER_COMPONENT")
                            .fillMaxWidth()
                    )
                }
            }

            // Row with the content
            Row(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .weight(1f),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {

                // Left team selection column
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {

                    // Single probability
                    SingleProbability(
                        competitor = if(isAwayTeamFirst) awayTeam else homeTeam,
                        probability = if(isAwayTeamFirst) awayWinProb else homeWinProb,
                        highlighted = isAwayTeamFirst == probGreaterTeam,
                        modifier = Modifier.testTag(PROBABILITY_TAG)
                    )

                    // Market Selection
                    MarketSelection(
                        selection = if(isAwayTeamFirst) awaySelection else homeSelection,
                        modifier = Modifier
                            .padding(top = 20.dp)
                            .width(70.dp)
                            .height(35.dp)
                            .testTag(MARKET_SELECTION_TAG),
                        padding = PaddingValues(2.dp)
                    )
                }

                // Middle column (bar chart + title)
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {

                    // Bar chart
                    BarChart(
                        leftCompetitorBrand = if(isAwayTeamFirst) awayTeam.brand else homeTeam.brand,
                        rightCompetitorBrand = if(isAwayTeamFirst) homeTeam.brand else awayTeam.brand,
                        leftValue = if(isAwayTeamFirst) awayWinProb else homeWinProb,
                        rightValue = if(isAwayTeamFirst) homeWinProb else awayWinProb,
                        modifier = Modifier
                            .height(98.dp)
                            .testTag(BAR_CHART_TAG)
                    )

                    // The title sits under the bar chart in the middle column, which is centred
                    // horizontally while the outer columns align to the start and end edges. With
                    // the row's 16.dp horizontal padding and three equal weights, the preview's
                    // 347.dp width leaves 315.dp, so each column gets 105.dp.
                    Text(
                        text = stringResource(R.string.few_win_probability_title),
                        color = EvraZoTheme.colors.primaryText,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Bold,
                    )

                }

                // Right team selection column
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.End
                ) {

                    // Single probability
                    SingleProbability(
                        competitor = if(isAwayTeamFirst) homeTeam else awayTeam,
                        probability = if(isAwayTeamFirst) homeWinProb else awayWinProb,
                        highlighted = isAwayTeamFirst != probGreaterTeam,
                        modifier = Modifier.testTag(PROBABILITY_TAG)
                    )

                    // Market Selection
                    MarketSelection(
                        selection = if(isAwayTeamFirst) homeSelection else awaySelection,
                        modifier = Modifier
                            .padding(top = 20.dp)
                            .width(70.dp)
                            .height(35.dp)
                            .testTag(MARKET_SELECTION_TAG),
                        padding = PaddingValues(2.dp)
                    )
                }
            }

            // The content row above is weighted, so it takes whatever height remains in the 270.dp
            // column once the header, divider, optional offer and this disclaimer are measured.
            // patternUrl is nullable and defaults to an empty string, and it is passed straight
            // through as url.
            Disclaimer(
                disclaimerText = disclaimer,
                modifier = Modifier
                    .padding(start = 20.dp, top = 0.dp, end = 20.dp, bottom = 10.dp)
                    .testTag(DISCLAIMER_TAG),
                bookmakerName = stringResource(R.string.few_oddsBy),
                logo = logo,
                url = patternUrl
            )
        }
    }
}

/**
 * Preview only: builds a complete sample fixture with two competitors, one money-line market and
 * one probability per competitor, then renders the card twice inside the theme.
 */
@Preview
@Composable
fun WinProbabilityComponentPreview(){

    val logos1 = Logo(
        x1 = "https://en.wikipedia.org/wiki/FanDuel#/media/File:Fanduel_logo1.svg",
        x2 = "https://en.wikipedia.org/wiki/FanDuel#/media/File:Fanduel_logo1.svg",
        x3 = "https://en.wikipedia.org/wiki/FanDuel#/media/File:Fanduel_logo1.svg",
        svg = "https://en.wikipedia.org/wiki/FanDuel#/media/File:Fanduel_logo1.svg"
    )
    val logos2 = Logo(
        x1 = "https://en.wikipedia.org/wiki/FanDuel#/media/File:Fanduel_logo2.svg",
        x2 = "https://en.wikipedia.org/wiki/FanDuel#/media/File:Fanduel_logo2.svg",
        x3 = "https://en.wikipedia.org/wiki/FanDuel#/media/File:Fanduel_logo2.svg",
        svg = "https://en.wikipedia.org/wiki/FanDuel#/media/File:Fanduel_logo2.svg",
    )
    // The component passes the bookmaker and the theme's isLight flag to getBookmakerThemedLogo to
    // obtain the logo shown in the disclaimer.
    val logos = ThemeLogo(logos1, logos2)
    val bookmaker = Bookmaker("Earn 20$",logos, "Sample Bookmaker", "https://bookmaker.example")

    // Competitors
    val homeLogos = Logo(
        x1 = "https://upload.wikimedia.org/wikipedia/en/e/eb/Manchester_City_FC_badge.svg",
        x2 = "https://upload.wikimedia.org/wikipedia/en/e/eb/Manchester_City_FC_badge.svg",
        x3 = "https://upload.wikimedia.org/wikipedia/en/e/eb/Manchester_City_FC_badge.svg",
        svg = "https://upload.wikimedia.org/wikipedia/en/e/eb/Manchester_City_FC_badge.svg",
    )
    // A brand holds a logo set and two hex colour strings; each competitor's brand is what
    // BarChart receives for its side.
    val manCityBrand = Brand(homeLogos, "#6CABDD", "#1C2C5B")
    // homeOrAway is HOME here and AWAY for the other competitor, and the competitorId values are
    // the same ones the selections and probabilities below refer to, which keeps the sample data
    // consistent.
    val manCity = Competitor(
        homeOrAway = "HOME",
        displayName=listOf("MVA"),
        competitorId = "10136",
        officialName = "Manchester City",
        shortName="Manchester",
        firstName="City",
        secondName="Man City",
        abbreviation="MNC",
        brand = manCityBrand
    )

    val awayLogos = Logo(
        x1 = "https://upload.wikimedia.org/wikipedia/en/7/7a/Manchester_United_FC_crest.svg",
        x2 = "https://upload.wikimedia.org/wikipedia/en/7/7a/Manchester_United_FC_crest.svg",
        x3 = "https://upload.wikimedia.org/wikipedia/en/7/7a/Manchester_United_FC_crest.svg",
        svg = "https://upload.wikimedia.org/wikipedia/en/7/7a/Manchester_United_FC_crest.svg",
    )
    val manUtdBrand = Brand(awayLogos, "#DA291C", "#FBE122")
    val manUtd = Competitor(
        homeOrAway = "AWAY",
        displayName=listOf("NY"),
        competitorId = "10137",
        officialName = "Manchester United",
        shortName="Manchester",
        firstName="United",
        secondName="Man United",
        abbreviation="MNU",
        brand = manUtdBrand
    )

    // Fixture summary
    val matchSummaries = MatchSummaries(
        matchStatus = "InPlay",
        awayScore = 0,
        homeScore = 1,
        phase = "HALF TIME"
    )

    // Odd markets
    val homeOffer = Selection(
        outcome = "Home",
        price = "1.87",
        handicap = -0.5,
        competitorId = "10136",
        link = "https://patterns.example/pattern"
    )

    // Each selection carries the competitorId of its team; these two are the selections
    // MarketSelection receives in the side columns.
    val awayOffer = Selection(
        outcome = "Away",
        price = "1.89",
        handicap = -0.4,
        competitorId = "10137",
        link = "https://patterns.example/pattern"
    )

    // A single market wrapped into the money-line list, which meets the component's need for a
    // non-empty moneyLine whose first market has both selections.
    val market = Market(
        marketTypeId = "82",
        selections = listOf(homeOffer, awayOffer),
        sourceFixtureId = "OB_EV20490315",
        sourceId = "4",
    )


    val markets = Markets(moneyLine = listOf(market))

    // One probability per competitor, keyed by competitorId; in this sample they sum to 100.
    val probabilities = listOf(
        Probability(75, "10136"),
        Probability(25, "10137")
    )

    // Fixture
    val fixture = Fixture(
        competitionId = "19",
        competitors = listOf(manCity, manUtd),
        fixtureId = "7941704",
        matchSummaries = matchSummaries,
        markets = markets,
        name = "Manchester City v Chelsea",
        predictedScore = null,
        scheduledStartTime = "2021-05-29T19:00:00+00:00",
        sportName = "Football",
        venueName = "Etihad Stadium",
        probabilities = probabilities
    )

    // The card reads EvraZoTheme.colors for backgrounds, text and dividers, so it is rendered
    // inside the theme.
    EvraZoTheme {
        WidgetConfig("predictedScore") {
            // Two cards are stacked. The first uses the in-play summary; the second uses a copy of
            // the fixture whose summary sets only matchStatus to PreMatch, with the other summary
            // fields at their defaults. The second card gets a 280.dp height with 10.dp top
            // padding, so exactly 270.dp remains inside the padding for the card's own fixed
            // height.
            Column {
                // Inplay
                WinProbabilityComponent(
                    fixture = fixture,
                    bookmaker = bookmaker,
                    patternUrl = "",
                    showOffer = true,
                    disclaimer = "Must be 21+. If you have a gambling problem, please call 1-800-GAMBLER for help.",
                    modifier = Modifier
                        .width(347.dp)
                        .height(270.dp)
                )

                // Prematch
                WinProbabilityComponent(
                    fixture = fixture.copy(matchSummaries = MatchSummaries(matchStatus = "PreMatch")),
                    bookmaker = bookmaker,
                    patternUrl = "",
                    showOffer = true,
                    disclaimer = "Must be 21+. If you have a gambling problem, please call 1-800-GAMBLER for help.",
                    modifier = Modifier
                        .width(347.dp)
                        .height(280.dp)
                        .padding(top = 10.dp)
                )
            }
        }
    }
}
