package fontflow

/** FontCache's current items, read in order. */
class FontFlow(private val items: List<Any>) : Iterable<Any> {
    override fun iterator(): Iterator<Any> = items.iterator()
}

fun toFontFlow(items: List<Any>): FontFlow = FontFlow(items.toList())
