package paywall.component

import H1.h_2
import X0.t0_2
import androidx.compose.foundation.layout.t_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.compose.CachedVideoPlayer
import app.css.toDp
import app.paywall.components.PaywallResponsiveGrid
import app.paywall.components.VideoPlayPauseButton
import app.paywall.components.VideoVolumeButton
import app.paywall.components.renderCollapsibleContainer
import app.paywall.components.renderNamiStack
import app.paywall.components.renderVideo
import app.paywall.components.segmentPicker
import app.paywall.conditions.NamiAction
import app.style.PaywallStyle
import com.mirivan.api.model.component.BasePaywallComponent
import com.mirivan.api.model.component.ButtonComponent
import com.mirivan.api.model.component.CarouselContainerComponent
import com.mirivan.api.model.component.CollapsibleContainerComponent
import com.mirivan.api.model.component.ContainerComponent
import com.mirivan.api.model.component.ImageComponent
import com.mirivan.api.model.component.ProductContainerComponent
import com.mirivan.api.model.component.ResponsiveGridComponent
import com.mirivan.api.model.component.SegmentPickerComponent
import com.mirivan.api.model.component.SpacerComponent
import com.mirivan.api.model.component.StackComponent
import com.mirivan.api.model.component.SvgImageComponent
import com.mirivan.api.model.component.SymbolComponent
import com.mirivan.api.model.component.TextComponent
import com.mirivan.api.model.component.TextListComponent
import com.mirivan.api.model.component.VideoComponent
import com.mirivan.api.model.paywall.InitialState
import com.mirivan.paywall.NamiSKU
import com.mirivan.paywall.model.PaywallLaunchContext
import hg.p_2
import p0.z_2
import com.mirivan.api.model.component.PlayPauseButtonComponent
import com.mirivan.api.model.component.VolumeButtonComponent
import FocusChangeModifier

// Picks and draws one paywall component by its concrete type; hidden components draw nothing.
@Composable
fun FilteredPaywallComponent(
    isDarkTheme: Boolean,
    component: BasePaywallComponent,
    sku: NamiSKU?,
    skus: List<NamiSKU>,
    skuMenus: List<NamiSKUMenu>,
    componentStyles: Map<String, ComponentStyle>?,
    initialState: InitialState?,
    launchContext: PaywallLaunchContext?,
    actionTapHandler: p_2,
    variableMap: Map<String, String>? = null,
    componentConditions: Map<String, ConditionGroup>? = null,
    isPressed: Boolean = false,
    isSelected: Boolean = false,
    color: Long = t0_2.b.k(),
    onClick: () -> Unit = {},
    isEnabled: Boolean = false,
    isChecked: Boolean = false,
    isFocusable: Boolean = false,
    isVisible: Boolean = false,
    isHighlighted: Boolean = false,
    spacing: Float = h_2.f(0),
    showControls: Boolean,
    styles: Map<String, TranslatedStyle>?,
    url: String? = null,
    focusChangedHandler: (FocusChangeModifier) -> Unit,
    paywallStyle: PaywallStyle? = null,
    videoPlayer: CachedVideoPlayer? = null,
    action: NamiAction? = null,
    extraStyles: Map<String, Map<String, TranslatedStyle>>? = null,
) {
    // A null `hidden` counts as visible; only an explicit true skips the component. The early
    // return means a hidden component emits no composable at all, so it takes no space in the
    // parent layout. It is not drawn transparent.
    if (component.hidden == true) {
        return
    }
    // Branches are tried top to bottom with `is` checks. If one component class extends another,
    // only the first matching branch runs, so a subtype placed below its supertype would never be
    // reached.
    when (component) {
        is TextComponent -> {
            // Text is the only branch that receives `spacing` and `action`. It also takes
            // `onClick` and `isHighlighted`, which only text and containers get here.
            paywallText(
                isDarkTheme = isDarkTheme,
                component = component,
                sku = sku,
                variableMap = variableMap,
                skus = skus,
                componentStyles = componentStyles,
                componentConditions = componentConditions,
                initialState = initialState,
                launchContext = launchContext,
                onClick = onClick,
                isEnabled = isEnabled,
                isHighlighted = isHighlighted,
                spacing = spacing,
                styles = styles,
                skuMenus = skuMenus,
                action = action,
                extraStyles = extraStyles
            )
        }

        is ImageComponent -> {
            // Images receive `isPressed` but no tap handler, so a press can only change how they
            // are drawn from this call.
            renderPaywallImage(
                isDarkTheme = isDarkTheme,
                component = component,
                variableMap = variableMap,
                sku = sku,
                skus = skus,
                componentStyles = componentStyles,
                initialState = initialState,
                launchContext = launchContext,
                componentConditions = componentConditions,
                skuMenus = skuMenus,
                isPressed = isPressed,
                extraStyles = extraStyles
            )
        }

        is SvgImageComponent -> {
            // SVG images get no `variableMap`, so variable substitution is not available to them
            // from this call.
            paywallSvgImage(
                isDarkTheme = isDarkTheme,
                component = component,
                sku = sku,
                skus = skus,
                componentStyles = componentStyles,
                initialState = initialState,
                launchContext = launchContext,
                componentConditions = componentConditions,
                skuMenus = skuMenus,
                extraStyles = extraStyles
            )
        }

        is VideoComponent -> {
            // `videoPlayer` must be non-null whenever the tree holds a video component. A null
            // player throws here rather than drawing nothing.
            renderVideo(
                component = component,
                isDarkTheme = isDarkTheme,
                sku = sku,
                variableMap = variableMap,
                skus = skus,
                componentStyles = componentStyles,
                initialState = initialState,
                launchContext = launchContext,
                componentConditions = componentConditions,
                videoPlayer = videoPlayer!!,
                skuMenus = skuMenus,
                extraStyles = extraStyles
            )
        }

        is PlayPauseButtonComponent -> {
            // The play/pause control shares the same non-null `videoPlayer` rule as the video
            // branch. It drives that player, so a paywall with this button but no player throws at
            // this call.
            VideoPlayPauseButton(
                isDarkTheme = isDarkTheme,
                component = component,
                videoPlayer = videoPlayer!!,
                sku = sku,
                variableMap = variableMap,
                skus = skus,
                componentStyles = componentStyles,
                initialState = initialState,
                launchContext = launchContext,
                actionTapHandler = actionTapHandler,
                isEnabled = isEnabled,
                isVisible = isVisible,
                showControls = showControls,
                styles = styles,
                url = url,
                focusChangedHandler = focusChangedHandler,
                componentConditions = componentConditions,
                skuMenus = skuMenus,
                extraStyles = extraStyles
            )
        }

        is VolumeButtonComponent -> {
            // The volume control has the same non-null `videoPlayer` rule as the play/pause
            // button.
            VideoVolumeButton(
                isDarkTheme = isDarkTheme,
                component = component,
                videoPlayer = videoPlayer!!,
                sku = sku,
                variableMap = variableMap,
                skus = skus,
                componentStyles = componentStyles,
                initialState = initialState,
                launchContext = launchContext,
                actionTapHandler = actionTapHandler,
                isEnabled = isEnabled,
                isVisible = isVisible,
                showControls = showControls,
                styles = styles,
                url = url,
                focusChangedHandler = focusChangedHandler,
                componentConditions = componentConditions,
                skuMenus = skuMenus,
                extraStyles = extraStyles
            )
        }

        is ButtonComponent -> {
            // Buttons route taps through `actionTapHandler` and not through `onClick`, which is
            // not passed to them.
            paywallButton(
                isDarkTheme = isDarkTheme,
                component = component,
                sku = sku,
                variableMap = variableMap,
                skus = skus,
                componentStyles = componentStyles,
                initialState = initialState,
                launchContext = launchContext,
                actionTapHandler = actionTapHandler,
                isEnabled = isEnabled,
                isVisible = isVisible,
                showControls = showControls,
                styles = styles,
                url = url,
                focusChangedHandler = focusChangedHandler,
                componentConditions = componentConditions,
                skuMenus = skuMenus,
                extraStyles = extraStyles
            )
        }

        is SpacerComponent -> {
            // Spacers get only the theme and the component itself. Conditions, variables and style
            // maps are not passed, so they cannot change a spacer from here.
            renderSpacer(isDarkTheme, component)
        }

        is ContainerComponent -> {
            // Containers are the only branch that receives the full state set. That includes
            // `paywallStyle`, `isFocusable` and `isChecked`, which no other branch uses, and the
            // still-nullable `videoPlayer`. Dropping an argument here cuts it off for everything
            // the container draws.
            PaywallContainer(
                isDarkTheme = isDarkTheme,
                nestedContainer = component,
                sku = sku,
                skus = skus,
                skuMenus = skuMenus,
                componentStyles = componentStyles,
                initialState = initialState,
                launchContext = launchContext,
                actionTapHandler = actionTapHandler,
                variableMap = variableMap,
                componentConditions = componentConditions,
                onClick = onClick,
                isEnabled = isEnabled,
                isPressed = isPressed,
                isVisible = isVisible,
                isSelected = isSelected,
                isFocusable = isFocusable,
                isChecked = isChecked,
                showControls = showControls,
                styles = styles,
                isHighlighted = isHighlighted,
                url = url,
                focusChangedHandler = focusChangedHandler,
                paywallStyle = paywallStyle,
                videoPlayer = videoPlayer,
                extraStyles = extraStyles
            )
        }

        is ResponsiveGridComponent -> {
            // The responsive grid receives `onClick`, `isPressed` and `isSelected`. It gets
            // neither `isEnabled` nor `extraStyles`, so those values stop at this call.
            PaywallResponsiveGrid(
                isDarkTheme = isDarkTheme,
                component = component,
                sku = sku,
                skus = skus,
                skuMenus = skuMenus,
                componentStyles = componentStyles,
                initialState = initialState,
                launchContext = launchContext,
                actionTapHandler = actionTapHandler,
                variableMap = variableMap,
                componentConditions = componentConditions,
                onClick = onClick,
                isPressed = isPressed,
                isVisible = isVisible,
                isSelected = isSelected,
                showControls = showControls,
                styles = styles,
                url = url,
                focusChangedHandler = focusChangedHandler,
            )
        }

        is TextListComponent -> {
            // The text list receives `isEnabled` and the focus handler but no `onClick` or
            // highlight state.
            textList(
                isDarkTheme = isDarkTheme,
                textListComponent = component,
                isEnabled = isEnabled,
                initialState = initialState,
                launchContext = launchContext,
                showControls = showControls,
                styles = styles,
                url = url,
                focusChangedHandler = focusChangedHandler,
                sku = sku,
                skus = skus,
                componentStyles = componentStyles,
                variableMap = variableMap,
                componentConditions = componentConditions,
                skuMenus = skuMenus,
                extraStyles = extraStyles
            )
        }

        is ProductContainerComponent -> {
            // Product containers receive no `variableMap`, `url` or `onClick`.
            renderProductContainer(
                isDarkTheme = isDarkTheme,
                component = component,
                skus = skus,
                skuMenus = skuMenus,
                componentStyles = componentStyles,
                initialState = initialState,
                launchContext = launchContext,
                actionTapHandler = actionTapHandler,
                showControls = showControls,
                styles = styles,
                focusChangedHandler = focusChangedHandler,
                sku = sku,
                componentConditions = componentConditions,
                extraStyles = extraStyles
            )
        }

        is CarouselContainerComponent -> {
            // The carousel is passed no `componentConditions` and no `onClick`, so conditional
            // overrides are not forwarded to it from this call.
            carouselContainer(
                isDarkTheme = isDarkTheme,
                component = component,
                sku = sku,
                skus = skus,
                componentStyles = componentStyles,
                variableMap = variableMap,
                initialState = initialState,
                launchContext = launchContext,
                actionTapHandler = actionTapHandler,
                showControls = showControls,
                styles = styles,
                url = url,
                focusChangedHandler = focusChangedHandler,
                skuMenus = skuMenus,
                extraStyles = extraStyles
            )
        }

        is StackComponent -> {
            // The stack receives `onClick` and `url` along with the focus handler. It gets none of
            // the press, selection or visibility flags.
            renderNamiStack(
                isDarkTheme = isDarkTheme,
                component = component,
                sku = sku,
                skus = skus,
                skuMenus = skuMenus,
                componentStyles = componentStyles,
                initialState = initialState,
                launchContext = launchContext,
                actionTapHandler = actionTapHandler,
                variableMap = variableMap,
                componentConditions = componentConditions,
                onClick = onClick,
                styles = styles,
                showControls = showControls,
                focusChangedHandler = focusChangedHandler,
                extraStyles = extraStyles,
                url = url
            )
        }

        is SymbolComponent -> {
            // Symbols are the only branch that receives `color`, taken from the default unless the
            // caller overrides it. They get no `componentStyles`, `styles` or `extraStyles`, so
            // per-component style maps do not reach them from this call.
            renderSymbol(
                isDarkTheme = isDarkTheme,
                symbolComponent = component,
                sku = sku,
                skus = skus,
                variableMap = variableMap,
                initialState = initialState,
                launchContext = launchContext,
                color = color,
                skuMenus = skuMenus,
                componentConditions = componentConditions
            )
        }

        is SegmentPickerComponent -> {
            // The segment picker receives press, visibility and selection state. It gets no
            // `extraStyles` and no focus handler.
            segmentPicker(
                isDarkTheme = isDarkTheme,
                pickerComponent = component,
                sku = sku,
                skus = skus,
                componentStyles = componentStyles,
                initialState = initialState,
                launchContext = launchContext,
                actionTapHandler = actionTapHandler,
                variableMap = variableMap,
                componentConditions = componentConditions,
                isPressed = isPressed,
                isVisible =  isVisible,
                isSelected =  isSelected,
                styles = styles,
                skuMenus = skuMenus
            )
        }

        is CollapsibleContainerComponent -> {
            // The collapsible container receives the focus handler and style maps but no `onClick`
            // or `url`.
            renderCollapsibleContainer(
                isDarkTheme = isDarkTheme,
                collapsibleComponent = component,
                sku = sku,
                skus = skus,
                componentStyles = componentStyles,
                initialState = initialState,
                launchContext = launchContext,
                actionTapHandler = actionTapHandler,
                variableMap = variableMap,
                componentConditions = componentConditions,
                skuMenus = skuMenus,
                showControls = showControls,
                styles = styles,
                focusChangedHandler = focusChangedHandler,
                extraStyles = extraStyles
            )
        }

        else -> {
            // Unknown component types get a fixed-size placeholder.
            z_2.a(t_2.k(Modifier, toDp(20, isDarkTheme)))
        }
    }
}
