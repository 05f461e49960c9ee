/*
 * Converts JalvilixConfigParams to and from a JSON object by handing each of its eleven properties
 * to its own nullable delegate adapter. Reading walks the object's names and matches each against
 * a fixed name list. It stores the decoded value and clears that property's bit in a mask. The
 * finished mask then picks either the plain constructor, when every property appeared, or a
 * default-argument constructor that is found by reflection and cached. Writing emits all eleven
 * names in declaration order.
 */
package com.callerix.dm.rn.android.modules.anvatovideo.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.f
import com.squareup.moshi.m
import com.valsafen.android.internal.gw.c

import java.lang.reflect.Constructor

class JalvilixConfigParamsJsonAdapter(moshi: Moshi) :
    JsonAdapter<JalvilixConfigParams>() {
  /**
   * Position in this list is the index fromJson branches on, from 0 for access to 10 for pal, and
   * index n pairs with mask bit 1 shl n. Adding, removing or reordering a name therefore means
   * changing the when branches and the bit constants together.
   */
  private val options: f.b = f.b.a("access", "adobeExperienceConfig",
      "comScore", "comScoreVCE", "dfp", "heartbeat", "heartbeatNielsen", "nielsenTVR", "conviva",
      "userInfo", "pal")

  /**
   * Each delegate adapter is obtained once, when this adapter is built, and is reused for every
   * read and write.
   */
  private val nullableAccessConfigParamsAdapter: JsonAdapter<AccessConfigParams?> =
      moshi.g(AccessConfigParams::class.java, emptySet(), "access")

  private val nullableAdobeExperienceConfigParamsAdapter:
      JsonAdapter<AdobeExperienceConfigParams?> =
      moshi.g(AdobeExperienceConfigParams::class.java, emptySet(), "adobeExperienceConfig")

  private val nullableComScoreConfigParamsAdapter: JsonAdapter<ComScoreConfigParams?> =
      moshi.g(ComScoreConfigParams::class.java, emptySet(), "comScore")

  private val nullableComScoreVceConfigParamsAdapter: JsonAdapter<ComScoreVceConfigParams?> =
      moshi.g(ComScoreVceConfigParams::class.java, emptySet(), "comScoreVCE")

  private val nullableDfpConfigParamsAdapter: JsonAdapter<DfpConfigParams?> =
      moshi.g(DfpConfigParams::class.java, emptySet(), "dfp")

  private val nullableHeartbeatConfigParamsAdapter: JsonAdapter<HeartbeatConfigParams?> =
      moshi.g(HeartbeatConfigParams::class.java, emptySet(), "heartbeat")

  private val nullableHeartbeatNielsenConfigParamsAdapter:
      JsonAdapter<HeartbeatNielsenConfigParams?> =
      moshi.g(HeartbeatNielsenConfigParams::class.java, emptySet(), "heartbeatNielsen")

  private val nullableNielsenTvrConfigParamsAdapter: JsonAdapter<NielsenTvrConfigParams?> =
      moshi.g(NielsenTvrConfigParams::class.java, emptySet(), "nielsenTVR")

  private val nullableConvivaConfigParamsAdapter: JsonAdapter<ConvivaConfigParams?> =
      moshi.g(ConvivaConfigParams::class.java, emptySet(), "conviva")

  private val nullableUserInfoConfigParamsAdapter: JsonAdapter<UserInfoConfigParams?> =
      moshi.g(UserInfoConfigParams::class.java, emptySet(), "userInfo")

  private val nullablePalConfigParamsAdapter: JsonAdapter<PalConfigParams?> =
      moshi.g(PalConfigParams::class.java, emptySet(), "pal")

  @Volatile
  private var constructorRef: Constructor<JalvilixConfigParams>? = null

  override fun toString(): String = "GeneratedJsonAdapter(${"JalvilixConfigParams"})"

  override fun fromJson(reader: f): JalvilixConfigParams {
    // Locals start at null, the same value the data class declares as every default, so a property
    // never seen stays null on either construction path.
    var access: AccessConfigParams? = null
    var adobeExperienceConfig: AdobeExperienceConfigParams? = null
    var comScore: ComScoreConfigParams? = null
    var comScoreVCE: ComScoreVceConfigParams? = null
    var dfp: DfpConfigParams? = null
    var heartbeat: HeartbeatConfigParams? = null
    var heartbeatNielsen: HeartbeatNielsenConfigParams? = null
    var nielsenTVR: NielsenTvrConfigParams? = null
    var conviva: ConvivaConfigParams? = null
    var userInfo: UserInfoConfigParams? = null
    var pal: PalConfigParams? = null
    // Each bit is cleared once its field has been read; set bits fall back to defaults.
    var mask0 = -1
    reader.b()
    while (reader.f()) {
      // Branches 0–10 line up with positions in options. A name that appears twice overwrites the
      // earlier value, and since its bit is already cleared the mask does not change.
      when (reader.z(options)) {
        0 -> {
          access = nullableAccessConfigParamsAdapter.fromJson(reader)
          mask0 = mask0 and 0x1.inv()
        }

        1 -> {
          adobeExperienceConfig = nullableAdobeExperienceConfigParamsAdapter.fromJson(reader)
          mask0 = mask0 and 0x2.inv()
        }

        2 -> {
          comScore = nullableComScoreConfigParamsAdapter.fromJson(reader)
          mask0 = mask0 and 0x4.inv()
        }

        3 -> {
          comScoreVCE = nullableComScoreVceConfigParamsAdapter.fromJson(reader)
          mask0 = mask0 and 0x8.inv()
        }

        4 -> {
          dfp = nullableDfpConfigParamsAdapter.fromJson(reader)
          mask0 = mask0 and 0x10.inv()
        }

        5 -> {
          heartbeat = nullableHeartbeatConfigParamsAdapter.fromJson(reader)
          mask0 = mask0 and 0x20.inv()
        }

        6 -> {
          heartbeatNielsen = nullableHeartbeatNielsenConfigParamsAdapter.fromJson(reader)
          mask0 = mask0 and 0x40.inv()
        }

        7 -> {
          nielsenTVR = nullableNielsenTvrConfigParamsAdapter.fromJson(reader)
          mask0 = mask0 and 0x80.inv()
        }

        8 -> {
          conviva = nullableConvivaConfigParamsAdapter.fromJson(reader)
          mask0 = mask0 and 0x100.inv()
        }

        9 -> {
          userInfo = nullableUserInfoConfigParamsAdapter.fromJson(reader)
          mask0 = mask0 and 0x200.inv()
        }

        10 -> {
          pal = nullablePalConfigParamsAdapter.fromJson(reader)
          // 0x400 is bit 10, the highest of the eleven, which is why the full-match mask below is
          // 0xfffff800.
          mask0 = mask0 and 0x400.inv()
        }

        -1 -> {
          // Unknown name: skip it and its value.
          reader.X()
          reader.Y()
        }
      }
    }
    reader.d()
    // Only bits 0–10 can be cleared, so -1 with all eleven cleared equals 0xfffff800. Example: an
    // object holding only access and dfp leaves mask0 = -1 and ~0x1 and ~0x10 = 0xffffffee. That
    // fails this test and takes the reflective branch.
    if (mask0 == 0xfffff800.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return JalvilixConfigParams(
          access,
          adobeExperienceConfig,
          comScore,
          comScoreVCE,
          dfp,
          heartbeat,
          heartbeatNielsen,
          nielsenTVR,
          conviva,
          userInfo,
          pal
      )
    } else {
      // The lookup asks for the eleven property types followed by an Int and one more parameter,
      // the shape Kotlin gives the synthetic constructor that applies default arguments. The
      // result is kept in constructorRef so later partial reads skip getDeclaredConstructor.
      val localConstructor: Constructor<JalvilixConfigParams> = this.constructorRef ?:
          JalvilixConfigParams::class.java.getDeclaredConstructor(AccessConfigParams::class.java,
          AdobeExperienceConfigParams::class.java, ComScoreConfigParams::class.java,
          ComScoreVceConfigParams::class.java, DfpConfigParams::class.java,
          HeartbeatConfigParams::class.java, HeartbeatNielsenConfigParams::class.java,
          NielsenTvrConfigParams::class.java, ConvivaConfigParams::class.java,
          UserInfoConfigParams::class.java, PalConfigParams::class.java, Int::class.javaPrimitiveType,
          c.c_3).also { this.constructorRef = it }
      // mask0 fills that Int slot: each still-set bit makes the constructor use the property's
      // declared default, and each cleared bit keeps the decoded value. The last argument is
      // passed as null.
      return localConstructor.newInstance(
          access,
          adobeExperienceConfig,
          comScore,
          comScoreVCE,
          dfp,
          heartbeat,
          heartbeatNielsen,
          nielsenTVR,
          conviva,
          userInfo,
          pal,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: m, value_: JalvilixConfigParams?) {
    // A null value is rejected with NullPointerException instead of being written, so callers
    // holding nullable values must wrap this adapter as the message says.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.c()
    // Names go out in the same order as options, one for every property whatever its value, and
    // each value, null included, is passed to its delegate adapter.
    writer.p("access")
    nullableAccessConfigParamsAdapter.toJson(writer, value_.access)
    writer.p("adobeExperienceConfig")
    nullableAdobeExperienceConfigParamsAdapter.toJson(writer, value_.adobeExperienceConfig)
    writer.p("comScore")
    nullableComScoreConfigParamsAdapter.toJson(writer, value_.comScore)
    writer.p("comScoreVCE")
    nullableComScoreVceConfigParamsAdapter.toJson(writer, value_.comScoreVCE)
    writer.p("dfp")
    nullableDfpConfigParamsAdapter.toJson(writer, value_.dfp)
    writer.p("heartbeat")
    nullableHeartbeatConfigParamsAdapter.toJson(writer, value_.heartbeat)
    writer.p("heartbeatNielsen")
    nullableHeartbeatNielsenConfigParamsAdapter.toJson(writer, value_.heartbeatNielsen)
    writer.p("nielsenTVR")
    nullableNielsenTvrConfigParamsAdapter.toJson(writer, value_.nielsenTVR)
    writer.p("conviva")
    nullableConvivaConfigParamsAdapter.toJson(writer, value_.conviva)
    writer.p("userInfo")
    nullableUserInfoConfigParamsAdapter.toJson(writer, value_.userInfo)
    writer.p("pal")
    nullablePalConfigParamsAdapter.toJson(writer, value_.pal)
    writer.i()
  }
}
