/*
 * Draws a two-bar comparison chart: each competitor's brand colour becomes a gradient-filled bar,
 * and a thin grey divider sits underneath. The bar with the strictly larger value is drawn at a
 * fixed 0.9 of the available height. Any other bar gets its height from the shared
 * getHeightFraction helper. Each bar's Modifier is built once per composition and passed into a
 * Box inside an AnimatedVisibility. A visibility flag flipped by a LaunchedEffect makes both bars
 * expand in on first display, and the string constants tag the bars and divider for UI tests.
 */
package com.evrazo.media.fan_engagement_widgets.widgets.winprobability.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.VisibilityThreshold
import androidx.compose.animation.core.spring
import androidx.compose.animation.expandHorizontally
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import com.evrazo.media.fan_engagement_widgets.theme.EvraZoTheme
import com.evrazo.media.shared.models.Brand
import com.evrazo.media.shared.models.Logo
import com.evrazo.media.shared.widgets.winprobability.getHeightFraction

/**
 * Two vertical bars, one per competitor, above a divider line.
 * Each bar is coloured from the competitor's [Brand]; the leading value gets the tallest bar.
 */
@Composable
fun BarChart(
    leftCompetitorBrand: Brand,
    rightCompetitorBrand: Brand,
    leftValue: Int,
    rightValue: Int,
    modifier: Modifier = Modifier,
) {
    // Starts false so that the first frame has nothing visible and AnimatedVisibility plays its
    // enter animation when the LaunchedEffect below sets it to true.
    var visible by remember { mutableStateOf(false) }

    // Blank brand colours fall back to white
    val leftCompetitorColor = Color(android.graphics.Color.parseColor(leftCompetitorBrand.primaryColor.ifBlank { "#FFFFFF" }))
    // parseColor throws IllegalArgumentException for a non-blank string it cannot parse, so
    // primaryColor must be a valid colour string or blank.
    val rightCompetitorColor = Color(android.graphics.Color.parseColor(rightCompetitorBrand.primaryColor.ifBlank { "#FFFFFF" }))

    // The comparison is strict, so a tie sends both bars to their else branches. With 50 and 50,
    // each bar calls getHeightFraction(50, 50), and the two bars get equal heights.
    val modifierLeftCompetitor = if (leftValue > rightValue) {
        // The leading bar is pinned to 90% of the height constraint rather than being scaled,
        // which leaves headroom above it.
        val heightFraction = 0.9f
        // Only the left bar carries end padding, and that 20dp is the gap between the two bars.
        Modifier
            .padding(end = 20.dp)
            .fillMaxHeight(heightFraction)
            .width(20.dp)
            .border(
                1.dp,
                getLighterColor(Color.White),
                RoundedCornerShape(topStart = 4.dp, topEnd = 4.dp, bottomEnd = 0.dp, bottomStart = 0.dp),
            )
            .background(
                getGradientBrushColor(leftCompetitorColor),
                RoundedCornerShape(topStart = 4.dp, topEnd = 4.dp, bottomEnd = 0.dp, bottomStart = 0.dp),
            )
            .testTag(LEFT_COMPETITOR_TAG)
    } else {
        // Both non-leading branches pass the arguments in the same (rightValue, leftValue) order,
        // so any change to getHeightFraction's parameters affects both bars.
        val heightFraction = getHeightFraction(rightValue, leftValue)
        Modifier
            .padding(end = 20.dp)
            .fillMaxHeight(heightFraction)
            .width(20.dp)
            .border(
                1.dp,
                getLighterColor(Color.White),
                RoundedCornerShape(topStart = 4.dp, topEnd = 4.dp, bottomEnd = 0.dp, bottomStart = 0.dp),
            )
            .background(
                getGradientBrushColor(leftCompetitorColor),
                RoundedCornerShape(topStart = 4.dp, topEnd = 4.dp, bottomEnd = 0.dp, bottomStart = 0.dp),
            )
            .testTag(LEFT_COMPETITOR_TAG)
    }

    val modifierRightCompetitor = if (rightValue > leftValue) {
        val heightFraction = 0.9f
        Modifier
            .fillMaxHeight(heightFraction)
            .width(20.dp)
            .border(
                1.dp,
                getLighterColor(Color.White),
                RoundedCornerShape(topStart = 4.dp, topEnd = 4.dp, bottomEnd = 0.dp, bottomStart = 0.dp),
            )
            .background(
                getGradientBrushColor(rightCompetitorColor),
                RoundedCornerShape(topStart = 4.dp, topEnd = 4.dp, bottomEnd = 0.dp, bottomStart = 0.dp),
            )
            .testTag(RIGHT_COMPETITOR_TAG)
    } else {
        val heightFraction = getHeightFraction(rightValue, leftValue)
        Modifier
            .fillMaxHeight(heightFraction)
            .width(20.dp)
            .border(
                1.dp,
                getLighterColor(Color.White),
                RoundedCornerShape(topStart = 4.dp, topEnd = 4.dp, bottomEnd = 0.dp, bottomStart = 0.dp),
            )
            .background(
                getGradientBrushColor(rightCompetitorColor),
                RoundedCornerShape(topStart = 4.dp, topEnd = 4.dp, bottomEnd = 0.dp, bottomStart = 0.dp),
            )
            .testTag(RIGHT_COMPETITOR_TAG)
    }

    // Keyed on Unit, this runs only once per entry into composition. Later changes to leftValue or
    // rightValue resize the bars without replaying the expand animation.
    LaunchedEffect(Unit) { visible = true }
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The Row wraps its content, so the pair of bars is centred by the Column's
        // CenterHorizontally alignment.
        Row(
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The very low spring stiffness makes the bar grow slowly from zero width. The IntSize
            // visibility threshold lets the spring settle once the size is within one pixel.
            AnimatedVisibility(
                visible = visible,
                enter = expandHorizontally(
                    animationSpec = spring(
                        stiffness = Spring.StiffnessVeryLow,
                        visibilityThreshold = IntSize.VisibilityThreshold,
                    ),
                ),
            ) {
                // The Box is empty; all of the bar's size, border, fill and test tag come from the
                // prebuilt modifier.
                Box(
                    modifier = modifierLeftCompetitor,
                    contentAlignment = Alignment.Center
                ) {
                }
            }
            AnimatedVisibility(
                visible = visible,
                enter = expandHorizontally(
                    animationSpec = spring(
                        stiffness = Spring.StiffnessVeryLow,
                        visibilityThreshold = IntSize.VisibilityThreshold,
                    ),
                ),
            ) {
                Box(
                    modifier = modifierRightCompetitor,
                    contentAlignment = Alignment.Center
                ) {
                }
            }
        }

        // The divider fills the Column's width. Its gradient is mid-grey between 40% and 60% of
        // the width and fades to a nearly transparent grey toward both ends.
        Box(
            modifier = Modifier
                .height(1.dp)
                .fillMaxWidth()
                .background(
                    Brush.linearGradient(
                        0.05f to Color(0x13B4B4B4),
                        0.4f to Color(0xFFA2A2A5),
                        0.6f to Color(0xFFA2A2A5),
                        0.95f to Color(0x13B4B4B4)
                    )
                )
                .testTag(DIVIDER_COMPETITOR_TAG)
        )
    }
}

/**
 * With 20 against 80, the right bar takes the fixed 0.9 branch and the left bar's height comes
 * from getHeightFraction(80, 20). Blank logo fields are enough because only primaryColor is read.
 */
@Preview
@Composable
fun BarChartPreview() {
    EvraZoTheme {
        BarChart(
            leftCompetitorBrand = Brand(
                logo = Logo(null, null, null,""),
                primaryColor = "#A71930",
                secondaryColor = "#A71930"
            ),
            rightCompetitorBrand = Brand(
                logo = Logo(null, null, null,""),
                primaryColor = "#C7C930",
                secondaryColor = "#A71930"
            ),
            20,
            80,
            modifier = Modifier
                .padding(5.dp)
                .height(100.dp)
                .width(150.dp)
                .background(Color.White),
        )
    }
}

/**
 * Fills the bar from the full brand colour at the start of the gradient to 80% alpha at its end,
 * giving a slight fade across the bar.
 */
private fun getGradientBrushColor(color: Color) = Brush.linearGradient(0f to color, 1f to color.copy(alpha = 0.8f))

/**
 * Applied to white, this gives the faint 20%-alpha outline drawn around every bar.
 */
private fun getLighterColor(color: Color) = color.copy(alpha = 0.2f)

/**
 * Each tag is applied last in its modifier chain, so tests locate the whole styled bar node by
 * this string.
 */
const val LEFT_COMPETITOR_TAG = "LEFT_COMPETITOR_TAG"

const val RIGHT_COMPETITOR_TAG = "RIGHT_COMPETITOR_TAG"

const val DIVIDER_COMPETITOR_TAG = "DIVIDER_COMPETITOR_TAG"
