/*
 * Packages a player reset as a function value that starts the reset and hands its outcome to the
 * given callback.
 */
package com.valsafen.android.internal.ads.theoads.util

import com.valsafen.android.internal.player.ContentPlayer
import com.valsafen.android.internal.util.ResultCallback

class PlayerResetAction(
    private val player: ContentPlayer
) : (ResultCallback<Void>) -> Unit {
    override fun invoke(callback: ResultCallback<Void>) = player.reset(callback)
}
