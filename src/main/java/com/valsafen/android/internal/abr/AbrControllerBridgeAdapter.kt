/*
 * Adapts an AbrControllerBridge to the public Abr interface by translating between the two
 * strategy enums and between a configuration object and the bridge's type-plus-bitrate calls.
 * Reads build an AbrStrategyConfiguration from the bridge's current type and initial bitrate.
 * Writes unpack a configuration back into bridge arguments. Target buffer values pass through
 * unchanged.
 */
package com.valsafen.android.internal.abr

import com.valsafen.android.api.abr.Abr
import com.valsafen.android.api.abr.AbrStrategyConfiguration
import com.valsafen.android.api.abr.AbrStrategyMetadata
import com.valsafen.android.api.abr.AbrStrategyType
import com.valsafen.android.core.player.abr.AbrControllerBridge

class AbrControllerBridgeAdapter(
  private val abrController: AbrControllerBridge
) : Abr {

  /**
   * Returns null when the bridge reports no initial bitrate, so callers can leave the metadata out
   * rather than store an empty one.
   */
  fun buildInitialMetadata() : AbrStrategyMetadata? {
    val initialBitrate = abrController.getInitialBitrate()
    if (initialBitrate != null) {
      return AbrStrategyMetadata.Builder()
        .setBitrate(initialBitrate)
        .build()
    }
    return null
  }

  /**
   * Any bridge type other than QUALITY or PERFORMANCE becomes BANDWIDTH, so QUALITY, PERFORMANCE
   * and BANDWIDTH map one to one both ways.
   */
  fun toAbrStrategyType(type: AbrControllerBridge.StrategyType) : AbrStrategyType {
    return when(type) {
      AbrControllerBridge.StrategyType.QUALITY -> AbrStrategyType.QUALITY
      AbrControllerBridge.StrategyType.PERFORMANCE -> AbrStrategyType.PERFORMANCE
      else -> AbrStrategyType.BANDWIDTH
    }
  }

  fun toBridgeStrategyType(type: AbrStrategyType) : AbrControllerBridge.StrategyType {
    return when(type) {
      AbrStrategyType.QUALITY -> AbrControllerBridge.StrategyType.QUALITY
      AbrStrategyType.PERFORMANCE -> AbrControllerBridge.StrategyType.PERFORMANCE
      else -> AbrControllerBridge.StrategyType.BANDWIDTH
    }
  }

  override fun getAbrStrategy(): AbrStrategyConfiguration {
    return AbrStrategyConfiguration.Builder()
      .setType(
        toAbrStrategyType(abrController.strategyType)
      )
      .apply {
        // Metadata is set only when a bitrate exists, so the returned configuration has no
        // metadata when the bridge has no initial bitrate.
        val initialMetadata = buildInitialMetadata()
        if (initialMetadata != null) {
          setMetadata(initialMetadata)
        }
      }
      .build()
  }

  override fun getTargetBuffer(): Int {
    return abrController.getTargetBuffer()
  }

  /**
   * The bitrate argument is null when the configuration has no metadata or its metadata has no
   * bitrate.
   */
  override fun setAbrStrategy(abrStrategyConfiguration: AbrStrategyConfiguration) {
    abrController.setAbrStrategy(
      toBridgeStrategyType(abrStrategyConfiguration.getType()),
      abrStrategyConfiguration.getMetadata()?.getBitrate()
    )
  }

  override fun setTargetBuffer(targetBuffer: Int) {
    abrController.setTargetBuffer(targetBuffer)
  }
}
