/*
 * Collects app, OS, device and locale details into one immutable record and converts it into a
 * DeviceRequestBody. The factory reads the app version, package, OS name, form factor and language
 * from the Context and SDK state. Parameter defaults capture build and locale values at
 * construction. The request body and the string form read the same fields.
 */
package app.mirivan.core

import android.content.Context
import android.os.Build
import app.billing.appLabel
import app.billing.versionName
import com.mirivan.Nami
import com.mirivan.api.request.DeviceRequestBody
import java.util.Locale

/**
 * osVersion defaults to the release and API level joined by a pipe, for example "14|34" for
 * Android 14 on API 34. appPackageName and osVersion are read only by toString.
 */
internal data class DeviceInfo2(
	private val appEnvironment: String,
	private val appVersionName: String,
	private val appPackageName: String,
	private val osVersion: String = "${Build.VERSION.RELEASE}|${Build.VERSION.SDK_INT}",
	private val deviceModel: String = "${Build.MANUFACTURER} ${Build.MODEL}",
	private val extendedPlatform: String,
	private val extendedPlatformVersion: String,
	private val sdkClient: String = "android",
	private val sdkVersion: String = "3.3.3",
	private val osName: String,
	private val country: String = Locale.getDefault().country,
	private val language: String,
	private val marketplaceUserId: String? = null,
	private val marketplaceCountry: String? = null,
	private val formFactor: String? = null,
) {
	companion object {
		/**
		 * A missing version name becomes "Unknown". country is passed explicitly from the same
		 * default locale that the field default uses.
		 */
		fun create(
			context: Context,
			appEnvironment: String,
			extendedPlatform: String,
			extendedPlatformVersion: String,
			marketplaceUserId: String? = null,
			marketplaceCountry: String? = null,
		): DeviceInfo2 {
			return DeviceInfo2(
				appEnvironment = appEnvironment,
				appVersionName = context.versionName ?: "Unknown",
				appPackageName = context.packageName,
				extendedPlatform = extendedPlatform,
				extendedPlatformVersion = extendedPlatformVersion,
				osName = DeviceInfo.getOsName(),

				language = Nami.refs.languageCode,
				country = Locale.getDefault().country,

				marketplaceUserId = marketplaceUserId,
				// Falls back to the device locale's country
				marketplaceCountry = marketplaceCountry ?: Locale.getDefault().country,

				formFactor = DeviceInfo.getDeviceType(context),
			)
		}
	}

	/**
	 * osVersion here is the bare API level, for example "34", read from Build at call time rather
	 * than from the field. marketplaceCountry falls back to country, but create already fills it,
	 * so the fallback applies only to instances built directly.
	 */
	fun toDeviceRequestBody(): DeviceRequestBody {
		return DeviceRequestBody(
			appEnv = appEnvironment,
			appVersion = appVersionName,
			country = country,
			deviceModel = deviceModel,
			extendedPlatformVersion = extendedPlatformVersion,
			extendedPlatform = extendedPlatform,
			language = language,
			osName = osName,
			osVersion = Build.VERSION.SDK_INT.toString(),
			sdkClient = sdkClient,
			sdkVersion = sdkVersion,
			marketplaceUserId = marketplaceUserId,
			marketplaceCountry = marketplaceCountry ?: country,
			formFactor = formFactor,
		)
	}

	override fun toString(): String =
		"DeviceInfo(appEnvironment=$appEnvironment, appVersionName=$appVersionName, appPackageName=$appPackageName, " +
			"osVersion=$osVersion, deviceModel=$deviceModel, extendedPlatform=$extendedPlatform, " +
			"extendedPlatformVersion=$extendedPlatformVersion, sdkClient=$sdkClient, sdkVersion=$sdkVersion, " +
			"osName=$osName, country=$country, language=$language, marketplaceUserId=$marketplaceUserId, " +
			"marketplaceCountry=$marketplaceCountry, formFactor=$formFactor)"
}
