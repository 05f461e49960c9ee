/*
 * Captures the inputs for one child of a horizontal layout as a (p0.b_2, Composer, Int) -> Unit
 * lambda. When invoked, it renders through PaywallComponents.renderFilteredComponent or calls
 * composer.l(). It derives the focus flag and focus group id the same way ContainerContent does,
 * but computes no width or height flag from children. Instead it forwards whether container.width
 * passes isPercentage, along with isCompact. The captured flag ints are repacked into the render
 * call's Int arguments.
 */
package paywall.component

import D0.h0_2
import androidx.compose.runtime.Composer
import com.mirivan.api.model.component.BasePaywallComponent
import com.mirivan.api.model.component.ContainerComponent
import com.mirivan.api.model.paywall.InitialState
import com.mirivan.paywall.NamiSKU
import com.mirivan.paywall.model.PaywallLaunchContext
import events.PaywallEventHandlers
import util.isPercentage

class HorizontalChildContent(
    private val forceFocused: Boolean,
    private val container: ContainerComponent,
    private val defaultFocusGroupId: String,
    private val isHorizontal: Boolean,
    private val component: BasePaywallComponent,
    private val sku: NamiSKU?,
    private val children: List<*>,
    private val footerItems: List<*>,
    private val styles: Map<*, *>,
    private val initialState: InitialState?,
    private val launchContext: PaywallLaunchContext,
    private val actionHandler: hg.p_2,
    private val bindings: Map<*, *>,
    private val overrides: Map<*, *>,
    private val onDismiss: () -> Unit,
    private val isInteractive: Boolean,
    private val isDark: Boolean,
    private val isCompact: Boolean,
    private val colors: Map<*, *>,
    private val onEvent: Function1<*, *>,
    private val callbacks: PaywallEventHandlers?,
    private val dimensions: Map<*, *>,
    private val changedFlags: Int,
    private val moreChangedFlags: Int,
    private val lastChangedFlags: Int,
    private val densityState: h0_2,
    private val focusedState: h0_2
) : (p0.b_2, Composer, Int) -> Unit {
    /**
     * Worked case for the guard: inputComposition = 0x10 gives 0x10 and 0x51 = 0x10, so rendering
     * depends on composer.b(); 0x11 gives 0x11, which differs from 0x10, so it renders.
     */
    override fun invoke(scope: p0.b_2, composer: Composer, inputComposition: Int) {
        // Render unless the inputs are unchanged and the composer may skip this group.
        if ((inputComposition and 0b01010001) != 0b00010000 || !composer.b()) {
            val focusedParameter = PaywallComponents.floatValue(densityState)
            // When forceFocused is true the state is not read; otherwise its value must be a
            // Boolean for the cast to succeed.
            val defaultFocused = if (forceFocused) true else focusedState.value as Boolean
            // A null focusGroupId on the container falls back to the caller's defaultFocusGroupId.
            val currentFocusGroupId = container.focusGroupId ?: defaultFocusGroupId

            // In the second packed Int, bits 0x1c00000 of moreChangedFlags stay in place and bits
            // 0x70000 shift left by 9 into 0xe000000. For example, moreChangedFlags = 0x70000
            // contributes only 0xe000000, which together with the constant 8 gives 0xe000008.
            PaywallComponents.renderFilteredComponent(
                this@HorizontalChildContent.isHorizontal,
                this@HorizontalChildContent.component,
                this@HorizontalChildContent.sku,
                this@HorizontalChildContent.children,
                this@HorizontalChildContent.footerItems,
                this@HorizontalChildContent.styles,
                this@HorizontalChildContent.initialState,
                this@HorizontalChildContent.launchContext,
                this@HorizontalChildContent.actionHandler,
                this@HorizontalChildContent.bindings,
                this@HorizontalChildContent.overrides,
                container.width.isPercentage(),
                false,
                0L,
                this@HorizontalChildContent.onDismiss,
                false,
                false,
                this@HorizontalChildContent.isInteractive,
                this@HorizontalChildContent.isDark,
                defaultFocused,
                focusedParameter,
                this@HorizontalChildContent.isCompact,
                this@HorizontalChildContent.colors,
                currentFocusGroupId,
                this@HorizontalChildContent.onEvent,
                null,
                this@HorizontalChildContent.callbacks,
                null,
                this@HorizontalChildContent.dimensions,
                composer,
                (changedFlags and 0xe) or 0x41249240 or (changedFlags and 0xe000000),
                ((moreChangedFlags shl 6) and 0xe000) or 8 or (moreChangedFlags and 0x1c00000) or
                    ((moreChangedFlags shl 9) and 0xe000000),
                ((moreChangedFlags shr 24) and 0x70) or 0x8200200 or ((lastChangedFlags shl 3) and 0xe000),
                167882752
            )
        } else {
            // Reached only when the masked flags equal 0x10 and composer.b() returns true.
            composer.l()
        }
    }
}
