package com.evrazo.media.shared.interfaces.services

/**
 * getData returns a nullable T, so callers must handle a null result.
 */
interface DataAPI<T> {
    /**
     * Get data from remote source
     * @param url link to remote source
     * @return data of type T
     */
    suspend fun getData(url: String): T?

    /**
     * Close this data source
     */
    fun close()
}
