/*
 * Serves each adjustable literal of the prediction-number-with-team-name code through a getter
 * that picks between a fixed default and a state object held elsewhere. Each literal has three
 * parts: a private default field, a private nullable LiteralState cache that starts as null, and a
 * public getter annotated with its key. When LiveLiteralHelper.b() is false the getter returns the
 * default untouched. When it is true, the first call asks LiveLiteralHelper.d for the state under
 * the key, passing the default, stores the result in the cache, and every later call reads that
 * cached state's value. Most literals come in pairs, one for each of the two preview functions
 * named in the keys, with equal defaults.
 */
package com.evrazo.media.fan_engagement_widgets.widgets.predictedscore.components

import com.valsafen.android.internal.b2.l3 as LiteralState
import com.valsafen.android.internal.v2.n as LiveLiteralFileInfo
import com.valsafen.android.internal.v2.o as LiveLiteralInfo
import com.valsafen.android.internal.v2.p as LiveLiteralHelper

// LiveLiteralHelper.b() tells whether live literals are enabled; LiveLiteralHelper.d(key, value) gives the state for a key.
@Suppress("PrivatePropertyName", "MemberVisibilityCanBePrivate", "UnusedVariable")
@LiveLiteralFileInfo(file = "/Users/example.dev/develop/fan-engagement-widgets/androidLibrary/src/main/java/com/evrazo/media/fan_engagement_widgets/widgets/predictedscore/components/PredictionNumberWithTeamName.kt")
object `LiveLiterals$PredictionNumberWithTeamNameKt` {
  /**
   * Fallback for the first preview's Boolean argument: returned as is whenever b() is false, and
   * handed to d on the first enabled call. Nothing in this object reassigns it, so it stays true.
   */
  private var `Boolean$arg_4$call_PredictionNumberWithTeamName$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreview`: Boolean = true
  /**
   * Cache for the state behind the Boolean above; null until the getter's first call with b()
   * true, and after that it is never set back to null.
   */
  private var `State$Boolean$arg_4$call_PredictionNumberWithTeamName$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreview`: LiteralState<Boolean>? = null
  /**
   * The getter below passes the same key string to d, escaped dollar signs included; keeping the
   * two identical keeps this annotation describing the lookup the getter really makes.
   */
  @LiveLiteralInfo(key = "Boolean\$arg-4\$call-PredictionNumberWithTeamName\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-PredictionNumberWithTeamNamePreview", offset = 2587)
  fun `Boolean$arg_4$call_PredictionNumberWithTeamName$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreview`(): Boolean {
    // Trace: with b() false the result is the field's true. With b() true and the cache null, the
    // elvis calls d with the key and true, also() stores the returned state, and its value is
    // returned. A later call with b() true skips d and reads the cached state. If b() turns false
    // again, the default comes back while the cache keeps its state.
    return if (!LiveLiteralHelper.b()) `Boolean$arg_4$call_PredictionNumberWithTeamName$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreview` else (`State$Boolean$arg_4$call_PredictionNumberWithTeamName$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreview` ?: LiveLiteralHelper.d("Boolean\$arg-4\$call-PredictionNumberWithTeamName\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-PredictionNumberWithTeamNamePreview", `Boolean$arg_4$call_PredictionNumberWithTeamName$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreview`).also { `State$Boolean$arg_4$call_PredictionNumberWithTeamName$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreview` = it }).value
  }
  /**
   * Same Boolean argument as the group above, but for the second preview, the one whose name ends
   * in WithActualScoreNumber; its default is also true, and changing one does not affect the
   * other.
   */
  private var `Boolean$arg_4$call_PredictionNumberWithTeamName$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreviewWithActualScoreNumber`: Boolean = true
  /**
   * Holds the second preview's Boolean state; it is separate from the first preview's cache, so
   * the two previews can be given different values under their own keys.
   */
  private var `State$Boolean$arg_4$call_PredictionNumberWithTeamName$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreviewWithActualScoreNumber`: LiteralState<Boolean>? = null
  /**
   * The key differs from the first preview's only in its final function name; that suffix alone
   * keeps the two lookups in d apart.
   */
  @LiveLiteralInfo(key = "Boolean\$arg-4\$call-PredictionNumberWithTeamName\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-PredictionNumberWithTeamNamePreviewWithActualScoreNumber", offset = 3487)
  fun `Boolean$arg_4$call_PredictionNumberWithTeamName$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreviewWithActualScoreNumber`(): Boolean {
    // Works exactly like the getter for the first preview but reads and writes only its own pair
    // of fields. Copying this line for a new literal without renaming both the default and the
    // cache would make two getters share one state.
    return if (!LiveLiteralHelper.b()) `Boolean$arg_4$call_PredictionNumberWithTeamName$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreviewWithActualScoreNumber` else (`State$Boolean$arg_4$call_PredictionNumberWithTeamName$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreviewWithActualScoreNumber` ?: LiveLiteralHelper.d("Boolean\$arg-4\$call-PredictionNumberWithTeamName\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-PredictionNumberWithTeamNamePreviewWithActualScoreNumber", `Boolean$arg_4$call_PredictionNumberWithTeamName$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreviewWithActualScoreNumber`).also { `State$Boolean$arg_4$call_PredictionNumberWithTeamName$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreviewWithActualScoreNumber` = it }).value
  }
  /**
   * Default for the key naming the winning parameter of PredictionNumberWithTeamName; unlike the
   * two preview Booleans above it starts as false, so with b() false this getter yields false.
   */
  private var `Boolean$param_winning$fun_PredictionNumberWithTeamName`: Boolean = false
  /**
   * Caches the winning-parameter state once d has supplied it; it belongs to the single key below,
   * not to any preview.
   */
  private var `State$Boolean$param_winning$fun_PredictionNumberWithTeamName`: LiteralState<Boolean>? = null
  /**
   * This key names a parameter default of the function itself rather than a call inside a preview,
   * so it has no preview twin in this object.
   */
  @LiveLiteralInfo(key = "Boolean\$param-winning\$fun-PredictionNumberWithTeamName", offset = 1285)
  fun `Boolean$param_winning$fun_PredictionNumberWithTeamName`(): Boolean {
    // Example: with b() false it returns false. With b() true for the first time, d receives this
    // key and false, and the state it returns is cached, so the cached state decides the result
    // from then on.
    return if (!LiveLiteralHelper.b()) `Boolean$param_winning$fun_PredictionNumberWithTeamName` else (`State$Boolean$param_winning$fun_PredictionNumberWithTeamName` ?: LiveLiteralHelper.d("Boolean\$param-winning\$fun-PredictionNumberWithTeamName", `Boolean$param_winning$fun_PredictionNumberWithTeamName`).also { `State$Boolean$param_winning$fun_PredictionNumberWithTeamName` = it }).value
  }
  /**
   * Int default of 100 for the width value used by the second preview's modifier, per its key;
   * returned directly while b() is false.
   */
  private var `Int$$$this$call_$get_dp$$arg_0$call_width$val_tmp4_modifier$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreviewWithActualScoreNumber`: Int = 100
  /**
   * State cache for the second preview's width literal; filled lazily on the first enabled call,
   * never before.
   */
  private var `State$Int$$$this$call_$get_dp$$arg_0$call_width$val_tmp4_modifier$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreviewWithActualScoreNumber`: LiteralState<Int>? = null
  /**
   * Offset and key describe where this literal sits; the key's tail ties it to the second preview,
   * so the first preview's width uses a separate entry.
   */
  @LiveLiteralInfo(key = "Int\$\$\$this\$call-\$get-dp\$\$arg-0\$call-width\$val-tmp4_modifier\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-PredictionNumberWithTeamNamePreviewWithActualScoreNumber", offset = 3612)
  fun `Int$$$this$call_$get_dp$$arg_0$call_width$val_tmp4_modifier$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreviewWithActualScoreNumber`(): Int {
    // With b() false the caller gets 100. With b() true, the first call obtains a state from d
    // with the key and 100 and caches it, and later calls reuse it without calling d again.
    return if (!LiveLiteralHelper.b()) `Int$$$this$call_$get_dp$$arg_0$call_width$val_tmp4_modifier$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreviewWithActualScoreNumber` else (`State$Int$$$this$call_$get_dp$$arg_0$call_width$val_tmp4_modifier$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreviewWithActualScoreNumber` ?: LiveLiteralHelper.d("Int\$\$\$this\$call-\$get-dp\$\$arg-0\$call-width\$val-tmp4_modifier\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-PredictionNumberWithTeamNamePreviewWithActualScoreNumber", `Int$$$this$call_$get_dp$$arg_0$call_width$val_tmp4_modifier$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreviewWithActualScoreNumber`).also { `State$Int$$$this$call_$get_dp$$arg_0$call_width$val_tmp4_modifier$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreviewWithActualScoreNumber` = it }).value
  }
  /**
   * Width default for the first preview, also 100; keeping both preview defaults equal keeps the
   * two previews the same width while b() is false.
   */
  private var `Int$$$this$call_$get_dp$$arg_0$call_width$val_tmp4_modifier$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreview`: Int = 100
  /**
   * First preview's width state; independent of the cache above, so adjusting one preview's width
   * leaves the other at its own value.
   */
  private var `State$Int$$$this$call_$get_dp$$arg_0$call_width$val_tmp4_modifier$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreview`: LiteralState<Int>? = null
  /**
   * Key for the first preview's width; it ends in PredictionNumberWithTeamNamePreview without the
   * WithActualScoreNumber suffix.
   */
  @LiveLiteralInfo(key = "Int\$\$\$this\$call-\$get-dp\$\$arg-0\$call-width\$val-tmp4_modifier\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-PredictionNumberWithTeamNamePreview", offset = 2677)
  fun `Int$$$this$call_$get_dp$$arg_0$call_width$val_tmp4_modifier$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreview`(): Int {
    // Same lookup as the width getter above, using this group's own default and cache; the Int
    // comes back from the state's value unchanged, with no clamping or conversion.
    return if (!LiveLiteralHelper.b()) `Int$$$this$call_$get_dp$$arg_0$call_width$val_tmp4_modifier$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreview` else (`State$Int$$$this$call_$get_dp$$arg_0$call_width$val_tmp4_modifier$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreview` ?: LiveLiteralHelper.d("Int\$\$\$this\$call-\$get-dp\$\$arg-0\$call-width\$val-tmp4_modifier\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-PredictionNumberWithTeamNamePreview", `Int$$$this$call_$get_dp$$arg_0$call_width$val_tmp4_modifier$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreview`).also { `State$Int$$$this$call_$get_dp$$arg_0$call_width$val_tmp4_modifier$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreview` = it }).value
  }
  /**
   * Default of 5 for the literal the key places in the if branch of getDividerPadding; its
   * else-branch partner just below defaults to 0.
   */
  private var `Int$$$this$call_$get_dp$$branch$if$fun_getDividerPadding`: Int = 5
  /**
   * Cache for the if-branch padding state; starts null and is set only by the getter that follows.
   */
  private var `State$Int$$$this$call_$get_dp$$branch$if$fun_getDividerPadding`: LiteralState<Int>? = null
  /**
   * The if-branch and else-branch keys differ only in "branch" versus "else", so each branch value
   * is looked up on its own.
   */
  @LiveLiteralInfo(key = "Int\$\$\$this\$call-\$get-dp\$\$branch\$if\$fun-getDividerPadding", offset = 1077)
  fun `Int$$$this$call_$get_dp$$branch$if$fun_getDividerPadding`(): Int {
    // Returns 5 while b() is false. Once b() is true, the first call fetches and caches a state
    // for this key, and that state's value replaces 5 for every later call.
    return if (!LiveLiteralHelper.b()) `Int$$$this$call_$get_dp$$branch$if$fun_getDividerPadding` else (`State$Int$$$this$call_$get_dp$$branch$if$fun_getDividerPadding` ?: LiveLiteralHelper.d("Int\$\$\$this\$call-\$get-dp\$\$branch\$if\$fun-getDividerPadding", `Int$$$this$call_$get_dp$$branch$if$fun_getDividerPadding`).also { `State$Int$$$this$call_$get_dp$$branch$if$fun_getDividerPadding` = it }).value
  }
  /**
   * Else-branch padding default of 0; a zero here is an ordinary value and is returned like any
   * other while b() is false.
   */
  private var `Int$$$this$call_$get_dp$$else$if$fun_getDividerPadding`: Int = 0
  /**
   * Else-branch state cache, kept apart from the if-branch cache so the two padding values never
   * share a state.
   */
  private var `State$Int$$$this$call_$get_dp$$else$if$fun_getDividerPadding`: LiteralState<Int>? = null
  /**
   * Key for the else-branch literal of getDividerPadding, matching the string the getter below
   * passes to d.
   */
  @LiveLiteralInfo(key = "Int\$\$\$this\$call-\$get-dp\$\$else\$if\$fun-getDividerPadding", offset = 1087)
  fun `Int$$$this$call_$get_dp$$else$if$fun_getDividerPadding`(): Int {
    // Same pattern as the if-branch getter: 0 while b() is false, otherwise the cached state's
    // value, with d consulted only while the cache is still null.
    return if (!LiveLiteralHelper.b()) `Int$$$this$call_$get_dp$$else$if$fun_getDividerPadding` else (`State$Int$$$this$call_$get_dp$$else$if$fun_getDividerPadding` ?: LiveLiteralHelper.d("Int\$\$\$this\$call-\$get-dp\$\$else\$if\$fun-getDividerPadding", `Int$$$this$call_$get_dp$$else$if$fun_getDividerPadding`).also { `State$Int$$$this$call_$get_dp$$else$if$fun_getDividerPadding` = it }).value
  }
  /**
   * Default of 5 for the top value that the key places inside the Column of
   * PredictionNumberWithTeamName; it is not tied to either preview.
   */
  private var `Int$$$this$call_$get_dp$$val_tmp2_top$val_tmp5_modifier$fun_$anonymous$$arg_3$call_Column$fun_PredictionNumberWithTeamName`: Int = 5
  /**
   * State cache for that top literal; once set it is never cleared, even if b() later returns
   * false.
   */
  private var `State$Int$$$this$call_$get_dp$$val_tmp2_top$val_tmp5_modifier$fun_$anonymous$$arg_3$call_Column$fun_PredictionNumberWithTeamName`: LiteralState<Int>? = null
  /**
   * Key naming the top value in the Column's modifier; its offset differs from the thickness entry
   * below, keeping the two Column literals apart.
   */
  @LiveLiteralInfo(key = "Int\$\$\$this\$call-\$get-dp\$\$val-tmp2_top\$val-tmp5_modifier\$fun-\$anonymous\$\$arg-3\$call-Column\$fun-PredictionNumberWithTeamName", offset = 1678)
  fun `Int$$$this$call_$get_dp$$val_tmp2_top$val_tmp5_modifier$fun_$anonymous$$arg_3$call_Column$fun_PredictionNumberWithTeamName`(): Int {
    // With b() false the result is 5. With b() true, the cached state is used if present;
    // otherwise d is asked with the key and 5, and its answer is stored before its value is read.
    return if (!LiveLiteralHelper.b()) `Int$$$this$call_$get_dp$$val_tmp2_top$val_tmp5_modifier$fun_$anonymous$$arg_3$call_Column$fun_PredictionNumberWithTeamName` else (`State$Int$$$this$call_$get_dp$$val_tmp2_top$val_tmp5_modifier$fun_$anonymous$$arg_3$call_Column$fun_PredictionNumberWithTeamName` ?: LiveLiteralHelper.d("Int\$\$\$this\$call-\$get-dp\$\$val-tmp2_top\$val-tmp5_modifier\$fun-\$anonymous\$\$arg-3\$call-Column\$fun-PredictionNumberWithTeamName", `Int$$$this$call_$get_dp$$val_tmp2_top$val_tmp5_modifier$fun_$anonymous$$arg_3$call_Column$fun_PredictionNumberWithTeamName`).also { `State$Int$$$this$call_$get_dp$$val_tmp2_top$val_tmp5_modifier$fun_$anonymous$$arg_3$call_Column$fun_PredictionNumberWithTeamName` = it }).value
  }
  /**
   * Default of 2 for the thickness literal in the same Column; distinct from the top literal above
   * even though both sit in one block.
   */
  private var `Int$$$this$call_$get_dp$$val_tmp4_thickness$fun_$anonymous$$arg_3$call_Column$fun_PredictionNumberWithTeamName`: Int = 2
  /**
   * Caches the thickness state so that d is asked for it at most once per null cache.
   */
  private var `State$Int$$$this$call_$get_dp$$val_tmp4_thickness$fun_$anonymous$$arg_3$call_Column$fun_PredictionNumberWithTeamName`: LiteralState<Int>? = null
  /**
   * Thickness key; because the Column's top and thickness literals have different keys, changing
   * one does not move the other.
   */
  @LiveLiteralInfo(key = "Int\$\$\$this\$call-\$get-dp\$\$val-tmp4_thickness\$fun-\$anonymous\$\$arg-3\$call-Column\$fun-PredictionNumberWithTeamName", offset = 1578)
  fun `Int$$$this$call_$get_dp$$val_tmp4_thickness$fun_$anonymous$$arg_3$call_Column$fun_PredictionNumberWithTeamName`(): Int {
    // Example: b() false yields 2. The first call with b() true stores whatever state d returns
    // for this key and 2, and that state's value is what callers see from then on.
    return if (!LiveLiteralHelper.b()) `Int$$$this$call_$get_dp$$val_tmp4_thickness$fun_$anonymous$$arg_3$call_Column$fun_PredictionNumberWithTeamName` else (`State$Int$$$this$call_$get_dp$$val_tmp4_thickness$fun_$anonymous$$arg_3$call_Column$fun_PredictionNumberWithTeamName` ?: LiveLiteralHelper.d("Int\$\$\$this\$call-\$get-dp\$\$val-tmp4_thickness\$fun-\$anonymous\$\$arg-3\$call-Column\$fun-PredictionNumberWithTeamName", `Int$$$this$call_$get_dp$$val_tmp4_thickness$fun_$anonymous$$arg_3$call_Column$fun_PredictionNumberWithTeamName`).also { `State$Int$$$this$call_$get_dp$$val_tmp4_thickness$fun_$anonymous$$arg_3$call_Column$fun_PredictionNumberWithTeamName` = it }).value
  }
  /**
   * Default of 24 for the Int passed as argument 1 of PredictionNumberWithTeamName in the second
   * preview; the first preview has a matching entry further down.
   */
  private var `Int$arg_1$call_PredictionNumberWithTeamName$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreviewWithActualScoreNumber`: Int = 24
  /**
   * Second preview's cache for that argument-1 Int; null until the first enabled call.
   */
  private var `State$Int$arg_1$call_PredictionNumberWithTeamName$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreviewWithActualScoreNumber`: LiteralState<Int>? = null
  /**
   * Key for argument 1 in the second preview; it differs from the first preview's argument-1 key
   * only in the final function name.
   */
  @LiveLiteralInfo(key = "Int\$arg-1\$call-PredictionNumberWithTeamName\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-PredictionNumberWithTeamNamePreviewWithActualScoreNumber", offset = 3461)
  fun `Int$arg_1$call_PredictionNumberWithTeamName$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreviewWithActualScoreNumber`(): Int {
    // Returns 24 while b() is false. Otherwise the first call caches a state from d for this key
    // and 24, and later calls read that state.
    return if (!LiveLiteralHelper.b()) `Int$arg_1$call_PredictionNumberWithTeamName$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreviewWithActualScoreNumber` else (`State$Int$arg_1$call_PredictionNumberWithTeamName$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreviewWithActualScoreNumber` ?: LiveLiteralHelper.d("Int\$arg-1\$call-PredictionNumberWithTeamName\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-PredictionNumberWithTeamNamePreviewWithActualScoreNumber", `Int$arg_1$call_PredictionNumberWithTeamName$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreviewWithActualScoreNumber`).also { `State$Int$arg_1$call_PredictionNumberWithTeamName$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreviewWithActualScoreNumber` = it }).value
  }
  /**
   * Default of 17 for argument 3 of the call in the second preview; only this preview has an
   * argument-3 Int entry here.
   */
  private var `Int$arg_3$call_PredictionNumberWithTeamName$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreviewWithActualScoreNumber`: Int = 17
  /**
   * Argument-3 state cache, used only by the getter right below.
   */
  private var `State$Int$arg_3$call_PredictionNumberWithTeamName$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreviewWithActualScoreNumber`: LiteralState<Int>? = null
  /**
   * Key for argument 3 of the second preview's call; with no first-preview twin, this is the only
   * lookup for that argument.
   */
  @LiveLiteralInfo(key = "Int\$arg-3\$call-PredictionNumberWithTeamName\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-PredictionNumberWithTeamNamePreviewWithActualScoreNumber", offset = 3570)
  fun `Int$arg_3$call_PredictionNumberWithTeamName$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreviewWithActualScoreNumber`(): Int {
    // With b() false, 17; with b() true, the cached state's value, after d has been called once to
    // fill the cache. The argument-1 and argument-3 Ints use separate caches, so each can change
    // alone.
    return if (!LiveLiteralHelper.b()) `Int$arg_3$call_PredictionNumberWithTeamName$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreviewWithActualScoreNumber` else (`State$Int$arg_3$call_PredictionNumberWithTeamName$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreviewWithActualScoreNumber` ?: LiveLiteralHelper.d("Int\$arg-3\$call-PredictionNumberWithTeamName\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-PredictionNumberWithTeamNamePreviewWithActualScoreNumber", `Int$arg_3$call_PredictionNumberWithTeamName$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreviewWithActualScoreNumber`).also { `State$Int$arg_3$call_PredictionNumberWithTeamName$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreviewWithActualScoreNumber` = it }).value
  }
  /**
   * First preview's argument-1 Int, defaulting to 24 like its second-preview partner above.
   */
  private var `Int$arg_1$call_PredictionNumberWithTeamName$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreview`: Int = 24
  /**
   * First preview's cache for argument 1; separate from the second preview's so the two are looked
   * up independently.
   */
  private var `State$Int$arg_1$call_PredictionNumberWithTeamName$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreview`: LiteralState<Int>? = null
  /**
   * Key for argument 1 in the first preview, the string the getter below hands to d.
   */
  @LiveLiteralInfo(key = "Int\$arg-1\$call-PredictionNumberWithTeamName\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-PredictionNumberWithTeamNamePreview", offset = 2561)
  fun `Int$arg_1$call_PredictionNumberWithTeamName$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreview`(): Int {
    // 24 while b() is false; otherwise the state cached on the first enabled call supplies the
    // number.
    return if (!LiveLiteralHelper.b()) `Int$arg_1$call_PredictionNumberWithTeamName$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreview` else (`State$Int$arg_1$call_PredictionNumberWithTeamName$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreview` ?: LiveLiteralHelper.d("Int\$arg-1\$call-PredictionNumberWithTeamName\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-PredictionNumberWithTeamNamePreview", `Int$arg_1$call_PredictionNumberWithTeamName$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreview`).also { `State$Int$arg_1$call_PredictionNumberWithTeamName$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreview` = it }).value
  }
  /**
   * String default "HOME" for argument 0 of the constructor call that builds the competitor value
   * in the second preview, per its key.
   */
  private var `String$arg_0$call_$init$$val_tmp2_competitor$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreviewWithActualScoreNumber`: String = "HOME"
  /**
   * Cache for that competitor-constructor argument 0 state in the second preview; never reset once
   * filled.
   */
  private var `State$String$arg_0$call_$init$$val_tmp2_competitor$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreviewWithActualScoreNumber`: LiteralState<String>? = null
  /**
   * Key spelling out the path through the constructor call, the competitor value, the theme call
   * and the second preview.
   */
  @LiveLiteralInfo(key = "String\$arg-0\$call-\$init\$\$val-tmp2_competitor\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-PredictionNumberWithTeamNamePreviewWithActualScoreNumber", offset = 3048)
  fun `String$arg_0$call_$init$$val_tmp2_competitor$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreviewWithActualScoreNumber`(): String {
    // Returns "HOME" while b() is false. With b() true, d is given the key and "HOME" once, and
    // the cached state's String is returned on every later call.
    return if (!LiveLiteralHelper.b()) `String$arg_0$call_$init$$val_tmp2_competitor$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreviewWithActualScoreNumber` else (`State$String$arg_0$call_$init$$val_tmp2_competitor$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreviewWithActualScoreNumber` ?: LiveLiteralHelper.d("String\$arg-0\$call-\$init\$\$val-tmp2_competitor\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-PredictionNumberWithTeamNamePreviewWithActualScoreNumber", `String$arg_0$call_$init$$val_tmp2_competitor$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreviewWithActualScoreNumber`).also { `State$String$arg_0$call_$init$$val_tmp2_competitor$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreviewWithActualScoreNumber` = it }).value
  }
  /**
   * First preview's argument-0 String for the competitor constructor, also "HOME", so both
   * previews start from the same text.
   */
  private var `String$arg_0$call_$init$$val_tmp2_competitor$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreview`: String = "HOME"
  /**
   * First preview's cache for that argument-0 String.
   */
  private var `State$String$arg_0$call_$init$$val_tmp2_competitor$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreview`: LiteralState<String>? = null
  /**
   * Key for argument 0 in the first preview's competitor constructor; it shares everything with
   * the second preview's key except the final function name.
   */
  @LiveLiteralInfo(key = "String\$arg-0\$call-\$init\$\$val-tmp2_competitor\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-PredictionNumberWithTeamNamePreview", offset = 2148)
  fun `String$arg_0$call_$init$$val_tmp2_competitor$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreview`(): String {
    // Same lookup as the second preview's argument-0 getter, using only this group's default and
    // cache.
    return if (!LiveLiteralHelper.b()) `String$arg_0$call_$init$$val_tmp2_competitor$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreview` else (`State$String$arg_0$call_$init$$val_tmp2_competitor$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreview` ?: LiveLiteralHelper.d("String\$arg-0\$call-\$init\$\$val-tmp2_competitor\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-PredictionNumberWithTeamNamePreview", `String$arg_0$call_$init$$val_tmp2_competitor$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreview`).also { `State$String$arg_0$call_$init$$val_tmp2_competitor$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreview` = it }).value
  }
  /**
   * Team-name default for argument 0 of the listOf call that, per the key, builds the competitor's
   * display name in the second preview; it repeats the text used for argument 2 of the
   * constructor.
   */
  private var `String$arg_0$call_listOf$val_tmp1_displayName$val_tmp2_competitor$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreviewWithActualScoreNumber`: String = "Detroit Pistons"
  /**
   * Cache for the display-name list entry's state in the second preview.
   */
  private var `State$String$arg_0$call_listOf$val_tmp1_displayName$val_tmp2_competitor$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreviewWithActualScoreNumber`: LiteralState<String>? = null
  /**
   * Key locating the literal inside listOf, within the display name, within the competitor value
   * of the second preview.
   */
  @LiveLiteralInfo(key = "String\$arg-0\$call-listOf\$val-tmp1_displayName\$val-tmp2_competitor\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-PredictionNumberWithTeamNamePreviewWithActualScoreNumber", offset = 3416)
  fun `String$arg_0$call_listOf$val_tmp1_displayName$val_tmp2_competitor$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreviewWithActualScoreNumber`(): String {
    // With b() false the team-name default is returned. Once b() is true, the state from d is
    // cached on the first call and its String is served afterwards; the constructor's argument 2
    // has its own key, so the two texts can diverge.
    return if (!LiveLiteralHelper.b()) `String$arg_0$call_listOf$val_tmp1_displayName$val_tmp2_competitor$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreviewWithActualScoreNumber` else (`State$String$arg_0$call_listOf$val_tmp1_displayName$val_tmp2_competitor$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreviewWithActualScoreNumber` ?: LiveLiteralHelper.d("String\$arg-0\$call-listOf\$val-tmp1_displayName\$val-tmp2_competitor\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-PredictionNumberWithTeamNamePreviewWithActualScoreNumber", `String$arg_0$call_listOf$val_tmp1_displayName$val_tmp2_competitor$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreviewWithActualScoreNumber`).also { `State$String$arg_0$call_listOf$val_tmp1_displayName$val_tmp2_competitor$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreviewWithActualScoreNumber` = it }).value
  }
  /**
   * First preview's display-name list entry, with the same team-name default as the second
   * preview's.
   */
  private var `String$arg_0$call_listOf$val_tmp1_displayName$val_tmp2_competitor$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreview`: String = "Detroit Pistons"
  /**
   * First preview's cache for the display-name list entry.
   */
  private var `State$String$arg_0$call_listOf$val_tmp1_displayName$val_tmp2_competitor$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreview`: LiteralState<String>? = null
  /**
   * Key for the first preview's display-name list entry, matching the string used in the getter
   * below.
   */
  @LiveLiteralInfo(key = "String\$arg-0\$call-listOf\$val-tmp1_displayName\$val-tmp2_competitor\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-PredictionNumberWithTeamNamePreview", offset = 2516)
  fun `String$arg_0$call_listOf$val_tmp1_displayName$val_tmp2_competitor$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreview`(): String {
    // Returns the team-name default until b() is true; from then on it returns the value of the
    // state cached on the first enabled call.
    return if (!LiveLiteralHelper.b()) `String$arg_0$call_listOf$val_tmp1_displayName$val_tmp2_competitor$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreview` else (`State$String$arg_0$call_listOf$val_tmp1_displayName$val_tmp2_competitor$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreview` ?: LiveLiteralHelper.d("String\$arg-0\$call-listOf\$val-tmp1_displayName\$val-tmp2_competitor\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-PredictionNumberWithTeamNamePreview", `String$arg_0$call_listOf$val_tmp1_displayName$val_tmp2_competitor$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreview`).also { `State$String$arg_0$call_listOf$val_tmp1_displayName$val_tmp2_competitor$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreview` = it }).value
  }
  /**
   * Second preview's String for argument 1 of the constructor that builds the brand value inside
   * the competitor, per the key; this field's default is what the getter returns while b() is
   * false.
   */
  private var `String$arg_1$call_$init$$val_tmp0_brand$val_tmp2_competitor$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreviewWithActualScoreNumber`: String = ""
  /**
   * Cache for the brand constructor's argument 1 state in the second preview.
   */
  private var `State$String$arg_1$call_$init$$val_tmp0_brand$val_tmp2_competitor$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreviewWithActualScoreNumber`: LiteralState<String>? = null
  /**
   * Key for argument 1 of the brand constructor, nested in the competitor value of the second
   * preview.
   */
  @LiveLiteralInfo(key = "String\$arg-1\$call-\$init\$\$val-tmp0_brand\$val-tmp2_competitor\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-PredictionNumberWithTeamNamePreviewWithActualScoreNumber", offset = 3315)
  fun `String$arg_1$call_$init$$val_tmp0_brand$val_tmp2_competitor$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreviewWithActualScoreNumber`(): String {
    // Follows the same two-way choice: the field above while b() is false, otherwise the state
    // obtained once from d and then reused.
    return if (!LiveLiteralHelper.b()) `String$arg_1$call_$init$$val_tmp0_brand$val_tmp2_competitor$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreviewWithActualScoreNumber` else (`State$String$arg_1$call_$init$$val_tmp0_brand$val_tmp2_competitor$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreviewWithActualScoreNumber` ?: LiveLiteralHelper.d("String\$arg-1\$call-\$init\$\$val-tmp0_brand\$val-tmp2_competitor\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-PredictionNumberWithTeamNamePreviewWithActualScoreNumber", `String$arg_1$call_$init$$val_tmp0_brand$val_tmp2_competitor$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreviewWithActualScoreNumber`).also { `State$String$arg_1$call_$init$$val_tmp0_brand$val_tmp2_competitor$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreviewWithActualScoreNumber` = it }).value
  }
  /**
   * First preview's brand argument 1, with a default equal to the second preview's.
   */
  private var `String$arg_1$call_$init$$val_tmp0_brand$val_tmp2_competitor$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreview`: String = ""
  /**
   * First preview's brand argument 1 cache.
   */
  private var `State$String$arg_1$call_$init$$val_tmp0_brand$val_tmp2_competitor$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreview`: LiteralState<String>? = null
  /**
   * Key for the first preview's brand argument 1; its offset is different from the second
   * preview's, and so is the final function name.
   */
  @LiveLiteralInfo(key = "String\$arg-1\$call-\$init\$\$val-tmp0_brand\$val-tmp2_competitor\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-PredictionNumberWithTeamNamePreview", offset = 2415)
  fun `String$arg_1$call_$init$$val_tmp0_brand$val_tmp2_competitor$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreview`(): String {
    // Default while b() is false; with b() true, the state cached on the first enabled call
    // supplies the String.
    return if (!LiveLiteralHelper.b()) `String$arg_1$call_$init$$val_tmp0_brand$val_tmp2_competitor$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreview` else (`State$String$arg_1$call_$init$$val_tmp0_brand$val_tmp2_competitor$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreview` ?: LiveLiteralHelper.d("String\$arg-1\$call-\$init\$\$val-tmp0_brand\$val-tmp2_competitor\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-PredictionNumberWithTeamNamePreview", `String$arg_1$call_$init$$val_tmp0_brand$val_tmp2_competitor$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreview`).also { `State$String$arg_1$call_$init$$val_tmp0_brand$val_tmp2_competitor$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreview` = it }).value
  }
  /**
   * Second preview's String for argument 1 of the competitor constructor itself, not the brand; it
   * is held as text, not as an Int.
   */
  private var `String$arg_1$call_$init$$val_tmp2_competitor$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreviewWithActualScoreNumber`: String = "436"
  /**
   * Cache for the competitor constructor's argument 1 state in the second preview.
   */
  private var `State$String$arg_1$call_$init$$val_tmp2_competitor$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreviewWithActualScoreNumber`: LiteralState<String>? = null
  /**
   * Key for argument 1 of the competitor constructor; without the tmp0_brand segment it is a
   * different key from the brand's argument 1.
   */
  @LiveLiteralInfo(key = "String\$arg-1\$call-\$init\$\$val-tmp2_competitor\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-PredictionNumberWithTeamNamePreviewWithActualScoreNumber", offset = 3087)
  fun `String$arg_1$call_$init$$val_tmp2_competitor$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreviewWithActualScoreNumber`(): String {
    // Returns the field above while b() is false; otherwise it fetches and caches the state for
    // this key once and returns its String from then on.
    return if (!LiveLiteralHelper.b()) `String$arg_1$call_$init$$val_tmp2_competitor$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreviewWithActualScoreNumber` else (`State$String$arg_1$call_$init$$val_tmp2_competitor$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreviewWithActualScoreNumber` ?: LiveLiteralHelper.d("String\$arg-1\$call-\$init\$\$val-tmp2_competitor\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-PredictionNumberWithTeamNamePreviewWithActualScoreNumber", `String$arg_1$call_$init$$val_tmp2_competitor$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreviewWithActualScoreNumber`).also { `State$String$arg_1$call_$init$$val_tmp2_competitor$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreviewWithActualScoreNumber` = it }).value
  }
  /**
   * First preview's copy of the competitor constructor's argument 1, with the same text as the
   * second preview's.
   */
  private var `String$arg_1$call_$init$$val_tmp2_competitor$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreview`: String = "436"
  /**
   * Cache for that argument in the first preview.
   */
  private var `State$String$arg_1$call_$init$$val_tmp2_competitor$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreview`: LiteralState<String>? = null
  /**
   * Key for the competitor constructor's argument 1 in the first preview.
   */
  @LiveLiteralInfo(key = "String\$arg-1\$call-\$init\$\$val-tmp2_competitor\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-PredictionNumberWithTeamNamePreview", offset = 2187)
  fun `String$arg_1$call_$init$$val_tmp2_competitor$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreview`(): String {
    // Lazily caches the state on the first call with b() true and reads it afterwards; while b()
    // is false it returns the field above.
    return if (!LiveLiteralHelper.b()) `String$arg_1$call_$init$$val_tmp2_competitor$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreview` else (`State$String$arg_1$call_$init$$val_tmp2_competitor$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreview` ?: LiveLiteralHelper.d("String\$arg-1\$call-\$init\$\$val-tmp2_competitor\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-PredictionNumberWithTeamNamePreview", `String$arg_1$call_$init$$val_tmp2_competitor$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreview`).also { `State$String$arg_1$call_$init$$val_tmp2_competitor$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreview` = it }).value
  }
  /**
   * Second preview's team-name String for argument 2 of the competitor constructor; same text as
   * the display-name list entry but looked up under a different key.
   */
  private var `String$arg_2$call_$init$$val_tmp2_competitor$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreviewWithActualScoreNumber`: String = "Detroit Pistons"
  /**
   * Cache for competitor argument 2 in the second preview.
   */
  private var `State$String$arg_2$call_$init$$val_tmp2_competitor$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreviewWithActualScoreNumber`: LiteralState<String>? = null
  /**
   * Key for argument 2 of the competitor constructor in the second preview.
   */
  @LiveLiteralInfo(key = "String\$arg-2\$call-\$init\$\$val-tmp2_competitor\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-PredictionNumberWithTeamNamePreviewWithActualScoreNumber", offset = 2921)
  fun `String$arg_2$call_$init$$val_tmp2_competitor$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreviewWithActualScoreNumber`(): String {
    // Returns the team-name default while b() is false; otherwise it reads the state cached on the
    // first enabled call, which d supplied for this key.
    return if (!LiveLiteralHelper.b()) `String$arg_2$call_$init$$val_tmp2_competitor$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreviewWithActualScoreNumber` else (`State$String$arg_2$call_$init$$val_tmp2_competitor$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreviewWithActualScoreNumber` ?: LiveLiteralHelper.d("String\$arg-2\$call-\$init\$\$val-tmp2_competitor\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-PredictionNumberWithTeamNamePreviewWithActualScoreNumber", `String$arg_2$call_$init$$val_tmp2_competitor$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreviewWithActualScoreNumber`).also { `State$String$arg_2$call_$init$$val_tmp2_competitor$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreviewWithActualScoreNumber` = it }).value
  }
  /**
   * First preview's competitor argument 2, with the same team-name default.
   */
  private var `String$arg_2$call_$init$$val_tmp2_competitor$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreview`: String = "Detroit Pistons"
  /**
   * First preview's cache for competitor argument 2.
   */
  private var `State$String$arg_2$call_$init$$val_tmp2_competitor$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreview`: LiteralState<String>? = null
  /**
   * Key for argument 2 in the first preview's competitor constructor.
   */
  @LiveLiteralInfo(key = "String\$arg-2\$call-\$init\$\$val-tmp2_competitor\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-PredictionNumberWithTeamNamePreview", offset = 2021)
  fun `String$arg_2$call_$init$$val_tmp2_competitor$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreview`(): String {
    // Same two-way choice as its second-preview twin, using only this group's fields.
    return if (!LiveLiteralHelper.b()) `String$arg_2$call_$init$$val_tmp2_competitor$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreview` else (`State$String$arg_2$call_$init$$val_tmp2_competitor$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreview` ?: LiveLiteralHelper.d("String\$arg-2\$call-\$init\$\$val-tmp2_competitor\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-PredictionNumberWithTeamNamePreview", `String$arg_2$call_$init$$val_tmp2_competitor$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreview`).also { `State$String$arg_2$call_$init$$val_tmp2_competitor$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreview` = it }).value
  }
  /**
   * Second preview's argument 2 for the brand constructor; it is separate from the brand's
   * argument 1 and argument 3 entries.
   */
  private var `String$arg_2$call_$init$$val_tmp0_brand$val_tmp2_competitor$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreviewWithActualScoreNumber`: String = ""
  /**
   * Cache for brand argument 2 in the second preview.
   */
  private var `State$String$arg_2$call_$init$$val_tmp0_brand$val_tmp2_competitor$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreviewWithActualScoreNumber`: LiteralState<String>? = null
  /**
   * Key for argument 2 of the brand constructor within the second preview's competitor value.
   */
  @LiveLiteralInfo(key = "String\$arg-2\$call-\$init\$\$val-tmp0_brand\$val-tmp2_competitor\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-PredictionNumberWithTeamNamePreviewWithActualScoreNumber", offset = 3356)
  fun `String$arg_2$call_$init$$val_tmp0_brand$val_tmp2_competitor$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreviewWithActualScoreNumber`(): String {
    // Returns the field above while b() is false; with b() true it calls d once, caches the state,
    // and returns its value from then on.
    return if (!LiveLiteralHelper.b()) `String$arg_2$call_$init$$val_tmp0_brand$val_tmp2_competitor$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreviewWithActualScoreNumber` else (`State$String$arg_2$call_$init$$val_tmp0_brand$val_tmp2_competitor$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreviewWithActualScoreNumber` ?: LiveLiteralHelper.d("String\$arg-2\$call-\$init\$\$val-tmp0_brand\$val-tmp2_competitor\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-PredictionNumberWithTeamNamePreviewWithActualScoreNumber", `String$arg_2$call_$init$$val_tmp0_brand$val_tmp2_competitor$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreviewWithActualScoreNumber`).also { `State$String$arg_2$call_$init$$val_tmp0_brand$val_tmp2_competitor$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreviewWithActualScoreNumber` = it }).value
  }
  /**
   * First preview's brand argument 2, with a default equal to its twin's.
   */
  private var `String$arg_2$call_$init$$val_tmp0_brand$val_tmp2_competitor$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreview`: String = ""
  /**
   * First preview's cache for brand argument 2.
   */
  private var `State$String$arg_2$call_$init$$val_tmp0_brand$val_tmp2_competitor$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreview`: LiteralState<String>? = null
  /**
   * Key for argument 2 of the first preview's brand constructor.
   */
  @LiveLiteralInfo(key = "String\$arg-2\$call-\$init\$\$val-tmp0_brand\$val-tmp2_competitor\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-PredictionNumberWithTeamNamePreview", offset = 2456)
  fun `String$arg_2$call_$init$$val_tmp0_brand$val_tmp2_competitor$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreview`(): String {
    // Same behaviour as the brand argument 2 getter above, limited to this group's default and
    // cache.
    return if (!LiveLiteralHelper.b()) `String$arg_2$call_$init$$val_tmp0_brand$val_tmp2_competitor$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreview` else (`State$String$arg_2$call_$init$$val_tmp0_brand$val_tmp2_competitor$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreview` ?: LiveLiteralHelper.d("String\$arg-2\$call-\$init\$\$val-tmp0_brand\$val-tmp2_competitor\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-PredictionNumberWithTeamNamePreview", `String$arg_2$call_$init$$val_tmp0_brand$val_tmp2_competitor$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreview`).also { `State$String$arg_2$call_$init$$val_tmp0_brand$val_tmp2_competitor$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreview` = it }).value
  }
  /**
   * Second preview's city-name String for argument 3 of the competitor constructor; it is a
   * shorter text than the team-name argument 2.
   */
  private var `String$arg_3$call_$init$$val_tmp2_competitor$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreviewWithActualScoreNumber`: String = "Detroit"
  /**
   * Cache for competitor argument 3 in the second preview.
   */
  private var `State$String$arg_3$call_$init$$val_tmp2_competitor$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreviewWithActualScoreNumber`: LiteralState<String>? = null
  /**
   * Key for argument 3 of the second preview's competitor constructor.
   */
  @LiveLiteralInfo(key = "String\$arg-3\$call-\$init\$\$val-tmp2_competitor\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-PredictionNumberWithTeamNamePreviewWithActualScoreNumber", offset = 2968)
  fun `String$arg_3$call_$init$$val_tmp2_competitor$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreviewWithActualScoreNumber`(): String {
    // Returns the city-name default while b() is false; otherwise it returns the cached state's
    // String, after calling d once with this key.
    return if (!LiveLiteralHelper.b()) `String$arg_3$call_$init$$val_tmp2_competitor$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreviewWithActualScoreNumber` else (`State$String$arg_3$call_$init$$val_tmp2_competitor$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreviewWithActualScoreNumber` ?: LiveLiteralHelper.d("String\$arg-3\$call-\$init\$\$val-tmp2_competitor\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-PredictionNumberWithTeamNamePreviewWithActualScoreNumber", `String$arg_3$call_$init$$val_tmp2_competitor$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreviewWithActualScoreNumber`).also { `State$String$arg_3$call_$init$$val_tmp2_competitor$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreviewWithActualScoreNumber` = it }).value
  }
  /**
   * First preview's competitor argument 3, with the same city-name default.
   */
  private var `String$arg_3$call_$init$$val_tmp2_competitor$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreview`: String = "Detroit"
  /**
   * First preview's cache for competitor argument 3.
   */
  private var `State$String$arg_3$call_$init$$val_tmp2_competitor$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreview`: LiteralState<String>? = null
  /**
   * Key for argument 3 of the first preview's competitor constructor.
   */
  @LiveLiteralInfo(key = "String\$arg-3\$call-\$init\$\$val-tmp2_competitor\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-PredictionNumberWithTeamNamePreview", offset = 2068)
  fun `String$arg_3$call_$init$$val_tmp2_competitor$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreview`(): String {
    // Same lookup as the second preview's argument 3 getter, reading and writing only this group's
    // fields.
    return if (!LiveLiteralHelper.b()) `String$arg_3$call_$init$$val_tmp2_competitor$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreview` else (`State$String$arg_3$call_$init$$val_tmp2_competitor$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreview` ?: LiveLiteralHelper.d("String\$arg-3\$call-\$init\$\$val-tmp2_competitor\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-PredictionNumberWithTeamNamePreview", `String$arg_3$call_$init$$val_tmp2_competitor$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreview`).also { `State$String$arg_3$call_$init$$val_tmp2_competitor$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreview` = it }).value
  }
  /**
   * Second preview's argument 3 for a constructor nested as argument 0 of the brand constructor,
   * the deepest path in this object.
   */
  private var `String$arg_3$call_$init$$arg_0$call_$init$$val_tmp0_brand$val_tmp2_competitor$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreviewWithActualScoreNumber`: String = ""
  /**
   * Cache for that nested argument in the second preview.
   */
  private var `State$String$arg_3$call_$init$$arg_0$call_$init$$val_tmp0_brand$val_tmp2_competitor$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreviewWithActualScoreNumber`: LiteralState<String>? = null
  /**
   * Key with two constructor levels, argument 3 of the inner call and argument 0 of the brand
   * call, so it cannot collide with the competitor's own argument 3.
   */
  @LiveLiteralInfo(key = "String\$arg-3\$call-\$init\$\$arg-0\$call-\$init\$\$val-tmp0_brand\$val-tmp2_competitor\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-PredictionNumberWithTeamNamePreviewWithActualScoreNumber", offset = 3254)
  fun `String$arg_3$call_$init$$arg_0$call_$init$$val_tmp0_brand$val_tmp2_competitor$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreviewWithActualScoreNumber`(): String {
    // Returns the field above while b() is false; otherwise the state for this deep key is fetched
    // from d once, cached, and read on every later call.
    return if (!LiveLiteralHelper.b()) `String$arg_3$call_$init$$arg_0$call_$init$$val_tmp0_brand$val_tmp2_competitor$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreviewWithActualScoreNumber` else (`State$String$arg_3$call_$init$$arg_0$call_$init$$val_tmp0_brand$val_tmp2_competitor$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreviewWithActualScoreNumber` ?: LiveLiteralHelper.d("String\$arg-3\$call-\$init\$\$arg-0\$call-\$init\$\$val-tmp0_brand\$val-tmp2_competitor\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-PredictionNumberWithTeamNamePreviewWithActualScoreNumber", `String$arg_3$call_$init$$arg_0$call_$init$$val_tmp0_brand$val_tmp2_competitor$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreviewWithActualScoreNumber`).also { `State$String$arg_3$call_$init$$arg_0$call_$init$$val_tmp0_brand$val_tmp2_competitor$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreviewWithActualScoreNumber` = it }).value
  }
  /**
   * First preview's copy of the nested brand argument, with a default equal to its twin's.
   */
  private var `String$arg_3$call_$init$$arg_0$call_$init$$val_tmp0_brand$val_tmp2_competitor$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreview`: String = ""
  /**
   * First preview's cache for the nested brand argument.
   */
  private var `State$String$arg_3$call_$init$$arg_0$call_$init$$val_tmp0_brand$val_tmp2_competitor$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreview`: LiteralState<String>? = null
  /**
   * Key for the nested brand argument in the first preview.
   */
  @LiveLiteralInfo(key = "String\$arg-3\$call-\$init\$\$arg-0\$call-\$init\$\$val-tmp0_brand\$val-tmp2_competitor\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-PredictionNumberWithTeamNamePreview", offset = 2354)
  fun `String$arg_3$call_$init$$arg_0$call_$init$$val_tmp0_brand$val_tmp2_competitor$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreview`(): String {
    // Same nested lookup as its twin above, limited to this group's default and cache.
    return if (!LiveLiteralHelper.b()) `String$arg_3$call_$init$$arg_0$call_$init$$val_tmp0_brand$val_tmp2_competitor$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreview` else (`State$String$arg_3$call_$init$$arg_0$call_$init$$val_tmp0_brand$val_tmp2_competitor$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreview` ?: LiveLiteralHelper.d("String\$arg-3\$call-\$init\$\$arg-0\$call-\$init\$\$val-tmp0_brand\$val-tmp2_competitor\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-PredictionNumberWithTeamNamePreview", `String$arg_3$call_$init$$arg_0$call_$init$$val_tmp0_brand$val_tmp2_competitor$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreview`).also { `State$String$arg_3$call_$init$$arg_0$call_$init$$val_tmp0_brand$val_tmp2_competitor$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreview` = it }).value
  }
  /**
   * Second preview's String for argument 4 of the competitor constructor, the nickname part of the
   * team name; it differs from both the city and the full-name defaults.
   */
  private var `String$arg_4$call_$init$$val_tmp2_competitor$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreviewWithActualScoreNumber`: String = "Pistons"
  /**
   * Cache for competitor argument 4 in the second preview.
   */
  private var `State$String$arg_4$call_$init$$val_tmp2_competitor$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreviewWithActualScoreNumber`: LiteralState<String>? = null
  /**
   * Key for argument 4 of the second preview's competitor constructor.
   */
  @LiveLiteralInfo(key = "String\$arg-4\$call-\$init\$\$val-tmp2_competitor\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-PredictionNumberWithTeamNamePreviewWithActualScoreNumber", offset = 3008)
  fun `String$arg_4$call_$init$$val_tmp2_competitor$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreviewWithActualScoreNumber`(): String {
    // Returns the nickname default while b() is false; with b() true, the state cached on the
    // first enabled call supplies the String.
    return if (!LiveLiteralHelper.b()) `String$arg_4$call_$init$$val_tmp2_competitor$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreviewWithActualScoreNumber` else (`State$String$arg_4$call_$init$$val_tmp2_competitor$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreviewWithActualScoreNumber` ?: LiveLiteralHelper.d("String\$arg-4\$call-\$init\$\$val-tmp2_competitor\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-PredictionNumberWithTeamNamePreviewWithActualScoreNumber", `String$arg_4$call_$init$$val_tmp2_competitor$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreviewWithActualScoreNumber`).also { `State$String$arg_4$call_$init$$val_tmp2_competitor$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreviewWithActualScoreNumber` = it }).value
  }
  /**
   * First preview's competitor argument 4, with the same nickname default.
   */
  private var `String$arg_4$call_$init$$val_tmp2_competitor$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreview`: String = "Pistons"
  /**
   * First preview's cache for competitor argument 4.
   */
  private var `State$String$arg_4$call_$init$$val_tmp2_competitor$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreview`: LiteralState<String>? = null
  /**
   * Key for argument 4 of the first preview's competitor constructor.
   */
  @LiveLiteralInfo(key = "String\$arg-4\$call-\$init\$\$val-tmp2_competitor\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-PredictionNumberWithTeamNamePreview", offset = 2108)
  fun `String$arg_4$call_$init$$val_tmp2_competitor$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreview`(): String {
    // Same choice between default and cached state as its twin, using only this group's fields.
    return if (!LiveLiteralHelper.b()) `String$arg_4$call_$init$$val_tmp2_competitor$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreview` else (`State$String$arg_4$call_$init$$val_tmp2_competitor$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreview` ?: LiveLiteralHelper.d("String\$arg-4\$call-\$init\$\$val-tmp2_competitor\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-PredictionNumberWithTeamNamePreview", `String$arg_4$call_$init$$val_tmp2_competitor$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreview`).also { `State$String$arg_4$call_$init$$val_tmp2_competitor$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreview` = it }).value
  }
  /**
   * Second preview's competitor argument 5; like every String default here, it is returned as is
   * while b() is false.
   */
  private var `String$arg_5$call_$init$$val_tmp2_competitor$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreviewWithActualScoreNumber`: String = ""
  /**
   * Cache for competitor argument 5 in the second preview.
   */
  private var `State$String$arg_5$call_$init$$val_tmp2_competitor$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreviewWithActualScoreNumber`: LiteralState<String>? = null
  /**
   * Key for argument 5 of the second preview's competitor constructor.
   */
  @LiveLiteralInfo(key = "String\$arg-5\$call-\$init\$\$val-tmp2_competitor\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-PredictionNumberWithTeamNamePreviewWithActualScoreNumber", offset = 3121)
  fun `String$arg_5$call_$init$$val_tmp2_competitor$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreviewWithActualScoreNumber`(): String {
    // Returns the field above while b() is false; otherwise it calls d once with this key and the
    // default, caches the result, and reads its value from then on.
    return if (!LiveLiteralHelper.b()) `String$arg_5$call_$init$$val_tmp2_competitor$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreviewWithActualScoreNumber` else (`State$String$arg_5$call_$init$$val_tmp2_competitor$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreviewWithActualScoreNumber` ?: LiveLiteralHelper.d("String\$arg-5\$call-\$init\$\$val-tmp2_competitor\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-PredictionNumberWithTeamNamePreviewWithActualScoreNumber", `String$arg_5$call_$init$$val_tmp2_competitor$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreviewWithActualScoreNumber`).also { `State$String$arg_5$call_$init$$val_tmp2_competitor$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreviewWithActualScoreNumber` = it }).value
  }
  /**
   * First preview's competitor argument 5, with a default equal to its twin's.
   */
  private var `String$arg_5$call_$init$$val_tmp2_competitor$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreview`: String = ""
  /**
   * First preview's cache for competitor argument 5.
   */
  private var `State$String$arg_5$call_$init$$val_tmp2_competitor$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreview`: LiteralState<String>? = null
  /**
   * Key for argument 5 of the first preview's competitor constructor.
   */
  @LiveLiteralInfo(key = "String\$arg-5\$call-\$init\$\$val-tmp2_competitor\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-PredictionNumberWithTeamNamePreview", offset = 2221)
  fun `String$arg_5$call_$init$$val_tmp2_competitor$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreview`(): String {
    // Same lookup as the second preview's argument 5 getter, reading only this group's default and
    // cache.
    return if (!LiveLiteralHelper.b()) `String$arg_5$call_$init$$val_tmp2_competitor$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreview` else (`State$String$arg_5$call_$init$$val_tmp2_competitor$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreview` ?: LiveLiteralHelper.d("String\$arg-5\$call-\$init\$\$val-tmp2_competitor\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-PredictionNumberWithTeamNamePreview", `String$arg_5$call_$init$$val_tmp2_competitor$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreview`).also { `State$String$arg_5$call_$init$$val_tmp2_competitor$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreview` = it }).value
  }
  /**
   * Second preview's competitor argument 6, the highest-numbered constructor argument with an
   * entry in this object.
   */
  private var `String$arg_6$call_$init$$val_tmp2_competitor$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreviewWithActualScoreNumber`: String = ""
  /**
   * Cache for competitor argument 6 in the second preview.
   */
  private var `State$String$arg_6$call_$init$$val_tmp2_competitor$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreviewWithActualScoreNumber`: LiteralState<String>? = null
  /**
   * Key for argument 6 of the second preview's competitor constructor.
   */
  @LiveLiteralInfo(key = "String\$arg-6\$call-\$init\$\$val-tmp2_competitor\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-PredictionNumberWithTeamNamePreviewWithActualScoreNumber", offset = 3156)
  fun `String$arg_6$call_$init$$val_tmp2_competitor$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreviewWithActualScoreNumber`(): String {
    // Returns the field above while b() is false; once b() is true, the first call caches the
    // state from d and later calls reuse it.
    return if (!LiveLiteralHelper.b()) `String$arg_6$call_$init$$val_tmp2_competitor$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreviewWithActualScoreNumber` else (`State$String$arg_6$call_$init$$val_tmp2_competitor$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreviewWithActualScoreNumber` ?: LiveLiteralHelper.d("String\$arg-6\$call-\$init\$\$val-tmp2_competitor\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-PredictionNumberWithTeamNamePreviewWithActualScoreNumber", `String$arg_6$call_$init$$val_tmp2_competitor$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreviewWithActualScoreNumber`).also { `State$String$arg_6$call_$init$$val_tmp2_competitor$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreviewWithActualScoreNumber` = it }).value
  }
  /**
   * First preview's competitor argument 6, with a default equal to its twin's.
   */
  private var `String$arg_6$call_$init$$val_tmp2_competitor$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreview`: String = ""
  /**
   * First preview's cache for competitor argument 6, the last cache in the object.
   */
  private var `State$String$arg_6$call_$init$$val_tmp2_competitor$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreview`: LiteralState<String>? = null
  /**
   * Key for argument 6 of the first preview's competitor constructor.
   */
  @LiveLiteralInfo(key = "String\$arg-6\$call-\$init\$\$val-tmp2_competitor\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-PredictionNumberWithTeamNamePreview", offset = 2256)
  fun `String$arg_6$call_$init$$val_tmp2_competitor$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreview`(): String {
    // Last getter, following the same pattern as every other: the default while b() is false,
    // otherwise the value of the state cached on the first enabled call.
    return if (!LiveLiteralHelper.b()) `String$arg_6$call_$init$$val_tmp2_competitor$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreview` else (`State$String$arg_6$call_$init$$val_tmp2_competitor$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreview` ?: LiveLiteralHelper.d("String\$arg-6\$call-\$init\$\$val-tmp2_competitor\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-PredictionNumberWithTeamNamePreview", `String$arg_6$call_$init$$val_tmp2_competitor$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreview`).also { `State$String$arg_6$call_$init$$val_tmp2_competitor$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberWithTeamNamePreview` = it }).value
  }
}
