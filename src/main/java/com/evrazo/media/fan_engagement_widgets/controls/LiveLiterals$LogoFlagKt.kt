/*
 * Supplies fixed Boolean, Int and String values through one getter per value. Each value comes
 * either from a plain default field or from a Compose State that can be changed while the app
 * runs. Every getter follows the same path. It reads the global isLiveLiteralsEnabled flag and
 * returns its plain default when the flag is off. Otherwise it gets a State from liveLiteral once,
 * seeded with that default, caches it in the matching nullable State field and returns the State's
 * value. The plain field, the State field, the getter and the key string for one value are tied
 * together by name, so they have to be changed as a set.
 */
package com.evrazo.media.fan_engagement_widgets.controls

import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.LiveLiteralFileInfo
import androidx.compose.runtime.internal.LiveLiteralInfo
import androidx.compose.runtime.internal.isLiveLiteralsEnabled
import androidx.compose.runtime.internal.liveLiteral

/**
 * As a Kotlin object this is a single instance, so its defaults and cached States are shared by
 * every caller in the process. The OptIn lets it use liveLiteral, isLiveLiteralsEnabled and the
 * literal annotations, which need the InternalComposeApi opt-in.
 */
@OptIn(InternalComposeApi::class)
@LiveLiteralFileInfo(file = "/Users/jane.doe/develop/fan-engagement-widgets/androidLibrary/src/main/java/com/evrazo/media/fan_engagement_widgets/controls/LogoFlag.kt")
object `LiveLiterals$LogoFlagKt` {
  // Live-literal states, created lazily on first read while live literals are enabled
  private var `State$Boolean$arg_2$call_LogoFlag$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_LogoFlagPreview`: State<Boolean>? = null
  /**
   * Like the field above, each State field stays null until its own getter first runs with live
   * literals enabled. Only that getter assigns it, and no shown code sets it back to null, so once
   * built the State is reused for the life of the process.
   */
  private var `State$Boolean$param_flip$fun_LogoFlag`: State<Boolean>? = null
  /**
   * Seeded from the Int default of 64 when first built. After that, this State rather than the
   * plain field decides what the matching getter returns while live literals are on.
   */
  private var `State$Int$$$this$call_$get_dp$$arg_0$call_height$$$this$call_padding$arg_0$call_Box$fun_$anonymous$$arg_3$call_Box$fun_LogoFlag`: State<Int>? = null
  /**
   * Seeded from 15, the only Int default in this object that is not 64.
   */
  private var `State$Int$$$this$call_$get_dp$$arg_0$call_padding$arg_0$call_Box$fun_$anonymous$$arg_3$call_Box$fun_LogoFlag`: State<Int>? = null
  private var `State$Int$$$this$call_$get_dp$$arg_0$call_width$$$this$call_height$$$this$call_padding$arg_0$call_Box$fun_$anonymous$$arg_3$call_Box$fun_LogoFlag`: State<Int>? = null
  private var `State$String$arg_0$call_$init$$arg_0$call_LogoFlag$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_LogoFlagPreview`: State<String>? = null
  /**
   * Seeded from "routingKey" the first time its getter runs with live literals enabled.
   */
  private var `State$String$arg_0$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_LogoFlagPreview`: State<String>? = null
  private var `State$String$arg_1$call_$init$$arg_0$call_LogoFlag$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_LogoFlagPreview`: State<String>? = null
  /**
   * Seeded from "Shield". Although its key contains a branch$if segment, it is built lazily in
   * exactly the same way as the others.
   */
  private var `State$String$arg_1$call_AsyncImage$branch$if$fun_$anonymous$$arg_3$call_Box$fun_$anonymous$$arg_3$call_Box$fun_$anonymous$$arg_3$call_Box$fun_LogoFlag`: State<String>? = null
  private var `State$String$arg_1$call_Image$fun_$anonymous$$arg_3$call_Box$fun_LogoFlag`: State<String>? = null
  private var `State$String$arg_2$call_$init$$arg_0$call_LogoFlag$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_LogoFlagPreview`: State<String>? = null
  private var `State$String$arg_3$call_$init$$arg_0$call_LogoFlag$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_LogoFlagPreview`: State<String>? = null

  // Boolean$arg-2$call-LogoFlag$fun-$anonymous$$arg-1$call-WidgetConfig$fun-$anonymous$$arg-3$call-EvraZoTheme$fun-LogoFlagPreview
  private var `Boolean$arg_2$call_LogoFlag$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_LogoFlagPreview`: Boolean = true

  // Boolean$param-flip$fun-LogoFlag
  private var `Boolean$param_flip$fun_LogoFlag`: Boolean = false

  // Int$$$this$call-$get-dp$$arg-0$call-height$$$this$call-padding$arg-0$call-Box$fun-$anonymous$$arg-3$call-Box$fun-LogoFlag
  private var `Int$$$this$call_$get_dp$$arg_0$call_height$$$this$call_padding$arg_0$call_Box$fun_$anonymous$$arg_3$call_Box$fun_LogoFlag`: Int = 64

  // Int$$$this$call-$get-dp$$arg-0$call-padding$arg-0$call-Box$fun-$anonymous$$arg-3$call-Box$fun-LogoFlag
  private var `Int$$$this$call_$get_dp$$arg_0$call_padding$arg_0$call_Box$fun_$anonymous$$arg_3$call_Box$fun_LogoFlag`: Int = 15

  // Int$$$this$call-$get-dp$$arg-0$call-width$$$this$call-height$$$this$call-padding$arg-0$call-Box$fun-$anonymous$$arg-3$call-Box$fun-LogoFlag
  private var `Int$$$this$call_$get_dp$$arg_0$call_width$$$this$call_height$$$this$call_padding$arg_0$call_Box$fun_$anonymous$$arg_3$call_Box$fun_LogoFlag`: Int = 64

  // String$arg-0$call-$init$$arg-0$call-LogoFlag$fun-$anonymous$$arg-1$call-WidgetConfig$fun-$anonymous$$arg-3$call-EvraZoTheme$fun-LogoFlagPreview
  private var `String$arg_0$call_$init$$arg_0$call_LogoFlag$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_LogoFlagPreview`: String = "https://upload.wikimedia.org/wikipedia/commons/thumb/f/fe/Boston_Red_Sox_cap_logo.svg/1024px-Boston_Red_Sox_cap_logo.svg.png"

  // String$arg-0$call-WidgetConfig$fun-$anonymous$$arg-3$call-EvraZoTheme$fun-LogoFlagPreview
  private var `String$arg_0$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_LogoFlagPreview`: String = "routingKey"

  // String$arg-1$call-$init$$arg-0$call-LogoFlag$fun-$anonymous$$arg-1$call-WidgetConfig$fun-$anonymous$$arg-3$call-EvraZoTheme$fun-LogoFlagPreview
  private var `String$arg_1$call_$init$$arg_0$call_LogoFlag$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_LogoFlagPreview`: String = ""

  // String$arg-1$call-AsyncImage$branch$if$fun-$anonymous$$arg-3$call-Box$fun-$anonymous$$arg-3$call-Box$fun-$anonymous$$arg-3$call-Box$fun-LogoFlag
  private var `String$arg_1$call_AsyncImage$branch$if$fun_$anonymous$$arg_3$call_Box$fun_$anonymous$$arg_3$call_Box$fun_$anonymous$$arg_3$call_Box$fun_LogoFlag`: String = "Shield"

  // String$arg-1$call-Image$fun-$anonymous$$arg-3$call-Box$fun-LogoFlag
  private var `String$arg_1$call_Image$fun_$anonymous$$arg_3$call_Box$fun_LogoFlag`: String = "Flag"

  // String$arg-2$call-$init$$arg-0$call-LogoFlag$fun-$anonymous$$arg-1$call-WidgetConfig$fun-$anonymous$$arg-3$call-EvraZoTheme$fun-LogoFlagPreview
  private var `String$arg_2$call_$init$$arg_0$call_LogoFlag$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_LogoFlagPreview`: String = ""

  // String$arg-3$call-$init$$arg-0$call-LogoFlag$fun-$anonymous$$arg-1$call-WidgetConfig$fun-$anonymous$$arg-3$call-EvraZoTheme$fun-LogoFlagPreview
  private var `String$arg_3$call_$init$$arg_0$call_LogoFlag$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_LogoFlagPreview`: String = ""

  /**
   * Returns the Boolean whose default is true. With live literals off it returns true straight
   * from the plain field. With them on, the first call builds a State seeded with true and every
   * later call reads that State, so any change made to the State is what callers get, while the
   * plain field stays true.
   */
  @LiveLiteralInfo(key = "Boolean\$arg-2\$call-LogoFlag\$fun-\$anonymous\$\$arg-1\$call-WidgetConfig\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-LogoFlagPreview", offset = 2940)
  public fun `Boolean$arg_2$call_LogoFlag$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_LogoFlagPreview`(): Boolean {
    // The flag is read on every call, not once. If it turns off after the State was built, the
    // getter falls back to the plain default and ignores the cached State.
    if (!isLiveLiteralsEnabled) {
      return `Boolean$arg_2$call_LogoFlag$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_LogoFlagPreview`
    }
    // Copying the property into a local lets the null check smart-cast it, which Kotlin does not
    // allow for a mutable object property. After the branch the local is known to be non-null.
    var state = `State$Boolean$arg_2$call_LogoFlag$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_LogoFlagPreview`
    if (state == null) {
      // The key passed here matches the key in the annotation above. The \$ escapes stop Kotlin
      // from reading the dollar signs as string templates, so both strings contain plain $
      // characters.
      state = liveLiteral(
        "Boolean\$arg-2\$call-LogoFlag\$fun-\$anonymous\$\$arg-1\$call-WidgetConfig\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-LogoFlagPreview",
        `Boolean$arg_2$call_LogoFlag$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_LogoFlagPreview`
      )
      // Storing the State sends later calls past this branch straight to the read below, without
      // calling liveLiteral again.
      `State$Boolean$arg_2$call_LogoFlag$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_LogoFlagPreview` = state
    }
    // Reading value from a State during composition records the read in the Compose snapshot
    // system, so a later change to this State can make the calling composable recompose.
    return state.value
  }

  /**
   * Uses the same lookup for the Boolean whose default is false. With live literals off it returns
   * false; with them on it returns the current value of a State first seeded with false.
   */
  @LiveLiteralInfo(key = "Boolean\$param-flip\$fun-LogoFlag", offset = 1263)
  public fun `Boolean$param_flip$fun_LogoFlag`(): Boolean {
    if (!isLiveLiteralsEnabled) {
      return `Boolean$param_flip$fun_LogoFlag`
    }
    var state = `State$Boolean$param_flip$fun_LogoFlag`
    if (state == null) {
      // Here the key fits on one line. It matches the annotation key once each \$ escape is read
      // as a plain $.
      state = liveLiteral("Boolean\$param-flip\$fun-LogoFlag", `Boolean$param_flip$fun_LogoFlag`)
      `State$Boolean$param_flip$fun_LogoFlag` = state
    }
    // Returns whatever the State currently holds, which is false until something changes the
    // State.
    return state.value
  }

  /**
   * Returns the Int whose default is 64. With live literals off it always returns 64. With them
   * on, the first call seeds the State with 64, and later calls return the State's current value,
   * which can differ from 64.
   */
  @LiveLiteralInfo(key = "Int\$\$\$this\$call-\$get-dp\$\$arg-0\$call-height\$\$\$this\$call-padding\$arg-0\$call-Box\$fun-\$anonymous\$\$arg-3\$call-Box\$fun-LogoFlag", offset = 1969)
  public fun `Int$$$this$call_$get_dp$$arg_0$call_height$$$this$call_padding$arg_0$call_Box$fun_$anonymous$$arg_3$call_Box$fun_LogoFlag`(): Int {
    if (!isLiveLiteralsEnabled) {
      return `Int$$$this$call_$get_dp$$arg_0$call_height$$$this$call_padding$arg_0$call_Box$fun_$anonymous$$arg_3$call_Box$fun_LogoFlag`
    }
    var state = `State$Int$$$this$call_$get_dp$$arg_0$call_height$$$this$call_padding$arg_0$call_Box$fun_$anonymous$$arg_3$call_Box$fun_LogoFlag`
    if (state == null) {
      state = liveLiteral(
        "Int\$\$\$this\$call-\$get-dp\$\$arg-0\$call-height\$\$\$this\$call-padding\$arg-0\$call-Box\$fun-\$anonymous\$\$arg-3\$call-Box\$fun-LogoFlag",
        `Int$$$this$call_$get_dp$$arg_0$call_height$$$this$call_padding$arg_0$call_Box$fun_$anonymous$$arg_3$call_Box$fun_LogoFlag`
      )
      // Without this assignment every enabled call would go back to liveLiteral for its State
      // instead of reusing the cached one.
      `State$Int$$$this$call_$get_dp$$arg_0$call_height$$$this$call_padding$arg_0$call_Box$fun_$anonymous$$arg_3$call_Box$fun_LogoFlag` = state
    }
    return state.value
  }

  /**
   * Returns the Int whose default is 15. Traced with live literals off, it returns 15. With them
   * on, the first call passes the key and 15 to liveLiteral, caches the result and returns its
   * value.
   */
  @LiveLiteralInfo(key = "Int\$\$\$this\$call-\$get-dp\$\$arg-0\$call-padding\$arg-0\$call-Box\$fun-\$anonymous\$\$arg-3\$call-Box\$fun-LogoFlag", offset = 2001)
  public fun `Int$$$this$call_$get_dp$$arg_0$call_padding$arg_0$call_Box$fun_$anonymous$$arg_3$call_Box$fun_LogoFlag`(): Int {
    if (!isLiveLiteralsEnabled) {
      return `Int$$$this$call_$get_dp$$arg_0$call_padding$arg_0$call_Box$fun_$anonymous$$arg_3$call_Box$fun_LogoFlag`
    }
    var state = `State$Int$$$this$call_$get_dp$$arg_0$call_padding$arg_0$call_Box$fun_$anonymous$$arg_3$call_Box$fun_LogoFlag`
    if (state == null) {
      state = liveLiteral(
        "Int\$\$\$this\$call-\$get-dp\$\$arg-0\$call-padding\$arg-0\$call-Box\$fun-\$anonymous\$\$arg-3\$call-Box\$fun-LogoFlag",
        `Int$$$this$call_$get_dp$$arg_0$call_padding$arg_0$call_Box$fun_$anonymous$$arg_3$call_Box$fun_LogoFlag`
      )
      `State$Int$$$this$call_$get_dp$$arg_0$call_padding$arg_0$call_Box$fun_$anonymous$$arg_3$call_Box$fun_LogoFlag` = state
    }
    // After the first enabled call, this read is the only step that runs besides the flag check
    // and the null check.
    return state.value
  }

  /**
   * Returns the Int whose default is 64, the same default as the getter two above. The two have
   * different keys and separate State fields, so their values can drift apart while live literals
   * are on.
   */
  @LiveLiteralInfo(key = "Int\$\$\$this\$call-\$get-dp\$\$arg-0\$call-width\$\$\$this\$call-height\$\$\$this\$call-padding\$arg-0\$call-Box\$fun-\$anonymous\$\$arg-3\$call-Box\$fun-LogoFlag", offset = 1938)
  public fun `Int$$$this$call_$get_dp$$arg_0$call_width$$$this$call_height$$$this$call_padding$arg_0$call_Box$fun_$anonymous$$arg_3$call_Box$fun_LogoFlag`(): Int {
    if (!isLiveLiteralsEnabled) {
      return `Int$$$this$call_$get_dp$$arg_0$call_width$$$this$call_height$$$this$call_padding$arg_0$call_Box$fun_$anonymous$$arg_3$call_Box$fun_LogoFlag`
    }
    var state = `State$Int$$$this$call_$get_dp$$arg_0$call_width$$$this$call_height$$$this$call_padding$arg_0$call_Box$fun_$anonymous$$arg_3$call_Box$fun_LogoFlag`
    if (state == null) {
      state = liveLiteral(
        "Int\$\$\$this\$call-\$get-dp\$\$arg-0\$call-width\$\$\$this\$call-height\$\$\$this\$call-padding\$arg-0\$call-Box\$fun-\$anonymous\$\$arg-3\$call-Box\$fun-LogoFlag",
        `Int$$$this$call_$get_dp$$arg_0$call_width$$$this$call_height$$$this$call_padding$arg_0$call_Box$fun_$anonymous$$arg_3$call_Box$fun_LogoFlag`
      )
      `State$Int$$$this$call_$get_dp$$arg_0$call_width$$$this$call_height$$$this$call_padding$arg_0$call_Box$fun_$anonymous$$arg_3$call_Box$fun_LogoFlag` = state
    }
    return state.value
  }

  /**
   * Returns the String held in the plain field of the same name, which is a long string default.
   * With live literals off, that exact string is returned.
   */
  @LiveLiteralInfo(key = "String\$arg-0\$call-\$init\$\$arg-0\$call-LogoFlag\$fun-\$anonymous\$\$arg-1\$call-WidgetConfig\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-LogoFlagPreview", offset = 2668)
  public fun `String$arg_0$call_$init$$arg_0$call_LogoFlag$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_LogoFlagPreview`(): String {
    if (!isLiveLiteralsEnabled) {
      return `String$arg_0$call_$init$$arg_0$call_LogoFlag$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_LogoFlagPreview`
    }
    var state = `State$String$arg_0$call_$init$$arg_0$call_LogoFlag$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_LogoFlagPreview`
    if (state == null) {
      state = liveLiteral(
        "String\$arg-0\$call-\$init\$\$arg-0\$call-LogoFlag\$fun-\$anonymous\$\$arg-1\$call-WidgetConfig\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-LogoFlagPreview",
        `String$arg_0$call_$init$$arg_0$call_LogoFlag$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_LogoFlagPreview`
      )
      `State$String$arg_0$call_$init$$arg_0$call_LogoFlag$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_LogoFlagPreview` = state
    }
    // Once the State exists, the string it holds is returned even if it no longer equals the plain
    // default.
    return state.value
  }

  /**
   * Returns the String whose default is "routingKey", using the same flag check, lazy State
   * creation and cached read as the getters above.
   */
  @LiveLiteralInfo(key = "String\$arg-0\$call-WidgetConfig\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-LogoFlagPreview", offset = 2541)
  public fun `String$arg_0$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_LogoFlagPreview`(): String {
    if (!isLiveLiteralsEnabled) {
      return `String$arg_0$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_LogoFlagPreview`
    }
    var state = `State$String$arg_0$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_LogoFlagPreview`
    if (state == null) {
      state = liveLiteral(
        "String\$arg-0\$call-WidgetConfig\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-LogoFlagPreview",
        `String$arg_0$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_LogoFlagPreview`
      )
      `State$String$arg_0$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_LogoFlagPreview` = state
    }
    // With live literals on, this returns the State's value, which starts as "routingKey".
    return state.value
  }

  /**
   * Returns the String from the plain field of the same name. It follows the same rule: the plain
   * field when live literals are off, and the cached State's value when they are on.
   */
  @LiveLiteralInfo(key = "String\$arg-1\$call-\$init\$\$arg-0\$call-LogoFlag\$fun-\$anonymous\$\$arg-1\$call-WidgetConfig\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-LogoFlagPreview", offset = 2822)
  public fun `String$arg_1$call_$init$$arg_0$call_LogoFlag$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_LogoFlagPreview`(): String {
    if (!isLiveLiteralsEnabled) {
      return `String$arg_1$call_$init$$arg_0$call_LogoFlag$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_LogoFlagPreview`
    }
    var state = `State$String$arg_1$call_$init$$arg_0$call_LogoFlag$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_LogoFlagPreview`
    if (state == null) {
      state = liveLiteral(
        "String\$arg-1\$call-\$init\$\$arg-0\$call-LogoFlag\$fun-\$anonymous\$\$arg-1\$call-WidgetConfig\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-LogoFlagPreview",
        `String$arg_1$call_$init$$arg_0$call_LogoFlag$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_LogoFlagPreview`
      )
      `State$String$arg_1$call_$init$$arg_0$call_LogoFlag$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_LogoFlagPreview` = state
    }
    // Reads the State built on the first enabled call. The plain field is not consulted again
    // while live literals stay on.
    return state.value
  }

  /**
   * Returns the String whose default is "Shield". With live literals off it returns "Shield"; with
   * them on, it returns a State first seeded with "Shield".
   */
  @LiveLiteralInfo(key = "String\$arg-1\$call-AsyncImage\$branch\$if\$fun-\$anonymous\$\$arg-3\$call-Box\$fun-\$anonymous\$\$arg-3\$call-Box\$fun-\$anonymous\$\$arg-3\$call-Box\$fun-LogoFlag", offset = 2211)
  public fun `String$arg_1$call_AsyncImage$branch$if$fun_$anonymous$$arg_3$call_Box$fun_$anonymous$$arg_3$call_Box$fun_$anonymous$$arg_3$call_Box$fun_LogoFlag`(): String {
    if (!isLiveLiteralsEnabled) {
      return `String$arg_1$call_AsyncImage$branch$if$fun_$anonymous$$arg_3$call_Box$fun_$anonymous$$arg_3$call_Box$fun_$anonymous$$arg_3$call_Box$fun_LogoFlag`
    }
    var state = `State$String$arg_1$call_AsyncImage$branch$if$fun_$anonymous$$arg_3$call_Box$fun_$anonymous$$arg_3$call_Box$fun_$anonymous$$arg_3$call_Box$fun_LogoFlag`
    if (state == null) {
      state = liveLiteral(
        "String\$arg-1\$call-AsyncImage\$branch\$if\$fun-\$anonymous\$\$arg-3\$call-Box\$fun-\$anonymous\$\$arg-3\$call-Box\$fun-\$anonymous\$\$arg-3\$call-Box\$fun-LogoFlag",
        `String$arg_1$call_AsyncImage$branch$if$fun_$anonymous$$arg_3$call_Box$fun_$anonymous$$arg_3$call_Box$fun_$anonymous$$arg_3$call_Box$fun_LogoFlag`
      )
      // Caches the State under the long State field name, which has to stay in step with the
      // getter and plain field that share its suffix.
      `State$String$arg_1$call_AsyncImage$branch$if$fun_$anonymous$$arg_3$call_Box$fun_$anonymous$$arg_3$call_Box$fun_$anonymous$$arg_3$call_Box$fun_LogoFlag` = state
    }
    return state.value
  }

  /**
   * Returns the String whose default is "Flag", following the same disabled and enabled paths as
   * every other getter here.
   */
  @LiveLiteralInfo(key = "String\$arg-1\$call-Image\$fun-\$anonymous\$\$arg-3\$call-Box\$fun-LogoFlag", offset = 1814)
  public fun `String$arg_1$call_Image$fun_$anonymous$$arg_3$call_Box$fun_LogoFlag`(): String {
    if (!isLiveLiteralsEnabled) {
      return `String$arg_1$call_Image$fun_$anonymous$$arg_3$call_Box$fun_LogoFlag`
    }
    var state = `State$String$arg_1$call_Image$fun_$anonymous$$arg_3$call_Box$fun_LogoFlag`
    if (state == null) {
      state = liveLiteral(
        "String\$arg-1\$call-Image\$fun-\$anonymous\$\$arg-3\$call-Box\$fun-LogoFlag",
        `String$arg_1$call_Image$fun_$anonymous$$arg_3$call_Box$fun_LogoFlag`
      )
      // From here on, enabled calls return this State's value rather than the plain "Flag" field.
      `State$String$arg_1$call_Image$fun_$anonymous$$arg_3$call_Box$fun_LogoFlag` = state
    }
    return state.value
  }

  /**
   * Returns the String from the plain field of the same name, or the value of its State when live
   * literals are on. The State is built on the first such call.
   */
  @LiveLiteralInfo(key = "String\$arg-2\$call-\$init\$\$arg-0\$call-LogoFlag\$fun-\$anonymous\$\$arg-1\$call-WidgetConfig\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-LogoFlagPreview", offset = 2853)
  public fun `String$arg_2$call_$init$$arg_0$call_LogoFlag$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_LogoFlagPreview`(): String {
    if (!isLiveLiteralsEnabled) {
      return `String$arg_2$call_$init$$arg_0$call_LogoFlag$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_LogoFlagPreview`
    }
    var state = `State$String$arg_2$call_$init$$arg_0$call_LogoFlag$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_LogoFlagPreview`
    if (state == null) {
      state = liveLiteral(
        "String\$arg-2\$call-\$init\$\$arg-0\$call-LogoFlag\$fun-\$anonymous\$\$arg-1\$call-WidgetConfig\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-LogoFlagPreview",
        `String$arg_2$call_$init$$arg_0$call_LogoFlag$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_LogoFlagPreview`
      )
      // Caches the State so the next enabled call skips liveLiteral.
      `State$String$arg_2$call_$init$$arg_0$call_LogoFlag$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_LogoFlagPreview` = state
    }
    return state.value
  }

  /**
   * Returns the last String in this object. It has the same shape as the rest: a flag check, a
   * local copy for the smart cast, lazy State creation seeded from the plain field, then a read of
   * the State.
   */
  @LiveLiteralInfo(key = "String\$arg-3\$call-\$init\$\$arg-0\$call-LogoFlag\$fun-\$anonymous\$\$arg-1\$call-WidgetConfig\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-LogoFlagPreview", offset = 2634)
  public fun `String$arg_3$call_$init$$arg_0$call_LogoFlag$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_LogoFlagPreview`(): String {
    if (!isLiveLiteralsEnabled) {
      return `String$arg_3$call_$init$$arg_0$call_LogoFlag$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_LogoFlagPreview`
    }
    var state = `State$String$arg_3$call_$init$$arg_0$call_LogoFlag$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_LogoFlagPreview`
    if (state == null) {
      state = liveLiteral(
        "String\$arg-3\$call-\$init\$\$arg-0\$call-LogoFlag\$fun-\$anonymous\$\$arg-1\$call-WidgetConfig\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-LogoFlagPreview",
        `String$arg_3$call_$init$$arg_0$call_LogoFlag$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_LogoFlagPreview`
      )
      // Stores the new State in the field this getter alone writes, so later enabled calls reuse
      // it.
      `State$String$arg_3$call_$init$$arg_0$call_LogoFlag$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_LogoFlagPreview` = state
    }
    // Returns the State's current value. While live literals stay enabled, this State remains the
    // source of the value from now on.
    return state.value
  }
}
