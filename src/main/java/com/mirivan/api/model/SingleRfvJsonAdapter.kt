/*
 * Converts SingleRfv objects to and from a flat JSON object with thirteen keys, reading and
 * writing each value through a per-type Moshi adapter built once in the constructor. fromJson
 * matches each key by position in options and keeps values in locals. mask0 records whether
 * version and platform arrived. If both did, SingleRfv is built directly; otherwise the synthetic
 * defaults constructor is looked up reflectively, cached in constructorRef, and given the mask so
 * Kotlin fills in the missing defaults. toJson writes the same keys in the same order.
 */
package com.mirivan.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import com.squareup.moshi.internal.Util

import com.mirivan.api.request.ExternalIdentifier

import java.lang.reflect.Constructor

import flow.paywall.model.TrackingEvent

/**
 * JsonAdapter for [SingleRfv].
 */
@Suppress("UNCHECKED_CAST")
internal class SingleRfvJsonAdapter(moshi: Moshi) : JsonAdapter<SingleRfv>() {
  /**
   * The order of these names is the contract for fromJson: selectName returns the index of the
   * matched name, so 0 is "version" and 12 is "external_identifier", and inserting or reordering a
   * name must be matched in the when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
        "version",
        "platform",
        "developer_label",
        "metric_name",
        "screen_controller_names",
        "timestamp",
        "r",
        "f",
        "v",
        "device_id",
        "type",
        "app_env",
        "external_identifier"
      )

  /**
   * Shared by version, platform, metric_name, device_id and app_env.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "version")

  /**
   * Shared by developer_label, screen_controller_names and timestamp.
   */
  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter<List<String>>(Types.newParameterizedType(List::class.java, String::class.java),
      emptySet(), "developerLabel")

  private val recencyAdapter: JsonAdapter<Recency> = moshi.adapter<Recency>(Recency::class.java,
      emptySet(), "recency")

  private val frequencyAdapter: JsonAdapter<Frequency> =
      moshi.adapter<Frequency>(Frequency::class.java, emptySet(), "frequency")

  /**
   * javaObjectType makes the element type boxed java.lang.Long, as a generic List needs.
   */
  private val longListAdapter: JsonAdapter<List<Long>> =
      moshi.adapter<List<Long>>(Types.newParameterizedType(List::class.java, Long::class.javaObjectType),
      emptySet(), "volume")

  private val typeAdapter: JsonAdapter<TrackingEvent> = moshi.adapter<TrackingEvent>(TrackingEvent::class.java,
      emptySet(), "type")

  private val externalIdsAdapter: JsonAdapter<List<ExternalIdentifier>> =
      moshi.adapter<List<ExternalIdentifier>>(Types.newParameterizedType(List::class.java,
      ExternalIdentifier::class.java), emptySet(), "externalIds")

  @Volatile
  private var constructorRef: Constructor<SingleRfv>? = null

  override fun fromJson(reader: JsonReader): SingleRfv {
    var localVersion: String? = null
    var localPlatform: String? = null
    var developerLabel: List<String>? = null
    var metricName: String? = null
    var screenNames: List<String>? = null
    var timestamps: List<String>? = null
    var recency: Recency? = null
    var frequency: Frequency? = null
    var volume: List<Long>? = null
    var deviceId: String? = null
    var type: TrackingEvent? = null
    var appEnvironment: String? = null
    var externalIds: List<ExternalIdentifier>? = null
    // One bit per defaulted parameter, starting all set (0xffffffff); a cleared bit means the JSON
    // supplied that value.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            localVersion = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("version",
                "version", reader)
            // Clears bit 0, e.g. 0xffffffff becomes 0xfffffffe after "version" is read.
            mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
            localPlatform = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("platform",
                "platform", reader)
            // Clears bit 1, so with both keys read the mask is 0xfffffffc.
            mask0 = mask0 and 0xfffffffd.toInt()
        }
        // An explicit JSON null for a required key fails here with unexpectedNull; a key that is
        // absent fails later with missingProperty.
        2 -> developerLabel = listOfStringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("developerLabel", "developer_label", reader)
        3 -> metricName = stringAdapter.fromJson(reader) ?: throw  Util.unexpectedNull("metricName",
            "metric_name", reader)

        4 -> screenNames = listOfStringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("screenNames", "screen_controller_names", reader)

        5 -> timestamps = listOfStringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("timestamps", "timestamp", reader)

        6 -> recency = recencyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("recency", "r",
            reader)

        7 -> frequency = frequencyAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("frequency", "f", reader)

        8 -> volume = longListAdapter.fromJson(reader) ?: throw Util.unexpectedNull("volume", "v",
            reader)

        9 -> deviceId = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("deviceId", "device_id", reader)

        10 -> type = typeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
            reader)

        11 -> appEnvironment = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appEnvironment", "app_env", reader)
        12 -> {
          // external_identifier is the only key whose null value is kept rather than rejected.
          externalIds = externalIdsAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffc means bits 0 and 1 are clear, so version and platform were both read and the
    // casts from String? cannot fail.
    return if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
        SingleRfv(
            version = localVersion as String,
            platform = localPlatform as String,
            developerLabel = developerLabel ?: throw Util.missingProperty("developerLabel", "developer_label", reader),
            metricName = metricName ?: throw Util.missingProperty("metricName", "metric_name", reader),
            screenNames = screenNames ?: throw Util.missingProperty("screenNames", "screen_controller_names", reader),
            timestamps = timestamps ?: throw Util.missingProperty("timestamps", "timestamp", reader),
            recency = recency ?: throw Util.missingProperty("recency", "r", reader),
            frequency = frequency ?: throw Util.missingProperty("frequency", "f", reader),
            volume = volume ?: throw Util.missingProperty("volume", "v", reader),
            deviceId = deviceId ?: throw Util.missingProperty("deviceId", "device_id", reader),
            type = type ?: throw Util.missingProperty("type", "type", reader),
            appEnvironment = appEnvironment ?: throw Util.missingProperty("appEnvironment", "app_env", reader),
            externalIds = externalIds)
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<SingleRfv> = this.constructorRef ?:
          SingleRfv::class.java.getDeclaredConstructor(
          String::class.java, String::class.java,
          List::class.java,
          String::class.java,
          List::class.java,
          List::class.java,
          Recency::class.java,
          Frequency::class.java,
          List::class.java,
          String::class.java,
          TrackingEvent::class.java,
          String::class.java,
          List::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      // Passes the thirteen values, then mask0, then null for the marker parameter; a missing
      // version or platform goes in as null and its set bit makes the constructor use the declared
      // default instead.
      localConstructor.newInstance(
          localVersion,
          localPlatform,
          developerLabel ?: throw Util.missingProperty("developerLabel",
              "developer_label", reader),
          metricName ?: throw Util.missingProperty("metricName", "metric_name", reader),
          screenNames ?: throw Util.missingProperty("screenNames",
              "screen_controller_names", reader),
          timestamps ?: throw Util.missingProperty("timestamps", "timestamp", reader),
          recency ?: throw Util.missingProperty("recency", "r", reader),
          frequency ?: throw Util.missingProperty("frequency", "f", reader),
          volume ?: throw Util.missingProperty("volume", "v", reader),
          deviceId ?: throw Util.missingProperty("deviceId", "device_id", reader),
          type ?: throw Util.missingProperty("type", "type", reader),
          appEnvironment ?: throw Util.missingProperty("appEnvironment", "app_env", reader),
          externalIds,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: SingleRfv?) {
    if (value == null) {
      // Null values are rejected rather than written as JSON null.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key is written on every call, including external_identifier, in the same order as
    // options.
    writer.beginObject()
    writer.name("version")
    stringAdapter.toJson(writer, value.version)
    writer.name("platform")
    stringAdapter.toJson(writer, value.platform)
    writer.name("developer_label")
    listOfStringAdapter.toJson(writer, value.developerLabel)
    writer.name("metric_name")
    stringAdapter.toJson(writer, value.metricName)
    writer.name("screen_controller_names")
    listOfStringAdapter.toJson(writer, value.screenNames)
    writer.name("timestamp")
    listOfStringAdapter.toJson(writer, value.timestamps)
    writer.name("r")
    recencyAdapter.toJson(writer, value.recency)
    writer.name("f")
    frequencyAdapter.toJson(writer, value.frequency)
    writer.name("v")
    longListAdapter.toJson(writer, value.volume)
    writer.name("device_id")
    stringAdapter.toJson(writer, value.deviceId)
    writer.name("type")
    typeAdapter.toJson(writer, value.type)
    writer.name("app_env")
    stringAdapter.toJson(writer, value.appEnvironment)
    writer.name("external_identifier")
    externalIdsAdapter.toJson(writer, value.externalIds)
    writer.endObject()
  }

  /**
   * The capacity 31 matches the length of "GeneratedJsonAdapter(SingleRfv)".
   */
  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter").append('(').append("SingleRfv").append(')') }
}
