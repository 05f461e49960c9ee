package qualitylist

/** The qualities of a media track: a read-only list. */
interface QualityCollection<out Q> : Iterable<Q> {
    fun length(): Int
    fun getItem(i: Int): Q
}

/** A media track's list of qualities, as its events carry it. */
interface QualityList<out Q> : QualityCollection<Q>
