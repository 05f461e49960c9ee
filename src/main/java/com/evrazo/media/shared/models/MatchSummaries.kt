/*
 * Serializable match snapshot; every field defaults to null, so decoding tolerates missing keys.
 */
package com.evrazo.media.shared.models

import kotlinx.serialization.Serializable

@Serializable
class MatchSummaries(val matchStatus: String?=null, val awayScore: Int? = null, val homeScore: Int? = null, val phase:  String? = null) {

    /**
     * Status strings for the pre-match and in-play states.
     */
    companion object {
        val MATCH_STATE_PRE_MATCH = "PreMatch"
        val MATCH_STATE_IN_PLAY = "InPlay"
    }
}
