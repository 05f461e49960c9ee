/*
 * Describes how much of a source must be cached to count as complete: either a number of seconds
 * or a fraction. It is parsed from text and checked against a SourceCacher's progress.
 */
package com.valsafen.android.internal.cache

import com.valsafen.android.core.cache.SourceCacher

internal sealed interface CacheAmount {
  fun isComplete(sourceCacher: SourceCacher): Boolean

  data class Duration(val seconds: Double) : CacheAmount {
    override fun isComplete(sourceCacher: SourceCacher): Boolean {
      return sourceCacher.secondsCached >= seconds

    }
  }

  data class Percentage(val percentage: Double) : CacheAmount {
    override fun isComplete(sourceCacher: SourceCacher): Boolean {
      return sourceCacher.percentageCached >= percentage
    }
  }


  companion object {
    fun parse(amount: String): CacheAmount {
      return if (amount.endsWith('%')) {
        Percentage(amount.removeSuffix("%").toDouble() / 100)
      } else Duration(amount.toDouble())
    }
  }
}
