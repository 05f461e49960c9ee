// Stand-in for the Gigya SDK's com.gigya.android.sdk.api.GigyaApiResponse: an API reply's JSON.
package com.gigya.android.sdk.api

class GigyaApiResponse(private val json: String) {
    fun asJson(): String = json
}
