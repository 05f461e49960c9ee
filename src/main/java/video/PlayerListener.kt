package video

/** Told when a player is added or removed (PlayerRegistry passes each on to its listeners). */
interface PlayerListener {
    fun notifyAdded(id: String, player: Any)

    fun notifyRemoved(id: String, player: Any)
}
