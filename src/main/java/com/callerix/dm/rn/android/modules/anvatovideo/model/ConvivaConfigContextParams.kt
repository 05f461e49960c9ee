/*
 * Holds eleven optional context values, all nullable strings defaulting to null, so an instance
 * can be built with any subset named.
 */
package com.callerix.dm.rn.android.modules.anvatovideo.model

data class ConvivaConfigContextParams(
  val identityProvider: String? = null,
  val network: String? = null,
  val nfl_grant: String? = null,
  val optimizedFor: String? = null,
  val isAudio: String? = null,
  val reportSuite: String? = null,
  val show_name: String? = null,
  val videoPageName: String? = null,
  val videoSiteSection: String? = null,
  val hostNetwork: String? = null,
  val shieldContentID: String? = null
)
