package com.valsafen.android.api

/** Something added to a player that extends it. */
interface Integration {
    val type: IntegrationType
}
