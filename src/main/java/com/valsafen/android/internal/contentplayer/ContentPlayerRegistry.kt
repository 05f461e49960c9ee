/*
 * Keeps an ordered set of content player factories and, for a given source, returns the first one
 * whose canPlaySource accepts it, or null if none does. Registering a factory that is already
 * present adds nothing. Each registration reorders the list with PriorityComparator.
 */
package com.valsafen.android.internal.contentplayer

import com.valsafen.android.api.source.SourceDescription
import com.valsafen.android.internal.player.ContentPlayerFactory
import com.valsafen.android.internal.common.sortWithSafe

import java.util.Comparator
import java.util.concurrent.CopyOnWriteArrayList

class ContentPlayerRegistry {
    private val factories = CopyOnWriteArrayList<ContentPlayerFactory>()
    
    internal fun getSupportedFactory(source: SourceDescription): ContentPlayerFactory? =
        factories.find { it.canPlaySource(source) }
    
    fun register(factory: ContentPlayerFactory) {
        factories.addIfAbsent(factory)
        factories.sortWithSafe(PriorityComparator())
    }

    fun unregister(factory: ContentPlayerFactory) {
        factories.remove(factory)
    }

    private class PriorityComparator : Comparator<ContentPlayerFactory> {
        /**
         * Orders by ascending priority of contentPlayerType, so a factory with priority 1 is
         * checked before one with priority 5 in getSupportedFactory.
         */
        override fun compare(o1: ContentPlayerFactory, o2: ContentPlayerFactory): Int =
            o1.contentPlayerType.priority.compareTo(o2.contentPlayerType.priority)
    }
}
