/*
 * Supplies five values, two Float thresholds (1f and 2f) and three String labels ("x1", "x2",
 * "x3"), each through its own accessor that either returns a fixed default or reads a state object
 * fetched by key. Every accessor checks LiveLiterals.b() first and, when it is false, returns the
 * matching default field without touching any state. Otherwise it reads the matching nullable
 * state field. Only while that field is still null does it call LiveLiterals.d with the key and
 * the default, store the returned state and read its value. The state fields are the only cache
 * shared across calls, and nothing in this object resets them.
 */
package com.evrazo.media.fan_engagement_widgets.composable

import com.valsafen.android.internal.b2.l3 as LiveLiteralState
import com.valsafen.android.internal.v2.n as LiveLiteralFileInfo
import com.valsafen.android.internal.v2.o as LiveLiteralInfo
import com.valsafen.android.internal.v2.p as LiveLiterals

// Live-editable literals of getScreenDensity.kt; b() tells whether live literals are on, d() looks up a literal's state by key.
@LiveLiteralFileInfo(file = "/Users/dev.user/develop/fan-engagement-widgets/androidLibrary/src/main/java/com/evrazo/media/fan_engagement_widgets/composable/getScreenDensity.kt")
object `LiveLiterals$GetScreenDensityKt` {
  /**
   * Cached state for the 1f threshold; it stays null until the first call made while b() is true,
   * and that stored object serves every later call.
   */
  private var Float_arg_1_call_lessOrEqual_cond_when_fun_getScreenDensityState : LiveLiteralState<Float>? =
      null
  private var Float_arg_1_call_lessOrEqual_cond_1_when_fun_getScreenDensityState : LiveLiteralState<Float>? =
      null
  private var String_branch_when_fun_getScreenDensityState : LiveLiteralState<String>? = null
  private var String_branch_1_when_fun_getScreenDensityState : LiveLiteralState<String>? = null
  private var String_else_when_fun_getScreenDensityState : LiveLiteralState<String>? = null
  /**
   * Defaults: each is returned directly whenever b() is false and is also handed to d() together
   * with its key on the first enabled call.
   */
  private var Float_arg_1_call_lessOrEqual_cond_when_fun_getScreenDensityDefault : Float = 1f
  private var String_branch_when_fun_getScreenDensityDefault : String = "x1"
  private var Float_arg_1_call_lessOrEqual_cond_1_when_fun_getScreenDensityDefault : Float = 2f
  private var String_branch_1_when_fun_getScreenDensityDefault : String = "x2"
  private var String_else_when_fun_getScreenDensityDefault : String = "x3"
  /**
   * The annotation key is the same string that is passed to d() below, so any edit to one should
   * be made to the other as well.
   */
  @LiveLiteralInfo(key = "Float\$arg-1\$call-lessOrEqual\$cond\$when\$fun-getScreenDensity", offset = 287)
  fun `Float$arg_1$call_lessOrEqual$cond$when$fun_getScreenDensity`(): Float {
    // With b() false this returns 1f on every call, and the state field stays null.
    if (!LiveLiterals.b()) return Float_arg_1_call_lessOrEqual_cond_when_fun_getScreenDensityDefault
    // If the state is already cached, its current value is returned and d() is not called again.
    return Float_arg_1_call_lessOrEqual_cond_when_fun_getScreenDensityState?.value
        ?: run {
          // This is reached only on the first enabled call. The result of d(key, 1f) is stored
          // before .value is read, so the next call takes the cached path above.
          LiveLiterals.d("Float\$arg-1\$call-lessOrEqual\$cond\$when\$fun-getScreenDensity",
              Float_arg_1_call_lessOrEqual_cond_when_fun_getScreenDensityDefault).also {
              Float_arg_1_call_lessOrEqual_cond_when_fun_getScreenDensityState = it
            }.value
        }
  }
  /**
   * This accessor follows the same pattern for the second threshold: its default is 2f, and its
   * state is cached in a separate field.
   */
  @LiveLiteralInfo(key = "Float\$arg-1\$call-lessOrEqual\$cond-1\$when\$fun-getScreenDensity", offset = 319)
  fun `Float$arg_1$call_lessOrEqual$cond_1$when$fun_getScreenDensity`(): Float {
    if (!LiveLiterals.b()) return Float_arg_1_call_lessOrEqual_cond_1_when_fun_getScreenDensityDefault
    return Float_arg_1_call_lessOrEqual_cond_1_when_fun_getScreenDensityState?.value
        ?: run {
          LiveLiterals.d("Float\$arg-1\$call-lessOrEqual\$cond-1\$when\$fun-getScreenDensity",
              Float_arg_1_call_lessOrEqual_cond_1_when_fun_getScreenDensityDefault).also {
              Float_arg_1_call_lessOrEqual_cond_1_when_fun_getScreenDensityState = it
            }.value
        }
  }
  /**
   * The String accessors repeat the Float pattern, each with its own state field; with b() false
   * this one returns "x1".
   */
  @LiveLiteralInfo(key = "String\$branch\$when\$fun-getScreenDensity", offset = 296)
  fun `String$branch$when$fun_getScreenDensity`(): String {
    if (!LiveLiterals.b()) return String_branch_when_fun_getScreenDensityDefault
    return String_branch_when_fun_getScreenDensityState?.value
        ?: run {
          LiveLiterals.d("String\$branch\$when\$fun-getScreenDensity",
              String_branch_when_fun_getScreenDensityDefault).also {
              String_branch_when_fun_getScreenDensityState = it
            }.value
        }
  }
  /**
   * This accessor returns "x2" when b() is false; otherwise it returns the value of its cached
   * state.
   */
  @LiveLiteralInfo(key = "String\$branch-1\$when\$fun-getScreenDensity", offset = 328)
  fun `String$branch_1$when$fun_getScreenDensity`(): String {
    if (!LiveLiterals.b()) return String_branch_1_when_fun_getScreenDensityDefault
    return String_branch_1_when_fun_getScreenDensityState?.value
        ?: run {
          LiveLiterals.d("String\$branch-1\$when\$fun-getScreenDensity",
              String_branch_1_when_fun_getScreenDensityDefault).also {
              String_branch_1_when_fun_getScreenDensityState = it
            }.value
        }
  }
  /**
   * This accessor handles the last label; with b() false it returns "x3".
   */
  @LiveLiteralInfo(key = "String\$else\$when\$fun-getScreenDensity", offset = 349)
  fun `String$else$when$fun_getScreenDensity`(): String {
    if (!LiveLiterals.b()) return String_else_when_fun_getScreenDensityDefault
    return String_else_when_fun_getScreenDensityState?.value
        ?: run {
          LiveLiterals.d("String\$else\$when\$fun-getScreenDensity",
              String_else_when_fun_getScreenDensityDefault).also {
              String_else_when_fun_getScreenDensityState = it
            }.value
        }
  }
}
