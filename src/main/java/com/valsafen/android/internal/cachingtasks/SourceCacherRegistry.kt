/*
 * Holds the available source cacher factories, kept sorted by their content player priority. It
 * picks the first factory that reports it can cache a given source with the given parameters.
 */
package com.valsafen.android.internal.cachingtasks

import com.valsafen.android.api.cache.CachingParameters
import com.valsafen.android.api.source.SourceDescription
import com.valsafen.android.internal.cache.SourceCacherFactory
import com.valsafen.android.internal.common.sortWithSafe

import java.util.concurrent.CopyOnWriteArrayList

class SourceCacherRegistry {

    private val factories: CopyOnWriteArrayList<SourceCacherFactory> = CopyOnWriteArrayList()


    /**
     * Returns the first factory in sorted order, the one with the lowest priority value, that
     * accepts the source, or null when none does.
     */
    internal fun getFactory(source: SourceDescription, parameters: CachingParameters): SourceCacherFactory? {
        factories.forEach { factory ->
            if (factory.canCacheSource(source, parameters)) {
                return factory
            }
        }
        return null
    }

    fun register(factory: SourceCacherFactory) {
        // Registering the same factory twice has no effect. The list is re-sorted on every
        // registration so that getFactory can stop at the first match.
        factories.addIfAbsent(factory)
        factories.sortWithSafe(PriorityComparator())
    }

    fun unregister(factory: SourceCacherFactory) {
        factories.remove(factory)
    }

    // Orders factories by ascending content player priority
    private class PriorityComparator<T : SourceCacherFactory> : Comparator<T> {
        override fun compare(first: T, second: T): Int {
            return compareValues(first.contentPlayerType.priority, second.contentPlayerType.priority)
        }
    }
}
