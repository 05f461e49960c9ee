/*
 * Models a list of texts that share one font size, name and colour. Spacing and a bullet component
 * are optional, and Moshi maps each field from a JSON key of the same name.
 */
package com.mirivan.api.model.component

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.nami.ui.ComponentType

@JsonClass(generateAdapter = true)
@Keep
public data class TextListComponent(
  @Json(name = "texts")
  var texts: Any,
  @Json(name = "fontSize")
  val fontSize: Int,
  @Json(name = "fontName")
  var fontName: String?,
  @Json(name = "fontColor")
  val fontColor: String,
  @Json(name = "spacing")
  val spacing: Int?,
  @Json(name = "bulletComponent")
  val bulletComponent: BasePaywallComponent?
) : BasePaywallComponent(component = ComponentType.TEXT_LIST) {
  /**
   * The data-class copy is shallow, so texts and bulletComponent stay shared with the original.
   */
  public override fun uCopy(): BasePaywallComponent = this.copy()
}
