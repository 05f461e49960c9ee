/*
 * Holds the market-name strings of a market-listing routine behind accessor methods, each with a
 * backing field and a nullable l3 cache field. When p.b() is false an accessor returns its backing
 * field. When it is true, the accessor reuses its cache or, on first use, fills it from p.d with a
 * fixed key and the backing value, then returns the cached value. The names "spread", "moneyLine"
 * and "overUnder", plus two strings for an else branch, are all handled the same way, and no
 * accessor touches another's fields.
 */
package com.evrazo.media.fan_engagement_widgets.utils

import com.valsafen.android.internal.b2.l3
import com.valsafen.android.internal.v2.n
import com.valsafen.android.internal.v2.o
import com.valsafen.android.internal.v2.p

// Live literal holders for the literals used in getAvailableMarkets
@n(
  file = "/Users/jane.doe/develop/fan-engagement-widgets/androidLibrary/src/main/java/com/evrazo/media/fan_engagement_widgets/utils/GetAvailableMarkets.kt"
)
/**
 * Object fields here are process-wide, so each cache created by an accessor outlives the call that
 * created it.
 */
object `LiveLiterals$GetAvailableMarketsKt` {
  /**
   * First market name, returned directly when p.b() is false and used as p.d's seed otherwise.
   */
  @JvmField
  private var String_arg_0_call__init__arg_0_call_add_branch_if_branch_if_fun_getAvailableMarkets: String = "spread"

  @o(
    key = "String\$arg-0\$call-\$init\$\$arg-0\$call-add\$branch\$if\$branch\$if\$fun-getAvailableMarkets", 
    offset = 539
  )
  /**
   * Worked case: with p.b() false this returns "spread". With it true, the first call passes
   * "spread" to p.d under the key below and caches the result, and every later call returns the
   * cached holder's value.
   */
  fun `String$arg_0$call_$init$$arg_0$call_add$branch$if$branch$if$fun_getAvailableMarkets`(): String {
    if (!p.b()) {
      return String_arg_0_call__init__arg_0_call_add_branch_if_branch_if_fun_getAvailableMarkets
    }
    // Reading into a local gives one reference for both the null test and the final .value access.
    var field1: l3<String>? = State_String_arg_0_call__init__arg_0_call_add_branch_if_branch_if_fun_getAvailableMarkets
    if (field1 == null) {
      val tmp0 = String_arg_0_call__init__arg_0_call_add_branch_if_branch_if_fun_getAvailableMarkets
      // This key must stay identical to the @o key on this method, since the two are separate
      // literals that are not checked against each other.
      field1 = p.d("String\$arg-0\$call-\$init\$\$arg-0\$call-add\$branch\$if\$branch\$if\$fun-getAvailableMarkets", tmp0)
      State_String_arg_0_call__init__arg_0_call_add_branch_if_branch_if_fun_getAvailableMarkets = field1
    }
    return field1.value
  }

  /**
   * Remains null until the accessor above runs with p.b() true; nothing here clears it afterwards.
   */
  @JvmField
  private var State_String_arg_0_call__init__arg_0_call_add_branch_if_branch_if_fun_getAvailableMarkets: l3<String>? = null

  /**
   * Second market name; its key differs from the first only in the if-1 segment, so it gets a
   * distinct cache.
   */
  @JvmField
  private var String_arg_0_call__init__arg_0_call_add_branch_if_1_branch_if_fun_getAvailableMarkets: String = "moneyLine"

  @o(
    key = "String\$arg-0\$call-\$init\$\$arg-0\$call-add\$branch\$if-1\$branch\$if\$fun-getAvailableMarkets", 
    offset = 726
  )
  fun `String$arg_0$call_$init$$arg_0$call_add$branch$if_1$branch$if$fun_getAvailableMarkets`(): String {
    if (!p.b()) {
      return String_arg_0_call__init__arg_0_call_add_branch_if_1_branch_if_fun_getAvailableMarkets
    }
    var field1: l3<String>? = State_String_arg_0_call__init__arg_0_call_add_branch_if_1_branch_if_fun_getAvailableMarkets
    if (field1 == null) {
      val tmp0 = String_arg_0_call__init__arg_0_call_add_branch_if_1_branch_if_fun_getAvailableMarkets
      field1 = p.d("String\$arg-0\$call-\$init\$\$arg-0\$call-add\$branch\$if-1\$branch\$if\$fun-getAvailableMarkets", tmp0)
      State_String_arg_0_call__init__arg_0_call_add_branch_if_1_branch_if_fun_getAvailableMarkets = field1
    }
    return field1.value
  }

  @JvmField
  private var State_String_arg_0_call__init__arg_0_call_add_branch_if_1_branch_if_fun_getAvailableMarkets: l3<String>? = null

  /**
   * Third market name, keyed with if-2 and cached independently of the other two.
   */
  @JvmField
  private var String_arg_0_call__init__arg_0_call_add_branch_if_2_branch_if_fun_getAvailableMarkets: String = "overUnder"

  @o(
    key = "String\$arg-0\$call-\$init\$\$arg-0\$call-add\$branch\$if-2\$branch\$if\$fun-getAvailableMarkets", 
    offset = 919
  )
  fun `String$arg_0$call_$init$$arg_0$call_add$branch$if_2$branch$if$fun_getAvailableMarkets`(): String {
    if (!p.b()) {
      return String_arg_0_call__init__arg_0_call_add_branch_if_2_branch_if_fun_getAvailableMarkets
    }
    var field1: l3<String>? = State_String_arg_0_call__init__arg_0_call_add_branch_if_2_branch_if_fun_getAvailableMarkets
    if (field1 == null) {
      val tmp0 = String_arg_0_call__init__arg_0_call_add_branch_if_2_branch_if_fun_getAvailableMarkets
      field1 = p.d("String\$arg-0\$call-\$init\$\$arg-0\$call-add\$branch\$if-2\$branch\$if\$fun-getAvailableMarkets", tmp0)
      State_String_arg_0_call__init__arg_0_call_add_branch_if_2_branch_if_fun_getAvailableMarkets = field1
    }
    return field1.value
  }

  @JvmField
  private var State_String_arg_0_call__init__arg_0_call_add_branch_if_2_branch_if_fun_getAvailableMarkets: l3<String>? = null

  /**
   * Backs the first argument of the else-branch call; the field at 303 backs the second argument
   * of that same call.
   */
  @JvmField
  private var String_arg_0_call__init__arg_0_call_add_else_if_fun_getAvailableMarkets: String = ""

  @o(
    key = "String\$arg-0\$call-\$init\$\$arg-0\$call-add\$else\$if\$fun-getAvailableMarkets", 
    offset = 1044
  )
  /**
   * Follows the same two paths as the market-name accessors, so changing this field's initial
   * value alters only what p.b()-false calls return and what p.d is seeded with.
   */
  fun `String$arg_0$call_$init$$arg_0$call_add$else$if$fun_getAvailableMarkets`(): String {
    if (!p.b()) {
      return String_arg_0_call__init__arg_0_call_add_else_if_fun_getAvailableMarkets
    }
    var field1: l3<String>? = State_String_arg_0_call__init__arg_0_call_add_else_if_fun_getAvailableMarkets
    if (field1 == null) {
      val tmp0 = String_arg_0_call__init__arg_0_call_add_else_if_fun_getAvailableMarkets
      field1 = p.d("String\$arg-0\$call-\$init\$\$arg-0\$call-add\$else\$if\$fun-getAvailableMarkets", tmp0)
      State_String_arg_0_call__init__arg_0_call_add_else_if_fun_getAvailableMarkets = field1
    }
    return field1.value
  }

  @JvmField
  private var State_String_arg_0_call__init__arg_0_call_add_else_if_fun_getAvailableMarkets: l3<String>? = null

  /**
   * A separate field and key from the first argument, so altering one has no effect on the other's
   * accessor or cache.
   */
  @JvmField
  private var String_arg_1_call__init__arg_0_call_add_else_if_fun_getAvailableMarkets: String = ""

  @o(
    key = "String\$arg-1\$call-\$init\$\$arg-0\$call-add\$else\$if\$fun-getAvailableMarkets", 
    offset = 1047
  )
  fun `String$arg_1$call_$init$$arg_0$call_add$else$if$fun_getAvailableMarkets`(): String {
    if (!p.b()) {
      return String_arg_1_call__init__arg_0_call_add_else_if_fun_getAvailableMarkets
    }
    var field1: l3<String>? = State_String_arg_1_call__init__arg_0_call_add_else_if_fun_getAvailableMarkets
    if (field1 == null) {
      val tmp0 = String_arg_1_call__init__arg_0_call_add_else_if_fun_getAvailableMarkets
      field1 = p.d("String\$arg-1\$call-\$init\$\$arg-0\$call-add\$else\$if\$fun-getAvailableMarkets", tmp0)
      State_String_arg_1_call__init__arg_0_call_add_else_if_fun_getAvailableMarkets = field1
    }
    return field1.value
  }

  /**
   * Final cache field, written only by the accessor directly above.
   */
  @JvmField
  private var State_String_arg_1_call__init__arg_0_call_add_else_if_fun_getAvailableMarkets: l3<String>? = null
}
