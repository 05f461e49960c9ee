/*
 * Holds a caching task failure: error code, description and optional cause; Java callers may omit
 * the cause.
 */
package com.valsafen.android.api.cache

import com.valsafen.android.api.error.ErrorCode

class CachingTaskError @JvmOverloads constructor(
  val errorCode: ErrorCode,
  val description: String,
  val cause: Throwable? = null
)
