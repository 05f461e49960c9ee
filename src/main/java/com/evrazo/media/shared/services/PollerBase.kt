package com.evrazo.media.shared.services

import com.evrazo.media.shared.BuildUtils
import com.evrazo.media.shared.constants.FEWError
import com.evrazo.media.shared.interfaces.services.DataAPI
import io.ktor.http.ParametersBuilder
import io.ktor.http.formUrlEncode

open class PollerBase<T>(
    private val widgetPath: String,
    private val productName: String,
    private val dataAPI: DataAPI<T>,
    private val additionalParameters: Map<String, String> = HashMap()
) {

    // The environment segment of the host is currently empty for every build type; the setting
    // evrazo.widgetData (a system property) points the widgets at another feed
    val WIDGET_DATA = System.getProperty("evrazo.widgetData") ?: "https://widgets${if (BuildUtils.isDebug()) "" else ""}.odds-feed.example/widget-data/"

    fun close() {
        dataAPI.close()
    }

    internal suspend fun makeRequest(): T? {
        val builder = ParametersBuilder()
        additionalParameters.forEach { (name, value) -> builder.append(name, value) }
        // An empty product name fails before any request is sent, and Poller reports it through
        // onError.
        if (productName.isEmpty()) {
            throw Exception(FEWError.PRODUCT_NAME_CAN_NOT_BE_EMPTY)
        }
        // Only additionalParameters are form-encoded; productName goes in raw. With no additional
        // parameters the URL ends in "&".
        return dataAPI.getData("${WIDGET_DATA}${widgetPath}?productName=$productName&${builder.build().formUrlEncode()}")
    }
}
