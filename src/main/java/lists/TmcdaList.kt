package lists

/** A read-only list of a track's cues: its length, an item by index, and iteration. */
interface TmcdaList<out T> : Iterable<T> {
    fun length(): Int
    fun getItem(index: Int): T
}
