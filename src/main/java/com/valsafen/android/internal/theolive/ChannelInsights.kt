/*
 * Holds a single nullable enabled flag, kept as a Publication's optional insights.
 */
package com.valsafen.android.internal.theolive

internal data class ChannelInsights(val enabled: Boolean?)
