package tv.belsario.repackaged

import tv.belsario.api.BelsarioContext
import tv.belsario.api.session.BelsarioEvent
import tv.belsario.sync.message.SyncMessage
import tv.belsario.sync.message.SyncMessageEvent
import tv.belsario.utils.Logger

internal class EventRoutingExtension(factory: ChannelFactory?) : BaseSyncChannel(factory) {

    companion object EventRoutingCompanion {
        private const val TAG = "VZBSDK_EventRoutingExtension"
    }


    /**
     * Each SyncMessageEvent is re-sent as a BelsarioEvent to the current session's event manager.
     * With no session manager, session or event manager, the dispatch is skipped.
     */
    public override fun onReceive(message: SyncMessage) {
        if (message is SyncMessageEvent) {
            val sessionManager = BelsarioContext.getInstance().getSessionManager()
            val session = sessionManager?.getCurrentSession()
            Logger.d(
                TAG,
                "Received event message = " + message + " when current session is " + session
            )
            val event =
                BelsarioEvent(message.eventName, message.eventData)
            BelsarioContext.getInstance().getSessionManager()?.getCurrentSession()
                ?.belsarioEventManager?.dispatchEvent(event)
        }
        // Every message still reaches the base channel, events included, after dispatch.
        super.onReceive(message)
    }
}
