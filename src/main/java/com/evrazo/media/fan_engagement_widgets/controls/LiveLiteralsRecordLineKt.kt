/*
 * Each literal is kept as a private default field, an accessor with the same name and a nullable
 * State cache. The accessor returns the default while LiveLiteralsRuntime.b() is false. Otherwise
 * it fills the cache once with LiveLiteralsRuntime.d(key, default) and from then on returns the
 * cached State's value. Two literals are held: the String "-" and the Int 10.
 */
package com.evrazo.media.fan_engagement_widgets.controls

import com.valsafen.android.internal.b2.l3 as State
import com.valsafen.android.internal.v2.n as LiveLiteralFileInfo
import com.valsafen.android.internal.v2.o as LiveLiteralInfo
import com.valsafen.android.internal.v2.p as LiveLiteralsRuntime

// Live-editable literals of RecordLine.kt; the runtime state is created on first use while live literals are enabled.
@LiveLiteralFileInfo(file = "/Users/dev.user/develop/fan-engagement-widgets/androidLibrary/src/main/java/com/evrazo/media/fan_engagement_widgets/controls/RecordLine.kt")
object `LiveLiterals$RecordLineKt` {
  /**
   * Seed value. The shown code never reassigns it, so it is both the fallback result and the first
   * value handed to d.
   */
  private var `String$1$str$val_tmp0_text$fun_RecordLine`: String = "-"

  @LiveLiteralInfo(key = "String\$1\$str\$val-tmp0_text\$fun-RecordLine", offset = 546)
  fun `String$1$str$val_tmp0_text$fun_RecordLine`(): String{
    return if (!LiveLiteralsRuntime.b()) {
          `String$1$str$val_tmp0_text$fun_RecordLine`
        } else {
          // The cache is checked first, so sequential calls run d at most once. For example, three
          // calls with b() true make one d call and three state.value reads.
          var state = `State$String$1$str$val_tmp0_text$fun_RecordLine`
          if (state == null) {
            state = LiveLiteralsRuntime.d("String\$1\$str\$val-tmp0_text\$fun-RecordLine", `String$1$str$val_tmp0_text$fun_RecordLine`)
            `State$String$1$str$val_tmp0_text$fun_RecordLine` = state
          }
          state.value
        }
  }
  private var `State$String$1$str$val_tmp0_text$fun_RecordLine`: State<String>? = null

  /**
   * Default 10. With b() false the accessor returns 10; with b() true it returns whatever the
   * cached State holds, even if that differs from 10.
   */
  private var `Int$$$this$call_$get_sp$$val_tmp1_fontSize$fun_RecordLine`: Int = 10

  @LiveLiteralInfo(key = "Int\$\$\$this\$call-\$get-sp\$\$val-tmp1_fontSize\$fun-RecordLine", offset = 585)
  fun `Int$$$this$call_$get_sp$$val_tmp1_fontSize$fun_RecordLine`(): Int{
    return if (!LiveLiteralsRuntime.b()) {
          `Int$$$this$call_$get_sp$$val_tmp1_fontSize$fun_RecordLine`
        } else {
          var state = `State$Int$$$this$call_$get_sp$$val_tmp1_fontSize$fun_RecordLine`
          if (state == null) {
            state = LiveLiteralsRuntime.d("Int\$\$\$this\$call-\$get-sp\$\$val-tmp1_fontSize\$fun-RecordLine", `Int$$$this$call_$get_sp$$val_tmp1_fontSize$fun_RecordLine`)
            `State$Int$$$this$call_$get_sp$$val_tmp1_fontSize$fun_RecordLine` = state
          }
          state.value
        }
  }
  private var `State$Int$$$this$call_$get_sp$$val_tmp1_fontSize$fun_RecordLine`: State<Int>? = null
}
