/*
 * Serves the Boolean constants of a has-data messaging routine through accessor methods that each
 * pair a plain Boolean field with a nullable l3 cache field. An accessor returns its plain field
 * when p.b() is false. When p.b() is true it creates its cache once through p.d, keyed by a fixed
 * string and seeded with the plain value, and returns the cache's value from then on. The six
 * fields come in false/true pairs for the two branches named in their keys, and no accessor reads
 * another's fields.
 */
package com.evrazo.media.fan_engagement_widgets.utils

import com.valsafen.android.internal.b2.l3
import com.valsafen.android.internal.v2.n
import com.valsafen.android.internal.v2.o
import com.valsafen.android.internal.v2.p

// Live literal holders for the literals used in sendHasDataMessage
@n(
  file = "/Users/jane.doe/develop/fan-engagement-widgets/androidLibrary/src/main/java/com/evrazo/media/fan_engagement_widgets/utils/SendHasDataMessage.kt"
)
/**
 * Being an object, all six backing and cache fields are single shared instances, so a cache filled
 * once serves every later caller.
 */
object `LiveLiterals$SendHasDataMessageKt` {
  /**
   * The first dispatchEvent branch uses false here; its counterpart at 362 holds true for
   * branch-1.
   */
  @JvmField
  private var Boolean_arg_1_call_dispatchEvent_branch_if_fun_sendHasDataMessage: Boolean = false

  @o(
    key = "Boolean\$arg-1\$call-dispatchEvent\$branch\$if\$fun-sendHasDataMessage", 
    offset = 529
  )
  /**
   * Worked case: with p.b() false this returns false. With it true, the first call hands the key
   * and false to p.d, caches the holder, and returns the holder's value; later calls return that
   * value directly.
   */
  fun `Boolean$arg_1$call_dispatchEvent$branch$if$fun_sendHasDataMessage`(): Boolean {
    if (!p.b()) {
      return Boolean_arg_1_call_dispatchEvent_branch_if_fun_sendHasDataMessage
    }
    // A local copy is needed so the null check smart-casts and the final .value reads the same
    // holder that was tested.
    var field1: l3<Boolean>? = State_Boolean_arg_1_call_dispatchEvent_branch_if_fun_sendHasDataMessage
    if (field1 == null) {
      val tmp0 = Boolean_arg_1_call_dispatchEvent_branch_if_fun_sendHasDataMessage
      // The key passed here matches the @o key exactly; the two literals must be edited together.
      field1 = p.d("Boolean\$arg-1\$call-dispatchEvent\$branch\$if\$fun-sendHasDataMessage", tmp0)
      State_Boolean_arg_1_call_dispatchEvent_branch_if_fun_sendHasDataMessage = field1
    }
    return field1.value
  }

  /**
   * Null until first use with p.b() true, after which it is never reset here.
   */
  @JvmField
  private var State_Boolean_arg_1_call_dispatchEvent_branch_if_fun_sendHasDataMessage: l3<Boolean>? = null

  /**
   * True for branch-1, the partner of the false value at 339; swapping them swaps which branch
   * receives which flag.
   */
  @JvmField
  private var Boolean_arg_1_call_dispatchEvent_branch_1_if_fun_sendHasDataMessage: Boolean = true

  @o(
    key = "Boolean\$arg-1\$call-dispatchEvent\$branch-1\$if\$fun-sendHasDataMessage", 
    offset = 716
  )
  fun `Boolean$arg_1$call_dispatchEvent$branch_1$if$fun_sendHasDataMessage`(): Boolean {
    if (!p.b()) {
      return Boolean_arg_1_call_dispatchEvent_branch_1_if_fun_sendHasDataMessage
    }
    var field1: l3<Boolean>? = State_Boolean_arg_1_call_dispatchEvent_branch_1_if_fun_sendHasDataMessage
    if (field1 == null) {
      val tmp0 = Boolean_arg_1_call_dispatchEvent_branch_1_if_fun_sendHasDataMessage
      field1 = p.d("Boolean\$arg-1\$call-dispatchEvent\$branch-1\$if\$fun-sendHasDataMessage", tmp0)
      State_Boolean_arg_1_call_dispatchEvent_branch_1_if_fun_sendHasDataMessage = field1
    }
    return field1.value
  }

  @JvmField
  private var State_Boolean_arg_1_call_dispatchEvent_branch_1_if_fun_sendHasDataMessage: l3<Boolean>? = null

  /**
   * Equality operand for the first condition, false, paired with the true operand for cond-1 at
   * 408.
   */
  @JvmField
  private var Boolean_arg_1_call_EQEQ__this_call_not_branch_cond_if_fun_sendHasDataMessage: Boolean = false

  @o(
    key = "Boolean\$arg-1\$call-EQEQ\$\$this\$call-not\$branch\$cond\$if\$fun-sendHasDataMessage", 
    offset = 460
  )
  /**
   * Uses the same lazy path as the other accessors; only the key string and backing field differ.
   */
  fun `Boolean$arg_1$call_EQEQ$$this$call_not$branch$cond$if$fun_sendHasDataMessage`(): Boolean {
    if (!p.b()) {
      return Boolean_arg_1_call_EQEQ__this_call_not_branch_cond_if_fun_sendHasDataMessage
    }
    var field1: l3<Boolean>? = State_Boolean_arg_1_call_EQEQ__this_call_not_branch_cond_if_fun_sendHasDataMessage
    if (field1 == null) {
      val tmp0 = Boolean_arg_1_call_EQEQ__this_call_not_branch_cond_if_fun_sendHasDataMessage
      field1 = p.d("Boolean\$arg-1\$call-EQEQ\$\$this\$call-not\$branch\$cond\$if\$fun-sendHasDataMessage", tmp0)
      State_Boolean_arg_1_call_EQEQ__this_call_not_branch_cond_if_fun_sendHasDataMessage = field1
    }
    return field1.value
  }

  @JvmField
  private var State_Boolean_arg_1_call_EQEQ__this_call_not_branch_cond_if_fun_sendHasDataMessage: l3<Boolean>? = null

  /**
   * Equality operand for cond-1, true, with its own key and cache separate from the false operand
   * above.
   */
  @JvmField
  private var Boolean_arg_1_call_EQEQ__this_call_not_branch_cond_1_if_fun_sendHasDataMessage: Boolean = true

  @o(
    key = "Boolean\$arg-1\$call-EQEQ\$\$this\$call-not\$branch\$cond-1\$if\$fun-sendHasDataMessage", 
    offset = 648
  )
  fun `Boolean$arg_1$call_EQEQ$$this$call_not$branch$cond_1$if$fun_sendHasDataMessage`(): Boolean {
    if (!p.b()) {
      return Boolean_arg_1_call_EQEQ__this_call_not_branch_cond_1_if_fun_sendHasDataMessage
    }
    var field1: l3<Boolean>? = State_Boolean_arg_1_call_EQEQ__this_call_not_branch_cond_1_if_fun_sendHasDataMessage
    if (field1 == null) {
      val tmp0 = Boolean_arg_1_call_EQEQ__this_call_not_branch_cond_1_if_fun_sendHasDataMessage
      field1 = p.d("Boolean\$arg-1\$call-EQEQ\$\$this\$call-not\$branch\$cond-1\$if\$fun-sendHasDataMessage", tmp0)
      State_Boolean_arg_1_call_EQEQ__this_call_not_branch_cond_1_if_fun_sendHasDataMessage = field1
    }
    return field1.value
  }

  @JvmField
  private var State_Boolean_arg_1_call_EQEQ__this_call_not_branch_cond_1_if_fun_sendHasDataMessage: l3<Boolean>? = null

  /**
   * Value handed to the setter in the first branch, false, matching the false dispatchEvent
   * argument of that branch.
   */
  @JvmField
  private var Boolean_arg_0_call__set_value__branch_if_fun_sendHasDataMessage: Boolean = false

  @o(
    key = "Boolean\$arg-0\$call-\$set-value\$\$branch\$if\$fun-sendHasDataMessage", 
    offset = 572
  )
  fun `Boolean$arg_0$call_$set_value$$branch$if$fun_sendHasDataMessage`(): Boolean {
    if (!p.b()) {
      return Boolean_arg_0_call__set_value__branch_if_fun_sendHasDataMessage
    }
    var field1: l3<Boolean>? = State_Boolean_arg_0_call__set_value__branch_if_fun_sendHasDataMessage
    if (field1 == null) {
      val tmp0 = Boolean_arg_0_call__set_value__branch_if_fun_sendHasDataMessage
      field1 = p.d("Boolean\$arg-0\$call-\$set-value\$\$branch\$if\$fun-sendHasDataMessage", tmp0)
      State_Boolean_arg_0_call__set_value__branch_if_fun_sendHasDataMessage = field1
    }
    return field1.value
  }

  @JvmField
  private var State_Boolean_arg_0_call__set_value__branch_if_fun_sendHasDataMessage: l3<Boolean>? = null

  /**
   * Value for the setter in branch-1, true, matching the true dispatchEvent argument at 362.
   */
  @JvmField
  private var Boolean_arg_0_call__set_value__branch_1_if_fun_sendHasDataMessage: Boolean = true

  @o(
    key = "Boolean\$arg-0\$call-\$set-value\$\$branch-1\$if\$fun-sendHasDataMessage", 
    offset = 758
  )
  /**
   * Worked case: with p.b() false this returns true from the field; otherwise the first call
   * caches p.d's holder seeded with true, and later calls return its value.
   */
  fun `Boolean$arg_0$call_$set_value$$branch_1$if$fun_sendHasDataMessage`(): Boolean {
    if (!p.b()) {
      return Boolean_arg_0_call__set_value__branch_1_if_fun_sendHasDataMessage
    }
    var field1: l3<Boolean>? = State_Boolean_arg_0_call__set_value__branch_1_if_fun_sendHasDataMessage
    if (field1 == null) {
      val tmp0 = Boolean_arg_0_call__set_value__branch_1_if_fun_sendHasDataMessage
      field1 = p.d("Boolean\$arg-0\$call-\$set-value\$\$branch-1\$if\$fun-sendHasDataMessage", tmp0)
      State_Boolean_arg_0_call__set_value__branch_1_if_fun_sendHasDataMessage = field1
    }
    return field1.value
  }

  /**
   * Last cache field, filled only by the accessor directly above and never cleared.
   */
  @JvmField
  private var State_Boolean_arg_0_call__set_value__branch_1_if_fun_sendHasDataMessage: l3<Boolean>? = null
}
