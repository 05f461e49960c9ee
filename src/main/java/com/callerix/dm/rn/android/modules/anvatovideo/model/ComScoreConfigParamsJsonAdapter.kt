/*
 * Converts ComScoreConfigParams to and from a JSON object with Moshi, keyed by the twenty names in
 * options. fromJson reads each key through the shared string or boolean adapter and records in a
 * bitmask which keys appeared. If every key appeared it calls the primary constructor; otherwise
 * it calls Kotlin's default-arguments constructor through reflection, so missing properties take
 * their declared defaults. toJson writes every property back under the same names. The order in
 * options, the when branches and the mask bits must stay aligned.
 */
package com.callerix.dm.rn.android.modules.anvatovideo.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ComScoreConfigParamsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ComScoreConfigParams>() {
  /**
   * selectName returns a key's position in this list, so branch n in fromJson and bit 1 shl n in
   * mask0 both depend on this order; keys not listed give -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("appname", "brandname",
      "c2", "c3", "c4", "c6", "isActive", "ns_st_ce", "ns_st_ci", "ns_st_cl", "ns_st_ddt", "ns_st_en",
      "ns_st_ep", "ns_st_ge", "ns_st_ia", "ns_st_pr", "ns_st_pu", "ns_st_sn", "ns_st_st", "ns_st_tdt")

  /**
   * Shared by all nineteen String? properties; a JSON null read through it yields null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "appname")

  /**
   * Used only for isActive; a JSON null read through it is turned into an error in fromJson.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "isActive")

  /**
   * Caches the reflective default-arguments constructor after its first lookup; two threads racing
   * here may both do the lookup and store an equivalent Constructor.
   */
  @Volatile
  private var constructorRef: Constructor<ComScoreConfigParams>? = null

  /**
   * Builds a fixed label naming the adapter and target class; 42 is only the builder's initial
   * capacity.
   */
  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("ComScoreConfigParams").append(')') }

  override fun fromJson(reader: JsonReader): ComScoreConfigParams {
    var appname: String? = null
    var brandname: String? = null
    var c2: String? = null
    var c3: String? = null
    var c4: String? = null
    var c6: String? = null
    // Starts as false rather than null so that, when the key is absent, newInstance still gets a
    // Boolean for the primitive parameter; the set mask bit makes the class default apply instead.
    var isActive: Boolean? = false
    var ns_st_ce: String? = null
    var ns_st_ci: String? = null
    var ns_st_cl: String? = null
    var ns_st_ddt: String? = null
    var ns_st_en: String? = null
    var ns_st_ep: String? = null
    var ns_st_ge: String? = null
    var ns_st_ia: String? = null
    var ns_st_pr: String? = null
    var ns_st_pu: String? = null
    var ns_st_sn: String? = null
    var ns_st_st: String? = null
    var ns_st_tdt: String? = null
    // Every bit starts set; reading the key at option index n clears bit n, and bits 20 to 31 are
    // never cleared. A repeated key overwrites the earlier value and clears the same bit again.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          appname = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> {
          brandname = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000002.inv()
        }
        2 -> {
          c2 = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000004.inv()
        }
        3 -> {
          c3 = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000008.inv()
        }
        4 -> {
          c4 = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000010.inv()
        }
        5 -> {
          c6 = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000020.inv()
        }
        6 -> {
          // A JSON null here raises a JsonDataException naming isActive and the reader path rather
          // than falling back to false.
          isActive = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isActive",
              "isActive", reader)
          mask0 = mask0 and 0x00000040.inv()
        }
        7 -> {
          ns_st_ce = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000080.inv()
        }
        8 -> {
          ns_st_ci = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000100.inv()
        }
        9 -> {
          ns_st_cl = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000200.inv()
        }
        10 -> {
          ns_st_ddt = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000400.inv()
        }
        11 -> {
          ns_st_en = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000800.inv()
        }
        12 -> {
          ns_st_ep = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00001000.inv()
        }
        13 -> {
          ns_st_ge = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00002000.inv()
        }
        14 -> {
          ns_st_ia = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00004000.inv()
        }
        15 -> {
          ns_st_pr = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00008000.inv()
        }
        16 -> {
          ns_st_pu = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00010000.inv()
        }
        17 -> {
          ns_st_sn = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00020000.inv()
        }
        18 -> {
          ns_st_st = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00040000.inv()
        }
        19 -> {
          ns_st_tdt = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00080000.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys and their values, nested ones included, are skipped, so extra fields in
          // the payload do not fail parsing.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All 20 properties were present: use the primary constructor directly
    return if (mask0 == 0xfff00000.toInt()) {
      // Reached only when bit 0x40 was cleared, which happens only after a non-null isActive was
      // stored, so the !! below cannot throw.
      ComScoreConfigParams(
        appname = appname,
        brandname = brandname,
        c2 = c2,
        c3 = c3,
        c4 = c4,
        c6 = c6,
        isActive = isActive!!,
        ns_st_ce = ns_st_ce,
        ns_st_ci = ns_st_ci,
        ns_st_cl = ns_st_cl,
        ns_st_ddt = ns_st_ddt,
        ns_st_en = ns_st_en,
        ns_st_ep = ns_st_ep,
        ns_st_ge = ns_st_ge,
        ns_st_ia = ns_st_ia,
        ns_st_pr = ns_st_pr,
        ns_st_pu = ns_st_pu,
        ns_st_sn = ns_st_sn,
        ns_st_st = ns_st_st,
        ns_st_tdt = ns_st_tdt
      )
    } else {
      // Looks up Kotlin's synthetic constructor: the 20 property types in declaration order, then
      // an Int mask and the DefaultConstructorMarker; any change to a property's type or order in
      // ComScoreConfigParams must be mirrored here.
      val localConstructor: Constructor<ComScoreConfigParams> = this.constructorRef ?:
          ComScoreConfigParams::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, Boolean::class.javaPrimitiveType, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Set bits in mask0 mark parameters to replace with their defaults. Example: a payload with
      // only appname and isActive leaves mask0 = -1 and not 0x41 = 0xffffffbe, so those two use
      // the values read and the other 18 use defaults. The trailing null fills the marker slot.
      localConstructor.newInstance(
      appname,
      brandname,
      c2,
      c3,
      c4,
      c6,
      isActive,
      ns_st_ce,
      ns_st_ci,
      ns_st_cl,
      ns_st_ddt,
      ns_st_en,
      ns_st_ep,
      ns_st_ge,
      ns_st_ia,
      ns_st_pr,
      ns_st_pu,
      ns_st_sn,
      ns_st_st,
      ns_st_tdt,
          mask0,
          null
      )
    }
  }

  /**
   * Writes all 20 keys in the same order as options; a null String property goes to the writer as
   * null, and whether that key then appears depends on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: ComScoreConfigParams?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("appname")
    nullableStringAdapter.toJson(writer, value_.appname)
    writer.name("brandname")
    nullableStringAdapter.toJson(writer, value_.brandname)
    writer.name("c2")
    nullableStringAdapter.toJson(writer, value_.c2)
    writer.name("c3")
    nullableStringAdapter.toJson(writer, value_.c3)
    writer.name("c4")
    nullableStringAdapter.toJson(writer, value_.c4)
    writer.name("c6")
    nullableStringAdapter.toJson(writer, value_.c6)
    writer.name("isActive")
    // isActive is always written as a JSON boolean because it cannot be null.
    booleanAdapter.toJson(writer, value_.isActive)
    writer.name("ns_st_ce")
    nullableStringAdapter.toJson(writer, value_.ns_st_ce)
    writer.name("ns_st_ci")
    nullableStringAdapter.toJson(writer, value_.ns_st_ci)
    writer.name("ns_st_cl")
    nullableStringAdapter.toJson(writer, value_.ns_st_cl)
    writer.name("ns_st_ddt")
    nullableStringAdapter.toJson(writer, value_.ns_st_ddt)
    writer.name("ns_st_en")
    nullableStringAdapter.toJson(writer, value_.ns_st_en)
    writer.name("ns_st_ep")
    nullableStringAdapter.toJson(writer, value_.ns_st_ep)
    writer.name("ns_st_ge")
    nullableStringAdapter.toJson(writer, value_.ns_st_ge)
    writer.name("ns_st_ia")
    nullableStringAdapter.toJson(writer, value_.ns_st_ia)
    writer.name("ns_st_pr")
    nullableStringAdapter.toJson(writer, value_.ns_st_pr)
    writer.name("ns_st_pu")
    nullableStringAdapter.toJson(writer, value_.ns_st_pu)
    writer.name("ns_st_sn")
    nullableStringAdapter.toJson(writer, value_.ns_st_sn)
    writer.name("ns_st_st")
    nullableStringAdapter.toJson(writer, value_.ns_st_st)
    writer.name("ns_st_tdt")
    nullableStringAdapter.toJson(writer, value_.ns_st_tdt)
    writer.endObject()
  }
}
