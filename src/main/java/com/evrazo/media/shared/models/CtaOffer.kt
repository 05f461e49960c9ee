/*
 * Serializable offer text with optional link; every field is nullable.
 */
package com.evrazo.media.shared.models

import kotlinx.serialization.Serializable

/**
 * Absent fields decode to defaults, making dismissibleOffer true.
 */
@Serializable
public class CtaOffer(
  public val offerText: String? = null,
  public val link: String? = null,
  public val linkText: String? = null,
  public val dismissibleOffer: Boolean? = true,
)
