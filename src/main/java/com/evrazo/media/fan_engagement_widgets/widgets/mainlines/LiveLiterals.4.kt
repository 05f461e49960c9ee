/*
 * Supplies eight integer values for the mainlines component. Each value is kept twice: once as a
 * plain default field and once as a nullable State cache. Every accessor first checks
 * LiveLiteralsHelper.b(). On false it returns the default field unchanged. On true it returns the
 * cached State's value, creating that State on the first such call through LiveLiteralsHelper.d
 * with the accessor's key string and default. The key passed to d repeats the key in the
 * accessor's LiveLiteralInfo annotation, so the two must change together, and nothing in this
 * object ever sets a cache back to null.
 */
package com.evrazo.media.fan_engagement_widgets.widgets.mainlines

import com.valsafen.android.internal.b2.l3 as State
import com.valsafen.android.internal.v2.n as LiveLiteralFileInfo
import com.valsafen.android.internal.v2.o as LiveLiteralInfo
import com.valsafen.android.internal.v2.p as LiveLiteralsHelper

// Live-literal holder for the mainlines component.
// It holds the cached state and default values for the divider padding, the box
// padding and the market line literals, and the accessors that read each literal at runtime.

@LiveLiteralFileInfo(file = "/Users/developer/develop/fan-engagement-widgets/androidLibrary/src/main/java/com/evrazo/media/fan_engagement_widgets/widgets/mainlines/Component.kt")
internal object `LiveLiterals$ComponentKt` {
  // Int$$$this$call-$get-dp$$branch$if$val-dividerPaddingBottom$fun-MainlinesComponent
  private var dividerPaddingBottomIf: Int = 0
  /**
   * Stays null until the if-branch accessor runs while LiveLiteralsHelper.b() is true. From then
   * on it holds the State that LiveLiteralsHelper.d returned for the default 0.
   */
  private var dividerPaddingBottomIfState: State<Int>? = null
  // Int$$$this$call-$get-dp$$else$if$val-dividerPaddingBottom$fun-MainlinesComponent
  private var dividerPaddingBottomElseIf: Int = 15
  /**
   * This is a separate cache for the default 15. Its key differs from the one above only in the if
   * and else branch parts, so each branch keeps its own State.
   */
  private var dividerPaddingBottomElseIfState: State<Int>? = null
  // Int$$$this$call-$get-dp$$val-tmp2_start$$$this$call-testTag$val-tmp5_modifier$fun-$anonymous$$arg-3$call-Column$fun-$anonymous$$arg-3$call-Column$fun-$anonymous$$arg-3$call-Box$fun-MainlinesComponent
  private var boxStartPadding: Int = 20
  /**
   * This caches the start padding default 20. boxEndPadding and marketLineArg0Padding also default
   * to 20, but each has its own key and cache, so a State created for one never feeds another.
   */
  private var boxStartPaddingState: State<Int>? = null
  // Int$$$this$call-$get-dp$$val-tmp3_end$$$this$call-testTag$val-tmp5_modifier$fun-$anonymous$$arg-3$call-Column$fun-$anonymous$$arg-3$call-Column$fun-$anonymous$$arg-3$call-Box$fun-MainlinesComponent
  private var boxEndPadding: Int = 20
  /**
   * Only the end padding accessor writes this. A null here means that accessor has not yet run
   * with LiveLiteralsHelper.b() true.
   */
  private var boxEndPaddingState: State<Int>? = null
  // Int$$$this$call-$get-dp$$val-tmp1_top$$$this$call-testTag$val-tmp5_modifier$fun-$anonymous$$arg-3$call-Column$fun-$anonymous$$arg-3$call-Column$fun-$anonymous$$arg-3$call-Box$fun-MainlinesComponent
  private var boxTopPadding: Int = 8
  /**
   * This caches the top padding default 8. It is read and written only by the top padding accessor
   * near the end of the object.
   */
  private var boxTopPaddingState: State<Int>? = null
  // Int$$$this$call-$get-dp$$arg-0$call-width$$$this$call-height$arg-1$call-MarketLine$fun-$anonymous$$arg-3$call-Row$fun-$anonymous$$arg-0$call-map$fun-$anonymous$$arg-3$call-Column$fun-$anonymous$$arg-3$call-Column$fun-$anonymous$$arg-3$call-Box$fun-MainlinesComponent
  private var marketLineArg0Width: Int = 200
  /**
   * This caches the width default 200. Its key and the padding key below share a long arg-0 prefix
   * but are different strings, so the two values are tracked separately.
   */
  private var marketLineArg0WidthState: State<Int>? = null
  // Int$$$this$call-$get-dp$$arg-0$call-padding$$$this$call-fillMaxHeight$$$this$call-heightIn$$$this$call-testTag$arg-7$call-MarketLine$fun-$anonymous$$arg-3$call-Row$fun-$anonymous$$arg-0$call-map$fun-$anonymous$$arg-3$call-Column$fun-$anonymous$$arg-3$call-Column$fun-$anonymous$$arg-3$call-Box$fun-MainlinesComponent
  private var marketLineArg0Padding: Int = 20
  /**
   * This is written only by the padding accessor, with a State created from the default 20.
   */
  private var marketLineArg0PaddingState: State<Int>? = null
  // Int$$$this$call-$get-dp$$arg-1$call-heightIn$$$this$call-testTag$arg-7$call-MarketLine$fun-$anonymous$$arg-3$call-Row$fun-$anonymous$$arg-0$call-map$fun-$anonymous$$arg-3$call-Column$fun-$anonymous$$arg-3$call-Column$fun-$anonymous$$arg-3$call-Box$fun-MainlinesComponent
  private var marketLineArg1HeightIn: Int = 222
  /**
   * This caches the heightIn default 222, which is the only default in this object above 200.
   */
  private var marketLineArg1HeightInState: State<Int>? = null
  // Int$$$this$call-$get-dp$$arg-0$call-width$$$this$call-height$arg-1$call-MarketLine$fun-$anonymous$$arg-3$call-Row$fun-$anonymous$$arg-0$call-map$fun-$anonymous$$arg-3$call-Column$fun-$anonymous$$arg-3$call-Column$fun-$anonymous$$arg-3$call-Box$fun-MainlinesComponent
  @LiveLiteralInfo(key = "Int\$\$\$this\$call-\$get-dp\$\$arg-0\$call-width\$\$\$this\$call-height\$arg-1\$call-MarketLine\$fun-\$anonymous\$\$arg-3\$call-Row\$fun-\$anonymous\$\$arg-0\$call-map\$fun-\$anonymous\$\$arg-3\$call-Column\$fun-\$anonymous\$\$arg-3\$call-Column\$fun-\$anonymous\$\$arg-3\$call-Box\$fun-MainlinesComponent", offset = 5589)
  fun `Int$$$this$call_$get_dp$$arg_0$call_width$$$this$call_height$arg_1$call_MarketLine$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_0$call_map$fun_$anonymous$$arg_3$call_Column$fun_$anonymous$$arg_3$call_Column$fun_$anonymous$$arg_3$call_Box$fun_MainlinesComponent`(): Int =
    if (!LiveLiteralsHelper.b()) {
      // When LiveLiteralsHelper.b() is false, the default is returned as is: this yields 200, and
      // the cache is neither read nor created.
      marketLineArg0Width
    } else {
      // Copying the mutable field into a local lets the null check and the value read below use
      // one reference. Kotlin will not smart-cast a mutable property.
      val tmp0_cached = marketLineArg0WidthState
      // A null cache means this is the first call on this path. LiveLiteralsHelper.d receives the
      // key and the default 200, the returned State is stored, and its value is returned. Later
      // calls skip d and return that State's current value, which need not still be 200.
      tmp0_cached?.value ?: LiveLiteralsHelper.d("Int\$\$\$this\$call-\$get-dp\$\$arg-0\$call-width\$\$\$this\$call-height\$arg-1\$call-MarketLine\$fun-\$anonymous\$\$arg-3\$call-Row\$fun-\$anonymous\$\$arg-0\$call-map\$fun-\$anonymous\$\$arg-3\$call-Column\$fun-\$anonymous\$\$arg-3\$call-Column\$fun-\$anonymous\$\$arg-3\$call-Box\$fun-MainlinesComponent", marketLineArg0Width).also { marketLineArg0WidthState = it }.value
    }
  // Int$$$this$call-$get-dp$$arg-0$call-padding$$$this$call-fillMaxHeight$$$this$call-heightIn$$$this$call-testTag$arg-7$call-MarketLine$fun-$anonymous$$arg-3$call-Row$fun-$anonymous$$arg-0$call-map$fun-$anonymous$$arg-3$call-Column$fun-$anonymous$$arg-3$call-Column$fun-$anonymous$$arg-3$call-Box$fun-MainlinesComponent
  @LiveLiteralInfo(key = "Int\$\$\$this\$call-\$get-dp\$\$arg-0\$call-padding\$\$\$this\$call-fillMaxHeight\$\$\$this\$call-heightIn\$\$\$this\$call-testTag\$arg-7\$call-MarketLine\$fun-\$anonymous\$\$arg-3\$call-Row\$fun-\$anonymous\$\$arg-0\$call-map\$fun-\$anonymous\$\$arg-3\$call-Column\$fun-\$anonymous\$\$arg-3\$call-Column\$fun-\$anonymous\$\$arg-3\$call-Box\$fun-MainlinesComponent", offset = 5886)
  fun `Int$$$this$call_$get_dp$$arg_0$call_padding$$$this$call_fillMaxHeight$$$this$call_heightIn$$$this$call_testTag$arg_7$call_MarketLine$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_0$call_map$fun_$anonymous$$arg_3$call_Column$fun_$anonymous$$arg_3$call_Column$fun_$anonymous$$arg_3$call_Box$fun_MainlinesComponent`(): Int =
    if (!LiveLiteralsHelper.b()) {
      // When LiveLiteralsHelper.b() is false, this returns 20 without touching the cache.
      marketLineArg0Padding
    } else {
      // This is a single read of the cache, so the check and the use below see the same State.
      val tmp0_cached = marketLineArg0PaddingState
      // The key here must match the annotation's key character for character. The default passed
      // is marketLineArg0Padding, not the width field that shares the arg-0 prefix.
      tmp0_cached?.value ?: LiveLiteralsHelper.d("Int\$\$\$this\$call-\$get-dp\$\$arg-0\$call-padding\$\$\$this\$call-fillMaxHeight\$\$\$this\$call-heightIn\$\$\$this\$call-testTag\$arg-7\$call-MarketLine\$fun-\$anonymous\$\$arg-3\$call-Row\$fun-\$anonymous\$\$arg-0\$call-map\$fun-\$anonymous\$\$arg-3\$call-Column\$fun-\$anonymous\$\$arg-3\$call-Column\$fun-\$anonymous\$\$arg-3\$call-Box\$fun-MainlinesComponent", marketLineArg0Padding).also { marketLineArg0PaddingState = it }.value
    }
  // Int$$$this$call-$get-dp$$arg-1$call-heightIn$$$this$call-testTag$arg-7$call-MarketLine$fun-$anonymous$$arg-3$call-Row$fun-$anonymous$$arg-0$call-map$fun-$anonymous$$arg-3$call-Column$fun-$anonymous$$arg-3$call-Column$fun-$anonymous$$arg-3$call-Box$fun-MainlinesComponent
  @LiveLiteralInfo(key = "Int\$\$\$this\$call-\$get-dp\$\$arg-1\$call-heightIn\$\$\$this\$call-testTag\$arg-7\$call-MarketLine\$fun-\$anonymous\$\$arg-3\$call-Row\$fun-\$anonymous\$\$arg-0\$call-map\$fun-\$anonymous\$\$arg-3\$call-Column\$fun-\$anonymous\$\$arg-3\$call-Column\$fun-\$anonymous\$\$arg-3\$call-Box\$fun-MainlinesComponent", offset = 6008)
  fun `Int$$$this$call_$get_dp$$arg_1$call_heightIn$$$this$call_testTag$arg_7$call_MarketLine$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_0$call_map$fun_$anonymous$$arg_3$call_Column$fun_$anonymous$$arg_3$call_Column$fun_$anonymous$$arg_3$call_Box$fun_MainlinesComponent`(): Int =
    if (!LiveLiteralsHelper.b()) {
      // When LiveLiteralsHelper.b() is false, this returns 222 directly.
      marketLineArg1HeightIn
    } else {
      // This is a local copy of the cache for the null check that follows.
      val tmp0_cached = marketLineArg1HeightInState
      // The elvis fallback runs only while the cache is null, because a State's value here is a
      // non-null Int. So d is called at most once per accessor unless two calls overlap.
      tmp0_cached?.value ?: LiveLiteralsHelper.d("Int\$\$\$this\$call-\$get-dp\$\$arg-1\$call-heightIn\$\$\$this\$call-testTag\$arg-7\$call-MarketLine\$fun-\$anonymous\$\$arg-3\$call-Row\$fun-\$anonymous\$\$arg-0\$call-map\$fun-\$anonymous\$\$arg-3\$call-Column\$fun-\$anonymous\$\$arg-3\$call-Column\$fun-\$anonymous\$\$arg-3\$call-Box\$fun-MainlinesComponent", marketLineArg1HeightIn).also { marketLineArg1HeightInState = it }.value
    }
  // Int$$$this$call-$get-dp$$branch$if$val-dividerPaddingBottom$fun-MainlinesComponent
  @LiveLiteralInfo(key = "Int\$\$\$this\$call-\$get-dp\$\$branch\$if\$val-dividerPaddingBottom\$fun-MainlinesComponent", offset = 3146)
  fun `Int$$$this$call_$get_dp$$branch$if$val_dividerPaddingBottom$fun_MainlinesComponent`(): Int {
    // This block-bodied accessor follows the same two paths as the expression-bodied ones, using
    // explicit returns.
    if (!LiveLiteralsHelper.b()) {
      // When LiveLiteralsHelper.b() is false, the if-branch default 0 is returned.
      return dividerPaddingBottomIf
    } else {
      // This reads the if-branch cache, which is distinct from the else-branch cache used by the
      // next accessor.
      val tmp0_cached = dividerPaddingBottomIfState
      // The first call on this path creates and stores the State from the default 0. Afterwards
      // the stored State's value is returned, even if it has moved away from 0.
      return tmp0_cached?.value ?: LiveLiteralsHelper.d("Int\$\$\$this\$call-\$get-dp\$\$branch\$if\$val-dividerPaddingBottom\$fun-MainlinesComponent", dividerPaddingBottomIf).also { dividerPaddingBottomIfState = it }.value
    }
  }
  // Int$$$this$call-$get-dp$$else$if$val-dividerPaddingBottom$fun-MainlinesComponent
  @LiveLiteralInfo(key = "Int\$\$\$this\$call-\$get-dp\$\$else\$if\$val-dividerPaddingBottom\$fun-MainlinesComponent", offset = 3158)
  fun `Int$$$this$call_$get_dp$$else$if$val_dividerPaddingBottom$fun_MainlinesComponent`(): Int {
    // This uses the same check as the if-branch accessor, but its fallback is the default 15.
    if (!LiveLiteralsHelper.b()) {
      // When LiveLiteralsHelper.b() is false, this returns 15 unchanged.
      return dividerPaddingBottomElseIf
    } else {
      // This is a local copy of the else-branch cache.
      val tmp0_cached = dividerPaddingBottomElseIfState
      // The else-branch key is passed to d together with 15. If this key matched the if-branch
      // key, the two accessors would still write separate cache fields.
      return tmp0_cached?.value ?: LiveLiteralsHelper.d("Int\$\$\$this\$call-\$get-dp\$\$else\$if\$val-dividerPaddingBottom\$fun-MainlinesComponent", dividerPaddingBottomElseIf).also { dividerPaddingBottomElseIfState = it }.value
    }
  }
  // Int$$$this$call-$get-dp$$val-tmp1_top$$$this$call-testTag$val-tmp5_modifier$fun-$anonymous$$arg-3$call-Column$fun-$anonymous$$arg-3$call-Column$fun-$anonymous$$arg-3$call-Box$fun-MainlinesComponent
  @LiveLiteralInfo(key = "Int\$\$\$this\$call-\$get-dp\$\$val-tmp1_top\$\$\$this\$call-testTag\$val-tmp5_modifier\$fun-\$anonymous\$\$arg-3\$call-Column\$fun-\$anonymous\$\$arg-3\$call-Column\$fun-\$anonymous\$\$arg-3\$call-Box\$fun-MainlinesComponent", offset = 6269)
  fun `Int$$$this$call_$get_dp$$val_tmp1_top$$$this$call_testTag$val_tmp5_modifier$fun_$anonymous$$arg_3$call_Column$fun_$anonymous$$arg_3$call_Column$fun_$anonymous$$arg_3$call_Box$fun_MainlinesComponent`(): Int =
    if (!LiveLiteralsHelper.b()) {
      // When LiveLiteralsHelper.b() is false, the top padding accessor returns 8.
      boxTopPadding
    } else {
      // This is a single read of the top padding cache.
      val tmp0_cached = boxTopPaddingState
      // A missing cache is filled from d with the default 8 and then reused on every later call
      // where LiveLiteralsHelper.b() is true.
      tmp0_cached?.value ?: LiveLiteralsHelper.d("Int\$\$\$this\$call-\$get-dp\$\$val-tmp1_top\$\$\$this\$call-testTag\$val-tmp5_modifier\$fun-\$anonymous\$\$arg-3\$call-Column\$fun-\$anonymous\$\$arg-3\$call-Column\$fun-\$anonymous\$\$arg-3\$call-Box\$fun-MainlinesComponent", boxTopPadding).also { boxTopPaddingState = it }.value
    }
  // Int$$$this$call-$get-dp$$val-tmp2_start$$$this$call-testTag$val-tmp5_modifier$fun-$anonymous$$arg-3$call-Column$fun-$anonymous$$arg-3$call-Column$fun-$anonymous$$arg-3$call-Box$fun-MainlinesComponent
  @LiveLiteralInfo(key = "Int\$\$\$this\$call-\$get-dp\$\$val-tmp2_start\$\$\$this\$call-testTag\$val-tmp5_modifier\$fun-\$anonymous\$\$arg-3\$call-Column\$fun-\$anonymous\$\$arg-3\$call-Column\$fun-\$anonymous\$\$arg-3\$call-Box\$fun-MainlinesComponent", offset = 6283)
  fun `Int$$$this$call_$get_dp$$val_tmp2_start$$$this$call_testTag$val_tmp5_modifier$fun_$anonymous$$arg_3$call_Column$fun_$anonymous$$arg_3$call_Column$fun_$anonymous$$arg_3$call_Box$fun_MainlinesComponent`(): Int =
    if (!LiveLiteralsHelper.b()) {
      // When LiveLiteralsHelper.b() is false, this returns 20 for the start padding.
      boxStartPadding
    } else {
      // This is a local copy of the start padding cache.
      val tmp0_cached = boxStartPaddingState
      // The first call on this path stores the State created from the default 20. Later calls read
      // that State's value instead of the field.
      tmp0_cached?.value ?: LiveLiteralsHelper.d("Int\$\$\$this\$call-\$get-dp\$\$val-tmp2_start\$\$\$this\$call-testTag\$val-tmp5_modifier\$fun-\$anonymous\$\$arg-3\$call-Column\$fun-\$anonymous\$\$arg-3\$call-Column\$fun-\$anonymous\$\$arg-3\$call-Box\$fun-MainlinesComponent", boxStartPadding).also { boxStartPaddingState = it }.value
    }
  // Int$$$this$call-$get-dp$$val-tmp3_end$$$this$call-testTag$val-tmp5_modifier$fun-$anonymous$$arg-3$call-Column$fun-$anonymous$$arg-3$call-Column$fun-$anonymous$$arg-3$call-Box$fun-MainlinesComponent
  @LiveLiteralInfo(key = "Int\$\$\$this\$call-\$get-dp\$\$val-tmp3_end\$\$\$this\$call-testTag\$val-tmp5_modifier\$fun-\$anonymous\$\$arg-3\$call-Column\$fun-\$anonymous\$\$arg-3\$call-Column\$fun-\$anonymous\$\$arg-3\$call-Box\$fun-MainlinesComponent", offset = 6296)
  fun `Int$$$this$call_$get_dp$$val_tmp3_end$$$this$call_testTag$val_tmp5_modifier$fun_$anonymous$$arg_3$call_Column$fun_$anonymous$$arg_3$call_Column$fun_$anonymous$$arg_3$call_Box$fun_MainlinesComponent`(): Int =
    if (!LiveLiteralsHelper.b()) {
      // When LiveLiteralsHelper.b() is false, this returns 20 for the end padding.
      boxEndPadding
    } else {
      // This is a local copy of the end padding cache for the null check.
      val tmp0_cached = boxEndPaddingState
      // This is the last accessor and follows the same create-once pattern. Its key must match its
      // annotation, and it stores into boxEndPaddingState only.
      tmp0_cached?.value ?: LiveLiteralsHelper.d("Int\$\$\$this\$call-\$get-dp\$\$val-tmp3_end\$\$\$this\$call-testTag\$val-tmp5_modifier\$fun-\$anonymous\$\$arg-3\$call-Column\$fun-\$anonymous\$\$arg-3\$call-Column\$fun-\$anonymous\$\$arg-3\$call-Box\$fun-MainlinesComponent", boxEndPadding).also { boxEndPaddingState = it }.value
    }
}
