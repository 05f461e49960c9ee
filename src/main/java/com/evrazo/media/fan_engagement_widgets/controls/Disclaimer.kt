/*
 * Shows a disclaimer block with two rows. The top row holds a theme-dependent "powered by" logo, a
 * thin divider and, when both a name and a logo are given, a bookmaker label. The bottom row is a
 * 20dp tall strip whose text scrolls upward by itself, one pixel every 100 ms, and wraps back to
 * the top. Tapping the strip pauses or resumes the scrolling. The shared states scrollValue,
 * scrollActive and isScrollable connect the tap handler, the scrolling effect and the text
 * padding. When url is non-blank, the text is underlined and opens that URL when tapped.
 */
package com.evrazo.media.fan_engagement_widgets.controls

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.MutableLiveData
import coil.compose.AsyncImage
import com.evrazo.media.fan_engagement_widgets.composable.getScreenDensity
import com.evrazo.media.fan_engagement_widgets.enhancer.LocalImageLoader
import com.evrazo.media.fan_engagement_widgets.theme.EvraZoTheme
import com.evrazo.media.shared.models.Logo
import com.evrazo.media.shared.utils.getLogoUrl
import kotlinx.coroutines.delay

/**
 * Test tags attached to the clickable disclaimer text, the powered-by image and the divider
 * column, so UI tests can find those nodes.
 */
const val CLICKEABLE_DISCLAIMER_TAG = "CLICKEABLE_DISCLAIMER_TAG"
const val DISCLAIMER_POWERED_BY_IMAGE_TAG = "DISCLAIMER_POWERED_BY_IMAGE_TAG"
const val DIVIDER_TAG = "DIVIDER_TAG"

@Composable
fun Disclaimer(
    disclaimerText: String,
    modifier: Modifier = Modifier,
    bookmakerName: String? = null,
    logo: Logo? = null,
    showLogo: Boolean = true,
    url: String? = ""
) {
    val uriHandler = LocalUriHandler.current
    // The light or dark logo variant is picked from the theme's isLight flag, and getLogoUrl later
    // resolves it for the current screen density.
    val poweredByLogo = if (EvraZoTheme.colors.isLight) {
        Logo(svg = "https://assets.example/img/brand.svg")
    } else {
        Logo(svg = "https://assets.example/img/brand-dark.svg")
    }
    // Target scroll offset in pixels, advanced by the scrolling loop and reset to 0 once the strip
    // has reached its end.
    var scrollValue by remember {
        mutableStateOf(0)
    }
    // Whether auto-scrolling runs; each tap flips it, and it keys the LaunchedEffect, so every
    // change cancels the running loop and starts the effect again.
    var scrollActive by remember {
        mutableStateOf(true)
    }
    // Starts true so the text is padded on the first pass, and turns false once the strip proves
    // to have nothing to scroll, which removes the padding.
    var isScrollable by remember {
        mutableStateOf(true)
    }
    val scrollState = rememberScrollState()

    val interactionSource = remember { MutableInteractionSource() }

    // While scrolling is possible the text is padded with blank lines so it can scroll in and out
    val auxDisclaimerText = MutableLiveData<String>()
    auxDisclaimerText.value = if (isScrollable) "\n\n$disclaimerText\n\n" else disclaimerText
    // The state starts from the unpadded text and is typed nullable, so later uses fall back to a
    // length of 0 or an empty string.
    val text: String? by auxDisclaimerText.observeAsState(disclaimerText)

    val secondaryText = EvraZoTheme.colors.secondaryText

    // Both the style and the URL annotation cover the whole text (0 to its length), so a tap at
    // any character finds the annotation; a null url adds no annotation.
    val formattedDisclaimerText = buildAnnotatedString {
        append(text)
        addStyle(
            style = SpanStyle(
                color = secondaryText,
                fontSize = 8.sp,
                textDecoration = TextDecoration.Underline
            ), start = 0, end = text?.length ?: 0
        )
        url?.let {
            addStringAnnotation(
                tag = "URL",
                annotation = it,
                start = 0,
                end = text?.length ?: 0
            )
        }
    }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(modifier = Modifier.padding(bottom = 4.dp), verticalAlignment = Alignment.CenterVertically) {
            if (showLogo) {
                // With a bookmaker label the weights are 0.45 + 0.1 + 0.45, and the logo aligns
                // End so it sits against the divider; without a label the logo column takes weight
                // 1 and is centred.
                Column(
                    modifier = Modifier.weight(if (bookmakerName != null && logo != null) 0.45f else 1f),
                    horizontalAlignment = if (bookmakerName != null && logo != null) Alignment.End else Alignment.CenterHorizontally
                ) {
                    val logoUrl = getLogoUrl(poweredByLogo, getScreenDensity())
                    AsyncImage(
                        model = logoUrl,
                        contentDescription = null,
                        imageLoader = LocalImageLoader.current!!,
                        modifier = Modifier
                            .height(12.dp)
                            .testTag(DISCLAIMER_POWERED_BY_IMAGE_TAG)
                    )
                }
                Column(modifier = Modifier
                    .weight(0.1f)
                    .testTag(DIVIDER_TAG), horizontalAlignment = Alignment.CenterHorizontally) {
                    Divider(
                        modifier = Modifier
                            .width(1.dp)
                            .height(12.dp)
                            .fillMaxHeight(),
                        color = EvraZoTheme.colors.divider
                    )
                }
            }
            // The label is shown only when both the name and the logo are non-null, the same
            // condition that sets the logo column's weight and alignment above.
            if (bookmakerName != null && logo != null) {
                Column(
                    modifier = Modifier.weight(0.45f),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    BookmakerLabel(
                        text = bookmakerName,
                        orientation = BookmakerLabelOrientation.ROW,
                        logo = logo
                    )
                }
            }
        }
        // The fixed 20dp height with verticalScroll gives scrollState a maxValue above 0 only when
        // the text is taller than the strip; the click uses no indication, so toggling shows no
        // ripple.
        Row(
            modifier = Modifier
                .height(20.dp)
                .verticalScroll(scrollState)
                .fillMaxWidth()
                .clickable(
                    interactionSource = interactionSource,
                    indication = null
                ) {
                    scrollActive = !scrollActive
                },
            verticalAlignment = Alignment.CenterVertically
        ) {
            LaunchedEffect(key1 = scrollActive) {
                // When the text fits, scrolling is disabled for good: isScrollable drops the
                // padding and scrollActive stops the loop below.
                if (scrollState.maxValue == 0) {
                    // explicitly marked to be not able to scroll when no text to scroll through
                    isScrollable = false
                    scrollActive = false
                }
                if (!scrollActive) {
                    return@LaunchedEffect
                }
                delay(100)
                // Example with maxValue 30: after scrolling to 30, the next pass sets scrollValue
                // to 31, sees value equal to maxValue, resets to 0 and scrolls to the top, so one
                // cycle takes about 3 seconds.
                while (true) {
                    scrollValue += 1
                    if (scrollState.maxValue == scrollState.value) {
                        scrollValue = 0
                    }
                    scrollState.scrollTo(scrollValue)

                    // The loop checks the flag after every step, so a pause takes effect at the
                    // next step at the latest.
                    if (!scrollActive) {
                        break
                    }

                    delay(100)
                }
            }
            // Both a null url and the default empty string fall through to the plain Text branch.
            if (url != null && url.isNotBlank()) {
                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // onClick looks up the URL annotation at the tapped offset and opens its value
                    // through the platform URI handler.
                    ClickableText(
                        modifier = Modifier.testTag(CLICKEABLE_DISCLAIMER_TAG),
                        text = formattedDisclaimerText,
                        onClick = { offset ->
                            formattedDisclaimerText.getStringAnnotations(tag = "URL", start = offset, end = offset).firstOrNull()?.let { stringAnnotation ->
                                uriHandler.openUri(stringAnnotation.item)
                            }
                        }
                    )
                }
            } else {
                // Matches the colour and size of the clickable version but has no underline.
                Text(
                    text = text.orEmpty(),
                    color = secondaryText,
                    fontSize = 8.sp,
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}

/**
 * Sets both a bookmaker name and a logo, so the preview shows the three-column header; url keeps
 * its empty default, so the plain text branch renders.
 */
@Composable
@Preview(showSystemUi = true, showBackground = true, device = Devices.PIXEL_4_XL)
fun DisclaimerPreview() {
    val logo = Logo(
        svg = "https://assets-test.example/img/bookmaker-logos/8030.svg",
    )
    EvraZoTheme {
        Disclaimer(
            disclaimerText = "Must be 21+. If you have a gambling problem, please call 1-800-GAMBLER for help.",
            bookmakerName = "Odds by ",
            logo = logo
        )
    }
}
