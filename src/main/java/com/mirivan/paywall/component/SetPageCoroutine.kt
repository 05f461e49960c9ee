/*
 * Navigates to a new page when the target is non-empty and differs from the current page's name.
 * It then records the current name as pending, clears screenToNavigate and sets the loading flag.
 */
package com.mirivan.paywall.component

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.mirivan.api.model.PaywallPage

internal class SetPageCoroutine(
    private val pageUrl: String,
    private val page: PaywallPage?,
    private val host: ComponentPaywallBaseActivity,
    private val listener: NavHostController?,
    private val loading: MutableState<Boolean>
) {
    suspend operator fun invoke() {
        // A null page has a null name, so any non-empty pageUrl passes.
        if (pageUrl != page?.name && pageUrl.length > 0) {
            // Stores an empty string when there is no current page.
            host.pendingUrl = page?.name ?: ""
            listener?.navigate(pageUrl)
            val viewModel = host.viewModel
            val mutableState = viewModel.mutableState
            // Retry until the state accepts the update
            do {
                val value = mutableState.value
            } while (!mutableState.compareAndSet(value, value.copy(screenToNavigate = "")))
            loading.value = true
        }
    }
}
