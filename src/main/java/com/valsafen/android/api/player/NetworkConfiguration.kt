package com.valsafen.android.api.player

/** How often and how fast failed media requests are retried. */
class NetworkConfiguration private constructor(
    val maxRetries: Int?,
    val minimumBackOff: Long,
    val maximumBackOff: Long
) {
    /** Builds a [NetworkConfiguration]; back-off times are in milliseconds. */
    class Builder {
        private var maxRetries: Int? = null
        private var minimumBackOff: Long = 200
        private var maximumBackOff: Long = 30_000
        fun maxRetries(maxRetries: Int) = apply { this.maxRetries = maxRetries }
        fun minimumBackOff(millis: Long) = apply { minimumBackOff = millis }
        fun maximumBackOff(millis: Long) = apply { maximumBackOff = millis }
        fun build() = NetworkConfiguration(maxRetries, minimumBackOff, maximumBackOff)
    }
}
