/*
 * Holds ABR settings in memory with no player attached: getters return the last values set, and
 * setters overwrite them.
 */
package com.valsafen.android.internal.abr

import com.valsafen.android.api.abr.Abr
import com.valsafen.android.api.abr.AbrStrategyConfiguration

/**
 * The default target buffer is 20, and the default strategy is whatever an empty
 * AbrStrategyConfiguration builder produces.
 */
class DefaultAbr @JvmOverloads constructor(
  private var targetBuffer: Int = 20,
  private var abrStrategy: AbrStrategyConfiguration = AbrStrategyConfiguration.Builder().build()
) : Abr {
  override fun getAbrStrategy(): AbrStrategyConfiguration {
    return abrStrategy
  }

  override fun getTargetBuffer(): Int {
    return targetBuffer
  }

  override fun setAbrStrategy(abrStrategyConfiguration: AbrStrategyConfiguration) {
    abrStrategy = abrStrategyConfiguration
  }

  override fun setTargetBuffer(targetBuffer: Int) {
    this.targetBuffer = targetBuffer
  }
}
