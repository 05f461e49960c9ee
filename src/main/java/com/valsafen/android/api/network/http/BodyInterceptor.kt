package com.valsafen.android.api.network.http

/** Changes a whole response body. */
interface BodyInterceptor {
    suspend fun onBody(body: ByteArray): ByteArray
}

/** Changes each chunk of a response body. */
interface ChunkInterceptor {
    suspend fun onChunk(chunk: ByteArray): ByteArray
}
