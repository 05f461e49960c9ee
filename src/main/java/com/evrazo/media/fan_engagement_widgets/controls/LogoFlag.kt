/*
 * Draws a team badge: a flag drawable tinted with the given color, with the team's logo image
 * loaded on top of it. The rightSide flag picks which flag drawable is used and whether the
 * content sits against the start edge or the end edge. The logo URL comes from the logo and the
 * current screen density, and when it is null only the flag is drawn.
 */
package com.evrazo.media.fan_engagement_widgets.controls

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.evrazo.media.fan_engagement_widgets.R
import com.evrazo.media.fan_engagement_widgets.composable.getScreenDensity
import com.evrazo.media.fan_engagement_widgets.enhancer.LocalImageLoader
import com.evrazo.media.fan_engagement_widgets.theme.EvraZoTheme
import com.evrazo.media.fan_engagement_widgets.theme.OddsButtonType
import com.evrazo.media.shared.models.Logo
import com.evrazo.media.shared.utils.getLogoUrl

/**
 * UI tests use these tags to find the logo image and the flag image separately.
 */
const val LOGO_FLAG_TAG = "LOGO_FLAG_TAG"
const val FLAG_TAG = "FLAG_TAG"

@Composable
fun LogoFlag(logo: Logo? = null,
             color: Color,
             rightSide: Boolean = false) {
    // The screen density is passed so the URL can suit the screen, and a null result skips the
    // logo image below.
    val logoUrl = getLogoUrl(logo, getScreenDensity())

    // The left-side flag is the default; the right side swaps both the drawable and the alignment
    var flagPainter = painterResource(R.drawable.few_flag_left_side)
    var flagAlignment = Alignment.CenterStart
    if (rightSide) {
        flagPainter = painterResource(R.drawable.few_flag_right_side)
        flagAlignment = Alignment.CenterEnd
    }

    Box(
        contentAlignment = flagAlignment
    ) {
        Image(
            painter = flagPainter,
            contentDescription = "Flag",
            modifier = Modifier.testTag(FLAG_TAG),
            colorFilter = ColorFilter.tint(color),
        )

        // Removing 15 dp of padding on each side of this 64 dp square leaves 34 dp for the logo.
        // The outer box's alignment places the square at the flag's start or end.
        Box(
            modifier = Modifier
                .width(64.dp)
                .height(64.dp)
                .padding(15.dp),
            contentAlignment = Alignment.Center
        ){

            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {

                logoUrl?.let {
                    AsyncImage(
                        logoUrl,
                        "Shield",
                        imageLoader = LocalImageLoader.current!!,
                        modifier = Modifier
                            .testTag(LOGO_FLAG_TAG)
                    )
                }
            }
        }
    }
}

@Preview
@Composable
fun LogoFlagPreview() {
    EvraZoTheme(OddsButtonType.OUTLINE) {
        // The 94 dp box gives the flag room, and no logo or side is passed, so the preview shows
        // the default left-side flag.
        Box(modifier = Modifier.size(94.dp)) {

            LogoFlag(color = EvraZoTheme.colors.surface)
        }

    }
}
