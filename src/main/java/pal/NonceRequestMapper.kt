/*
 * Turns a loosely typed config map into a PAL NonceRequest. Each key is cast to its expected type,
 * and a missing or mistyped value falls back to a fixed default before the request is built.
 */
package pal

import com.google.ads.interactivemedia.pal.NonceRequest

/**
 * Builds an Android `NonceRequest` from a parsed `palConfig` hashmap. Missing
 * keys or values of the wrong type fall back to defaults.
 */
fun HashMap<String, Any>.buildNonceRequest(): NonceRequest {
  // Numeric values are read as Number and narrowed with toInt, so both integer and floating values
  // are accepted; the player size defaults to 640 by 480.
  val builder = NonceRequest.builder()
    .continuousPlayback(this["continuousPlayback"] as? Boolean ?: false)
    .descriptionURL(
      this["descriptionUrl"] as? String ?: "https://www.sports.example"
    )
    .iconsSupported(this["iconsSupported"] as? Boolean ?: false)
    .nonceLengthLimit((this["nonceLengthLimit"] as? Number)?.toInt())
    .omidVersion(this["omidVersion"] as? String ?: "")
    .omidPartnerName(this["omidPartnerName"] as? String ?: "")
    .omidPartnerVersion(
      this["omidPartnerVersion"] as? String ?: ""
    )
    .playerType(this["playerType"] as? String ?: "")
    .playerVersion(this["playerVersion"] as? String ?: "")
    .ppid(this["ppid"] as? String ?: "")
    .sessionId(this["sessionId"] as? String ?: "")
    .videoPlayerHeight((this["videoHeight"] as? Number)?.toInt() ?: 480)
    .videoPlayerWidth((this["videoWidth"] as? Number)?.toInt() ?: 640)
    .willAdAutoPlay(this["adWillAutoPlay"] as? Boolean ?: false)
    .willAdPlayMuted(this["adWillPlayMuted"] as? Boolean ?: false)

  (this["supportedApiFrameworks"] as? String)
    ?.replace(" ", "")
    ?.split(",")
    ?.mapNotNull { it.toIntOrNull() }
    ?.toSet()
    ?.let { builder.supportedApiFrameworks(it) }

  // By this point the frameworks have been set only if their key held a string. For example, "1,
  // 2,x" becomes {1, 2}, because spaces are stripped and non-numeric entries are dropped.
  return builder.build()
}
