/*
 * Lists the actions a layout can request, each bound by Moshi's @Json to the exact string in the
 * JSON. Wire names often differ from constant names: namiFlowPreviousStep parses to
 * NAMI_FLOW_CONTROL_BACK and namiDeeplink to NAMI_DEEP_LINK. Constants are grouped into purchase
 * and navigation actions, drawer, video and flow control.
 */
package app.nami.ui;

public enum Action {
    @com.squareup.moshi.Json(name = "namiClosePaywall")
    NAMI_CLOSE_PAYWALL,
    @com.squareup.moshi.Json(name = "namiRestorePurchases")
    NAMI_RESTORE_PURCHASES,
    @com.squareup.moshi.Json(name = "namiSignIn")
    NAMI_SIGN_IN,
    @com.squareup.moshi.Json(name = "namiDeeplink")
    NAMI_DEEP_LINK,
    /**
     * The wire string keeps SKU in capitals, and Moshi matches enum names case-sensitively.
     */
    @com.squareup.moshi.Json(name = "namiBuySKU")
    NAMI_BUY_SKU,

    @com.squareup.moshi.Json(name = "setState")
    SET_STATE,
    @com.squareup.moshi.Json(name = "namiSelectSKU")
    NAMI_SELECT_SKU,
    @com.squareup.moshi.Json(name = "namiPurchaseSelectedSKU")
    NAMI_PURCHASE_SELECTED_SKU,
    @com.squareup.moshi.Json(name = "namiNavigateToScreen")
    NAMI_NAVIGATE_TO_SCREEN,
    @com.squareup.moshi.Json(name = "namiReloadProducts")
    NAMI_RELOAD_PRODUCTS,

    // DRAWER
    @com.squareup.moshi.Json(name ="namiCollapsibleDrawerOpen")
    NAMI_COLLAPSIBLE_DRAWER_OPEN,
    @com.squareup.moshi.Json(name ="namiCollapsibleDrawerClose")
    NAMI_COLLAPSIBLE_DRAWER_CLOSE,

    // Video
    @com.squareup.moshi.Json(name = "namiPlayVideo")
    NAMI_PLAY_VIDEO,
    @com.squareup.moshi.Json(name = "namiPauseVideo")
    NAMI_PAUSE_VIDEO,
    @com.squareup.moshi.Json(name = "namiMuteVideo")
    NAMI_MUTE_VIDEO,
    @com.squareup.moshi.Json(name = "namiUnmuteVideo")
    NAMI_UNMUTE_VIDEO,

    //Flow Controls
    @com.squareup.moshi.Json(name = "namiFlowControl")
    NAMI_FLOW_CONTROL,
    @com.squareup.moshi.Json(name = "namiFlowNextStep")
    NAMI_FLOW_CONTROL_NEXT,
    @com.squareup.moshi.Json(name = "namiFlowPreviousStep")
    NAMI_FLOW_CONTROL_BACK,
    /**
     * namiFlowNextStep and namiFlowPreviousStep lack the Control segment that namiFlowControlDone
     * and namiFlowControlHandoff carry, so these exact strings must be kept.
     */
    @com.squareup.moshi.Json(name = "namiFlowControlDone")
    NAMI_FLOW_CONTROL_DONE,
    @com.squareup.moshi.Json(name = "namiFlowControlHandoff")
    NAMI_FLOW_CONTROL_HANDOFF,
    @com.squareup.moshi.Json(name = "namiSubmitForm")
    NAMI_SUBMIT_FORM,
    @com.squareup.moshi.Json(name = "")
    UNSUPPORTED,
}
