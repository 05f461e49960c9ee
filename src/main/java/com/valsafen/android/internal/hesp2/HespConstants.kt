/*
 * Holds the one-second HESP manifest refresh interval.
 */
package com.valsafen.android.internal.hesp2

import kotlin.time.Duration.Companion.seconds

internal object HespConstants {
    val MANIFEST_REFRESH_INTERVAL = 1.seconds
}
