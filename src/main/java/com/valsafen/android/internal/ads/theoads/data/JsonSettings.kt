/*
 * Configures a builder by passing true to d and false to c.
 */
package com.valsafen.android.internal.ads.theoads.data

internal object JsonSettings : (Sh.b_2) -> Unit {
    override fun invoke(builder: Sh.b_2) {
        builder.d(true)
        builder.c(false)
    }
}
