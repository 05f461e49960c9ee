package api

/**
 * Adds the given offset to all values in the list starting at a given index (inclusive)
 * @param insertionIndex Index at which to start adding (inclusive, 0 based)
 * @param offset Value to add to each element
 */
fun List<*>.addOffsetAfterIndex(insertionIndex: Int, offset: Long): ArrayList<Long> =
    ArrayList<Long>(size).let { list ->
        forEachIndexed { index, any ->
            var longValue = (any as Number).toLong()

            // Example: [10, 20, 30] with index 1 and offset 5 gives [10, 25, 35]. A non-Number or
            // null element throws.
            if (index >= insertionIndex) {
                longValue += offset
            }

            list.add(longValue)
        }

        list
    }
