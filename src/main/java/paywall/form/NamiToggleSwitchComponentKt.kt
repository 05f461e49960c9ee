/*
 * Draws a two-state switch for a paywall form: the component's attributes are re-resolved under
 * current conditions, the track size and thumb inset are resolved to dp, and a remembered boolean
 * drives both the styling and an animated thumb. A tap flips that boolean, reports the new value
 * under the component's form id and dispatches the component's tap action. The outer Box is the
 * track and the inner Box is the thumb; both use the same border and fill helpers, told apart by
 * their final boolean flag.
 */
package paywall.form

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

import app.nami.ui.replaceSmartText

import com.mirivan.api.model.component.ToggleSwitchComponent
import com.mirivan.api.model.paywall.InitialState
import com.mirivan.paywall.NamiSKU
import com.mirivan.paywall.model.PaywallLaunchContext

import paywall.ui.toDp
import app.css.dispatchUserAction
import handlers.ActionTapHandler
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import app.compose.ProductGroup2
import paywall.ui.mergeConditionAttributes
import paywall.ui.resolveDouble
import paywall.ui.setToggleItemBorder
import paywall.ui.setToggleItemFillColor

import paywall.component.conditional

@Composable
internal fun NamiToggleSwitchComponent(
    paywallLoaded: Boolean,
    component: ToggleSwitchComponent,
    sku: NamiSKU?,
    skus: List<NamiSKU>,
    inputs: Map<String, Any>?,
    initialState: InitialState?,
    launchContext: PaywallLaunchContext?,
    actionTapHandler: ActionTapHandler,
    variables: Map<String, Any>?,
    viewModelData: Map<String, Any>?,
    modContent: Map<String, Any>?,
    skuMenus: List<ProductGroup2>,
    onFormValueChange: ((Any?, String?) -> Unit)? = null
) {
    val toggleSwitchComponent = component.mergeConditionAttributes(
        sku,
        skus,
        variables,
        initialState,
        launchContext,
        skuMenus,
        modContent
    ) as ToggleSwitchComponent
    // The start value comes from a saved form state under formId when it is a Boolean, else from
    // the unmerged component's checked flag; remember has no keys, so later changes to
    // initialState do not reset a state the user has already toggled.
    var toggleState by remember {
        mutableStateOf(
            initialState?.formStates?.get(toggleSwitchComponent.formId) as? Boolean
                ?: component.checked
        )
    }
    // A null disabled flag counts as enabled.
    val isDisabled = toggleSwitchComponent.disabled ?: false
    val screenReaderText = toggleSwitchComponent.screenreaderText?.replaceSmartText(
        sku,
        skus,
        variables,
        initialState,
        launchContext,
        inputs,
        viewModelData,
        skuMenus,
        loopSourceDict = modContent
    )

    // The inset, width and height are kept as plain Float dp values so the thumb arithmetic below
    // can combine them before wrapping the results back in dp.
    val thumbPadding = toggleSwitchComponent.innerPadding.resolveDouble(
        sku,
        skus,
        variables,
        initialState,
        launchContext,
        inputs,
        viewModelData,
        skuMenus,
        modContent
    ).toDp(paywallLoaded).value
    val width = toggleSwitchComponent.width.resolveDouble(
        sku,
        skus,
        variables,
        initialState,
        launchContext,
        inputs,
        viewModelData,
        skuMenus,
        modContent
    ).toDp(paywallLoaded).value
    val height = toggleSwitchComponent.height.resolveDouble(
        sku,
        skus,
        variables,
        initialState,
        launchContext,
        inputs,
        viewModelData,
        skuMenus,
        modContent
    ).toDp(paywallLoaded).value

    Box(modifier = Modifier
        .size(width.dp, height.dp)
        .conditional(
            enabled = screenReaderText != null,
            modifier = {
                semantics(mergeDescendants = true) {}
                clearAndSetSemantics {
                    // The description joins the resolved text with the current state, so a text of
                    // Alerts reads as "Alerts. switch on"; because toggleState is read here, the
                    // description follows each tap.
                    contentDescription = if (screenReaderText != null) {
                        "$screenReaderText. " + if (toggleState) {
                            "switch on"
                        } else {
                            "switch off"
                        }
                    } else ""
                }
            })
        .clickable(
            enabled = !isDisabled,
            onClickLabel = screenReaderText,
            role = Role.Switch
        ) {
            // The state flips before reporting, so onFormValueChange receives the new value; when
            // formId is null nothing is reported, but the tap action is still dispatched.
            toggleState = !toggleState
            toggleSwitchComponent.formId?.let {
                onFormValueChange?.invoke(toggleState, it)
            }
            actionTapHandler.dispatchUserAction(
                toggleSwitchComponent.onTap,
                sku = sku
            )
        }
        .setToggleItemBorder(
            paywallLoaded,
            toggleSwitchComponent,
            sku,
            skus,
            variables,
            initialState,
            launchContext,
            inputs,
            viewModelData,
            toggleState,
            false,
            skuMenus
        )
        .setToggleItemFillColor(
            toggleSwitchComponent,
            sku,
            skus,
            variables,
            initialState,
            launchContext,
            inputs,
            viewModelData,
            toggleState,
            false,
            skuMenus
        ), contentAlignment = Alignment.CenterStart
    ) {
        // The thumb fills half of the track width and the full track height, both inset by the padding
        val thumbWidth = (width - thumbPadding * 2) / 2
        val thumbHeight = height - thumbPadding * 2
        // With width 50, height 30 and padding 2, the thumb is 23 by 26 and the offset is 50 - 23
        // - 4 = 23, so the thumb moves from x = 2 to x = 25 and its right edge lands at 48,
        // leaving the same 2 of padding on each side.
        val offset = (width - thumbWidth) - thumbPadding * 2
        // On first composition the thumb starts at its target position without animating; each
        // later flip slides it over 200 ms.
        val offsetX by animateDpAsState(
            if (toggleState) offset.dp else 0.dp,
            animationSpec = tween(200),
            label = ""
        )
        // The final true flag selects thumb styling from the same helpers the track calls with
        // false; the track's CenterStart alignment centers the thumb vertically, so only the x
        // offset needs setting.
        Box(modifier = Modifier
            .offset(x = thumbPadding.dp + offsetX)
            .size(thumbWidth.dp, thumbHeight.dp)
            .setToggleItemBorder(
                paywallLoaded,
                toggleSwitchComponent,
                sku,
                skus,
                variables,
                initialState,
                launchContext,
                inputs,
                viewModelData,
                toggleState,
                true,
                skuMenus
            )
            .setToggleItemFillColor(
                toggleSwitchComponent,
                sku,
                skus,
                variables,
                initialState,
                launchContext,
                inputs,
                viewModelData,
                toggleState,
                true,
                skuMenus
            )
        )
    }
}
