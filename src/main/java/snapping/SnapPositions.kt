package snapping

/**
 * Each lambda returns the offset where the item's start should land. For example, a center snap in
 * a 0–1000 viewport with a 200 item gives 400.
 */
object SnapPositions {
    // Function to center the target item within the viewport.
    val centerSnap: (LazyListLayoutInfo, SnapItem) -> Int =
        { layout, item ->
            layout.viewportStartOffset + (layout.viewportEndOffset - layout.viewportStartOffset - item.size) / 2
        }

    // Function to align the target item to the start of the viewport.
    val startSnap: (LazyListLayoutInfo, SnapItem) -> Int =
        { layout, _ ->
            layout.viewportStartOffset
        }

    // Function to align the target item to the end of the viewport.
    val endSnap: (LazyListLayoutInfo, SnapItem) -> Int =
        { layout, item ->
            layout.viewportEndOffset - item.size
        }
}
