package app.nami.ui;

public enum Action {
    @Oc.g_2(name = "namiClosePaywall")
    NAMI_CLOSE_PAYWALL,
    @Oc.g_2(name = "namiRestorePurchases")
    NAMI_RESTORE_PURCHASES,
    @Oc.g_2(name = "namiSignIn")
    NAMI_SIGN_IN,
    @Oc.g_2(name = "namiDeeplink")
    NAMI_DEEP_LINK,
    @Oc.g_2(name = "namiBuySKU")
    NAMI_BUY_SKU,

    @Oc.g_2(name = "setState")
    SET_STATE,
    @Oc.g_2(name = "namiSelectSKU")
    NAMI_SELECT_SKU,
    @Oc.g_2(name = "namiPurchaseSelectedSKU")
    NAMI_PURCHASE_SELECTED_SKU,
    @Oc.g_2(name = "namiNavigateToScreen")
    NAMI_NAVIGATE_TO_SCREEN,
    @Oc.g_2(name = "namiReloadProducts")
    NAMI_RELOAD_PRODUCTS,

    // DRAWER
    @Oc.g_2(name ="namiCollapsibleDrawerOpen")
    NAMI_COLLAPSIBLE_DRAWER_OPEN,
    @Oc.g_2(name ="namiCollapsibleDrawerClose")
    NAMI_COLLAPSIBLE_DRAWER_CLOSE,

    // Video
    @Oc.g_2(name = "namiPlayVideo")
    NAMI_PLAY_VIDEO,
    @Oc.g_2(name = "namiPauseVideo")
    NAMI_PAUSE_VIDEO,
    @Oc.g_2(name = "namiMuteVideo")
    NAMI_MUTE_VIDEO,
    @Oc.g_2(name = "namiUnmuteVideo")
    NAMI_UNMUTE_VIDEO,

    //Flow Controls
    @Oc.g_2(name = "namiFlowControl")
    NAMI_FLOW_CONTROL,
    /**
     * Constant names and annotation strings follow no single rule (NEXT pairs with NextStep here,
     * BACK with PreviousStep below), so neither can be derived from the other.
     */
    @Oc.g_2(name = "namiFlowNextStep")
    NAMI_FLOW_CONTROL_NEXT,
    @Oc.g_2(name = "namiFlowPreviousStep")
    NAMI_FLOW_CONTROL_BACK,
    @Oc.g_2(name = "namiFlowControlDone")
    NAMI_FLOW_CONTROL_DONE,
    @Oc.g_2(name = "namiFlowControlHandoff")
    NAMI_FLOW_CONTROL_HANDOFF,
    @Oc.g_2(name = "namiSubmitForm")
    NAMI_SUBMIT_FORM,
    /**
     * UNSUPPORTED is the only constant without a distinct annotation string.
     */
    @Oc.g_2(name = "")
    UNSUPPORTED,
}
