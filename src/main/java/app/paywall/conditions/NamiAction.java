/*
 * Actions a paywall element can trigger, bound by Moshi to their JSON names. They cover purchases
 * and SKU selection, navigation and state, collapsible drawers and video playback, and an empty
 * name maps to UNSUPPORTED.
 */
package app.paywall.conditions;

import com.squareup.moshi.Json;

public enum NamiAction {
    @Json(name = "namiClosePaywall") NAMI_CLOSE_PAYWALL,
    @Json(name = "namiRestorePurchases") NAMI_RESTORE_PURCHASES,
    @Json(name = "namiSignIn") NAMI_SIGN_IN,
    /**
     * The wire name writes deeplink as one word, while the constant splits DEEP_LINK.
     */
    @Json(name = "namiDeeplink") NAMI_DEEP_LINK,
    @Json(name = "namiBuySKU") NAMI_BUY_SKU,
    /**
     * setState is the only non-empty wire name here without the nami prefix.
     */
    @Json(name = "setState") SET_STATE,
    @Json(name = "namiSelectSKU") NAMI_SELECT_SKU, // select the sku
    @Json(name = "namiPurchaseSelectedSKU") NAMI_PURCHASE_SELECTED_SKU, // purchase what's already selected
    @Json(name = "namiNavigateToScreen") NAMI_NAVIGATE_TO_SCREEN, // navigate between screens
    @Json(name = "namiReloadProducts") NAMI_RELOAD_PRODUCTS, // reloads the products

    @Json(name = "namiCollapsibleDrawerOpen") NAMI_COLLAPSIBLE_DRAWER_OPEN, // open the drawer
    @Json(name = "namiCollapsibleDrawerClose") NAMI_COLLAPSIBLE_DRAWER_CLOSE, // close the drawer
    @Json(name = "namiPlayVideo") NAMI_PLAY_VIDEO,
    @Json(name = "namiPauseVideo") NAMI_PAUSE_VIDEO,
    @Json(name = "namiMuteVideo") NAMI_MUTE_VIDEO,
    @Json(name = "namiUnmuteVideo") NAMI_UNMUTE_VIDEO,

    @Json(name = "") UNSUPPORTED;
}
