/*
 * Serves twelve preview string values, each through an accessor that pairs a fixed default with a
 * holder that is built on demand and then reused. Every accessor calls p.b() first. When that
 * returns false, the default field comes back as is and no holder is touched. When it returns
 * true, the holder field is read, built once through p.d from the accessor's key and default if it
 * is still null, and its value is returned. All holders and defaults live in the companion object,
 * so every instance of the class reads and writes the same twelve pairs. Each accessor has its own
 * key, written out in both its @o annotation and its p.d call, so two values stay apart even when
 * their defaults hold identical text.
 */
@file:Suppress("PropertyName","RedundantVisibilityModifier","LocalVariableName","RedundantUnitReturnType","ObjectPropertyName","ClassName","unused","SpellCheckingInspection","ConstPropertyName","FunctionName")

package com.evrazo.media.fan_engagement_widgets.widgets.mainlines

import com.valsafen.android.internal.b2.l3
import com.valsafen.android.internal.v2.n
import com.valsafen.android.internal.v2.o
import com.valsafen.android.internal.v2.p

// Live-literal string values used by the mainlines component preview. Each accessor returns the
// default value unless live literals are enabled, in which case it returns the value of a lazily
// created state for its key.
@n(file = "/Users/developer/develop/fan-engagement-widgets/androidLibrary/src/main/java/com/evrazo/media/fan_engagement_widgets/widgets/mainlines/Component.kt")
class `LiveLiterals$ComponentKt` {

  /**
   * This key and the one passed to p.d below must be the same string. Kotlin's \$ escape puts a
   * literal dollar sign in the key, and the key uses hyphens where the function name uses
   * underscores. Editing one copy without the other leaves the annotation and the holder under
   * different keys.
   */
  @o(key = "String\$arg-3\$call-\$init\$\$val-competitor2\$fun-MainlinesComponentPreview", offset = 8002)
  fun `String$arg_3$call_$init$$val_competitor2$fun_MainlinesComponentPreview`(): String {
    // The p.b() result is read on every call and never stored. The same accessor can therefore
    // return the plain default on one call and the holder's value on a later one.
    if (!p.b()) {
      // This branch reads only the default field, so it returns "Manchester" whether or not a
      // holder was created earlier.
      return `String$arg_3$call_$init$$val_competitor2$fun_MainlinesComponentPreview`
    }
    // Copying the mutable companion field into a local lets Kotlin smart-cast state to non-null
    // after the check below. A var field cannot be smart-cast, because it could change between the
    // check and the use.
    var state = `State$String$arg_3$call_$init$$val_competitor2$fun_MainlinesComponentPreview`
    if (state == null) {
      // The default reaches p.d only here, on first creation. Later calls on this path return the
      // stored holder's value, so the default field is not read again here.
      state = p.d("String\$arg-3\$call-\$init\$\$val-competitor2\$fun-MainlinesComponentPreview",
        `String$arg_3$call_$init$$val_competitor2$fun_MainlinesComponentPreview`)
      // Storing the new holder in the companion field is what lets later calls skip p.d. Without
      // this line, each call would build a fresh holder from the default.
      `State$String$arg_3$call_$init$$val_competitor2$fun_MainlinesComponentPreview` = state
    }
    // On this path the result comes from the holder, not from the default field, so it is whatever
    // the stored holder's value property yields.
    return state.value
  }

  /**
   * Same gate, build-once and cache sequence as the accessor above, with its own key, holder field
   * and default, "HALF TIME". The two never share a holder.
   */
  @o(key = "String\$arg-3\$call-\$init\$\$val-matchSummaries\$fun-MainlinesComponentPreview", offset = 8153)
  fun `String$arg_3$call_$init$$val_matchSummaries$fun_MainlinesComponentPreview`(): String {
    if (!p.b()) {
      return `String$arg_3$call_$init$$val_matchSummaries$fun_MainlinesComponentPreview`
    }
    var state = `State$String$arg_3$call_$init$$val_matchSummaries$fun_MainlinesComponentPreview`
    if (state == null) {
      // A null holder here means p.b() has not yet returned true on any call to this accessor
      // since the companion was initialised.
      state = p.d("String\$arg-3\$call-\$init\$\$val-matchSummaries\$fun-MainlinesComponentPreview",
        `String$arg_3$call_$init$$val_matchSummaries$fun_MainlinesComponentPreview`)
      `State$String$arg_3$call_$init$$val_matchSummaries$fun_MainlinesComponentPreview` = state
    }
    return state.value
  }

  /**
   * This key carries a $0 vararg segment, and the otherwise identical moneyLine accessor further
   * down carries $1. That single character is all that keeps the two moneyLine values on separate
   * keys and holders.
   */
  @o(key = "String\$arg-4\$call-\$init\$\$0\$vararg\$arg-0\$call-listOf\$arg-1\$call-\$init\$\$arg-0\$call-listOf\$val-moneyLine\$fun-MainlinesComponentPreview", offset = 8421)
  fun `String$arg_4$call_$init$$0$vararg$arg_0$call_listOf$arg_1$call_$init$$arg_0$call_listOf$val_moneyLine$fun_MainlinesComponentPreview`(): String {
    if (!p.b()) {
      return `String$arg_4$call_$init$$0$vararg$arg_0$call_listOf$arg_1$call_$init$$arg_0$call_listOf$val_moneyLine$fun_MainlinesComponentPreview`
    }
    var state = `State$String$arg_4$call_$init$$0$vararg$arg_0$call_listOf$arg_1$call_$init$$arg_0$call_listOf$val_moneyLine$fun_MainlinesComponentPreview`
    if (state == null) {
      state = p.d("String\$arg-4\$call-\$init\$\$0\$vararg\$arg-0\$call-listOf\$arg-1\$call-\$init\$\$arg-0\$call-listOf\$val-moneyLine\$fun-MainlinesComponentPreview",
        `String$arg_4$call_$init$$0$vararg$arg_0$call_listOf$arg_1$call_$init$$arg_0$call_listOf$val_moneyLine$fun_MainlinesComponentPreview`)
      `State$String$arg_4$call_$init$$0$vararg$arg_0$call_listOf$arg_1$call_$init$$arg_0$call_listOf$val_moneyLine$fun_MainlinesComponentPreview` = state
    }
    return state.value
  }

  /**
   * The arg-4 and arg-5 forms of this $0 overUnder key are separate accessors. They have separate
   * holders and different defaults, so reading one never creates the other's holder.
   */
  @o(key = "String\$arg-4\$call-\$init\$\$0\$vararg\$arg-0\$call-listOf\$val-tmp0_selections\$arg-0\$call-listOf\$val-overUnder\$fun-MainlinesComponentPreview", offset = 9199)
  fun `String$arg_4$call_$init$$0$vararg$arg_0$call_listOf$val_tmp0_selections$arg_0$call_listOf$val_overUnder$fun_MainlinesComponentPreview`(): String {
    if (!p.b()) {
      return `String$arg_4$call_$init$$0$vararg$arg_0$call_listOf$val_tmp0_selections$arg_0$call_listOf$val_overUnder$fun_MainlinesComponentPreview`
    }
    var state = `State$String$arg_4$call_$init$$0$vararg$arg_0$call_listOf$val_tmp0_selections$arg_0$call_listOf$val_overUnder$fun_MainlinesComponentPreview`
    if (state == null) {
      state = p.d("String\$arg-4\$call-\$init\$\$0\$vararg\$arg-0\$call-listOf\$val-tmp0_selections\$arg-0\$call-listOf\$val-overUnder\$fun-MainlinesComponentPreview",
        `String$arg_4$call_$init$$0$vararg$arg_0$call_listOf$val_tmp0_selections$arg_0$call_listOf$val_overUnder$fun_MainlinesComponentPreview`)
      `State$String$arg_4$call_$init$$0$vararg$arg_0$call_listOf$val_tmp0_selections$arg_0$call_listOf$val_overUnder$fun_MainlinesComponentPreview` = state
    }
    return state.value
  }

  /**
   * Same pattern for the tmp1 spread path. Its key differs from the overUnder key in both the tmp
   * index and the trailing val segment, so their holders never collide.
   */
  @o(key = "String\$arg-4\$call-\$init\$\$0\$vararg\$arg-0\$call-listOf\$val-tmp1_selections\$arg-0\$call-listOf\$val-spread\$fun-MainlinesComponentPreview", offset = 9992)
  fun `String$arg_4$call_$init$$0$vararg$arg_0$call_listOf$val_tmp1_selections$arg_0$call_listOf$val_spread$fun_MainlinesComponentPreview`(): String {
    if (!p.b()) {
      return `String$arg_4$call_$init$$0$vararg$arg_0$call_listOf$val_tmp1_selections$arg_0$call_listOf$val_spread$fun_MainlinesComponentPreview`
    }
    var state = `State$String$arg_4$call_$init$$0$vararg$arg_0$call_listOf$val_tmp1_selections$arg_0$call_listOf$val_spread$fun_MainlinesComponentPreview`
    if (state == null) {
      state = p.d("String\$arg-4\$call-\$init\$\$0\$vararg\$arg-0\$call-listOf\$val-tmp1_selections\$arg-0\$call-listOf\$val-spread\$fun-MainlinesComponentPreview",
        `String$arg_4$call_$init$$0$vararg$arg_0$call_listOf$val_tmp1_selections$arg_0$call_listOf$val_spread$fun_MainlinesComponentPreview`)
      `State$String$arg_4$call_$init$$0$vararg$arg_0$call_listOf$val_tmp1_selections$arg_0$call_listOf$val_spread$fun_MainlinesComponentPreview` = state
    }
    return state.value
  }

  /**
   * The $1 counterpart of the $0 moneyLine accessor. Its holder is created independently, the
   * first time this accessor runs with p.b() returning true.
   */
  @o(key = "String\$arg-4\$call-\$init\$\$1\$vararg\$arg-0\$call-listOf\$arg-1\$call-\$init\$\$arg-0\$call-listOf\$val-moneyLine\$fun-MainlinesComponentPreview", offset = 8694)
  fun `String$arg_4$call_$init$$1$vararg$arg_0$call_listOf$arg_1$call_$init$$arg_0$call_listOf$val_moneyLine$fun_MainlinesComponentPreview`(): String {
    if (!p.b()) {
      return `String$arg_4$call_$init$$1$vararg$arg_0$call_listOf$arg_1$call_$init$$arg_0$call_listOf$val_moneyLine$fun_MainlinesComponentPreview`
    }
    var state = `State$String$arg_4$call_$init$$1$vararg$arg_0$call_listOf$arg_1$call_$init$$arg_0$call_listOf$val_moneyLine$fun_MainlinesComponentPreview`
    if (state == null) {
      state = p.d("String\$arg-4\$call-\$init\$\$1\$vararg\$arg-0\$call-listOf\$arg-1\$call-\$init\$\$arg-0\$call-listOf\$val-moneyLine\$fun-MainlinesComponentPreview",
        `String$arg_4$call_$init$$1$vararg$arg_0$call_listOf$arg_1$call_$init$$arg_0$call_listOf$val_moneyLine$fun_MainlinesComponentPreview`)
      `State$String$arg_4$call_$init$$1$vararg$arg_0$call_listOf$arg_1$call_$init$$arg_0$call_listOf$val_moneyLine$fun_MainlinesComponentPreview` = state
    }
    return state.value
  }

  /**
   * The $1 counterpart of the $0 arg-4 overUnder accessor. No arg-5 accessor exists for the $1
   * overUnder path in this class.
   */
  @o(key = "String\$arg-4\$call-\$init\$\$1\$vararg\$arg-0\$call-listOf\$val-tmp0_selections\$arg-0\$call-listOf\$val-overUnder\$fun-MainlinesComponentPreview", offset = 9488)
  fun `String$arg_4$call_$init$$1$vararg$arg_0$call_listOf$val_tmp0_selections$arg_0$call_listOf$val_overUnder$fun_MainlinesComponentPreview`(): String {
    if (!p.b()) {
      return `String$arg_4$call_$init$$1$vararg$arg_0$call_listOf$val_tmp0_selections$arg_0$call_listOf$val_overUnder$fun_MainlinesComponentPreview`
    }
    var state = `State$String$arg_4$call_$init$$1$vararg$arg_0$call_listOf$val_tmp0_selections$arg_0$call_listOf$val_overUnder$fun_MainlinesComponentPreview`
    if (state == null) {
      state = p.d("String\$arg-4\$call-\$init\$\$1\$vararg\$arg-0\$call-listOf\$val-tmp0_selections\$arg-0\$call-listOf\$val-overUnder\$fun-MainlinesComponentPreview",
        `String$arg_4$call_$init$$1$vararg$arg_0$call_listOf$val_tmp0_selections$arg_0$call_listOf$val_overUnder$fun_MainlinesComponentPreview`)
      `State$String$arg_4$call_$init$$1$vararg$arg_0$call_listOf$val_tmp0_selections$arg_0$call_listOf$val_overUnder$fun_MainlinesComponentPreview` = state
    }
    return state.value
  }

  /**
   * The $1 counterpart of the $0 arg-4 spread accessor. As with overUnder, only the $0 spread path
   * also has an arg-5 accessor here.
   */
  @o(key = "String\$arg-4\$call-\$init\$\$1\$vararg\$arg-0\$call-listOf\$val-tmp1_selections\$arg-0\$call-listOf\$val-spread\$fun-MainlinesComponentPreview", offset = 10280)
  fun `String$arg_4$call_$init$$1$vararg$arg_0$call_listOf$val_tmp1_selections$arg_0$call_listOf$val_spread$fun_MainlinesComponentPreview`(): String {
    if (!p.b()) {
      return `String$arg_4$call_$init$$1$vararg$arg_0$call_listOf$val_tmp1_selections$arg_0$call_listOf$val_spread$fun_MainlinesComponentPreview`
    }
    var state = `State$String$arg_4$call_$init$$1$vararg$arg_0$call_listOf$val_tmp1_selections$arg_0$call_listOf$val_spread$fun_MainlinesComponentPreview`
    if (state == null) {
      state = p.d("String\$arg-4\$call-\$init\$\$1\$vararg\$arg-0\$call-listOf\$val-tmp1_selections\$arg-0\$call-listOf\$val-spread\$fun-MainlinesComponentPreview",
        `String$arg_4$call_$init$$1$vararg$arg_0$call_listOf$val_tmp1_selections$arg_0$call_listOf$val_spread$fun_MainlinesComponentPreview`)
      `State$String$arg_4$call_$init$$1$vararg$arg_0$call_listOf$val_tmp1_selections$arg_0$call_listOf$val_spread$fun_MainlinesComponentPreview` = state
    }
    return state.value
  }

  /**
   * competitor1 has only an arg-4 accessor. When p.b() returns false it yields "City".
   */
  @o(key = "String\$arg-4\$call-\$init\$\$val-competitor1\$fun-MainlinesComponentPreview", offset = 7597)
  fun `String$arg_4$call_$init$$val_competitor1$fun_MainlinesComponentPreview`(): String {
    if (!p.b()) {
      return `String$arg_4$call_$init$$val_competitor1$fun_MainlinesComponentPreview`
    }
    var state = `State$String$arg_4$call_$init$$val_competitor1$fun_MainlinesComponentPreview`
    if (state == null) {
      state = p.d("String\$arg-4\$call-\$init\$\$val-competitor1\$fun-MainlinesComponentPreview",
        `String$arg_4$call_$init$$val_competitor1$fun_MainlinesComponentPreview`)
      `State$String$arg_4$call_$init$$val_competitor1$fun_MainlinesComponentPreview` = state
    }
    return state.value
  }

  /**
   * Worked example: with p.b() false, the arg-3 competitor2 accessor returns "Manchester" and this
   * one returns "United". With p.b() true, each reads its own holder, created from those same two
   * defaults.
   */
  @o(key = "String\$arg-4\$call-\$init\$\$val-competitor2\$fun-MainlinesComponentPreview", offset = 8016)
  fun `String$arg_4$call_$init$$val_competitor2$fun_MainlinesComponentPreview`(): String {
    if (!p.b()) {
      return `String$arg_4$call_$init$$val_competitor2$fun_MainlinesComponentPreview`
    }
    var state = `State$String$arg_4$call_$init$$val_competitor2$fun_MainlinesComponentPreview`
    if (state == null) {
      state = p.d("String\$arg-4\$call-\$init\$\$val-competitor2\$fun-MainlinesComponentPreview",
        `String$arg_4$call_$init$$val_competitor2$fun_MainlinesComponentPreview`)
      `State$String$arg_4$call_$init$$val_competitor2$fun_MainlinesComponentPreview` = state
    }
    return state.value
  }

  /**
   * When p.b() returns false this yields "Over", unlike its arg-4 sibling on the same $0 overUnder
   * path, whose default text is different.
   */
  @o(key = "String\$arg-5\$call-\$init\$\$0\$vararg\$arg-0\$call-listOf\$val-tmp0_selections\$arg-0\$call-listOf\$val-overUnder\$fun-MainlinesComponentPreview", offset = 9253)
  fun `String$arg_5$call_$init$$0$vararg$arg_0$call_listOf$val_tmp0_selections$arg_0$call_listOf$val_overUnder$fun_MainlinesComponentPreview`(): String {
    if (!p.b()) {
      return `String$arg_5$call_$init$$0$vararg$arg_0$call_listOf$val_tmp0_selections$arg_0$call_listOf$val_overUnder$fun_MainlinesComponentPreview`
    }
    var state = `State$String$arg_5$call_$init$$0$vararg$arg_0$call_listOf$val_tmp0_selections$arg_0$call_listOf$val_overUnder$fun_MainlinesComponentPreview`
    if (state == null) {
      state = p.d("String\$arg-5\$call-\$init\$\$0\$vararg\$arg-0\$call-listOf\$val-tmp0_selections\$arg-0\$call-listOf\$val-overUnder\$fun-MainlinesComponentPreview",
        `String$arg_5$call_$init$$0$vararg$arg_0$call_listOf$val_tmp0_selections$arg_0$call_listOf$val_overUnder$fun_MainlinesComponentPreview`)
      `State$String$arg_5$call_$init$$0$vararg$arg_0$call_listOf$val_tmp0_selections$arg_0$call_listOf$val_overUnder$fun_MainlinesComponentPreview` = state
    }
    return state.value
  }

  /**
   * Mirrors the arg-5 overUnder accessor above for the spread path, also defaulting to "Over", but
   * it keeps its own holder, so the two can diverge once both are created.
   */
  @o(key = "String\$arg-5\$call-\$init\$\$0\$vararg\$arg-0\$call-listOf\$val-tmp1_selections\$arg-0\$call-listOf\$val-spread\$fun-MainlinesComponentPreview", offset = 10046)
  fun `String$arg_5$call_$init$$0$vararg$arg_0$call_listOf$val_tmp1_selections$arg_0$call_listOf$val_spread$fun_MainlinesComponentPreview`(): String {
    if (!p.b()) {
      return `String$arg_5$call_$init$$0$vararg$arg_0$call_listOf$val_tmp1_selections$arg_0$call_listOf$val_spread$fun_MainlinesComponentPreview`
    }
    var state = `State$String$arg_5$call_$init$$0$vararg$arg_0$call_listOf$val_tmp1_selections$arg_0$call_listOf$val_spread$fun_MainlinesComponentPreview`
    if (state == null) {
      state = p.d("String\$arg-5\$call-\$init\$\$0\$vararg\$arg-0\$call-listOf\$val-tmp1_selections\$arg-0\$call-listOf\$val-spread\$fun-MainlinesComponentPreview",
        `String$arg_5$call_$init$$0$vararg$arg_0$call_listOf$val_tmp1_selections$arg_0$call_listOf$val_spread$fun_MainlinesComponentPreview`)
      `State$String$arg_5$call_$init$$0$vararg$arg_0$call_listOf$val_tmp1_selections$arg_0$call_listOf$val_spread$fun_MainlinesComponentPreview` = state
    }
    return state.value
  }

  /**
   * These fields belong to the companion, so all instances of the class share every holder. A
   * holder created through one instance is the one returned through any other.
   */
  companion object {
    /**
     * Each holder field starts null and is set only by its own accessor, on that accessor's first
     * call where p.b() returns true. Nothing in this class resets a holder to null.
     */
    private var `State$String$arg_3$call_$init$$val_competitor2$fun_MainlinesComponentPreview`: l3<String>? = null
    private var `State$String$arg_3$call_$init$$val_matchSummaries$fun_MainlinesComponentPreview`: l3<String>? = null
    private var `State$String$arg_4$call_$init$$0$vararg$arg_0$call_listOf$arg_1$call_$init$$arg_0$call_listOf$val_moneyLine$fun_MainlinesComponentPreview`: l3<String>? = null
    private var `State$String$arg_4$call_$init$$0$vararg$arg_0$call_listOf$val_tmp0_selections$arg_0$call_listOf$val_overUnder$fun_MainlinesComponentPreview`: l3<String>? = null
    private var `State$String$arg_4$call_$init$$0$vararg$arg_0$call_listOf$val_tmp1_selections$arg_0$call_listOf$val_spread$fun_MainlinesComponentPreview`: l3<String>? = null
    private var `State$String$arg_4$call_$init$$1$vararg$arg_0$call_listOf$arg_1$call_$init$$arg_0$call_listOf$val_moneyLine$fun_MainlinesComponentPreview`: l3<String>? = null
    private var `State$String$arg_4$call_$init$$1$vararg$arg_0$call_listOf$val_tmp0_selections$arg_0$call_listOf$val_overUnder$fun_MainlinesComponentPreview`: l3<String>? = null
    private var `State$String$arg_4$call_$init$$1$vararg$arg_0$call_listOf$val_tmp1_selections$arg_0$call_listOf$val_spread$fun_MainlinesComponentPreview`: l3<String>? = null
    private var `State$String$arg_4$call_$init$$val_competitor1$fun_MainlinesComponentPreview`: l3<String>? = null
    private var `State$String$arg_4$call_$init$$val_competitor2$fun_MainlinesComponentPreview`: l3<String>? = null
    private var `State$String$arg_5$call_$init$$0$vararg$arg_0$call_listOf$val_tmp0_selections$arg_0$call_listOf$val_overUnder$fun_MainlinesComponentPreview`: l3<String>? = null
    private var `State$String$arg_5$call_$init$$0$vararg$arg_0$call_listOf$val_tmp1_selections$arg_0$call_listOf$val_spread$fun_MainlinesComponentPreview`: l3<String>? = null

    /**
     * The defaults are private vars, but nothing in this class assigns them after their
     * initialisers. Each accessor's false branch therefore always returns the text shown here.
     */
    private var `String$arg_4$call_$init$$val_competitor1$fun_MainlinesComponentPreview`: String = "City"
    /**
     * The arg-3 and arg-4 competitor2 entries are distinct fields with distinct texts. Swapping
     * which accessor reads which field would swap "Manchester" and "United" in the output.
     */
    private var `String$arg_3$call_$init$$val_competitor2$fun_MainlinesComponentPreview`: String = "Manchester"
    private var `String$arg_4$call_$init$$val_competitor2$fun_MainlinesComponentPreview`: String = "United"
    /**
     * Read only by the matchSummaries accessor, either as its direct result or as the starting
     * value handed to p.d.
     */
    private var `String$arg_3$call_$init$$val_matchSummaries$fun_MainlinesComponentPreview`: String = "HALF TIME"
    /**
     * The two moneyLine defaults have equal text but live in separate fields behind separate keys,
     * so changing one leaves the other untouched.
     */
    private var `String$arg_4$call_$init$$0$vararg$arg_0$call_listOf$arg_1$call_$init$$arg_0$call_listOf$val_moneyLine$fun_MainlinesComponentPreview`: String = "https://git.example/webdev/fan-engagement-widgets"
    private var `String$arg_4$call_$init$$1$vararg$arg_0$call_listOf$arg_1$call_$init$$arg_0$call_listOf$val_moneyLine$fun_MainlinesComponentPreview`: String = "https://git.example/webdev/fan-engagement-widgets"
    /**
     * The four arg-4 overUnder and spread defaults share one text, and the two arg-5 ones share
     * "Over". Matching text does not merge keys or holders; each accessor still builds and caches
     * its own holder.
     */
    private var `String$arg_4$call_$init$$0$vararg$arg_0$call_listOf$val_tmp0_selections$arg_0$call_listOf$val_overUnder$fun_MainlinesComponentPreview`: String = "https://www.google.com/"
    private var `String$arg_5$call_$init$$0$vararg$arg_0$call_listOf$val_tmp0_selections$arg_0$call_listOf$val_overUnder$fun_MainlinesComponentPreview`: String = "Over"
    private var `String$arg_4$call_$init$$1$vararg$arg_0$call_listOf$val_tmp0_selections$arg_0$call_listOf$val_overUnder$fun_MainlinesComponentPreview`: String = "https://www.google.com/"
    private var `String$arg_4$call_$init$$0$vararg$arg_0$call_listOf$val_tmp1_selections$arg_0$call_listOf$val_spread$fun_MainlinesComponentPreview`: String = "https://www.google.com/"
    /**
     * Paired with the arg-5 overUnder default above. Both are "Over", yet each is passed to p.d
     * only by its own accessor.
     */
    private var `String$arg_5$call_$init$$0$vararg$arg_0$call_listOf$val_tmp1_selections$arg_0$call_listOf$val_spread$fun_MainlinesComponentPreview`: String = "Over"
    private var `String$arg_4$call_$init$$1$vararg$arg_0$call_listOf$val_tmp1_selections$arg_0$call_listOf$val_spread$fun_MainlinesComponentPreview`: String = "https://www.google.com/"
  }
}
