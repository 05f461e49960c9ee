/*
 * Composable holder that draws a header component through renderFilteredComponent. It combines the
 * SKU lists, menus and initial state given at construction with the host activity's launch
 * context, component listener and SKU action listener, all read at each composition.
 */
package com.mirivan.paywall.component

import androidx.compose.runtime.Composable
import com.mirivan.api.model.component.BasePaywallComponent
import com.mirivan.api.model.paywall.InitialState
import paywall.component.PaywallComponents.renderFilteredComponent

class HeaderContent(
    private val isVisible: Boolean,
    private val component: BasePaywallComponent,
    private val skus: List<*>,
    private val skuGroups: List<*>,
    private val skuMenus: Map<*, *>,
    private val initialState: InitialState?,
    private val host: ComponentPaywallBaseActivity,
    private val showBorder: Boolean,
    private val paywallMenus: Map<*, *>
) {
    @Composable
    fun Content() {
        val launchContext = host.launchContext.value
        val componentListener = host.componentListener
        val skuActionListener = host.skuActionListener

        // isFooter is not passed, so renderFilteredComponent's default applies here; the footer
        // holder sets it to true.
        renderFilteredComponent(
            isVisible,
            component,
            null,
            skus,
            skuGroups,
            skuMenus,
            initialState,
            launchContext,
            componentListener,
            showBorder = showBorder,
            paywallMenus = paywallMenus,
            skuActionListener = skuActionListener,
        )
    }
}
