package com.mirivan.api.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import android.os.Build

/**
 * Request body that describes the device
 *
 * @property advertisingId - device id for advertising purposes
 * @property appEnv - app environment
 * @property appVersion - defaults to the OS release version
 * @property country - country of the user
 * @property deviceModel - model of the device
 * @property extendedFrameworkVersion - extended framework version
 * @property extendedPlatformVersion - extended platform version
 * @property extendedPlatform - extended platform name
 * @property language - language of the user
 * @property osName - OS name (Android)
 * @property osVersion - version of the OS the user is on
 * @property sdkClient - SDK client
 * @property sdkVersion - version of the SDK
 * @property vendorId - vendor ID for the device
 * @property marketplaceUserId - ID of the user on the app's marketplace
 * @property marketplaceCountry - country of the user on the app's marketplace
 * @property formFactor - form factor that the installation is running in
 * @property customerDataPlatformId - customer data platform ID
 */
@JsonClass(generateAdapter = true)
internal data class DeviceRequestBody(
    @Json(name = "advertising_id") val advertisingId: String? = null,
    @Json(name = "app_env") val appEnv: String? = null,
    @Json(name = "app_version") val appVersion: String? = Build.VERSION.RELEASE,
    @Json(name = "country") val country: String? = null,
    @Json(name = "device_model") val deviceModel: String? = Build.MODEL,
    @Json(name = "extended_framework_version") val extendedFrameworkVersion: String? = null,
    @Json(name = "extended_platform_version") val extendedPlatformVersion: String? = null,
    @Json(name = "extended_platform") val extendedPlatform: String? = null,
    @Json(name = "language") val language: String? = null,
    @Json(name = "os_name") val osName: String = "Android",
    @Json(name = "os_version") val osVersion: String? = Build.VERSION.SDK_INT.toString(),
    @Json(name = "sdk_client") val sdkClient: String? = null,
    @Json(name = "sdk_version") val sdkVersion: String? = null,
    @Json(name = "vendor_id") val vendorId: String? = null,
    @Json(name = "marketplace_user_id") val marketplaceUserId: String? = null,
    @Json(name = "marketplace_country") val marketplaceCountry: String? = null,
    @Json(name = "form_factor") val formFactor: String? = null,
    @Json(name = "customer_data_platform_id") val customerDataPlatformId: String? = null
)
