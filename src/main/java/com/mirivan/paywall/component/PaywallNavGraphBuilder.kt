/*
 * Registers one navigation destination per page of the loaded paywall template, each drawing that
 * page through the view model's PaywallScreen. It serves as a NavHost builder lambda, so it runs
 * when the graph is built.
 */
package com.mirivan.paywall.component

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import paywall.component.ComponentPaywallState

internal class PaywallNavGraphBuilder(
    private val state: ComponentPaywallState,
    private val viewModel: ComponentPaywallBaseActivity,
    private val showNavigation: Boolean,
    private val navController: NavHostController
) : (NavGraphBuilder) -> Unit {

    override fun invoke(navGraphBuilder: NavGraphBuilder) {
        // Every step here is force-unwrapped, so this must run only after the paywall, its
        // template and the page list are loaded; otherwise it throws.
        for (screen in state.paywall!!.template!!.paywallPages!!) {
            // The page name is the route, so navigation to a page uses its name.
            navGraphBuilder.composable(
                route = screen.name,
                arguments = emptyList()
            ) {
                // Values are read from state when the page composes, and each page receives the
                // whole template plus its own screen.
                viewModel.PaywallScreen(
                    state.paywall!!.template!!,
                    state.skus,
                    state.skuMenus,
                    state.initialState,
                    showNavigation,
                    navController,
                    screen,
                    state.paywallVideoManager,
                    state.paywall!!.fonts
                )
            }
        }
    }

}
