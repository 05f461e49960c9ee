/*
 * Wraps a Koin instance together with a private HashMap of nullable keys and values.
 */
package koin.scope

import org.koin.core.Koin

internal class ScopeRegistry(private val _koin: Koin) {

    private val instances = HashMap<Any?, Any?>()
}
