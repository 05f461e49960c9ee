/*
 * Base class for HTTP services. It holds one client, either the one passed in or a default that
 * decodes JSON leniently and ignores unknown fields, and close releases it.
 */
package com.evrazo.media.shared.services

import io.ktor.client.HttpClient
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.json.Json

/**
 * Abstract class used as web client setup
 */
abstract class WebClient(httpClient: HttpClient? = null) {
    /**
     * An injected client is used as is, with whatever plugins the caller installed.
     */
    protected val client = httpClient ?: HttpClient {
        install(ContentNegotiation) {
            json(Json {
                ignoreUnknownKeys = true
                isLenient = true
                prettyPrint = true
            })
        }
    }

    fun close() {
        client.close()
    }
}
