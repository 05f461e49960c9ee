package com.mirivan.paywall.component

import kotlinx.coroutines.flow.update
import products.ProductLoadEvent

internal class ProductLoadEventHandler(
    private val viewModel: ComponentPaywallBaseViewModel
) : (ProductLoadEvent) -> Unit {

    /**
     * When the published initial state is null, the copy is null too and the event is dropped.
     */
    override fun invoke(productLoadEvent: ProductLoadEvent) {
        val stateHolder = viewModel.stateHolder
        // The new initial state is derived from the published state, not the value being replaced.
        stateHolder.mutableState.update {
            it.copy(initialState = stateHolder.state.value.initialState?.copy(productLoadEvent = productLoadEvent))
        }
    }

}
