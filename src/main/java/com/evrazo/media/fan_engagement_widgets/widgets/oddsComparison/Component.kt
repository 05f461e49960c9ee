/*
 * Renders an odds comparison card for one fixture: a header with the teams, a tab bar of market
 * types, one row of bookmaker prices per market for the selected tab, and a disclaimer. The
 * selected tab is local Compose state. It starts empty, is set to the first available market after
 * the first composition, and later changes come from the tab bar through setTab. Team order comes
 * from the competition id. Whether the header shows a title or record lines depends on whether the
 * match summary reports in-play. A preview function builds a sample fixture and bookmaker and
 * shows the card in two match states.
 */
package com.evrazo.media.fan_engagement_widgets.widgets.oddsComparison

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import com.evrazo.media.fan_engagement_widgets.components.FixtureHeader
import com.evrazo.media.fan_engagement_widgets.components.MarketLine
import com.evrazo.media.fan_engagement_widgets.controls.BookmakerLabelOrientation
import com.evrazo.media.fan_engagement_widgets.controls.Disclaimer
import com.evrazo.media.fan_engagement_widgets.controls.TapBar
import com.evrazo.media.fan_engagement_widgets.enhancer.WidgetConfig
import com.evrazo.media.fan_engagement_widgets.theme.EvraZoTheme
import com.evrazo.media.fan_engagement_widgets.utils.getAvailableMarkets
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
import com.evrazo.media.shared.utils.findAwayTeam
import com.evrazo.media.shared.utils.findHomeTeam
import com.evrazo.media.shared.utils.isAwayTeamFirst
import com.evrazo.media.shared.widgets.oddsComparison.getRenderMarkets
import com.evrazo.media.shared.widgets.oddsComparison.getTitle

/**
 * Test tags let UI tests find the header, tab bar, market rows and disclaimer. MARKET_LINE_TAG is
 * set on every market row, so a finder using it can match several nodes.
 */
const val FIXTURE_HEADER_TAG = "FIXTURE_HEADER_TAG"
const val TABBAR_TAG = "TABBAR_TAG"
const val MARKET_LINE_TAG = "MARKET_LINE_TAG"
const val DISCLAIMER_TAG = "DISCLAIMER_TAG"

/**
 * Callers must pass a bookmakers map keyed by market sourceId that holds every source the rendered
 * markets use, because each lookup is forced non-null. The markets must also yield at least one
 * available market, because the first one is read by index.
 */
@Composable
fun OddsComparisonComponent(
    fixture: Fixture,
    bookmakers: Map<String, Bookmaker>,
    disclaimer: String,
    disclaimerUrl: String? = "",
    modifier: Modifier = Modifier
) {
    val competitors = fixture.competitors
    val summaries = fixture.matchSummaries
    val markets = fixture.markets

    // Each entry's first value is the tab key that is handed to setTab and, through tab, to
    // getRenderMarkets and MarketLine.
    val availableMarkets = getAvailableMarkets(markets)

    // remember keeps the selection across recompositions. setTab is shared by the LaunchedEffect
    // and TapBar. Because the value starts as "", the first composition passes an empty key to
    // getRenderMarkets.
    val (tab, setTab) = remember { mutableStateOf("") }

    val isSwitchedTeamOrder = isAwayTeamFirst(fixture.competitionId)
    val home = competitors.findHomeTeam()
    val away = competitors.findAwayTeam()
    // The identity check rules out a missing summary before the status is compared. Any other
    // status, for example PreMatch, counts as not started.
    val isFixtureStarted = summaries !== null && summaries.matchStatus == MatchSummaries.MATCH_STATE_IN_PLAY

    // Select the first available market tab initially
    LaunchedEffect(key1 = Unit) {
        // Keyed on Unit, this runs once when the component enters composition and does not run
        // again when the fixture argument changes. The state write then triggers a recomposition
        // with the real tab key.
        setTab(availableMarkets[0].first)
    }

    // The outer Box clips the whole card to 4dp rounded corners.
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(4.dp))
    ) {
        // The fixed 474dp height and the theme background are applied first, and the caller's
        // modifier is appended after them with then.
        Column(
            modifier = Modifier
                .height(474.dp)
                .background(color = EvraZoTheme.colors.background)
                .then(modifier)
        ) {
            // Before the match is in play, the header gets a title built from home and away in
            // display order and shows no record lines. Once it is in play, the title is null and
            // record lines are shown.
            FixtureHeader(
                competitors,
                fixture.scheduledStartTime,
                summaries,
                fixture.venueName,
                modifier = Modifier
                    .testTag(FIXTURE_HEADER_TAG)
                ,
                reversed = isSwitchedTeamOrder,
                title = if (isFixtureStarted) null else getTitle(home, away, isSwitchedTeamOrder),
                showRecordLines = isFixtureStarted
            )
            // TapBar receives setTab directly, so choosing a tab writes the state and recomposes
            // the market rows below.
            TapBar(
                availableMarkets,
                setTab,
                modifier = Modifier
                    .testTag(TABBAR_TAG)
            )
            // weight(1f) gives this column the height left over between the tab bar and the
            // disclaimer.
            Column(
                modifier = Modifier
                    .weight(1f),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // A null result leaves this area empty. Every market column has the same weight,
                // so with three markets each row gets a third of the remaining height.
                getRenderMarkets(markets, tab, competitors)?.forEach { market ->
                    Column(
                        modifier = Modifier
                            .weight(1f)
                    ) {
                        // The logo variant is chosen by the theme's isLight flag, and the label is
                        // the offerText of the same map entry. marketType is the current tab, and
                        // reversed matches the header's team order.
                        MarketLine(
                            market.selections,
                            logo = getBookmakerThemedLogo(
                                bookmakers[market.sourceId]!!,
                                EvraZoTheme.colors.isLight
                            ),
                            marketType = tab,
                            reversed = isSwitchedTeamOrder,
                            bookmakerLabel = bookmakers[market.sourceId]!!.offerText,
                            bookmakerLabelOrientation = BookmakerLabelOrientation.INVERTCOLUMN,
                            rowModifier = Modifier
                                .padding(horizontal = 32.dp)
                                .fillMaxWidth(0.98f)
                                .size(width = 74.dp, height = 222.dp)
                                .testTag(MARKET_LINE_TAG),
                        )
                        // A divider is drawn under every market row, including the last one.
                        Divider(
                            modifier = Modifier
                                .height(1.dp)
                                .fillMaxWidth(),
                            color = EvraZoTheme.colors.divider
                        )
                    }
                }
            }

            // Because the disclaimer comes after the weighted market column, it sits at the bottom
            // of the fixed-height column. It is padded 20dp on each side and 8dp below.
            Disclaimer(
                disclaimer,
                modifier = Modifier
                    .padding(start = 20.dp, top = 0.dp, end = 20.dp, bottom = 8.dp)
                    .testTag(DISCLAIMER_TAG),
                url = disclaimerUrl,
            )
        }
    }
}

/**
 * Builds one sample fixture and bookmaker and renders the component twice in a column: once with
 * the in-play summary and once with a pre-match summary, so both header modes are visible.
 */
@Composable
fun OddsComparisonComponentPreview() {
    // This logo set and the next are wrapped below as the light and dark variants of one
    // ThemeLogo.
    val neutralLogo = Logo(
        x1 = "https://en.wikipedia.org/wiki/FanDuel#/media/File:Fanduel_logo1.svg",
        x2 = "https://en.wikipedia.org/wiki/FanDuel#/media/File:Fanduel_logo1.svg",
        x3 = "https://en.wikipedia.org/wiki/FanDuel#/media/File:Fanduel_logo1.svg",
        svg = "https://en.wikipedia.org/wiki/FanDuel#/media/File:Fanduel_logo1.svg",
    )
    val inverseLogo = Logo(
        x1 = "https://en.wikipedia.org/wiki/FanDuel#/media/File:Fanduel_logo2.svg",
        x2 = "https://en.wikipedia.org/wiki/FanDuel#/media/File:Fanduel_logo2.svg",
        x3 = "https://en.wikipedia.org/wiki/FanDuel#/media/File:Fanduel_logo2.svg",
        svg = "https://en.wikipedia.org/wiki/FanDuel#/media/File:Fanduel_logo2.svg",
    )
    // Only the offerText of this entry is shown, as the bookmaker label in each MarketLine.
    var bookmaker: Bookmaker = Bookmaker(
        name = "Earn 20$",
        logo = ThemeLogo(
            light = neutralLogo,
            dark = inverseLogo
        ),
        offerText = "William Hill",
        link = "https://www.williamhill.es",
    )

    // Competitor ids 10136 and 10137 match the competitorId fields in the selections and
    // probabilities below.
    val homeTeam = Competitor(
        homeOrAway = "HOME",
        competitorId = "10136",
        officialName = "Manchester City",
        firstName = "Manchester",
        secondName = "City",
        shortName = "Man City",
        abbreviation = "MNC",
        brand = Brand(
            logo = Logo(
                x1 = "https://upload.wikimedia.org/wikipedia/en/e/eb/Manchester_City_FC_badge.svg",
                x2 = "https://upload.wikimedia.org/wikipedia/en/e/eb/Manchester_City_FC_badge.svg",
                x3 = "https://upload.wikimedia.org/wikipedia/en/e/eb/Manchester_City_FC_badge.svg",
                svg = "https://upload.wikimedia.org/wikipedia/en/e/eb/Manchester_City_FC_badge.svg",
            ),
            primaryColor = "#6CABDD",
            secondaryColor = "#1C2C5B",
        ),
        displayName = listOf("MVA")
    )

    val awayTeam = Competitor(
        homeOrAway = "AWAY",
        competitorId = "10137",
        officialName = "Manchester United",
        firstName = "Manchester",
        secondName = "United",
        shortName = "Man United",
        abbreviation = "MNU",
        brand = Brand(
            logo = Logo(
                x1 = "https://upload.wikimedia.org/wikipedia/en/7/7a/Manchester_United_FC_crest.svg",
                x2 = "https://upload.wikimedia.org/wikipedia/en/7/7a/Manchester_United_FC_crest.svg",
                x3 = "https://upload.wikimedia.org/wikipedia/en/7/7a/Manchester_United_FC_crest.svg",
                svg = "https://upload.wikimedia.org/wikipedia/en/7/7a/Manchester_United_FC_crest.svg",
            ),
            primaryColor = "#DA291C",
            secondaryColor = "#FBE122",
        ),
        displayName = listOf("NY")
    )

    // The first positional argument is the match status. The score is away 1, home 0 at the
    // half-time phase.
    val matchStatus = MatchSummaries(
        "InPlay",
        awayScore = 1,
        homeScore = 0,
        phase = "HALF TIME"
    )

    // The same two selections are reused by every market in the sample fixture.
    val selections = listOf(
        Selection(
            outcome = "Home",
            price = "1.87",
            handicap = -0.5,
            competitorId = "10136",
            link = "https://repo.example/webdev/fan-engagement-widgets",
            name = "Manchester City",
        ),
        Selection(
            outcome = "Away",
            price = "1.89",
            handicap = -0.4,
            competitorId = "10137",
            link = "https://repo.example/webdev/fan-engagement-widgets",
            name = "Manchester United",
        )
    )

    // Every market has sourceId "4", which is the only key in the bookmakers map passed below, so
    // the forced lookups find an entry. overUnder holds three markets, while spread and moneyLine
    // hold one each.
    var sameFixture: Fixture = Fixture(
        competitionId = "19",
        competitors = listOf(homeTeam, awayTeam),
        fixtureId = "7941704",
        matchSummaries = matchStatus,
        markets = Markets(
            spread = listOf(
                Market(
                    marketTypeId = "82",
                    selections = selections,
                    sourceFixtureId = "OB_EV20490315",
                    sourceId = "4"
                )
            ),
            moneyLine = listOf(
                Market(
                    marketTypeId = "82",
                    selections = selections,
                    sourceFixtureId = "OB_EV20490315",
                    sourceId = "4"
                )
            ),
            overUnder = listOf(
                Market(
                    marketTypeId = "82",
                    selections = selections,
                    sourceFixtureId = "OB_EV20490315",
                    sourceId = "4"
                ),
                Market(
                    marketTypeId = "82",
                    selections = selections,
                    sourceFixtureId = "OB_EV20490315",
                    sourceId = "4"
                ),
                Market(
                    marketTypeId = "82",
                    selections = selections,
                    sourceFixtureId = "OB_EV20490315",
                    sourceId = "4"
                ),
            )
        ),
        name = "Manchester City v Chelsea",
        predictedScore = null,
        scheduledStartTime = "2021-05-29T19:00:00+00:00",
        sportName = "Football",
        venueName = "Etihad Stadium",
        probabilities = listOf(
            Probability(75, "10136"),
            Probability(25, "10137")
        )
    )

    // The component reads EvraZoTheme.colors, so it is wrapped in the theme here.
    EvraZoTheme {
        WidgetConfig("predictedScore") {
            Column {
                // No disclaimerUrl is passed, so the default is used. The 347dp size is appended
                // after the component's own fixed height.
                OddsComparisonComponent(
                    sameFixture,
                    bookmakers = mapOf("4" to bookmaker),
                    disclaimer = "Must be 21+. If you have a gambling problem, please call 1-800-GAMBLER for help.",
                    modifier = Modifier
                        .size(347.dp)
                )
                // copy replaces only matchSummaries, so this instance differs from the first only
                // in the header mode and the extra 10dp top padding.
                OddsComparisonComponent(
                    sameFixture.copy(
                        matchSummaries = MatchSummaries(
                            matchStatus = "PreMatch"
                        )
                    ),
                    bookmakers = mapOf("4" to bookmaker),
                    disclaimer = "Must be 21+. If you have a gambling problem, please call 1-800-GAMBLER for help.",
                    modifier = Modifier
                        .size(347.dp)
                        .padding(top = 10.dp)
                )
            }
        }
    }
}
