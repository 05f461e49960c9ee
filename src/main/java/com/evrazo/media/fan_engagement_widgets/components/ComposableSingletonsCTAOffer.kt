/*
 * Holds ready-made composable lambdas for a call-to-action offer: two themed icons, a sample
 * CTAOffer, and that sample wrapped in WidgetConfig.
 */
package com.evrazo.media.fan_engagement_widgets.components

import androidx.compose.foundation.layout.height
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import androidx.compose.material.icons.filled.ArrowForward
import androidx.compose.material.icons.filled.Close

import com.evrazo.media.fan_engagement_widgets.enhancer.WidgetConfig
import com.evrazo.media.fan_engagement_widgets.theme.EvraZoTheme

import androidx.compose.material.icons.Icons

internal object ComposableSingletonsCTAOffer {

    /**
     * Forward arrow tinted with the theme's primary colour and labelled "Open" for accessibility.
     */
    val lambda_1: @Composable () -> Unit = {
        Icon(
            Icons.Filled.ArrowForward,
            contentDescription = "Open",
            tint = EvraZoTheme.colors.primary
        )
    }

    /**
     * Close icon fixed at 10 dp high and tinted with the theme's primary text colour.
     */
    val lambda_2: @Composable () -> Unit = {
        Icon(
            Icons.Filled.Close,
            contentDescription = "Close",
            modifier = Modifier.height(10.dp),
            tint = EvraZoTheme.colors.primaryText
        )
    }

    val lambda_3: @Composable () -> Unit = {
        CTAOffer("Get a $1000 Risk Free Bet.", "http://www.google.com", "Claim at some booking")
    }

    /**
     * Passes lambda_3 as the content, so the sample offer renders inside WidgetConfig with a fixed
     * routing key.
     */
    val lambda_4: @Composable () -> Unit = {
        WidgetConfig("routingKey", lambda_3)
    }
}
