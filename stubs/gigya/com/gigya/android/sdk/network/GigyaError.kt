// Stand-in for the Gigya SDK's com.gigya.android.sdk.network.GigyaError.
package com.gigya.android.sdk.network

class GigyaError(val errorCode: Int, val localizedMessage: String?, val data: String?)
