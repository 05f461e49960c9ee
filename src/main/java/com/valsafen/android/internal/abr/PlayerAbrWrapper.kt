package com.valsafen.android.internal.abr

import com.valsafen.android.api.abr.Abr
import com.valsafen.android.api.abr.AbrStrategyConfiguration
import com.valsafen.android.internal.datasource.Media3ContentPlayer

class PlayerAbrWrapper internal constructor(
  private val player: Media3ContentPlayer,
  private val abr: Abr
) : Abr {
  override fun getAbrStrategy(): AbrStrategyConfiguration {
    return abr.abrStrategy
  }

  override fun getTargetBuffer(): Int {
    return abr.targetBuffer
  }

  /**
   * Sets the ABR strategy while a track selection mutation is pending on the player.
   *
   * @param abrStrategyConfiguration value to set the ABR strategy to
   */
  override fun setAbrStrategy(abrStrategyConfiguration: AbrStrategyConfiguration) {
    // The track selection is pushed once the change is made, even if setAbrStrategy throws.
    player.mutateTrackSelection {
      abr.setAbrStrategy(abrStrategyConfiguration)
    }
  }

  override fun setTargetBuffer(targetBuffer: Int) {
    abr.targetBuffer = targetBuffer
    // The new value is stored before the player's preload is updated.
    player.updatePreload()
  }
}
