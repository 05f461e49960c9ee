/*
 * Turns a fixed set of paywall rendering inputs into a two-argument lambda that Compose calls with
 * a Composer and a changed mask. Each call either skips its group or forwards every captured value
 * to PaywallComponents.renderFilteredComponent. Literal nulls, falses, a true, 0L and 0.0f fill
 * the remaining parameters, and four computed masks go last. Trace start and end calls bracket the
 * render only while tracing is in progress. Both branches return NoResult.INSTANCE.
 */
package app.paywall.components

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.mirivan.api.model.component.BasePaywallComponent
import com.mirivan.api.model.paywall.InitialState
import com.mirivan.paywall.NamiSKU
import com.mirivan.paywall.model.PaywallLaunchContext
import paywall.component.PaywallComponents
import handlers.ActionTapHandler
import functions.TwoArgFunction
import kotlin.jvm.internal.Lambda
import results.NoResult

/**
 * Every value is set at construction and read-only, so every invocation renders with the same
 * inputs and only the composer and changed mask vary.
 */
class CollapsibleContentLambda(
    @JvmField val isEnabled: Boolean,
    @JvmField val component: BasePaywallComponent?,
    @JvmField val sku: NamiSKU?,
    @JvmField val childComponents: List<*>?,
    @JvmField val secondaryComponents: List<*>?,
    @JvmField val localizedStrings: Map<*, *>?,
    @JvmField val initialState: InitialState?,
    @JvmField val launchContext: PaywallLaunchContext?,
    @JvmField val actions: ActionTapHandler?,
    @JvmField val overrides: Map<*, *>?,
    @JvmField val onDismiss: (() -> Unit)?,
    @JvmField val isSelected: Boolean,
    @JvmField val bindings: Map<*, *>?,
    @JvmField val title: String?,
    @JvmField val onAction: ((String) -> Unit)?,
    @JvmField val changedFlags: Int,
    @JvmField val defaultFlags: Int,
) : Lambda<Any?>(2), TwoArgFunction {
    /**
     * Both casts throw unless composerArg is a Composer and changedArg is a Number.
     */
    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        val composer = composerArg as Composer
        val changed = (changedArg as Number).toInt()
        // Nothing changed since the last composition: skip this group.
        if ((changed and 0xb) == 2 && composer.skipping) {
            // The render call and both trace calls are bypassed.
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                // This start is paired with the traceEventEnd below, which has its own check.
                traceEventStart(
                    -335696334,
                    changed,
                    -1,
                    "com.mirivan.paywall.component.components.NamiCollapsibleContainer.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (NamiCollapsibleContainer.kt:240)",
                )
            }
            // Example: defaultFlags 0x1000 shifts to 0x40, keeps 0x40 under 0x70, and gives a
            // third mask of 0x240. A value of 0 gives 0x200.
            val shiftedDefaults = defaultFlags shr 6
            // The last four integers are the packed Compose changed/default bitmasks of the callee.
            PaywallComponents.renderFilteredComponent(
                isEnabled,
                component,
                sku,
                childComponents,
                secondaryComponents,
                localizedStrings,
                initialState,
                launchContext,
                actions,
                null,
                overrides,
                false,
                true,
                0L,
                onDismiss,
                false,
                false,
                false,
                false,
                false,
                0.0f,
                isSelected,
                bindings,
                title,
                onAction,
                null,
                null,
                null,
                null,
                composer,
                (changedFlags and 0xe) or 0x1249240 or (0xe000000 and changedFlags),
                (changedFlags shr 9 and 0xe000) or 0x188,
                (shiftedDefaults and 0x70) or 0x200 or (shiftedDefaults and 0x1c00) or (shiftedDefaults and 0xe000),
                505391616,
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
        // Returned from both the skip branch and the render branch.
        return NoResult.INSTANCE
    }
}
