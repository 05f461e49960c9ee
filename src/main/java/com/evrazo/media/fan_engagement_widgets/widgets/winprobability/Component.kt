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
import androidx.compose.material.Divider
import androidx.compose.material.Text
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

const val BAR_CHART_TAG = "BAR_CHART_TAG"
const val MARKET_SELECTION_TAG = "MARKET_SELECTION_TAG"
const val FIXTURE_HEADER_TAG = "FIXTURE_HEADER_TAG"
const val DISCLAIMER_TAG = "DISCLAIMER_TAG"
/**
 * PROBABILITY_TAG is set on both SingleProbability nodes, and MARKET_SELECTION_TAG on both market
 * selections. Tests therefore find two nodes per tag and must pick by index or use the all-nodes
 * finders.
 */
const val PROBABILITY_TAG = "PROBABILITY_TAG"

/**
 * Win probability card: header, divider, optional offer, then a row with the left team, the bar
 * chart and the right team, and finally the disclaimer. The Row takes the height the other
 * children leave, so a taller header or offer shrinks the chart area. The fixture must carry a
 * usable money line market (see below).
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

    // Positional destructuring. The second, fourth and fifth components of Fixture must stay
    // competitors, matchSummaries and markets, or these names bind to other properties without a
    // compile error when the types line up.
    val (_, competitors, _, matchSummaries, markets) = fixture
    // Every left/right choice below is keyed on this flag. Each column takes its team,
    // probability, selection and brand from the same side, so change all of them together or the
    // bar colours and prices stop matching the team shown.
    val isAwayTeamFirst = fixture.competitionId.isAwayTeamFirst()

    // Get home and away team in the widget
    val homeTeam = competitors.findHomeTeam()
    val awayTeam = competitors.findAwayTeam()

    // Get home and away selections of the first money line market
    val homeSelection = markets.moneyLine!![0].selections.findHomeSelection()!!
    // Precondition: moneyLine must be non-null and non-empty, and its first market must hold both
    // a home and an away selection. Otherwise the !! or [0] throws and composition fails. Only the
    // first market is ever read.
    val awaySelection = markets.moneyLine!![0].selections.findAwaySelection()!!

    // Bookmaker logo
    val logo = bookmaker.getBookmakerThemedLogo(EvraZoTheme.colors.isLight)

    // Get win probability percentages
    val probability = fixture.getProbability()
    // The pair is read as (home, away). Swapping these two would mirror the bar chart and the
    // winner flag.
    val homeWinProb = probability.first
    val awayWinProb = probability.second

    // Strictly greater, so a tie leaves this false and the home side is flagged as the winner. For
    // example, home 75 and away 25 give false. With home first, the left (home) column gets winner
    // = true and the right gets false. With away first, the left (away) column gets false and the
    // right (home) gets true. Exactly one side is always flagged.
    val probGreaterTeam = awayWinProb.compareTo(homeWinProb) > 0

    // Space below the divider, none when the offer is shown
    val dividerModifier = if(showOffer) 0.dp else 15.dp

    // Clipping the outer Box rounds the corners of everything drawn inside it, including the
    // Column background, so the background needs no shape of its own.
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(4.dp))
    ) {

        // Main column
        Column(
            modifier = modifier
                .height(270.dp)
                .background(EvraZoTheme.colors.background)
                .then(modifier),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // Fixture header
            FixtureHeader(
                competitors = competitors,
                scheduledStartTime = fixture.scheduledStartTime,
                matchSummaries = matchSummaries,
                venueName = fixture.venueName,
                modifier = Modifier.testTag(FIXTURE_HEADER_TAG),
                isAwayTeamFirst = isAwayTeamFirst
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
                // The offer appears only when the caller asks for it, the bookmaker allows it, and
                // an offer object exists. If any of these fails, nothing is drawn in its place.
                // The divider gap above depends on showOffer alone, so a bookmaker that disables
                // the offer still leaves a zero gap when showOffer is true.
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
                        team = if(isAwayTeamFirst) awayTeam else homeTeam,
                        probability = if(isAwayTeamFirst) awayWinProb else homeWinProb,
                        winner = isAwayTeamFirst == probGreaterTeam,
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
                        contentPadding = PaddingValues(2.dp)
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
                        leftHex = if(isAwayTeamFirst) awayTeam.brand else homeTeam.brand,
                        rightHex = if(isAwayTeamFirst) homeTeam.brand else awayTeam.brand,
                        leftValue = if(isAwayTeamFirst) awayWinProb else homeWinProb,
                        rightValue = if(isAwayTeamFirst) homeWinProb else awayWinProb,
                        modifier = Modifier
                            .height(98.dp)
                            .testTag(BAR_CHART_TAG)
                    )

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
                        team = if(isAwayTeamFirst) homeTeam else awayTeam,
                        probability = if(isAwayTeamFirst) homeWinProb else awayWinProb,
                        winner = isAwayTeamFirst != probGreaterTeam,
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
                        contentPadding = PaddingValues(2.dp)
                    )
                }
            }

            // patternUrl is passed through unchanged and may be null or empty, since the parameter
            // allows both.
            Disclaimer(
                text = disclaimer,
                modifier = Modifier
                    .padding(start = 20.dp, top = 0.dp, end = 20.dp, bottom = 10.dp)
                    .testTag(DISCLAIMER_TAG),
                oddsText = stringResource(R.string.few_oddsBy),
                bookmakerLogo = logo,
                googleMode = false,
                patternUrl = patternUrl
            )
        }
    }
}

/**
 * Renders two stacked cards from one fixture. The first is in play. The second is copied with a
 * PreMatch status so the header's pre-match layout can be compared. Both request the offer.
 */
@Preview
@Composable
fun WinProbabilityComponentPreview(){

    val logos1 = Logo(
        original = "https://en.wikipedia.org/wiki/FanDuel#/media/File:Fanduel_logo1.svg",
        fullColored = "https://en.wikipedia.org/wiki/FanDuel#/media/File:Fanduel_logo1.svg",
        greyscale = "https://en.wikipedia.org/wiki/FanDuel#/media/File:Fanduel_logo1.svg",
        greyscaleWhite = "https://en.wikipedia.org/wiki/FanDuel#/media/File:Fanduel_logo1.svg"
    )
    val logos2 = Logo(
        original = "https://en.wikipedia.org/wiki/FanDuel#/media/File:Fanduel_logo2.svg",
        fullColored = "https://en.wikipedia.org/wiki/FanDuel#/media/File:Fanduel_logo2.svg",
        greyscale = "https://en.wikipedia.org/wiki/FanDuel#/media/File:Fanduel_logo2.svg",
        greyscaleWhite = "https://en.wikipedia.org/wiki/FanDuel#/media/File:Fanduel_logo2.svg",
    )
    val logos = ThemeLogo(logos1, logos2)
    val bookmaker = Bookmaker("Earn 20$",logos, "Sample Bookmaker", "https://bookmaker.example")

    // Competitors
    val homeLogos = Logo(
        original = "https://upload.wikimedia.org/wikipedia/en/e/eb/Manchester_City_FC_badge.svg",
        fullColored = "https://upload.wikimedia.org/wikipedia/en/e/eb/Manchester_City_FC_badge.svg",
        greyscale = "https://upload.wikimedia.org/wikipedia/en/e/eb/Manchester_City_FC_badge.svg",
        greyscaleWhite = "https://upload.wikimedia.org/wikipedia/en/e/eb/Manchester_City_FC_badge.svg",
    )
    val manCityBrand = Brand(homeLogos, "#6CABDD", "#1C2C5B")
    val manCity = Competitor(
        id = "HOME",
        externalIds=listOf("MVA"),
        pisId = "10136",
        fullName = "Manchester City",
        shortName="Manchester",
        nickName="City",
        commonName="Man City",
        abbreviation="MNC",
        brand = manCityBrand
    )

    val awayLogos = Logo(
        original = "https://upload.wikimedia.org/wikipedia/en/7/7a/Manchester_United_FC_crest.svg",
        fullColored = "https://upload.wikimedia.org/wikipedia/en/7/7a/Manchester_United_FC_crest.svg",
        greyscale = "https://upload.wikimedia.org/wikipedia/en/7/7a/Manchester_United_FC_crest.svg",
        greyscaleWhite = "https://upload.wikimedia.org/wikipedia/en/7/7a/Manchester_United_FC_crest.svg",
    )
    val manUtdBrand = Brand(awayLogos, "#DA291C", "#FBE122")
    val manUtd = Competitor(
        id = "AWAY",
        externalIds=listOf("NY"),
        pisId = "10137",
        fullName = "Manchester United",
        shortName="Manchester",
        nickName="United",
        commonName="Man United",
        abbreviation="MNU",
        brand = manUtdBrand
    )

    // Fixture summary
    val matchSummaries = MatchSummaries(
        status = "InPlay",
        matchCurrentTimeSeconds = 0,
        period = 1,
        periodDescription = "HALF TIME"
    )

    // Odd markets
    val homeOffer = Selection(
        label = "Home",
        price = "1.87",
        line = -0.5,
        providerId = "10136",
        patternUrl = "https://patterns.example/pattern"
    )

    // The home and away selections both exist here, so the selection lookups in the component find
    // a value and do not throw.
    val awayOffer = Selection(
        label = "Away",
        price = "1.89",
        line = -0.4,
        providerId = "10137",
        patternUrl = "https://patterns.example/pattern"
    )

    // A single market is enough because the component only reads the first money line market.
    val market = Market(
        type = "82",
        selections = listOf(homeOffer, awayOffer),
        producer = "OB_EV20490315",
        marketType = "4",
    )


    val markets = Markets(moneyLine = listOf(market))

    // Probability ids match the competitors' pisId and the selections' providerId, so the home
    // side resolves to 75 and the away side to 25. This makes the home column the winner.
    val probabilities = listOf(
        Probability(75, "10136"),
        Probability(25, "10137")
    )

    // Fixture
    val fixture = Fixture(
        seasonId = "19",
        competitors = listOf(manCity, manUtd),
        id = "7941704",
        matchSummaries = matchSummaries,
        markets = markets,
        name = "Manchester City v Chelsea",
        bets = null,
        scheduledStartTime = "2021-05-29T19:00:00+00:00",
        sport = "Football",
        venueName = "Etihad Stadium",
        probability = probabilities
    )

    EvraZoTheme {
        WidgetConfig("predictedScore") {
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
                    fixture = fixture.copy(matchSummaries = MatchSummaries(status = "PreMatch")),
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
