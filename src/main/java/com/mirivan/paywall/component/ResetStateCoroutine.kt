/*
 * Replaces the view model's state with a copy of itself by compare-and-set, and retries if another
 * writer changed it in between.
 */
package com.mirivan.paywall.component

internal class ResetStateCoroutine(private val host: ComponentPaywallBaseActivity) {
    suspend operator fun invoke() {
        val mutableState = host.viewModel.mutableState
        // Retry until the state accepts the update
        do {
            val value = mutableState.value
        } while (!mutableState.compareAndSet(value, value.copy()))
    }
}
