package com.valsafen.android.api.ads

import android.view.View

/** Why a view over the player may cover the ad. */
enum class OmidFriendlyObstructionPurpose { VIDEO_CONTROLS, CLOSE_AD, NOT_VISIBLE, OTHER }

/** A view over the player that covers the ad for a given reason. */
class OmidFriendlyObstruction @JvmOverloads constructor(
    val view: View,
    val purpose: OmidFriendlyObstructionPurpose,
    val reasonString: String? = null
)
