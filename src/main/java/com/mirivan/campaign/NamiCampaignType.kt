/*
 * Moshi's built-in enum adapter reads these by constant name.
 */
package com.mirivan.campaign

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = false)
enum class NamiCampaignType {
    DEFAULT, LABEL, URL
}
