@file:OptIn(com.google.accompanist.pager.ExperimentalPagerApi::class)

package componentpaywall

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import paywall.component.conditional as rendererConditional

// The paywall activity's names for the renderer's view model and modifier helper.

/** The renderer's view model (paywall/component's, the one the activity and its action handler call). */
typealias ComponentPaywallViewModel = paywall.component.PaywallViewModel

/** Applies [modifier] when [enabled], else [otherwise]; see paywall.component.conditional. */
fun Modifier.conditional(
    enabled: Boolean,
    otherwise: (@Composable Modifier.() -> Modifier)?,
    modifier: @Composable Modifier.() -> Modifier,
): Modifier = rendererConditional(enabled, otherwise, modifier)

/**
 * The activity's name for the renderer's one dispatcher, PaywallComponents.renderFilteredComponent:
 * the same arguments in the same order.
 */
@Composable
fun PaywallComponent(
    isTV: Boolean,
    component: com.mirivan.api.model.component.BasePaywallComponent,
    sku: com.mirivan.paywall.NamiSKU?,
    skus: List<com.mirivan.paywall.NamiSKU>,
    skuMenus: List<Any>,
    templateVariables: Map<String, Map<String, Any>>?,
    initialState: com.mirivan.api.model.paywall.InitialState?,
    launchContext: com.mirivan.paywall.model.PaywallLaunchContext?,
    componentListener: handlers.ActionTapHandler,
    variableMap: Map<String, String>?,
    componentConditions: Map<String, Any>?,
    isPressed: Boolean,
    isSelected: Boolean,
    color: Long,
    onClick: (() -> Unit)?,
    isEnabled: Boolean,
    isChecked: Boolean,
    isFocusable: Boolean,
    isVisible: Boolean,
    isHighlighted: Boolean,
    spacing: Float,
    inProgress: Boolean,
    fonts: Map<String, com.mirivan.api.model.CustomFont>?,
    url: String?,
    skuActionListener: (String?) -> Unit,
    paywallStyle: com.google.accompanist.pager.PagerState? = null,
    videoPlayer: app.compose.CachedVideoPlayer? = null,
    action: app.paywall.conditions.NamiAction? = null,
    extraStyles: Map<String, Any>? = null,
) = paywall.component.PaywallComponents.renderFilteredComponent(
    isTV, component, sku, skus, skuMenus.filterIsInstance<app.compose.ProductGroup2>(), templateVariables, initialState, launchContext, componentListener,
    variableMap, componentConditions, isPressed, isSelected, androidx.compose.ui.graphics.Color(color.toULong()), onClick ?: {}, isEnabled, isChecked, isFocusable,
    isVisible, isHighlighted, androidx.compose.ui.unit.Dp(spacing), inProgress, fonts, url, skuActionListener, paywallStyle, videoPlayer, action,
    extraStyles,
)
