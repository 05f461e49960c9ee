/*
 * Maps exceptions from a request or body stream to an error kind: coroutine cancellation is an
 * abort, a socket timeout is a timeout, and anything else is unknown.
 */
package com.valsafen.android.core.jsenv.http

import java.net.SocketTimeoutException
import java.util.concurrent.CancellationException

internal enum class ErrorType {
    ABORT,
    TIMEOUT,
    UNKNOWN;

    companion object {
        fun fromException(e: Exception): ErrorType {
            return when (e) {
                is CancellationException -> ABORT
                is SocketTimeoutException -> TIMEOUT
                else -> UNKNOWN
            }
        }
    }
}
