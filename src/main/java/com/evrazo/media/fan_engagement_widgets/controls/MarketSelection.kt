/*
 * Draws a button showing a selection's market label and price, and briefly marks price moves with
 * an up or down arrow and a trend colour. MarketSelection turns the price text into a comparable
 * value with getMeasurablePrice and compares it with what usePreviousValue returns. The result
 * goes into the tri-state priceIncrease. getTrendColor maps that state to a colour, and
 * getButtonColors and getHandicapColor combine it with the theme's button type and whether the
 * link is a valid URL. A coroutine resets the trend after three seconds, and so does disposing the
 * price-keyed effect.
 */
package com.evrazo.media.fan_engagement_widgets.controls

import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import android.webkit.URLUtil
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.expandVertically
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material.icons.Icons
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.evrazo.media.fan_engagement_widgets.composable.usePreviousValue
import com.evrazo.media.fan_engagement_widgets.enhancer.WidgetConfig
import com.evrazo.media.fan_engagement_widgets.theme.EvraZoTheme
import com.evrazo.media.fan_engagement_widgets.theme.OddsButtonType
import com.evrazo.media.shared.controls.getMarketLabel
import com.evrazo.media.shared.controls.getMeasurablePrice
import com.evrazo.media.shared.models.Selection
import com.evrazo.media.shared.services.MessageBus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * UI tests use this tag to find the button.
 */
const val MARKET_SELECTION_TAG = "MARKET_SELECTION_TAG"

/**
 * A price change counts as a trend only if blockKey and prevBlockKey both match their previous
 * values, so a change in either key redraws the new price with no arrow.
 */
@Composable
fun MarketSelection(
    selection: Selection,
    modifier: Modifier = Modifier,
    blockKey: String = "key",
    style: Shape = MaterialTheme.shapes.small,
    padding: PaddingValues = ButtonDefaults.ContentPadding,
    prevBlockKey: String? = null
) {
    val oddsButtonType = EvraZoTheme.oddsButtonType
    val price = getMeasurablePrice(selection.price)
    val previousPrice = usePreviousValue(price)
    val previousBlockKey = usePreviousValue(blockKey)
    val previousPrevBlockKey = usePreviousValue(prevBlockKey)
    // null means no trend, true a rise and false a fall; this one state drives the arrow, the
    // border colour and the button colours.
    val (priceIncrease, setPriceIncrease) = remember { mutableStateOf<Boolean?>(null) }
    val label = getMarketLabel(selection)
    val eventRoute = WidgetConfig.getRoutingKey()
    val link = selection.link
    // A link that is not a valid URL disables the button, removes the border and switches the
    // colours to their disabled variants.
    val hasLink = URLUtil.isValidUrl(link)

    // The trend is only shown while the keys stay the same; it is cleared again after 3 seconds.
    DisposableEffect(price) {
        var job: Job? = null
        // A new scope is made each time the effect runs and is never cancelled as a whole; only
        // the job is cancelled, in onDispose.
        val coroutineScope = CoroutineScope(Dispatchers.Default)
        if (previousBlockKey == blockKey && previousPrevBlockKey == prevBlockKey) {
            // For example, if previousPrice is 2.0 and price is 2.5, this sets true and shows an
            // up arrow in the success colour. If the two are equal, the trend is left as it is,
            // but the reset timer still starts.
            if (price != previousPrice) {
                setPriceIncrease(price > previousPrice)
            }
            job = coroutineScope.launch {
                delay(3000L)
                setPriceIncrease(null)
            }
        }
        // The effect is keyed on price, so this runs before the next price's effect. The old timer
        // cannot clear the new trend, and the new effect sets its own value after this clearing
        // null.
        onDispose {
            job?.cancel()
            setPriceIncrease(null)
        }
    }
    // The border fades between the success or error colour and the theme primary instead of
    // jumping.
    val colorAnimation by animateColorAsState(
        getTrendColor(priceIncrease) ?: EvraZoTheme.colors.primary
    )
    val border = if (hasLink) BorderStroke(1.dp, colorAnimation) else null
    val p = getButtonColors(oddsButtonType, priceIncrease, hasLink)
    // A click sends the selection and the routing key on the message bus under
    // "market-selection:click". It is only possible while hasLink is true.
    Button(
        onClick = {
            MessageBus.dispatchEvent("market-selection:click", selection, eventRoute)
        },
        modifier = Modifier.testTag(MARKET_SELECTION_TAG).composed { modifier },
        enabled = hasLink,
        elevation = ButtonDefaults.buttonElevation(
            defaultElevation = 0.dp,
            pressedElevation = 0.dp,
            disabledElevation = 0.dp
        ),
        shape = style,
        border = border,
        colors = p,
        contentPadding = padding
    ) {
        Row(
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(modifier = Modifier.weight(0.5f), horizontalAlignment = Alignment.End) {
                // A rise expands the arrow from the top and a fall from the bottom.
                AnimatedVisibility(
                    visible = priceIncrease != null,
                    enter = expandVertically(
                        expandFrom = if (priceIncrease == true) Alignment.Top else Alignment.Bottom
                    )
                ) {
                    Icon(
                        imageVector = if (priceIncrease != null && priceIncrease) Icons.Filled.KeyboardArrowUp else Icons.Filled.KeyboardArrowDown,
                        contentDescription = "Price change",
                        modifier = Modifier.size(15.dp).padding(end = 3.dp).animateContentSize()
                    )
                }
            }
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                // With no label, only the price line is shown.
                if (label != null) {
                    Text(
                        text = label,
                        color = getHandicapColor(priceIncrease, oddsButtonType, hasLink),
                        fontSize = 13.sp,
                        lineHeight = 15.sp
                    )
                }
                Text(
                    text = selection.price,
                    fontSize = 11.sp,
                    lineHeight = 24.sp
                )
            }
            // Empty counterpart of the trend column keeps the price centered.
            Column(modifier = Modifier.weight(0.5f)) {
            }
        }
    }
}

@Preview
@Composable
fun MarketSelectionPreview() {
    // The preview uses the contained style and a valid https link, so it shows the enabled state.
    EvraZoTheme(type = OddsButtonType.CONTAINED) {
        MarketSelection(selection = Selection(outcome = null, price = "2.50", handicap = null, competitorId = null, link = "https://bookmaker.example"))
    }
}

/**
 * In the contained style, an enabled button with no trend uses a primary background with
 * surface-coloured content. A trend replaces both with the trend colour, tinting the background at
 * 12% alpha. In the other style, the background stays surface unless there is a link, and disabled
 * content reuses the animated content colour so a trend still shows.
 */
@Composable
private fun getButtonColors(
    oddsButtonType: OddsButtonType,
    priceIncrease: Boolean?,
    hasLink: Boolean
): ButtonColors {
    val trendColor = getTrendColor(priceIncrease)
    return when {
        oddsButtonType == OddsButtonType.CONTAINED -> {
            val contentColor by animateColorAsState(trendColor ?: EvraZoTheme.colors.surface)
            val backgroundColor by animateColorAsState(
                trendColor?.copy(alpha = 0.12f) ?: EvraZoTheme.colors.primary
            )
            val disabledContentColor by animateColorAsState(trendColor ?: EvraZoTheme.colors.primary)
            ButtonDefaults.buttonColors(
                containerColor = backgroundColor,
                contentColor = contentColor,
                disabledContainerColor = EvraZoTheme.colors.surface,
                disabledContentColor = disabledContentColor
            )
        }
        else -> {
            val contentColor by animateColorAsState(
                trendColor ?: EvraZoTheme.colors.primary
            )
            val backgroundColor by animateColorAsState(
                trendColor?.copy(alpha = 0.12f) ?: EvraZoTheme.colors.surface
            )
            ButtonDefaults.outlinedButtonColors(
                containerColor = if (hasLink) backgroundColor else EvraZoTheme.colors.surface,
                contentColor = contentColor,
                disabledContentColor = contentColor
            )
        }
    }
}

/**
 * The first matching case wins: a trend always uses primaryText. A linked contained button uses
 * surface so the label matches the contained content colour. Otherwise a light theme uses
 * secondaryText and a dark one primaryText.
 */
@Composable
private fun getHandicapColor(
    priceIncrease: Boolean?,
    oddsButtonType: OddsButtonType,
    hasLink: Boolean
): Color {
    return when {
        priceIncrease != null -> EvraZoTheme.colors.primaryText
        oddsButtonType == OddsButtonType.CONTAINED && hasLink -> EvraZoTheme.colors.surface
        EvraZoTheme.colors.isLight -> EvraZoTheme.colors.secondaryText
        else -> EvraZoTheme.colors.primaryText
    }
}

@Composable
private fun getTrendColor(
    priceIncrease: Boolean?
): Color? {
    // Returning null with no trend lets each caller use its own ?: fallback colour.
    return when (priceIncrease) {
        null -> null
        true -> EvraZoTheme.colors.success
        false -> EvraZoTheme.colors.error
    }
}
