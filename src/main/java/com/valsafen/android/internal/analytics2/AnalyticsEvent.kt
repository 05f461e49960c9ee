/*
 * Holds one analytics event: its type, sequence number, time and optional extra payload.
 */
package com.valsafen.android.internal.analytics2

internal data class AnalyticsEvent(val type: AnalyticsEventType,
                                   val sequenceNumber: Int,
                                   val currentTime: Double,
                                   val extra: Any?)
