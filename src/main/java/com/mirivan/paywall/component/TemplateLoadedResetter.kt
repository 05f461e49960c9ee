/*
 * Clears a loading flag once the paywall state holds a template, run as a suspend block given a
 * coroutine scope.
 */
package com.mirivan.paywall.component

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import paywall.component.ComponentPaywallState

internal class TemplateLoadedResetter(
    private val state: ComponentPaywallState,
    private val isLoading: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The flag is left unchanged when either paywall or template is null.
        if (state.paywall?.template != null) {
            isLoading.value = false
        }
    }

}
