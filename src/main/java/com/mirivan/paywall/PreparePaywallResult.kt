package com.mirivan.paywall

/** The outcome of preparing a campaign's paywall; a failure carries why. */
sealed class PreparePaywallResult {
    data class Failure(val error: PreparePaywallError) : PreparePaywallResult()
}
