/*
 * Supplies three String values, "spread", "moneyLine" and "overUnder", each through an accessor
 * that returns either a fixed default or the value of a state object fetched by key. Each accessor
 * first checks LiveLiterals.b(); when that is false, the default is returned and no state is read.
 * When it is true, the accessor uses the cached state field if that field is set. Otherwise it
 * calls LiveLiterals.d with its key and default, caches the result and returns its value, so d()
 * runs at most once per accessor for as long as the cache holds.
 */
package com.evrazo.media.fan_engagement_widgets.composable

import com.valsafen.android.internal.b2.l3 as LiveLiteralState
import com.valsafen.android.internal.v2.n as LiveLiteralFileInfo
import com.valsafen.android.internal.v2.o as LiveLiteralInfo
import com.valsafen.android.internal.v2.p as LiveLiterals

// Live-editable literals of MarketUtils.kt; b() tells whether live literals are on, d() looks up a literal's state by key.
@LiveLiteralFileInfo(file = "/Users/dev.user/develop/fan-engagement-widgets/androidLibrary/src/main/java/com/evrazo/media/fan_engagement_widgets/composable/MarketUtils.kt")
object `LiveLiterals$MarketUtilsKt` {
  /**
   * Cached states, one per accessor; they are null until that accessor's first call while b() is
   * true.
   */
  private var String_arg_1_call_EQEQ_cond_when_val_marketTypeStringId_fun_getMarketTypeNameState
      : LiveLiteralState<String>? = null
  private var String_arg_1_call_EQEQ_cond_1_when_val_marketTypeStringId_fun_getMarketTypeNameState
      : LiveLiteralState<String>? = null
  private var String_arg_1_call_EQEQ_cond_2_when_val_marketTypeStringId_fun_getMarketTypeNameState
      : LiveLiteralState<String>? = null
  /**
   * Defaults, returned as-is when b() is false and passed to d() alongside the key on the first
   * enabled call.
   */
  private var String_arg_1_call_EQEQ_cond_when_val_marketTypeStringId_fun_getMarketTypeNameDefault
      : String = "spread"
  private var String_arg_1_call_EQEQ_cond_1_when_val_marketTypeStringId_fun_getMarketTypeNameDefault
      : String = "moneyLine"
  private var String_arg_1_call_EQEQ_cond_2_when_val_marketTypeStringId_fun_getMarketTypeNameDefault
      : String = "overUnder"
  /**
   * The annotation key matches the string given to d() in the body, so the two should be kept
   * identical.
   */
  @LiveLiteralInfo(key = "String\$arg-1\$call-EQEQ\$cond\$when\$val-marketTypeStringId\$fun-getMarketTypeName", offset = 333)
  fun `String$arg_1$call_EQEQ$cond$when$val_marketTypeStringId$fun_getMarketTypeName`(): String {
    // With b() false this always yields "spread", and the state field is left null.
    if (!LiveLiterals.b()) return String_arg_1_call_EQEQ_cond_when_val_marketTypeStringId_fun_getMarketTypeNameDefault
    // When b() is true and the state is cached, the state's current value is returned instead of
    // the default.
    return String_arg_1_call_EQEQ_cond_when_val_marketTypeStringId_fun_getMarketTypeNameState?.value
        ?: run {
          // This is reached only on the first enabled call: d(key, "spread") is called, and its
          // result is stored before its value is read.
          LiveLiterals.d("String\$arg-1\$call-EQEQ\$cond\$when\$val-marketTypeStringId\$fun-getMarketTypeName",
              String_arg_1_call_EQEQ_cond_when_val_marketTypeStringId_fun_getMarketTypeNameDefault).also {
              String_arg_1_call_EQEQ_cond_when_val_marketTypeStringId_fun_getMarketTypeNameState =
                  it
            }.value
        }
  }
  /**
   * This accessor works the same way for the second value, with default "moneyLine" and its own
   * state field and key.
   */
  @LiveLiteralInfo(key = "String\$arg-1\$call-EQEQ\$cond-1\$when\$val-marketTypeStringId\$fun-getMarketTypeName", offset = 385)
  fun `String$arg_1$call_EQEQ$cond_1$when$val_marketTypeStringId$fun_getMarketTypeName`(): String {
    if (!LiveLiterals.b()) return String_arg_1_call_EQEQ_cond_1_when_val_marketTypeStringId_fun_getMarketTypeNameDefault
    return String_arg_1_call_EQEQ_cond_1_when_val_marketTypeStringId_fun_getMarketTypeNameState?.value
        ?: run {
          LiveLiterals.d("String\$arg-1\$call-EQEQ\$cond-1\$when\$val-marketTypeStringId\$fun-getMarketTypeName",
              String_arg_1_call_EQEQ_cond_1_when_val_marketTypeStringId_fun_getMarketTypeNameDefault).also {
              String_arg_1_call_EQEQ_cond_1_when_val_marketTypeStringId_fun_getMarketTypeNameState =
                  it
            }.value
        }
  }
  /**
   * This accessor works the same way for the third value, with default "overUnder"; with b() false
   * it returns that string directly.
   */
  @LiveLiteralInfo(key = "String\$arg-1\$call-EQEQ\$cond-2\$when\$val-marketTypeStringId\$fun-getMarketTypeName", offset = 443)
  fun `String$arg_1$call_EQEQ$cond_2$when$val_marketTypeStringId$fun_getMarketTypeName`(): String {
    if (!LiveLiterals.b()) return String_arg_1_call_EQEQ_cond_2_when_val_marketTypeStringId_fun_getMarketTypeNameDefault
    return String_arg_1_call_EQEQ_cond_2_when_val_marketTypeStringId_fun_getMarketTypeNameState?.value
        ?: run {
          LiveLiterals.d("String\$arg-1\$call-EQEQ\$cond-2\$when\$val-marketTypeStringId\$fun-getMarketTypeName",
              String_arg_1_call_EQEQ_cond_2_when_val_marketTypeStringId_fun_getMarketTypeNameDefault).also {
              String_arg_1_call_EQEQ_cond_2_when_val_marketTypeStringId_fun_getMarketTypeNameState =
                  it
            }.value
        }
  }
}
