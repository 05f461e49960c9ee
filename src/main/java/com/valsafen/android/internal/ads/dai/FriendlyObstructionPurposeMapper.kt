package com.valsafen.android.internal.ads.dai

import com.google.ads.interactivemedia.v3.api.FriendlyObstructionPurpose
import com.valsafen.android.api.ads.OmidFriendlyObstructionPurpose

internal object FriendlyObstructionPurposeMapper {

    /**
     * Maps the player's OMID purpose onto the IMA enum. Any purpose without a direct counterpart
     * falls back to OTHER.
     */
    fun toFriendlyObstructionPurpose(purpose: OmidFriendlyObstructionPurpose): FriendlyObstructionPurpose = when (purpose) {
        OmidFriendlyObstructionPurpose.VIDEO_CONTROLS -> FriendlyObstructionPurpose.VIDEO_CONTROLS
        OmidFriendlyObstructionPurpose.CLOSE_AD -> FriendlyObstructionPurpose.CLOSE_AD
        OmidFriendlyObstructionPurpose.NOT_VISIBLE -> FriendlyObstructionPurpose.NOT_VISIBLE
        else -> FriendlyObstructionPurpose.OTHER
    }

}
