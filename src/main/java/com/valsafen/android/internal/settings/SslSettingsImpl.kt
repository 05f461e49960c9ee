/*
 * Implements SslSettings with a stored context and no members of its own.
 */
package com.valsafen.android.internal.settings

import android.content.Context
import com.valsafen.android.api.settings.SslSettings

internal class SslSettingsImpl(private val context: Context) : SslSettings
