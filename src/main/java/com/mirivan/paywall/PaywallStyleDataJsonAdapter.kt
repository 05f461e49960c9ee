/*
 * Converts between JSON objects with snake_case keys and PaywallStyleData values, using Moshi's
 * streaming reader and writer. Three delegate adapters are taken from the Moshi instance once, at
 * construction, and do the per-value work: a nullable string adapter for the id, a float adapter
 * for sizes and radii, and a string adapter for colors. Reading matches each key against a
 * prebuilt options table and stores each value in a local variable. Unknown keys are skipped. Only
 * after the object closes does it check that every field except id was present, and then it builds
 * the value. Writing emits all 36 keys in one fixed order, using the same key strings the reader
 * matches, so the adapter's own output reads back into the same fields.
 */
package com.mirivan.paywall

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.`internal`.Util

/**
 * The Moshi instance is used only in the constructor, to build the options table and the
 * delegates. After that no state changes between calls, so repeated reads and writes on one
 * instance do not affect each other.
 */
internal class PaywallStyleDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PaywallStyleData>() {
  /**
   * The position of each name is the index selectName returns, and it is the branch number in
   * fromJson: "id" is 0, "body_font_size" is 1, and so on up to "featured_skus_button_text_color"
   * at 35. Inserting or reordering a name shifts every later index, so the when branches must be
   * renumbered with it. Keys use the JSON spelling, not the property spelling:
   * "signin_button_font_size" fills signInButtonFontSize and "featured_skus_button_color" fills
   * featuredSkuButtonColor.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "body_font_size",
      "body_text_color", "title_font_size", "background_color", "sku_button_color",
      "sku_button_text_color", "sku_sub_display_text_color",
      "sku_sub_display_text_shadow_color", "sku_sub_display_text_shadow_radius",
      "terms_link_color", "title_text_color", "body_shadow_color", "body_shadow_radius",
      "title_shadow_color", "title_shadow_radius", "bottom_overlay_color",
      "bottom_overlay_corner_radius", "close_button_font_size", "close_button_text_color",
      "close_button_shadow_color", "close_button_shadow_radius", "signin_button_font_size",
      "signin_button_text_color", "signin_button_shadow_color", "signin_button_shadow_radius",
      "purchase_terms_font_size", "purchase_terms_text_color", "purchase_terms_shadow_color",
      "purchase_terms_shadow_radius", "restore_button_font_size", "restore_button_text_color",
      "restore_button_shadow_color", "restore_button_shadow_radius",
      "featured_skus_button_color", "featured_skus_button_text_color")

  /**
   * Typed String? so that a JSON null under "id" is kept as null rather than rejected. In this
   * adapter, id is the only property allowed to be null or absent.
   */
  private val idAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "id")

  /**
   * One float adapter serves every font size and radius field. The trailing name argument only
   * labels Moshi's messages and does not tie the adapter to bodyFontSize.
   */
  private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java, emptySet(),
      "bodyFontSize")

  /**
   * Shared by every color field. Its fromJson still returns a nullable value, so each call in
   * fromJson follows it with a ?: check that turns a JSON null into an error.
   */
  private val colorAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "bodyTextColor")

  /**
   * Returns a fully built value or throws; this path never returns null. Each local starts as
   * null, meaning the key has not been seen. The loop fills the locals in whatever order the keys
   * arrive, and the required-field checks run only once the whole object has been consumed.
   */
  override fun fromJson(reader: JsonReader): PaywallStyleData? {
    // Ends up null both when "id" is missing and when it is given as JSON null; the result cannot
    // tell these two cases apart.
    var id: String? = null
    // Boxed Float? rather than Float, so that a missing key can be told apart from zero. For
    // example, "body_font_size": 0 stores 0.0f and passes the final check, while a missing key
    // leaves null and throws.
    var bodyFontSize: Float? = null
    var bodyTextColor: String? = null
    var titleFontSize: Float? = null
    var backgroundColor: String? = null
    var skuButtonColor: String? = null
    var skuButtonTextColor: String? = null
    var skuSubDisplayTextColor: String? = null
    var skuSubDisplayTextShadowColor: String? = null
    // No range check is made on radii or sizes here; a negative or very large number is stored as
    // read.
    var skuSubDisplayTextShadowRadius: Float? = null
    var termsLinkColor: String? = null
    var titleTextColor: String? = null
    var bodyShadowColor: String? = null
    var bodyShadowRadius: Float? = null
    var titleShadowColor: String? = null
    var titleShadowRadius: Float? = null
    var bottomOverlayColor: String? = null
    var bottomOverlayCornerRadius: Float? = null
    var closeButtonFontSize: Float? = null
    var closeButtonTextColor: String? = null
    var closeButtonShadowColor: String? = null
    var closeButtonShadowRadius: Float? = null
    var signInButtonFontSize: Float? = null
    var signInButtonTextColor: String? = null
    var signInButtonShadowColor: String? = null
    var signInButtonShadowRadius: Float? = null
    var purchaseTermsFontSize: Float? = null
    var purchaseTermsTextColor: String? = null
    var purchaseTermsShadowColor: String? = null
    var purchaseTermsShadowRadius: Float? = null
    var restoreButtonFontSize: Float? = null
    var restoreButtonTextColor: String? = null
    var restoreButtonShadowColor: String? = null
    var restoreButtonShadowRadius: Float? = null
    var featuredSkuButtonColor: String? = null
    var featuredSkuButtonTextColor: String? = null
    // Expects the next token to start an object, so a top-level array or JSON null fails here with
    // an exception instead of producing a value.
    reader.beginObject()
    // Runs once per key in the object. Key order in the JSON does not matter, because each branch
    // fills only its own local.
    while (reader.hasNext()) {
      // For example, for the key "title_font_size" selectName returns 3, and that branch reads the
      // next value as a float. If the same key appears twice, the later value overwrites the
      // earlier one.
      when (reader.selectName(options)) {
        // No null check here, so an explicit null leaves id null, the same as an absent key.
        0 -> id = idAdapter.fromJson(reader)
        // A key that is present with a null value fails right here through unexpectedNull, which
        // reports the property name, the JSON key and the reader's path. A key that is absent is
        // caught later by missingProperty.
        1 -> bodyFontSize = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bodyFontSize",
            "body_font_size", reader)
        // Colors are kept as the raw JSON string; nothing here parses or checks their format.
        2 -> bodyTextColor = colorAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bodyTextColor",
            "body_text_color", reader)
        3 -> titleFontSize = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("titleFontSize",
            "title_font_size", reader)
        4 -> backgroundColor = colorAdapter.fromJson(reader) ?: throw Util.unexpectedNull("backgroundColor",
            "background_color", reader)
        5 -> skuButtonColor = colorAdapter.fromJson(reader) ?: throw Util.unexpectedNull("skuButtonColor",
            "sku_button_color", reader)
        6 -> skuButtonTextColor = colorAdapter.fromJson(reader) ?: throw Util.unexpectedNull("skuButtonTextColor",
            "sku_button_text_color", reader)
        7 -> skuSubDisplayTextColor = colorAdapter.fromJson(reader) ?: throw Util.unexpectedNull("skuSubDisplayTextColor",
            "sku_sub_display_text_color", reader)
        8 -> skuSubDisplayTextShadowColor = colorAdapter.fromJson(reader) ?: throw Util.unexpectedNull("skuSubDisplayTextShadowColor",
            "sku_sub_display_text_shadow_color", reader)
        9 -> skuSubDisplayTextShadowRadius = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("skuSubDisplayTextShadowRadius",
            "sku_sub_display_text_shadow_radius", reader)
        10 -> termsLinkColor = colorAdapter.fromJson(reader) ?: throw Util.unexpectedNull("termsLinkColor",
            "terms_link_color", reader)
        11 -> titleTextColor = colorAdapter.fromJson(reader) ?: throw Util.unexpectedNull("titleTextColor",
            "title_text_color", reader)
        12 -> bodyShadowColor = colorAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bodyShadowColor",
            "body_shadow_color", reader)
        13 -> bodyShadowRadius = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bodyShadowRadius",
            "body_shadow_radius", reader)
        14 -> titleShadowColor = colorAdapter.fromJson(reader) ?: throw Util.unexpectedNull("titleShadowColor",
            "title_shadow_color", reader)
        15 -> titleShadowRadius = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("titleShadowRadius",
            "title_shadow_radius", reader)
        16 -> bottomOverlayColor = colorAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bottomOverlayColor",
            "bottom_overlay_color", reader)
        // Like the other radius fields, this uses the shared float adapter, so it follows the same
        // null and missing-key rules as the font sizes.
        17 -> bottomOverlayCornerRadius = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bottomOverlayCornerRadius",
            "bottom_overlay_corner_radius", reader)
        18 -> closeButtonFontSize = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("closeButtonFontSize",
            "close_button_font_size", reader)
        19 -> closeButtonTextColor = colorAdapter.fromJson(reader) ?: throw Util.unexpectedNull("closeButtonTextColor",
            "close_button_text_color", reader)
        20 -> closeButtonShadowColor = colorAdapter.fromJson(reader) ?: throw Util.unexpectedNull("closeButtonShadowColor",
            "close_button_shadow_color", reader)
        21 -> closeButtonShadowRadius = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("closeButtonShadowRadius",
            "close_button_shadow_radius", reader)
        22 -> signInButtonFontSize = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("signInButtonFontSize",
            "signin_button_font_size", reader)
        23 -> signInButtonTextColor = colorAdapter.fromJson(reader) ?: throw Util.unexpectedNull("signInButtonTextColor",
            "signin_button_text_color", reader)
        24 -> signInButtonShadowColor = colorAdapter.fromJson(reader) ?: throw Util.unexpectedNull("signInButtonShadowColor",
            "signin_button_shadow_color", reader)
        25 -> signInButtonShadowRadius = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("signInButtonShadowRadius",
            "signin_button_shadow_radius", reader)
        26 -> purchaseTermsFontSize = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("purchaseTermsFontSize",
            "purchase_terms_font_size", reader)
        27 -> purchaseTermsTextColor = colorAdapter.fromJson(reader) ?: throw Util.unexpectedNull("purchaseTermsTextColor",
            "purchase_terms_text_color", reader)
        28 -> purchaseTermsShadowColor = colorAdapter.fromJson(reader) ?: throw Util.unexpectedNull("purchaseTermsShadowColor",
            "purchase_terms_shadow_color", reader)
        29 -> purchaseTermsShadowRadius = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("purchaseTermsShadowRadius",
            "purchase_terms_shadow_radius", reader)
        30 -> restoreButtonFontSize = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("restoreButtonFontSize",
            "restore_button_font_size", reader)
        31 -> restoreButtonTextColor = colorAdapter.fromJson(reader) ?: throw Util.unexpectedNull("restoreButtonTextColor",
            "restore_button_text_color", reader)
        32 -> restoreButtonShadowColor = colorAdapter.fromJson(reader) ?: throw Util.unexpectedNull("restoreButtonShadowColor",
            "restore_button_shadow_color", reader)
        33 -> restoreButtonShadowRadius = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("restoreButtonShadowRadius",
            "restore_button_shadow_radius", reader)
        34 -> featuredSkuButtonColor = colorAdapter.fromJson(reader) ?: throw Util.unexpectedNull("featuredSkuButtonColor",
            "featured_skus_button_color", reader)
        35 -> featuredSkuButtonTextColor = colorAdapter.fromJson(reader) ?: throw Util.unexpectedNull("featuredSkuButtonTextColor",
            "featured_skus_button_text_color", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // selectName does not consume a name it fails to match, so skipName must run first.
          // skipValue then discards the whole value, nested objects and arrays included. For
          // example, "extra": {"a": [1, 2]} is dropped and the loop moves on to the next key.
          reader.skipValue()
        }
      }
    }
    // Consumes the closing brace before any required-field check, so the checks below run only on
    // a complete object. A truncated or malformed object fails inside the reader instead.
    reader.endObject()
    // Each ?: throw turns a key that was never seen into missingProperty, naming both the property
    // and its JSON key. Kotlin evaluates arguments in order, so the first missing field in this
    // list is the one reported. For example, an object containing only "id" fails on bodyFontSize.
    return PaywallStyleData(
        id = id,
        bodyFontSize = bodyFontSize ?: throw Util.missingProperty("bodyFontSize", "body_font_size",
            reader),
        bodyTextColor = bodyTextColor ?: throw Util.missingProperty("bodyTextColor",
            "body_text_color", reader),
        titleFontSize = titleFontSize ?: throw Util.missingProperty("titleFontSize",
            "title_font_size", reader),
        backgroundColor = backgroundColor ?: throw Util.missingProperty("backgroundColor",
            "background_color", reader),
        skuButtonColor = skuButtonColor ?: throw Util.missingProperty("skuButtonColor",
            "sku_button_color", reader),
        skuButtonTextColor = skuButtonTextColor ?: throw Util.missingProperty("skuButtonTextColor",
            "sku_button_text_color", reader),
        skuSubDisplayTextColor = skuSubDisplayTextColor ?: throw
            Util.missingProperty("skuSubDisplayTextColor", "sku_sub_display_text_color", reader),
        skuSubDisplayTextShadowColor = skuSubDisplayTextShadowColor ?: throw
            Util.missingProperty("skuSubDisplayTextShadowColor",
            "sku_sub_display_text_shadow_color", reader),
        skuSubDisplayTextShadowRadius = skuSubDisplayTextShadowRadius ?: throw
            Util.missingProperty("skuSubDisplayTextShadowRadius",
            "sku_sub_display_text_shadow_radius", reader),
        termsLinkColor = termsLinkColor ?: throw Util.missingProperty("termsLinkColor",
            "terms_link_color", reader),
        titleTextColor = titleTextColor ?: throw Util.missingProperty("titleTextColor",
            "title_text_color", reader),
        bodyShadowColor = bodyShadowColor ?: throw Util.missingProperty("bodyShadowColor",
            "body_shadow_color", reader),
        bodyShadowRadius = bodyShadowRadius ?: throw Util.missingProperty("bodyShadowRadius",
            "body_shadow_radius", reader),
        titleShadowColor = titleShadowColor ?: throw Util.missingProperty("titleShadowColor",
            "title_shadow_color", reader),
        titleShadowRadius = titleShadowRadius ?: throw Util.missingProperty("titleShadowRadius",
            "title_shadow_radius", reader),
        bottomOverlayColor = bottomOverlayColor ?: throw Util.missingProperty("bottomOverlayColor",
            "bottom_overlay_color", reader),
        bottomOverlayCornerRadius = bottomOverlayCornerRadius ?: throw
            Util.missingProperty("bottomOverlayCornerRadius", "bottom_overlay_corner_radius",
            reader),
        closeButtonFontSize = closeButtonFontSize ?: throw
            Util.missingProperty("closeButtonFontSize", "close_button_font_size", reader),
        closeButtonTextColor = closeButtonTextColor ?: throw
            Util.missingProperty("closeButtonTextColor", "close_button_text_color", reader),
        closeButtonShadowColor = closeButtonShadowColor ?: throw
            Util.missingProperty("closeButtonShadowColor", "close_button_shadow_color", reader),
        closeButtonShadowRadius = closeButtonShadowRadius ?: throw
            Util.missingProperty("closeButtonShadowRadius", "close_button_shadow_radius", reader),
        signInButtonFontSize = signInButtonFontSize ?: throw
            Util.missingProperty("signInButtonFontSize", "signin_button_font_size", reader),
        signInButtonTextColor = signInButtonTextColor ?: throw
            Util.missingProperty("signInButtonTextColor", "signin_button_text_color", reader),
        signInButtonShadowColor = signInButtonShadowColor ?: throw
            Util.missingProperty("signInButtonShadowColor", "signin_button_shadow_color", reader),
        signInButtonShadowRadius = signInButtonShadowRadius ?: throw
            Util.missingProperty("signInButtonShadowRadius", "signin_button_shadow_radius", reader),
        purchaseTermsFontSize = purchaseTermsFontSize ?: throw
            Util.missingProperty("purchaseTermsFontSize", "purchase_terms_font_size", reader),
        purchaseTermsTextColor = purchaseTermsTextColor ?: throw
            Util.missingProperty("purchaseTermsTextColor", "purchase_terms_text_color", reader),
        purchaseTermsShadowColor = purchaseTermsShadowColor ?: throw
            Util.missingProperty("purchaseTermsShadowColor", "purchase_terms_shadow_color", reader),
        purchaseTermsShadowRadius = purchaseTermsShadowRadius ?: throw
            Util.missingProperty("purchaseTermsShadowRadius", "purchase_terms_shadow_radius",
            reader),
        restoreButtonFontSize = restoreButtonFontSize ?: throw
            Util.missingProperty("restoreButtonFontSize", "restore_button_font_size", reader),
        restoreButtonTextColor = restoreButtonTextColor ?: throw
            Util.missingProperty("restoreButtonTextColor", "restore_button_text_color", reader),
        restoreButtonShadowColor = restoreButtonShadowColor ?: throw
            Util.missingProperty("restoreButtonShadowColor", "restore_button_shadow_color", reader),
        restoreButtonShadowRadius = restoreButtonShadowRadius ?: throw
            Util.missingProperty("restoreButtonShadowRadius", "restore_button_shadow_radius",
            reader),
        featuredSkuButtonColor = featuredSkuButtonColor ?: throw
            Util.missingProperty("featuredSkuButtonColor", "featured_skus_button_color", reader),
        featuredSkuButtonTextColor = featuredSkuButtonTextColor ?: throw
            Util.missingProperty("featuredSkuButtonTextColor", "featured_skus_button_text_color",
            reader)
    )
  }

  /**
   * Writes every property in one fixed order, whatever order or keys the input had. Unknown keys
   * that fromJson skipped are not reproduced.
   */
  override fun toJson(writer: JsonWriter, value: PaywallStyleData?) {
    // Rejects a null value instead of writing JSON null. Wrapping the adapter with nullSafe()
    // handles null before this method is reached.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Each writer.name call below must come directly before its value; the writer pairs every
    // value with the most recently given name.
    writer.beginObject()
    // When id is null, idAdapter writes a null value. Whether the "id" pair then appears in the
    // output depends on the writer's serializeNulls setting; with it off, the name is dropped
    // along with the null.
    writer.name("id")
    idAdapter.toJson(writer, value.id)
    // Every key string here must match its entry in options exactly. Otherwise the written JSON
    // would not read back: the reader would skip the key as unknown and then report the property
    // as missing.
    writer.name("body_font_size")
    floatAdapter.toJson(writer, value.bodyFontSize)
    writer.name("body_text_color")
    colorAdapter.toJson(writer, value.bodyTextColor)
    writer.name("title_font_size")
    floatAdapter.toJson(writer, value.titleFontSize)
    writer.name("background_color")
    colorAdapter.toJson(writer, value.backgroundColor)
    writer.name("sku_button_color")
    colorAdapter.toJson(writer, value.skuButtonColor)
    writer.name("sku_button_text_color")
    colorAdapter.toJson(writer, value.skuButtonTextColor)
    writer.name("sku_sub_display_text_color")
    colorAdapter.toJson(writer, value.skuSubDisplayTextColor)
    writer.name("sku_sub_display_text_shadow_color")
    colorAdapter.toJson(writer, value.skuSubDisplayTextShadowColor)
    writer.name("sku_sub_display_text_shadow_radius")
    // Radius values go through the same float adapter used for reading, so a value written here
    // reads back through branch 9 of fromJson.
    floatAdapter.toJson(writer, value.skuSubDisplayTextShadowRadius)
    writer.name("terms_link_color")
    colorAdapter.toJson(writer, value.termsLinkColor)
    writer.name("title_text_color")
    colorAdapter.toJson(writer, value.titleTextColor)
    writer.name("body_shadow_color")
    colorAdapter.toJson(writer, value.bodyShadowColor)
    writer.name("body_shadow_radius")
    floatAdapter.toJson(writer, value.bodyShadowRadius)
    writer.name("title_shadow_color")
    colorAdapter.toJson(writer, value.titleShadowColor)
    writer.name("title_shadow_radius")
    floatAdapter.toJson(writer, value.titleShadowRadius)
    writer.name("bottom_overlay_color")
    colorAdapter.toJson(writer, value.bottomOverlayColor)
    writer.name("bottom_overlay_corner_radius")
    floatAdapter.toJson(writer, value.bottomOverlayCornerRadius)
    writer.name("close_button_font_size")
    floatAdapter.toJson(writer, value.closeButtonFontSize)
    writer.name("close_button_text_color")
    colorAdapter.toJson(writer, value.closeButtonTextColor)
    writer.name("close_button_shadow_color")
    colorAdapter.toJson(writer, value.closeButtonShadowColor)
    writer.name("close_button_shadow_radius")
    floatAdapter.toJson(writer, value.closeButtonShadowRadius)
    writer.name("signin_button_font_size")
    floatAdapter.toJson(writer, value.signInButtonFontSize)
    writer.name("signin_button_text_color")
    colorAdapter.toJson(writer, value.signInButtonTextColor)
    writer.name("signin_button_shadow_color")
    colorAdapter.toJson(writer, value.signInButtonShadowColor)
    writer.name("signin_button_shadow_radius")
    floatAdapter.toJson(writer, value.signInButtonShadowRadius)
    writer.name("purchase_terms_font_size")
    floatAdapter.toJson(writer, value.purchaseTermsFontSize)
    writer.name("purchase_terms_text_color")
    colorAdapter.toJson(writer, value.purchaseTermsTextColor)
    writer.name("purchase_terms_shadow_color")
    colorAdapter.toJson(writer, value.purchaseTermsShadowColor)
    writer.name("purchase_terms_shadow_radius")
    floatAdapter.toJson(writer, value.purchaseTermsShadowRadius)
    writer.name("restore_button_font_size")
    floatAdapter.toJson(writer, value.restoreButtonFontSize)
    writer.name("restore_button_text_color")
    colorAdapter.toJson(writer, value.restoreButtonTextColor)
    writer.name("restore_button_shadow_color")
    colorAdapter.toJson(writer, value.restoreButtonShadowColor)
    writer.name("restore_button_shadow_radius")
    floatAdapter.toJson(writer, value.restoreButtonShadowRadius)
    writer.name("featured_skus_button_color")
    colorAdapter.toJson(writer, value.featuredSkuButtonColor)
    writer.name("featured_skus_button_text_color")
    // Last of the 36 name/value pairs, which matches the 36 entries in options.
    colorAdapter.toJson(writer, value.featuredSkuButtonTextColor)
    // Closes the object opened at beginObject. If a delegate throws partway through, the writer is
    // left with the object still open.
    writer.endObject()
  }

  /**
   * The capacity 38 is exactly the label's length: 21 characters for "GeneratedJsonAdapter(", 16
   * for "PaywallStyleData" and 1 for ')', so the builder never has to grow.
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("PaywallStyleData").append(')')
    }
}
