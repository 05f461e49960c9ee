/*
 * Holds a channel's insights setting, whose enabled flag may be absent.
 */
package com.valsafen.android.internal.customization

internal data class ChannelInsights(val enabled: Boolean?)
