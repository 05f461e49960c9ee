package com.evrazo.media.fan_engagement_widgets.enhancer

import com.valsafen.android.internal.b2.l3
import com.valsafen.android.internal.v2.n
import com.valsafen.android.internal.v2.o
import com.valsafen.android.internal.v2.p

@n(file = "/Users/developer/develop/fan-engagement-widgets/androidLibrary/src/main/java/com/evrazo/media/fan_engagement_widgets/enhancer/ImageSupport.kt")
object `LiveLiterals$ImageSupportKt` {

  private var `String$arg-0$call-resolve$arg-0$call-directory$$this$call-build$fun-$anonymous$$arg-0$call-diskCache$$this$call-build$val-imageLoader$fun-ImageSupport`: String = "image_cache"

  /**
   * This stays null until the first call that gets past the p.b() check. From then on the stored
   * l3 is reused instead of calling p.d again.
   */
  private var `State$String$arg-0$call-resolve$arg-0$call-directory$$this$call-build$fun-$anonymous$$arg-0$call-diskCache$$this$call-build$val-imageLoader$fun-ImageSupport`: l3<String>? = null

  /** Returns the plain literal, or its lazily created live state when live literals are enabled. */
  @o(key = "String\$arg-0\$call-resolve\$arg-0\$call-directory\$\$this\$call-build\$fun-\$anonymous\$\$arg-0\$call-diskCache\$\$this\$call-build\$val-imageLoader\$fun-ImageSupport", offset = 760)
  fun `String$arg_0$call_resolve$arg_0$call_directory$$this$call_build$fun_$anonymous$$arg_0$call_diskCache$$this$call_build$val_imageLoader$fun_ImageSupport`(): String {
    // When p.b() returns false, the state field is never read or created.
    if (!p.b()) {
      return `String$arg-0$call-resolve$arg-0$call-directory$$this$call-build$fun-$anonymous$$arg-0$call-diskCache$$this$call-build$val-imageLoader$fun-ImageSupport`
    }
    var state = `State$String$arg-0$call-resolve$arg-0$call-directory$$this$call-build$fun-$anonymous$$arg-0$call-diskCache$$this$call-build$val-imageLoader$fun-ImageSupport`
    // Example: on the first call with p.b() true, state is null, so p.d gets the key and
    // "image_cache". The second call skips straight to the return.
    if (state == null) {
      // The key string passed here matches the key in the @o annotation on this method.
      state = p.d<String>("String\$arg-0\$call-resolve\$arg-0\$call-directory\$\$this\$call-build\$fun-\$anonymous\$\$arg-0\$call-diskCache\$\$this\$call-build\$val-imageLoader\$fun-ImageSupport", `String$arg-0$call-resolve$arg-0$call-directory$$this$call-build$fun-$anonymous$$arg-0$call-diskCache$$this$call-build$val-imageLoader$fun-ImageSupport`)
      `State$String$arg-0$call-resolve$arg-0$call-directory$$this$call-build$fun-$anonymous$$arg-0$call-diskCache$$this$call-build$val-imageLoader$fun-ImageSupport` = state
    }
    // The value is read from the state, so it can differ from the plain field.
    return state.value
  }
}
