/*
 * Error carrying an optional message, implementing the com.mirivan.NamiError type that
 * Data.Failure holds.
 */
package com.mirivan.util

import androidx.annotation.Keep

@Keep
data class NamiError(
    val errorMessage: String? = null
) : com.mirivan.NamiError
