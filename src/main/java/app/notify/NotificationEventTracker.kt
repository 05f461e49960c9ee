/*
 * Satisfies a_2 with tracking callbacks for received, opened and influence-open events that record
 * nothing.
 */
package app.notify

import Xb.a_2

class NotificationEventTracker : a_2 {
    override fun trackInfluenceOpenEvent() {
    }

    override fun trackOpenedEvent(
        notificationId: String,
        campaign: String,
    ) {
    }

    override fun trackReceivedEvent(
        notificationId: String,
        campaign: String,
    ) {
    }
}
