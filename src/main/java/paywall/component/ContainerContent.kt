/*
 * Captures every input for one container's content as a (Composer, Int) -> Unit lambda. When
 * invoked, it either renders through PaywallComponents.renderFilteredComponent or calls
 * composer.l(). Before rendering, it derives four values: a width flag from the component, a
 * height flag from the container and its active children, a focus flag from forceFocused or
 * focusedState, and a focus group id with a fallback. The three captured flag ints are masked,
 * shifted and merged with fixed constants to form the packed Int arguments of the render call.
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
import util.isFitContentWidth
import util.isPercentage

class ContainerContent(
    private val component: BasePaywallComponent,
    private val container: ContainerComponent,
    private val ignoreHeight: Boolean,
    private val activeChildren: List<BasePaywallComponent>,
    private val forceFocused: Boolean,
    private val defaultFocusGroupId: String,
    private val isHorizontal: Boolean,
    private val sku: NamiSKU?,
    private val items: List<*>,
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
    private val colors: Map<*, *>,
    private val onEvent: Function1<*, *>,
    private val callbacks: PaywallEventHandlers?,
    private val dimensions: Map<*, *>,
    private val changedFlags: Int,
    private val moreChangedFlags: Int,
    private val lastChangedFlags: Int,
    private val densityState: h0_2,
    private val focusedState: h0_2
) : (Composer, Int) -> Unit {
    /**
     * Worked case for the guard: changed = 2 gives 2 and 0b1011 = 2, so rendering depends on
     * composer.b(); changed = 3 gives 3, which differs from 0b0010, so it renders.
     */
    override fun invoke(composer: Composer, changed: Int) {
        // Render unless the inputs are unchanged and the composer may skip this group.
        if ((changed and 0b1011) != 0b0010 || !composer.b()) {
            // The result of isFitContentWidth(true) on the component becomes the width flag passed
            // to the render call below.
            val defaultWidth = component.isFitContentWidth(true)
            val focusedParameter = PaywallComponents.floatValue(densityState)
            // True when the height fits its content, is ignored, or every child height passes isPercentage.
            val defaultHeight =
                if (this.container.height == "fitContent" || ignoreHeight) true else {
                    // all returns true on an empty list, so a container with no active children
                    // also gets a true height flag; the fitContent match is an exact,
                    // case-sensitive string comparison.
                    val bool = activeChildren.all { it.height.isPercentage() }
                    bool
                }
            // When forceFocused is true the state is not read; otherwise its value must be a
            // Boolean for the cast to succeed.
            val defaultFocused = if (forceFocused) true else focusedState.value as Boolean
            // A null focusGroupId on the container falls back to the caller's defaultFocusGroupId.
            val currentFocusGroupId = this@ContainerContent.container.focusGroupId
                ?: defaultFocusGroupId

            // The first packed Int keeps bits 0xe and 0xe000000 of changedFlags, so changedFlags =
            // 0x6 yields 0x6 or 0x41249240 = 0x41249246. The second moves moreChangedFlags bits
            // 0x380 left by 6 into 0xe000 and bits 0xe000000 right by 6 into 0x380000. The third
            // moves bits 0x70000000 down into 0x70 and lastChangedFlags bits 0x1c00 up into
            // 0xe000.
            PaywallComponents.renderFilteredComponent(
                this@ContainerContent.isHorizontal,
                this@ContainerContent.component,
                this@ContainerContent.sku,
                this@ContainerContent.items,
                this@ContainerContent.footerItems,
                this@ContainerContent.styles,
                this@ContainerContent.initialState,
                this@ContainerContent.launchContext,
                this@ContainerContent.actionHandler,
                this@ContainerContent.bindings,
                this@ContainerContent.overrides,
                false,
                false,
                0L,
                this@ContainerContent.onDismiss,
                defaultWidth,
                this@ContainerContent.isInteractive,
                false,
                defaultHeight,
                defaultFocused,
                focusedParameter,
                this@ContainerContent.isDark,
                this@ContainerContent.colors,
                currentFocusGroupId,
                this@ContainerContent.onEvent,
                null,
                this@ContainerContent.callbacks,
                null,
                this@ContainerContent.dimensions,
                composer,
                (changedFlags and 0xe) or 0x41249240 or (changedFlags and 0xe000000),
                ((moreChangedFlags shl 6) and 0xe000) or 8 or ((moreChangedFlags shr 6) and 0x380000),
                ((moreChangedFlags shr 24) and 0x70) or 0x8200200 or ((lastChangedFlags shl 3) and 0xe000),
                167917568
            )
        } else {
            // Reached only when the masked flags equal 0b0010 and composer.b() returns true.
            composer.l()
        }
    }
}
