/*
 * Tells message-bus listeners whether the widget has fixtures, dispatching "has-data" only when
 * the answer differs from the one stored in hasData, then storing it.
 */
package com.evrazo.media.fan_engagement_widgets.utils

import androidx.compose.runtime.MutableState

import com.evrazo.media.shared.models.CompetitionWidgetData
import com.evrazo.media.shared.services.MessageBus

fun sendHasDataMessage(
    data: CompetitionWidgetData?,
    hasData: MutableState<Boolean?>,
    routingKey: String?
) {
    if (data?.fixtures.isNullOrEmpty()) {
        // A null state counts as different, so the first call always dispatches.
        if (hasData.value != false) {
            MessageBus.dispatchEvent("has-data", false, routingKey)
            hasData.value = false
        }
    } else if (!data?.fixtures.isNullOrEmpty()) {
        if (hasData.value != true) {
            MessageBus.dispatchEvent("has-data", true, routingKey)
            hasData.value = true
        }
    }
}
