/*
 * Holds one default value per literal (Ints, Strings and Booleans), each with a getter, keyed by
 * strings that name call sites such as SingleProbability and SingleProbabilityPreview. Every
 * getter follows the same path. If p.b() returns false, it returns its private field. Otherwise it
 * returns the value of a State kept in a nullable companion field, creating that State on first
 * use by passing the key and the field's value to p.d. The plain fields are both the fallback
 * result and the seed of each State, and once a State field is set nothing in this object clears
 * it.
 */
package com.evrazo.media.fan_engagement_widgets.widgets.winprobability.components

import com.valsafen.android.internal.b2.l3 as State
import com.valsafen.android.internal.v2.n as LiveLiteralFileInfo
import com.valsafen.android.internal.v2.o as LiveLiteralInfo
import com.valsafen.android.internal.v2.p

/**
 * The file attribute is a plain string that nothing in this object reads; each getter relies only
 * on its own key string.
 */
@LiveLiteralFileInfo(
  file = "/Users/dev.user/develop/fan-engagement-widgets/androidLibrary/src/main/java/com/evrazo/media/fan_engagement_widgets/widgets/winprobability/components/SingleProbability.kt"
)
/**
 * A singleton, so every field below is one shared instance for the whole process, read and written
 * only by the getters declared in this object.
 */
public object `LiveLiterals$SingleProbabilityKt` {
  /**
   * Seed and fallback for the Int getter of the same name. It is returned directly when p.b() is
   * false and passed to p.d when the State is first created; e.g. with p.b() false the getter
   * yields 35.
   */
  private var `Int$arg_1$call_SingleProbability$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_SingleProbabilityPreview`:
      Int = 35

  /**
   * Returned unchanged by its getter, which does no trimming or validation, so whatever string is
   * stored here reaches the caller as is.
   */
  private var `String$arg_3$call_$init$$arg_0$call_SingleProbability$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_SingleProbabilityPreview`:
      String = "Detroit"

  /**
   * Holds the same text as the listOf-keyed field further down, but the two have separate keys and
   * separate State fields, so changing one leaves the other as it was.
   */
  private var `String$arg_2$call_$init$$arg_0$call_SingleProbability$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_SingleProbabilityPreview`:
      String = "Detroit Pistons"

  /**
   * The keys of this field and the next differ only in the argument index (arg-2 versus arg-1);
   * that index is the one part keeping the two entries apart, so an edit must not make them
   * collide.
   */
  private var `String$arg_2$call_$init$$val_tmp0_brand$arg_0$call_SingleProbability$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_SingleProbabilityPreview`:
      String = ""

  private var `String$arg_1$call_$init$$val_tmp0_brand$arg_0$call_SingleProbability$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_SingleProbabilityPreview`:
      String = ""

  /**
   * Its key nests two $init$ steps, making it the longest key here; the getter passes the full
   * string to p.d verbatim, so it must match that getter's annotation character for character.
   */
  private var `String$arg_3$call_$init$$arg_0$call_$init$$val_tmp0_brand$arg_0$call_SingleProbability$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_SingleProbabilityPreview`:
      String = ""

  /**
   * Fallback for the arg-0 getter; field order in this object has no effect, since each getter
   * reads only its own field.
   */
  private var `String$arg_0$call_$init$$arg_0$call_SingleProbability$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_SingleProbabilityPreview`:
      String = "HOME"

  /**
   * Seed for the listOf-keyed getter; like the field holding the same text above, it shares no
   * State with any other entry.
   */
  private var `String$arg_0$call_listOf$val_tmp1_displayName$arg_0$call_SingleProbability$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_SingleProbabilityPreview`:
      String = "Detroit Pistons"

  /**
   * Kept as a String, not an Int: its getter returns String, so callers receive the digits as text
   * with no parsing done here.
   */
  private var `String$arg_1$call_$init$$arg_0$call_SingleProbability$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_SingleProbabilityPreview`:
      String = "436"

  private var `String$arg_4$call_$init$$arg_0$call_SingleProbability$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_SingleProbabilityPreview`:
      String = "Pistons"

  /**
   * This field and the next (arg-5 and arg-6) hold the same value, yet each getter seeds its own
   * State, so they share no State field.
   */
  private var `String$arg_5$call_$init$$arg_0$call_SingleProbability$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_SingleProbabilityPreview`:
      String = ""

  private var `String$arg_6$call_$init$$arg_0$call_SingleProbability$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_SingleProbabilityPreview`:
      String = ""

  /**
   * Boolean fallback, true by default; with p.b() false its getter always returns true because
   * nothing in this object writes the field.
   */
  private var `Boolean$arg_2$call_SingleProbability$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_SingleProbabilityPreview`:
      Boolean = true

  /**
   * Only a raw Int is kept; the getter returns 100 as a plain number, and any dp conversion named
   * in the key happens at the call site, not here.
   */
  private var `Int$$$this$call_$get_dp$$arg_0$call_width$arg_3$call_SingleProbability$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_SingleProbabilityPreview`:
      Int = 100

  /**
   * Its key names a parameter (param-highest) rather than a call argument; the getter yields false
   * when p.b() is false.
   */
  private var `Boolean$param_highest$fun_SingleProbability`: Boolean = false

  /**
   * Raw Int fallbacks 5, 2 and 24 here and in the next two fields; as with the width field, unit
   * conversion is left to the callers.
   */
  private var `Int$$$this$call_$get_dp$$arg_0$call_padding$val_tmp2_modifier$fun_$anonymous$$arg_3$call_Column$fun_SingleProbability`:
      Int = 5

  private var `Int$$$this$call_$get_dp$$val_tmp1_thickness$fun_$anonymous$$arg_3$call_Column$fun_SingleProbability`:
      Int = 2

  private var `Int$$$this$call_$get_sp$$arg_3$call_Text$fun_$anonymous$$arg_3$call_Column$fun_SingleProbability`:
      Int = 24

  /**
   * A one-character String fallback; its getter hands back "%" unchanged when p.b() is false.
   */
  private var `String$1$str$arg_0$call_Text$fun_$anonymous$$arg_3$call_Column$fun_SingleProbability`:
      String = "%"

  // Live-edit states, created lazily on first lookup while live literals are enabled
  private var `State$Boolean$arg_2$call_SingleProbability$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_SingleProbabilityPreview`:
      State<Boolean>? = null

  /**
   * Null until the first getter call that gets past p.b(). After that the getter returns this
   * State's value, so the Boolean field above no longer decides the result while p.b() stays true.
   */
  private var `State$Boolean$param_highest$fun_SingleProbability`: State<Boolean>? = null

  private var `State$Int$$$this$call_$get_dp$$arg_0$call_padding$val_tmp2_modifier$fun_$anonymous$$arg_3$call_Column$fun_SingleProbability`:
      State<Int>? = null

  private var `State$Int$$$this$call_$get_dp$$arg_0$call_width$arg_3$call_SingleProbability$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_SingleProbabilityPreview`:
      State<Int>? = null

  private var `State$Int$$$this$call_$get_dp$$val_tmp1_thickness$fun_$anonymous$$arg_3$call_Column$fun_SingleProbability`:
      State<Int>? = null

  private var `State$Int$$$this$call_$get_sp$$arg_3$call_Text$fun_$anonymous$$arg_3$call_Column$fun_SingleProbability`:
      State<Int>? = null

  private var `State$Int$arg_1$call_SingleProbability$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_SingleProbabilityPreview`:
      State<Int>? = null

  /**
   * Each State field is paired by name with exactly one plain field and one getter; adding a
   * literal needs all three plus a matching annotation key.
   */
  private var `State$String$1$str$arg_0$call_Text$fun_$anonymous$$arg_3$call_Column$fun_SingleProbability`:
      State<String>? = null

  private var `State$String$arg_0$call_$init$$arg_0$call_SingleProbability$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_SingleProbabilityPreview`:
      State<String>? = null

  private var `State$String$arg_0$call_listOf$val_tmp1_displayName$arg_0$call_SingleProbability$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_SingleProbabilityPreview`:
      State<String>? = null

  private var `State$String$arg_1$call_$init$$arg_0$call_SingleProbability$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_SingleProbabilityPreview`:
      State<String>? = null

  private var `State$String$arg_1$call_$init$$val_tmp0_brand$arg_0$call_SingleProbability$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_SingleProbabilityPreview`:
      State<String>? = null

  private var `State$String$arg_2$call_$init$$arg_0$call_SingleProbability$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_SingleProbabilityPreview`:
      State<String>? = null

  private var `State$String$arg_2$call_$init$$val_tmp0_brand$arg_0$call_SingleProbability$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_SingleProbabilityPreview`:
      State<String>? = null

  private var `State$String$arg_3$call_$init$$arg_0$call_$init$$val_tmp0_brand$arg_0$call_SingleProbability$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_SingleProbabilityPreview`:
      State<String>? = null

  private var `State$String$arg_3$call_$init$$arg_0$call_SingleProbability$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_SingleProbabilityPreview`:
      State<String>? = null

  private var `State$String$arg_4$call_$init$$arg_0$call_SingleProbability$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_SingleProbabilityPreview`:
      State<String>? = null

  private var `State$String$arg_5$call_$init$$arg_0$call_SingleProbability$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_SingleProbabilityPreview`:
      State<String>? = null

  private var `State$String$arg_6$call_$init$$arg_0$call_SingleProbability$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_SingleProbabilityPreview`:
      State<String>? = null

  /**
   * The key here is the same text the body passes to p.d, with hyphens where the function name
   * uses underscores. In these literals \$ yields a plain dollar sign rather than a template, so a
   * rename must update both strings together.
   */
  @LiveLiteralInfo(
    key = "Boolean\$arg-2\$call-SingleProbability\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-SingleProbabilityPreview",
    offset = 2460
  )
  /**
   * Resolves the Boolean argument. With p.b() false it returns the field (true); otherwise it
   * returns the value of the State cached in the companion field, creating that State via p.d on
   * the first such call.
   */
  public fun `Boolean$arg_2$call_SingleProbability$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_SingleProbabilityPreview`():
      Boolean {
    // Short path: no State is created here, so the State field remains null for as long as p.b()
    // returns false.
    if (!p.b()) {
      return `Boolean$arg_2$call_SingleProbability$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_SingleProbabilityPreview`
    }
    // Copied into a local so the null check, the assignment and the final read all use one
    // reference.
    var tmp1_group = `State$Boolean$arg_2$call_SingleProbability$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_SingleProbabilityPreview`
    if (tmp1_group == null) {
      // The current field value seeds the new State, and the result is stored so later calls skip
      // p.d.
      tmp1_group = p.d("Boolean\$arg-2\$call-SingleProbability\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-SingleProbabilityPreview", `Boolean$arg_2$call_SingleProbability$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_SingleProbabilityPreview`)
      `State$Boolean$arg_2$call_SingleProbability$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_SingleProbabilityPreview` =
          tmp1_group
    }
    // From here on the answer comes from the State, not the field, so the two may differ.
    return tmp1_group.value
  }

  @LiveLiteralInfo(
    key = "Boolean\$param-highest\$fun-SingleProbability",
    offset = 1115
  )
  /**
   * Yields false when p.b() is false; otherwise the first call stores the State from p.d, and each
   * later call that passes p.b() reads that stored State's value.
   */
  public fun `Boolean$param_highest$fun_SingleProbability`(): Boolean {
    if (!p.b()) {
      return `Boolean$param_highest$fun_SingleProbability`
    }
    var tmp1_group = `State$Boolean$param_highest$fun_SingleProbability`
    if (tmp1_group == null) {
      tmp1_group = p.d("Boolean\$param-highest\$fun-SingleProbability", `Boolean$param_highest$fun_SingleProbability`)
      `State$Boolean$param_highest$fun_SingleProbability` = tmp1_group
    }
    return tmp1_group.value
  }

  @LiveLiteralInfo(
    key = "Int\$\$\$this\$call-\$get-dp\$\$arg-0\$call-padding\$val-tmp2_modifier\$fun-\$anonymous\$\$arg-3\$call-Column\$fun-SingleProbability",
    offset = 1695
  )
  /**
   * Padding getter: with p.b() false it gives 5; with p.b() true on a first call, it passes the
   * key and 5 to p.d and returns the resulting State's value.
   */
  public fun `Int$$$this$call_$get_dp$$arg_0$call_padding$val_tmp2_modifier$fun_$anonymous$$arg_3$call_Column$fun_SingleProbability`():
      Int {
    if (!p.b()) {
      return `Int$$$this$call_$get_dp$$arg_0$call_padding$val_tmp2_modifier$fun_$anonymous$$arg_3$call_Column$fun_SingleProbability`
    }
    var tmp1_group = `State$Int$$$this$call_$get_dp$$arg_0$call_padding$val_tmp2_modifier$fun_$anonymous$$arg_3$call_Column$fun_SingleProbability`
    if (tmp1_group == null) {
      tmp1_group = p.d("Int\$\$\$this\$call-\$get-dp\$\$arg-0\$call-padding\$val-tmp2_modifier\$fun-\$anonymous\$\$arg-3\$call-Column\$fun-SingleProbability", `Int$$$this$call_$get_dp$$arg_0$call_padding$val_tmp2_modifier$fun_$anonymous$$arg_3$call_Column$fun_SingleProbability`)
      `State$Int$$$this$call_$get_dp$$arg_0$call_padding$val_tmp2_modifier$fun_$anonymous$$arg_3$call_Column$fun_SingleProbability` =
          tmp1_group
    }
    return tmp1_group.value
  }

  @LiveLiteralInfo(
    key = "Int\$\$\$this\$call-\$get-dp\$\$arg-0\$call-width\$arg-3\$call-SingleProbability\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-SingleProbabilityPreview",
    offset = 2504
  )
  /**
   * Returns 100 when p.b() is false; when true, the width State is created from 100 on the first
   * call and reused afterwards.
   */
  public fun `Int$$$this$call_$get_dp$$arg_0$call_width$arg_3$call_SingleProbability$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_SingleProbabilityPreview`():
      Int {
    if (!p.b()) {
      return `Int$$$this$call_$get_dp$$arg_0$call_width$arg_3$call_SingleProbability$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_SingleProbabilityPreview`
    }
    var tmp1_group = `State$Int$$$this$call_$get_dp$$arg_0$call_width$arg_3$call_SingleProbability$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_SingleProbabilityPreview`
    // Null only before the first State lookup for this key; nothing here sets it back to null.
    if (tmp1_group == null) {
      tmp1_group = p.d("Int\$\$\$this\$call-\$get-dp\$\$arg-0\$call-width\$arg-3\$call-SingleProbability\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-SingleProbabilityPreview", `Int$$$this$call_$get_dp$$arg_0$call_width$arg_3$call_SingleProbability$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_SingleProbabilityPreview`)
      `State$Int$$$this$call_$get_dp$$arg_0$call_width$arg_3$call_SingleProbability$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_SingleProbabilityPreview` =
          tmp1_group
    }
    return tmp1_group.value
  }

  @LiveLiteralInfo(
    key = "Int\$\$\$this\$call-\$get-dp\$\$val-tmp1_thickness\$fun-\$anonymous\$\$arg-3\$call-Column\$fun-SingleProbability",
    offset = 1636
  )
  /**
   * Thickness getter with fallback 2, using the same lookup order: the p.b() check first, then the
   * cached State, then p.d.
   */
  public fun `Int$$$this$call_$get_dp$$val_tmp1_thickness$fun_$anonymous$$arg_3$call_Column$fun_SingleProbability`():
      Int {
    if (!p.b()) {
      return `Int$$$this$call_$get_dp$$val_tmp1_thickness$fun_$anonymous$$arg_3$call_Column$fun_SingleProbability`
    }
    var tmp1_group = `State$Int$$$this$call_$get_dp$$val_tmp1_thickness$fun_$anonymous$$arg_3$call_Column$fun_SingleProbability`
    if (tmp1_group == null) {
      tmp1_group = p.d("Int\$\$\$this\$call-\$get-dp\$\$val-tmp1_thickness\$fun-\$anonymous\$\$arg-3\$call-Column\$fun-SingleProbability", `Int$$$this$call_$get_dp$$val_tmp1_thickness$fun_$anonymous$$arg_3$call_Column$fun_SingleProbability`)
      `State$Int$$$this$call_$get_dp$$val_tmp1_thickness$fun_$anonymous$$arg_3$call_Column$fun_SingleProbability` =
          tmp1_group
    }
    return tmp1_group.value
  }

  @LiveLiteralInfo(
    key = "Int\$\$\$this\$call-\$get-sp\$\$arg-3\$call-Text\$fun-\$anonymous\$\$arg-3\$call-Column\$fun-SingleProbability",
    offset = 1479
  )
  /**
   * Text-size getter with fallback 24; it returns a raw Int, and the 24 is not scaled here.
   */
  public fun `Int$$$this$call_$get_sp$$arg_3$call_Text$fun_$anonymous$$arg_3$call_Column$fun_SingleProbability`():
      Int {
    if (!p.b()) {
      return `Int$$$this$call_$get_sp$$arg_3$call_Text$fun_$anonymous$$arg_3$call_Column$fun_SingleProbability`
    }
    var tmp1_group = `State$Int$$$this$call_$get_sp$$arg_3$call_Text$fun_$anonymous$$arg_3$call_Column$fun_SingleProbability`
    if (tmp1_group == null) {
      tmp1_group = p.d("Int\$\$\$this\$call-\$get-sp\$\$arg-3\$call-Text\$fun-\$anonymous\$\$arg-3\$call-Column\$fun-SingleProbability", `Int$$$this$call_$get_sp$$arg_3$call_Text$fun_$anonymous$$arg_3$call_Column$fun_SingleProbability`)
      `State$Int$$$this$call_$get_sp$$arg_3$call_Text$fun_$anonymous$$arg_3$call_Column$fun_SingleProbability` =
          tmp1_group
    }
    return tmp1_group.value
  }

  @LiveLiteralInfo(
    key = "Int\$arg-1\$call-SingleProbability\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-SingleProbabilityPreview",
    offset = 2448
  )
  /**
   * Returns 35 when p.b() is false; its key (arg-1) sits next to the Boolean getter's key (arg-2),
   * but the two use separate fields and States.
   */
  public fun `Int$arg_1$call_SingleProbability$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_SingleProbabilityPreview`():
      Int {
    if (!p.b()) {
      return `Int$arg_1$call_SingleProbability$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_SingleProbabilityPreview`
    }
    var tmp1_group = `State$Int$arg_1$call_SingleProbability$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_SingleProbabilityPreview`
    if (tmp1_group == null) {
      tmp1_group = p.d("Int\$arg-1\$call-SingleProbability\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-SingleProbabilityPreview", `Int$arg_1$call_SingleProbability$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_SingleProbabilityPreview`)
      `State$Int$arg_1$call_SingleProbability$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_SingleProbabilityPreview` =
          tmp1_group
    }
    return tmp1_group.value
  }

  @LiveLiteralInfo(
    key = "String\$1\$str\$arg-0\$call-Text\$fun-\$anonymous\$\$arg-3\$call-Column\$fun-SingleProbability",
    offset = 1425
  )
  /**
   * Returns "%" when p.b() is false; otherwise it returns the String State's value, which p.d
   * seeded with "%" on first use.
   */
  public fun `String$1$str$arg_0$call_Text$fun_$anonymous$$arg_3$call_Column$fun_SingleProbability`():
      String {
    if (!p.b()) {
      return `String$1$str$arg_0$call_Text$fun_$anonymous$$arg_3$call_Column$fun_SingleProbability`
    }
    var tmp1_group = `State$String$1$str$arg_0$call_Text$fun_$anonymous$$arg_3$call_Column$fun_SingleProbability`
    if (tmp1_group == null) {
      tmp1_group = p.d("String\$1\$str\$arg-0\$call-Text\$fun-\$anonymous\$\$arg-3\$call-Column\$fun-SingleProbability", `String$1$str$arg_0$call_Text$fun_$anonymous$$arg_3$call_Column$fun_SingleProbability`)
      `State$String$1$str$arg_0$call_Text$fun_$anonymous$$arg_3$call_Column$fun_SingleProbability` =
          tmp1_group
    }
    return tmp1_group.value
  }

  @LiveLiteralInfo(
    key = "String\$arg-0\$call-\$init\$\$arg-0\$call-SingleProbability\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-SingleProbabilityPreview",
    offset = 2087
  )
  /**
   * Returns "HOME" when p.b() is false; neither path does any case conversion or checking.
   */
  public fun `String$arg_0$call_$init$$arg_0$call_SingleProbability$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_SingleProbabilityPreview`():
      String {
    if (!p.b()) {
      return `String$arg_0$call_$init$$arg_0$call_SingleProbability$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_SingleProbabilityPreview`
    }
    var tmp1_group = `State$String$arg_0$call_$init$$arg_0$call_SingleProbability$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_SingleProbabilityPreview`
    if (tmp1_group == null) {
      tmp1_group = p.d("String\$arg-0\$call-\$init\$\$arg-0\$call-SingleProbability\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-SingleProbabilityPreview", `String$arg_0$call_$init$$arg_0$call_SingleProbability$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_SingleProbabilityPreview`)
      `State$String$arg_0$call_$init$$arg_0$call_SingleProbability$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_SingleProbabilityPreview` =
          tmp1_group
    }
    return tmp1_group.value
  }

  @LiveLiteralInfo(
    key = "String\$arg-0\$call-listOf\$val-tmp1_displayName\$arg-0\$call-SingleProbability\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-SingleProbabilityPreview",
    offset = 2415
  )
  /**
   * Its fallback is the same text as the field of the arg-2 $init$ getter, but this getter reads
   * only its own field and State, so nothing in this object ties the two results together.
   */
  public fun `String$arg_0$call_listOf$val_tmp1_displayName$arg_0$call_SingleProbability$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_SingleProbabilityPreview`():
      String {
    if (!p.b()) {
      return `String$arg_0$call_listOf$val_tmp1_displayName$arg_0$call_SingleProbability$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_SingleProbabilityPreview`
    }
    var tmp1_group = `State$String$arg_0$call_listOf$val_tmp1_displayName$arg_0$call_SingleProbability$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_SingleProbabilityPreview`
    if (tmp1_group == null) {
      tmp1_group = p.d("String\$arg-0\$call-listOf\$val-tmp1_displayName\$arg-0\$call-SingleProbability\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-SingleProbabilityPreview", `String$arg_0$call_listOf$val_tmp1_displayName$arg_0$call_SingleProbability$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_SingleProbabilityPreview`)
      `State$String$arg_0$call_listOf$val_tmp1_displayName$arg_0$call_SingleProbability$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_SingleProbabilityPreview` =
          tmp1_group
    }
    return tmp1_group.value
  }

  @LiveLiteralInfo(
    key = "String\$arg-1\$call-\$init\$\$arg-0\$call-SingleProbability\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-SingleProbabilityPreview",
    offset = 2122
  )
  /**
   * Returns the digit string "436" as text; callers needing a number must parse it, since this
   * getter never does.
   */
  public fun `String$arg_1$call_$init$$arg_0$call_SingleProbability$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_SingleProbabilityPreview`():
      String {
    if (!p.b()) {
      return `String$arg_1$call_$init$$arg_0$call_SingleProbability$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_SingleProbabilityPreview`
    }
    var tmp1_group = `State$String$arg_1$call_$init$$arg_0$call_SingleProbability$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_SingleProbabilityPreview`
    if (tmp1_group == null) {
      tmp1_group = p.d("String\$arg-1\$call-\$init\$\$arg-0\$call-SingleProbability\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-SingleProbabilityPreview", `String$arg_1$call_$init$$arg_0$call_SingleProbability$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_SingleProbabilityPreview`)
      `State$String$arg_1$call_$init$$arg_0$call_SingleProbability$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_SingleProbabilityPreview` =
          tmp1_group
    }
    return tmp1_group.value
  }

  @LiveLiteralInfo(
    key = "String\$arg-1\$call-\$init\$\$val-tmp0_brand\$arg-0\$call-SingleProbability\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-SingleProbabilityPreview",
    offset = 2322
  )
  /**
   * Returns its field unchanged when p.b() is false; with p.b() true, p.d is seeded with that same
   * field value, whatever it holds.
   */
  public fun `String$arg_1$call_$init$$val_tmp0_brand$arg_0$call_SingleProbability$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_SingleProbabilityPreview`():
      String {
    if (!p.b()) {
      return `String$arg_1$call_$init$$val_tmp0_brand$arg_0$call_SingleProbability$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_SingleProbabilityPreview`
    }
    var tmp1_group = `State$String$arg_1$call_$init$$val_tmp0_brand$arg_0$call_SingleProbability$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_SingleProbabilityPreview`
    if (tmp1_group == null) {
      tmp1_group = p.d("String\$arg-1\$call-\$init\$\$val-tmp0_brand\$arg-0\$call-SingleProbability\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-SingleProbabilityPreview", `String$arg_1$call_$init$$val_tmp0_brand$arg_0$call_SingleProbability$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_SingleProbabilityPreview`)
      `State$String$arg_1$call_$init$$val_tmp0_brand$arg_0$call_SingleProbability$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_SingleProbabilityPreview` =
          tmp1_group
    }
    return tmp1_group.value
  }

  @LiveLiteralInfo(
    key = "String\$arg-2\$call-\$init\$\$arg-0\$call-SingleProbability\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-SingleProbabilityPreview",
    offset = 1972
  )
  /**
   * Its key differs from the tmp0_brand arg-2 key below only by the val-tmp0_brand part, so both
   * strings must keep that part exactly.
   */
  public fun `String$arg_2$call_$init$$arg_0$call_SingleProbability$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_SingleProbabilityPreview`():
      String {
    if (!p.b()) {
      return `String$arg_2$call_$init$$arg_0$call_SingleProbability$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_SingleProbabilityPreview`
    }
    var tmp1_group = `State$String$arg_2$call_$init$$arg_0$call_SingleProbability$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_SingleProbabilityPreview`
    if (tmp1_group == null) {
      tmp1_group = p.d("String\$arg-2\$call-\$init\$\$arg-0\$call-SingleProbability\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-SingleProbabilityPreview", `String$arg_2$call_$init$$arg_0$call_SingleProbability$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_SingleProbabilityPreview`)
      `State$String$arg_2$call_$init$$arg_0$call_SingleProbability$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_SingleProbabilityPreview` =
          tmp1_group
    }
    return tmp1_group.value
  }

  @LiveLiteralInfo(
    key = "String\$arg-2\$call-\$init\$\$val-tmp0_brand\$arg-0\$call-SingleProbability\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-SingleProbabilityPreview",
    offset = 2359
  )
  /**
   * Brand arg-2 getter: on first lookup with p.b() true, p.d receives this key and the brand arg-2
   * field's value.
   */
  public fun `String$arg_2$call_$init$$val_tmp0_brand$arg_0$call_SingleProbability$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_SingleProbabilityPreview`():
      String {
    if (!p.b()) {
      return `String$arg_2$call_$init$$val_tmp0_brand$arg_0$call_SingleProbability$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_SingleProbabilityPreview`
    }
    var tmp1_group = `State$String$arg_2$call_$init$$val_tmp0_brand$arg_0$call_SingleProbability$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_SingleProbabilityPreview`
    if (tmp1_group == null) {
      tmp1_group = p.d("String\$arg-2\$call-\$init\$\$val-tmp0_brand\$arg-0\$call-SingleProbability\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-SingleProbabilityPreview", `String$arg_2$call_$init$$val_tmp0_brand$arg_0$call_SingleProbability$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_SingleProbabilityPreview`)
      `State$String$arg_2$call_$init$$val_tmp0_brand$arg_0$call_SingleProbability$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_SingleProbabilityPreview` =
          tmp1_group
    }
    return tmp1_group.value
  }

  @LiveLiteralInfo(
    key = "String\$arg-3\$call-\$init\$\$arg-0\$call-\$init\$\$val-tmp0_brand\$arg-0\$call-SingleProbability\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-SingleProbabilityPreview",
    offset = 2269
  )
  /**
   * The longest key in the object; the annotation key above and the string passed to p.d below
   * must stay identical, including each escaped dollar sign.
   */
  public fun `String$arg_3$call_$init$$arg_0$call_$init$$val_tmp0_brand$arg_0$call_SingleProbability$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_SingleProbabilityPreview`():
      String {
    if (!p.b()) {
      return `String$arg_3$call_$init$$arg_0$call_$init$$val_tmp0_brand$arg_0$call_SingleProbability$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_SingleProbabilityPreview`
    }
    var tmp1_group = `State$String$arg_3$call_$init$$arg_0$call_$init$$val_tmp0_brand$arg_0$call_SingleProbability$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_SingleProbabilityPreview`
    if (tmp1_group == null) {
      tmp1_group = p.d("String\$arg-3\$call-\$init\$\$arg-0\$call-\$init\$\$val-tmp0_brand\$arg-0\$call-SingleProbability\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-SingleProbabilityPreview", `String$arg_3$call_$init$$arg_0$call_$init$$val_tmp0_brand$arg_0$call_SingleProbability$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_SingleProbabilityPreview`)
      `State$String$arg_3$call_$init$$arg_0$call_$init$$val_tmp0_brand$arg_0$call_SingleProbability$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_SingleProbabilityPreview` =
          tmp1_group
    }
    return tmp1_group.value
  }

  @LiveLiteralInfo(
    key = "String\$arg-3\$call-\$init\$\$arg-0\$call-SingleProbability\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-SingleProbabilityPreview",
    offset = 2015
  )
  /**
   * Returns the arg-3 field when p.b() is false; its key lacks the nested $init$ step that the
   * previous getter's key has, and that difference keeps the two apart.
   */
  public fun `String$arg_3$call_$init$$arg_0$call_SingleProbability$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_SingleProbabilityPreview`():
      String {
    if (!p.b()) {
      return `String$arg_3$call_$init$$arg_0$call_SingleProbability$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_SingleProbabilityPreview`
    }
    var tmp1_group = `State$String$arg_3$call_$init$$arg_0$call_SingleProbability$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_SingleProbabilityPreview`
    if (tmp1_group == null) {
      tmp1_group = p.d("String\$arg-3\$call-\$init\$\$arg-0\$call-SingleProbability\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-SingleProbabilityPreview", `String$arg_3$call_$init$$arg_0$call_SingleProbability$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_SingleProbabilityPreview`)
      `State$String$arg_3$call_$init$$arg_0$call_SingleProbability$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_SingleProbabilityPreview` =
          tmp1_group
    }
    return tmp1_group.value
  }

  @LiveLiteralInfo(
    key = "String\$arg-4\$call-\$init\$\$arg-0\$call-SingleProbability\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-SingleProbabilityPreview",
    offset = 2051
  )
  /**
   * Same shape as the other String getters; the fallback returned when p.b() is false is the arg-4
   * field.
   */
  public fun `String$arg_4$call_$init$$arg_0$call_SingleProbability$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_SingleProbabilityPreview`():
      String {
    if (!p.b()) {
      return `String$arg_4$call_$init$$arg_0$call_SingleProbability$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_SingleProbabilityPreview`
    }
    var tmp1_group = `State$String$arg_4$call_$init$$arg_0$call_SingleProbability$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_SingleProbabilityPreview`
    if (tmp1_group == null) {
      tmp1_group = p.d("String\$arg-4\$call-\$init\$\$arg-0\$call-SingleProbability\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-SingleProbabilityPreview", `String$arg_4$call_$init$$arg_0$call_SingleProbability$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_SingleProbabilityPreview`)
      `State$String$arg_4$call_$init$$arg_0$call_SingleProbability$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_SingleProbabilityPreview` =
          tmp1_group
    }
    return tmp1_group.value
  }

  @LiveLiteralInfo(
    key = "String\$arg-5\$call-\$init\$\$arg-0\$call-SingleProbability\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-SingleProbabilityPreview",
    offset = 2152
  )
  /**
   * The arg-5 getter shares its field's value with arg-6 but not its State, so the two lookups
   * each call p.d on first use.
   */
  public fun `String$arg_5$call_$init$$arg_0$call_SingleProbability$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_SingleProbabilityPreview`():
      String {
    if (!p.b()) {
      return `String$arg_5$call_$init$$arg_0$call_SingleProbability$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_SingleProbabilityPreview`
    }
    var tmp1_group = `State$String$arg_5$call_$init$$arg_0$call_SingleProbability$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_SingleProbabilityPreview`
    if (tmp1_group == null) {
      tmp1_group = p.d("String\$arg-5\$call-\$init\$\$arg-0\$call-SingleProbability\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-SingleProbabilityPreview", `String$arg_5$call_$init$$arg_0$call_SingleProbability$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_SingleProbabilityPreview`)
      `State$String$arg_5$call_$init$$arg_0$call_SingleProbability$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_SingleProbabilityPreview` =
          tmp1_group
    }
    return tmp1_group.value
  }

  @LiveLiteralInfo(
    key = "String\$arg-6\$call-\$init\$\$arg-0\$call-SingleProbability\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-SingleProbabilityPreview",
    offset = 2183
  )
  /**
   * The last getter; like every one before it, it writes only its own State field and reads only
   * its own plain field.
   */
  public fun `String$arg_6$call_$init$$arg_0$call_SingleProbability$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_SingleProbabilityPreview`():
      String {
    if (!p.b()) {
      return `String$arg_6$call_$init$$arg_0$call_SingleProbability$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_SingleProbabilityPreview`
    }
    var tmp1_group = `State$String$arg_6$call_$init$$arg_0$call_SingleProbability$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_SingleProbabilityPreview`
    if (tmp1_group == null) {
      tmp1_group = p.d("String\$arg-6\$call-\$init\$\$arg-0\$call-SingleProbability\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-SingleProbabilityPreview", `String$arg_6$call_$init$$arg_0$call_SingleProbability$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_SingleProbabilityPreview`)
      `State$String$arg_6$call_$init$$arg_0$call_SingleProbability$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_SingleProbabilityPreview` =
          tmp1_group
    }
    return tmp1_group.value
  }
}
