/*
 * Renders a radio-button control as a stack of boxes. It merges conditional attributes into the
 * component and resolves the screen-reader text and hint. An outer box applies margin,
 * accessibility semantics and size. Inside it, a drop-shadow layer sits under a circular layer
 * that carries the border, inner padding and fill.
 */
package paywall.form

import app.compose.ProductGroup2
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.mirivan.api.model.component.RadioComponent
import com.mirivan.api.model.paywall.InitialState
import com.mirivan.paywall.NamiSKU
import com.mirivan.paywall.model.PaywallLaunchContext
import app.nami.ui.replaceSmartText
import paywall.component.conditional
import paywall.ui.setWidthAndHeight
import paywall.ui.mergeConditionAttributes
import paywall.ui.setItemBorder
import paywall.ui.setItemFillColor
import paywall.ui.setMargin
import paywall.ui.setPaddingForDropShadow
import paywall.ui.setShadow

@Composable
fun renderRadioButton(
    focused: Boolean,
    component: RadioComponent,
    sku: NamiSKU?,
    skus: List<NamiSKU>,
    variables: Map<String, Any>?,
    initialState: InitialState?,
    launchContext: PaywallLaunchContext?,
    values: Map<String, Any>?,
    textValues: Map<String, Any>?,
    selected: Boolean = false,
    formStates: Map<String, Any>?,
    skuMenus: List<ProductGroup2>
) {

    // Shadows the parameter, so every later read, including dropShadow, innerPadding and active,
    // sees the condition-merged attributes.
    val component = component.mergeConditionAttributes(
        sku,
        skus,
        values,
        initialState,
        launchContext,
        skuMenus,
        formStates
    ) as RadioComponent

    // Smart-text placeholders in the accessibility strings are resolved with formStates as the
    // loop source dictionary.
    val componentScreenReaderText = component.screenreaderText?.let {
        it.replaceSmartText(
            sku,
            skus,
            values,
            initialState,
            launchContext,
            variables,
            textValues,
            skuMenus,
            loopSourceDict = formStates
        )
    }
    val componentScreenReaderHint = component.screenreaderHint?.let {
        it.replaceSmartText(
            sku,
            skus,
            values,
            initialState,
            launchContext,
            variables,
            textValues,
            skuMenus,
            loopSourceDict = formStates
        )
    }

    Box(
        modifier = Modifier
            .setMargin(focused, component, 0.dp, sku, skus, values, initialState, launchContext, variables, textValues, skuMenus)
            .conditional(componentScreenReaderText != null) {
                this
                    .clearAndSetDescription(
                        text = componentScreenReaderText,
                        hint = componentScreenReaderHint
                    )
            }
            .setWidthAndHeight(focused, component),
        contentAlignment = Alignment.Center
    ) {
        // Drop shadow layer
        Box(
            modifier = Modifier
                .matchParentSize()
                .setPaddingForDropShadow(component.dropShadow)
                .setShadow(component.dropShadow, 100.dp)
        )

        // Base item border and background
        Box(
            modifier = Modifier
                .matchParentSize()
                .setItemBorder(focused, component, sku, skus, values, initialState, launchContext, variables, textValues, component.active, skuMenus)
                .padding(component.innerPadding.toFloat().dp)
                .clip(CircleShape)
                .setItemFillColor(component, sku, skus, values, initialState, launchContext, variables, textValues, component.active, skuMenus),
        )
    }
}
