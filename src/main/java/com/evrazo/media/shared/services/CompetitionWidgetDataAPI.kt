/*
 * Fetches CompetitionWidgetData from a caller-given URL, using the client held by WebClient, which
 * receives the optional HttpClient.
 */
package com.evrazo.media.shared.services

import com.evrazo.media.shared.interfaces.services.DataAPI
import com.evrazo.media.shared.models.CompetitionWidgetData

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.http.HttpMethod

class CompetitionWidgetDataAPI(httpClient: HttpClient? = null): WebClient(httpClient), DataAPI<CompetitionWidgetData> {

    override suspend fun getData(url: String): CompetitionWidgetData {
        // body() converts the response into the declared return type, CompetitionWidgetData.
        return client.get(url) { method = HttpMethod.Get }.body()
    }

}
