/*
 * Holds four optional nullable strings and an isActive flag that defaults to false.
 */
package com.callerix.dm.rn.android.modules.anvatovideo.model

data class ComScoreVceConfigParams(
  val device: String? = null,
  val didX: String? = null,
  val implType: String? = null,
  val isActive: Boolean = false,
  val platform: String? = null
)
