/*
 * Models a text element of a paywall layout, which Moshi fills from JSON keys of the same names
 * through its generated adapter. fontSize and strikeThrough are typed Any?, so they keep whatever
 * JSON type arrives. uCopy serializes the component into a JSON value tree and parses that tree
 * back into a new instance.
 */
package com.mirivan.api.model.component

import androidx.annotation.Keep
import com.mirivan.Nami
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.nami.ui.ComponentType

@JsonClass(generateAdapter = true)
@Keep
public data class TextComponent(
  @Json(name = "text")
  var text: String,
  @Json(name = "fontSize")
  var fontSize: Any?,
  @Json(name = "fontName")
  var fontName: String?,
  @Json(name = "fontColor")
  var fontColor: String?,
  @Json(name = "focusedFontColor")
  var focusedFontColor: String?,
  @Json(name = "fontFamily")
  var fontFamily: String?,
  @Json(name = "fontWeight")
  var fontWeight: String?,
  @Json(name = "fontStyle")
  var fontStyle: String?,
  @Json(name = "strikethrough")
  var strikeThrough: Any?,
  @Json(name = "linkColor")
  var linkColor: String?,
  @Json(name = "fixedWidth")
  val fixedWidth: Int?,
  @Json(name = "fixedHeight")
  val fixedHeight: Int?,
  @Json(name = "dateTimeFormat")
  val dateTimeFormat: String?
) : BasePaywallComponent(component = ComponentType.TEXT) {
  // Deep copy via a JSON round trip through the shared Moshi instance
  public override fun uCopy(): BasePaywallComponent? {
    // nullSafe maps a null value to null instead of failing, and lenient relaxes the parser's
    // syntax checks.
    val jsonAdapter =
      Nami.refs
        .moshi
        .value
        .adapter(TextComponent::class.java)
        .nullSafe()
        .lenient();
      // fromJsonValue may return null, which is why the return type is nullable.
      return jsonAdapter.fromJsonValue(jsonAdapter.toJsonValue(this))
  }
}
