/*
 * Binds a string id to a suspend block; run invokes the block with that id and returns its result.
 */
package com.valsafen.android.internal.ads.theoads

import kotlinx.coroutines.CoroutineScope

internal class StringInvokeCoroutine(
    private val block: suspend (String) -> Any,
    private val id: String
) {
    suspend fun run(scope: CoroutineScope): Any {
        return block(id)
    }
}
