/*
 * A function object that applies two fixed boolean settings to the builder it receives.
 */
package com.valsafen.android.internal.ads.theoads.data

import Rg.a_2

internal object JsonConfigurator : (a_2) -> Unit {

    override fun invoke(jsonBuilder: a_2) {
        jsonBuilder.d(true)
        jsonBuilder.c(false)
    }
}
