package snapping

import androidx.compose.foundation.lazy.LazyListItemInfo

/** A [SnapItem] backed by an individual item being displayed in a lazy list. */
internal class LazyListSnapItem(private val lazyListItem: LazyListItemInfo) : SnapItem() {
    /**
     * These values are read from the wrapped item on each access, not copied at construction.
     */
    override val index: Int get() = lazyListItem.index
    override val offset: Int get() = lazyListItem.offset
    override val size: Int get() = lazyListItem.size
}
