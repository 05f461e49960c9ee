package app.paywall.conditions;

import app.json.JsonName;

public enum NamiAction {
    @JsonName(name = "namiClosePaywall") NAMI_CLOSE_PAYWALL,
    @JsonName(name = "namiRestorePurchases") NAMI_RESTORE_PURCHASES,
    @JsonName(name = "namiSignIn") NAMI_SIGN_IN,
    @JsonName(name = "namiDeeplink") NAMI_DEEP_LINK,
    /**
     * The wire name spells SKU in capitals, as in namiBuySKU.
     */
    @JsonName(name = "namiBuySKU") NAMI_BUY_SKU,
    /**
     * The only action whose wire name has no nami prefix.
     */
    @JsonName(name = "setState") SET_STATE,
    @JsonName(name = "namiSelectSKU") NAMI_SELECT_SKU, // select the sku
    @JsonName(name = "namiPurchaseSelectedSKU") NAMI_PURCHASE_SELECTED_SKU, // purchase what's already selected
    @JsonName(name = "namiNavigateToScreen") NAMI_NAVIGATE_TO_SCREEN, // navigate between screens
    @JsonName(name = "namiReloadProducts") NAMI_RELOAD_PRODUCTS, // reloads the products

    @JsonName(name = "namiCollapsibleDrawerOpen") NAMI_COLLAPSIBLE_DRAWER_OPEN, // open the drawer
    @JsonName(name = "namiCollapsibleDrawerClose") NAMI_COLLAPSIBLE_DRAWER_CLOSE, // close the drawer
    @JsonName(name = "namiPlayVideo") NAMI_PLAY_VIDEO,
    @JsonName(name = "namiPauseVideo") NAMI_PAUSE_VIDEO,
    @JsonName(name = "namiMuteVideo") NAMI_MUTE_VIDEO,
    @JsonName(name = "namiUnmuteVideo") NAMI_UNMUTE_VIDEO,

    @JsonName(name = "") UNSUPPORTED;
}
