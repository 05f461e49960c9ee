/*
 * Keeps qualities in a CopyOnWriteArrayList copied from the constructor list, so reads can run
 * alongside replace and clear, and iteration walks a snapshot through an unmodifiable view.
 */
package com.valsafen.android.internal.r1

import com.valsafen.android.api.player.track.mediatrack.quality.Quality
import java.util.Collections
import java.util.concurrent.CopyOnWriteArrayList

class QualityListImpl<Q : Quality>(qualityList: List<Q>) : qualitylist.QualityList<Q> {
    private val qualityList: CopyOnWriteArrayList<Q> = CopyOnWriteArrayList(qualityList)

    /**
     * Returns the backing list itself, so it reflects later replace or clear calls.
     */
    fun asList(): List<Q> = qualityList

    fun clear() {
        qualityList.clear()
    }

    fun contains(quality: Q): Boolean = qualityList.contains(quality)

    override fun getItem(i: Int): Q = qualityList[i]

    override fun iterator(): MutableIterator<Q> {
        // The iterator's remove throws UnsupportedOperationException despite the MutableIterator
        // type.
        return Collections.unmodifiableList(qualityList).iterator()
    }

    override fun length(): Int = qualityList.size

    fun replace(qualityList: List<Q>) {
        with(this.qualityList) {
            clear()
            addAll(qualityList)
        }
    }

    override fun toString(): String = "QualityListImpl{qualityList=$qualityList}"

}
