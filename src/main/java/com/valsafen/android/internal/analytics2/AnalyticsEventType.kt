package com.valsafen.android.internal.analytics2

/** The type of an AnalyticsEvent (its kinds are named by no caller). */
internal interface AnalyticsEventType
