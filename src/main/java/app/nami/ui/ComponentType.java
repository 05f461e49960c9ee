package app.nami.ui;

public enum ComponentType {
    @Oc.g_2(name = "text")
    TEXT,
    @Oc.g_2(name = "container")
    CONTAINER,
    @Oc.g_2(name = "responsiveGrid")
    RESPONSIVE_GRID,
    @Oc.g_2(name = "spacer")
    SPACER,
    @Oc.g_2(name = "button")
    BUTTON,
    @Oc.g_2(name = "image")
    IMAGE,
    /**
     * The string for VIDEO is videoUrl, which does not follow the constant name.
     */
    @Oc.g_2(name = "videoUrl")
    VIDEO,
    @Oc.g_2(name = "svgImage")
    SVG_IMAGE,
    @Oc.g_2(name = "symbol")
    SYMBOL,
    /**
     * text-list is the only hyphenated string here.
     */
    @Oc.g_2(name = "text-list")
    TEXT_LIST,
    @Oc.g_2(name ="productContainer")
    PRODUCT_CONTAINER,
    @Oc.g_2(name ="formContainer")
    FORM_CONTAINER,
    @Oc.g_2(name ="condition")
    CONDITION,
    @Oc.g_2(name ="carouselContainer")
    CAROUSEL_CONTAINER,
    @Oc.g_2(name ="stack")
    STACK,
    @Oc.g_2(name ="segmentPicker")
    SEGMENT_PICKER,
    @Oc.g_2(name ="formSegmentPicker")
    FORM_SEGMENT_PICKER,
    @Oc.g_2(name ="segmentPickerItem")
    SEGMENT_PICKER_ITEM,
    /**
     * The string is collapseContainer, not a match for the COLLAPSIBLE_CONTAINER constant name.
     */
    @Oc.g_2(name ="collapseContainer")
    COLLAPSIBLE_CONTAINER,
    @Oc.g_2(name ="playPauseButton")
    PLAY_PAUSE_BUTTON,
    @Oc.g_2(name ="volumeButton")
    VOLUME_BUTTON,
    @Oc.g_2(name ="radio")
    RADIO_BUTTON,
    @Oc.g_2(name ="toggleSwitch")
    TOGGLE_SWITCH,
    @Oc.g_2(name ="qrCode")
    QR_CODE,
    @Oc.g_2(name = "")
    UNSUPPORTED
}
