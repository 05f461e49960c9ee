/*
 * Groups five required, non-null strings, including channel name and client id.
 */
package com.callerix.dm.rn.android.modules.anvatovideo.model

data class NielsenTvrConfigMappingParams(
  val adModel: String,
  val channelName: String,
  val clientid: String,
  val subbrand: String,
  val type: String
)
