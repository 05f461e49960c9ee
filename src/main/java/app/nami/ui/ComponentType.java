/*
 * Enumerates the component kinds that a JSON layout node can declare, each bound by Moshi's @Json
 * to its exact type string. Several wire names differ from the constant names, so the data must
 * match the strings, not the constants. videoUrl parses to VIDEO, collapseContainer to
 * COLLAPSIBLE_CONTAINER, radio to RADIO_BUTTON and svgImage to SVG_IMAGE. text-list, the only
 * hyphenated name, parses to TEXT_LIST. Renaming a constant is harmless, but changing any of these
 * strings breaks parsing of existing layouts.
 */
package app.nami.ui;

public enum ComponentType {
    @com.squareup.moshi.Json(name = "text")
    TEXT,
    @com.squareup.moshi.Json(name = "container")
    CONTAINER,
    @com.squareup.moshi.Json(name = "responsiveGrid")
    RESPONSIVE_GRID,
    @com.squareup.moshi.Json(name = "spacer")
    SPACER,
    @com.squareup.moshi.Json(name = "button")
    BUTTON,
    @com.squareup.moshi.Json(name = "image")
    IMAGE,
    @com.squareup.moshi.Json(name = "videoUrl")
    VIDEO,
    @com.squareup.moshi.Json(name = "svgImage")
    SVG_IMAGE,
    @com.squareup.moshi.Json(name = "symbol")
    SYMBOL,
    @com.squareup.moshi.Json(name = "text-list")
    TEXT_LIST,
    @com.squareup.moshi.Json(name ="productContainer")
    PRODUCT_CONTAINER,
    @com.squareup.moshi.Json(name ="formContainer")
    FORM_CONTAINER,
    @com.squareup.moshi.Json(name ="condition")
    CONDITION,
    @com.squareup.moshi.Json(name ="carouselContainer")
    CAROUSEL_CONTAINER,
    @com.squareup.moshi.Json(name ="stack")
    STACK,
    @com.squareup.moshi.Json(name ="segmentPicker")
    SEGMENT_PICKER,
    @com.squareup.moshi.Json(name ="formSegmentPicker")
    FORM_SEGMENT_PICKER,
    @com.squareup.moshi.Json(name ="segmentPickerItem")
    SEGMENT_PICKER_ITEM,
    @com.squareup.moshi.Json(name ="collapseContainer")
    COLLAPSIBLE_CONTAINER,
    @com.squareup.moshi.Json(name ="playPauseButton")
    PLAY_PAUSE_BUTTON,
    @com.squareup.moshi.Json(name ="volumeButton")
    VOLUME_BUTTON,
    @com.squareup.moshi.Json(name ="radio")
    RADIO_BUTTON,
    @com.squareup.moshi.Json(name ="toggleSwitch")
    TOGGLE_SWITCH,
    @com.squareup.moshi.Json(name ="qrCode")
    QR_CODE,
    @com.squareup.moshi.Json(name = "")
    UNSUPPORTED
}
