/*
 * Holds one ad break record as kotlinx.serialization data, with its start time read and written as
 * an ISO-8601 string.
 */
package com.valsafen.android.internal.ads.theoads.sse

import com.valsafen.android.internal.ads.theoads.AdBreakLayout
import com.valsafen.android.internal.ads.theoads.data.GamProperties
import kotlinx.datetime.Instant
import kotlinx.datetime.serializers.InstantIso8601Serializer
import kotlinx.serialization.Serializable

/**
 * When decoding, only id, startDate, type and layout must be present; every other field falls back
 * to null if its key is missing.
 */
@Serializable
internal data class SseAdBreakData(
  val id: String,
  @Serializable(with = InstantIso8601Serializer::class)
  val startDate: Instant,
  val type: String,
  val podId: String? = null,
  val podDuration: Double? = null,
  val assetURI: String? = null,
  val provider: String? = null,
  val adBreakDuration: Double? = null,
  val startPTS: Long? = null,
  val assetKey: String? = null,
  val backdropURI: String? = null,
  val layout: AdBreakLayout,
  val networkCode: String? = null,
  val eabnVersion: String? = null,
  val backdropURIGamProperties: GamProperties? = null,
)
