/*
 * Holds a fixed pair of buffered audio and video segment counts behind the BufferedSegments
 * interface.
 */
package com.valsafen.android.internal.metrics

import com.valsafen.android.api.metrics.BufferedSegments

data class ReadonlyBufferedSegments(
    override val amountOfBufferedAudioSegments: Long,
    override val amountOfBufferedVideoSegments: Long
) : BufferedSegments {
    /**
     * Prints under the BufferedSegments name instead of the data-class default.
     */
    override fun toString(): String {
        return "BufferedSegments{" +
                "amountOfBufferedAudioSegments=$amountOfBufferedAudioSegments" +
                ", amountOfBufferedVideoSegments=$amountOfBufferedVideoSegments" +
                "}"
    }
}
