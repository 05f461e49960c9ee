/*
 * Writes a new focus group id into the initial state of the host view model's state, and skips the
 * write when that id is already current.
 */
package com.mirivan.paywall.component

internal class FocusGroupUpdater(private val host: ComponentPaywallBaseActivity) : (String) -> Unit {
    override fun invoke(groupId: String) {
        val viewModel = host.viewModel
        if (groupId != viewModel.state.value.initialState?.focusGroupId) {
            val mutableState = viewModel.mutableState
            // Retry until the state accepts the update
            do {
                val value = mutableState.value
                // A null initial state stays null, so the loop then stores state with its initial
                // state still null.
                val newInitialState = viewModel.state.value.initialState?.copy(focusGroupId = groupId)
                val newState = value.copy(initialState = newInitialState)
            } while (!mutableState.compareAndSet(value, newState))
        }
    }
}
