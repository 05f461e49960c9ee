package com.valsafen.android.api.source.addescription

import com.valsafen.android.api.source.AdIntegration

/** An ad to play with a source, and the integration that plays it. */
interface AdDescription {
    val integration: AdIntegration
}
