/*
 * Reads and writes DeviceRequestBody as a JSON object with eighteen snake_case keys, using Moshi's
 * streaming JsonReader and JsonWriter. fromJson matches each key by its position in options, keeps
 * the value in a local, and clears the matching bit of an int mask, so that once the object closes
 * the mask records which keys were seen. If all eighteen were seen, it calls the primary
 * constructor directly. Otherwise it calls Kotlin's default-arguments constructor through
 * reflection and passes the mask, so absent properties take their declared defaults. toJson writes
 * the same keys in the same order, and only os_name is treated as non-null.
 */
package com.mirivan.api.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class DeviceRequestBodyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DeviceRequestBody>() {
    /**
     * This order is the contract for fromJson: selectName returns a key's index in this list, that
     * index picks the when branch, and the same index is the mask bit that gets cleared. Inserting
     * or reordering a key means renumbering the branches, the masks and the all-present constant
     * together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("advertising_id",
            "app_env", "app_version", "country", "device_model", "extended_framework_version",
            "extended_platform_version", "extended_platform", "language", "os_name", "os_version",
            "sdk_client", "sdk_version", "vendor_id", "marketplace_user_id",
            "marketplace_country", "form_factor", "customer_data_platform_id")

    /**
     * One nullable String adapter serves all seventeen keys other than os_name, for both reading
     * and writing; a JSON null reads back as null.
     */
    private val advertisingIdAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "advertisingId")

    /**
     * Used only for os_name, the one key whose JSON null is rejected while reading.
     */
    private val osNameAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "osName")

    @Volatile
    private var constructorRef: Constructor<DeviceRequestBody>? = null

    override fun fromJson(reader: JsonReader): DeviceRequestBody {
        var result: DeviceRequestBody
        // Starts with all 32 bits set, and each branch clears bit i for options index i, so a bit
        // still set among the low eighteen marks a key that never appeared.
        var mask = -1
        var advertisingId: String? = null
        var appEnv: String? = null
        var appVersion: String? = null
        var country: String? = null
        var deviceModel: String? = null
        var extendedFrameworkVersion: String? = null
        var extendedPlatformVersion: String? = null
        var extendedPlatform: String? = null
        var language: String? = null
        var osName: String? = null
        var osVersion: String? = null
        var sdkClient: String? = null
        var sdkVersion: String? = null
        var vendorId: String? = null
        var marketplaceUserId: String? = null
        var marketplaceCountry: String? = null
        var formFactor: String? = null
        var customerDataPlatformId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Names not in options are skipped together with their whole value and leave
                    // the mask unchanged.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null still clears the bit, so it replaces the default with
                    // null. A repeated key overwrites the earlier value and clears the same bit
                    // again.
                    advertisingId = advertisingIdAdapter.fromJson(reader)
                    mask = mask and 0XFFFFFFFE.toInt()
                }
                1 -> {
                    appEnv = advertisingIdAdapter.fromJson(reader)
                    mask = mask and 0XFFFFFFFD.toInt()
                }
                2 -> {
                    appVersion = advertisingIdAdapter.fromJson(reader)
                    mask = mask and 0XFFFFFFFB.toInt()
                }
                3 -> {
                    country = advertisingIdAdapter.fromJson(reader)
                    mask = mask and 0XFFFFFFF7.toInt()
                }
                4 -> {
                    deviceModel = advertisingIdAdapter.fromJson(reader)
                    mask = mask and 0XFFFFFFEF.toInt()
                }
                5 -> {
                    extendedFrameworkVersion = advertisingIdAdapter.fromJson(reader)
                    mask = mask and 0XFFFFFFDF.toInt()
                }
                6 -> {
                    extendedPlatformVersion = advertisingIdAdapter.fromJson(reader)
                    mask = mask and 0XFFFFFFBF.toInt()
                }
                7 -> {
                    extendedPlatform = advertisingIdAdapter.fromJson(reader)
                    mask = mask and 0XFFFFFF7F.toInt()
                }
                8 -> {
                    language = advertisingIdAdapter.fromJson(reader)
                    mask = mask and 0XFFFFFEFF.toInt()
                }
                9 -> {
                    // A JSON null here fails the whole read with an error naming both the property
                    // and the JSON key, instead of storing null.
                    osName = osNameAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("osName", "os_name", reader)
                    mask = mask and 0XFFFFFDFF.toInt()
                }
                10 -> {
                    osVersion = advertisingIdAdapter.fromJson(reader)
                    mask = mask and 0XFFFFFBFF.toInt()
                }
                11 -> {
                    sdkClient = advertisingIdAdapter.fromJson(reader)
                    mask = mask and 0XFFFFF7FF.toInt()
                }
                12 -> {
                    sdkVersion = advertisingIdAdapter.fromJson(reader)
                    mask = mask and 0XFFFFEFFF.toInt()
                }
                13 -> {
                    vendorId = advertisingIdAdapter.fromJson(reader)
                    mask = mask and 0XFFFFDFFF.toInt()
                }
                14 -> {
                    marketplaceUserId = advertisingIdAdapter.fromJson(reader)
                    mask = mask and 0XFFFFBFFF.toInt()
                }
                15 -> {
                    marketplaceCountry = advertisingIdAdapter.fromJson(reader)
                    mask = mask and 0XFFFF7FFF.toInt()
                }
                16 -> {
                    formFactor = advertisingIdAdapter.fromJson(reader)
                    mask = mask and 0XFFFEFFFF.toInt()
                }
                17 -> {
                    customerDataPlatformId = advertisingIdAdapter.fromJson(reader)
                    mask = mask and 0XFFFDFFFF.toInt()
                }
            }
        }
        reader.endObject()
        // 0xFFFC0000 is -1 with the low eighteen bits cleared, meaning every key was read. For
        // example, a body holding only os_name ends at 0xFFFFFDFF, with only bit 9 cleared, and
        // takes the else branch.
        if (mask == 0XFFFC0000.toInt()) {
            // Every value came from the JSON, so no defaults are involved; the cast on osName
            // holds because its branch ran and rejected null.
            result = DeviceRequestBody(advertisingId, appEnv, appVersion, country, deviceModel,
                    extendedFrameworkVersion, extendedPlatformVersion, extendedPlatform, language,
                    osName as String, osVersion, sdkClient, sdkVersion, vendorId, marketplaceUserId,
                    marketplaceCountry, formFactor, customerDataPlatformId)
        } else {
            // Kotlin's synthetic constructor takes the eighteen values, then the int mask, then a
            // marker parameter; the cache means this reflective lookup normally runs once per
            // adapter.
            val localConstructor = constructorRef ?: DeviceRequestBody::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java, String::class.java,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            // Each set bit tells the constructor to ignore the value passed in that position and
            // use the declared default instead; the trailing null fills the marker slot.
            val instance = localConstructor.newInstance(advertisingId, appEnv, appVersion,
                    country, deviceModel, extendedFrameworkVersion, extendedPlatformVersion,
                    extendedPlatform, language, osName, osVersion, sdkClient, sdkVersion, vendorId,
                    marketplaceUserId, marketplaceCountry, formFactor, customerDataPlatformId, mask, null)
            result = instance
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value: DeviceRequestBody?) {
        if (value == null) {
            // This adapter rejects null rather than writing a JSON null, so a position that can
            // hold a null body needs the nullSafe wrapper.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes all eighteen keys in options order on every call, each through the same adapter
        // that reads it.
        writer.beginObject()
        writer.name("advertising_id")
        advertisingIdAdapter.toJson(writer, value.advertisingId)
        writer.name("app_env")
        advertisingIdAdapter.toJson(writer, value.appEnv)
        writer.name("app_version")
        advertisingIdAdapter.toJson(writer, value.appVersion)
        writer.name("country")
        advertisingIdAdapter.toJson(writer, value.country)
        writer.name("device_model")
        advertisingIdAdapter.toJson(writer, value.deviceModel)
        writer.name("extended_framework_version")
        advertisingIdAdapter.toJson(writer, value.extendedFrameworkVersion)
        writer.name("extended_platform_version")
        advertisingIdAdapter.toJson(writer, value.extendedPlatformVersion)
        writer.name("extended_platform")
        advertisingIdAdapter.toJson(writer, value.extendedPlatform)
        writer.name("language")
        advertisingIdAdapter.toJson(writer, value.language)
        writer.name("os_name")
        osNameAdapter.toJson(writer, value.osName)
        writer.name("os_version")
        advertisingIdAdapter.toJson(writer, value.osVersion)
        writer.name("sdk_client")
        advertisingIdAdapter.toJson(writer, value.sdkClient)
        writer.name("sdk_version")
        advertisingIdAdapter.toJson(writer, value.sdkVersion)
        writer.name("vendor_id")
        advertisingIdAdapter.toJson(writer, value.vendorId)
        writer.name("marketplace_user_id")
        advertisingIdAdapter.toJson(writer, value.marketplaceUserId)
        writer.name("marketplace_country")
        advertisingIdAdapter.toJson(writer, value.marketplaceCountry)
        writer.name("form_factor")
        advertisingIdAdapter.toJson(writer, value.formFactor)
        writer.name("customer_data_platform_id")
        advertisingIdAdapter.toJson(writer, value.customerDataPlatformId)
        writer.endObject()
    }

    /**
     * A capacity of 39 is the exact length of the result: 21 characters of prefix, 17 of class
     * name and 1 closing parenthesis.
     */
    override fun toString(): String = buildString(39) {
                    append("GeneratedJsonAdapter(").append("DeviceRequestBody").append(')')
                }
}
