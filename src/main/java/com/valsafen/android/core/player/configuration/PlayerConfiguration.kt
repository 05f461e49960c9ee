/*
 * Holds the optional network configuration given to the player.
 */
package com.valsafen.android.core.player.configuration

import com.valsafen.android.api.player.NetworkConfiguration

class PlayerConfiguration(
    @JvmField val networkConfiguration: NetworkConfiguration? = null
)
