package com.valsafen.android.internal.util

/** A map its holders may read but not change. */
open class ReadOnlyMap<K, V>(val data: Map<K, V>) : Map<K, V> by data
