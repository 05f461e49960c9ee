package app.focus

import androidx.compose.ui.Modifier
import androidx.compose.ui.node.CompositionLocalConsumerModifierNode
import androidx.compose.ui.node.ObserverModifierNode
import androidx.compose.ui.node.currentValueOf
import androidx.compose.ui.node.observeReads

/**
 * PointerInputHandleNode holds a [PointerHandle] acquired from the [PointerHandleProvider] read from
 * [PointerHandleProviders.current] while enabled. The handle is acquired again when the observed
 * provider changes, and released when the node is disabled or reset.
 */
internal class PointerInputHandleNode() : Modifier.Node(), CompositionLocalConsumerModifierNode,
    ObserverModifierNode {
    override val shouldAutoInvalidate: Boolean = false

    /**
     * Enabling acquires a handle from the provider read now, which gives null if there is none.
     * Disabling releases the handle and clears it.
     */
    var isEnabled: Boolean = false
        set(value) {
            if (value) {
                val handleProvider = findDelegate()
                handle = handleProvider?.acquireHandle()
            } else {
                handle?.release()
                handle = null
            }
            field = value
        }

    /**
     * The handle is swapped only while enabled: the old one is released and a new one is acquired
     * from the new provider. While disabled, the provider is read again but nothing is acquired.
     */
    override fun onObservedReadsChanged() {
        // Called when the provider read in findDelegate changes.
        val handleProvider = findDelegate()

        if (isEnabled) {
            handle?.release()
            handle = handleProvider?.acquireHandle()
        }
    }

    /**
     * Releases any held handle but leaves isEnabled unchanged.
     */
    override fun onReset() {
        releaseHandle()
    }

    private fun findDelegate(): PointerHandleProvider? {
        // The provider is read inside observeReads so that onObservedReadsChanged runs when it
        // changes.
        var handleProvider: PointerHandleProvider? = null

        observeReads {
            handleProvider = currentValueOf(PointerHandleProviders.current())
        }

        return handleProvider
    }

    private var handle: PointerHandle? = null

    private fun releaseHandle() {
        handle?.release()
        handle = null
    }
}
