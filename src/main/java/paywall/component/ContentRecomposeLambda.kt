/*
 * Recomposes paywall content by forwarding captured arguments to the activity's renderContent. The
 * constructor stores the root component, SKUs, menus, styles, initial state, flags, variable map
 * and video player, so every invocation draws with those same values. The composer and changed
 * arguments given to invoke are not used. The stored changedBits are used instead, with the lowest
 * bit forced on, and pass through updateChangedFlags before they reach renderContent.
 */
package paywall.component

import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.updateChangedFlags
import app.compose.CachedVideoPlayer
import com.mirivan.api.model.component.BasePaywallComponent
import com.mirivan.api.model.paywall.InitialState
import com.mirivan.paywall.component.ComponentPaywallBaseActivity
import java.util.UUID

internal class ContentRecomposeLambda(
    private val viewModel: ComponentPaywallBaseActivity,
    private val rootComponent: BasePaywallComponent?,
    private val skus: List<SkuDetails>,
    private val skuMenus: List<SkuMenu>,
    private val componentStyles: Map<UUID, UIStyle>,
    private val initialState: InitialState?,
    private val autoPlay: Boolean,
    private val isDarkTheme: Boolean,
    private val variableMap: Map<String, Any?>,
    private val paywallVideoManager: CachedVideoPlayer,
    private val changedBits: Int
) : Function2<Composer, Int, Unit> {
    @Composable
    override fun invoke(composer: Composer, changed: Int) {
        // OR-ing in 1 sets the lowest flag bit whatever was captured; e.g. changedBits 6 becomes 7
        // and changedBits 7 stays 7.
        viewModel.renderContent(
            updateChangedFlags(changedBits or 1),
            rootComponent,
            initialState,
            paywallVideoManager,
            skus,
            skuMenus,
            componentStyles,
            variableMap,
            autoPlay,
            isDarkTheme
        )
    }
}
