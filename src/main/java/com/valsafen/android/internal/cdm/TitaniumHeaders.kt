package com.valsafen.android.internal.cdm

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.util.Base64
import com.google.gson.Gson
import com.valsafen.android.api.source.drm.preintegration.TitaniumDRMConfiguration

/**
 * The Titanium integration's request headers (in no file; written from TitaniumIntegration, its one caller): the
 * configuration's integration parameters, and the device with the CDM the integration picked, as the tree's
 * DeviceInfo in Base64 JSON.
 */
internal object TitaniumHeaders {
    @JvmStatic
    fun createTitaniumHeaders(
        context: Context,
        configuration: TitaniumDRMConfiguration,
        cdmDescription: CdmDescription
    ): Map<String, String> {
        val deviceType = if (context.packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK)) "TV" else "Mobile"
        val deviceInfo = DeviceInfo(
            "1.0", deviceType, "Android", Build.VERSION.RELEASE,
            cdmDescription.getDRMProvider(), cdmDescription.getDRMVersion(), cdmDescription.getDRMType(),
            Build.MANUFACTURER, Build.MODEL
        )
        val json = Gson().toJson(deviceInfo).toByteArray()
        return LinkedHashMap(configuration.integrationParameters).apply {
            put("DeviceInfo", Base64.encodeToString(json, Base64.NO_WRAP))
        }
    }
}
