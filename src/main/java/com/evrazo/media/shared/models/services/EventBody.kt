/*
 * What MessageBus callbacks receive: event name, optional routing key, non-null payload.
 */
package com.evrazo.media.shared.models.services

class EventBody<T: Any>(val eventName: String, val routingKey: String?, val payload: T)
