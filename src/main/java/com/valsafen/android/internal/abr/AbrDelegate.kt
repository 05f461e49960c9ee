package com.valsafen.android.internal.abr

import com.valsafen.android.api.abr.Abr
import com.valsafen.android.api.abr.AbrStrategyConfiguration

class AbrDelegate internal constructor(context: Abr) : Abr {

  private var currentContext: Abr = context

  override fun getAbrStrategy(): AbrStrategyConfiguration {
    return currentContext.abrStrategy
  }

  override fun getTargetBuffer(): Int {
    return currentContext.targetBuffer
  }

  /**
   * Sets the ABR strategy on the current context.
   *
   * @param abrStrategyConfiguration value to set the ABR strategy to
   */
  override fun setAbrStrategy(abrStrategyConfiguration: AbrStrategyConfiguration) {
    return currentContext.setAbrStrategy(abrStrategyConfiguration)
  }

  fun getCurrentContext(): Abr {
    return currentContext
  }

  /**
   * Set the context to delegate for, Abr settings are copied from the existing context to
   * preserve the settings
   *
   * @param newContext the new context
   */
  fun setCurrentContext(newContext: Abr) {
    // Same instance: copying settings onto itself is skipped.
    if (newContext === currentContext) {
      return
    }
    // Runs before currentContext is replaced, so the previous context can still serve as the
    // source of the settings that are kept.
    AbrContextHelper.copyFrom(newContext, currentContext)
    currentContext = newContext
  }

  override fun setTargetBuffer(targetBuffer: Int) {
    currentContext.targetBuffer = targetBuffer
  }

}
