package com.mirivan.campaign

import androidx.annotation.Keep
import com.mirivan.NamiError

/**
 * The occurrence of a known error while trying to launch a campaign
 *  - DEFAULT_CAMPAIGN_NOT_FOUND: no live default campaign could be found
 *  - LABELED_CAMPAIGN_NOT_FOUND: no live campaign for the given label could be found
 *  - URL_CAMPAIGN_NOT_FOUND: no live campaign for the given uri could be found
 *  - PRODUCT_GROUPS_NOT_FOUND: the product groups passed through the launch context match none expected by the paywall
 */
@Keep
enum class LaunchCampaignError : NamiError {
    SDK_NOT_INITIALIZED,
    DEFAULT_CAMPAIGN_NOT_FOUND,
    LABELED_CAMPAIGN_NOT_FOUND,
    URL_CAMPAIGN_NOT_FOUND,
    PAYWALL_ALREADY_DISPLAYED,
    CAMPAIGN_DATA_NOT_FOUND,
    PRODUCT_GROUPS_NOT_FOUND;

    /**
     * Each enum constant is a single shared instance, so this holds whatever was last set on it.
     * Set it just before the error is reported.
     */
    var campaignLabel: String = ""

    var campaignUriString: String = ""

    /**
     * SDK_NOT_INITIALIZED, PAYWALL_ALREADY_DISPLAYED and CAMPAIGN_DATA_NOT_FOUND fall to the empty
     * message.
     */
    val errorMessage: String
        get() = when (this) {
            DEFAULT_CAMPAIGN_NOT_FOUND ->
                "No live default campaign could be launched. See https://docs.sdk.example/docs/campaign-troubleshooting for more info."

            LABELED_CAMPAIGN_NOT_FOUND ->
                "No live campaign could be launched for label \"$campaignLabel\"." +
                        " See https://docs.sdk.example/docs/campaign-troubleshooting for more info."

            URL_CAMPAIGN_NOT_FOUND ->
                "No live campaign could be launched for uri \"$campaignUriString\"." +
                        " See https://docs.sdk.example/docs/campaign-troubleshooting for more info."
            PRODUCT_GROUPS_NOT_FOUND ->
                "Campaign launched failed because product groups " +
                        "passed through launch context don't match any expected by the paywall."
            else -> ""
        }

    /**
     * This gives "NAME: message", for example "SDK_NOT_INITIALIZED: " with nothing after the
     * colon.
     */
    override fun toString(): String = "${super.toString()}: $errorMessage"
}
