package paywall.ui

import androidx.compose.foundation.background
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.mirivan.api.model.paywall.InitialState
import com.mirivan.paywall.NamiSKU
import com.mirivan.paywall.model.PaywallLaunchContext
import composegroups.GroupTracing
import geometry.Density
import graphics.Brush
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import templates.resolveTemplateValue

/**
 * Fill lambda: resolves the fill template, parses it as a color or brush and applies it as
 * background; anything else gives a background of the default color.
 */
internal class FillColorModifier(
    private val fillRef: Ref.ObjectRef<String?>,
    private val sku: NamiSKU,
    private val skuList: List<*>?,
    private val valueMap: Map<*, *>?,
    private val initialState: InitialState?,
    private val launchContext: PaywallLaunchContext?,
    private val flagMap: Map<*, *>?,
    private val valueMap2: Map<*, *>?,
    private val listB: List<*>?,
    private val mapC: Map<*, *>?,
    private val density: Density,
) : Lambda<Modifier>(3), Function3<Modifier, Composer, Int, Modifier> {

    override fun invoke(p1: Modifier, p2: Composer, p3: Int): Modifier {
        return applyFillColor(p1, p2, p3)
    }

    fun applyFillColor(modifier: Modifier, composer: Composer, i: Int): Modifier {
        // Opens this lambda's composer group; true when tracing is active.
        if (GroupTracing.startGroup(modifier, "\$this\$conditional", composer, 614431835)) {
            traceEventStart(
                614431835, i, -1,
                "com.mirivan.paywall.component.utils.setFillColor.<anonymous>.<anonymous>.<anonymous> (UIUtils.kt:1286)",
            )
        }
        // A null fill skips template resolution and hands null to the parser.
        val resolvedStr = this.fillRef.element?.let {
            // Resolved on every call against the SKU, state and maps captured at construction; the
            // ninth argument is always null here.
            it.resolveTemplateValue(
                this.sku, this.skuList, this.valueMap, this.initialState,
                this.launchContext, this.flagMap, this.valueMap2, this.listB,
                null, this.mapC,
            )
        }
        // Every branch keeps the incoming modifier. A result that is neither Color nor Brush gets
        // a background of the default color, without density.
        val result = when (val value = CssGradientParser.parseBackground(resolvedStr)) {
            is Color -> modifier.background(value, this.density)
            is LinearGradientBrush -> modifier.background(value as Brush, this.density)
            is Brush -> modifier.background(value, this.density)
            else -> modifier.background(Color.b.g())
        }
        // Ends the trace event only while tracing runs, pairing with the conditional start above.
        if (isTraceInProgress()) {
            traceEventEnd()
        }
        composer.Y()
        return result
    }
}
