// Stand-in for React Native's com.facebook.react.common.MapBuilder.
package com.facebook.react.common

object MapBuilder {
    @JvmStatic fun <K, V> newHashMap(): HashMap<K, V> = HashMap()

    @JvmStatic fun <K, V> of(): MutableMap<K, V> = newHashMap()

    @JvmStatic fun <K, V> of(k1: K, v1: V): MutableMap<K, V> = hashMapOf(k1 to v1)

    @JvmStatic fun <K, V> of(k1: K, v1: V, k2: K, v2: V): MutableMap<K, V> = hashMapOf(k1 to v1, k2 to v2)

    @JvmStatic fun <K, V> of(k1: K, v1: V, k2: K, v2: V, k3: K, v3: V): MutableMap<K, V> = hashMapOf(k1 to v1, k2 to v2, k3 to v3)

    @JvmStatic fun <K, V> of(k1: K, v1: V, k2: K, v2: V, k3: K, v3: V, k4: K, v4: V): MutableMap<K, V> =
        hashMapOf(k1 to v1, k2 to v2, k3 to v3, k4 to v4)

    @JvmStatic fun <K, V> builder(): Builder<K, V> = Builder()

    class Builder<K, V> {
        private val map = HashMap<K, V>()
        fun put(k: K, v: V): Builder<K, V> = apply { map[k] = v }
        // Hands out the live map and still allows puts afterwards; React Native's Builder throws
        // once it has been built.
        fun build(): Map<K, V> = map
    }
}
