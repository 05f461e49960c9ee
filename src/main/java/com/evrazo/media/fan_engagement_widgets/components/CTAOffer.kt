/*
 * Renders a compact call-to-action bar that joins a sentence with an underlined link, opens the
 * link's URL when tapped and reports the tap on MessageBus with the widget routing key. The bar
 * appears only when body text, URL and link text are all non-blank. Two observed boolean flags
 * drive its states. While open is true, the bar shows the link, an arrow button and, if
 * dismissible, a close button. Closing flips open to false and swaps in a confirmation row: its
 * hide option clears showOffer, which removes the bar and dispatches a dismiss event, and its
 * cancel option restores the full bar.
 */
package com.evrazo.media.fan_engagement_widgets.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.paddingFromBaseline
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowForward
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.MutableLiveData
import com.evrazo.media.fan_engagement_widgets.R
import com.evrazo.media.fan_engagement_widgets.enhancer.WidgetConfig
import com.evrazo.media.fan_engagement_widgets.theme.EvraZoTheme
import com.evrazo.media.shared.services.MessageBus

/**
 * These test tags let UI tests find the whole bar, the close button and the link text.
 */
const val CTA_OFFER_COMPONENT = "CTA_OFFER_COMPONENT"
const val CTA_OFFER_DIMISS_BUTTON_TAG = "CTA_OFFER_DIMISS_BUTTON_TAG"
const val CTA_OFFER_LINK_TEST_TAG = "CTA_OFFER_LINK_TEST_TAG"


/**
 * Nullable parameters are normalized below, and a null dismissible counts as true. The default
 * modifier gives a 20.dp strip on black at 10% alpha tagged CTA_OFFER_COMPONENT. Passing any other
 * modifier drops all three, and the modifier only reaches the outer Row.
 */
@Composable
fun CTAOffer(
    text: String? = "",
    url: String? = "",
    linkText: String? = "",
    dismissible : Boolean? = true,
    modifier: Modifier = Modifier
        .height(20.dp)
        .background(Color(0xFF000000).copy(alpha = 0.1f))
        .testTag(CTA_OFFER_COMPONENT)
) {
    // A null or blank value in any of the three inputs means nothing is rendered, because this
    // flag gates the whole layout.
    val isValid = !text.isNullOrBlank() && !url.isNullOrBlank() && !linkText.isNullOrBlank()

    // These Elvis fallbacks only satisfy the non-null types; when isValid is true, none of them is
    // taken.
    val parsedLink = url ?: ""
    val linkTextString = linkText ?: ""
    val bodyText = text ?: ""
    val isDismissible = dismissible ?: true

    // Both flags start as true through observeAsState's initial value. Click handlers write to
    // these LiveData objects to move between the full bar, the confirmation row and nothing.
    val showofferData = MutableLiveData<Boolean>()
    val showOffer by showofferData.observeAsState(true)
    val openData = MutableLiveData<Boolean>()
    val open by openData.observeAsState(true)

    val uriHandler = LocalUriHandler.current

    // With the preview values, "Sample offer text" (17 chars) plus a space plus "Learn more" (10
    // chars) gives 28 characters, so urlStart is 18 and urlEnd is 28.
    val completeLinkText = "$bodyText $linkTextString"
    // The link span starts right after the body text and separating space, and runs to the end
    // of the combined string.
    val urlStart = bodyText.length + 1
    val urlEnd = completeLinkText.length

    val linkStyle = EvraZoTheme.colors.primary
    val textStyle = EvraZoTheme.colors.primaryText

    val annotatedLinkString = buildAnnotatedString {
        append(completeLinkText)
        addStyle(
            style = SpanStyle(
                color = linkStyle,
                fontSize = 10.sp,
                fontWeight = FontWeight.Bold,
                textDecoration = TextDecoration.Underline,
            ),
            start = urlStart,
            end = urlEnd,
        )
        // The plain span covers index 0 until urlStart, so the separating space is styled as body
        // text. Both spans use 10.sp, so the link differs only in color, weight and underline.
        addStyle(
            style = SpanStyle(
                color = textStyle,
                fontSize = 10.sp,
                fontWeight = FontWeight.Normal,
            ),
            start = 0,
            end = urlStart,
        )
        // This annotation covers exactly the link span, and the click handler looks it up to
        // decide whether a tap hit the link.
        addStringAnnotation(
            tag = "URL",
            annotation = parsedLink,
            start = urlStart,
            end = urlEnd,
        )
    }

    // The routing key is read on every composition and sent with each MessageBus event this
    // component dispatches.
    val routingKey = WidgetConfig.getRoutingKey()

    // Nothing is emitted once the hide option has cleared showOffer, or when the inputs are
    // invalid.
    if (showOffer == true && isValid) {
        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (open == true) {
                // Full offer bar with the link
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(3f)
                        .padding(
                            vertical = 0.dp,
                            horizontal = 0.dp
                        ),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {

                        // A tap reports a character offset. Querying URL annotations over
                        // offset..offset returns the link annotation only when that character lies
                        // inside the link span, so taps on the body text do nothing.
                        ClickableText(
                            text = annotatedLinkString,
                            onClick = { offset ->
                                annotatedLinkString.getStringAnnotations(
                                    tag = "URL",
                                    start = offset,
                                    end = offset
                                )
                                    .firstOrNull()?.let { annotation ->
                                        uriHandler.openUri(annotation.item)
                                        // This event is dispatched only after openUri returns,
                                        // with the URL as its payload.
                                        MessageBus.dispatchEvent(
                                            "cta-offer-link-click",
                                            annotation.item, routingKey
                                        )
                                    }
                            },
                            modifier = Modifier
                                .padding(
                                    start = if (isDismissible) 20.dp else 0.dp,
                                    top = 0.dp,
                                    end = 0.dp,
                                    bottom = 0.dp,
                                )
                                .testTag(CTA_OFFER_LINK_TEST_TAG)
                        )

                        // The arrow opens parsedLink directly, without checking where the tap
                        // landed, and dispatches the same link-click event as the text link.
                        IconButton(
                            onClick = {
                                uriHandler.openUri(parsedLink)
                                MessageBus.dispatchEvent("cta-offer-link-click", parsedLink, routingKey)
                            },
                            modifier = Modifier
                                .border(0.dp, Color.Transparent)
                                .size(10.dp)
                                .paddingFromBaseline(top = 12.dp),
                        ) {
                            Icon(imageVector = Icons.Filled.ArrowForward, contentDescription = null)
                        }
                    }
                }

                // Without dismissal, the close column is omitted and the link text loses its 20.dp
                // start padding. Since only the close button sets open to false, a non-dismissible
                // bar never reaches the confirmation branch.
                if (isDismissible) {
                    // The content column has weight 3f and this column 0.2f, so the close button
                    // gets 0.2 / 3.2 = 1/16 of the row's width.
                    Column(
                        modifier = Modifier.weight(0.2f),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.End
                    ) {
                        // Setting open to false switches the row to the confirmation branch rather
                        // than hiding the offer at once; no event is sent yet.
                        IconButton(
                            onClick = { openData.value = false },
                            modifier = Modifier
                                .border(0.dp, Color.Transparent)
                                .size(20.dp)
                                .testTag(CTA_OFFER_DIMISS_BUTTON_TAG)
                        ) {
                            Icon(imageVector = Icons.Filled.Close, contentDescription = null)
                        }
                    }
                }
            } else {
                // Confirmation shown before hiding the offer
                Row(
                    modifier = Modifier.weight(1f),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.Top,
                ) {
                    // The else branch is a single Row with weight 1f, so the confirmation fills
                    // the width the two columns of the full bar shared.
                    Text(
                        text = stringResource(R.string.few_cta_offer_hide_confirm_text),
                        color = textStyle,
                        fontSize = 10.sp,
                        fontWeight = FontWeight.Medium,
                        textAlign = TextAlign.Center,
                    )

                    // Hiding clears showOffer, which fails the outer condition so the bar
                    // disappears, and dispatches a dismiss event whose payload carries no URL.
                    ClickableText(
                        text = AnnotatedString(stringResource(R.string.few_cta_offer_hide_offer_text)),
                        onClick = {
                            showofferData.value = false
                            MessageBus.dispatchEvent("cta-offer-dismiss-click", "", routingKey)
                        },
                        style = TextStyle(
                            color = textStyle,
                            fontSize = 10.sp,
                            fontWeight = FontWeight.Normal,
                            textDecoration = TextDecoration.Underline,
                        ),
                        modifier = Modifier.padding(start = 40.dp, top = 0.dp, end = 8.dp, bottom = 0.dp)
                    )

                    // Cancel sets open back to true, restoring the full bar without dispatching
                    // any event.
                    ClickableText(
                        text = AnnotatedString(stringResource(R.string.few_cta_offer_cancel_text)),
                        onClick = { openData.value = true },
                        style = TextStyle(
                            color = linkStyle,
                            fontSize = 10.sp,
                            fontWeight = FontWeight.Bold,
                            textDecoration = TextDecoration.Underline,
                        )
                    )
                }

            }
        }
    }
}


/**
 * Renders the default, dismissible offer inside EvraZoTheme, whose colors the component reads for
 * its text and link.
 */
@Preview
@Composable
fun CTAOfferPreview() {
    EvraZoTheme {
        CTAOffer(
            text = "Sample offer text",
            url = "https://offer.example",
            linkText = "Learn more"
        )
    }
}
