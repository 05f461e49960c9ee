package com.valsafen.android.internal.common

/** Thrown by a handler's default method to say that the handler leaves the step to the player. */
class NotImplementedException : Exception()
