package com.valsafen.android.internal.omid

import com.valsafen.android.api.ads.Omid
import com.valsafen.android.api.ads.OmidFriendlyObstruction
import java.util.concurrent.CopyOnWriteArrayList

/** Hears the friendly obstructions added to or removed from the player's OMID. */
interface OmidListener {
    fun onFriendlyObstructionAdded(obstruction: OmidFriendlyObstruction)

    fun onFriendlyObstructionsRemoved()
}

/** The player's OMID: keeps the friendly obstructions and tells the ad integrations of each change. */
open class OmidAdapter : Omid {
    private val listeners = CopyOnWriteArrayList<OmidListener>()
    val friendlyObstructions: MutableList<OmidFriendlyObstruction> = CopyOnWriteArrayList()

    fun addListener(listener: OmidListener) {
        listeners.addIfAbsent(listener)
    }

    fun removeListener(listener: OmidListener) {
        listeners.remove(listener)
    }

    override fun addFriendlyObstruction(obstruction: OmidFriendlyObstruction) {
        friendlyObstructions.add(obstruction)
        listeners.forEach { it.onFriendlyObstructionAdded(obstruction) }
    }

    override fun removeAllFriendlyObstructions() {
        friendlyObstructions.clear()
        listeners.forEach { it.onFriendlyObstructionsRemoved() }
    }
}
