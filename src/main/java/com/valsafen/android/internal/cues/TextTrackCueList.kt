/*
 * Keeps text track cues in a list sorted by start time and then end time, with an id map that is
 * built only on first lookup. add and remove find their position through findCueIndex, which runs
 * a binary search on the two times and then scans forward through cues with the same times for one
 * that is equal. mutate lets a block edit the list directly and re-sorts it when the block returns
 * true, but it does not update the id map.
 */
package com.valsafen.android.internal.cues

import com.valsafen.android.internal.cue3.TextTrackCueBase
import com.valsafen.android.internal.common.binarySearchFloor
import lists.TmcdaList
import java.util.Collections

class TextTrackCueList : TmcdaList<TextTrackCueBase> {
    /**
     * Stays null until cueIdMap is first read, and add, remove and clear update it only after
     * that.
     */
    private var cueById: MutableMap<String, TextTrackCueBase>? = null
    @JvmField
    internal val textTrackCueList = mutableListOf<TextTrackCueBase>()

    override fun length(): Int = textTrackCueList.size

    override fun getItem(index: Int) = textTrackCueList[index]

    override fun iterator(): Iterator<TextTrackCueBase> = Collections.unmodifiableList(textTrackCueList).iterator()

    /**
     * If two cues share an id, the cue later in the list wins when the map is built, because put
     * overwrites.
     */
    val cueIdMap: Map<String, TextTrackCueBase> get() = cueById ?: run {
        cueById = mutableMapOf<String, TextTrackCueBase>().apply {
            textTrackCueList.forEach {
                put(it.id, it)
            }
        }
        cueById!!
    }

    fun add(cue: TextTrackCueBase): Int {
        val index = findCueIndex(cue)
        if (index >= 0) {
            // An equal cue is never added twice, and the list is left unchanged.
            return -1
        }
        // Turns the negative search result into an insertion point; for example, -3 becomes 2.
        val insertionIndex = -(index + 1)
        textTrackCueList.add(insertionIndex, cue)
        cueById?.put(cue.id, cue)
        return insertionIndex
    }

    fun asList(): List<TextTrackCueBase> {
        return Collections.unmodifiableList(textTrackCueList)
    }

    fun clear() {
        textTrackCueList.clear()
        cueById?.clear()
    }

    /**
     * The block must return true after any change that could break the sort order, or the list is
     * not re-sorted.
     */
    internal fun mutate(block: (MutableList<TextTrackCueBase>) -> Boolean) {
        if (block(textTrackCueList)) {
            textTrackCueList.sortWith(compareCueByStartAndEndTime)
        }
    }

    fun remove(cue: TextTrackCueBase): Int {
        val index = findCueIndex(cue)
        if (index < 0) {
            return -1
        }
        textTrackCueList.removeAt(index)
        // The id entry is removed only if it still maps to this cue, so another cue that shares
        // the id keeps its entry.
        cueById?.takeIf { it[cue.id] == cue }?.also { it.remove(cue.id) }
        return index
    }

    fun findCueIndex(cue: TextTrackCueBase): Int {
        var index = textTrackCueList.binarySearchFloor(cue, compareCueByStartAndEndTime, findFirst = true)
        if (index < 0) return index // Not found.
        // Found a cue. But for match, we need an equal cue.
        // Try the found index, but also iterate forward to match start time and end time.
        while (index < textTrackCueList.size) {
            val foundCue = textTrackCueList[index]
            if (compareCueByStartAndEndTime.compare(cue, foundCue) != 0) {
                break // End of the candidates with exactly the same begin and end time.
            }
            if (cue == foundCue) {
                return index
            }
            index++
        }
        // For example, if the cues at 4 and 5 have the same times but neither is equal, index ends
        // at 6 and this returns -7, so add inserts at 6.
        return -index - 1 // Not found, simulate binary search result: insertion point.
    }

    fun getCueById(id: String): TextTrackCueBase? {
        return cueIdMap[id]
    }
}
