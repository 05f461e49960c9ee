/*
 * Result wrapper: either a typed success value or a NamiError failure.
 */
package com.mirivan.util

import androidx.annotation.Keep

@Keep
sealed class Data<T> {
    @Keep data class Success<T>(val result: T): Data<T>()
    @Keep data class Failure<T>(val error: com.mirivan.NamiError): Data<T>()
}
