package com.valsafen.android.internal.hesp2

import P2.Q

/**
 * Delegates every stream call to sampleQueue.
 */
internal class SampleStreamAdapter(
  private val sampleQueue: g3.b0_2
) : g3.c0_2 {

  override fun isReady(): Boolean = sampleQueue.G(false)

  override fun maybeThrowError() {
    sampleQueue.J()
  }

  override fun readData(formatHolder: Q, buffer: O2.f_2, readFlags: Int): Int =
    sampleQueue.O(formatHolder, buffer, readFlags, false)

  override fun skipData(positionUs: Long): Int {
    // The same count is passed to a0 and returned.
    val skipCount = sampleQueue.A(positionUs, false)
    sampleQueue.a0(skipCount)
    return skipCount
  }

}
