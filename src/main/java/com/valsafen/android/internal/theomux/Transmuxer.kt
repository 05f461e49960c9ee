/*
 * Exposes native conversion of MPEG-TS and raw audio to fragmented MP4 through one lazily created
 * instance.
 */
package com.valsafen.android.internal.theomux

internal class Transmuxer private constructor() {
    init {
        System.loadLibrary("theomux")
    }

    external fun mpegtsToFmp4(input: Input): Output

    external fun rawAudioToFmp4(input: Input): Output

    companion object {
        /**
         * The default lazy mode is synchronized, so concurrent first calls create one instance.
         */
        private val _instance = lazy { Transmuxer() }

        @JvmStatic
        fun instance(): Transmuxer {
            return _instance.value
        }
    }
}
