/*
 * Renders the paywall's root component as the content of a BoxWithConstraints, inside a full-size
 * LazyColumn. When the root is a ContainerComponent, its spacing and alignment settings set the
 * column's arrangement and horizontal alignment. Any other root type passes null values on to toDp
 * and AlignmentMapper. The root becomes a single lazy item wrapped in a Box whose width depends on
 * the global video flag. PaywallComponents.filteredPaywallComponent then draws the component tree
 * with the launch context and listeners taken from the activity.
 */
package paywall.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.compose.CachedVideoPlayer
import app.css.toDp
import app.paywall.conditions.AlignmentMapper
import com.mirivan.Nami
import com.mirivan.api.model.component.BasePaywallComponent
import com.mirivan.api.model.component.ContainerComponent
import com.mirivan.api.model.paywall.InitialState
import com.mirivan.paywall.component.ComponentPaywallBaseActivity
import java.util.UUID

class BoxWithConstraintsContent(
    private val rootComponent: BasePaywallComponent?,
    private val autoPlay: Boolean,
    private val skus: List<SkuDetails>,
    private val skuMenus: List<SkuMenu>,
    private val componentStyles: Map<UUID, UIStyle>,
    private val initialState: InitialState?,
    private val viewModel: ComponentPaywallBaseActivity,
    private val isDarkTheme: Boolean,
    private val variableMap: Map<String, Any?>,
    private val paywallVideoManager: CachedVideoPlayer
) : Function3<BoxWithConstraintsScope, Composer, Int, Unit> {

    @Composable
    override fun invoke(scope: BoxWithConstraintsScope, composer: Composer, dirty: Int) {

        val boxModifier = Modifier.fillMaxSize()

        // The safe cast yields null for non-container roots, and toDp is called on that nullable
        // spacing together with autoPlay.
        val spacing = (rootComponent as? ContainerComponent)?.spacing.toDp(autoPlay)

        // A specific vertical alignment wins and the general alignment is the fallback; e.g.
        // verticalAlignment null with alignment set uses alignment.
        val verticalAlignmentPosition = (rootComponent as? ContainerComponent)?.verticalAlignment
            ?: (rootComponent as? ContainerComponent)?.alignment

        val verticalAlignment =
            AlignmentMapper.toVerticalAlignment(verticalAlignmentPosition)

        val verticalArrangement = Arrangement.spacedBy(spacing, verticalAlignment)

        // Uses the same precedence as the vertical case: horizontalAlignment first, then
        // alignment.
        val horizontalAlignmentPosition = (rootComponent as? ContainerComponent)?.horizontalAlignment
            ?: (rootComponent as? ContainerComponent)?.alignment

        val horizontalAlignment =
            AlignmentMapper.toHorizontalAlignment(horizontalAlignmentPosition, false)


        // Scrolling is turned off while autoPlay is on; with a null root the column gets no items
        // at all.
        LazyColumn(
            modifier = boxModifier,
            verticalArrangement = verticalArrangement,
            horizontalAlignment = horizontalAlignment,
            userScrollEnabled = !autoPlay,
            content = {
                rootComponent?.let { rootComponent ->

                    item {
                        // This flag is read on each composition of the item and decides both the
                        // width modifier and the video argument below.
                        val shouldShowVideo = Nami.refs.videoEnabled

                        // The two conditions are complementary, so only one of
                        // ContentWidthModifier or FillWidthModifier is paired with a true flag.
                        val widthModifier = Modifier
                            .conditional(shouldShowVideo,
                                null, ContentWidthModifier(this))
                            .conditional(!shouldShowVideo,
                                null, FillWidthModifier.instance)

                        Box(
                            modifier = widthModifier
                        ) {
                            // Video is passed as enabled only when autoPlay is off and the global
                            // flag is on; e.g. autoPlay true gives false whatever the flag says.
                            PaywallComponents.filteredPaywallComponent(
                                this@item,
                                autoPlay,
                                rootComponent,
                                null,
                                skus, skuMenus,
                                componentStyles, initialState,
                                viewModel.launchContext.value,
                                viewModel.componentListener,
                                showBorder = true,
                                showLifecycleEvents = true,
                                isVideoEnabled = !autoPlay && shouldShowVideo,
                                player = paywallVideoManager,
                                isDarkTheme = isDarkTheme,
                                variableMap = variableMap,
                                skuActionListener = viewModel.skuActionListener
                            )
                        }
                    }
                }
            }
        )
    }
}
