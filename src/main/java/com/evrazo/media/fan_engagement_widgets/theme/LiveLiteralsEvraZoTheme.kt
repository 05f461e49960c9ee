/*
 * Backs the fixed values used by Theme's equals, hashCode and toString, Theme's slideSpacing
 * parameter, two class-level Int values, and one Boolean argument inside EvraZoTheme. Each value
 * has a private default, a nullable l3 cache and a getter. While p.b() is false, a getter returns
 * its default. Once p.b() is true, the first call obtains an l3 from p.d with the getter's key and
 * default and caches it, and later calls return that holder's value. The entries share no state,
 * so their order of use does not matter; each key string must stay identical between its @o
 * annotation and its p.d call.
 */
package com.evrazo.media.fan_engagement_widgets.theme

import com.valsafen.android.internal.b2.l3
import com.valsafen.android.internal.v2.n
import com.valsafen.android.internal.v2.o
import com.valsafen.android.internal.v2.p

// Compose live literals for Theme (equals, hashCode, toString, slideSpacing) and EvraZoTheme;
// each getter returns the default value unless live literals are enabled, then the cached live state.
@n(file = "/Users/developer/develop/fan-engagement-widgets/androidLibrary/src/main/java/com/evrazo/media/fan_engagement_widgets/theme/EvraZoTheme.kt")
object `LiveLiterals$EvraZoThemeKt` {
  /**
   * Default true for argument 12 of the `$init` call that sets tmp0_colors. That call sits inside
   * the lambda passed as argument 3 of ProvideEvraZoTheme. Both key strings below must match
   * this name exactly.
   */
  private var `Boolean$arg_12$call_$init$$val_tmp0_colors$fun_$anonymous$$arg_3$call_ProvideEvraZoTheme$fun_EvraZoTheme`: Boolean = true
  /**
   * Null until the getter runs with p.b() true. After that, the getter's result follows the holder
   * rather than the default of true.
   */
  private var `State$Boolean$arg_12$call_$init$$val_tmp0_colors$fun_$anonymous$$arg_3$call_ProvideEvraZoTheme$fun_EvraZoTheme`: l3<Boolean>? = null

  /**
   * Like slideSpacing's, this annotation carries a positive offset. Every Theme equals, hashCode
   * and toString entry uses -2, and the two class-level Int entries use -1.
   */
  @o(key = "Boolean\$arg-12\$call-\$init\$\$val-tmp0_colors\$fun-\$anonymous\$\$arg-3\$call-ProvideEvraZoTheme\$fun-EvraZoTheme", offset = 1985)
  fun `Boolean$arg_12$call_$init$$val_tmp0_colors$fun_$anonymous$$arg_3$call_ProvideEvraZoTheme$fun_EvraZoTheme`(): Boolean {
    if (!p.b()) {
      return `Boolean$arg_12$call_$init$$val_tmp0_colors$fun_$anonymous$$arg_3$call_ProvideEvraZoTheme$fun_EvraZoTheme`
    }
    // The first call with p.b() true seeds p.d with true. A later change to the default field does
    // not reach callers once the holder is cached.
    val state = `State$Boolean$arg_12$call_$init$$val_tmp0_colors$fun_$anonymous$$arg_3$call_ProvideEvraZoTheme$fun_EvraZoTheme`
      ?: p.d(
        "Boolean\$arg-12\$call-\$init\$\$val-tmp0_colors\$fun-\$anonymous\$\$arg-3\$call-ProvideEvraZoTheme\$fun-EvraZoTheme",
        `Boolean$arg_12$call_$init$$val_tmp0_colors$fun_$anonymous$$arg_3$call_ProvideEvraZoTheme$fun_EvraZoTheme`
      ).also { `State$Boolean$arg_12$call_$init$$val_tmp0_colors$fun_$anonymous$$arg_3$call_ProvideEvraZoTheme$fun_EvraZoTheme` = it }
    return state.value
  }

  /**
   * Default for the first branch of the when in Theme.equals. Across the eight equals keys, the
   * defaults are true here, false for when_1 through when_6, and true again for the key with no
   * branch segment.
   */
  private var `Boolean$branch$when$fun_equals$class_Theme`: Boolean = true
  private var `State$Boolean$branch$when$fun_equals$class_Theme`: l3<Boolean>? = null

  /**
   * The branch index is absent from this key, while later keys carry -1 to -6 after `when`; the
   * identifier mirrors that with _1 to _6.
   */
  @o(key = "Boolean\$branch\$when\$fun-equals\$class-Theme", offset = -2)
  fun `Boolean$branch$when$fun_equals$class_Theme`(): Boolean {
    if (!p.b()) {
      return `Boolean$branch$when$fun_equals$class_Theme`
    }
    val state = `State$Boolean$branch$when$fun_equals$class_Theme`
      ?: p.d("Boolean\$branch\$when\$fun-equals\$class-Theme", `Boolean$branch$when$fun_equals$class_Theme`)
        .also { `State$Boolean$branch$when$fun_equals$class_Theme` = it }
    return state.value
  }

  /**
   * Second branch, when_1, default false. It is the first of six consecutive false defaults.
   */
  private var `Boolean$branch$when_1$fun_equals$class_Theme`: Boolean = false
  private var `State$Boolean$branch$when_1$fun_equals$class_Theme`: l3<Boolean>? = null

  @o(key = "Boolean\$branch\$when-1\$fun-equals\$class-Theme", offset = -2)
  fun `Boolean$branch$when_1$fun_equals$class_Theme`(): Boolean {
    if (!p.b()) {
      return `Boolean$branch$when_1$fun_equals$class_Theme`
    }
    val state = `State$Boolean$branch$when_1$fun_equals$class_Theme`
      ?: p.d("Boolean\$branch\$when-1\$fun-equals\$class-Theme", `Boolean$branch$when_1$fun_equals$class_Theme`)
        .also { `State$Boolean$branch$when_1$fun_equals$class_Theme` = it }
    return state.value
  }

  /**
   * Branch when_2, default false.
   */
  private var `Boolean$branch$when_2$fun_equals$class_Theme`: Boolean = false
  private var `State$Boolean$branch$when_2$fun_equals$class_Theme`: l3<Boolean>? = null

  @o(key = "Boolean\$branch\$when-2\$fun-equals\$class-Theme", offset = -2)
  fun `Boolean$branch$when_2$fun_equals$class_Theme`(): Boolean {
    if (!p.b()) {
      return `Boolean$branch$when_2$fun_equals$class_Theme`
    }
    val state = `State$Boolean$branch$when_2$fun_equals$class_Theme`
      ?: p.d("Boolean\$branch\$when-2\$fun-equals\$class-Theme", `Boolean$branch$when_2$fun_equals$class_Theme`)
        .also { `State$Boolean$branch$when_2$fun_equals$class_Theme` = it }
    return state.value
  }

  /**
   * Branch when_3, default false.
   */
  private var `Boolean$branch$when_3$fun_equals$class_Theme`: Boolean = false
  private var `State$Boolean$branch$when_3$fun_equals$class_Theme`: l3<Boolean>? = null

  @o(key = "Boolean\$branch\$when-3\$fun-equals\$class-Theme", offset = -2)
  fun `Boolean$branch$when_3$fun_equals$class_Theme`(): Boolean {
    if (!p.b()) {
      return `Boolean$branch$when_3$fun_equals$class_Theme`
    }
    val state = `State$Boolean$branch$when_3$fun_equals$class_Theme`
      ?: p.d("Boolean\$branch\$when-3\$fun-equals\$class-Theme", `Boolean$branch$when_3$fun_equals$class_Theme`)
        .also { `State$Boolean$branch$when_3$fun_equals$class_Theme` = it }
    return state.value
  }

  /**
   * Branch when_4, default false.
   */
  private var `Boolean$branch$when_4$fun_equals$class_Theme`: Boolean = false
  private var `State$Boolean$branch$when_4$fun_equals$class_Theme`: l3<Boolean>? = null

  @o(key = "Boolean\$branch\$when-4\$fun-equals\$class-Theme", offset = -2)
  fun `Boolean$branch$when_4$fun_equals$class_Theme`(): Boolean {
    if (!p.b()) {
      return `Boolean$branch$when_4$fun_equals$class_Theme`
    }
    val state = `State$Boolean$branch$when_4$fun_equals$class_Theme`
      ?: p.d("Boolean\$branch\$when-4\$fun-equals\$class-Theme", `Boolean$branch$when_4$fun_equals$class_Theme`)
        .also { `State$Boolean$branch$when_4$fun_equals$class_Theme` = it }
    return state.value
  }

  /**
   * Branch when_5, default false.
   */
  private var `Boolean$branch$when_5$fun_equals$class_Theme`: Boolean = false
  private var `State$Boolean$branch$when_5$fun_equals$class_Theme`: l3<Boolean>? = null

  @o(key = "Boolean\$branch\$when-5\$fun-equals\$class-Theme", offset = -2)
  fun `Boolean$branch$when_5$fun_equals$class_Theme`(): Boolean {
    if (!p.b()) {
      return `Boolean$branch$when_5$fun_equals$class_Theme`
    }
    val state = `State$Boolean$branch$when_5$fun_equals$class_Theme`
      ?: p.d("Boolean\$branch\$when-5\$fun-equals\$class-Theme", `Boolean$branch$when_5$fun_equals$class_Theme`)
        .also { `State$Boolean$branch$when_5$fun_equals$class_Theme` = it }
    return state.value
  }

  /**
   * Branch when_6, default false, the last of the six false branch entries.
   */
  private var `Boolean$branch$when_6$fun_equals$class_Theme`: Boolean = false
  private var `State$Boolean$branch$when_6$fun_equals$class_Theme`: l3<Boolean>? = null

  @o(key = "Boolean\$branch\$when-6\$fun-equals\$class-Theme", offset = -2)
  fun `Boolean$branch$when_6$fun_equals$class_Theme`(): Boolean {
    if (!p.b()) {
      return `Boolean$branch$when_6$fun_equals$class_Theme`
    }
    val state = `State$Boolean$branch$when_6$fun_equals$class_Theme`
      ?: p.d("Boolean\$branch\$when-6\$fun-equals\$class-Theme", `Boolean$branch$when_6$fun_equals$class_Theme`)
        .also { `State$Boolean$branch$when_6$fun_equals$class_Theme` = it }
    return state.value
  }

  /**
   * The only equals key with no `branch$when` part. Its default of true pairs with the first
   * branch rather than with the six false ones.
   */
  private var `Boolean$fun_equals$class_Theme`: Boolean = true
  private var `State$Boolean$fun_equals$class_Theme`: l3<Boolean>? = null

  @o(key = "Boolean\$fun-equals\$class-Theme", offset = -2)
  fun `Boolean$fun_equals$class_Theme`(): Boolean {
    if (!p.b()) {
      return `Boolean$fun_equals$class_Theme`
    }
    val state = `State$Boolean$fun_equals$class_Theme`
      ?: p.d("Boolean\$fun-equals\$class-Theme", `Boolean$fun_equals$class_Theme`)
        .also { `State$Boolean$fun_equals$class_Theme` = it }
    return state.value
  }

  /**
   * Default 31, the multiplier in the first `result = result * 31 + ...` step, as the key reads:
   * argument 0 of times, used as the receiver of plus, assigned to result. For example, a result
   * of 5 and a next hash of 7 give 5 * 31 + 7 = 162. Int arithmetic wraps on overflow instead of
   * throwing.
   */
  private var `Int$arg_0$call_times$$this$call_plus$set_result$fun_hashCode$class_Theme`: Int = 31
  private var `State$Int$arg_0$call_times$$this$call_plus$set_result$fun_hashCode$class_Theme`: l3<Int>? = null

  /**
   * Once a holder exists and p.b() is true, the multiplier comes from the holder, so hashCode can
   * yield different numbers for the same Theme.
   */
  @o(key = "Int\$arg-0\$call-times\$\$this\$call-plus\$set-result\$fun-hashCode\$class-Theme", offset = -2)
  fun `Int$arg_0$call_times$$this$call_plus$set_result$fun_hashCode$class_Theme`(): Int {
    if (!p.b()) {
      return `Int$arg_0$call_times$$this$call_plus$set_result$fun_hashCode$class_Theme`
    }
    val state = `State$Int$arg_0$call_times$$this$call_plus$set_result$fun_hashCode$class_Theme`
      ?: p.d(
        "Int\$arg-0\$call-times\$\$this\$call-plus\$set-result\$fun-hashCode\$class-Theme",
        `Int$arg_0$call_times$$this$call_plus$set_result$fun_hashCode$class_Theme`
      ).also { `State$Int$arg_0$call_times$$this$call_plus$set_result$fun_hashCode$class_Theme` = it }
    return state.value
  }

  /**
   * Multiplier 31 for the second reassignment of result, set_result_1.
   */
  private var `Int$arg_0$call_times$$this$call_plus$set_result_1$fun_hashCode$class_Theme`: Int = 31
  private var `State$Int$arg_0$call_times$$this$call_plus$set_result_1$fun_hashCode$class_Theme`: l3<Int>? = null

  @o(key = "Int\$arg-0\$call-times\$\$this\$call-plus\$set-result-1\$fun-hashCode\$class-Theme", offset = -2)
  fun `Int$arg_0$call_times$$this$call_plus$set_result_1$fun_hashCode$class_Theme`(): Int {
    if (!p.b()) {
      return `Int$arg_0$call_times$$this$call_plus$set_result_1$fun_hashCode$class_Theme`
    }
    val state = `State$Int$arg_0$call_times$$this$call_plus$set_result_1$fun_hashCode$class_Theme`
      ?: p.d(
        "Int\$arg-0\$call-times\$\$this\$call-plus\$set-result-1\$fun-hashCode\$class-Theme",
        `Int$arg_0$call_times$$this$call_plus$set_result_1$fun_hashCode$class_Theme`
      ).also { `State$Int$arg_0$call_times$$this$call_plus$set_result_1$fun_hashCode$class_Theme` = it }
    return state.value
  }

  /**
   * Multiplier 31 for set_result_2, the third step.
   */
  private var `Int$arg_0$call_times$$this$call_plus$set_result_2$fun_hashCode$class_Theme`: Int = 31
  private var `State$Int$arg_0$call_times$$this$call_plus$set_result_2$fun_hashCode$class_Theme`: l3<Int>? = null

  @o(key = "Int\$arg-0\$call-times\$\$this\$call-plus\$set-result-2\$fun-hashCode\$class-Theme", offset = -2)
  fun `Int$arg_0$call_times$$this$call_plus$set_result_2$fun_hashCode$class_Theme`(): Int {
    if (!p.b()) {
      return `Int$arg_0$call_times$$this$call_plus$set_result_2$fun_hashCode$class_Theme`
    }
    val state = `State$Int$arg_0$call_times$$this$call_plus$set_result_2$fun_hashCode$class_Theme`
      ?: p.d(
        "Int\$arg-0\$call-times\$\$this\$call-plus\$set-result-2\$fun-hashCode\$class-Theme",
        `Int$arg_0$call_times$$this$call_plus$set_result_2$fun_hashCode$class_Theme`
      ).also { `State$Int$arg_0$call_times$$this$call_plus$set_result_2$fun_hashCode$class_Theme` = it }
    return state.value
  }

  /**
   * Multiplier 31 for set_result_3, the fourth and last step keyed here. Four steps each multiply
   * by 31 before adding the next term.
   */
  private var `Int$arg_0$call_times$$this$call_plus$set_result_3$fun_hashCode$class_Theme`: Int = 31
  private var `State$Int$arg_0$call_times$$this$call_plus$set_result_3$fun_hashCode$class_Theme`: l3<Int>? = null

  @o(key = "Int\$arg-0\$call-times\$\$this\$call-plus\$set-result-3\$fun-hashCode\$class-Theme", offset = -2)
  fun `Int$arg_0$call_times$$this$call_plus$set_result_3$fun_hashCode$class_Theme`(): Int {
    if (!p.b()) {
      return `Int$arg_0$call_times$$this$call_plus$set_result_3$fun_hashCode$class_Theme`
    }
    val state = `State$Int$arg_0$call_times$$this$call_plus$set_result_3$fun_hashCode$class_Theme`
      ?: p.d(
        "Int\$arg-0\$call-times\$\$this\$call-plus\$set-result-3\$fun-hashCode\$class-Theme",
        `Int$arg_0$call_times$$this$call_plus$set_result_3$fun_hashCode$class_Theme`
      ).also { `State$Int$arg_0$call_times$$this$call_plus$set_result_3$fun_hashCode$class_Theme` = it }
    return state.value
  }

  /**
   * Int default 0 keyed to the EvraZoTheme class itself rather than to any member. It is served
   * through the same p.b() and p.d path.
   */
  private var `Int$class_EvraZoTheme`: Int = 0
  private var `State$Int$class_EvraZoTheme`: l3<Int>? = null

  @o(key = "Int\$class-EvraZoTheme", offset = -1)
  fun `Int$class_EvraZoTheme`(): Int {
    if (!p.b()) {
      return `Int$class_EvraZoTheme`
    }
    val state = `State$Int$class_EvraZoTheme`
      ?: p.d("Int\$class-EvraZoTheme", `Int$class_EvraZoTheme`)
        .also { `State$Int$class_EvraZoTheme` = it }
    return state.value
  }

  /**
   * The same 0 default and -1 offset as the entry above, but keyed to class Theme.
   */
  private var `Int$class_Theme`: Int = 0
  private var `State$Int$class_Theme`: l3<Int>? = null

  @o(key = "Int\$class-Theme", offset = -1)
  fun `Int$class_Theme`(): Int {
    if (!p.b()) {
      return `Int$class_Theme`
    }
    val state = `State$Int$class_Theme`
      ?: p.d("Int\$class-Theme", `Int$class_Theme`)
        .also { `State$Int$class_Theme` = it }
    return state.value
  }

  /**
   * Default 4 for Theme's slideSpacing parameter. When p.b() is true, the first call seeds p.d
   * with 4, and later calls return the holder's value, which need not be 4.
   */
  private var `Int$param_slideSpacing$class_Theme`: Int = 4
  private var `State$Int$param_slideSpacing$class_Theme`: l3<Int>? = null

  /**
   * The key names the parameter directly (`param-slideSpacing`), unlike the toString and equals
   * keys, which name a function.
   */
  @o(key = "Int\$param-slideSpacing\$class-Theme", offset = 956)
  fun `Int$param_slideSpacing$class_Theme`(): Int {
    if (!p.b()) {
      return `Int$param_slideSpacing$class_Theme`
    }
    val state = `State$Int$param_slideSpacing$class_Theme`
      ?: p.d("Int\$param-slideSpacing\$class-Theme", `Int$param_slideSpacing$class_Theme`)
        .also { `State$Int$param_slideSpacing$class_Theme` = it }
    return state.value
  }

  /**
   * Opens Theme's toString text. The indices in these keys run 0, 1, 3, 4, 6, 7, 9, 10, 12, 13 and
   * 15; indices 2, 5, 8, 11 and 14 have no entry in this object. In index order, the defaults join
   * to Theme(oddsButtonType=, colors=, fontFamily=, slideSpacing=, slideWidthFactor=).
   */
  private var `String$0$str$fun_toString$class_Theme`: String = "Theme("
  private var `State$String$0$str$fun_toString$class_Theme`: l3<String>? = null

  @o(key = "String\$0\$str\$fun-toString\$class-Theme", offset = -2)
  fun `String$0$str$fun_toString$class_Theme`(): String {
    if (!p.b()) {
      return `String$0$str$fun_toString$class_Theme`
    }
    val state = `State$String$0$str$fun_toString$class_Theme`
      ?: p.d("String\$0\$str\$fun-toString\$class-Theme", `String$0$str$fun_toString$class_Theme`)
        .also { `State$String$0$str$fun_toString$class_Theme` = it }
    return state.value
  }

  /**
   * Index 1, the first label. Unlike in the Colors frame, the opening "Theme(" and this label are
   * separate entries, so renaming the label touches only this one.
   */
  private var `String$1$str$fun_toString$class_Theme`: String = "oddsButtonType="
  private var `State$String$1$str$fun_toString$class_Theme`: l3<String>? = null

  @o(key = "String\$1\$str\$fun-toString\$class-Theme", offset = -2)
  fun `String$1$str$fun_toString$class_Theme`(): String {
    if (!p.b()) {
      return `String$1$str$fun_toString$class_Theme`
    }
    val state = `State$String$1$str$fun_toString$class_Theme`
      ?: p.d("String\$1\$str\$fun-toString\$class-Theme", `String$1$str$fun_toString$class_Theme`)
        .also { `State$String$1$str$fun_toString$class_Theme` = it }
    return state.value
  }

  /**
   * Separator at index 3; it has the same ", " default as indices 6, 9 and 12.
   */
  private var `String$3$str$fun_toString$class_Theme`: String = ", "
  private var `State$String$3$str$fun_toString$class_Theme`: l3<String>? = null

  @o(key = "String\$3\$str\$fun-toString\$class-Theme", offset = -2)
  fun `String$3$str$fun_toString$class_Theme`(): String {
    if (!p.b()) {
      return `String$3$str$fun_toString$class_Theme`
    }
    val state = `State$String$3$str$fun_toString$class_Theme`
      ?: p.d("String\$3\$str\$fun-toString\$class-Theme", `String$3$str$fun_toString$class_Theme`)
        .also { `State$String$3$str$fun_toString$class_Theme` = it }
    return state.value
  }

  /**
   * Label colors= at index 4.
   */
  private var `String$4$str$fun_toString$class_Theme`: String = "colors="
  private var `State$String$4$str$fun_toString$class_Theme`: l3<String>? = null

  @o(key = "String\$4\$str\$fun-toString\$class-Theme", offset = -2)
  fun `String$4$str$fun_toString$class_Theme`(): String {
    if (!p.b()) {
      return `String$4$str$fun_toString$class_Theme`
    }
    val state = `State$String$4$str$fun_toString$class_Theme`
      ?: p.d("String\$4\$str\$fun-toString\$class-Theme", `String$4$str$fun_toString$class_Theme`)
        .also { `State$String$4$str$fun_toString$class_Theme` = it }
    return state.value
  }

  /**
   * Separator at index 6.
   */
  private var `String$6$str$fun_toString$class_Theme`: String = ", "
  private var `State$String$6$str$fun_toString$class_Theme`: l3<String>? = null

  @o(key = "String\$6\$str\$fun-toString\$class-Theme", offset = -2)
  fun `String$6$str$fun_toString$class_Theme`(): String {
    if (!p.b()) {
      return `String$6$str$fun_toString$class_Theme`
    }
    val state = `State$String$6$str$fun_toString$class_Theme`
      ?: p.d("String\$6\$str\$fun-toString\$class-Theme", `String$6$str$fun_toString$class_Theme`)
        .also { `State$String$6$str$fun_toString$class_Theme` = it }
    return state.value
  }

  /**
   * Label fontFamily= at index 7.
   */
  private var `String$7$str$fun_toString$class_Theme`: String = "fontFamily="
  private var `State$String$7$str$fun_toString$class_Theme`: l3<String>? = null

  @o(key = "String\$7\$str\$fun-toString\$class-Theme", offset = -2)
  fun `String$7$str$fun_toString$class_Theme`(): String {
    if (!p.b()) {
      return `String$7$str$fun_toString$class_Theme`
    }
    val state = `State$String$7$str$fun_toString$class_Theme`
      ?: p.d("String\$7\$str\$fun-toString\$class-Theme", `String$7$str$fun_toString$class_Theme`)
        .also { `State$String$7$str$fun_toString$class_Theme` = it }
    return state.value
  }

  /**
   * Separator at index 9.
   */
  private var `String$9$str$fun_toString$class_Theme`: String = ", "
  private var `State$String$9$str$fun_toString$class_Theme`: l3<String>? = null

  @o(key = "String\$9\$str\$fun-toString\$class-Theme", offset = -2)
  fun `String$9$str$fun_toString$class_Theme`(): String {
    if (!p.b()) {
      return `String$9$str$fun_toString$class_Theme`
    }
    val state = `State$String$9$str$fun_toString$class_Theme`
      ?: p.d("String\$9\$str\$fun-toString\$class-Theme", `String$9$str$fun_toString$class_Theme`)
        .also { `State$String$9$str$fun_toString$class_Theme` = it }
    return state.value
  }

  /**
   * Label slideSpacing= at index 10. This is text only; the numeric default 4 lives in the
   * parameter entry above.
   */
  private var `String$10$str$fun_toString$class_Theme`: String = "slideSpacing="
  private var `State$String$10$str$fun_toString$class_Theme`: l3<String>? = null

  @o(key = "String\$10\$str\$fun-toString\$class-Theme", offset = -2)
  fun `String$10$str$fun_toString$class_Theme`(): String {
    if (!p.b()) {
      return `String$10$str$fun_toString$class_Theme`
    }
    val state = `State$String$10$str$fun_toString$class_Theme`
      ?: p.d("String\$10\$str\$fun-toString\$class-Theme", `String$10$str$fun_toString$class_Theme`)
        .also { `State$String$10$str$fun_toString$class_Theme` = it }
    return state.value
  }

  /**
   * Separator at index 12, the last ", " in the Theme frame.
   */
  private var `String$12$str$fun_toString$class_Theme`: String = ", "
  private var `State$String$12$str$fun_toString$class_Theme`: l3<String>? = null

  @o(key = "String\$12\$str\$fun-toString\$class-Theme", offset = -2)
  fun `String$12$str$fun_toString$class_Theme`(): String {
    if (!p.b()) {
      return `String$12$str$fun_toString$class_Theme`
    }
    val state = `State$String$12$str$fun_toString$class_Theme`
      ?: p.d("String\$12\$str\$fun-toString\$class-Theme", `String$12$str$fun_toString$class_Theme`)
        .also { `State$String$12$str$fun_toString$class_Theme` = it }
    return state.value
  }

  /**
   * Label slideWidthFactor= at index 13, the last label before the closing fragment.
   */
  private var `String$13$str$fun_toString$class_Theme`: String = "slideWidthFactor="
  private var `State$String$13$str$fun_toString$class_Theme`: l3<String>? = null

  @o(key = "String\$13\$str\$fun-toString\$class-Theme", offset = -2)
  fun `String$13$str$fun_toString$class_Theme`(): String {
    if (!p.b()) {
      return `String$13$str$fun_toString$class_Theme`
    }
    val state = `State$String$13$str$fun_toString$class_Theme`
      ?: p.d("String\$13\$str\$fun-toString\$class-Theme", `String$13$str$fun_toString$class_Theme`)
        .also { `State$String$13$str$fun_toString$class_Theme` = it }
    return state.value
  }

  /**
   * Closing fragment at index 15, the highest index in the toString keys.
   */
  private var `String$15$str$fun_toString$class_Theme`: String = ")"
  private var `State$String$15$str$fun_toString$class_Theme`: l3<String>? = null

  @o(key = "String\$15\$str\$fun-toString\$class-Theme", offset = -2)
  fun `String$15$str$fun_toString$class_Theme`(): String {
    if (!p.b()) {
      return `String$15$str$fun_toString$class_Theme`
    }
    val state = `State$String$15$str$fun_toString$class_Theme`
      ?: p.d("String\$15\$str\$fun-toString\$class-Theme", `String$15$str$fun_toString$class_Theme`)
        .also { `State$String$15$str$fun_toString$class_Theme` = it }
    // Callers get ")" until a holder is cached; afterwards they get the holder's value while p.b()
    // stays true.
    return state.value
  }
}
