/*
 * Makes a focusable Compose node that passes each focus change to three delegates and exposes
 * focus as semantics. onFocusEvent is the single entry point. When the new state differs, it
 * launches a focus-event dispatch on gaining focus and invalidates semantics. It then switches the
 * callback, key and pointer delegates on or off together and stores the state that applySemantics
 * reads.
 */
package app.focus

import androidx.compose.ui.focus.FocusEventModifierNode
import androidx.compose.ui.focus.FocusRequesterModifierNode
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.requestFocus
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.node.DelegatingNode
import androidx.compose.ui.node.GlobalPositionAwareModifierNode
import androidx.compose.ui.node.SemanticsModifierNode
import androidx.compose.ui.node.invalidateSemantics
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.focused
import androidx.compose.ui.semantics.requestFocus
import app.focus.callbacks.LayoutOverrideMapper
import kotlinx.coroutines.launch

/**
 * Focusable node: keeps its delegates in sync with the current focus state and exposes
 * focus semantics.
 */
internal class FocusTargetNode(
    callback: LayoutOverrideMapper?,
) :
    DelegatingNode(), FocusEventModifierNode, SemanticsModifierNode, GlobalPositionAwareModifierNode,
    FocusRequesterModifierNode {
    /**
     * Off, so semantics refresh only through the explicit invalidateSemantics call in
     * onFocusEvent.
     */
    override val shouldAutoInvalidate: Boolean = false

    private val callbackNode = delegate(PendingCallbackNode(callback))
    private val pointerNode = delegate(PointerInputHandleNode())
    private val keyNode = delegate(ChangedFlagsHelper())

    /**
     * Runs after the three delegate properties above, because initializers execute in declaration
     * order.
     */
    init {
        delegate(FocusRequesterModifierNodes.create())
    }

    private var focusState: FocusState? = null

    override fun SemanticsPropertyReceiver.applySemantics() {
        // False before the first focus event, while focusState is still null.
        focused = focusState?.isFocused ?: false
        requestFocus { this@FocusTargetNode.requestFocus() }
    }

    override fun onFocusEvent(newState: FocusState) {
        val oldState = focusState
        // An identical state is ignored, so the delegates are not switched again and no extra
        // request is sent.
        if (oldState != newState) {
            val isFocused = newState.isFocused
            val nowActive = isFocused
            if (isFocused) {
                coroutineScope.launch {
                    this@FocusTargetNode.dispatchFocusEvent()
                }
            }
            if (isAttached) invalidateSemantics()

            callbackNode.setActive(nowActive)
            keyNode.isActive = nowActive
            pointerNode.isEnabled = nowActive
            focusState = newState
        }
    }

    fun setCallback(callback: LayoutOverrideMapper?) {
        callbackNode.updateCallback(callback)
    }

    override fun onGloballyPositioned(coordinates: LayoutCoordinates) =
        keyNode.onGloballyPositioned(coordinates)
}
