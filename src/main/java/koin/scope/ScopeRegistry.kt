package koin.scope

import koin.core.KoinContainer

internal class ScopeRegistry(private val _koin: KoinContainer) {

    /**
     * HashMap allows a null key and null values and is not synchronized.
     */
    private val instances = HashMap<Any?, Any?>()
}
