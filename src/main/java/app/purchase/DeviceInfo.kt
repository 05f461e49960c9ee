/*
 * Collects device, app, locale and screen facts once, when the object is built, into a flat map
 * that lookup reads by key path through KeyPathResolver. Screen size in pixels feeds the viewport
 * sizes, the size bucket and the TV quality and resolution labels, each chosen by the detected
 * device type. Nothing is refreshed afterwards, so a later change of locale, time zone or language
 * is not reflected.
 */
package app.purchase

import android.content.Context
import android.os.Build
import app.billing.appLabel
import app.billing.versionName
import app.mirivan.core.KeyPathResolver
import com.mirivan.Nami
import flow.paywall.model.DeviceType
import flow.paywall.model.detectDeviceType
import flow.paywall.model.deviceTypeName
import java.util.Locale
import java.util.TimeZone
import kotlin.math.max
import kotlin.math.min

/**
 * Provides device and app information for paywall properties
 */
internal class DeviceInfo(private val context: Context) {

    // Screen dimensions in physical pixels
    private val screenSize: Pair<Int, Int> by lazy {
        // Lazy, but the properties initializer reads it right away, so it is evaluated at
        // construction.
        val displayMetrics = context.resources.displayMetrics
        Pair(displayMetrics.widthPixels, displayMetrics.heightPixels)
    }

    // Static properties, captured at initialization
    private val properties: Map<String, Any> = run {
        val screenWidth = screenSize.first
        val screenHeight = screenSize.second
        val density = context.resources.displayMetrics.density
        // Pixels divided by display density give Float sizes, e.g. 1080 px at density 2.75 is
        // about 392.7.
        val viewportWidth = screenWidth / density
        val viewportHeight = screenHeight / density

        // Get language with fallback to the device locale
        val language = try {
            // A null language code or any exception while reading it falls back to the device
            // locale's language.
            Nami.refs.languageCode ?: Locale.getDefault().language
        } catch (e: Exception) {
            Locale.getDefault().language
        }
        val country = Locale.getDefault().country

        // Detect device type using flow.paywall.model's detector
        val formFactor = detectDeviceType(context)
        val formFactorName = formFactor.deviceTypeName()

        // Get app version using the helper
        val appVersion = context.versionName ?: ""

        // osVersion joins the release name and API level with a pipe, a null versionName is stored
        // as an empty string, and both TV fields are empty strings on other device types.
        mapOf(
            "osName" to "Android",
            "osVersion" to "${Build.VERSION.RELEASE}|${Build.VERSION.SDK_INT}",
            "appVersion" to appVersion,
            "sdkVersion" to "3.3.3",
            "deviceModel" to "${Build.MANUFACTURER} ${Build.MODEL}",
            "screenWidth" to screenWidth,
            "screenHeight" to screenHeight,
            "formFactor" to formFactorName,
            "tvQuality" to tvQuality(formFactor, screenWidth, screenHeight),
            "tvResolution" to tvResolution(formFactor, screenWidth, screenHeight),
            "viewportWidth" to viewportWidth,
            "viewportHeight" to viewportHeight,
            "screenSize" to screenSizeCategory(formFactor, screenWidth, screenHeight),
            "language" to language,
            "country" to country,
            "timezone" to TimeZone.getDefault().id
        )
    }

    private fun screenSizeCategory(
        deviceType: DeviceType,
        screenWidth: Int,
        screenHeight: Int
    ): String {

        // Buckets by the longer edge, so orientation does not matter; e.g. a phone at 1080x2400
        // has measure 2400 and is large, and types not listed fall back to medium.
        val measure = max(screenWidth, screenHeight)
        return when (deviceType) {
            DeviceType.PHONE -> when (measure) {
                in 0..1135 -> "tiny"
                in 1136..1333 -> "small"
                in 1334..1919 -> "medium"
                in 1920..2559 -> "large"
                else -> "huge"
            }

            DeviceType.TABLET -> when (measure) {
                in 0..2047 -> "medium"
                in 2048..2731 -> "large"
                else -> "huge"
            }

            DeviceType.TELEVISION -> when (measure) {
                in 0..1919 -> "medium"
                in 1920..3839 -> "large"
                else -> "huge"
            }

            DeviceType.DESKTOP -> when (measure) {
                in 0..1439 -> "small"
                in 1440..2559 -> "medium"
                in 2560..3839 -> "large"
                else -> "huge"
            }

            else -> "medium" // fallback
        }
    }

    private fun tvQuality(
        type: DeviceType,
        screenWidth: Int,
        screenHeight: Int
    ): String {

        if (type != DeviceType.TELEVISION) return ""

        val measure = max(screenWidth, screenHeight)
        val minEdge = min(screenWidth, screenHeight)

        // Either edge can raise the label, e.g. 1280x1080 gives 1080p through its shorter edge
        // alone.
        return when {
            measure >= 3840 || minEdge >= 2160 -> "4K"     // 3840x2160 or higher
            measure >= 1920 || minEdge >= 1080 -> "1080p"  // 1920x1080 FullHD
            else -> "720p"  // 1280x720 + Low-Res
        }
    }

    private fun tvResolution(
        type: DeviceType,
        screenWidth: Int,
        screenHeight: Int
    ): String {

        if (type != DeviceType.TELEVISION) return ""   // Not a TV

        val width = max(screenWidth, screenHeight)
        val height = min(screenWidth, screenHeight)

        // Both edges must fall in the same band; e.g. 1920x1200 is 1080p, but 2560x1080 pairs a
        // 1080p height with a 1440p width and so is Unknown.
        return when {

            height < 720 && width < 1280 ->
                "SD"

            height in 720..1079 && width in 1280..1919 ->
                "720p"

            height in 1080..1439 && width in 1920..2559 ->
                "1080p"

            height in 1440..2159 && width in 2560..3839 ->
                "1440p"

            height in 2160..2999 && width in 3840..4999 ->
                "4K"

            height >= 3000 &&  width >= 5000 ->
                "8K"

            else -> "Unknown"
        }
    }

    /**
     * Resolves a dynamic property value by key path
     * @param keyPath Dot-separated path (e.g., "osName", "osVersion")
     * @return The property value or null if not found
     */
    fun lookup(keyPath: String): Any? {
        // Reads only the map captured at construction.
        return KeyPathResolver.getValueByPath(keyPath, properties)
    }

}
