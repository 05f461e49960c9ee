package app.paywall.conditions;

import app.json.JsonName;

public enum ComponentType {
    @JsonName(name = "text") TEXT,
    @JsonName(name = "container") CONTAINER,
    @JsonName(name = "responsiveGrid") RESPONSIVE_GRID,
    @JsonName(name = "spacer") SPACER,
    @JsonName(name = "button") BUTTON,
    @JsonName(name = "image") IMAGE,
    /**
     * The wire name is videoUrl, not video.
     */
    @JsonName(name = "videoUrl") VIDEO,
    @JsonName(name = "svgImage") SVG_IMAGE,
    @JsonName(name = "symbol") SYMBOL,
    /**
     * The only hyphenated wire name; the others are camelCase.
     */
    @JsonName(name = "text-list") TEXT_LIST,

    @JsonName(name = "productContainer") PRODUCT_CONTAINER,
    @JsonName(name = "condition") CONDITION,
    @JsonName(name = "carouselContainer") CAROUSEL_CONTAINER,
    @JsonName(name = "stack") STACK,
    @JsonName(name = "segmentPicker") SEGMENT_PICKER,
    @JsonName(name = "segmentPickerItem") SEGMENT_PICKER_ITEM,
    /**
     * The wire name collapseContainer differs from the constant name.
     */
    @JsonName(name = "collapseContainer") COLLAPSIBLE_CONTAINER,
    @JsonName(name = "playPauseButton") PLAY_PAUSE_BUTTON,
    @JsonName(name = "volumeButton") VOLUME_BUTTON,

    @JsonName(name = "") UNSUPPORTED;
}
