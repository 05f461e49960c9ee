/*
 * Shared callback that accepts tap handler data and discards it.
 */
package paywall2

import app.nami.ui.ActionTapHandlerData

internal object NoOpFocusCallback : (ActionTapHandlerData) -> Unit {
    override fun invoke(event: ActionTapHandlerData) {
        // No-op callback
    }
}
