/*
 * Renders a bookmaker name, optionally with its logo, as a row or a centered column.
 * BookmakerLabel picks the container from the orientation and test-tags it. It then hands text and
 * logo to one of two content composables: text then logo, or logo then text for INVERTCOLUMN. When
 * a logo is present, its URL is built from the logo and the density bucket, and it is loaded
 * through the image loader from LocalImageLoader.
 */
package com.evrazo.media.fan_engagement_widgets.controls

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil.compose.AsyncImage

import com.evrazo.media.fan_engagement_widgets.composable.getScreenDensity
import com.evrazo.media.fan_engagement_widgets.enhancer.LocalImageLoader
import com.evrazo.media.fan_engagement_widgets.theme.EvraZoTheme
import com.evrazo.media.shared.models.Logo
import com.evrazo.media.shared.utils.getLogoUrl

/**
 * Both column orientations share this tag, so tests can tell row from column but not plain from
 * inverted column.
 */
const val COLUMN_BOOKMAKER_LABEL_TAG = "COLUMN_BOOKMAKER_LABEL_TAG"
const val ROW_BOOKMAKER_LABEL_TAG = "ROW_BOOKMAKER_LABEL_TAG"
const val BOOKMAKER_LABEL_LOGO_TAG = "BOOKMAKER_LABEL_LOGO_TAG"

@Composable
fun BookmakerLabel(
    text: String,
    logo: Logo? = null,
    modifier: Modifier = Modifier,
    orientation: BookmakerLabelOrientation = BookmakerLabelOrientation.ROW
) {
    if (orientation == BookmakerLabelOrientation.ROW) {
        // The caller's modifier is chained after the test tag and applies to the container; the
        // content never receives it.
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier.testTag(ROW_BOOKMAKER_LABEL_TAG).composed { modifier },
        ) {
            BookmakerLabelContent(
                text = text,
                logo = logo
            )
        }
    } else if (orientation == BookmakerLabelOrientation.INVERTCOLUMN){
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier.testTag(COLUMN_BOOKMAKER_LABEL_TAG).composed { modifier },
        ) {
            // Logo sits above the text here; the 6dp bottom padding goes on the text only.
            InvertBookmakerLabelContent(
                text = text,
                logo = logo,
                modifier = Modifier.padding(bottom = 6.dp)
            )
        }
    } else {
        // Any orientation other than ROW and INVERTCOLUMN ends up here.
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier.testTag(COLUMN_BOOKMAKER_LABEL_TAG).composed { modifier },
        ) {
            // The 6dp bottom padding on the text separates it from the logo stacked below.
            BookmakerLabelContent(
                text = text,
                logo = logo,
                modifier = Modifier.padding(bottom = 6.dp)
            )
        }
    }
}

@Composable
private fun BookmakerLabelContent(
    text: String,
    logo: Logo? = null,
    modifier: Modifier = Modifier
) {
    // With a logo, the text becomes secondary-colored and shrinks from 14sp to 11sp so the logo
    // dominates.
    val textColor = if (logo != null) EvraZoTheme.colors.secondaryText else EvraZoTheme.colors.primaryText
    // Long names are cut to two lines with an ellipsis.
    Text(
        text = text,
        modifier = modifier,
        color = textColor,
        fontSize = if (logo != null) 11.sp else 14.sp,
        textAlign = TextAlign.Center,
        maxLines = 2,
        overflow = TextOverflow.Ellipsis
    )

    if (logo != null) {
        // The logo box has a fixed size of 69 by 14 dp.
        val imageWidth = 69.dp
        val imageHeight = 14.dp
        // The non-null assertion throws if no image loader is provided in the composition; for
        // example, density 2.0 requests the "x2" logo variant.
        AsyncImage(
            model = getLogoUrl(logo, getScreenDensity()),
            contentDescription = "Bookmaker logo",
            imageLoader = LocalImageLoader.current!!,
            modifier = Modifier
                .height(imageHeight)
                .width(imageWidth)
                .testTag(BOOKMAKER_LABEL_LOGO_TAG)
        )
    }
}

@Composable
private fun InvertBookmakerLabelContent(
    text: String,
    logo: Logo? = null,
    modifier: Modifier = Modifier
) {
    if (logo != null) {
        val imageWidth = 69.dp
        val imageHeight = 14.dp
        // The bottom padding comes after the size, so it falls inside the 14dp height and leaves
        // 12dp for the image.
        AsyncImage(
            model = getLogoUrl(logo, getScreenDensity()),
            contentDescription = "Bookmaker logo",
            imageLoader = LocalImageLoader.current!!,
            modifier = Modifier
                .height(imageHeight)
                .width(imageWidth)
                .padding(bottom = 2.dp)
                .testTag(BOOKMAKER_LABEL_LOGO_TAG)
        )
    }

    // Same text styling rules as BookmakerLabelContent, so both orderings look alike.
    val textColor = if (logo != null) EvraZoTheme.colors.secondaryText else EvraZoTheme.colors.primaryText
    Text(
        text = text,
        modifier = modifier,
        color = textColor,
        fontSize = if (logo != null) 11.sp else 14.sp,
        textAlign = TextAlign.Center,
        maxLines = 2,
        overflow = TextOverflow.Ellipsis
    )
}

@Preview(showBackground = true)
@Composable
fun BookmakerLabelPreview() {
    EvraZoTheme {
        // The preview shows the row layout with a sample SVG logo.
        BookmakerLabel(
            text = "Odds By ",
            logo = Logo(svg = "https://assets.example/img/bookmaker-logos/8030.svg"),
            orientation = BookmakerLabelOrientation.ROW
        )
    }
}
