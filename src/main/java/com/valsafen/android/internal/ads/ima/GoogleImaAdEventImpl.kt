/*
 * Holds the type, date, optional ad wrapper and optional string ad data of an IMA ad event; it is
 * open so error events can extend it.
 */
package com.valsafen.android.internal.ads.ima

import com.valsafen.android.api.ads.ima.GoogleImaAdEvent
import com.valsafen.android.api.ads.ima.GoogleImaAdEventType
import java.util.Date

internal open class GoogleImaAdEventImpl(
    override val type: GoogleImaAdEventType,
    override val date: Date,
    override val ad: ImaAdWrapper?,
    override val adData: Map<String, String>?,
) : GoogleImaAdEvent
