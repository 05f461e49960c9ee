package componentutils

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Brush
import app.css.HorizontalChildWrapper
import app.css.flattenComponents
import com.mirivan.api.model.component.BasePaywallComponent
import com.mirivan.api.model.paywall.InitialState
import com.mirivan.paywall.NamiSKU
import com.mirivan.paywall.model.PaywallLaunchContext

// The paywall activity's names for the renderer's component utilities (app/css).

/** A background that draws with a brush (a CSS gradient). */
class GradientBackground(val brush: Brush)

/** A CSS background value as a Color or a Brush; see app.css.parseBackground. */
fun parseBackground(value: String?): Any = app.css.parseBackground(value)

/** One child of a header or footer row, sized against its siblings as HorizontalChildWrapper does. */
@Composable
fun RowScope.ComponentWrapper(
    component: BasePaywallComponent,
    components: List<BasePaywallComponent>,
    content: @Composable BoxScope.() -> Unit,
) = HorizontalChildWrapper(component, components, content)

/** The components with condition blocks resolved against the SKUs and state (flattenComponents). */
fun resolveComponents(
    components: List<BasePaywallComponent>?,
    sku: NamiSKU?,
    skus: List<NamiSKU>,
    localValues: Map<String, Any>?,
    state: InitialState?,
    context: PaywallLaunchContext?,
    skuMenus: List<Any>,
    featureGroups: Map<String, Any>?,
    formValues: Map<String, Any>?,
): List<BasePaywallComponent> =
    flattenComponents(components, sku, skus, localValues, state, context, skuMenus.filterIsInstance<app.compose.ProductGroup2>(), featureGroups, formValues)
