/*
 * Serves a fixed set of Int and Float values through one getter per value, each backed by a
 * private default field and a private nullable l3 field. Every getter first calls p.b(), and when
 * that returns false it hands back its default field untouched. When p.b() returns true, the
 * getter reuses the l3 already stored in its own field, or on its first such call obtains one from
 * p.d with its key string and default, stores it, and then reads that object's value. The state
 * fields start null and only their own getter ever assigns them, so no two getters share a cache.
 */
package com.evrazo.media.fan_engagement_widgets.widgets.mainlines

import com.valsafen.android.internal.b2.l3
import com.valsafen.android.internal.v2.n
import com.valsafen.android.internal.v2.o
import com.valsafen.android.internal.v2.p

// Live literal getters for Component.kt: each returns its default value unless live literals
// are enabled, in which case the value is read from a lazily created, cached state.
@n(file = "/Users/dev.example/develop/fan-engagement-widgets/androidLibrary/src/main/java/com/evrazo/media/fan_engagement_widgets/widgets/mainlines/Component.kt")
internal object `LiveLiterals$ComponentKt` {
  // Int literals
  private var `Int$$$this$call_$get_dp$$arg_0$call_RoundedCornerShape$arg_0$call_clip$arg_0$call_Box$fun_MainlinesComponent`: Int = 4

  /**
   * Default of 277 for the background/then height getter; it is returned as is while p.b() is
   * false and is also the starting value given to p.d when that getter's state field is first
   * filled.
   */
  private var `Int$$$this$call_$get_dp$$arg_0$call_height$$$this$call_background$$this$call_then$arg_0$call_Column$fun_$anonymous$$arg_3$call_Box$fun_MainlinesComponent`: Int = 277

  /**
   * Default of 1 for the padding/fillMaxWidth height getter; no code in this object reassigns any
   * default field, so the value seen on the p.b()-false path is always the one written here.
   */
  private var `Int$$$this$call_$get_dp$$arg_0$call_height$$$this$call_padding$$$this$call_fillMaxWidth$val_tmp6_modifier$fun_$anonymous$$arg_3$call_Column$fun_$anonymous$$arg_3$call_Box$fun_MainlinesComponent`: Int = 1

  /**
   * Default of 25 for the CTAOffer height getter; that getter has its own state field, so filling
   * its cache leaves the other Int getters on their own paths.
   */
  private var `Int$$$this$call_$get_dp$$arg_0$call_height$$$this$call_background$$$this$call_testTag$$$this$call_fillMaxWidth$arg_4$call_CTAOffer$fun_$anonymous$$arg_0$call_let$else$when$branch$if$fun_$anonymous$$arg_3$call_Column$fun_$anonymous$$arg_3$call_Box$fun_MainlinesComponent`: Int = 25

  /**
   * Default of 40, passed to p.d together with the MarketLine height key the first time its getter
   * runs while p.b() is true.
   */
  private var `Int$$$this$call_$get_dp$$arg_0$call_height$arg_1$call_MarketLine$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_0$call_map$fun_$anonymous$$arg_3$call_Column$fun_$anonymous$$arg_3$call_Column$fun_$anonymous$$arg_3$call_Box$fun_MainlinesComponent`: Int = 40

  /**
   * Default of 74 for the heightIn getter, used on both paths: returned directly, or handed once
   * to p.d as the initial value.
   */
  private var `Int$$$this$call_$get_dp$$arg_0$call_heightIn$$$this$call_testTag$arg_7$call_MarketLine$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_0$call_map$fun_$anonymous$$arg_3$call_Column$fun_$anonymous$$arg_3$call_Column$fun_$anonymous$$arg_3$call_Box$fun_MainlinesComponent`: Int = 74

  // Float literals
  private var `Float$arg_0$call_weight$val_tmp9_modifier$fun_$anonymous$$arg_3$call_Column$fun_$anonymous$$arg_3$call_Box$fun_MainlinesComponent`: Float = 1.0f

  /**
   * A second 1.0f default, equal in value to the one above but read by a different getter with a
   * different key and state field, so the two are cached independently.
   */
  private var `Float$arg_0$call_weight$arg_0$call_Row$fun_$anonymous$$arg_0$call_map$fun_$anonymous$$arg_3$call_Column$fun_$anonymous$$arg_3$call_Column$fun_$anonymous$$arg_3$call_Box$fun_MainlinesComponent`: Float = 1.0f

  /**
   * Holds the l3 that p.d returned for the Row weight getter; it is null until that getter first
   * runs while p.b() is true, and is reused on every later call that takes that path.
   */
  private var `State$Float$arg_0$call_weight$arg_0$call_Row$fun_$anonymous$$arg_0$call_map$fun_$anonymous$$arg_3$call_Column$fun_$anonymous$$arg_3$call_Column$fun_$anonymous$$arg_3$call_Box$fun_MainlinesComponent`: l3<Float>? = null

  /**
   * Cache for the modifier weight getter; nothing here sets it back to null, so once filled, later
   * calls skip p.d and read the stored object.
   */
  private var `State$Float$arg_0$call_weight$val_tmp9_modifier$fun_$anonymous$$arg_3$call_Column$fun_$anonymous$$arg_3$call_Box$fun_MainlinesComponent`: l3<Float>? = null

  /**
   * Cache for the RoundedCornerShape getter, typed l3<Int> to match the Int default it is created
   * from.
   */
  private var `State$Int$$$this$call_$get_dp$$arg_0$call_RoundedCornerShape$arg_0$call_clip$arg_0$call_Box$fun_MainlinesComponent`: l3<Int>? = null

  /**
   * Cache for the background/then height getter, filled from p.d on that getter's first call with
   * p.b() true.
   */
  private var `State$Int$$$this$call_$get_dp$$arg_0$call_height$$$this$call_background$$this$call_then$arg_0$call_Column$fun_$anonymous$$arg_3$call_Box$fun_MainlinesComponent`: l3<Int>? = null

  /**
   * Cache for the padding/fillMaxWidth height getter; while it is null the getter falls through to
   * p.d.
   */
  private var `State$Int$$$this$call_$get_dp$$arg_0$call_height$$$this$call_padding$$$this$call_fillMaxWidth$val_tmp6_modifier$fun_$anonymous$$arg_3$call_Column$fun_$anonymous$$arg_3$call_Box$fun_MainlinesComponent`: l3<Int>? = null

  /**
   * Cache for the CTAOffer height getter, whose key is the longest here because it also carries
   * the let/else/when segments.
   */
  private var `State$Int$$$this$call_$get_dp$$arg_0$call_height$$$this$call_background$$$this$call_testTag$$$this$call_fillMaxWidth$arg_4$call_CTAOffer$fun_$anonymous$$arg_0$call_let$else$when$branch$if$fun_$anonymous$$arg_3$call_Column$fun_$anonymous$$arg_3$call_Box$fun_MainlinesComponent`: l3<Int>? = null

  /**
   * Cache for the MarketLine height getter; its type parameter must stay Int so that .value
   * matches the getter's Int return type.
   */
  private var `State$Int$$$this$call_$get_dp$$arg_0$call_height$arg_1$call_MarketLine$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_0$call_map$fun_$anonymous$$arg_3$call_Column$fun_$anonymous$$arg_3$call_Column$fun_$anonymous$$arg_3$call_Box$fun_MainlinesComponent`: l3<Int>? = null

  /**
   * Cache for the heightIn getter, the last of the seven state fields, each paired one to one with
   * a default field and a getter.
   */
  private var `State$Int$$$this$call_$get_dp$$arg_0$call_heightIn$$$this$call_testTag$arg_7$call_MarketLine$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_0$call_map$fun_$anonymous$$arg_3$call_Column$fun_$anonymous$$arg_3$call_Column$fun_$anonymous$$arg_3$call_Box$fun_MainlinesComponent`: l3<Int>? = null

  // Float literals
  @o(
    key =
        "Float\$arg-0\$call-weight\$arg-0\$call-Row\$fun-\$anonymous\$\$arg-0\$call-map\$fun-\$anonymous\$\$arg-3\$call-Column\$fun-\$anonymous\$\$arg-3\$call-Column\$fun-\$anonymous\$\$arg-3\$call-Box\$fun-MainlinesComponent",
    offset = 5334,
  )
  public fun `Float$arg_0$call_weight$arg_0$call_Row$fun_$anonymous$$arg_0$call_map$fun_$anonymous$$arg_3$call_Column$fun_$anonymous$$arg_3$call_Column$fun_$anonymous$$arg_3$call_Box$fun_MainlinesComponent`():
      Float {
    // p.b() is checked on every call, so a state already cached is bypassed and the plain default
    // returned whenever p.b() gives false.
    if (!p.b()) {
      return `Float$arg_0$call_weight$arg_0$call_Row$fun_$anonymous$$arg_0$call_map$fun_$anonymous$$arg_3$call_Column$fun_$anonymous$$arg_3$call_Column$fun_$anonymous$$arg_3$call_Box$fun_MainlinesComponent`
    }
    // The elvis operator takes the stored state when present; only on null does p.d run, and also
    // writes its result into the field before .value is read. Example: the first call with p.b()
    // true stores p.d(key, 1.0f) and returns its value, and the next call reads the value of that
    // same object without calling p.d.
    return (`State$Float$arg_0$call_weight$arg_0$call_Row$fun_$anonymous$$arg_0$call_map$fun_$anonymous$$arg_3$call_Column$fun_$anonymous$$arg_3$call_Column$fun_$anonymous$$arg_3$call_Box$fun_MainlinesComponent`
            ?: p.d(
                    "Float\$arg-0\$call-weight\$arg-0\$call-Row\$fun-\$anonymous\$\$arg-0\$call-map\$fun-\$anonymous\$\$arg-3\$call-Column\$fun-\$anonymous\$\$arg-3\$call-Column\$fun-\$anonymous\$\$arg-3\$call-Box\$fun-MainlinesComponent",
                    `Float$arg_0$call_weight$arg_0$call_Row$fun_$anonymous$$arg_0$call_map$fun_$anonymous$$arg_3$call_Column$fun_$anonymous$$arg_3$call_Column$fun_$anonymous$$arg_3$call_Box$fun_MainlinesComponent`,
                )
                .also { `State$Float$arg_0$call_weight$arg_0$call_Row$fun_$anonymous$$arg_0$call_map$fun_$anonymous$$arg_3$call_Column$fun_$anonymous$$arg_3$call_Column$fun_$anonymous$$arg_3$call_Box$fun_MainlinesComponent` = it })
        .value
  }

  @o(
    key =
        "Float\$arg-0\$call-weight\$val-tmp9_modifier\$fun-\$anonymous\$\$arg-3\$call-Column\$fun-\$anonymous\$\$arg-3\$call-Box\$fun-MainlinesComponent",
    offset = 5034,
  )
  /**
   * Returns the modifier weight: the 1.0f default while p.b() is false, otherwise the value of its
   * own cached l3, which is kept apart from the Row weight getter's cache even though both
   * defaults are 1.0f.
   */
  public fun `Float$arg_0$call_weight$val_tmp9_modifier$fun_$anonymous$$arg_3$call_Column$fun_$anonymous$$arg_3$call_Box$fun_MainlinesComponent`():
      Float {
    if (!p.b()) {
      return `Float$arg_0$call_weight$val_tmp9_modifier$fun_$anonymous$$arg_3$call_Column$fun_$anonymous$$arg_3$call_Box$fun_MainlinesComponent`
    }
    // On the first call with p.b() true, p.d receives this getter's key and its 1.0f default, and
    // also stores the result so that later calls read that object's value directly.
    return (`State$Float$arg_0$call_weight$val_tmp9_modifier$fun_$anonymous$$arg_3$call_Column$fun_$anonymous$$arg_3$call_Box$fun_MainlinesComponent`
            ?: p.d(
                    "Float\$arg-0\$call-weight\$val-tmp9_modifier\$fun-\$anonymous\$\$arg-3\$call-Column\$fun-\$anonymous\$\$arg-3\$call-Box\$fun-MainlinesComponent",
                    `Float$arg_0$call_weight$val_tmp9_modifier$fun_$anonymous$$arg_3$call_Column$fun_$anonymous$$arg_3$call_Box$fun_MainlinesComponent`,
                )
                .also { `State$Float$arg_0$call_weight$val_tmp9_modifier$fun_$anonymous$$arg_3$call_Column$fun_$anonymous$$arg_3$call_Box$fun_MainlinesComponent` = it })
        .value
  }

  // Int literals
  @o(
    key =
        "Int\$\$\$this\$call-\$get-dp\$\$arg-0\$call-RoundedCornerShape\$arg-0\$call-clip\$arg-0\$call-Box\$fun-MainlinesComponent",
    offset = 3226,
  )
  /**
   * Returns the RoundedCornerShape value; with p.b() false it yields 4 straight from the default
   * field, and with p.b() true it yields the value of the l3 built from that same 4 on first use.
   */
  public fun `Int$$$this$call_$get_dp$$arg_0$call_RoundedCornerShape$arg_0$call_clip$arg_0$call_Box$fun_MainlinesComponent`():
      Int {
    if (!p.b()) {
      return `Int$$$this$call_$get_dp$$arg_0$call_RoundedCornerShape$arg_0$call_clip$arg_0$call_Box$fun_MainlinesComponent`
    }
    // Same create-once pattern: a null field leads to p.d(key, 4), whose result is saved before
    // .value is taken, so the object is kept for later calls.
    return (`State$Int$$$this$call_$get_dp$$arg_0$call_RoundedCornerShape$arg_0$call_clip$arg_0$call_Box$fun_MainlinesComponent`
            ?: p.d(
                    "Int\$\$\$this\$call-\$get-dp\$\$arg-0\$call-RoundedCornerShape\$arg-0\$call-clip\$arg-0\$call-Box\$fun-MainlinesComponent",
                    `Int$$$this$call_$get_dp$$arg_0$call_RoundedCornerShape$arg_0$call_clip$arg_0$call_Box$fun_MainlinesComponent`,
                )
                .also { `State$Int$$$this$call_$get_dp$$arg_0$call_RoundedCornerShape$arg_0$call_clip$arg_0$call_Box$fun_MainlinesComponent` = it })
        .value
  }

  @o(
    key =
        "Int\$\$\$this\$call-\$get-dp\$\$arg-0\$call-height\$\$\$this\$call-background\$\$\$this\$call-testTag\$\$\$this\$call-fillMaxWidth\$arg-4\$call-CTAOffer\$fun-\$anonymous\$\$arg-0\$call-let\$else\$when\$branch\$if\$fun-\$anonymous\$\$arg-3\$call-Column\$fun-\$anonymous\$\$arg-3\$call-Box\$fun-MainlinesComponent",
    offset = 4666,
  )
  /**
   * Returns the CTAOffer height value: 25 while p.b() is false, otherwise the value of the l3
   * cached for this key alone.
   */
  public fun `Int$$$this$call_$get_dp$$arg_0$call_height$$$this$call_background$$$this$call_testTag$$$this$call_fillMaxWidth$arg_4$call_CTAOffer$fun_$anonymous$$arg_0$call_let$else$when$branch$if$fun_$anonymous$$arg_3$call_Column$fun_$anonymous$$arg_3$call_Box$fun_MainlinesComponent`():
      Int {
    if (!p.b()) {
      return `Int$$$this$call_$get_dp$$arg_0$call_height$$$this$call_background$$$this$call_testTag$$$this$call_fillMaxWidth$arg_4$call_CTAOffer$fun_$anonymous$$arg_0$call_let$else$when$branch$if$fun_$anonymous$$arg_3$call_Column$fun_$anonymous$$arg_3$call_Box$fun_MainlinesComponent`
    }
    // The key passed to p.d repeats the @o key exactly; if one of them is edited, the other has to
    // change with it, or the two stop matching.
    return (`State$Int$$$this$call_$get_dp$$arg_0$call_height$$$this$call_background$$$this$call_testTag$$$this$call_fillMaxWidth$arg_4$call_CTAOffer$fun_$anonymous$$arg_0$call_let$else$when$branch$if$fun_$anonymous$$arg_3$call_Column$fun_$anonymous$$arg_3$call_Box$fun_MainlinesComponent`
            ?: p.d(
                    "Int\$\$\$this\$call-\$get-dp\$\$arg-0\$call-height\$\$\$this\$call-background\$\$\$this\$call-testTag\$\$\$this\$call-fillMaxWidth\$arg-4\$call-CTAOffer\$fun-\$anonymous\$\$arg-0\$call-let\$else\$when\$branch\$if\$fun-\$anonymous\$\$arg-3\$call-Column\$fun-\$anonymous\$\$arg-3\$call-Box\$fun-MainlinesComponent",
                    `Int$$$this$call_$get_dp$$arg_0$call_height$$$this$call_background$$$this$call_testTag$$$this$call_fillMaxWidth$arg_4$call_CTAOffer$fun_$anonymous$$arg_0$call_let$else$when$branch$if$fun_$anonymous$$arg_3$call_Column$fun_$anonymous$$arg_3$call_Box$fun_MainlinesComponent`,
                )
                .also { `State$Int$$$this$call_$get_dp$$arg_0$call_height$$$this$call_background$$$this$call_testTag$$$this$call_fillMaxWidth$arg_4$call_CTAOffer$fun_$anonymous$$arg_0$call_let$else$when$branch$if$fun_$anonymous$$arg_3$call_Column$fun_$anonymous$$arg_3$call_Box$fun_MainlinesComponent` = it })
        .value
  }

  @o(
    key =
        "Int\$\$\$this\$call-\$get-dp\$\$arg-0\$call-height\$\$\$this\$call-background\$\$this\$call-then\$arg-0\$call-Column\$fun-\$anonymous\$\$arg-3\$call-Box\$fun-MainlinesComponent",
    offset = 3302,
  )
  /**
   * Returns the background/then height value: 277 when p.b() is false, else the value of the
   * stored l3, which p.d first creates with 277 as its initial value.
   */
  public fun `Int$$$this$call_$get_dp$$arg_0$call_height$$$this$call_background$$this$call_then$arg_0$call_Column$fun_$anonymous$$arg_3$call_Box$fun_MainlinesComponent`():
      Int {
    if (!p.b()) {
      return `Int$$$this$call_$get_dp$$arg_0$call_height$$$this$call_background$$this$call_then$arg_0$call_Column$fun_$anonymous$$arg_3$call_Box$fun_MainlinesComponent`
    }
    // The result of p.d is written back through also, so the null check above succeeds only once
    // for this field; from then on every call with p.b() true reads the same object.
    return (`State$Int$$$this$call_$get_dp$$arg_0$call_height$$$this$call_background$$this$call_then$arg_0$call_Column$fun_$anonymous$$arg_3$call_Box$fun_MainlinesComponent`
            ?: p.d(
                    "Int\$\$\$this\$call-\$get-dp\$\$arg-0\$call-height\$\$\$this\$call-background\$\$this\$call-then\$arg-0\$call-Column\$fun-\$anonymous\$\$arg-3\$call-Box\$fun-MainlinesComponent",
                    `Int$$$this$call_$get_dp$$arg_0$call_height$$$this$call_background$$this$call_then$arg_0$call_Column$fun_$anonymous$$arg_3$call_Box$fun_MainlinesComponent`,
                )
                .also { `State$Int$$$this$call_$get_dp$$arg_0$call_height$$$this$call_background$$this$call_then$arg_0$call_Column$fun_$anonymous$$arg_3$call_Box$fun_MainlinesComponent` = it })
        .value
  }

  @o(
    key =
        "Int\$\$\$this\$call-\$get-dp\$\$arg-0\$call-height\$\$\$this\$call-padding\$\$\$this\$call-fillMaxWidth\$val-tmp6_modifier\$fun-\$anonymous\$\$arg-3\$call-Column\$fun-\$anonymous\$\$arg-3\$call-Box\$fun-MainlinesComponent",
    offset = 4122,
  )
  /**
   * Returns the padding/fillMaxWidth height value: 1 while p.b() is false, or the value of the
   * lazily stored l3 otherwise.
   */
  public fun `Int$$$this$call_$get_dp$$arg_0$call_height$$$this$call_padding$$$this$call_fillMaxWidth$val_tmp6_modifier$fun_$anonymous$$arg_3$call_Column$fun_$anonymous$$arg_3$call_Box$fun_MainlinesComponent`():
      Int {
    if (!p.b()) {
      return `Int$$$this$call_$get_dp$$arg_0$call_height$$$this$call_padding$$$this$call_fillMaxWidth$val_tmp6_modifier$fun_$anonymous$$arg_3$call_Column$fun_$anonymous$$arg_3$call_Box$fun_MainlinesComponent`
    }
    // On a first call with p.b() true, the field is null, so p.d(key, 1) runs, its result is
    // stored, and .value is read from it; later calls skip straight to .value.
    return (`State$Int$$$this$call_$get_dp$$arg_0$call_height$$$this$call_padding$$$this$call_fillMaxWidth$val_tmp6_modifier$fun_$anonymous$$arg_3$call_Column$fun_$anonymous$$arg_3$call_Box$fun_MainlinesComponent`
            ?: p.d(
                    "Int\$\$\$this\$call-\$get-dp\$\$arg-0\$call-height\$\$\$this\$call-padding\$\$\$this\$call-fillMaxWidth\$val-tmp6_modifier\$fun-\$anonymous\$\$arg-3\$call-Column\$fun-\$anonymous\$\$arg-3\$call-Box\$fun-MainlinesComponent",
                    `Int$$$this$call_$get_dp$$arg_0$call_height$$$this$call_padding$$$this$call_fillMaxWidth$val_tmp6_modifier$fun_$anonymous$$arg_3$call_Column$fun_$anonymous$$arg_3$call_Box$fun_MainlinesComponent`,
                )
                .also { `State$Int$$$this$call_$get_dp$$arg_0$call_height$$$this$call_padding$$$this$call_fillMaxWidth$val_tmp6_modifier$fun_$anonymous$$arg_3$call_Column$fun_$anonymous$$arg_3$call_Box$fun_MainlinesComponent` = it })
        .value
  }

  @o(
    key =
        "Int\$\$\$this\$call-\$get-dp\$\$arg-0\$call-height\$arg-1\$call-MarketLine\$fun-\$anonymous\$\$arg-3\$call-Row\$fun-\$anonymous\$\$arg-0\$call-map\$fun-\$anonymous\$\$arg-3\$call-Column\$fun-\$anonymous\$\$arg-3\$call-Column\$fun-\$anonymous\$\$arg-3\$call-Box\$fun-MainlinesComponent",
    offset = 5604,
  )
  /**
   * Returns the MarketLine height value: 40 on the p.b()-false path, otherwise the value of the l3
   * that p.d built from 40 on the first call to reach this branch.
   */
  public fun `Int$$$this$call_$get_dp$$arg_0$call_height$arg_1$call_MarketLine$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_0$call_map$fun_$anonymous$$arg_3$call_Column$fun_$anonymous$$arg_3$call_Column$fun_$anonymous$$arg_3$call_Box$fun_MainlinesComponent`():
      Int {
    if (!p.b()) {
      return `Int$$$this$call_$get_dp$$arg_0$call_height$arg_1$call_MarketLine$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_0$call_map$fun_$anonymous$$arg_3$call_Column$fun_$anonymous$$arg_3$call_Column$fun_$anonymous$$arg_3$call_Box$fun_MainlinesComponent`
    }
    // Creates and caches the state only when the field is still null, then reads .value from
    // whichever object the field now holds.
    return (`State$Int$$$this$call_$get_dp$$arg_0$call_height$arg_1$call_MarketLine$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_0$call_map$fun_$anonymous$$arg_3$call_Column$fun_$anonymous$$arg_3$call_Column$fun_$anonymous$$arg_3$call_Box$fun_MainlinesComponent`
            ?: p.d(
                    "Int\$\$\$this\$call-\$get-dp\$\$arg-0\$call-height\$arg-1\$call-MarketLine\$fun-\$anonymous\$\$arg-3\$call-Row\$fun-\$anonymous\$\$arg-0\$call-map\$fun-\$anonymous\$\$arg-3\$call-Column\$fun-\$anonymous\$\$arg-3\$call-Column\$fun-\$anonymous\$\$arg-3\$call-Box\$fun-MainlinesComponent",
                    `Int$$$this$call_$get_dp$$arg_0$call_height$arg_1$call_MarketLine$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_0$call_map$fun_$anonymous$$arg_3$call_Column$fun_$anonymous$$arg_3$call_Column$fun_$anonymous$$arg_3$call_Box$fun_MainlinesComponent`,
                )
                .also { `State$Int$$$this$call_$get_dp$$arg_0$call_height$arg_1$call_MarketLine$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_0$call_map$fun_$anonymous$$arg_3$call_Column$fun_$anonymous$$arg_3$call_Column$fun_$anonymous$$arg_3$call_Box$fun_MainlinesComponent` = it })
        .value
  }

  @o(
    key =
        "Int\$\$\$this\$call-\$get-dp\$\$arg-0\$call-heightIn\$\$\$this\$call-testTag\$arg-7\$call-MarketLine\$fun-\$anonymous\$\$arg-3\$call-Row\$fun-\$anonymous\$\$arg-0\$call-map\$fun-\$anonymous\$\$arg-3\$call-Column\$fun-\$anonymous\$\$arg-3\$call-Column\$fun-\$anonymous\$\$arg-3\$call-Box\$fun-MainlinesComponent",
    offset = 5995,
  )
  /**
   * Returns the heightIn value: 74 while p.b() is false, else the value of this getter's own
   * cached l3, following the same check, create and store order as every other getter here.
   */
  public fun `Int$$$this$call_$get_dp$$arg_0$call_heightIn$$$this$call_testTag$arg_7$call_MarketLine$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_0$call_map$fun_$anonymous$$arg_3$call_Column$fun_$anonymous$$arg_3$call_Column$fun_$anonymous$$arg_3$call_Box$fun_MainlinesComponent`():
      Int {
    if (!p.b()) {
      return `Int$$$this$call_$get_dp$$arg_0$call_heightIn$$$this$call_testTag$arg_7$call_MarketLine$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_0$call_map$fun_$anonymous$$arg_3$call_Column$fun_$anonymous$$arg_3$call_Column$fun_$anonymous$$arg_3$call_Box$fun_MainlinesComponent`
    }
    // Reads the stored state or, if it is missing, obtains one from p.d(key, 74) and saves it in
    // the field before taking .value; calls made while p.b() is false never touch this field.
    return (`State$Int$$$this$call_$get_dp$$arg_0$call_heightIn$$$this$call_testTag$arg_7$call_MarketLine$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_0$call_map$fun_$anonymous$$arg_3$call_Column$fun_$anonymous$$arg_3$call_Column$fun_$anonymous$$arg_3$call_Box$fun_MainlinesComponent`
            ?: p.d(
                    "Int\$\$\$this\$call-\$get-dp\$\$arg-0\$call-heightIn\$\$\$this\$call-testTag\$arg-7\$call-MarketLine\$fun-\$anonymous\$\$arg-3\$call-Row\$fun-\$anonymous\$\$arg-0\$call-map\$fun-\$anonymous\$\$arg-3\$call-Column\$fun-\$anonymous\$\$arg-3\$call-Column\$fun-\$anonymous\$\$arg-3\$call-Box\$fun-MainlinesComponent",
                    `Int$$$this$call_$get_dp$$arg_0$call_heightIn$$$this$call_testTag$arg_7$call_MarketLine$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_0$call_map$fun_$anonymous$$arg_3$call_Column$fun_$anonymous$$arg_3$call_Column$fun_$anonymous$$arg_3$call_Box$fun_MainlinesComponent`,
                )
                .also { `State$Int$$$this$call_$get_dp$$arg_0$call_heightIn$$$this$call_testTag$arg_7$call_MarketLine$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_0$call_map$fun_$anonymous$$arg_3$call_Column$fun_$anonymous$$arg_3$call_Column$fun_$anonymous$$arg_3$call_Box$fun_MainlinesComponent` = it })
        .value
  }
}
