/*
 * Builds a navigation graph with one composable destination for each template page, using the page
 * name as its route and PaywallPageContent to draw it.
 */
package paywall2

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import routing.composable

internal fun PaywallNavGraph(
  viewModel: ComponentPaywallState,
  activity: ComponentPaywallBaseActivity,
  isRootPage: Boolean,
  navController: NavHostController,
): NavGraphBuilder.() -> Unit = {
  viewModel.paywall.template.paywallPages.forEachIndexed { _, paywallPage ->
    composable(
      route = paywallPage.name,
      content = PaywallPageContent(viewModel, activity, isRootPage, navController, paywallPage),
    )
  }
}
