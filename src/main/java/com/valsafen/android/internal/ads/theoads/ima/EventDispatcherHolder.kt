package com.valsafen.android.internal.ads.theoads.ima

import com.valsafen.android.internal.event2.EventDispatcher2

/**
 * Holds the event dispatcher.
 */
internal class EventDispatcherHolder(val eventDispatcher: EventDispatcher2<Any>)
