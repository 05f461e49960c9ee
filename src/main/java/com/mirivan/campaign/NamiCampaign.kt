/*
 * Campaign model with a generated Moshi adapter, whose equality and hash rest only on type and
 * value.
 */
package com.mirivan.campaign

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
class NamiCampaign internal constructor(
    val paywall: String,
    val id: String,
    val segment: String,
    val type: NamiCampaignType,
    val value: String?,
    val name: String?,
    val external_segment: String?
) {

    override fun equals(other: Any?): Boolean {
        return if (other is NamiCampaign) {
            // Paywall, id, segment, name and external_segment are ignored, so campaigns sharing
            // type and value compare equal.
            type == other.type && value == other.value
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        return 31 * type.hashCode() + value.hashCode()
    }
}
