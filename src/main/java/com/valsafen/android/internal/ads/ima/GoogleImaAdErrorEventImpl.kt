/*
 * Adds an IMA AdError, possibly null, to the common event fields of type, date, ad and ad data.
 */
package com.valsafen.android.internal.ads.ima

import com.google.ads.interactivemedia.v3.api.AdError
import com.valsafen.android.api.ads.ima.GoogleImaAdErrorEvent
import com.valsafen.android.api.ads.ima.GoogleImaAdEventType
import java.util.Date

internal class GoogleImaAdErrorEventImpl(
    type: GoogleImaAdEventType,
    date: Date,
    ad: ImaAdWrapper?,
    adData: Map<String, String>?,
    override val adError: AdError?,
) : GoogleImaAdEventImpl(type, date, ad, adData), GoogleImaAdErrorEvent
