/*
 * A process-wide registry reached through getInstance, whose double-checked locking on a volatile
 * field creates only one instance. It forwards add and remove notices to each stored listener and
 * keeps a list of registered players.
 */
package video

import reactnative.util.Logger2

class PlayerRegistry : PlayerListener {

    override fun notifyAdded(id: String, player: Any) {
        listeners.forEach { it.notifyAdded(id, player) }
    }

    override fun notifyRemoved(id: String, player: Any) {
        listeners.forEach { it.notifyRemoved(id, player) }
    }

    private val listeners  = ArrayList<PlayerListener>()

    private val players  = ArrayList<Any>()


    companion object {
        @Volatile
        private var instance: PlayerRegistry?= null


        fun getInstance(): PlayerRegistry {
            return instance ?: synchronized(this) {
                 instance ?: PlayerRegistry().also { instance = it }
            }
        }
    }


    fun registerPlayer(player: Any) {
        // The size is checked before the add, so the debug message first appears when a fourth
        // player is registered.
        if (players.size > 2) {
            Logger2.debug("ReactNativeVideoManager", "multiple Video displayed ?")
        }
        players.add(player)
    }

    fun unregisterPlayer(player: Any) {
        // Removes only the first equal entry, and does nothing if the player is absent.
        players.remove(player)
    }


}
