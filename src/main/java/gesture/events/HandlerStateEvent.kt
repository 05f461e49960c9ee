package gesture.events

import handlers.StateHandler

/**
 * Event data for [StateHandler], carrying only the base handler fields.
 */
class HandlerStateEvent(
    handler: StateHandler
) : GestureHandlerEvent(handler)
