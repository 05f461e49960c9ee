/*
 * One MessageBus subscription: a callback plus an optional routing-key filter.
 */
package com.evrazo.media.shared.models.services

class EventListener(val routingKey: String? = null, val callback: (EventBody<*>) -> Unit)
