/*
 * Holds eight literals: two Ints (0 and 14) and six Strings. Each has a private default field, an
 * accessor with the same name annotated with its key, and a nullable State cache declared after
 * the accessor. Callers read a literal only through its accessor. While LiveLiteralsRuntime.b() is
 * false the default comes back unchanged; once it is true, the first call creates the cache with
 * LiveLiteralsRuntime.d(key, default) and later calls return that State's value. The fields belong
 * to a Kotlin object, so each literal has one cache that every caller in the process shares.
 */
package com.evrazo.media.fan_engagement_widgets.controls

import com.valsafen.android.internal.b2.l3 as State
import com.valsafen.android.internal.v2.n as LiveLiteralFileInfo
import com.valsafen.android.internal.v2.o as LiveLiteralInfo
import com.valsafen.android.internal.v2.p as LiveLiteralsRuntime

// Live-editable literals of TapBar.kt; the runtime state is created on first use while live literals are enabled.
@LiveLiteralFileInfo(file = "/Users/dev.user/develop/fan-engagement-widgets/androidLibrary/src/main/java/com/evrazo/media/fan_engagement_widgets/controls/TapBar.kt")
object `LiveLiterals$TapBarKt` {
  /**
   * Default 0. It is returned as is when b() is false and passed as the seed to d otherwise. The
   * shown code never writes this field again.
   */
  private var `Int$arg_0$call_mutableStateOf$fun_$anonymous$$arg_0$call_remember$val_tmp0_container$fun_TapBar`: Int = 0

  /**
   * The key in this annotation is the same string passed to d below. The backticked Kotlin name
   * differs from it only where the key has '-' and the name has '_'. When renaming, keep the
   * annotation key and the d argument identical.
   */
  @LiveLiteralInfo(key = "Int\$arg-0\$call-mutableStateOf\$fun-\$anonymous\$\$arg-0\$call-remember\$val-tmp0_container\$fun-TapBar", offset = 1336)
  fun `Int$arg_0$call_mutableStateOf$fun_$anonymous$$arg_0$call_remember$val_tmp0_container$fun_TapBar`():
      Int {
    // This branch is taken on every call, not once. If b() turns false after the cache exists, the
    // default is returned and the cached State is kept unused until b() is true again.
    return if (!LiveLiteralsRuntime.b()) {
          `Int$arg_0$call_mutableStateOf$fun_$anonymous$$arg_0$call_remember$val_tmp0_container$fun_TapBar`
        } else {
          var state = `State$Int$arg_0$call_mutableStateOf$fun_$anonymous$$arg_0$call_remember$val_tmp0_container$fun_TapBar`
          // Null means d has not run yet for this literal. After the assignment below, the shown
          // code never resets the cache, so later calls skip d.
          if (state == null) {
            state = LiveLiteralsRuntime.d("Int\$arg-0\$call-mutableStateOf\$fun-\$anonymous\$\$arg-0\$call-remember\$val-tmp0_container\$fun-TapBar", `Int$arg_0$call_mutableStateOf$fun_$anonymous$$arg_0$call_remember$val_tmp0_container$fun_TapBar`)
            `State$Int$arg_0$call_mutableStateOf$fun_$anonymous$$arg_0$call_remember$val_tmp0_container$fun_TapBar` = state
          }
          state.value
        }
  }
  /**
   * Cache for the 0 literal. It stays null until the first call made while b() is true.
   */
  private var `State$Int$arg_0$call_mutableStateOf$fun_$anonymous$$arg_0$call_remember$val_tmp0_container$fun_TapBar`:
      State<Int>? = null

  /**
   * Default 14. For example, on the first call with b() true, d(key, 14) runs and its result is
   * cached. If that State later reads 16, the accessor returns 16 while this field still holds 14.
   */
  private var `Int$$$this$call_$get_sp$$arg_3$call_Text$fun_$anonymous$$arg_4$call_Tab$fun_$anonymous$$arg_0$call_forEachIndexed$fun_GetTabs`:
      Int = 14

  @LiveLiteralInfo(key = "Int\$\$\$this\$call-\$get-sp\$\$arg-3\$call-Text\$fun-\$anonymous\$\$arg-4\$call-Tab\$fun-\$anonymous\$\$arg-0\$call-forEachIndexed\$fun-GetTabs", offset = 781)
  fun `Int$$$this$call_$get_sp$$arg_3$call_Text$fun_$anonymous$$arg_4$call_Tab$fun_$anonymous$$arg_0$call_forEachIndexed$fun_GetTabs`():
      Int {
    return if (!LiveLiteralsRuntime.b()) {
          `Int$$$this$call_$get_sp$$arg_3$call_Text$fun_$anonymous$$arg_4$call_Tab$fun_$anonymous$$arg_0$call_forEachIndexed$fun_GetTabs`
        } else {
          var state = `State$Int$$$this$call_$get_sp$$arg_3$call_Text$fun_$anonymous$$arg_4$call_Tab$fun_$anonymous$$arg_0$call_forEachIndexed$fun_GetTabs`
          if (state == null) {
            // The seed is read from the field at the moment d runs, so it is 14 unless the field
            // has been changed.
            state = LiveLiteralsRuntime.d("Int\$\$\$this\$call-\$get-sp\$\$arg-3\$call-Text\$fun-\$anonymous\$\$arg-4\$call-Tab\$fun-\$anonymous\$\$arg-0\$call-forEachIndexed\$fun-GetTabs", `Int$$$this$call_$get_sp$$arg_3$call_Text$fun_$anonymous$$arg_4$call_Tab$fun_$anonymous$$arg_0$call_forEachIndexed$fun_GetTabs`)
            `State$Int$$$this$call_$get_sp$$arg_3$call_Text$fun_$anonymous$$arg_4$call_Tab$fun_$anonymous$$arg_0$call_forEachIndexed$fun_GetTabs` = state
          }
          state.value
        }
  }
  /**
   * Cache for the 14 literal. Only the accessor above reads or writes it.
   */
  private var `State$Int$$$this$call_$get_sp$$arg_3$call_Text$fun_$anonymous$$arg_4$call_Tab$fun_$anonymous$$arg_0$call_forEachIndexed$fun_GetTabs`:
      State<Int>? = null

  /**
   * This is the first of six String literals, grouped by index ($$0, $$1, $$2), each group with an
   * arg_0 and an arg_1 entry. This entry and its arg_1 partner both default to "Spread". They have
   * separate keys and caches, so each accessor reads only its own State.
   */
  private var `String$arg_0$call_$init$$0$vararg$arg_0$call_listOf$arg_0$call_TapBar$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_TapBarPreview`:
      String = "Spread"

  @LiveLiteralInfo(key = "String\$arg-0\$call-\$init\$\$0\$vararg\$arg-0\$call-listOf\$arg-0\$call-TapBar\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-TapBarPreview", offset = 1762)
  fun `String$arg_0$call_$init$$0$vararg$arg_0$call_listOf$arg_0$call_TapBar$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_TapBarPreview`():
      String {
    // The String branch works like the Int ones. With b() false this returns "Spread"; with b()
    // true it returns the String held by the cached State.
    return if (!LiveLiteralsRuntime.b()) {
          `String$arg_0$call_$init$$0$vararg$arg_0$call_listOf$arg_0$call_TapBar$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_TapBarPreview`
        } else {
          var state = `State$String$arg_0$call_$init$$0$vararg$arg_0$call_listOf$arg_0$call_TapBar$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_TapBarPreview`
          if (state == null) {
            state = LiveLiteralsRuntime.d("String\$arg-0\$call-\$init\$\$0\$vararg\$arg-0\$call-listOf\$arg-0\$call-TapBar\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-TapBarPreview", `String$arg_0$call_$init$$0$vararg$arg_0$call_listOf$arg_0$call_TapBar$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_TapBarPreview`)
            `State$String$arg_0$call_$init$$0$vararg$arg_0$call_listOf$arg_0$call_TapBar$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_TapBarPreview` = state
          }
          state.value
        }
  }
  /**
   * Cache for the arg_0 "Spread" literal. It is not shared with its arg_1 partner.
   */
  private var `State$String$arg_0$call_$init$$0$vararg$arg_0$call_listOf$arg_0$call_TapBar$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_TapBarPreview`:
      State<String>? = null

  /**
   * arg_1 partner in group $$0, also "Spread". Its key differs from the arg_0 key only in the arg
   * index.
   */
  private var `String$arg_1$call_$init$$0$vararg$arg_0$call_listOf$arg_0$call_TapBar$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_TapBarPreview`:
      String = "Spread"

  @LiveLiteralInfo(key = "String\$arg-1\$call-\$init\$\$0\$vararg\$arg-0\$call-listOf\$arg-0\$call-TapBar\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-TapBarPreview", offset = 1772)
  fun `String$arg_1$call_$init$$0$vararg$arg_0$call_listOf$arg_0$call_TapBar$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_TapBarPreview`():
      String {
    return if (!LiveLiteralsRuntime.b()) {
          `String$arg_1$call_$init$$0$vararg$arg_0$call_listOf$arg_0$call_TapBar$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_TapBarPreview`
        } else {
          var state = `State$String$arg_1$call_$init$$0$vararg$arg_0$call_listOf$arg_0$call_TapBar$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_TapBarPreview`
          if (state == null) {
            state = LiveLiteralsRuntime.d("String\$arg-1\$call-\$init\$\$0\$vararg\$arg-0\$call-listOf\$arg-0\$call-TapBar\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-TapBarPreview", `String$arg_1$call_$init$$0$vararg$arg_0$call_listOf$arg_0$call_TapBar$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_TapBarPreview`)
            `State$String$arg_1$call_$init$$0$vararg$arg_0$call_listOf$arg_0$call_TapBar$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_TapBarPreview` = state
          }
          state.value
        }
  }
  /**
   * Separate cache for the arg_1 "Spread" literal, filled on its own first call with b() true.
   */
  private var `State$String$arg_1$call_$init$$0$vararg$arg_0$call_listOf$arg_0$call_TapBar$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_TapBarPreview`:
      State<String>? = null

  /**
   * Group $$1: this entry and its arg_1 partner both default to "Total".
   */
  private var `String$arg_0$call_$init$$1$vararg$arg_0$call_listOf$arg_0$call_TapBar$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_TapBarPreview`:
      String = "Total"

  @LiveLiteralInfo(key = "String\$arg-0\$call-\$init\$\$1\$vararg\$arg-0\$call-listOf\$arg-0\$call-TapBar\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-TapBarPreview", offset = 1800)
  fun `String$arg_0$call_$init$$1$vararg$arg_0$call_listOf$arg_0$call_TapBar$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_TapBarPreview`():
      String {
    return if (!LiveLiteralsRuntime.b()) {
          `String$arg_0$call_$init$$1$vararg$arg_0$call_listOf$arg_0$call_TapBar$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_TapBarPreview`
        } else {
          var state = `State$String$arg_0$call_$init$$1$vararg$arg_0$call_listOf$arg_0$call_TapBar$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_TapBarPreview`
          if (state == null) {
            // The key passed here differs from the group $$0 keys only in the index, so each
            // literal gets its own State from d.
            state = LiveLiteralsRuntime.d("String\$arg-0\$call-\$init\$\$1\$vararg\$arg-0\$call-listOf\$arg-0\$call-TapBar\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-TapBarPreview", `String$arg_0$call_$init$$1$vararg$arg_0$call_listOf$arg_0$call_TapBar$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_TapBarPreview`)
            `State$String$arg_0$call_$init$$1$vararg$arg_0$call_listOf$arg_0$call_TapBar$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_TapBarPreview` = state
          }
          state.value
        }
  }
  private var `State$String$arg_0$call_$init$$1$vararg$arg_0$call_listOf$arg_0$call_TapBar$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_TapBarPreview`:
      State<String>? = null

  /**
   * arg_1 partner in group $$1, default "Total".
   */
  private var `String$arg_1$call_$init$$1$vararg$arg_0$call_listOf$arg_0$call_TapBar$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_TapBarPreview`:
      String = "Total"

  @LiveLiteralInfo(key = "String\$arg-1\$call-\$init\$\$1\$vararg\$arg-0\$call-listOf\$arg-0\$call-TapBar\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-TapBarPreview", offset = 1809)
  fun `String$arg_1$call_$init$$1$vararg$arg_0$call_listOf$arg_0$call_TapBar$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_TapBarPreview`():
      String {
    return if (!LiveLiteralsRuntime.b()) {
          `String$arg_1$call_$init$$1$vararg$arg_0$call_listOf$arg_0$call_TapBar$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_TapBarPreview`
        } else {
          var state = `State$String$arg_1$call_$init$$1$vararg$arg_0$call_listOf$arg_0$call_TapBar$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_TapBarPreview`
          if (state == null) {
            state = LiveLiteralsRuntime.d("String\$arg-1\$call-\$init\$\$1\$vararg\$arg-0\$call-listOf\$arg-0\$call-TapBar\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-TapBarPreview", `String$arg_1$call_$init$$1$vararg$arg_0$call_listOf$arg_0$call_TapBar$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_TapBarPreview`)
            `State$String$arg_1$call_$init$$1$vararg$arg_0$call_listOf$arg_0$call_TapBar$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_TapBarPreview` = state
          }
          state.value
        }
  }
  /**
   * Cache for the arg_1 "Total" literal. It stays null until this accessor runs with b() true.
   */
  private var `State$String$arg_1$call_$init$$1$vararg$arg_0$call_listOf$arg_0$call_TapBar$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_TapBarPreview`:
      State<String>? = null

  /**
   * Group $$2: this entry defaults to "Moneyline" and its arg_1 partner to "MoneyLine". The two
   * differ only in the case of the L, and editing one default leaves the other unchanged.
   */
  private var `String$arg_0$call_$init$$2$vararg$arg_0$call_listOf$arg_0$call_TapBar$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_TapBarPreview`:
      String = "Moneyline"

  @LiveLiteralInfo(key = "String\$arg-0\$call-\$init\$\$2\$vararg\$arg-0\$call-listOf\$arg-0\$call-TapBar\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-TapBarPreview", offset = 1836)
  fun `String$arg_0$call_$init$$2$vararg$arg_0$call_listOf$arg_0$call_TapBar$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_TapBarPreview`():
      String {
    return if (!LiveLiteralsRuntime.b()) {
          `String$arg_0$call_$init$$2$vararg$arg_0$call_listOf$arg_0$call_TapBar$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_TapBarPreview`
        } else {
          var state = `State$String$arg_0$call_$init$$2$vararg$arg_0$call_listOf$arg_0$call_TapBar$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_TapBarPreview`
          if (state == null) {
            state = LiveLiteralsRuntime.d("String\$arg-0\$call-\$init\$\$2\$vararg\$arg-0\$call-listOf\$arg-0\$call-TapBar\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-TapBarPreview", `String$arg_0$call_$init$$2$vararg$arg_0$call_listOf$arg_0$call_TapBar$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_TapBarPreview`)
            `State$String$arg_0$call_$init$$2$vararg$arg_0$call_listOf$arg_0$call_TapBar$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_TapBarPreview` = state
          }
          state.value
        }
  }
  private var `State$String$arg_0$call_$init$$2$vararg$arg_0$call_listOf$arg_0$call_TapBar$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_TapBarPreview`:
      State<String>? = null

  /**
   * arg_1 partner in group $$2, default "MoneyLine".
   */
  private var `String$arg_1$call_$init$$2$vararg$arg_0$call_listOf$arg_0$call_TapBar$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_TapBarPreview`:
      String = "MoneyLine"

  @LiveLiteralInfo(key = "String\$arg-1\$call-\$init\$\$2\$vararg\$arg-0\$call-listOf\$arg-0\$call-TapBar\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-TapBarPreview", offset = 1849)
  fun `String$arg_1$call_$init$$2$vararg$arg_0$call_listOf$arg_0$call_TapBar$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_TapBarPreview`():
      String {
    return if (!LiveLiteralsRuntime.b()) {
          `String$arg_1$call_$init$$2$vararg$arg_0$call_listOf$arg_0$call_TapBar$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_TapBarPreview`
        } else {
          var state = `State$String$arg_1$call_$init$$2$vararg$arg_0$call_listOf$arg_0$call_TapBar$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_TapBarPreview`
          // As in every accessor here, the key string is written out in full, not built from the
          // function name, so renaming the function alone does not change the key.
          if (state == null) {
            state = LiveLiteralsRuntime.d("String\$arg-1\$call-\$init\$\$2\$vararg\$arg-0\$call-listOf\$arg-0\$call-TapBar\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-TapBarPreview", `String$arg_1$call_$init$$2$vararg$arg_0$call_listOf$arg_0$call_TapBar$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_TapBarPreview`)
            `State$String$arg_1$call_$init$$2$vararg$arg_0$call_listOf$arg_0$call_TapBar$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_TapBarPreview` = state
          }
          state.value
        }
  }
  /**
   * Last cache. Like the others it is private to this object, and only its own accessor reads or
   * writes it.
   */
  private var `State$String$arg_1$call_$init$$2$vararg$arg_0$call_listOf$arg_0$call_TapBar$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_TapBarPreview`:
      State<String>? = null
}
