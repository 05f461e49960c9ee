/*
 * Renders a fixed-height betting card for one fixture: a header, an optional bookmaker offer
 * strip, one odds row per market type that has data, and a disclaimer with the bookmaker's themed
 * logo. MainlinesComponent reads competitors, match summary and markets from the Fixture. It works
 * out team order from the competition and in-play state from the match status, then passes the
 * same flags to each shared composable it calls. getMarketsToRender supplies the rows by pairing
 * localized labels with the spread, over/under and money-line lists and dropping empty ones, so
 * the card shows zero to three rows. The preview builds sample data and wraps the card in the
 * theme and widget config it reads.
 */
package com.evrazo.media.fan_engagement_widgets.widgets.mainlines

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.evrazo.media.fan_engagement_widgets.R
import com.evrazo.media.fan_engagement_widgets.components.CTAOffer
import com.evrazo.media.fan_engagement_widgets.components.FixtureHeader
import com.evrazo.media.fan_engagement_widgets.components.MarketLine
import com.evrazo.media.fan_engagement_widgets.controls.Disclaimer
import com.evrazo.media.fan_engagement_widgets.enhancer.WidgetConfig
import com.evrazo.media.fan_engagement_widgets.theme.EvraZoTheme
import com.evrazo.media.shared.models.Bookmaker
import com.evrazo.media.shared.models.Brand
import com.evrazo.media.shared.models.Competitor
import com.evrazo.media.shared.models.Fixture
import com.evrazo.media.shared.models.Logo
import com.evrazo.media.shared.models.Market
import com.evrazo.media.shared.models.Markets
import com.evrazo.media.shared.models.MatchSummaries
import com.evrazo.media.shared.models.Record
import com.evrazo.media.shared.models.Selection
import com.evrazo.media.shared.models.ThemeLogo
import com.evrazo.media.shared.utils.findAwayTeam
import com.evrazo.media.shared.utils.findHomeTeam
import com.evrazo.media.shared.utils.getBookmakerThemedLogo
import com.evrazo.media.shared.utils.isAwayTeamFirst
import com.evrazo.media.shared.widgets.oddsComparison.getTitle

/**
 * Test tags let UI tests find the header, each market row and the disclaimer; each market row
 * carries the same MARKET_LINE_TAG, so a test sees one match per rendered row.
 */
const val FIXTURE_HEADER_TAG = "FIXTURE_HEADER_TAG"
const val MARKET_LINE_TAG = "MARKET_LINE_TAG"
const val DISCLAIMER_TAG = "DISCLAIMER_TAG"

@Composable
fun MainlinesComponent(
    fixture: Fixture,
    bookmaker: Bookmaker,
    disclaimer: String,
    bookmakerName: String? = "",
    showCtaOffer: Boolean,
    modifier: Modifier = Modifier
) {
    val competitorList = fixture.competitors
    val matchSummary = fixture.matchSummaries
    val markets = fixture.markets

    // This one flag goes to the header, to the title and to every MarketLine as reversed, so team
    // order stays the same across the whole card.
    val isAwayTeamFirst = isAwayTeamFirst(fixture.competitionId)

    // Both teams are used only to build the pre-match title below.
    val homeTeam = competitorList.findHomeTeam()
    val awayTeam = competitorList.findAwayTeam()

    // A null match summary makes the safe call yield null, which is not equal to the in-play
    // constant. Such a fixture is treated as not in play: it shows a title and no record lines.
    val isFixtureInPlay = matchSummary?.matchStatus == MatchSummaries.MATCH_STATE_IN_PLAY

    // Picks the logo variant that matches the current theme's light or dark mode, for use in the
    // disclaimer.
    val bookmakerImage =
        getBookmakerThemedLogo(bookmaker, isLight = EvraZoTheme.colors.isLight)
    // Must be called from composition because getMarketsToRender resolves its labels with
    // stringResource.
    val marketTypesWithData = getMarketsToRender(markets)

    // The outer Box clips the whole card, background included, to 4 dp rounded corners.
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(4.dp))
    ) {
        // The caller's modifier is chained after the fixed 277 dp height and the background, so it
        // is applied within them rather than replacing them.
        Column(
            modifier = Modifier
                .height(277.dp)
                .background(EvraZoTheme.colors.background)
                .then(modifier)
        ) {
            // In play, the title is null and the header shows record lines instead. Before play,
            // the title is built from the two teams in the same order the header uses.
            FixtureHeader(
                competitors = competitorList,
                scheduleStartTime = fixture.scheduledStartTime,
                summaries = matchSummary,
                venue = fixture.venueName,
                modifier = Modifier.testTag(FIXTURE_HEADER_TAG),
                reversed = isAwayTeamFirst,
                title = if (isFixtureInPlay) null else getTitle(
                    homeTeam,
                    awayTeam,
                    isAwayTeamFirst
                ),
                showRecordLines = isFixtureInPlay,
                records = fixture.records
            )

            // The bottom padding depends only on showCtaOffer: 0 dp when an offer strip was
            // requested, 15 dp otherwise.
            Divider(
                modifier = Modifier
                    .height(1.dp)
                    .padding(bottom = if (showCtaOffer) 0.dp else 15.dp)
                    .fillMaxWidth(),
                color = EvraZoTheme.colors.divider,
            )
            // The strip is drawn only when the caller asks for it, the bookmaker has offers
            // enabled and ctaOffer is non-null. If any of the three fails, nothing is drawn here.
            if (showCtaOffer && bookmaker.ctaOfferIsEnabled) {
                bookmaker.ctaOffer?.let {
                    CTAOffer(
                        text = it.offerText,
                        url = it.link,
                        linkText = it.linkText,
                        dismissible = it.dismissibleOffer,
                        modifier = Modifier
                            .height(25.dp)
                            .background(EvraZoTheme.colors.divider)
                            .testTag("CTA_OFFER_COMPONENT")
                            .fillMaxWidth()
                    )
                }
            }

            // weight(1f) gives this column whatever height is left of the 277 dp after the header,
            // divider and optional strip. The disclaimer has no weight, so it keeps its natural
            // height and the rows share the rest.
            Column(
                modifier = Modifier.weight(1f),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The filter in getMarketsToRender guarantees each list is non-empty, so first()
                // cannot throw. Only the first market of each type is shown. Each Row has weight
                // 1f, so with three types each gets a third of the space left after the
                // disclaimer, and a single type takes all of it.
                marketTypesWithData.map { (marketTypeName, marketGroups) ->
                    val selections = marketGroups.first().selections
                    Row(
                        modifier = Modifier.weight(1f),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // The localized market type label serves as both marketType and
                        // bookmakerLabel. The row is capped between 74 and 222 dp wide, inside 20
                        // dp side padding.
                        MarketLine(
                            selections,
                            modifier = Modifier
                                .width(200.dp)
                                .height(40.dp),
                            marketType = marketTypeName,
                            reversed = isAwayTeamFirst,
                            bookmakerLabel = marketTypeName,
                            rowModifier = Modifier
                                .padding(horizontal = 20.dp)
                                .fillMaxWidth(.98f)
                                .widthIn(min = 74.dp, max = 222.dp)
                                .testTag(MARKET_LINE_TAG)
                        )
                    }
                }

                // The label beside the logo comes from a string resource. The disclaimer text
                // itself is the caller's string, shown unchanged.
                Disclaimer(
                    disclaimer,
                    modifier = Modifier
                        .padding(start = 20.dp, top = 8.dp, end = 20.dp, bottom = 5.dp)
                        .testTag(DISCLAIMER_TAG),
                    bookmakerName = stringResource(R.string.few_oddsBy),
                    logo = bookmakerImage
                )
            }
        }
    }
}

// Keeps only the market types that have at least one market
@Suppress("UNCHECKED_CAST")
@Composable
fun getMarketsToRender(markets: Markets): List<Pair<String, List<Market>>> {
    // The list order fixes the row order from top to bottom: spread, then over/under, then money
    // line. Labels are resolved with stringResource, which is why this function is @Composable.
    val marketsToRender = listOf(
        stringResource(R.string.few_market_type_spread) to markets.spread,
        stringResource(R.string.few_market_type_overUnder) to markets.overUnder,
        stringResource(R.string.few_market_type_moneyLine) to markets.moneyLine
    )

    // `== true` turns a null list into false, so both null and empty lists are dropped. For
    // example, with spread empty, overUnder null and moneyLine holding one market, only the
    // money-line pair is returned. Because nulls are filtered out, the unchecked cast to non-null
    // List<Market> matches what is left.
    return marketsToRender.filter { (_, values) ->
        values?.isNotEmpty() == true
    } as List<Pair<String, List<Market>>>
}

@Preview
@Composable
fun MainlinesComponentPreview() {
    // Sample bookmaker for the preview, built with two ThemeLogo entries so the themed logo lookup
    // has a logo to return.
    val bookmaker = Bookmaker(
        "Earn 20\$", ThemeLogo(
            Logo(
                "https://logos.example/bookmaker_logo1.svg",
                "https://logos.example/bookmaker_logo1.svg",
                "https://logos.example/bookmaker_logo1.svg",
                "https://logos.example/bookmaker_logo1.svg"
            ),
            Logo(
                "https://logos.example/bookmaker_logo2.svg",
                "https://logos.example/bookmaker_logo2.svg",
                "https://logos.example/bookmaker_logo2.svg",
                "https://logos.example/bookmaker_logo2.svg"
            )
        ), "Sample Bookmaker", "https://www.bookmaker.example"
    )

    // Sample fixture: every one of its three market lists holds one market, so the preview renders
    // all three market rows. The records list gives one entry per competitor id, for the header's
    // record lines.
    val fixture = Fixture(
        "19", listOf(
            Competitor(
                homeOrAway = "HOME",
                competitorId = "10136",
                officialName = "Manchester City",
                firstName = "Manchester",
                secondName = "City",
                shortName = "Man City",
                abbreviation = "MNC",
                brand = Brand(
                    Logo(
                        x1 = "https://upload.wikimedia.org/wikipedia/en/e/eb/Manchester_City_FC_badge.svg",
                        x2 = "https://upload.wikimedia.org/wikipedia/en/e/eb/Manchester_City_FC_badge.svg",
                        x3 = "https://upload.wikimedia.org/wikipedia/en/e/eb/Manchester_City_FC_badge.svg",
                        svg = "https://upload.wikimedia.org/wikipedia/en/e/eb/Manchester_City_FC_badge.svg"
                    ), primaryColor = "#6CABDD", secondaryColor = "#1C2C5B"
                ),
                displayName = listOf("MVA")
            ),
            Competitor(
                homeOrAway = "AWAY",
                competitorId = "10137",
                officialName = "Manchester United",
                firstName = "Manchester",
                secondName = "United",
                shortName = "Man United",
                abbreviation = "MNU",
                brand = Brand(
                    Logo(
                        x1 = "https://upload.wikimedia.org/wikipedia/en/7/7a/Manchester_United_FC_crest.svg",
                        x2 = "https://upload.wikimedia.org/wikipedia/en/7/7a/Manchester_United_FC_crest.svg",
                        x3 = "https://upload.wikimedia.org/wikipedia/en/7/7a/Manchester_United_FC_crest.svg",
                        svg = "https://upload.wikimedia.org/wikipedia/en/7/7a/Manchester_United_FC_crest.svg"
                    ),
                    primaryColor = "#DA291C",
                    secondaryColor = "#FBE122"
                ),
                displayName = listOf("NY")
            )
        ), "7941704", MatchSummaries(
            matchStatus = "InPlay",
            homeScore = 0,
            awayScore = 1,
            phase = "HALF TIME"
        ), Markets(
            listOf(
                Market(
                    marketTypeId = "106", selections = listOf(
                        Selection(
                            "Home", "2.00", -7.5, "10136",
                            "https://www.google.com/", "Over"
                        ),
                        Selection(
                            "Away", "1.83", 7.5, "10137",
                            "https://www.google.com/", "Under"
                        )
                    ), sourceFixtureId = "30520061-754.11462355", sourceId = "8030"
                )
            ),
            listOf(
                Market(
                    marketTypeId = "82", selections = listOf(
                        Selection(
                            "Home", "1.87", 0.0, "10136",
                            "https://git.example/widgets"
                        ),
                        Selection(
                            "Away", "1.89", 0.0, "10137",
                            "https://git.example/widgets"
                        )
                    ), sourceFixtureId = "OB_EV20490315", sourceId = "4"
                )
            ),
            listOf(
                Market(
                    marketTypeId = "283", selections = listOf(
                        Selection(
                            "Over", "1.95", 51.5, "10136",
                            "https://www.google.com/", "Over"
                        ),
                        Selection(
                            "Under", "1.87", 51.5, "10137",
                            "https://www.google.com/", "Under"
                        )
                    ), sourceFixtureId = "49009604.3", sourceId = "8030"
                )
            )
        ), "Manchester City v Chelsea", null,
        "2021-05-29T19:00:00+00:00", "Football",
        "Etihad Stadium",
        records = listOf(
            Record(competitorId = "10136", wins = 1, losses = 2),
            Record(competitorId = "10137", wins = 3, losses = 0)
        )
    )

    EvraZoTheme {
        // The component reads theme colours, so the preview must sit inside EvraZoTheme and
        // WidgetConfig.
        WidgetConfig("mainlines") {
            Column {
                // Passes showCtaOffer = true, so the offer strip appears only if the sample
                // bookmaker has its offer enabled and set. bookmakerName keeps its default.
                MainlinesComponent(
                    fixture, bookmaker,
                    "Must be 21+. If you have a gambling problem, please call 1-800-GAMBLER for help.",
                    showCtaOffer = true
                )
            }
        }
    }
}
