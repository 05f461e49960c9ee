/*
 * Pairs a page's text with its background color, compared by value.
 */
package com.evrazo.media.fan_engagement_widgets.controls

import androidx.compose.ui.graphics.Color

data class SampleWidgetPage(val text: String, val backgroundColor: Color)
