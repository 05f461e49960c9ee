/*
 * Produces the composable body for one navigation destination. On each composition it reads the
 * template, SKUs, SKU menus, state, fonts and video manager from the view model, then hands them,
 * with the page and the navigation controller, to the activity's PaywallScreen.
 */
package paywall2

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.mirivan.api.model.PaywallPage

internal fun PaywallPageContent(
  viewModel: ComponentPaywallState,
  activity: ComponentPaywallBaseActivity,
  isRootPage: Boolean,
  navController: NavHostController,
  paywallPage: PaywallPage,
): @Composable (NavBackStackEntry) -> Unit = {
  val template = viewModel.paywall.template
  val templateSkus = viewModel.skus
  val skuMenus = viewModel.skuMenus
  val state = viewModel.state
  val customFonts = viewModel.paywall.fonts
  val paywallVideoManager = viewModel.paywallVideoManager
  activity.PaywallScreen(template, templateSkus, skuMenus, state, isRootPage = isRootPage, navController = navController, paywallPage, paywallVideoManager, customFonts)
}
