/*
 * Component kinds a paywall layout JSON can declare, each bound by Moshi to its wire name. Wire
 * names do not always match constant names, so a search by JSON string must go through the
 * annotations.
 */
package app.paywall.conditions;

import com.squareup.moshi.Json;

public enum ComponentType {
    @Json(name = "text") TEXT,
    @Json(name = "container") CONTAINER,
    @Json(name = "responsiveGrid") RESPONSIVE_GRID,
    @Json(name = "spacer") SPACER,
    @Json(name = "button") BUTTON,
    @Json(name = "image") IMAGE,
    /**
     * The wire name is videoUrl while the constant is VIDEO.
     */
    @Json(name = "videoUrl") VIDEO,
    @Json(name = "svgImage") SVG_IMAGE,
    @Json(name = "symbol") SYMBOL,
    @Json(name = "text-list") TEXT_LIST,

    @Json(name = "productContainer") PRODUCT_CONTAINER,
    @Json(name = "condition") CONDITION,
    @Json(name = "carouselContainer") CAROUSEL_CONTAINER,
    @Json(name = "stack") STACK,
    @Json(name = "segmentPicker") SEGMENT_PICKER,
    @Json(name = "segmentPickerItem") SEGMENT_PICKER_ITEM,
    /**
     * collapseContainer on the wire becomes COLLAPSIBLE_CONTAINER here.
     */
    @Json(name = "collapseContainer") COLLAPSIBLE_CONTAINER,
    @Json(name = "playPauseButton") PLAY_PAUSE_BUTTON,
    @Json(name = "volumeButton") VOLUME_BUTTON,

    @Json(name = "") UNSUPPORTED;
}
