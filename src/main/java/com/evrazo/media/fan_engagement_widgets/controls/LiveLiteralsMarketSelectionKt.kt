/*
 * Holds tunable Boolean, Float, Int, Long, String and Double values whose keys name
 * MarketSelection, getTrendColor, getButtonColors and MarketSelectionPreview. Each value has three
 * members that work together: a private default field, a private nullable State cache, and a
 * public getter tagged with a key and a number. A getter first checks
 * LiveLiteralHelper.isLiveLiteralsEnabled. When the flag is on, the first call asks
 * LiveLiteralHelper.liveLiteral for a State, given the key and the default, and caches it; later
 * calls read the cached State. All caches live in this one object, so every caller shares them,
 * and no call order is needed beyond calling a getter.
 */
package com.evrazo.media.fan_engagement_widgets.controls

import com.valsafen.android.internal.b2.State
import com.valsafen.android.internal.v2.LiveLiteralFileInfo
import com.valsafen.android.internal.v2.LiveLiteralHelper
import com.valsafen.android.internal.v2.LiveLiteralInfo

// Literal values of MarketSelection.kt; each getter returns the compiled default
// unless live literals are enabled, in which case the value is read from a lazily bound state.
@LiveLiteralFileInfo(file = "/Users/alex.morgan/develop/fan-engagement-widgets/androidLibrary/src/main/java/com/evrazo/media/fan_engagement_widgets/controls/MarketSelection.kt")
object `LiveLiterals$MarketSelectionKt` {
  // Boolean literals
  private var `Boolean$arg_1$call_EQEQ$cond$if$arg_1$call_expandVertically$arg_2$call_AnimatedVisibility$fun_$anonymous$$arg_3$call_Column$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_9$call_Button$fun_MarketSelection`: Boolean = true
  /**
   * Cache for the State bound to the first Boolean key. It stays null until a getter call finds
   * the flag on, and nothing in this object clears it afterwards.
   */
  private var `State$Boolean$arg_1$call_EQEQ$cond$if$arg_1$call_expandVertically$arg_2$call_AnimatedVisibility$fun_$anonymous$$arg_3$call_Column$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_9$call_Button$fun_MarketSelection`: State<Boolean>? = null

  /**
   * The key repeats, character for character, the string the getter passes to liveLiteral, with
   * hyphens where the member name has underscores. Change the two together so the annotation and
   * the bound State name the same entry.
   */
  @LiveLiteralInfo(key = "Boolean\$arg-1\$call-EQEQ\$cond\$if\$arg-1\$call-expandVertically\$arg-2\$call-AnimatedVisibility\$fun-\$anonymous\$\$arg-3\$call-Column\$fun-\$anonymous\$\$arg-3\$call-Row\$fun-\$anonymous\$\$arg-9\$call-Button\$fun-MarketSelection", offset = 5912)
  fun `Boolean$arg_1$call_EQEQ$cond$if$arg_1$call_expandVertically$arg_2$call_AnimatedVisibility$fun_$anonymous$$arg_3$call_Column$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_9$call_Button$fun_MarketSelection`(): Boolean {
    // With the flag off the getter never touches the State cache, so for this key it returns true
    // at the cost of one field read.
    if (!LiveLiteralHelper.isLiveLiteralsEnabled) {
      return `Boolean$arg_1$call_EQEQ$cond$if$arg_1$call_expandVertically$arg_2$call_AnimatedVisibility$fun_$anonymous$$arg_3$call_Column$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_9$call_Button$fun_MarketSelection`
    }
    // Copying the field into a local lets Kotlin smart-cast it after the null check. A mutable
    // property of an object cannot be smart-cast, so state.value below would not compile without
    // this copy.
    var state = `State$Boolean$arg_1$call_EQEQ$cond$if$arg_1$call_expandVertically$arg_2$call_AnimatedVisibility$fun_$anonymous$$arg_3$call_Column$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_9$call_Button$fun_MarketSelection`
    // On the first call with the flag on, the cache is null and a State is bound. Every later call
    // skips this block and reuses the stored one.
    if (state == null) {
      // The key and the default true are the only two things liveLiteral receives for this
      // literal.
      state = LiveLiteralHelper.liveLiteral("Boolean\$arg-1\$call-EQEQ\$cond\$if\$arg-1\$call-expandVertically\$arg-2\$call-AnimatedVisibility\$fun-\$anonymous\$\$arg-3\$call-Column\$fun-\$anonymous\$\$arg-3\$call-Row\$fun-\$anonymous\$\$arg-9\$call-Button\$fun-MarketSelection",
        `Boolean$arg_1$call_EQEQ$cond$if$arg_1$call_expandVertically$arg_2$call_AnimatedVisibility$fun_$anonymous$$arg_3$call_Column$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_9$call_Button$fun_MarketSelection`)
      // Storing the result is what makes the binding happen once. Without this line, every read
      // with the flag on would call liveLiteral again.
      `State$Boolean$arg_1$call_EQEQ$cond$if$arg_1$call_expandVertically$arg_2$call_AnimatedVisibility$fun_$anonymous$$arg_3$call_Column$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_9$call_Button$fun_MarketSelection` = state
    }
    // The value is read on every call rather than saved in a field, so the getter returns whatever
    // the State holds at that moment. This compiles because liveLiteral returns a non-null State,
    // which keeps the smart cast valid.
    return state.value
  }

  /**
   * This is the default for the key naming getTrendColor. It is also true, but it is held apart
   * from the other Boolean, so each has its own key and its own State and can be tuned alone.
   */
  private var `Boolean$arg_1$call_EQEQ$cond_1$when$fun_getTrendColor`: Boolean = true
  /**
   * Same role as the first cache. Once bound, it is reused for the lifetime of the object.
   */
  private var `State$Boolean$arg_1$call_EQEQ$cond_1$when$fun_getTrendColor`: State<Boolean>? = null

  @LiveLiteralInfo(key = "Boolean\$arg-1\$call-EQEQ\$cond-1\$when\$fun-getTrendColor", offset = 1557)
  fun `Boolean$arg_1$call_EQEQ$cond_1$when$fun_getTrendColor`(): Boolean {
    // If the flag is turned off after this literal was bound, this branch still wins. The cached
    // State is kept but ignored, and true is returned until the flag is on again, when the old
    // State is read without a new liveLiteral call.
    if (!LiveLiteralHelper.isLiveLiteralsEnabled) {
      return `Boolean$arg_1$call_EQEQ$cond_1$when$fun_getTrendColor`
    }
    var state = `State$Boolean$arg_1$call_EQEQ$cond_1$when$fun_getTrendColor`
    if (state == null) {
      // Only the first call with the flag on reaches this line. For example, call one stores the
      // State, and calls two, three and onward go straight to the value read.
      state = LiveLiteralHelper.liveLiteral("Boolean\$arg-1\$call-EQEQ\$cond-1\$when\$fun-getTrendColor",
        `Boolean$arg_1$call_EQEQ$cond_1$when$fun_getTrendColor`)
      `State$Boolean$arg_1$call_EQEQ$cond_1$when$fun_getTrendColor` = state
    }
    // The result may differ from the default true only through what the bound State holds. Nothing
    // in this object writes to the State.
    return state.value
  }

  // Float literals
  private var `Float$arg_0$call_copy$else$when$val_tmp1_elvis_lhs$arg_0$call_animateColorAsState$val_backgroundColor$delegate$branch$if$fun_getButtonColors`: Float = 0.12f
  /**
   * Cache for the first 0.12f Float. That value appears twice, under keys that differ only in
   * "branch" versus "else". The two keys have two separate caches, so changing one leaves the
   * other at 0.12f.
   */
  private var `State$Float$arg_0$call_copy$else$when$val_tmp1_elvis_lhs$arg_0$call_animateColorAsState$val_backgroundColor$delegate$branch$if$fun_getButtonColors`: State<Float>? = null

  /**
   * The key keeps tmp1_elvis_lhs with its underscores while other segments use hyphens, so copy it
   * exactly rather than rebuilding it from the member name.
   */
  @LiveLiteralInfo(key = "Float\$arg-0\$call-copy\$else\$when\$val-tmp1_elvis_lhs\$arg-0\$call-animateColorAsState\$val-backgroundColor\$delegate\$branch\$if\$fun-getButtonColors", offset = 2038)
  fun `Float$arg_0$call_copy$else$when$val_tmp1_elvis_lhs$arg_0$call_animateColorAsState$val_backgroundColor$delegate$branch$if$fun_getButtonColors`(): Float {
    // With the flag off the result is 0.12f, the same as the sibling getter below.
    if (!LiveLiteralHelper.isLiveLiteralsEnabled) {
      return `Float$arg_0$call_copy$else$when$val_tmp1_elvis_lhs$arg_0$call_animateColorAsState$val_backgroundColor$delegate$branch$if$fun_getButtonColors`
    }
    // The local copy exists for the smart cast. The field and the local hold the same reference
    // until the null branch replaces the local.
    var state = `State$Float$arg_0$call_copy$else$when$val_tmp1_elvis_lhs$arg_0$call_animateColorAsState$val_backgroundColor$delegate$branch$if$fun_getButtonColors`
    if (state == null) {
      // The seed passed here is the default field, 0.12f, not a literal typed again, so the field
      // remains the one place that holds the Float.
      state = LiveLiteralHelper.liveLiteral("Float\$arg-0\$call-copy\$else\$when\$val-tmp1_elvis_lhs\$arg-0\$call-animateColorAsState\$val-backgroundColor\$delegate\$branch\$if\$fun-getButtonColors",
        `Float$arg_0$call_copy$else$when$val_tmp1_elvis_lhs$arg_0$call_animateColorAsState$val_backgroundColor$delegate$branch$if$fun_getButtonColors`)
      // After this store, the next call with the flag on finds a non-null cache and skips
      // liveLiteral.
      `State$Float$arg_0$call_copy$else$when$val_tmp1_elvis_lhs$arg_0$call_animateColorAsState$val_backgroundColor$delegate$branch$if$fun_getButtonColors` = state
    }
    // The Float is returned as the State holds it, and this getter applies no range check.
    return state.value
  }

  /**
   * This is the second 0.12f default, whose key has "else" where the previous one has "branch".
   */
  private var `Float$arg_0$call_copy$else$when$val_tmp1_elvis_lhs$arg_0$call_animateColorAsState$val_backgroundColor$delegate$else$if$fun_getButtonColors`: Float = 0.12f
  /**
   * A separate cache from the previous Float. Binding one getter does not bind the other, so each
   * binds on its own first call.
   */
  private var `State$Float$arg_0$call_copy$else$when$val_tmp1_elvis_lhs$arg_0$call_animateColorAsState$val_backgroundColor$delegate$else$if$fun_getButtonColors`: State<Float>? = null

  /**
   * Its key differs from the previous one only in the "else" segment.
   */
  @LiveLiteralInfo(key = "Float\$arg-0\$call-copy\$else\$when\$val-tmp1_elvis_lhs\$arg-0\$call-animateColorAsState\$val-backgroundColor\$delegate\$else\$if\$fun-getButtonColors", offset = 2619)
  fun `Float$arg_0$call_copy$else$when$val_tmp1_elvis_lhs$arg_0$call_animateColorAsState$val_backgroundColor$delegate$else$if$fun_getButtonColors`(): Float {
    // With the flag off the result is 0.12f.
    if (!LiveLiteralHelper.isLiveLiteralsEnabled) {
      return `Float$arg_0$call_copy$else$when$val_tmp1_elvis_lhs$arg_0$call_animateColorAsState$val_backgroundColor$delegate$else$if$fun_getButtonColors`
    }
    var state = `State$Float$arg_0$call_copy$else$when$val_tmp1_elvis_lhs$arg_0$call_animateColorAsState$val_backgroundColor$delegate$else$if$fun_getButtonColors`
    if (state == null) {
      // Each of these two Float getters calls liveLiteral at most once while its cache stays set:
      // the first Float getter with its key, and this one with its own.
      state = LiveLiteralHelper.liveLiteral("Float\$arg-0\$call-copy\$else\$when\$val-tmp1_elvis_lhs\$arg-0\$call-animateColorAsState\$val-backgroundColor\$delegate\$else\$if\$fun-getButtonColors",
        `Float$arg_0$call_copy$else$when$val_tmp1_elvis_lhs$arg_0$call_animateColorAsState$val_backgroundColor$delegate$else$if$fun_getButtonColors`)
      `State$Float$arg_0$call_copy$else$when$val_tmp1_elvis_lhs$arg_0$call_animateColorAsState$val_backgroundColor$delegate$else$if$fun_getButtonColors` = state
    }
    // The same read-on-every-call rule holds here.
    return state.value
  }

  /**
   * This is a 0.5f default under a key containing Column-2. A second 0.5f default below has its
   * own key and cache.
   */
  private var `Float$arg_0$call_weight$arg_0$call_Column_2$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_9$call_Button$fun_MarketSelection`: Float = 0.5f
  /**
   * Cache for this weight key. It is null until the first flag-on call.
   */
  private var `State$Float$arg_0$call_weight$arg_0$call_Column_2$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_9$call_Button$fun_MarketSelection`: State<Float>? = null

  @LiveLiteralInfo(key = "Float\$arg-0\$call-weight\$arg-0\$call-Column-2\$fun-\$anonymous\$\$arg-3\$call-Row\$fun-\$anonymous\$\$arg-9\$call-Button\$fun-MarketSelection", offset = 6854)
  fun `Float$arg_0$call_weight$arg_0$call_Column_2$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_9$call_Button$fun_MarketSelection`(): Float {
    // With the flag off, both weight getters return 0.5f.
    if (!LiveLiteralHelper.isLiveLiteralsEnabled) {
      return `Float$arg_0$call_weight$arg_0$call_Column_2$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_9$call_Button$fun_MarketSelection`
    }
    var state = `State$Float$arg_0$call_weight$arg_0$call_Column_2$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_9$call_Button$fun_MarketSelection`
    // On the first flag-on call with this key, the State is bound here and then kept.
    if (state == null) {
      state = LiveLiteralHelper.liveLiteral("Float\$arg-0\$call-weight\$arg-0\$call-Column-2\$fun-\$anonymous\$\$arg-3\$call-Row\$fun-\$anonymous\$\$arg-9\$call-Button\$fun-MarketSelection",
        `Float$arg_0$call_weight$arg_0$call_Column_2$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_9$call_Button$fun_MarketSelection`)
      `State$Float$arg_0$call_weight$arg_0$call_Column_2$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_9$call_Button$fun_MarketSelection` = state
    }
    // The returned Float is whatever the bound State holds. For example, with the flag on from the
    // start, the first and every later call read the same cached State.
    return state.value
  }

  /**
   * This is the other 0.5f default, whose key names tmp1_modifier instead of Column-2.
   */
  private var `Float$arg_0$call_weight$val_tmp1_modifier$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_9$call_Button$fun_MarketSelection`: Float = 0.5f
  /**
   * Independent of the previous weight cache, so the two weights can diverge once bound.
   */
  private var `State$Float$arg_0$call_weight$val_tmp1_modifier$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_9$call_Button$fun_MarketSelection`: State<Float>? = null

  /**
   * The key keeps tmp1_modifier with its underscore, so copy it exactly.
   */
  @LiveLiteralInfo(key = "Float\$arg-0\$call-weight\$val-tmp1_modifier\$fun-\$anonymous\$\$arg-3\$call-Row\$fun-\$anonymous\$\$arg-9\$call-Button\$fun-MarketSelection", offset = 5715)
  fun `Float$arg_0$call_weight$val_tmp1_modifier$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_9$call_Button$fun_MarketSelection`(): Float {
    // With the flag off the result is 0.5f.
    if (!LiveLiteralHelper.isLiveLiteralsEnabled) {
      return `Float$arg_0$call_weight$val_tmp1_modifier$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_9$call_Button$fun_MarketSelection`
    }
    var state = `State$Float$arg_0$call_weight$val_tmp1_modifier$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_9$call_Button$fun_MarketSelection`
    if (state == null) {
      // This getter passes its own key and the 0.5f default field.
      state = LiveLiteralHelper.liveLiteral("Float\$arg-0\$call-weight\$val-tmp1_modifier\$fun-\$anonymous\$\$arg-3\$call-Row\$fun-\$anonymous\$\$arg-9\$call-Button\$fun-MarketSelection",
        `Float$arg_0$call_weight$val_tmp1_modifier$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_9$call_Button$fun_MarketSelection`)
      `State$Float$arg_0$call_weight$val_tmp1_modifier$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_9$call_Button$fun_MarketSelection` = state
    }
    // The result comes from this literal's own State.
    return state.value
  }

  // Int literals
  private var `Int$$$this$call_$get_dp$$arg_0$call_BorderStroke$branch$if$val_tmp1_border$fun_MarketSelection`: Int = 1
  /**
   * Cache for the Int 1 whose key names BorderStroke. The Int getters return plain Int values; any
   * unit conversion happens at the call site, not here.
   */
  private var `State$Int$$$this$call_$get_dp$$arg_0$call_BorderStroke$branch$if$val_tmp1_border$fun_MarketSelection`: State<Int>? = null

  /**
   * The key here starts with Int$$$this$, and its $ signs are escaped in the Kotlin string, so the
   * text liveLiteral receives contains single dollar signs.
   */
  @LiveLiteralInfo(key = "Int\$\$\$this\$call-\$get-dp\$\$arg-0\$call-BorderStroke\$branch\$if\$val-tmp1_border\$fun-MarketSelection", offset = 4978)
  fun `Int$$$this$call_$get_dp$$arg_0$call_BorderStroke$branch$if$val_tmp1_border$fun_MarketSelection`(): Int {
    // With the flag off the result is 1.
    if (!LiveLiteralHelper.isLiveLiteralsEnabled) {
      return `Int$$$this$call_$get_dp$$arg_0$call_BorderStroke$branch$if$val_tmp1_border$fun_MarketSelection`
    }
    var state = `State$Int$$$this$call_$get_dp$$arg_0$call_BorderStroke$branch$if$val_tmp1_border$fun_MarketSelection`
    // A null cache means no flag-on call has reached this getter yet.
    if (state == null) {
      state = LiveLiteralHelper.liveLiteral("Int\$\$\$this\$call-\$get-dp\$\$arg-0\$call-BorderStroke\$branch\$if\$val-tmp1_border\$fun-MarketSelection",
        `Int$$$this$call_$get_dp$$arg_0$call_BorderStroke$branch$if$val_tmp1_border$fun_MarketSelection`)
      // The binding is kept from here on, even if later calls find the flag off.
      `State$Int$$$this$call_$get_dp$$arg_0$call_BorderStroke$branch$if$val_tmp1_border$fun_MarketSelection` = state
    }
    // The Int is returned as the State holds it, with no clamping, so a negative or zero value
    // passes through unchanged.
    return state.value
  }

  /**
   * The first of three 0 defaults whose keys differ only in arg-0, arg-1 and arg-2. Each key has
   * its own field and cache.
   */
  private var `Int$$$this$call_$get_dp$$arg_0$call_elevation$val_tmp4_elevation$fun_MarketSelection`: Int = 0
  /**
   * Cache for the arg-0 key.
   */
  private var `State$Int$$$this$call_$get_dp$$arg_0$call_elevation$val_tmp4_elevation$fun_MarketSelection`: State<Int>? = null

  /**
   * The key contains arg-0, which, together with arg-1 and arg-2 below, keeps the three
   * zero-valued Int literals apart.
   */
  @LiveLiteralInfo(key = "Int\$\$\$this\$call-\$get-dp\$\$arg-0\$call-elevation\$val-tmp4_elevation\$fun-MarketSelection", offset = 5433)
  fun `Int$$$this$call_$get_dp$$arg_0$call_elevation$val_tmp4_elevation$fun_MarketSelection`(): Int {
    if (!LiveLiteralHelper.isLiveLiteralsEnabled) {
      // With the flag off the result is 0.
      return `Int$$$this$call_$get_dp$$arg_0$call_elevation$val_tmp4_elevation$fun_MarketSelection`
    }
    var state = `State$Int$$$this$call_$get_dp$$arg_0$call_elevation$val_tmp4_elevation$fun_MarketSelection`
    if (state == null) {
      // Binding this key does not bind the arg-1 or arg-2 literals.
      state = LiveLiteralHelper.liveLiteral("Int\$\$\$this\$call-\$get-dp\$\$arg-0\$call-elevation\$val-tmp4_elevation\$fun-MarketSelection",
        `Int$$$this$call_$get_dp$$arg_0$call_elevation$val_tmp4_elevation$fun_MarketSelection`)
      `State$Int$$$this$call_$get_dp$$arg_0$call_elevation$val_tmp4_elevation$fun_MarketSelection` = state
    }
    // This returns the arg-0 value.
    return state.value
  }

  /**
   * This is the Int 15 whose key names height, padding, animateContentSize and Icon. The same
   * number 15 appears again under a lineHeight key with separate storage.
   */
  private var `Int$$$this$call_$get_dp$$arg_0$call_height$$$this$call_padding$$$this$call_animateContentSize$arg_2$call_Icon$fun_$anonymous$$arg_5$call_AnimatedVisibility$fun_$anonymous$$arg_3$call_Column$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_9$call_Button$fun_MarketSelection`: Int = 15
  /**
   * Cache for the height key. It is null until first used with the flag on.
   */
  private var `State$Int$$$this$call_$get_dp$$arg_0$call_height$$$this$call_padding$$$this$call_animateContentSize$arg_2$call_Icon$fun_$anonymous$$arg_5$call_AnimatedVisibility$fun_$anonymous$$arg_3$call_Column$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_9$call_Button$fun_MarketSelection`: State<Int>? = null

  @LiveLiteralInfo(key = "Int\$\$\$this\$call-\$get-dp\$\$arg-0\$call-height\$\$\$this\$call-padding\$\$\$this\$call-animateContentSize\$arg-2\$call-Icon\$fun-\$anonymous\$\$arg-5\$call-AnimatedVisibility\$fun-\$anonymous\$\$arg-3\$call-Column\$fun-\$anonymous\$\$arg-3\$call-Row\$fun-\$anonymous\$\$arg-9\$call-Button\$fun-MarketSelection", offset = 6231)
  fun `Int$$$this$call_$get_dp$$arg_0$call_height$$$this$call_padding$$$this$call_animateContentSize$arg_2$call_Icon$fun_$anonymous$$arg_5$call_AnimatedVisibility$fun_$anonymous$$arg_3$call_Column$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_9$call_Button$fun_MarketSelection`(): Int {
    // With the flag off the result is 15.
    if (!LiveLiteralHelper.isLiveLiteralsEnabled) {
      return `Int$$$this$call_$get_dp$$arg_0$call_height$$$this$call_padding$$$this$call_animateContentSize$arg_2$call_Icon$fun_$anonymous$$arg_5$call_AnimatedVisibility$fun_$anonymous$$arg_3$call_Column$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_9$call_Button$fun_MarketSelection`
    }
    var state = `State$Int$$$this$call_$get_dp$$arg_0$call_height$$$this$call_padding$$$this$call_animateContentSize$arg_2$call_Icon$fun_$anonymous$$arg_5$call_AnimatedVisibility$fun_$anonymous$$arg_3$call_Column$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_9$call_Button$fun_MarketSelection`
    if (state == null) {
      // The longest keys in this object, such as this one, are passed whole as one string, and
      // only this exact text selects the entry.
      state = LiveLiteralHelper.liveLiteral("Int\$\$\$this\$call-\$get-dp\$\$arg-0\$call-height\$\$\$this\$call-padding\$\$\$this\$call-animateContentSize\$arg-2\$call-Icon\$fun-\$anonymous\$\$arg-5\$call-AnimatedVisibility\$fun-\$anonymous\$\$arg-3\$call-Column\$fun-\$anonymous\$\$arg-3\$call-Row\$fun-\$anonymous\$\$arg-9\$call-Button\$fun-MarketSelection",
        `Int$$$this$call_$get_dp$$arg_0$call_height$$$this$call_padding$$$this$call_animateContentSize$arg_2$call_Icon$fun_$anonymous$$arg_5$call_AnimatedVisibility$fun_$anonymous$$arg_3$call_Column$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_9$call_Button$fun_MarketSelection`)
      `State$Int$$$this$call_$get_dp$$arg_0$call_height$$$this$call_padding$$$this$call_animateContentSize$arg_2$call_Icon$fun_$anonymous$$arg_5$call_AnimatedVisibility$fun_$anonymous$$arg_3$call_Column$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_9$call_Button$fun_MarketSelection` = state
    }
    // The result comes from this literal's own State, not from the other Int literal whose default
    // is also 15.
    return state.value
  }

  /**
   * This is the 0 default for the arg-1 key, the second of the three zero-valued Int literals.
   */
  private var `Int$$$this$call_$get_dp$$arg_1$call_elevation$val_tmp4_elevation$fun_MarketSelection`: Int = 0
  /**
   * Cache for the arg-1 key.
   */
  private var `State$Int$$$this$call_$get_dp$$arg_1$call_elevation$val_tmp4_elevation$fun_MarketSelection`: State<Int>? = null

  @LiveLiteralInfo(key = "Int\$\$\$this\$call-\$get-dp\$\$arg-1\$call-elevation\$val-tmp4_elevation\$fun-MarketSelection", offset = 5439)
  fun `Int$$$this$call_$get_dp$$arg_1$call_elevation$val_tmp4_elevation$fun_MarketSelection`(): Int {
    // With the flag off the result is 0.
    if (!LiveLiteralHelper.isLiveLiteralsEnabled) {
      return `Int$$$this$call_$get_dp$$arg_1$call_elevation$val_tmp4_elevation$fun_MarketSelection`
    }
    var state = `State$Int$$$this$call_$get_dp$$arg_1$call_elevation$val_tmp4_elevation$fun_MarketSelection`
    if (state == null) {
      // The State for arg-1 is bound here on its first flag-on call.
      state = LiveLiteralHelper.liveLiteral("Int\$\$\$this\$call-\$get-dp\$\$arg-1\$call-elevation\$val-tmp4_elevation\$fun-MarketSelection",
        `Int$$$this$call_$get_dp$$arg_1$call_elevation$val_tmp4_elevation$fun_MarketSelection`)
      `State$Int$$$this$call_$get_dp$$arg_1$call_elevation$val_tmp4_elevation$fun_MarketSelection` = state
    }
    // The returned value is independent of the arg-0 and arg-2 literals.
    return state.value
  }

  /**
   * This is the 0 default for the arg-2 key, the last of the three zero-valued Int literals.
   */
  private var `Int$$$this$call_$get_dp$$arg_2$call_elevation$val_tmp4_elevation$fun_MarketSelection`: Int = 0
  /**
   * Cache for the arg-2 key.
   */
  private var `State$Int$$$this$call_$get_dp$$arg_2$call_elevation$val_tmp4_elevation$fun_MarketSelection`: State<Int>? = null

  @LiveLiteralInfo(key = "Int\$\$\$this\$call-\$get-dp\$\$arg-2\$call-elevation\$val-tmp4_elevation\$fun-MarketSelection", offset = 5445)
  fun `Int$$$this$call_$get_dp$$arg_2$call_elevation$val_tmp4_elevation$fun_MarketSelection`(): Int {
    // With the flag off the result is 0.
    if (!LiveLiteralHelper.isLiveLiteralsEnabled) {
      return `Int$$$this$call_$get_dp$$arg_2$call_elevation$val_tmp4_elevation$fun_MarketSelection`
    }
    var state = `State$Int$$$this$call_$get_dp$$arg_2$call_elevation$val_tmp4_elevation$fun_MarketSelection`
    if (state == null) {
      // The first flag-on call binds the arg-2 State, and each of the three zero-valued getters
      // binds at most once.
      state = LiveLiteralHelper.liveLiteral("Int\$\$\$this\$call-\$get-dp\$\$arg-2\$call-elevation\$val-tmp4_elevation\$fun-MarketSelection",
        `Int$$$this$call_$get_dp$$arg_2$call_elevation$val_tmp4_elevation$fun_MarketSelection`)
      `State$Int$$$this$call_$get_dp$$arg_2$call_elevation$val_tmp4_elevation$fun_MarketSelection` = state
    }
    // This returns the arg-2 value.
    return state.value
  }

  /**
   * This is the Int 3 whose key names padding under animateContentSize and Icon, next to the
   * height literal of 15 above.
   */
  private var `Int$$$this$call_$get_dp$$arg_2$call_padding$$$this$call_animateContentSize$arg_2$call_Icon$fun_$anonymous$$arg_5$call_AnimatedVisibility$fun_$anonymous$$arg_3$call_Column$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_9$call_Button$fun_MarketSelection`: Int = 3
  /**
   * Cache for this padding key.
   */
  private var `State$Int$$$this$call_$get_dp$$arg_2$call_padding$$$this$call_animateContentSize$arg_2$call_Icon$fun_$anonymous$$arg_5$call_AnimatedVisibility$fun_$anonymous$$arg_3$call_Column$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_9$call_Button$fun_MarketSelection`: State<Int>? = null

  @LiveLiteralInfo(key = "Int\$\$\$this\$call-\$get-dp\$\$arg-2\$call-padding\$\$\$this\$call-animateContentSize\$arg-2\$call-Icon\$fun-\$anonymous\$\$arg-5\$call-AnimatedVisibility\$fun-\$anonymous\$\$arg-3\$call-Column\$fun-\$anonymous\$\$arg-3\$call-Row\$fun-\$anonymous\$\$arg-9\$call-Button\$fun-MarketSelection", offset = 6281)
  fun `Int$$$this$call_$get_dp$$arg_2$call_padding$$$this$call_animateContentSize$arg_2$call_Icon$fun_$anonymous$$arg_5$call_AnimatedVisibility$fun_$anonymous$$arg_3$call_Column$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_9$call_Button$fun_MarketSelection`(): Int {
    // With the flag off the result is 3.
    if (!LiveLiteralHelper.isLiveLiteralsEnabled) {
      return `Int$$$this$call_$get_dp$$arg_2$call_padding$$$this$call_animateContentSize$arg_2$call_Icon$fun_$anonymous$$arg_5$call_AnimatedVisibility$fun_$anonymous$$arg_3$call_Column$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_9$call_Button$fun_MarketSelection`
    }
    var state = `State$Int$$$this$call_$get_dp$$arg_2$call_padding$$$this$call_animateContentSize$arg_2$call_Icon$fun_$anonymous$$arg_5$call_AnimatedVisibility$fun_$anonymous$$arg_3$call_Column$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_9$call_Button$fun_MarketSelection`
    if (state == null) {
      // The getter passes the default field 3 with its key.
      state = LiveLiteralHelper.liveLiteral("Int\$\$\$this\$call-\$get-dp\$\$arg-2\$call-padding\$\$\$this\$call-animateContentSize\$arg-2\$call-Icon\$fun-\$anonymous\$\$arg-5\$call-AnimatedVisibility\$fun-\$anonymous\$\$arg-3\$call-Column\$fun-\$anonymous\$\$arg-3\$call-Row\$fun-\$anonymous\$\$arg-9\$call-Button\$fun-MarketSelection",
        `Int$$$this$call_$get_dp$$arg_2$call_padding$$$this$call_animateContentSize$arg_2$call_Icon$fun_$anonymous$$arg_5$call_AnimatedVisibility$fun_$anonymous$$arg_3$call_Column$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_9$call_Button$fun_MarketSelection`)
      `State$Int$$$this$call_$get_dp$$arg_2$call_padding$$$this$call_animateContentSize$arg_2$call_Icon$fun_$anonymous$$arg_5$call_AnimatedVisibility$fun_$anonymous$$arg_3$call_Column$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_9$call_Button$fun_MarketSelection` = state
    }
    // The 3 can differ from its default only through this key's own State.
    return state.value
  }

  /**
   * This is the Int 24 for the arg-10 key under Text. It is one of four sp-keyed Int literals,
   * with defaults 24, 11, 13 and 15.
   */
  private var `Int$$$this$call_$get_sp$$arg_10$call_Text$fun_$anonymous$$arg_3$call_Column_1$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_9$call_Button$fun_MarketSelection`: Int = 24
  /**
   * Cache for the arg-10 key.
   */
  private var `State$Int$$$this$call_$get_sp$$arg_10$call_Text$fun_$anonymous$$arg_3$call_Column_1$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_9$call_Button$fun_MarketSelection`: State<Int>? = null

  @LiveLiteralInfo(key = "Int\$\$\$this\$call-\$get-sp\$\$arg-10\$call-Text\$fun-\$anonymous\$\$arg-3\$call-Column-1\$fun-\$anonymous\$\$arg-3\$call-Row\$fun-\$anonymous\$\$arg-9\$call-Button\$fun-MarketSelection", offset = 6787)
  fun `Int$$$this$call_$get_sp$$arg_10$call_Text$fun_$anonymous$$arg_3$call_Column_1$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_9$call_Button$fun_MarketSelection`(): Int {
    // With the flag off the result is 24.
    if (!LiveLiteralHelper.isLiveLiteralsEnabled) {
      return `Int$$$this$call_$get_sp$$arg_10$call_Text$fun_$anonymous$$arg_3$call_Column_1$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_9$call_Button$fun_MarketSelection`
    }
    var state = `State$Int$$$this$call_$get_sp$$arg_10$call_Text$fun_$anonymous$$arg_3$call_Column_1$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_9$call_Button$fun_MarketSelection`
    if (state == null) {
      // The arg-10 key and the arg-3 key below differ only in the argument segment, so take care
      // not to swap them.
      state = LiveLiteralHelper.liveLiteral("Int\$\$\$this\$call-\$get-sp\$\$arg-10\$call-Text\$fun-\$anonymous\$\$arg-3\$call-Column-1\$fun-\$anonymous\$\$arg-3\$call-Row\$fun-\$anonymous\$\$arg-9\$call-Button\$fun-MarketSelection",
        `Int$$$this$call_$get_sp$$arg_10$call_Text$fun_$anonymous$$arg_3$call_Column_1$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_9$call_Button$fun_MarketSelection`)
      `State$Int$$$this$call_$get_sp$$arg_10$call_Text$fun_$anonymous$$arg_3$call_Column_1$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_9$call_Button$fun_MarketSelection` = state
    }
    // The Int is returned unchanged.
    return state.value
  }

  /**
   * This is the Int 11 for the arg-3 key under Text.
   */
  private var `Int$$$this$call_$get_sp$$arg_3$call_Text$fun_$anonymous$$arg_3$call_Column_1$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_9$call_Button$fun_MarketSelection`: Int = 11
  /**
   * Cache for the arg-3 key.
   */
  private var `State$Int$$$this$call_$get_sp$$arg_3$call_Text$fun_$anonymous$$arg_3$call_Column_1$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_9$call_Button$fun_MarketSelection`: State<Int>? = null

  @LiveLiteralInfo(key = "Int\$\$\$this\$call-\$get-sp\$\$arg-3\$call-Text\$fun-\$anonymous\$\$arg-3\$call-Column-1\$fun-\$anonymous\$\$arg-3\$call-Row\$fun-\$anonymous\$\$arg-9\$call-Button\$fun-MarketSelection", offset = 6767)
  fun `Int$$$this$call_$get_sp$$arg_3$call_Text$fun_$anonymous$$arg_3$call_Column_1$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_9$call_Button$fun_MarketSelection`(): Int {
    // With the flag off the result is 11.
    if (!LiveLiteralHelper.isLiveLiteralsEnabled) {
      return `Int$$$this$call_$get_sp$$arg_3$call_Text$fun_$anonymous$$arg_3$call_Column_1$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_9$call_Button$fun_MarketSelection`
    }
    var state = `State$Int$$$this$call_$get_sp$$arg_3$call_Text$fun_$anonymous$$arg_3$call_Column_1$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_9$call_Button$fun_MarketSelection`
    if (state == null) {
      // The arg-3 State is bound here on its first flag-on call.
      state = LiveLiteralHelper.liveLiteral("Int\$\$\$this\$call-\$get-sp\$\$arg-3\$call-Text\$fun-\$anonymous\$\$arg-3\$call-Column-1\$fun-\$anonymous\$\$arg-3\$call-Row\$fun-\$anonymous\$\$arg-9\$call-Button\$fun-MarketSelection",
        `Int$$$this$call_$get_sp$$arg_3$call_Text$fun_$anonymous$$arg_3$call_Column_1$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_9$call_Button$fun_MarketSelection`)
      `State$Int$$$this$call_$get_sp$$arg_3$call_Text$fun_$anonymous$$arg_3$call_Column_1$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_9$call_Button$fun_MarketSelection` = state
    }
    // The returned value is independent of the arg-10 literal, whose default is 24.
    return state.value
  }

  /**
   * This is the Int 13 whose key names tmp0_fontSize with a branch segment.
   */
  private var `Int$$$this$call_$get_sp$$val_tmp0_fontSize$branch$if$fun_$anonymous$$arg_3$call_Column_1$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_9$call_Button$fun_MarketSelection`: Int = 13
  /**
   * Cache for the fontSize key.
   */
  private var `State$Int$$$this$call_$get_sp$$val_tmp0_fontSize$branch$if$fun_$anonymous$$arg_3$call_Column_1$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_9$call_Button$fun_MarketSelection`: State<Int>? = null

  @LiveLiteralInfo(key = "Int\$\$\$this\$call-\$get-sp\$\$val-tmp0_fontSize\$branch\$if\$fun-\$anonymous\$\$arg-3\$call-Column-1\$fun-\$anonymous\$\$arg-3\$call-Row\$fun-\$anonymous\$\$arg-9\$call-Button\$fun-MarketSelection", offset = 6574)
  fun `Int$$$this$call_$get_sp$$val_tmp0_fontSize$branch$if$fun_$anonymous$$arg_3$call_Column_1$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_9$call_Button$fun_MarketSelection`(): Int {
    // With the flag off the result is 13.
    if (!LiveLiteralHelper.isLiveLiteralsEnabled) {
      return `Int$$$this$call_$get_sp$$val_tmp0_fontSize$branch$if$fun_$anonymous$$arg_3$call_Column_1$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_9$call_Button$fun_MarketSelection`
    }
    var state = `State$Int$$$this$call_$get_sp$$val_tmp0_fontSize$branch$if$fun_$anonymous$$arg_3$call_Column_1$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_9$call_Button$fun_MarketSelection`
    if (state == null) {
      // The key keeps tmp0_fontSize with its underscore, exactly as written.
      state = LiveLiteralHelper.liveLiteral("Int\$\$\$this\$call-\$get-sp\$\$val-tmp0_fontSize\$branch\$if\$fun-\$anonymous\$\$arg-3\$call-Column-1\$fun-\$anonymous\$\$arg-3\$call-Row\$fun-\$anonymous\$\$arg-9\$call-Button\$fun-MarketSelection",
        `Int$$$this$call_$get_sp$$val_tmp0_fontSize$branch$if$fun_$anonymous$$arg_3$call_Column_1$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_9$call_Button$fun_MarketSelection`)
      `State$Int$$$this$call_$get_sp$$val_tmp0_fontSize$branch$if$fun_$anonymous$$arg_3$call_Column_1$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_9$call_Button$fun_MarketSelection` = state
    }
    // This returns the fontSize value.
    return state.value
  }

  /**
   * This is the Int 15 for the tmp1_lineHeight key. It shares the number 15 with the height
   * literal but nothing else.
   */
  private var `Int$$$this$call_$get_sp$$val_tmp1_lineHeight$branch$if$fun_$anonymous$$arg_3$call_Column_1$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_9$call_Button$fun_MarketSelection`: Int = 15
  /**
   * Cache for the lineHeight key.
   */
  private var `State$Int$$$this$call_$get_sp$$val_tmp1_lineHeight$branch$if$fun_$anonymous$$arg_3$call_Column_1$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_9$call_Button$fun_MarketSelection`: State<Int>? = null

  @LiveLiteralInfo(key = "Int\$\$\$this\$call-\$get-sp\$\$val-tmp1_lineHeight\$branch\$if\$fun-\$anonymous\$\$arg-3\$call-Column-1\$fun-\$anonymous\$\$arg-3\$call-Row\$fun-\$anonymous\$\$arg-9\$call-Button\$fun-MarketSelection", offset = 6614)
  fun `Int$$$this$call_$get_sp$$val_tmp1_lineHeight$branch$if$fun_$anonymous$$arg_3$call_Column_1$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_9$call_Button$fun_MarketSelection`(): Int {
    // With the flag off the result is 15.
    if (!LiveLiteralHelper.isLiveLiteralsEnabled) {
      return `Int$$$this$call_$get_sp$$val_tmp1_lineHeight$branch$if$fun_$anonymous$$arg_3$call_Column_1$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_9$call_Button$fun_MarketSelection`
    }
    var state = `State$Int$$$this$call_$get_sp$$val_tmp1_lineHeight$branch$if$fun_$anonymous$$arg_3$call_Column_1$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_9$call_Button$fun_MarketSelection`
    if (state == null) {
      // The lineHeight State is bound here on its first flag-on call.
      state = LiveLiteralHelper.liveLiteral("Int\$\$\$this\$call-\$get-sp\$\$val-tmp1_lineHeight\$branch\$if\$fun-\$anonymous\$\$arg-3\$call-Column-1\$fun-\$anonymous\$\$arg-3\$call-Row\$fun-\$anonymous\$\$arg-9\$call-Button\$fun-MarketSelection",
        `Int$$$this$call_$get_sp$$val_tmp1_lineHeight$branch$if$fun_$anonymous$$arg_3$call_Column_1$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_9$call_Button$fun_MarketSelection`)
      `State$Int$$$this$call_$get_sp$$val_tmp1_lineHeight$branch$if$fun_$anonymous$$arg_3$call_Column_1$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_9$call_Button$fun_MarketSelection` = state
    }
    // The result comes from this key's own State.
    return state.value
  }

  // Long literals
  private var `Long$arg_0$call_delay$fun_$anonymous$$arg_2$call_launch$set_job$branch$if$fun_$anonymous$$arg_1$call_DisposableEffect$fun_MarketSelection`: Long = 3000L
  /**
   * Cache for the single Long literal, whose default is 3000L and whose key names delay, launch,
   * job and DisposableEffect.
   */
  private var `State$Long$arg_0$call_delay$fun_$anonymous$$arg_2$call_launch$set_job$branch$if$fun_$anonymous$$arg_1$call_DisposableEffect$fun_MarketSelection`: State<Long>? = null

  /**
   * The key mentions set-job, and like every key it is passed verbatim to liveLiteral below.
   */
  @LiveLiteralInfo(key = "Long\$arg-0\$call-delay\$fun-\$anonymous\$\$arg-2\$call-launch\$set-job\$branch\$if\$fun-\$anonymous\$\$arg-1\$call-DisposableEffect\$fun-MarketSelection", offset = 4669)
  fun `Long$arg_0$call_delay$fun_$anonymous$$arg_2$call_launch$set_job$branch$if$fun_$anonymous$$arg_1$call_DisposableEffect$fun_MarketSelection`(): Long {
    // With the flag off the result is 3000L.
    if (!LiveLiteralHelper.isLiveLiteralsEnabled) {
      return `Long$arg_0$call_delay$fun_$anonymous$$arg_2$call_launch$set_job$branch$if$fun_$anonymous$$arg_1$call_DisposableEffect$fun_MarketSelection`
    }
    var state = `State$Long$arg_0$call_delay$fun_$anonymous$$arg_2$call_launch$set_job$branch$if$fun_$anonymous$$arg_1$call_DisposableEffect$fun_MarketSelection`
    if (state == null) {
      // The default goes in as a Long, so the cached State is typed State<Long>, matching the
      // field's declared type.
      state = LiveLiteralHelper.liveLiteral("Long\$arg-0\$call-delay\$fun-\$anonymous\$\$arg-2\$call-launch\$set-job\$branch\$if\$fun-\$anonymous\$\$arg-1\$call-DisposableEffect\$fun-MarketSelection",
        `Long$arg_0$call_delay$fun_$anonymous$$arg_2$call_launch$set_job$branch$if$fun_$anonymous$$arg_1$call_DisposableEffect$fun_MarketSelection`)
      `State$Long$arg_0$call_delay$fun_$anonymous$$arg_2$call_launch$set_job$branch$if$fun_$anonymous$$arg_1$call_DisposableEffect$fun_MarketSelection` = state
    }
    // A bound value of 0 or less is returned as is, and this getter makes no check.
    return state.value
  }

  // String literals
  private var `String$arg_0$call_$init$$arg_0$call_MarketSelection$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_MarketSelectionPreview`: String = "Over"
  /**
   * Cache for the String literal whose default is "Over". Its key names the $init$ of a value
   * built inside MarketSelectionPreview.
   */
  private var `State$String$arg_0$call_$init$$arg_0$call_MarketSelection$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_MarketSelectionPreview`: State<String>? = null

  /**
   * This key and the other $init$ String and Double keys differ only in the argument segment:
   * arg-0, arg-1, arg-2, arg-3 and arg-4.
   */
  @LiveLiteralInfo(key = "String\$arg-0\$call-\$init\$\$arg-0\$call-MarketSelection\$fun-\$anonymous\$\$arg-1\$call-WidgetConfig\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-MarketSelectionPreview", offset = 7219)
  fun `String$arg_0$call_$init$$arg_0$call_MarketSelection$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_MarketSelectionPreview`(): String {
    // With the flag off the result is "Over".
    if (!LiveLiteralHelper.isLiveLiteralsEnabled) {
      return `String$arg_0$call_$init$$arg_0$call_MarketSelection$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_MarketSelectionPreview`
    }
    var state = `State$String$arg_0$call_$init$$arg_0$call_MarketSelection$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_MarketSelectionPreview`
    if (state == null) {
      // The first flag-on call binds the arg-0 String State here.
      state = LiveLiteralHelper.liveLiteral("String\$arg-0\$call-\$init\$\$arg-0\$call-MarketSelection\$fun-\$anonymous\$\$arg-1\$call-WidgetConfig\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-MarketSelectionPreview",
        `String$arg_0$call_$init$$arg_0$call_MarketSelection$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_MarketSelectionPreview`)
      `State$String$arg_0$call_$init$$arg_0$call_MarketSelection$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_MarketSelectionPreview` = state
    }
    // The String is returned as the State holds it, and this getter does not copy or trim it.
    return state.value
  }

  /**
   * This is the default "routingKey", under a key naming WidgetConfig within
   * MarketSelectionPreview.
   */
  private var `String$arg_0$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_MarketSelectionPreview`: String = "routingKey"
  /**
   * Cache for the WidgetConfig key.
   */
  private var `State$String$arg_0$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_MarketSelectionPreview`: State<String>? = null

  @LiveLiteralInfo(key = "String\$arg-0\$call-WidgetConfig\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-MarketSelectionPreview", offset = 7033)
  fun `String$arg_0$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_MarketSelectionPreview`(): String {
    // With the flag off the result is "routingKey".
    if (!LiveLiteralHelper.isLiveLiteralsEnabled) {
      return `String$arg_0$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_MarketSelectionPreview`
    }
    var state = `State$String$arg_0$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_MarketSelectionPreview`
    if (state == null) {
      // This key has no $init$ segment, unlike the neighbouring preview String keys.
      state = LiveLiteralHelper.liveLiteral("String\$arg-0\$call-WidgetConfig\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-MarketSelectionPreview",
        `String$arg_0$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_MarketSelectionPreview`)
      `State$String$arg_0$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_MarketSelectionPreview` = state
    }
    // This returns the WidgetConfig String.
    return state.value
  }

  /**
   * This is the default "+250" for the arg-1 $init$ key. It is a String, not a number, so the
   * getter does no parsing.
   */
  private var `String$arg_1$call_$init$$arg_0$call_MarketSelection$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_MarketSelectionPreview`: String = "+250"
  /**
   * Cache for the arg-1 String key.
   */
  private var `State$String$arg_1$call_$init$$arg_0$call_MarketSelection$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_MarketSelectionPreview`: State<String>? = null

  @LiveLiteralInfo(key = "String\$arg-1\$call-\$init\$\$arg-0\$call-MarketSelection\$fun-\$anonymous\$\$arg-1\$call-WidgetConfig\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-MarketSelectionPreview", offset = 7112)
  fun `String$arg_1$call_$init$$arg_0$call_MarketSelection$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_MarketSelectionPreview`(): String {
    // With the flag off the result is "+250".
    if (!LiveLiteralHelper.isLiveLiteralsEnabled) {
      return `String$arg_1$call_$init$$arg_0$call_MarketSelection$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_MarketSelectionPreview`
    }
    var state = `State$String$arg_1$call_$init$$arg_0$call_MarketSelection$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_MarketSelectionPreview`
    if (state == null) {
      // The arg-1 State is bound here on its first flag-on call.
      state = LiveLiteralHelper.liveLiteral("String\$arg-1\$call-\$init\$\$arg-0\$call-MarketSelection\$fun-\$anonymous\$\$arg-1\$call-WidgetConfig\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-MarketSelectionPreview",
        `String$arg_1$call_$init$$arg_0$call_MarketSelection$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_MarketSelectionPreview`)
      `State$String$arg_1$call_$init$$arg_0$call_MarketSelection$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_MarketSelectionPreview` = state
    }
    // The text is returned unchanged.
    return state.value
  }

  /**
   * This is the default "Price change" under a key naming Icon within AnimatedVisibility.
   */
  private var `String$arg_1$call_Icon$fun_$anonymous$$arg_5$call_AnimatedVisibility$fun_$anonymous$$arg_3$call_Column$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_9$call_Button$fun_MarketSelection`: String = "Price change"
  /**
   * Cache for the Icon key.
   */
  private var `State$String$arg_1$call_Icon$fun_$anonymous$$arg_5$call_AnimatedVisibility$fun_$anonymous$$arg_3$call_Column$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_9$call_Button$fun_MarketSelection`: State<String>? = null

  @LiveLiteralInfo(key = "String\$arg-1\$call-Icon\$fun-\$anonymous\$\$arg-5\$call-AnimatedVisibility\$fun-\$anonymous\$\$arg-3\$call-Column\$fun-\$anonymous\$\$arg-3\$call-Row\$fun-\$anonymous\$\$arg-9\$call-Button\$fun-MarketSelection", offset = 6147)
  fun `String$arg_1$call_Icon$fun_$anonymous$$arg_5$call_AnimatedVisibility$fun_$anonymous$$arg_3$call_Column$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_9$call_Button$fun_MarketSelection`(): String {
    // With the flag off the result is "Price change".
    if (!LiveLiteralHelper.isLiveLiteralsEnabled) {
      return `String$arg_1$call_Icon$fun_$anonymous$$arg_5$call_AnimatedVisibility$fun_$anonymous$$arg_3$call_Column$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_9$call_Button$fun_MarketSelection`
    }
    var state = `State$String$arg_1$call_Icon$fun_$anonymous$$arg_5$call_AnimatedVisibility$fun_$anonymous$$arg_3$call_Column$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_9$call_Button$fun_MarketSelection`
    if (state == null) {
      // The key is passed whole, and its $ signs are escaped in the source string.
      state = LiveLiteralHelper.liveLiteral("String\$arg-1\$call-Icon\$fun-\$anonymous\$\$arg-5\$call-AnimatedVisibility\$fun-\$anonymous\$\$arg-3\$call-Column\$fun-\$anonymous\$\$arg-3\$call-Row\$fun-\$anonymous\$\$arg-9\$call-Button\$fun-MarketSelection",
        `String$arg_1$call_Icon$fun_$anonymous$$arg_5$call_AnimatedVisibility$fun_$anonymous$$arg_3$call_Column$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_9$call_Button$fun_MarketSelection`)
      `State$String$arg_1$call_Icon$fun_$anonymous$$arg_5$call_AnimatedVisibility$fun_$anonymous$$arg_3$call_Column$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_9$call_Button$fun_MarketSelection` = state
    }
    // This returns the Icon String.
    return state.value
  }

  /**
   * Cache for the arg-3 $init$ String. Its default is kept as text, not as a number.
   */
  private var `String$arg_3$call_$init$$arg_0$call_MarketSelection$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_MarketSelectionPreview`: String = "213123"
  /**
   * Cache for the arg-3 key.
   */
  private var `State$String$arg_3$call_$init$$arg_0$call_MarketSelection$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_MarketSelectionPreview`: State<String>? = null

  @LiveLiteralInfo(key = "String\$arg-3\$call-\$init\$\$arg-0\$call-MarketSelection\$fun-\$anonymous\$\$arg-1\$call-WidgetConfig\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-MarketSelectionPreview", offset = 7183)
  fun `String$arg_3$call_$init$$arg_0$call_MarketSelection$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_MarketSelectionPreview`(): String {
    // With the flag off, the default text is returned as is.
    if (!LiveLiteralHelper.isLiveLiteralsEnabled) {
      return `String$arg_3$call_$init$$arg_0$call_MarketSelection$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_MarketSelectionPreview`
    }
    var state = `State$String$arg_3$call_$init$$arg_0$call_MarketSelection$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_MarketSelectionPreview`
    if (state == null) {
      // The arg-3 State is bound here on its first flag-on call.
      state = LiveLiteralHelper.liveLiteral("String\$arg-3\$call-\$init\$\$arg-0\$call-MarketSelection\$fun-\$anonymous\$\$arg-1\$call-WidgetConfig\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-MarketSelectionPreview",
        `String$arg_3$call_$init$$arg_0$call_MarketSelection$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_MarketSelectionPreview`)
      `State$String$arg_3$call_$init$$arg_0$call_MarketSelection$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_MarketSelectionPreview` = state
    }
    // This returns the arg-3 String.
    return state.value
  }

  /**
   * The default for the arg-4 $init$ key.
   */
  private var `String$arg_4$call_$init$$arg_0$call_MarketSelection$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_MarketSelectionPreview`: String = ""
  /**
   * Cache for the arg-4 key.
   */
  private var `State$String$arg_4$call_$init$$arg_0$call_MarketSelection$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_MarketSelectionPreview`: State<String>? = null

  @LiveLiteralInfo(key = "String\$arg-4\$call-\$init\$\$arg-0\$call-MarketSelection\$fun-\$anonymous\$\$arg-1\$call-WidgetConfig\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-MarketSelectionPreview", offset = 7249)
  fun `String$arg_4$call_$init$$arg_0$call_MarketSelection$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_MarketSelectionPreview`(): String {
    // With the flag off, the default field is returned as is.
    if (!LiveLiteralHelper.isLiveLiteralsEnabled) {
      return `String$arg_4$call_$init$$arg_0$call_MarketSelection$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_MarketSelectionPreview`
    }
    var state = `State$String$arg_4$call_$init$$arg_0$call_MarketSelection$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_MarketSelectionPreview`
    if (state == null) {
      // The arg-4 State is bound here on its first flag-on call.
      state = LiveLiteralHelper.liveLiteral("String\$arg-4\$call-\$init\$\$arg-0\$call-MarketSelection\$fun-\$anonymous\$\$arg-1\$call-WidgetConfig\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-MarketSelectionPreview",
        `String$arg_4$call_$init$$arg_0$call_MarketSelection$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_MarketSelectionPreview`)
      `State$String$arg_4$call_$init$$arg_0$call_MarketSelection$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_MarketSelectionPreview` = state
    }
    // This returns the arg-4 String.
    return state.value
  }

  /**
   * This is the default "key", under a key naming param-animationKey for MarketSelection. It is
   * the only literal here whose key names a parameter.
   */
  private var `String$param_animationKey$fun_MarketSelection`: String = "key"
  /**
   * Cache for the animationKey key.
   */
  private var `State$String$param_animationKey$fun_MarketSelection`: State<String>? = null

  /**
   * This is the shortest key in the object, and it still has to match the string passed below
   * exactly.
   */
  @LiveLiteralInfo(key = "String\$param-animationKey\$fun-MarketSelection", offset = 3633)
  fun `String$param_animationKey$fun_MarketSelection`(): String {
    // With the flag off the result is "key".
    if (!LiveLiteralHelper.isLiveLiteralsEnabled) {
      return `String$param_animationKey$fun_MarketSelection`
    }
    var state = `State$String$param_animationKey$fun_MarketSelection`
    if (state == null) {
      // The key and the default field "key" are passed together on one line.
      state = LiveLiteralHelper.liveLiteral("String\$param-animationKey\$fun-MarketSelection", `String$param_animationKey$fun_MarketSelection`)
      `State$String$param_animationKey$fun_MarketSelection` = state
    }
    // This returns the animationKey String.
    return state.value
  }

  // Double literals
  private var `Double$arg_2$call_$init$$arg_0$call_MarketSelection$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_MarketSelectionPreview`: Double = 2.0
  /**
   * Cache for the single Double literal, whose default is 2.0, under the arg-2 $init$ key that
   * sits between the arg-1 and arg-3 String keys.
   */
  private var `State$Double$arg_2$call_$init$$arg_0$call_MarketSelection$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_MarketSelectionPreview`: State<Double>? = null

  /**
   * This is the only Double key, and it follows the same pattern as the other literals.
   */
  @LiveLiteralInfo(key = "Double\$arg-2\$call-\$init\$\$arg-0\$call-MarketSelection\$fun-\$anonymous\$\$arg-1\$call-WidgetConfig\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-MarketSelectionPreview", offset = 7146)
  fun `Double$arg_2$call_$init$$arg_0$call_MarketSelection$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_MarketSelectionPreview`(): Double {
    // With the flag off the result is 2.0.
    if (!LiveLiteralHelper.isLiveLiteralsEnabled) {
      return `Double$arg_2$call_$init$$arg_0$call_MarketSelection$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_MarketSelectionPreview`
    }
    var state = `State$Double$arg_2$call_$init$$arg_0$call_MarketSelection$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_MarketSelectionPreview`
    if (state == null) {
      // The default goes in as a Double, so the cached State is typed State<Double>.
      state = LiveLiteralHelper.liveLiteral("Double\$arg-2\$call-\$init\$\$arg-0\$call-MarketSelection\$fun-\$anonymous\$\$arg-1\$call-WidgetConfig\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-MarketSelectionPreview",
        `Double$arg_2$call_$init$$arg_0$call_MarketSelection$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_MarketSelectionPreview`)
      `State$Double$arg_2$call_$init$$arg_0$call_MarketSelection$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_MarketSelectionPreview` = state
    }
    // The Double is returned unchanged, so a bound value such as 2.5 would come back as 2.5, with
    // no rounding in this getter.
    return state.value
  }
}
