/*
 * Lays out a three-column match header: the left team's logo with an optional name and record, a
 * center column with an optional title plus either a live status with score or the scheduled time
 * and venue, and the right team mirrored. The home and away competitors are taken from the
 * competitor list. The reversed flag then decides which team goes on the left, swapping the scores
 * with them so the later layout code reads only the left and right locals. Records are matched to
 * each side by competitor id. The match status in the summaries switches the center column and
 * gates the record lines. A preview composable renders a sample header with a title.
 */
package com.evrazo.media.fan_engagement_widgets.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.evrazo.media.fan_engagement_widgets.R
import com.evrazo.media.fan_engagement_widgets.controls.LiveScore
import com.evrazo.media.fan_engagement_widgets.controls.LogoFlag
import com.evrazo.media.fan_engagement_widgets.controls.RecordLine
import com.evrazo.media.fan_engagement_widgets.theme.EvraZoTheme
import com.evrazo.media.fan_engagement_widgets.utils.parseDateTime
import com.evrazo.media.shared.models.Brand
import com.evrazo.media.shared.models.Competitor
import com.evrazo.media.shared.models.Logo
import com.evrazo.media.shared.models.MatchSummaries
import com.evrazo.media.shared.models.Record
import com.evrazo.media.shared.utils.findAwayTeam
import com.evrazo.media.shared.utils.findHomeTeam

/**
 * Test tag put on both record lines, so a test can find up to two nodes carrying it, one per side.
 */
const val RECORD_LINE_TAG = "RECORD_LINE_TAG"

/**
 * Composable that sets up the fixture header with shared content.
 *
 * @param competitors The competitors of the fixture
 * @param scheduleStartTime The start time of the fixture
 * @param summaries The match summary
 * @param venue The venue name
 * @param modifier Modifier for the component
 * @param reversed Whether the away team is shown on the left
 * @param title The title of the fixture if widget is generic
 * @param showRecordLines Whether the team names and record lines are shown
 * @param records The records of the competitors
 */
@Composable
internal fun FixtureHeader(
    competitors: List<Competitor>,
    scheduleStartTime: String,
    summaries: MatchSummaries?,
    venue: String?,
    modifier: Modifier = Modifier,
    reversed: Boolean = false,
    title: String? = null,
    showRecordLines: Boolean = false,
    records: List<Record>? = null
) {
    val homeTeam = competitors.findHomeTeam()
    val awayTeam = competitors.findAwayTeam()

    // Takes the first entry of displayName, or an empty string when displayName is null, so the
    // name Text always gets a String.
    val homeTeamName = homeTeam.displayName?.get(0) ?: ""
    val awayTeamName = awayTeam.displayName?.get(0) ?: ""
    // Declared var because the reversed branch overwrites both. After that block homeScore holds
    // the left team's score and awayScore the right team's.
    var homeScore: Number? = summaries?.homeScore
    var awayScore: Number? = summaries?.awayScore

    val team1: Competitor
    val team2: Competitor
    val team1Name: String
    val team2Name: String

    // Example: summaries with homeScore 2 and awayScore 1 and reversed true give homeScore 1 and
    // awayScore 2, with the away team drawn on the left under team1.
    if (reversed) {
        homeScore = summaries?.awayScore
        awayScore = summaries?.homeScore
        team1 = awayTeam
        team2 = homeTeam
        team1Name = awayTeamName
        team2Name = homeTeamName
    } else {
        team1 = homeTeam
        team2 = awayTeam
        team1Name = homeTeamName
        team2Name = awayTeamName
    }
    // When several records share a competitor id, the first one in the list is used. A null list
    // or no match leaves the record null, which hides that side's record line.
    val team1Record = records?.firstOrNull { it.competitorId == team1.competitorId }
    val team2Record = records?.firstOrNull { it.competitorId == team2.competitorId }

    // A blank primaryColor, including whitespace only, falls back to white. A non-blank value that
    // android.graphics.Color.parseColor cannot read throws IllegalArgumentException, so brand
    // colors must be in a format it accepts, such as "#4ea0cc".
    val team2Color = Color(android.graphics.Color.parseColor(team2.brand.primaryColor.ifBlank { "#FFFFFF" }))
    val team1Color = Color(android.graphics.Color.parseColor(team1.brand.primaryColor.ifBlank { "#FFFFFF" }))
    // Null summaries or any other status make this false, so the center column shows the scheduled
    // time instead of live state and no record lines appear.
    val isInPlay = summaries?.matchStatus == MatchSummaries.MATCH_STATE_IN_PLAY

    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // left team
        Column(
            modifier = Modifier.weight(1.2f)
        ) {
            // Logo comes first on the left side; the right side puts it after the name so the two
            // halves mirror each other.
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                LogoFlag(team1.brand.logo, team1Color)
                // Name and record appear only when showRecordLines is true. The record
                // additionally needs an in-play match and a matched record.
                if (showRecordLines) {
                    Column(
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Row {
                            Text(
                                text = team1Name,
                                color = EvraZoTheme.colors.primaryText,
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Bold
                            )
                        }
                        // left record container
                        Row {
                            if (isInPlay && team1Record != null) {
                                RecordLine(team1Record, Modifier.testTag(RECORD_LINE_TAG))
                            }
                        }
                    }
                }
            }
        }

        // The side columns weigh 1.2 each. In play, the total is 4.4, so the center gets about 45%
        // and each side about 27%. Otherwise the total is 5.2, so the center gets about 54% and
        // each side about 23%.
        Column(
            modifier = Modifier.weight(if (isInPlay) 2F else 2.8F),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Title is shown in both match states. A non-null title also suppresses the live score
            // and the venue rows below.
            if (title != null) {
                Row(
                    modifier = Modifier.padding(horizontal = 16.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = title,
                        color = EvraZoTheme.colors.primaryText,
                        fontSize = 19.sp,
                        fontWeight = FontWeight.Bold,
                    )
                }
            }
            // Live branch: an in-play icon, an optional phase label and, when allowed, the score.
            if (isInPlay) {
                Row(
                    modifier = Modifier.padding(horizontal = 16.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Image(
                        painter = painterResource(R.drawable.few_inplay),
                        contentDescription = "In play state"
                    )
                    // Spacer sits inside the let so no gap is left beside the icon when phase is
                    // null.
                    summaries?.phase?.let {
                        Spacer(modifier = Modifier.width(8.dp))
                        Text(
                            text = it,
                            color = EvraZoTheme.colors.primaryText,
                            fontSize = 10.sp,
                            fontWeight = FontWeight.Bold,
                        )
                    }
                }

                // Needs both scores present and no title. Each Number is converted with toInt,
                // which drops any fractional part, and the local awayScore is passed before
                // homeScore.
                if (homeScore != null && awayScore != null && title == null) {
                    Row(
                        modifier = Modifier.padding(horizontal = 8.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        LiveScore(
                            awayScore.toInt(),
                            homeScore.toInt()
                        )
                    }
                }
            } else {
                // Non-live branch; this includes null summaries. The schedule string is formatted
                // by parseDateTime and drawn in the secondary text color.
                Row(
                    modifier = Modifier.padding(horizontal = 16.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = parseDateTime(scheduleStartTime),
                        color = EvraZoTheme.colors.secondaryText,
                        fontSize = 10.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center,
                    )
                }
                // Venue row needs a non-null venue and no title, matching how the title hides the
                // score in the live branch.
                if (venue != null && title == null) {
                    Row(
                        modifier = Modifier.padding(horizontal = 16.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Image(
                            painter = painterResource(R.drawable.few_venue),
                            contentDescription = "Venue icon"
                        )
                        Spacer(modifier = Modifier.width(8.dp))
                        Text(
                            text = venue,
                            color = EvraZoTheme.colors.primaryText,
                            fontSize = 10.sp,
                        )
                    }
                }
            }
        }

        // right team
        Column(
            modifier = Modifier.weight(1.2f),
            horizontalAlignment = Alignment.End
        ) {
            // horizontalAlignment End on the column pushes this row against the header's right
            // edge.
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                if (showRecordLines) {
                    Column(
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Row {
                            Text(
                                text = team2Name,
                                color = EvraZoTheme.colors.primaryText,
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Bold
                            )
                        }
                        Row(horizontalArrangement = Arrangement.Center) {
                            if (isInPlay && team2Record != null) {
                                RecordLine(team2Record, Modifier.testTag(RECORD_LINE_TAG))
                            }
                        }
                    }
                }
                // rightSide true tells LogoFlag it is drawing the right-hand team.
                LogoFlag(team2.brand.logo, team2Color, rightSide = true)
            }
        }
    }
}

/**
 * Preview that builds two sample competitors with brand colors, two records, a set of summaries
 * and a title. Because the title is set, the score and venue rows are skipped whatever the status
 * turns out to be.
 */
@Preview
@Composable
fun FixtureHeaderPreview() {
    val homeTeam = Competitor(
        "HOME",
        "123456",
        "The competitor 1",
        "first Name Competitor 1",
        "second Name Competitor 1",
        "Short Name Competitor 1",
        "MVA",
        Brand(
            Logo(
                "https://upload.wikimedia.org/wikipedia/commons/7/73/Escudo_del_Real_Madrid_CF.png",
                "https://upload.wikimedia.org/wikipedia/commons/7/7a/Escudo_Real_madrid_1931.png",
                "https://upload.wikimedia.org/wikipedia/commons/4/44/Escudo_Real_Madrid_1908.png"
            ),
            "#4ea0cc",
            "#4ea0cc"
        ),
        listOf("MMM")
    )

    val awayTeam = Competitor(
        "AWAY",
        "123456",
        "The competitor 2",
        "first Name Competitor 2",
        "second Name Competitor 2",
        "Short Name Competitor 2",
        "ABC1",
        Brand(
            Logo(
                "https://upload.wikimedia.org/wikipedia/commons/thumb/f/fe/Boston_Red_Sox_cap_logo.svg/1024px-Boston_Red_Sox_cap_logo.svg.png",
                "https://upload.wikimedia.org/wikipedia/commons/3/37/RedSox_9.png",
                "https://upload.wikimedia.org/wikipedia/commons/c/c2/Red_sox_retired_4.png"
            ),
            "#771fa6",
            "#771fa6"
        ),
        listOf("MMM")
    )

    val competitors = listOf(homeTeam, awayTeam)

    // Both records carry competitorId "123456". Since lookup uses firstOrNull, any team whose
    // competitorId is "123456" gets the first record, with 1 win and 2 losses.
    val records = listOf(
        Record(
            competitorId = "123456",
            wins = 1,
            losses = 2
        ),
        Record(
            competitorId = "123456",
            wins = 3,
            losses = 0
        )
    )

    EvraZoTheme {
        // Summaries are built positionally inside the theme block, and the result decides whether
        // the preview renders the live branch or the schedule branch.
        val summaries = MatchSummaries(
            "InPlay",
            8,
            10
        )

        // The magenta background modifier fills the whole header area, and showRecordLines with
        // records exercises the name and record rows.
        FixtureHeader(
            competitors = competitors,
            scheduleStartTime = "2021-05-29T19:00:00+00:00",
            summaries = summaries,
            venue = "X Stadium",
            modifier = Modifier.background(Color.Magenta),
            title = "My widget",
            showRecordLines = true,
            records = records
        )
    }
}
