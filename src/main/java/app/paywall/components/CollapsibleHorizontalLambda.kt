/*
 * Wraps the same captured paywall rendering inputs as a three-argument lambda taking a scope, a
 * Composer and a changed mask. Each call skips the group when allowed and otherwise forwards every
 * capture to PaywallComponents.renderFilteredComponent. Fixed literals fill the other parameters,
 * followed by four masks built from changedFlags and defaultFlags. Tracing wraps the render only
 * when active, and both branches return NoResult.INSTANCE.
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
import functions.ThreeArgFunction
import kotlin.jvm.internal.Lambda
import results.NoResult

class CollapsibleHorizontalLambda(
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
) : Lambda<Any?>(3), ThreeArgFunction {
    override fun invoke(
        scope: Any?,
        composerArg: Any?,
        changedArg: Any?,
    ): Any? {
        // A null or non-Composer argument makes this cast throw.
        val composer = composerArg as Composer
        // changedArg must be a Number, or the cast throws.
        val changed = (changedArg as Number).toInt()
        // Nothing changed since the last composition: skip this group.
        if ((changed and 0x51) == 16 && composer.skipping) {
            // Example: changed 0x12 masks to 0x10, so the group is skipped if the composer is
            // skipping, while 0x11 masks to 0x11 and renders.
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                // Only opened while tracing is active, and closed under a separate check once the
                // render returns.
                traceEventStart(
                    -1906403002,
                    changed,
                    -1,
                    "com.mirivan.paywall.component.components.NamiCollapsibleContainer.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (NamiCollapsibleContainer.kt:310)",
                )
            }
            // Example: defaultFlags 0x40 shifts to 1, which none of the masks 0x70, 0x1c00 or
            // 0xe000 keep, so the third mask is 0x200.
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
            // Example masks: changedFlags 0x6 gives a first mask of 0x1249246, and 0x1C00000
            // shifts by 9 to 0xE000, giving a second mask of 0xE188.
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
        return NoResult.INSTANCE
    }
}
