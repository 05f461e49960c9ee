/*
 * Supplies the Float, Int, Long, Boolean and String literals used by the BarChart and
 * BarChartPreview functions, each through its own zero-argument accessor whose annotation carries
 * a key and an offset. Every accessor follows the same path. It asks LiveLiteralKt.b(). On false
 * it returns its private backing field. On true it reuses a cached State, or on the first such
 * call stores the State returned by LiveLiteralKt.d(key, field), and then returns that State's
 * value. Each literal owns one backing field and one nullable cache field, so literals with equal
 * values never share state, and no accessor calls another. No call order is required, because each
 * cache fills lazily on its own first enabled read.
 */
package com.evrazo.media.fan_engagement_widgets.widgets.winprobability.components

import com.valsafen.android.internal.b2.l3 as State
import com.valsafen.android.internal.v2.n as LiveLiteralFileInfo
import com.valsafen.android.internal.v2.o as LiveLiteralInfo
import com.valsafen.android.internal.v2.p as LiveLiteralKt

// Literal values of BarChart.kt; while live literals are enabled each value is read from a cached live state keyed by the literal's key.
@LiveLiteralFileInfo(file = "/Users/dev.user/develop/fan-engagement-widgets/androidLibrary/src/main/java/com/evrazo/media/fan_engagement_widgets/widgets/winprobability/components/BarChart.kt")
internal object `LiveLiterals$BarChartKt` {
  // var lighterColorAlpha: Float
  private var lighterColorAlpha: Float = 0.2f

  /**
   * Cache for the State built on the first call that takes the enabled branch. It is null until
   * then, and the accessor below is the only shown code that assigns it. A value stored here is
   * never cleared again, so later enabled reads keep going through this same State object.
   */
  private var lighterColorAlphaState: State<Float>? = null

  /**
   * The annotation records the same key string as the body, plus offset 1493. The key is what ties
   * this accessor to its State, so the annotation key and the local key declared two lines below
   * must stay character-for-character identical.
   */
  @LiveLiteralInfo(key = "Float\$arg-0\$call-copy\$fun-getLighterColor", offset = 1493)
  fun `Float$arg_0$call_copy$fun_getLighterColor`(): Float {
    // Repeats the annotation key verbatim. Each backslash-dollar escape keeps the dollar sign
    // literal, so no string template is expanded and the text stays equal to the annotation's
    // value.
    val key = "Float\$arg-0\$call-copy\$fun-getLighterColor"
    // b() is consulted on every call, not once, so each read chooses its path afresh. When b()
    // returns false, the cache field is neither read nor written.
    if(!LiveLiteralKt.b()) {
      // The disabled path returns the backing field directly, which is 0.2f as declared. A State
      // cached during an earlier enabled read is left in place and simply ignored here.
      return lighterColorAlpha
    }
    // Copies the cache into a local so the null check and the smart cast apply to a stable value
    // instead of a mutable property that Kotlin will not smart-cast.
    var state = lighterColorAlphaState
    // First enabled call: the cache is empty, so a State is obtained and stored. Later enabled
    // calls find it non-null and skip this block entirely.
    if(state == null) {
      // d receives the key and the current backing value. It returns a non-null State<Float>,
      // which is why the later read of state.value compiles without a null check.
      state = LiveLiteralKt.d(key, lighterColorAlpha)
      // Storing the State is what lets later enabled calls reuse it. Without this line, the cache
      // would stay null and every enabled read would call d again.
      lighterColorAlphaState = state
    }
    // Reads the State's value on each call rather than copying it once. The result therefore
    // follows whatever value that State holds at the moment of the read.
    return state.value
  }

  // var gradientBrushOffset0: Float
  private var gradientBrushOffset0: Float = 0.0f

  /**
   * Stays null while every read goes through the disabled branch. It is filled only when b() first
   * returns true during a call to this particular accessor.
   */
  private var gradientBrushOffset0State: State<Float>? = null

  /**
   * The key ends in the linearGradient vararg entry $0. That separates this 0.0f stop offset from
   * the entry $1 offset that follows, whose default is 1.0f and whose key differs only in that
   * digit.
   */
  @LiveLiteralInfo(key = "Float\$arg-0\$call-\$init\$\$0\$vararg\$arg-0\$call-linearGradient\$fun-getGradientBrushColor", offset = 1609)
  fun `Float$arg_0$call_$init$$0$vararg$arg_0$call_linearGradient$fun_getGradientBrushColor`(): Float {
    val key = "Float\$arg-0\$call-\$init\$\$0\$vararg\$arg-0\$call-linearGradient\$fun-getGradientBrushColor"
    if(!LiveLiteralKt.b()) {
      // The disabled read yields 0.0f, the lower of the two stop offsets keyed under
      // getGradientBrushColor.
      return gradientBrushOffset0
    }
    var state = gradientBrushOffset0State
    if(state == null) {
      state = LiveLiteralKt.d(key, gradientBrushOffset0)
      gradientBrushOffset0State = state
    }
    return state.value
  }

  // var gradientBrushOffset1: Float
  private var gradientBrushOffset1: Float = 1.0f

  /**
   * Kept separate from gradientBrushOffset0State. Each accessor reads only its own cache, so the
   * two stops are always looked up under different keys, even though both belong to the same
   * linearGradient call.
   */
  private var gradientBrushOffset1State: State<Float>? = null

  /**
   * Offset 1638 follows the 1609 of the $0 entry. The defaults 0.0f and 1.0f give the two-entry
   * gradient named in the key stops at both ends of the 0-to-1 range.
   */
  @LiveLiteralInfo(key = "Float\$arg-0\$call-\$init\$\$1\$vararg\$arg-0\$call-linearGradient\$fun-getGradientBrushColor", offset = 1638)
  fun `Float$arg_0$call_$init$$1$vararg$arg_0$call_linearGradient$fun_getGradientBrushColor`(): Float {
    val key = "Float\$arg-0\$call-\$init\$\$1\$vararg\$arg-0\$call-linearGradient\$fun-getGradientBrushColor"
    if(!LiveLiteralKt.b()) {
      return gradientBrushOffset1
    }
    var state = gradientBrushOffset1State
    if(state == null) {
      state = LiveLiteralKt.d(key, gradientBrushOffset1)
      gradientBrushOffset1State = state
    }
    return state.value
  }

  // var gradientBrushCopyAlpha: Float
  private var gradientBrushCopyAlpha: Float = 0.8f

  /**
   * Filled with the State from d(key, 0.8f) on the first enabled read. Until then, the enabled
   * branch has nothing to reuse and must create it.
   */
  private var gradientBrushCopyAlphaState: State<Float>? = null

  /**
   * The key nests argument 0 of a copy call inside argument 1 of entry $1 of the same
   * linearGradient. So this 0.8f travels with the 1.0f stop, not the 0.0f one. Compare the 0.2f
   * copy literal at the top, which is keyed under getLighterColor instead.
   */
  @LiveLiteralInfo(key = "Float\$arg-0\$call-copy\$arg-1\$call-\$init\$\$1\$vararg\$arg-0\$call-linearGradient\$fun-getGradientBrushColor", offset = 1653)
  fun `Float$arg_0$call_copy$arg_1$call_$init$$1$vararg$arg_0$call_linearGradient$fun_getGradientBrushColor`(): Float {
    val key = "Float\$arg-0\$call-copy\$arg-1\$call-\$init\$\$1\$vararg\$arg-0\$call-linearGradient\$fun-getGradientBrushColor"
    if(!LiveLiteralKt.b()) {
      return gradientBrushCopyAlpha
    }
    var state = gradientBrushCopyAlphaState
    if(state == null) {
      state = LiveLiteralKt.d(key, gradientBrushCopyAlpha)
      gradientBrushCopyAlphaState = state
    }
    return state.value
  }

  // var containerRememberFlag: Boolean
  private var containerRememberFlag: Boolean = false

  /**
   * Typed State<Boolean>? to match the Boolean field. The assignment below only compiles because
   * d(key, false) yields a State<Boolean>.
   */
  private var containerRememberFlagState: State<Boolean>? = null

  /**
   * A Boolean literal whose key places it as argument 0 of a mutableStateOf call inside remember,
   * within val tmp0_container. The accessor only hands the value back and keeps no link to that
   * mutable state holder.
   */
  @LiveLiteralInfo(key = "Boolean\$arg-0\$call-mutableStateOf\$fun-\$anonymous\$\$arg-0\$call-remember\$val-tmp0_container\$fun-BarChart", offset = 1963)
  fun `Boolean$arg_0$call_mutableStateOf$fun_$anonymous$$arg_0$call_remember$val_tmp0_container$fun_BarChart`(): Boolean {
    val key = "Boolean\$arg-0\$call-mutableStateOf\$fun-\$anonymous\$\$arg-0\$call-remember\$val-tmp0_container\$fun-BarChart"
    if(!LiveLiteralKt.b()) {
      // The disabled branch yields false, the declared initial value of this flag.
      return containerRememberFlag
    }
    var state = containerRememberFlagState
    if(state == null) {
      state = LiveLiteralKt.d(key, containerRememberFlag)
      containerRememberFlagState = state
    }
    return state.value
  }

  // var leftHeightFraction: Float
  private var leftHeightFraction: Float = 0.9f

  /**
   * The left and right fractions both default to 0.9f, but each has its own cache field. Reading
   * one therefore never fills or reuses the other's State.
   */
  private var leftHeightFractionState: State<Float>? = null

  /**
   * The key marks an if-branch of val leftHeight in BarChart. Its offset, 2273, comes before the
   * 2454 of the matching rightHeight literal.
   */
  @LiveLiteralInfo(key = "Float\$branch\$if\$val-leftHeight\$fun-BarChart", offset = 2273)
  fun `Float$branch$if$val_leftHeight$fun_BarChart`(): Float {
    val key = "Float\$branch\$if\$val-leftHeight\$fun-BarChart"
    if(!LiveLiteralKt.b()) {
      return leftHeightFraction
    }
    var state = leftHeightFractionState
    if(state == null) {
      state = LiveLiteralKt.d(key, leftHeightFraction)
      leftHeightFractionState = state
    }
    return state.value
  }

  // var rightHeightFraction: Float
  private var rightHeightFraction: Float = 0.9f

  /**
   * Starts null independently of leftHeightFractionState. The first enabled read of this accessor
   * triggers its own d call, even if leftHeight was already read and cached.
   */
  private var rightHeightFractionState: State<Float>? = null

  /**
   * Same 0.9f default as leftHeight, but under a different key. Folding the two accessors into one
   * would make both heights resolve through a single key and a single State.
   */
  @LiveLiteralInfo(key = "Float\$branch\$if\$val-rightHeight\$fun-BarChart", offset = 2454)
  fun `Float$branch$if$val_rightHeight$fun_BarChart`(): Float {
    val key = "Float\$branch\$if\$val-rightHeight\$fun-BarChart"
    if(!LiveLiteralKt.b()) {
      return rightHeightFraction
    }
    var state = rightHeightFractionState
    if(state == null) {
      state = LiveLiteralKt.d(key, rightHeightFraction)
      rightHeightFractionState = state
    }
    return state.value
  }

  // var launchedEffectInvoke: Boolean
  private var launchedEffectInvoke: Boolean = true

  /**
   * A disabled read always returns true. Only an enabled read can return anything else, and it
   * does so through the State stored here.
   */
  private var launchedEffectInvokeState: State<Boolean>? = null

  /**
   * The key names argument 0 of an invoke call inside the lambda passed as argument 1 of
   * LaunchedEffect in BarChart. Its default is true, the only Boolean here that starts true.
   */
  @LiveLiteralInfo(key = "Boolean\$arg-0\$call-invoke\$fun-\$anonymous\$\$arg-1\$call-LaunchedEffect\$fun-BarChart", offset = 2591)
  fun `Boolean$arg_0$call_invoke$fun_$anonymous$$arg_1$call_LaunchedEffect$fun_BarChart`(): Boolean {
    val key = "Boolean\$arg-0\$call-invoke\$fun-\$anonymous\$\$arg-1\$call-LaunchedEffect\$fun-BarChart"
    if(!LiveLiteralKt.b()) {
      return launchedEffectInvoke
    }
    var state = launchedEffectInvokeState
    if(state == null) {
      state = LiveLiteralKt.d(key, launchedEffectInvoke)
      launchedEffectInvokeState = state
    }
    return state.value
  }

  // var dpArg2PaddingBorder: Int
  private var dpArg2PaddingBorder: Int = 20

  /**
   * Cache for an Int literal. Because State is generic, the stored value is boxed, but the
   * accessor still returns a plain Int to its callers.
   */
  private var dpArg2PaddingBorderState: State<Int>? = null

  /**
   * First of the long modifier-chain keys. Read right to left, it walks from BarChart through
   * Column, Row, AnimatedVisibility, Box and testTag, then background, border, width and
   * fillMaxHeight, down to argument 2 of padding passed to a dp getter. Its default is 20.
   */
  @LiveLiteralInfo(key = "Int$\$\$this\$call-\$get-dp\$\$arg-2\$call-padding\$\$\$this\$call-fillMaxHeight\$\$\$this\$call-width\$\$\$this\$call-border\$\$\$this\$call-background\$\$\$this\$call-testTag\$arg-0\$call-Box\$fun-\$anonymous\$\$arg-5\$call-AnimatedVisibility\$fun-\$anonymous\$\$arg-3\$call-Row\$fun-\$anonymous\$\$arg-3\$call-Column\$fun-BarChart", offset = 3279)
  fun `Int$$$this$call_$get_dp$$arg_2$call_padding$$$this$call_fillMaxHeight$$$this$call_width$$$this$call_border$$$this$call_background$$$this$call_testTag$arg_0$call_Box$fun_$anonymous$$arg_5$call_AnimatedVisibility$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_3$call_Column$fun_BarChart`(): Int {
    // The leading Int$ keeps its dollar sign literally, because a backslash rather than an
    // identifier follows it. The local string therefore still matches the annotation's key
    // exactly.
    val key = "Int$\$\$this\$call-\$get-dp\$\$arg-2\$call-padding\$\$\$this\$call-fillMaxHeight\$\$\$this\$call-width\$\$\$this\$call-border\$\$\$this\$call-background\$\$\$this\$call-testTag\$arg-0\$call-Box\$fun-\$anonymous\$\$arg-5\$call-AnimatedVisibility\$fun-\$anonymous\$\$arg-3\$call-Row\$fun-\$anonymous\$\$arg-3\$call-Column\$fun-BarChart"
    if(!LiveLiteralKt.b()) {
      return dpArg2PaddingBorder
    }
    var state = dpArg2PaddingBorderState
    if(state == null) {
      state = LiveLiteralKt.d(key, dpArg2PaddingBorder)
      dpArg2PaddingBorderState = state
    }
    return state.value
  }

  // var dpArg0WidthBorder: Int
  private var dpArg0WidthBorder: Int = 20

  /**
   * Null until the first enabled read of this width literal. It is unrelated to the padding cache
   * above, although both literals default to 20.
   */
  private var dpArg0WidthBorderState: State<Int>? = null

  /**
   * Same 20 as the padding literal, but keyed as argument 0 of width in the same chain. Changing
   * the default of one leaves the other untouched.
   */
  @LiveLiteralInfo(key = "Int$\$\$this\$call-\$get-dp\$\$arg-0\$call-width\$\$\$this\$call-border\$\$\$this\$call-background\$\$\$this\$call-testTag\$arg-0\$call-Box\$fun-\$anonymous\$\$arg-5\$call-AnimatedVisibility\$fun-\$anonymous\$\$arg-3\$call-Row\$fun-\$anonymous\$\$arg-3\$call-Column\$fun-BarChart", offset = 3368)
  fun `Int$$$this$call_$get_dp$$arg_0$call_width$$$this$call_border$$$this$call_background$$$this$call_testTag$arg_0$call_Box$fun_$anonymous$$arg_5$call_AnimatedVisibility$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_3$call_Column$fun_BarChart`(): Int {
    val key = "Int$\$\$this\$call-\$get-dp\$\$arg-0\$call-width\$\$\$this\$call-border\$\$\$this\$call-background\$\$\$this\$call-testTag\$arg-0\$call-Box\$fun-\$anonymous\$\$arg-5\$call-AnimatedVisibility\$fun-\$anonymous\$\$arg-3\$call-Row\$fun-\$anonymous\$\$arg-3\$call-Column\$fun-BarChart"
    if(!LiveLiteralKt.b()) {
      return dpArg0WidthBorder
    }
    var state = dpArg0WidthBorderState
    if(state == null) {
      state = LiveLiteralKt.d(key, dpArg0WidthBorder)
      dpArg0WidthBorderState = state
    }
    return state.value
  }

  // var dpArg0Border: Int
  private var dpArg0Border: Int = 1

  /**
   * Its own State slot for the border-width literal. Nothing else reads or writes it.
   */
  private var dpArg0BorderState: State<Int>? = null

  /**
   * Default 1, keyed as argument 0 of border. At offset 3436 it sits between the width literal at
   * 3368 and the corner literals that begin at 3547.
   */
  @LiveLiteralInfo(key = "Int$\$\$this\$call-\$get-dp\$\$arg-0\$call-border\$\$\$this\$call-background\$\$\$this\$call-testTag\$arg-0\$call-Box\$fun-\$anonymous\$\$arg-5\$call-AnimatedVisibility\$fun-\$anonymous\$\$arg-3\$call-Row\$fun-\$anonymous\$\$arg-3\$call-Column\$fun-BarChart", offset = 3436)
  fun `Int$$$this$call_$get_dp$$arg_0$call_border$$$this$call_background$$$this$call_testTag$arg_0$call_Box$fun_$anonymous$$arg_5$call_AnimatedVisibility$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_3$call_Column$fun_BarChart`(): Int {
    val key = "Int$\$\$this\$call-\$get-dp\$\$arg-0\$call-border\$\$\$this\$call-background\$\$\$this\$call-testTag\$arg-0\$call-Box\$fun-\$anonymous\$\$arg-5\$call-AnimatedVisibility\$fun-\$anonymous\$\$arg-3\$call-Row\$fun-\$anonymous\$\$arg-3\$call-Column\$fun-BarChart"
    if(!LiveLiteralKt.b()) {
      return dpArg0Border
    }
    var state = dpArg0BorderState
    if(state == null) {
      state = LiveLiteralKt.d(key, dpArg0Border)
      dpArg0BorderState = state
    }
    return state.value
  }

  // var dpArg0Corner2Border: Int
  private var dpArg0Corner2Border: Int = 4

  /**
   * Holds only argument 0's State. Arguments 1 to 3 of the same shape each keep their own field
   * and cache.
   */
  private var dpArg0Corner2BorderState: State<Int>? = null

  /**
   * Four consecutive accessors cover arguments 0 to 3 of the RoundedCornerShape passed as argument
   * 2 of border. Their defaults run 4, 4, 0, 0, and their offsets step by 6, from 3547 to 3565.
   */
  @LiveLiteralInfo(key = "Int$\$\$this\$call-\$get-dp\$\$arg-0\$call-RoundedCornerShape\$arg-2\$call-border\$\$\$this\$call-background\$\$\$this\$call-testTag\$arg-0\$call-Box\$fun-\$anonymous\$\$arg-5\$call-AnimatedVisibility\$fun-\$anonymous\$\$arg-3\$call-Row\$fun-\$anonymous\$\$arg-3\$call-Column\$fun-BarChart", offset = 3547)
  fun `Int$$$this$call_$get_dp$$arg_0$call_RoundedCornerShape$arg_2$call_border$$$this$call_background$$$this$call_testTag$arg_0$call_Box$fun_$anonymous$$arg_5$call_AnimatedVisibility$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_3$call_Column$fun_BarChart`(): Int {
    val key = "Int$\$\$this\$call-\$get-dp\$\$arg-0\$call-RoundedCornerShape\$arg-2\$call-border\$\$\$this\$call-background\$\$\$this\$call-testTag\$arg-0\$call-Box\$fun-\$anonymous\$\$arg-5\$call-AnimatedVisibility\$fun-\$anonymous\$\$arg-3\$call-Row\$fun-\$anonymous\$\$arg-3\$call-Column\$fun-BarChart"
    if(!LiveLiteralKt.b()) {
      return dpArg0Corner2Border
    }
    var state = dpArg0Corner2BorderState
    if(state == null) {
      state = LiveLiteralKt.d(key, dpArg0Corner2Border)
      dpArg0Corner2BorderState = state
    }
    return state.value
  }

  // var dpArg1Corner2Border: Int
  private var dpArg1Corner2Border: Int = 4

  private var dpArg1Corner2BorderState: State<Int>? = null

  /**
   * Argument 1, default 4, matching argument 0. Disabled reads of both return 4 and 4, at offsets
   * 3553 and 3547.
   */
  @LiveLiteralInfo(key = "Int$\$\$this\$call-\$get-dp\$\$arg-1\$call-RoundedCornerShape\$arg-2\$call-border\$\$\$this\$call-background\$\$\$this\$call-testTag\$arg-0\$call-Box\$fun-\$anonymous\$\$arg-5\$call-AnimatedVisibility\$fun-\$anonymous\$\$arg-3\$call-Row\$fun-\$anonymous\$\$arg-3\$call-Column\$fun-BarChart", offset = 3553)
  fun `Int$$$this$call_$get_dp$$arg_1$call_RoundedCornerShape$arg_2$call_border$$$this$call_background$$$this$call_testTag$arg_0$call_Box$fun_$anonymous$$arg_5$call_AnimatedVisibility$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_3$call_Column$fun_BarChart`(): Int {
    val key = "Int$\$\$this\$call-\$get-dp\$\$arg-1\$call-RoundedCornerShape\$arg-2\$call-border\$\$\$this\$call-background\$\$\$this\$call-testTag\$arg-0\$call-Box\$fun-\$anonymous\$\$arg-5\$call-AnimatedVisibility\$fun-\$anonymous\$\$arg-3\$call-Row\$fun-\$anonymous\$\$arg-3\$call-Column\$fun-BarChart"
    if(!LiveLiteralKt.b()) {
      return dpArg1Corner2Border
    }
    var state = dpArg1Corner2BorderState
    if(state == null) {
      state = LiveLiteralKt.d(key, dpArg1Corner2Border)
      dpArg1Corner2BorderState = state
    }
    return state.value
  }

  // var dpArg2Corner2Border: Int
  private var dpArg2Corner2Border: Int = 0

  /**
   * Separate slot for argument 2. It is filled on its own first enabled read, regardless of
   * whether arguments 0 and 1 have been read.
   */
  private var dpArg2Corner2BorderState: State<Int>? = null

  /**
   * Argument 2 defaults to 0. On the disabled path this accessor returns 0, while arguments 0 and
   * 1 return 4.
   */
  @LiveLiteralInfo(key = "Int$\$\$this\$call-\$get-dp\$\$arg-2\$call-RoundedCornerShape\$arg-2\$call-border\$\$\$this\$call-background\$\$\$this\$call-testTag\$arg-0\$call-Box\$fun-\$anonymous\$\$arg-5\$call-AnimatedVisibility\$fun-\$anonymous\$\$arg-3\$call-Row\$fun-\$anonymous\$\$arg-3\$call-Column\$fun-BarChart", offset = 3559)
  fun `Int$$$this$call_$get_dp$$arg_2$call_RoundedCornerShape$arg_2$call_border$$$this$call_background$$$this$call_testTag$arg_0$call_Box$fun_$anonymous$$arg_5$call_AnimatedVisibility$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_3$call_Column$fun_BarChart`(): Int {
    val key = "Int$\$\$this\$call-\$get-dp\$\$arg-2\$call-RoundedCornerShape\$arg-2\$call-border\$\$\$this\$call-background\$\$\$this\$call-testTag\$arg-0\$call-Box\$fun-\$anonymous\$\$arg-5\$call-AnimatedVisibility\$fun-\$anonymous\$\$arg-3\$call-Row\$fun-\$anonymous\$\$arg-3\$call-Column\$fun-BarChart"
    if(!LiveLiteralKt.b()) {
      return dpArg2Corner2Border
    }
    var state = dpArg2Corner2BorderState
    if(state == null) {
      state = LiveLiteralKt.d(key, dpArg2Corner2Border)
      dpArg2Corner2BorderState = state
    }
    return state.value
  }

  // var dpArg3Corner2Border: Int
  private var dpArg3Corner2Border: Int = 0

  private var dpArg3Corner2BorderState: State<Int>? = null

  /**
   * The last of the border shape's four arguments, at offset 3565. Its default is 0, the same as
   * argument 2.
   */
  @LiveLiteralInfo(key = "Int$\$\$this\$call-\$get-dp\$\$arg-3\$call-RoundedCornerShape\$arg-2\$call-border\$\$\$this\$call-background\$\$\$this\$call-testTag\$arg-0\$call-Box\$fun-\$anonymous\$\$arg-5\$call-AnimatedVisibility\$fun-\$anonymous\$\$arg-3\$call-Row\$fun-\$anonymous\$\$arg-3\$call-Column\$fun-BarChart", offset = 3565)
  fun `Int$$$this$call_$get_dp$$arg_3$call_RoundedCornerShape$arg_2$call_border$$$this$call_background$$$this$call_testTag$arg_0$call_Box$fun_$anonymous$$arg_5$call_AnimatedVisibility$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_3$call_Column$fun_BarChart`(): Int {
    val key = "Int$\$\$this\$call-\$get-dp\$\$arg-3\$call-RoundedCornerShape\$arg-2\$call-border\$\$\$this\$call-background\$\$\$this\$call-testTag\$arg-0\$call-Box\$fun-\$anonymous\$\$arg-5\$call-AnimatedVisibility\$fun-\$anonymous\$\$arg-3\$call-Row\$fun-\$anonymous\$\$arg-3\$call-Column\$fun-BarChart"
    if(!LiveLiteralKt.b()) {
      return dpArg3Corner2Border
    }
    var state = dpArg3Corner2BorderState
    if(state == null) {
      state = LiveLiteralKt.d(key, dpArg3Corner2Border)
      dpArg3Corner2BorderState = state
    }
    return state.value
  }

  // var dpArg0Corner1: Int
  private var dpArg0Corner1: Int = 4

  /**
   * Its own cache for background's argument 0. The border set's argument 0 literal, which also
   * defaults to 4, keeps a separate one.
   */
  private var dpArg0Corner1State: State<Int>? = null

  /**
   * Second group of four. This RoundedCornerShape is argument 1 of background rather than argument
   * 2 of border. The keys differ from the border set only in that segment, and their offsets run
   * from 3753 to 3771.
   */
  @LiveLiteralInfo(key = "Int$\$\$this\$call-\$get-dp\$\$arg-0\$call-RoundedCornerShape\$arg-1\$call-background\$\$\$this\$call-testTag\$arg-0\$call-Box\$fun-\$anonymous\$\$arg-5\$call-AnimatedVisibility\$fun-\$anonymous\$\$arg-3\$call-Row\$fun-\$anonymous\$\$arg-3\$call-Column\$fun-BarChart", offset = 3753)
  fun `Int$$$this$call_$get_dp$$arg_0$call_RoundedCornerShape$arg_1$call_background$$$this$call_testTag$arg_0$call_Box$fun_$anonymous$$arg_5$call_AnimatedVisibility$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_3$call_Column$fun_BarChart`(): Int {
    val key = "Int$\$\$this\$call-\$get-dp\$\$arg-0\$call-RoundedCornerShape\$arg-1\$call-background\$\$\$this\$call-testTag\$arg-0\$call-Box\$fun-\$anonymous\$\$arg-5\$call-AnimatedVisibility\$fun-\$anonymous\$\$arg-3\$call-Row\$fun-\$anonymous\$\$arg-3\$call-Column\$fun-BarChart"
    if(!LiveLiteralKt.b()) {
      return dpArg0Corner1
    }
    var state = dpArg0Corner1State
    if(state == null) {
      state = LiveLiteralKt.d(key, dpArg0Corner1)
      dpArg0Corner1State = state
    }
    return state.value
  }

  // var dpArg1Corner1: Int
  private var dpArg1Corner1: Int = 4

  private var dpArg1Corner1State: State<Int>? = null

  /**
   * Default 4 again, keyed under the background shape's argument 1 at offset 3759.
   */
  @LiveLiteralInfo(key = "Int$\$\$this\$call-\$get-dp\$\$arg-1\$call-RoundedCornerShape\$arg-1\$call-background\$\$\$this\$call-testTag\$arg-0\$call-Box\$fun-\$anonymous\$\$arg-5\$call-AnimatedVisibility\$fun-\$anonymous\$\$arg-3\$call-Row\$fun-\$anonymous\$\$arg-3\$call-Column\$fun-BarChart", offset = 3759)
  fun `Int$$$this$call_$get_dp$$arg_1$call_RoundedCornerShape$arg_1$call_background$$$this$call_testTag$arg_0$call_Box$fun_$anonymous$$arg_5$call_AnimatedVisibility$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_3$call_Column$fun_BarChart`(): Int {
    val key = "Int$\$\$this\$call-\$get-dp\$\$arg-1\$call-RoundedCornerShape\$arg-1\$call-background\$\$\$this\$call-testTag\$arg-0\$call-Box\$fun-\$anonymous\$\$arg-5\$call-AnimatedVisibility\$fun-\$anonymous\$\$arg-3\$call-Row\$fun-\$anonymous\$\$arg-3\$call-Column\$fun-BarChart"
    if(!LiveLiteralKt.b()) {
      return dpArg1Corner1
    }
    var state = dpArg1Corner1State
    if(state == null) {
      state = LiveLiteralKt.d(key, dpArg1Corner1)
      dpArg1Corner1State = state
    }
    return state.value
  }

  // var dpArg2Corner1: Int
  private var dpArg2Corner1: Int = 0

  private var dpArg2Corner1State: State<Int>? = null

  /**
   * Default 0. Together with argument 3 below, it gives the background shape the same 4, 4, 0, 0
   * defaults as the border shape.
   */
  @LiveLiteralInfo(key = "Int$\$\$this\$call-\$get-dp\$\$arg-2\$call-RoundedCornerShape\$arg-1\$call-background\$\$\$this\$call-testTag\$arg-0\$call-Box\$fun-\$anonymous\$\$arg-5\$call-AnimatedVisibility\$fun-\$anonymous\$\$arg-3\$call-Row\$fun-\$anonymous\$\$arg-3\$call-Column\$fun-BarChart", offset = 3765)
  fun `Int$$$this$call_$get_dp$$arg_2$call_RoundedCornerShape$arg_1$call_background$$$this$call_testTag$arg_0$call_Box$fun_$anonymous$$arg_5$call_AnimatedVisibility$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_3$call_Column$fun_BarChart`(): Int {
    val key = "Int$\$\$this\$call-\$get-dp\$\$arg-2\$call-RoundedCornerShape\$arg-1\$call-background\$\$\$this\$call-testTag\$arg-0\$call-Box\$fun-\$anonymous\$\$arg-5\$call-AnimatedVisibility\$fun-\$anonymous\$\$arg-3\$call-Row\$fun-\$anonymous\$\$arg-3\$call-Column\$fun-BarChart"
    if(!LiveLiteralKt.b()) {
      return dpArg2Corner1
    }
    var state = dpArg2Corner1State
    if(state == null) {
      state = LiveLiteralKt.d(key, dpArg2Corner1)
      dpArg2Corner1State = state
    }
    return state.value
  }

  // var dpArg3Corner1: Int
  private var dpArg3Corner1: Int = 0

  private var dpArg3Corner1State: State<Int>? = null

  /**
   * Closes the first AnimatedVisibility set. The accessors that follow repeat the same literals
   * under AnimatedVisibility-1.
   */
  @LiveLiteralInfo(key = "Int$\$\$this\$call-\$get-dp\$\$arg-3\$call-RoundedCornerShape\$arg-1\$call-background\$\$\$this\$call-testTag\$arg-0\$call-Box\$fun-\$anonymous\$\$arg-5\$call-AnimatedVisibility\$fun-\$anonymous\$\$arg-3\$call-Row\$fun-\$anonymous\$\$arg-3\$call-Column\$fun-BarChart", offset = 3771)
  fun `Int$$$this$call_$get_dp$$arg_3$call_RoundedCornerShape$arg_1$call_background$$$this$call_testTag$arg_0$call_Box$fun_$anonymous$$arg_5$call_AnimatedVisibility$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_3$call_Column$fun_BarChart`(): Int {
    val key = "Int$\$\$this\$call-\$get-dp\$\$arg-3\$call-RoundedCornerShape\$arg-1\$call-background\$\$\$this\$call-testTag\$arg-0\$call-Box\$fun-\$anonymous\$\$arg-5\$call-AnimatedVisibility\$fun-\$anonymous\$\$arg-3\$call-Row\$fun-\$anonymous\$\$arg-3\$call-Column\$fun-BarChart"
    if(!LiveLiteralKt.b()) {
      return dpArg3Corner1
    }
    var state = dpArg3Corner1State
    if(state == null) {
      state = LiveLiteralKt.d(key, dpArg3Corner1)
      dpArg3Corner1State = state
    }
    return state.value
  }

  // var dpArg0WidthBorderSecond: Int
  private var dpArg0WidthBorderSecond: Int = 20

  /**
   * If the -1 suffix were dropped from either copy of this key, it would become identical to the
   * earlier width key at offset 3368.
   */
  private var dpArg0WidthBorderSecondState: State<Int>? = null

  /**
   * The key differs from the earlier width literal only by the -1 suffix after AnimatedVisibility,
   * which keeps this 20 apart from that one. Unlike the first set, this set has no padding literal
   * and starts directly with width. Its offsets run from 4379 to 4783.
   */
  @LiveLiteralInfo(key = "Int$\$\$this\$call-\$get-dp\$\$arg-0\$call-width\$\$\$this\$call-border\$\$\$this\$call-background\$\$\$this\$call-testTag\$arg-0\$call-Box\$fun-\$anonymous\$\$arg-5\$call-AnimatedVisibility-1\$fun-\$anonymous\$\$arg-3\$call-Row\$fun-\$anonymous\$\$arg-3\$call-Column\$fun-BarChart", offset = 4379)
  fun `Int$$$this$call_$get_dp$$arg_0$call_width$$$this$call_border$$$this$call_background$$$this$call_testTag$arg_0$call_Box$fun_$anonymous$$arg_5$call_AnimatedVisibility_1$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_3$call_Column$fun_BarChart`(): Int {
    val key = "Int$\$\$this\$call-\$get-dp\$\$arg-0\$call-width\$\$\$this\$call-border\$\$\$this\$call-background\$\$\$this\$call-testTag\$arg-0\$call-Box\$fun-\$anonymous\$\$arg-5\$call-AnimatedVisibility-1\$fun-\$anonymous\$\$arg-3\$call-Row\$fun-\$anonymous\$\$arg-3\$call-Column\$fun-BarChart"
    if(!LiveLiteralKt.b()) {
      return dpArg0WidthBorderSecond
    }
    var state = dpArg0WidthBorderSecondState
    if(state == null) {
      state = LiveLiteralKt.d(key, dpArg0WidthBorderSecond)
      dpArg0WidthBorderSecondState = state
    }
    return state.value
  }

  // var dpArg0BorderSecond: Int
  private var dpArg0BorderSecond: Int = 1

  /**
   * A fresh cache for the -1 set's border width, never shared with dpArg0BorderState.
   */
  private var dpArg0BorderSecondState: State<Int>? = null

  /**
   * Default 1, like its counterpart at 3436. Offset 4447 is 1011 past that counterpart, the same
   * gap as between the two width literals, 4379 and 3368.
   */
  @LiveLiteralInfo(key = "Int$\$\$this\$call-\$get-dp\$\$arg-0\$call-border\$\$\$this\$call-background\$\$\$this\$call-testTag\$arg-0\$call-Box\$fun-\$anonymous\$\$arg-5\$call-AnimatedVisibility-1\$fun-\$anonymous\$\$arg-3\$call-Row\$fun-\$anonymous\$\$arg-3\$call-Column\$fun-BarChart", offset = 4447)
  fun `Int$$$this$call_$get_dp$$arg_0$call_border$$$this$call_background$$$this$call_testTag$arg_0$call_Box$fun_$anonymous$$arg_5$call_AnimatedVisibility_1$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_3$call_Column$fun_BarChart`(): Int {
    val key = "Int$\$\$this\$call-\$get-dp\$\$arg-0\$call-border\$\$\$this\$call-background\$\$\$this\$call-testTag\$arg-0\$call-Box\$fun-\$anonymous\$\$arg-5\$call-AnimatedVisibility-1\$fun-\$anonymous\$\$arg-3\$call-Row\$fun-\$anonymous\$\$arg-3\$call-Column\$fun-BarChart"
    if(!LiveLiteralKt.b()) {
      return dpArg0BorderSecond
    }
    var state = dpArg0BorderSecondState
    if(state == null) {
      state = LiveLiteralKt.d(key, dpArg0BorderSecond)
      dpArg0BorderSecondState = state
    }
    return state.value
  }

  // var dpArg0Corner2BorderSecond: Int
  private var dpArg0Corner2BorderSecond: Int = 4

  private var dpArg0Corner2BorderSecondState: State<Int>? = null

  /**
   * Border-shape argument 0 for the -1 set, default 4. Offset 4558 is 1011 past the 3547 of its
   * first-set twin.
   */
  @LiveLiteralInfo(key = "Int$\$\$this\$call-\$get-dp\$\$arg-0\$call-RoundedCornerShape\$arg-2\$call-border\$\$\$this\$call-background\$\$\$this\$call-testTag\$arg-0\$call-Box\$fun-\$anonymous\$\$arg-5\$call-AnimatedVisibility-1\$fun-\$anonymous\$\$arg-3\$call-Row\$fun-\$anonymous\$\$arg-3\$call-Column\$fun-BarChart", offset = 4558)
  fun `Int$$$this$call_$get_dp$$arg_0$call_RoundedCornerShape$arg_2$call_border$$$this$call_background$$$this$call_testTag$arg_0$call_Box$fun_$anonymous$$arg_5$call_AnimatedVisibility_1$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_3$call_Column$fun_BarChart`(): Int {
    val key = "Int$\$\$this\$call-\$get-dp\$\$arg-0\$call-RoundedCornerShape\$arg-2\$call-border\$\$\$this\$call-background\$\$\$this\$call-testTag\$arg-0\$call-Box\$fun-\$anonymous\$\$arg-5\$call-AnimatedVisibility-1\$fun-\$anonymous\$\$arg-3\$call-Row\$fun-\$anonymous\$\$arg-3\$call-Column\$fun-BarChart"
    if(!LiveLiteralKt.b()) {
      return dpArg0Corner2BorderSecond
    }
    var state = dpArg0Corner2BorderSecondState
    if(state == null) {
      state = LiveLiteralKt.d(key, dpArg0Corner2BorderSecond)
      dpArg0Corner2BorderSecondState = state
    }
    return state.value
  }

  // var dpArg1Corner2BorderSecond: Int
  private var dpArg1Corner2BorderSecond: Int = 4

  private var dpArg1Corner2BorderSecondState: State<Int>? = null

  /**
   * Argument 1 of the -1 set's border shape, default 4, at offset 4564, six past argument 0.
   */
  @LiveLiteralInfo(key = "Int$\$\$this\$call-\$get-dp\$\$arg-1\$call-RoundedCornerShape\$arg-2\$call-border\$\$\$this\$call-background\$\$\$this\$call-testTag\$arg-0\$call-Box\$fun-\$anonymous\$\$arg-5\$call-AnimatedVisibility-1\$fun-\$anonymous\$\$arg-3\$call-Row\$fun-\$anonymous\$\$arg-3\$call-Column\$fun-BarChart", offset = 4564)
  fun `Int$$$this$call_$get_dp$$arg_1$call_RoundedCornerShape$arg_2$call_border$$$this$call_background$$$this$call_testTag$arg_0$call_Box$fun_$anonymous$$arg_5$call_AnimatedVisibility_1$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_3$call_Column$fun_BarChart`(): Int {
    val key = "Int$\$\$this\$call-\$get-dp\$\$arg-1\$call-RoundedCornerShape\$arg-2\$call-border\$\$\$this\$call-background\$\$\$this\$call-testTag\$arg-0\$call-Box\$fun-\$anonymous\$\$arg-5\$call-AnimatedVisibility-1\$fun-\$anonymous\$\$arg-3\$call-Row\$fun-\$anonymous\$\$arg-3\$call-Column\$fun-BarChart"
    if(!LiveLiteralKt.b()) {
      return dpArg1Corner2BorderSecond
    }
    var state = dpArg1Corner2BorderSecondState
    if(state == null) {
      state = LiveLiteralKt.d(key, dpArg1Corner2BorderSecond)
      dpArg1Corner2BorderSecondState = state
    }
    return state.value
  }

  // var dpArg2Corner2BorderSecond: Int
  private var dpArg2Corner2BorderSecond: Int = 0

  private var dpArg2Corner2BorderSecondState: State<Int>? = null

  /**
   * Argument 2 of the same shape, default 0. A disabled read returns 0 here while the two
   * preceding accessors return 4.
   */
  @LiveLiteralInfo(key = "Int$\$\$this\$call-\$get-dp\$\$arg-2\$call-RoundedCornerShape\$arg-2\$call-border\$\$\$this\$call-background\$\$\$this\$call-testTag\$arg-0\$call-Box\$fun-\$anonymous\$\$arg-5\$call-AnimatedVisibility-1\$fun-\$anonymous\$\$arg-3\$call-Row\$fun-\$anonymous\$\$arg-3\$call-Column\$fun-BarChart", offset = 4570)
  fun `Int$$$this$call_$get_dp$$arg_2$call_RoundedCornerShape$arg_2$call_border$$$this$call_background$$$this$call_testTag$arg_0$call_Box$fun_$anonymous$$arg_5$call_AnimatedVisibility_1$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_3$call_Column$fun_BarChart`(): Int {
    val key = "Int$\$\$this\$call-\$get-dp\$\$arg-2\$call-RoundedCornerShape\$arg-2\$call-border\$\$\$this\$call-background\$\$\$this\$call-testTag\$arg-0\$call-Box\$fun-\$anonymous\$\$arg-5\$call-AnimatedVisibility-1\$fun-\$anonymous\$\$arg-3\$call-Row\$fun-\$anonymous\$\$arg-3\$call-Column\$fun-BarChart"
    if(!LiveLiteralKt.b()) {
      return dpArg2Corner2BorderSecond
    }
    var state = dpArg2Corner2BorderSecondState
    if(state == null) {
      state = LiveLiteralKt.d(key, dpArg2Corner2BorderSecond)
      dpArg2Corner2BorderSecondState = state
    }
    return state.value
  }

  // var dpArg3Corner2BorderSecond: Int
  private var dpArg3Corner2BorderSecond: Int = 0

  private var dpArg3Corner2BorderSecondState: State<Int>? = null

  /**
   * Argument 3, default 0, at offset 4576. This completes the 4, 4, 0, 0 pattern for the -1 set's
   * border shape.
   */
  @LiveLiteralInfo(key = "Int$\$\$this\$call-\$get-dp\$\$arg-3\$call-RoundedCornerShape\$arg-2\$call-border\$\$\$this\$call-background\$\$\$this\$call-testTag\$arg-0\$call-Box\$fun-\$anonymous\$\$arg-5\$call-AnimatedVisibility-1\$fun-\$anonymous\$\$arg-3\$call-Row\$fun-\$anonymous\$\$arg-3\$call-Column\$fun-BarChart", offset = 4576)
  fun `Int$$$this$call_$get_dp$$arg_3$call_RoundedCornerShape$arg_2$call_border$$$this$call_background$$$this$call_testTag$arg_0$call_Box$fun_$anonymous$$arg_5$call_AnimatedVisibility_1$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_3$call_Column$fun_BarChart`(): Int {
    val key = "Int$\$\$this\$call-\$get-dp\$\$arg-3\$call-RoundedCornerShape\$arg-2\$call-border\$\$\$this\$call-background\$\$\$this\$call-testTag\$arg-0\$call-Box\$fun-\$anonymous\$\$arg-5\$call-AnimatedVisibility-1\$fun-\$anonymous\$\$arg-3\$call-Row\$fun-\$anonymous\$\$arg-3\$call-Column\$fun-BarChart"
    if(!LiveLiteralKt.b()) {
      return dpArg3Corner2BorderSecond
    }
    var state = dpArg3Corner2BorderSecondState
    if(state == null) {
      state = LiveLiteralKt.d(key, dpArg3Corner2BorderSecond)
      dpArg3Corner2BorderSecondState = state
    }
    return state.value
  }

  // var dpArg0Corner1Second: Int
  private var dpArg0Corner1Second: Int = 4

  /**
   * Separate from dpArg0Corner1State. The two sets' background-shape literals never reuse each
   * other's State.
   */
  private var dpArg0Corner1SecondState: State<Int>? = null

  /**
   * Background-shape argument 0 for the -1 set, default 4. Offset 4765 is 1012 past its first-set
   * twin at 3753, one more than the 1011 gap of the border literals.
   */
  @LiveLiteralInfo(key = "Int$\$\$this\$call-\$get-dp\$\$arg-0\$call-RoundedCornerShape\$arg-1\$call-background\$\$\$this\$call-testTag\$arg-0\$call-Box\$fun-\$anonymous\$\$arg-5\$call-AnimatedVisibility-1\$fun-\$anonymous\$\$arg-3\$call-Row\$fun-\$anonymous\$\$arg-3\$call-Column\$fun-BarChart", offset = 4765)
  fun `Int$$$this$call_$get_dp$$arg_0$call_RoundedCornerShape$arg_1$call_background$$$this$call_testTag$arg_0$call_Box$fun_$anonymous$$arg_5$call_AnimatedVisibility_1$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_3$call_Column$fun_BarChart`(): Int {
    val key = "Int$\$\$this\$call-\$get-dp\$\$arg-0\$call-RoundedCornerShape\$arg-1\$call-background\$\$\$this\$call-testTag\$arg-0\$call-Box\$fun-\$anonymous\$\$arg-5\$call-AnimatedVisibility-1\$fun-\$anonymous\$\$arg-3\$call-Row\$fun-\$anonymous\$\$arg-3\$call-Column\$fun-BarChart"
    if(!LiveLiteralKt.b()) {
      return dpArg0Corner1Second
    }
    var state = dpArg0Corner1SecondState
    if(state == null) {
      state = LiveLiteralKt.d(key, dpArg0Corner1Second)
      dpArg0Corner1SecondState = state
    }
    return state.value
  }

  // var dpArg1Corner1Second: Int
  private var dpArg1Corner1Second: Int = 4

  private var dpArg1Corner1SecondState: State<Int>? = null

  /**
   * Background-shape argument 1 for the -1 set, default 4, at offset 4771.
   */
  @LiveLiteralInfo(key = "Int$\$\$this\$call-\$get-dp\$\$arg-1\$call-RoundedCornerShape\$arg-1\$call-background\$\$\$this\$call-testTag\$arg-0\$call-Box\$fun-\$anonymous\$\$arg-5\$call-AnimatedVisibility-1\$fun-\$anonymous\$\$arg-3\$call-Row\$fun-\$anonymous\$\$arg-3\$call-Column\$fun-BarChart", offset = 4771)
  fun `Int$$$this$call_$get_dp$$arg_1$call_RoundedCornerShape$arg_1$call_background$$$this$call_testTag$arg_0$call_Box$fun_$anonymous$$arg_5$call_AnimatedVisibility_1$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_3$call_Column$fun_BarChart`(): Int {
    val key = "Int$\$\$this\$call-\$get-dp\$\$arg-1\$call-RoundedCornerShape\$arg-1\$call-background\$\$\$this\$call-testTag\$arg-0\$call-Box\$fun-\$anonymous\$\$arg-5\$call-AnimatedVisibility-1\$fun-\$anonymous\$\$arg-3\$call-Row\$fun-\$anonymous\$\$arg-3\$call-Column\$fun-BarChart"
    if(!LiveLiteralKt.b()) {
      return dpArg1Corner1Second
    }
    var state = dpArg1Corner1SecondState
    if(state == null) {
      state = LiveLiteralKt.d(key, dpArg1Corner1Second)
      dpArg1Corner1SecondState = state
    }
    return state.value
  }

  // var dpArg2Corner1Second: Int
  private var dpArg2Corner1Second: Int = 0

  private var dpArg2Corner1SecondState: State<Int>? = null

  /**
   * Background-shape argument 2, default 0, at offset 4777.
   */
  @LiveLiteralInfo(key = "Int$\$\$this\$call-\$get-dp\$\$arg-2\$call-RoundedCornerShape\$arg-1\$call-background\$\$\$this\$call-testTag\$arg-0\$call-Box\$fun-\$anonymous\$\$arg-5\$call-AnimatedVisibility-1\$fun-\$anonymous\$\$arg-3\$call-Row\$fun-\$anonymous\$\$arg-3\$call-Column\$fun-BarChart", offset = 4777)
  fun `Int$$$this$call_$get_dp$$arg_2$call_RoundedCornerShape$arg_1$call_background$$$this$call_testTag$arg_0$call_Box$fun_$anonymous$$arg_5$call_AnimatedVisibility_1$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_3$call_Column$fun_BarChart`(): Int {
    val key = "Int$\$\$this\$call-\$get-dp\$\$arg-2\$call-RoundedCornerShape\$arg-1\$call-background\$\$\$this\$call-testTag\$arg-0\$call-Box\$fun-\$anonymous\$\$arg-5\$call-AnimatedVisibility-1\$fun-\$anonymous\$\$arg-3\$call-Row\$fun-\$anonymous\$\$arg-3\$call-Column\$fun-BarChart"
    if(!LiveLiteralKt.b()) {
      return dpArg2Corner1Second
    }
    var state = dpArg2Corner1SecondState
    if(state == null) {
      state = LiveLiteralKt.d(key, dpArg2Corner1Second)
      dpArg2Corner1SecondState = state
    }
    return state.value
  }

  // var dpArg3Corner1Second: Int
  private var dpArg3Corner1Second: Int = 0

  private var dpArg3Corner1SecondState: State<Int>? = null

  /**
   * Background-shape argument 3, default 0. Offset 4783 is the highest in the AnimatedVisibility-1
   * set.
   */
  @LiveLiteralInfo(key = "Int$\$\$this\$call-\$get-dp\$\$arg-3\$call-RoundedCornerShape\$arg-1\$call-background\$\$\$this\$call-testTag\$arg-0\$call-Box\$fun-\$anonymous\$\$arg-5\$call-AnimatedVisibility-1\$fun-\$anonymous\$\$arg-3\$call-Row\$fun-\$anonymous\$\$arg-3\$call-Column\$fun-BarChart", offset = 4783)
  fun `Int$$$this$call_$get_dp$$arg_3$call_RoundedCornerShape$arg_1$call_background$$$this$call_testTag$arg_0$call_Box$fun_$anonymous$$arg_5$call_AnimatedVisibility_1$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_3$call_Column$fun_BarChart`(): Int {
    val key = "Int$\$\$this\$call-\$get-dp\$\$arg-3\$call-RoundedCornerShape\$arg-1\$call-background\$\$\$this\$call-testTag\$arg-0\$call-Box\$fun-\$anonymous\$\$arg-5\$call-AnimatedVisibility-1\$fun-\$anonymous\$\$arg-3\$call-Row\$fun-\$anonymous\$\$arg-3\$call-Column\$fun-BarChart"
    if(!LiveLiteralKt.b()) {
      return dpArg3Corner1Second
    }
    var state = dpArg3Corner1SecondState
    if(state == null) {
      state = LiveLiteralKt.d(key, dpArg3Corner1Second)
      dpArg3Corner1SecondState = state
    }
    return state.value
  }

  // var dpArg0Height: Int
  private var dpArg0Height: Int = 1

  /**
   * Caches the State for the line height once an enabled read has occurred. The disabled path
   * bypasses it.
   */
  private var dpArg0HeightState: State<Int>? = null

  /**
   * A shorter key: this Box sits directly in the Column, outside the Row and AnimatedVisibility
   * levels. The literal is argument 0 of height, after fillMaxWidth, with a default of 1.
   */
  @LiveLiteralInfo(key = "Int$\$\$this\$call-\$get-dp\$\$arg-0\$call-height\$\$\$this\$call-fillMaxWidth\$\$\$this\$call-background\$\$\$this\$call-testTag\$arg-0\$call-Box\$fun-\$anonymous\$\$arg-3\$call-Column\$fun-BarChart", offset = 5001)
  fun `Int$$$this$call_$get_dp$$arg_0$call_height$$$this$call_fillMaxWidth$$$this$call_background$$$this$call_testTag$arg_0$call_Box$fun_$anonymous$$arg_3$call_Column$fun_BarChart`(): Int {
    val key = "Int$\$\$this\$call-\$get-dp\$\$arg-0\$call-height\$\$\$this\$call-fillMaxWidth\$\$\$this\$call-background\$\$\$this\$call-testTag\$arg-0\$call-Box\$fun-\$anonymous\$\$arg-3\$call-Column\$fun-BarChart"
    if(!LiveLiteralKt.b()) {
      return dpArg0Height
    }
    var state = dpArg0HeightState
    if(state == null) {
      state = LiveLiteralKt.d(key, dpArg0Height)
      dpArg0HeightState = state
    }
    return state.value
  }

  // var gradientColumnOffset0: Float
  private var gradientColumnOffset0: Float = 0.05f

  /**
   * Null until the first enabled read of the opening stop offset of this four-entry gradient.
   */
  private var gradientColumnOffset0State: State<Float>? = null

  /**
   * Starts a four-stop set. The offsets 0.05f, 0.4f, 0.6f and 0.95f alternate with color literals
   * as vararg entries $0 to $3 of a linearGradient that is passed to background.
   */
  @LiveLiteralInfo(key = "Float\$arg-0\$call-\$init\$\$0\$vararg\$arg-0\$call-linearGradient\$arg-0\$call-background\$\$\$this\$call-testTag\$arg-0\$call-Box\$fun-\$anonymous\$\$arg-3\$call-Column\$fun-BarChart", offset = 5139)
  fun `Float$arg_0$call_$init$$0$vararg$arg_0$call_linearGradient$arg_0$call_background$$$this$call_testTag$arg_0$call_Box$fun_$anonymous$$arg_3$call_Column$fun_BarChart`(): Float {
    val key = "Float\$arg-0\$call-\$init\$\$0\$vararg\$arg-0\$call-linearGradient\$arg-0\$call-background\$\$\$this\$call-testTag\$arg-0\$call-Box\$fun-\$anonymous\$\$arg-3\$call-Column\$fun-BarChart"
    if(!LiveLiteralKt.b()) {
      return gradientColumnOffset0
    }
    var state = gradientColumnOffset0State
    if(state == null) {
      state = LiveLiteralKt.d(key, gradientColumnOffset0)
      gradientColumnOffset0State = state
    }
    return state.value
  }

  // var gradientColumnColor0: Int
  private var gradientColumnColor0: Int = 330609844

  /**
   * An Int-typed cache, unlike the Long caches of entries $1 and $2.
   */
  private var gradientColumnColor0State: State<Int>? = null

  /**
   * Color argument for entry $0, keyed as argument 0 of a Color call that is argument 1 of the
   * entry. Entry $3 carries the same 330609844 under its own key.
   */
  @LiveLiteralInfo(key = "Int\$arg-0\$call-Color\$arg-1\$call-\$init\$\$0\$vararg\$arg-0\$call-linearGradient\$arg-0\$call-background\$\$\$this\$call-testTag\$arg-0\$call-Box\$fun-\$anonymous\$\$arg-3\$call-Column\$fun-BarChart", offset = 5152)
  fun `Int$arg_0$call_Color$arg_1$call_$init$$0$vararg$arg_0$call_linearGradient$arg_0$call_background$$$this$call_testTag$arg_0$call_Box$fun_$anonymous$$arg_3$call_Column$fun_BarChart`(): Int {
    val key = "Int\$arg-0\$call-Color\$arg-1\$call-\$init\$\$0\$vararg\$arg-0\$call-linearGradient\$arg-0\$call-background\$\$\$this\$call-testTag\$arg-0\$call-Box\$fun-\$anonymous\$\$arg-3\$call-Column\$fun-BarChart"
    if(!LiveLiteralKt.b()) {
      return gradientColumnColor0
    }
    var state = gradientColumnColor0State
    if(state == null) {
      state = LiveLiteralKt.d(key, gradientColumnColor0)
      gradientColumnColor0State = state
    }
    return state.value
  }

  // var gradientColumnOffset1: Float
  private var gradientColumnOffset1: Float = 0.4f

  /**
   * The entry $1 stop gets its own cache, independent of the color literal beside it.
   */
  private var gradientColumnOffset1State: State<Float>? = null

  /**
   * The entry $1 stop is 0.4f. Added to entry $2's 0.6f it makes 1.0f, just as 0.05f and 0.95f do
   * for the outer entries.
   */
  @LiveLiteralInfo(key = "Float\$arg-0\$call-\$init\$\$1\$vararg\$arg-0\$call-linearGradient\$arg-0\$call-background\$\$\$this\$call-testTag\$arg-0\$call-Box\$fun-\$anonymous\$\$arg-3\$call-Column\$fun-BarChart", offset = 5195)
  fun `Float$arg_0$call_$init$$1$vararg$arg_0$call_linearGradient$arg_0$call_background$$$this$call_testTag$arg_0$call_Box$fun_$anonymous$$arg_3$call_Column$fun_BarChart`(): Float {
    val key = "Float\$arg-0\$call-\$init\$\$1\$vararg\$arg-0\$call-linearGradient\$arg-0\$call-background\$\$\$this\$call-testTag\$arg-0\$call-Box\$fun-\$anonymous\$\$arg-3\$call-Column\$fun-BarChart"
    if(!LiveLiteralKt.b()) {
      return gradientColumnOffset1
    }
    var state = gradientColumnOffset1State
    if(state == null) {
      state = LiveLiteralKt.d(key, gradientColumnOffset1)
      gradientColumnOffset1State = state
    }
    return state.value
  }

  // var gradientColumnColor1: Long
  private var gradientColumnColor1: Long = 4288848549L

  /**
   * Uses State<Long> rather than State<Int>. The value 4288848549 exceeds Int's maximum of
   * 2147483647, so this color literal and its cache are Long, while 330609844 fits in Int.
   */
  private var gradientColumnColor1State: State<Long>? = null

  /**
   * The color for entry $1. The key's first segment reads Long, which matches the type returned
   * here.
   */
  @LiveLiteralInfo(key = "Long\$arg-0\$call-Color\$arg-1\$call-\$init\$\$1\$vararg\$arg-0\$call-linearGradient\$arg-0\$call-background\$\$\$this\$call-testTag\$arg-0\$call-Box\$fun-\$anonymous\$\$arg-3\$call-Column\$fun-BarChart", offset = 5208)
  fun `Long$arg_0$call_Color$arg_1$call_$init$$1$vararg$arg_0$call_linearGradient$arg_0$call_background$$$this$call_testTag$arg_0$call_Box$fun_$anonymous$$arg_3$call_Column$fun_BarChart`(): Long {
    val key = "Long\$arg-0\$call-Color\$arg-1\$call-\$init\$\$1\$vararg\$arg-0\$call-linearGradient\$arg-0\$call-background\$\$\$this\$call-testTag\$arg-0\$call-Box\$fun-\$anonymous\$\$arg-3\$call-Column\$fun-BarChart"
    if(!LiveLiteralKt.b()) {
      return gradientColumnColor1
    }
    var state = gradientColumnColor1State
    if(state == null) {
      state = LiveLiteralKt.d(key, gradientColumnColor1)
      gradientColumnColor1State = state
    }
    return state.value
  }

  // var gradientColumnOffset2: Float
  private var gradientColumnOffset2: Float = 0.6f

  /**
   * Separate cache for the entry $2 stop.
   */
  private var gradientColumnOffset2State: State<Float>? = null

  /**
   * The entry $2 stop is 0.6f, at offset 5251, between the entry $1 color at 5208 and the entry $2
   * color at 5264.
   */
  @LiveLiteralInfo(key = "Float\$arg-0\$call-\$init\$\$2\$vararg\$arg-0\$call-linearGradient\$arg-0\$call-background\$\$\$this\$call-testTag\$arg-0\$call-Box\$fun-\$anonymous\$\$arg-3\$call-Column\$fun-BarChart", offset = 5251)
  fun `Float$arg_0$call_$init$$2$vararg$arg_0$call_linearGradient$arg_0$call_background$$$this$call_testTag$arg_0$call_Box$fun_$anonymous$$arg_3$call_Column$fun_BarChart`(): Float {
    val key = "Float\$arg-0\$call-\$init\$\$2\$vararg\$arg-0\$call-linearGradient\$arg-0\$call-background\$\$\$this\$call-testTag\$arg-0\$call-Box\$fun-\$anonymous\$\$arg-3\$call-Column\$fun-BarChart"
    if(!LiveLiteralKt.b()) {
      return gradientColumnOffset2
    }
    var state = gradientColumnOffset2State
    if(state == null) {
      state = LiveLiteralKt.d(key, gradientColumnOffset2)
      gradientColumnOffset2State = state
    }
    return state.value
  }

  // var gradientColumnColor2: Long
  private var gradientColumnColor2: Long = 4288848549L

  /**
   * Another Long cache. Its default is the same 4288848549L as entry $1.
   */
  private var gradientColumnColor2State: State<Long>? = null

  /**
   * Same value as entry $1, kept separate so each entry resolves through its own key and State.
   */
  @LiveLiteralInfo(key = "Long\$arg-0\$call-Color\$arg-1\$call-\$init\$\$2\$vararg\$arg-0\$call-linearGradient\$arg-0\$call-background\$\$\$this\$call-testTag\$arg-0\$call-Box\$fun-\$anonymous\$\$arg-3\$call-Column\$fun-BarChart", offset = 5264)
  fun `Long$arg_0$call_Color$arg_1$call_$init$$2$vararg$arg_0$call_linearGradient$arg_0$call_background$$$this$call_testTag$arg_0$call_Box$fun_$anonymous$$arg_3$call_Column$fun_BarChart`(): Long {
    val key = "Long\$arg-0\$call-Color\$arg-1\$call-\$init\$\$2\$vararg\$arg-0\$call-linearGradient\$arg-0\$call-background\$\$\$this\$call-testTag\$arg-0\$call-Box\$fun-\$anonymous\$\$arg-3\$call-Column\$fun-BarChart"
    if(!LiveLiteralKt.b()) {
      return gradientColumnColor2
    }
    var state = gradientColumnColor2State
    if(state == null) {
      state = LiveLiteralKt.d(key, gradientColumnColor2)
      gradientColumnColor2State = state
    }
    return state.value
  }

  // var gradientColumnOffset3: Float
  private var gradientColumnOffset3: Float = 0.95f

  /**
   * Holds the State for the last stop offset once an enabled read has filled it.
   */
  private var gradientColumnOffset3State: State<Float>? = null

  /**
   * The last stop, 0.95f, mirrors entry $0's 0.05f around 0.5.
   */
  @LiveLiteralInfo(key = "Float\$arg-0\$call-\$init\$\$3\$vararg\$arg-0\$call-linearGradient\$arg-0\$call-background\$\$\$this\$call-testTag\$arg-0\$call-Box\$fun-\$anonymous\$\$arg-3\$call-Column\$fun-BarChart", offset = 5307)
  fun `Float$arg_0$call_$init$$3$vararg$arg_0$call_linearGradient$arg_0$call_background$$$this$call_testTag$arg_0$call_Box$fun_$anonymous$$arg_3$call_Column$fun_BarChart`(): Float {
    val key = "Float\$arg-0\$call-\$init\$\$3\$vararg\$arg-0\$call-linearGradient\$arg-0\$call-background\$\$\$this\$call-testTag\$arg-0\$call-Box\$fun-\$anonymous\$\$arg-3\$call-Column\$fun-BarChart"
    if(!LiveLiteralKt.b()) {
      return gradientColumnOffset3
    }
    var state = gradientColumnOffset3State
    if(state == null) {
      state = LiveLiteralKt.d(key, gradientColumnOffset3)
      gradientColumnOffset3State = state
    }
    return state.value
  }

  // var gradientColumnColor3: Int
  private var gradientColumnColor3: Int = 330609844

  /**
   * Back to an Int cache, matching the Int color of entry $0.
   */
  private var gradientColumnColor3State: State<Int>? = null

  /**
   * Color for entry $3. Its 330609844 repeats entry $0's value, so the gradient's two outer
   * entries share a default color.
   */
  @LiveLiteralInfo(key = "Int\$arg-0\$call-Color\$arg-1\$call-\$init\$\$3\$vararg\$arg-0\$call-linearGradient\$arg-0\$call-background\$\$\$this\$call-testTag\$arg-0\$call-Box\$fun-\$anonymous\$\$arg-3\$call-Column\$fun-BarChart", offset = 5320)
  fun `Int$arg_0$call_Color$arg_1$call_$init$$3$vararg$arg_0$call_linearGradient$arg_0$call_background$$$this$call_testTag$arg_0$call_Box$fun_$anonymous$$arg_3$call_Column$fun_BarChart`(): Int {
    val key = "Int\$arg-0\$call-Color\$arg-1\$call-\$init\$\$3\$vararg\$arg-0\$call-linearGradient\$arg-0\$call-background\$\$\$this\$call-testTag\$arg-0\$call-Box\$fun-\$anonymous\$\$arg-3\$call-Column\$fun-BarChart"
    if(!LiveLiteralKt.b()) {
      return gradientColumnColor3
    }
    var state = gradientColumnColor3State
    if(state == null) {
      state = LiveLiteralKt.d(key, gradientColumnColor3)
      gradientColumnColor3State = state
    }
    return state.value
  }

  // var previewInt2: Int
  private var previewInt2: Int = 20

  /**
   * Cache for the first preview integer. It is filled on the first enabled read only.
   */
  private var previewInt2State: State<Int>? = null

  /**
   * From BarChartPreview, inside the lambda passed to the theme wrapper. This is argument 2 of the
   * BarChart call, default 20. With argument 3's default of 80 below, the two sum to 100.
   */
  @LiveLiteralInfo(key = "Int\$arg-2\$call-BarChart\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-BarChartPreview", offset = 5753)
  fun `Int$arg_2$call_BarChart$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_BarChartPreview`(): Int {
    val key = "Int\$arg-2\$call-BarChart\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-BarChartPreview"
    if(!LiveLiteralKt.b()) {
      return previewInt2
    }
    var state = previewInt2State
    if(state == null) {
      state = LiveLiteralKt.d(key, previewInt2)
      previewInt2State = state
    }
    return state.value
  }

  // var previewInt3: Int
  private var previewInt3: Int = 80

  private var previewInt3State: State<Int>? = null

  /**
   * Argument 3 of the preview's BarChart call, default 80, at offset 5798, after argument 2 at
   * 5753.
   */
  @LiveLiteralInfo(key = "Int\$arg-3\$call-BarChart\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-BarChartPreview", offset = 5798)
  fun `Int$arg_3$call_BarChart$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_BarChartPreview`(): Int {
    val key = "Int\$arg-3\$call-BarChart\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-BarChartPreview"
    if(!LiveLiteralKt.b()) {
      return previewInt3
    }
    var state = previewInt3State
    if(state == null) {
      state = LiveLiteralKt.d(key, previewInt3)
      previewInt3State = state
    }
    return state.value
  }

  // var previewStringArg1Init0: String
  private var previewStringArg1Init0: String = "#A71930"

  /**
   * Cache for the first preview string. Its State is typed String to match the field.
   */
  private var previewStringArg1Init0State: State<String>? = null

  /**
   * Argument 1 of the object built for BarChart's argument 0, default "#A71930". The preview
   * strings are listed in argument order, not offset order: the nested argument-3 literal at 5605
   * comes before this one's 5611.
   */
  @LiveLiteralInfo(key = "String\$arg-1\$call-\$init\$\$arg-0\$call-BarChart\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-BarChartPreview", offset = 5611)
  fun `String$arg_1$call_$init$$arg_0$call_BarChart$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_BarChartPreview`(): String {
    val key = "String\$arg-1\$call-\$init\$\$arg-0\$call-BarChart\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-BarChartPreview"
    if(!LiveLiteralKt.b()) {
      return previewStringArg1Init0
    }
    var state = previewStringArg1Init0State
    if(state == null) {
      state = LiveLiteralKt.d(key, previewStringArg1Init0)
      previewStringArg1Init0State = state
    }
    return state.value
  }

  // var previewStringArg2Init0: String
  private var previewStringArg2Init0: String = "#A71930"

  private var previewStringArg2Init0State: State<String>? = null

  /**
   * Argument 2 of the same construction, default "#A71930" again. It uses a separate key, so the
   * two defaults are looked up independently.
   */
  @LiveLiteralInfo(key = "String\$arg-2\$call-\$init\$\$arg-0\$call-BarChart\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-BarChartPreview", offset = 5622)
  fun `String$arg_2$call_$init$$arg_0$call_BarChart$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_BarChartPreview`(): String {
    val key = "String\$arg-2\$call-\$init\$\$arg-0\$call-BarChart\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-BarChartPreview"
    if(!LiveLiteralKt.b()) {
      return previewStringArg2Init0
    }
    var state = previewStringArg2Init0State
    if(state == null) {
      state = LiveLiteralKt.d(key, previewStringArg2Init0)
      previewStringArg2Init0State = state
    }
    return state.value
  }

  // var previewStringArg3Init0Init0: String
  private var previewStringArg3Init0Init0: String = ""

  /**
   * Its own cache for the nested literal, separate from every other preview string.
   */
  private var previewStringArg3Init0Init0State: State<String>? = null

  /**
   * The key nests one $init call inside another. This literal is argument 3 of an inner
   * construction, which is argument 0 of the outer construction passed as BarChart's argument 0.
   */
  @LiveLiteralInfo(key = "String\$arg-3\$call-\$init\$\$arg-0\$call-\$init\$\$arg-0\$call-BarChart\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-BarChartPreview", offset = 5605)
  fun `String$arg_3$call_$init$$arg_0$call_$init$$arg_0$call_BarChart$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_BarChartPreview`(): String {
    val key = "String\$arg-3\$call-\$init\$\$arg-0\$call-\$init\$\$arg-0\$call-BarChart\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-BarChartPreview"
    if(!LiveLiteralKt.b()) {
      return previewStringArg3Init0Init0
    }
    var state = previewStringArg3Init0Init0State
    if(state == null) {
      state = LiveLiteralKt.d(key, previewStringArg3Init0Init0)
      previewStringArg3Init0Init0State = state
    }
    return state.value
  }

  // var previewStringArg1Init1: String
  private var previewStringArg1Init1: String = "#C7C930"

  /**
   * Filled on the first enabled read of the argument-1 string in the second construction.
   */
  private var previewStringArg1Init1State: State<String>? = null

  /**
   * Argument 1 of the object built for BarChart's argument 1. It is the only preview string set to
   * "#C7C930".
   */
  @LiveLiteralInfo(key = "String\$arg-1\$call-\$init\$\$arg-1\$call-BarChart\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-BarChartPreview", offset = 5691)
  fun `String$arg_1$call_$init$$arg_1$call_BarChart$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_BarChartPreview`(): String {
    val key = "String\$arg-1\$call-\$init\$\$arg-1\$call-BarChart\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-BarChartPreview"
    if(!LiveLiteralKt.b()) {
      return previewStringArg1Init1
    }
    var state = previewStringArg1Init1State
    if(state == null) {
      state = LiveLiteralKt.d(key, previewStringArg1Init1)
      previewStringArg1Init1State = state
    }
    return state.value
  }

  // var previewStringArg2Init1: String
  private var previewStringArg2Init1: String = "#A71930"

  private var previewStringArg2Init1State: State<String>? = null

  /**
   * Argument 2 for BarChart's argument 1, default "#A71930". Across the six preview strings, three
   * share this default, each under a different key.
   */
  @LiveLiteralInfo(key = "String\$arg-2\$call-\$init\$\$arg-1\$call-BarChart\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-BarChartPreview", offset = 5702)
  fun `String$arg_2$call_$init$$arg_1$call_BarChart$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_BarChartPreview`(): String {
    val key = "String\$arg-2\$call-\$init\$\$arg-1\$call-BarChart\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-BarChartPreview"
    if(!LiveLiteralKt.b()) {
      return previewStringArg2Init1
    }
    var state = previewStringArg2Init1State
    if(state == null) {
      state = LiveLiteralKt.d(key, previewStringArg2Init1)
      previewStringArg2Init1State = state
    }
    return state.value
  }

  // var previewStringArg3Init0Init1: String
  private var previewStringArg3Init0Init1: String = ""

  private var previewStringArg3Init0Init1State: State<String>? = null

  /**
   * Counterpart of the nested argument-3 literal, now under BarChart's argument 1. Its offset,
   * 5685, again precedes its siblings at 5691 and 5702.
   */
  @LiveLiteralInfo(key = "String\$arg-3\$call-\$init\$\$arg-0\$call-\$init\$\$arg-1\$call-BarChart\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-BarChartPreview", offset = 5685)
  fun `String$arg_3$call_$init$$arg_0$call_$init$$arg_1$call_BarChart$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_BarChartPreview`(): String {
    val key = "String\$arg-3\$call-\$init\$\$arg-0\$call-\$init\$\$arg-1\$call-BarChart\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-BarChartPreview"
    if(!LiveLiteralKt.b()) {
      return previewStringArg3Init0Init1
    }
    var state = previewStringArg3Init0Init1State
    if(state == null) {
      state = LiveLiteralKt.d(key, previewStringArg3Init0Init1)
      previewStringArg3Init0Init1State = state
    }
    return state.value
  }

  // var dpArg0WidthPreview: Int
  private var dpArg0WidthPreview: Int = 150

  /**
   * Cache for the preview width literal.
   */
  private var dpArg0WidthPreviewState: State<Int>? = null

  /**
   * Argument 0 of width in the modifier given as BarChart's argument 4, after background. Its
   * default is 150.
   */
  @LiveLiteralInfo(key = "Int$\$\$this\$call-\$get-dp\$\$arg-0\$call-width\$\$\$this\$call-background\$arg-4\$call-BarChart\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-BarChartPreview", offset = 5909)
  fun `Int$$$this$call_$get_dp$$arg_0$call_width$$$this$call_background$arg_4$call_BarChart$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_BarChartPreview`(): Int {
    val key = "Int$\$\$this\$call-\$get-dp\$\$arg-0\$call-width\$\$\$this\$call-background\$arg-4\$call-BarChart\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-BarChartPreview"
    if(!LiveLiteralKt.b()) {
      return dpArg0WidthPreview
    }
    var state = dpArg0WidthPreviewState
    if(state == null) {
      state = LiveLiteralKt.d(key, dpArg0WidthPreview)
      dpArg0WidthPreviewState = state
    }
    return state.value
  }

  // var dpArg0HeightPreview: Int
  private var dpArg0HeightPreview: Int = 100

  private var dpArg0HeightPreviewState: State<Int>? = null

  /**
   * The height of 100 appears inside the width call in the key. The offsets descend from width to
   * height to padding: 5909, 5878, 5848.
   */
  @LiveLiteralInfo(key = "Int$\$\$this\$call-\$get-dp\$\$arg-0\$call-height\$\$\$this\$call-width\$\$\$this\$call-background\$arg-4\$call-BarChart\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-BarChartPreview", offset = 5878)
  fun `Int$$$this$call_$get_dp$$arg_0$call_height$$$this$call_width$$$this$call_background$arg_4$call_BarChart$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_BarChartPreview`(): Int {
    val key = "Int$\$\$this\$call-\$get-dp\$\$arg-0\$call-height\$\$\$this\$call-width\$\$\$this\$call-background\$arg-4\$call-BarChart\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-BarChartPreview"
    if(!LiveLiteralKt.b()) {
      return dpArg0HeightPreview
    }
    var state = dpArg0HeightPreviewState
    if(state == null) {
      state = LiveLiteralKt.d(key, dpArg0HeightPreview)
      dpArg0HeightPreviewState = state
    }
    return state.value
  }

  // var dpArg0PaddingPreview: Int
  private var dpArg0PaddingPreview: Int = 5

  /**
   * The last cache field. Like the others, it is written only by its own accessor.
   */
  private var dpArg0PaddingPreviewState: State<Int>? = null

  /**
   * Argument 0 of padding at the inner end of the preview modifier chain, default 5, at offset
   * 5848.
   */
  @LiveLiteralInfo(key = "Int$\$\$this\$call-\$get-dp\$\$arg-0\$call-padding\$\$\$this\$call-height\$\$\$this\$call-width\$\$\$this\$call-background\$arg-4\$call-BarChart\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-BarChartPreview", offset = 5848)
  fun `Int$$$this$call_$get_dp$$arg_0$call_padding$$$this$call_height$$$this$call_width$$$this$call_background$arg_4$call_BarChart$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_BarChartPreview`(): Int {
    val key = "Int$\$\$this\$call-\$get-dp\$\$arg-0\$call-padding\$\$\$this\$call-height\$\$\$this\$call-width\$\$\$this\$call-background\$arg-4\$call-BarChart\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-BarChartPreview"
    if(!LiveLiteralKt.b()) {
      return dpArg0PaddingPreview
    }
    var state = dpArg0PaddingPreviewState
    if(state == null) {
      state = LiveLiteralKt.d(key, dpArg0PaddingPreview)
      dpArg0PaddingPreviewState = state
    }
    // The last accessor. Like every other one here, it returns the State's value only after the
    // cache check above has ensured a State exists.
    return state.value
  }
}
