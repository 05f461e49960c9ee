package com.valsafen.android.internal.r0

import androidx.media3.common.u_2
import o3.I_2
import o3.J_2
import o3.O_2
import o3.p_2
import o3.q_2
import o3.r_2

/**
 * For providing an unknown subtitle track for on-the-fly injected subtitles to be paired with.
 */
internal class UnknownSubtitleExtractor(private val format: u_2) : p_2 {
    override fun sniff(input: q_2): Boolean {
        return true
    }

    /**
     * Declares one text track and ends track setup at once, so the track exists even though no
     * samples are ever written.
     */
    override fun init(output: r_2) {
        // Track type 3 is a text track
        val track: O_2 = output.track(0, 3)
        output.seekMap(J_2.b_2(-9223372036854775807L))
        output.endTracks()
        track.format(
            format.b()
                .u0("text/x-unknown")
                .S(format.o)
                .N()
        )
    }

    /**
     * Returns -1 only when skipping reaches the end of input. Otherwise it returns 0 so reading
     * continues.
     */
    override fun read(input: q_2, seekPosition: I_2): Int {
        // Skip all input, no samples are written to the output
        return if (input.skip(Int.MAX_VALUE) == -1) -1 else 0
    }

    override fun seek(position: Long, timeUs: Long) {
    }

    override fun release() {
    }
}
