/*
 * Supplies twelve literal values (six String, three Int, three Boolean), each through a public
 * getter, a private default field and a private nullable holder field. Each getter tests p.b()
 * first: when that returns false it returns the default field unchanged. Otherwise it reads its
 * holder, creates it once by calling p.d with the getter's key string and the default, caches it,
 * and returns the holder's value. The getters share no state with one another, and the holders
 * stay cached for the life of the object, so callers need no particular call order.
 */
package com.evrazo.media.fan_engagement_widgets.widgets.mainlines

import com.valsafen.android.internal.b2.l3
import com.valsafen.android.internal.v2.n
import com.valsafen.android.internal.v2.o
import com.valsafen.android.internal.v2.p

/**
 * Literal values used by Widget.kt. While live literals are enabled, each value is
 * read from a lazily created state keyed by its literal key, so it can be edited at runtime.
 */
@n(file = "/Users/developer/develop/fan-engagement-widgets/androidLibrary/src/main/java/com/evrazo/media/fan_engagement_widgets/widgets/mainlines/Widget.kt")
object `LiveLiterals$WidgetKt` {
  /**
   * Default for the first poller String getter. It is returned directly while p.b() is false, and
   * on the first true call it is passed to p.d as the holder's initial value.
   */
  private var `String$arg_0$call_e$fun_$anonymous$$arg_3$call_$init$$val_poller$fun_$anonymous$$arg_1$call_LaunchedEffect$fun_MainlinesWidget`: String = "FEW"
  /**
   * Default for the second poller String getter. It is returned directly whenever p.b() is false,
   * and otherwise it seeds that getter's holder.
   */
  private var `String$arg_0$call_$init$$val_poller$fun_$anonymous$$arg_1$call_LaunchedEffect$fun_MainlinesWidget`: String = "mainlineswidget"
  /**
   * Int default of 1 used by the getter whose key names a greater comparison. Its getter returns
   * this number directly or hands it to p.d as the starting value.
   */
  private var `Int$arg_1$call_greater$cond$if$fun_$anonymous$$arg_0$call_ImageSupport$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$branch$if$fun_MainlinesWidget`: Int = 1
  /**
   * Boolean default of true for the showOfferData getter. Of the three Boolean defaults, it is the
   * only one set to true.
   */
  private var `Boolean$arg_0$call_observeAsState$val_showOfferData$delegate$fun_MainlinesWidget`: Boolean = true
  /**
   * Boolean default of false for the setValue getter. It is used in the same way as the other
   * defaults: returned directly, or passed to p.d once.
   */
  private var `Boolean$arg_0$call_setValue$fun_$anonymous$$arg_1$call_addEventListener$fun_MainlinesWidget`: Boolean = false
  /**
   * Int default of 0 for the getter whose key names a get call inside MainlinesComponent.
   */
  private var `Int$arg_0$call_get$arg_0$call_MainlinesComponent$fun_$anonymous$$arg_3$call_Column$else$if$fun_$anonymous$$arg_0$call_ImageSupport$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$branch$if$fun_MainlinesWidget`: Int = 0
  /**
   * Boolean default of false for the dispatchEvent getter, whose key sits under the same poller
   * path as the two poller String literals.
   */
  private var `Boolean$arg_1$call_dispatchEvent$fun_$anonymous$$arg_3$call_$init$$val_poller$fun_$anonymous$$arg_1$call_LaunchedEffect$fun_MainlinesWidget`: Boolean = false
  /**
   * First of four String defaults that share one initial value. The four keys differ only in
   * argument position (2 or 3) and in branch (Box/Carousel or Column/else), so the keys are what
   * keep their holders apart.
   */
  private var `String$branch$when$arg_2$call_MainlinesComponent$fun_$anonymous$$arg_3$call_Box$fun_$anonymous$$arg_3$call_Carousel$branch$if$fun_$anonymous$$arg_0$call_ImageSupport$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$branch$if$fun_MainlinesWidget`: String = ""
  /**
   * String default for argument 2 in the Column/else branch. It pairs with the previous field,
   * which covers the Box/Carousel branch.
   */
  private var `String$branch$when$arg_2$call_MainlinesComponent$fun_$anonymous$$arg_3$call_Column$else$if$fun_$anonymous$$arg_0$call_ImageSupport$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$branch$if$fun_MainlinesWidget`: String = ""
  /**
   * String default for argument 3 in the Box/Carousel branch.
   */
  private var `String$branch$when$arg_3$call_MainlinesComponent$fun_$anonymous$$arg_3$call_Box$fun_$anonymous$$arg_3$call_Carousel$branch$if$fun_$anonymous$$arg_0$call_ImageSupport$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$branch$if$fun_MainlinesWidget`: String = ""
  /**
   * String default for argument 3 in the Column/else branch, the last of the four same-valued
   * String defaults.
   */
  private var `String$branch$when$arg_3$call_MainlinesComponent$fun_$anonymous$$arg_3$call_Column$else$if$fun_$anonymous$$arg_0$call_ImageSupport$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$branch$if$fun_MainlinesWidget`: String = ""
  /**
   * Int default of 0 whose key names the fragment class rather than a call site inside a function.
   */
  private var `Int$class_MainlinesWidgetFragment`: Int = 0
  /**
   * The annotation's key must match, character for character, the string passed to p.d below. The
   * key uses hyphens where the member name uses underscores, so renaming one without the other
   * makes them diverge.
   */
  @o(key = "String\$arg-0\$call-e\$fun-\$anonymous\$\$arg-3\$call-\$init\$\$val-poller\$fun-\$anonymous\$\$arg-1\$call-LaunchedEffect\$fun-MainlinesWidget", offset = 3150)
  fun `String$arg_0$call_e$fun_$anonymous$$arg_3$call_$init$$val_poller$fun_$anonymous$$arg_1$call_LaunchedEffect$fun_MainlinesWidget`(): String {
    // When p.b() is false the method never touches the holder, so it returns the plain default
    // without creating anything.
    if (!p.b()) {
      return `String$arg_0$call_e$fun_$anonymous$$arg_3$call_$init$$val_poller$fun_$anonymous$$arg_1$call_LaunchedEffect$fun_MainlinesWidget`
    }
    // The cached holder is copied into a local so the null check, the assignment and the final
    // read all use one reference.
    var state = `State$String$arg_0$call_e$fun_$anonymous$$arg_3$call_$init$$val_poller$fun_$anonymous$$arg_1$call_LaunchedEffect$fun_MainlinesWidget`
    // The holder is null only before the first call that passes the p.b() check. Calls made while
    // the check is false leave it null.
    if (state == null) {
      // p.d receives the key and the current default, and the holder it returns becomes the only
      // source of this getter's value from then on.
      state = p.d("String\$arg-0\$call-e\$fun-\$anonymous\$\$arg-3\$call-\$init\$\$val-poller\$fun-\$anonymous\$\$arg-1\$call-LaunchedEffect\$fun-MainlinesWidget",
          `String$arg_0$call_e$fun_$anonymous$$arg_3$call_$init$$val_poller$fun_$anonymous$$arg_1$call_LaunchedEffect$fun_MainlinesWidget`)
      // Caching the holder means p.d runs at most once per getter along this path, and every later
      // call reuses the same holder.
      `State$String$arg_0$call_e$fun_$anonymous$$arg_3$call_$init$$val_poller$fun_$anonymous$$arg_1$call_LaunchedEffect$fun_MainlinesWidget` = state
    }
    // The result comes from the holder, not from the default field, so any value the holder
    // carries replaces the default from here on.
    return state.value
  }
  /**
   * Key for the second poller String. Its offset, 2883, is lower than the first poller String's
   * 3150, and nothing in this object depends on the order of offsets.
   */
  @o(key = "String\$arg-0\$call-\$init\$\$val-poller\$fun-\$anonymous\$\$arg-1\$call-LaunchedEffect\$fun-MainlinesWidget", offset = 2883)
  fun `String$arg_0$call_$init$$val_poller$fun_$anonymous$$arg_1$call_LaunchedEffect$fun_MainlinesWidget`(): String {
    // Same early exit as the other getters: when p.b() is false the default string is returned and
    // no holder is created.
    if (!p.b()) {
      return `String$arg_0$call_$init$$val_poller$fun_$anonymous$$arg_1$call_LaunchedEffect$fun_MainlinesWidget`
    }
    // The local starts as the cached holder, which is null until the first call that passes the
    // check.
    var state = `State$String$arg_0$call_$init$$val_poller$fun_$anonymous$$arg_1$call_LaunchedEffect$fun_MainlinesWidget`
    if (state == null) {
      // The holder is built once from this key and the default string.
      state = p.d("String\$arg-0\$call-\$init\$\$val-poller\$fun-\$anonymous\$\$arg-1\$call-LaunchedEffect\$fun-MainlinesWidget",
          `String$arg_0$call_$init$$val_poller$fun_$anonymous$$arg_1$call_LaunchedEffect$fun_MainlinesWidget`)
      // The holder is stored in its field so repeat calls skip p.d.
      `State$String$arg_0$call_$init$$val_poller$fun_$anonymous$$arg_1$call_LaunchedEffect$fun_MainlinesWidget` = state
    }
    // Returns the holder's current string.
    return state.value
  }
  /**
   * Example: with p.b() false the getter returns 1; with it true, the first call runs p.d(key, 1),
   * caches the holder and returns its value, and later calls return that value without calling
   * p.d.
   */
  @o(key = "Int\$arg-1\$call-greater\$cond\$if\$fun-\$anonymous\$\$arg-0\$call-ImageSupport\$fun-\$anonymous\$\$arg-1\$call-WidgetConfig\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$branch\$if\$fun-MainlinesWidget", offset = 4046)
  fun `Int$arg_1$call_greater$cond$if$fun_$anonymous$$arg_0$call_ImageSupport$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$branch$if$fun_MainlinesWidget`(): Int {
    // This branch gives the Int default of 1 straight back.
    if (!p.b()) {
      return `Int$arg_1$call_greater$cond$if$fun_$anonymous$$arg_0$call_ImageSupport$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$branch$if$fun_MainlinesWidget`
    }
    // Reads the Int holder, which is typed with Int so its value needs no cast.
    var state = `State$Int$arg_1$call_greater$cond$if$fun_$anonymous$$arg_0$call_ImageSupport$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$branch$if$fun_MainlinesWidget`
    if (state == null) {
      // Creates the Int holder from the key and the default of 1.
      state = p.d("Int\$arg-1\$call-greater\$cond\$if\$fun-\$anonymous\$\$arg-0\$call-ImageSupport\$fun-\$anonymous\$\$arg-1\$call-WidgetConfig\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$branch\$if\$fun-MainlinesWidget",
          `Int$arg_1$call_greater$cond$if$fun_$anonymous$$arg_0$call_ImageSupport$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$branch$if$fun_MainlinesWidget`)
      // Caches the Int holder for all later calls.
      `State$Int$arg_1$call_greater$cond$if$fun_$anonymous$$arg_0$call_ImageSupport$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$branch$if$fun_MainlinesWidget` = state
    }
    // Returns the holder's Int, which can differ from the field's 1.
    return state.value
  }
  /**
   * This is the only key in the object without an offset drawn from a call site; its offset is -1,
   * and its key is the shortest one here.
   */
  @o(key = "Int\$class-MainlinesWidgetFragment", offset = -1)
  fun `Int$class_MainlinesWidgetFragment`(): Int {
    // When p.b() is false the class-level Int default of 0 is returned.
    if (!p.b()) {
      return `Int$class_MainlinesWidgetFragment`
    }
    // Holder lookup for the class-level Int.
    var state = `State$Int$class_MainlinesWidgetFragment`
    if (state == null) {
      // The short key and the default of 0 go to p.d, and the call fits on one line because the
      // key is short.
      state = p.d("Int\$class-MainlinesWidgetFragment", `Int$class_MainlinesWidgetFragment`)
      // The cached holder serves every later call to this getter.
      `State$Int$class_MainlinesWidgetFragment` = state
    }
    // Returns the class-level Int from its holder.
    return state.value
  }
  /**
   * Key for the Boolean read by the showOfferData getter, the literal whose default is true.
   */
  @o(key = "Boolean\$arg-0\$call-observeAsState\$val-showOfferData\$delegate\$fun-MainlinesWidget", offset = 2329)
  fun `Boolean$arg_0$call_observeAsState$val_showOfferData$delegate$fun_MainlinesWidget`(): Boolean {
    // Returns true directly when p.b() is false.
    if (!p.b()) {
      return `Boolean$arg_0$call_observeAsState$val_showOfferData$delegate$fun_MainlinesWidget`
    }
    // Holder lookup for the showOfferData Boolean.
    var state = `State$Boolean$arg_0$call_observeAsState$val_showOfferData$delegate$fun_MainlinesWidget`
    if (state == null) {
      // Creates the Boolean holder, seeded with true.
      state = p.d("Boolean\$arg-0\$call-observeAsState\$val-showOfferData\$delegate\$fun-MainlinesWidget",
          `Boolean$arg_0$call_observeAsState$val_showOfferData$delegate$fun_MainlinesWidget`)
      // Later calls reuse this holder instead of creating a new one.
      `State$Boolean$arg_0$call_observeAsState$val_showOfferData$delegate$fun_MainlinesWidget` = state
    }
    // Returns the Boolean held by the holder.
    return state.value
  }
  /**
   * Key for the Boolean used by the setValue getter, whose default is false.
   */
  @o(key = "Boolean\$arg-0\$call-setValue\$fun-\$anonymous\$\$arg-1\$call-addEventListener\$fun-MainlinesWidget", offset = 2484)
  fun `Boolean$arg_0$call_setValue$fun_$anonymous$$arg_1$call_addEventListener$fun_MainlinesWidget`(): Boolean {
    // Returns false directly when p.b() is false.
    if (!p.b()) {
      return `Boolean$arg_0$call_setValue$fun_$anonymous$$arg_1$call_addEventListener$fun_MainlinesWidget`
    }
    // Holder lookup for the setValue Boolean.
    var state = `State$Boolean$arg_0$call_setValue$fun_$anonymous$$arg_1$call_addEventListener$fun_MainlinesWidget`
    if (state == null) {
      // Builds the holder from this key and false.
      state = p.d("Boolean\$arg-0\$call-setValue\$fun-\$anonymous\$\$arg-1\$call-addEventListener\$fun-MainlinesWidget",
          `Boolean$arg_0$call_setValue$fun_$anonymous$$arg_1$call_addEventListener$fun_MainlinesWidget`)
      // Caches it so p.d is not called again for this key.
      `State$Boolean$arg_0$call_setValue$fun_$anonymous$$arg_1$call_addEventListener$fun_MainlinesWidget` = state
    }
    // Returns the holder's Boolean.
    return state.value
  }
  /**
   * Key for the Int used by the get call, the longest Int key. It names the Column/else branch.
   */
  @o(key = "Int\$arg-0\$call-get\$arg-0\$call-MainlinesComponent\$fun-\$anonymous\$\$arg-3\$call-Column\$else\$if\$fun-\$anonymous\$\$arg-0\$call-ImageSupport\$fun-\$anonymous\$\$arg-1\$call-WidgetConfig\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$branch\$if\$fun-MainlinesWidget", offset = 5232)
  fun `Int$arg_0$call_get$arg_0$call_MainlinesComponent$fun_$anonymous$$arg_3$call_Column$else$if$fun_$anonymous$$arg_0$call_ImageSupport$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$branch$if$fun_MainlinesWidget`(): Int {
    // Returns the Int default of 0 when p.b() is false.
    if (!p.b()) {
      return `Int$arg_0$call_get$arg_0$call_MainlinesComponent$fun_$anonymous$$arg_3$call_Column$else$if$fun_$anonymous$$arg_0$call_ImageSupport$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$branch$if$fun_MainlinesWidget`
    }
    // Holder lookup for the get Int.
    var state = `State$Int$arg_0$call_get$arg_0$call_MainlinesComponent$fun_$anonymous$$arg_3$call_Column$else$if$fun_$anonymous$$arg_0$call_ImageSupport$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$branch$if$fun_MainlinesWidget`
    if (state == null) {
      // Creates the holder with this key and 0.
      state = p.d("Int\$arg-0\$call-get\$arg-0\$call-MainlinesComponent\$fun-\$anonymous\$\$arg-3\$call-Column\$else\$if\$fun-\$anonymous\$\$arg-0\$call-ImageSupport\$fun-\$anonymous\$\$arg-1\$call-WidgetConfig\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$branch\$if\$fun-MainlinesWidget",
          `Int$arg_0$call_get$arg_0$call_MainlinesComponent$fun_$anonymous$$arg_3$call_Column$else$if$fun_$anonymous$$arg_0$call_ImageSupport$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$branch$if$fun_MainlinesWidget`)
      // Stores the holder for later calls.
      `State$Int$arg_0$call_get$arg_0$call_MainlinesComponent$fun_$anonymous$$arg_3$call_Column$else$if$fun_$anonymous$$arg_0$call_ImageSupport$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$branch$if$fun_MainlinesWidget` = state
    }
    // Returns the holder's Int.
    return state.value
  }
  /**
   * Key for the dispatchEvent Boolean. Its offset lies just after the first poller String's, and
   * both keys end in the same poller path.
   */
  @o(key = "Boolean\$arg-1\$call-dispatchEvent\$fun-\$anonymous\$\$arg-3\$call-\$init\$\$val-poller\$fun-\$anonymous\$\$arg-1\$call-LaunchedEffect\$fun-MainlinesWidget", offset = 3254)
  fun `Boolean$arg_1$call_dispatchEvent$fun_$anonymous$$arg_3$call_$init$$val_poller$fun_$anonymous$$arg_1$call_LaunchedEffect$fun_MainlinesWidget`(): Boolean {
    // Returns false directly when p.b() is false.
    if (!p.b()) {
      return `Boolean$arg_1$call_dispatchEvent$fun_$anonymous$$arg_3$call_$init$$val_poller$fun_$anonymous$$arg_1$call_LaunchedEffect$fun_MainlinesWidget`
    }
    // Holder lookup for the dispatchEvent Boolean.
    var state = `State$Boolean$arg_1$call_dispatchEvent$fun_$anonymous$$arg_3$call_$init$$val_poller$fun_$anonymous$$arg_1$call_LaunchedEffect$fun_MainlinesWidget`
    if (state == null) {
      // Builds the holder from the key and false.
      state = p.d("Boolean\$arg-1\$call-dispatchEvent\$fun-\$anonymous\$\$arg-3\$call-\$init\$\$val-poller\$fun-\$anonymous\$\$arg-1\$call-LaunchedEffect\$fun-MainlinesWidget",
          `Boolean$arg_1$call_dispatchEvent$fun_$anonymous$$arg_3$call_$init$$val_poller$fun_$anonymous$$arg_1$call_LaunchedEffect$fun_MainlinesWidget`)
      // Caches the holder.
      `State$Boolean$arg_1$call_dispatchEvent$fun_$anonymous$$arg_3$call_$init$$val_poller$fun_$anonymous$$arg_1$call_LaunchedEffect$fun_MainlinesWidget` = state
    }
    // Returns the holder's Boolean.
    return state.value
  }
  /**
   * Key for argument 2 in the Box/Carousel branch. It shares its default string with the next
   * three getters, so only the key separates their holders.
   */
  @o(key = "String\$branch\$when\$arg-2\$call-MainlinesComponent\$fun-\$anonymous\$\$arg-3\$call-Box\$fun-\$anonymous\$\$arg-3\$call-Carousel\$branch\$if\$fun-\$anonymous\$\$arg-0\$call-ImageSupport\$fun-\$anonymous\$\$arg-1\$call-WidgetConfig\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$branch\$if\$fun-MainlinesWidget", offset = 4774)
  fun `String$branch$when$arg_2$call_MainlinesComponent$fun_$anonymous$$arg_3$call_Box$fun_$anonymous$$arg_3$call_Carousel$branch$if$fun_$anonymous$$arg_0$call_ImageSupport$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$branch$if$fun_MainlinesWidget`(): String {
    // Returns the shared default string when p.b() is false.
    if (!p.b()) {
      return `String$branch$when$arg_2$call_MainlinesComponent$fun_$anonymous$$arg_3$call_Box$fun_$anonymous$$arg_3$call_Carousel$branch$if$fun_$anonymous$$arg_0$call_ImageSupport$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$branch$if$fun_MainlinesWidget`
    }
    // Holder lookup for argument 2, Box/Carousel.
    var state = `State$String$branch$when$arg_2$call_MainlinesComponent$fun_$anonymous$$arg_3$call_Box$fun_$anonymous$$arg_3$call_Carousel$branch$if$fun_$anonymous$$arg_0$call_ImageSupport$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$branch$if$fun_MainlinesWidget`
    if (state == null) {
      // A key that collides with another getter's key could make p.d hand out holders that are not
      // separate, so each of these four keys must stay distinct.
      state = p.d("String\$branch\$when\$arg-2\$call-MainlinesComponent\$fun-\$anonymous\$\$arg-3\$call-Box\$fun-\$anonymous\$\$arg-3\$call-Carousel\$branch\$if\$fun-\$anonymous\$\$arg-0\$call-ImageSupport\$fun-\$anonymous\$\$arg-1\$call-WidgetConfig\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$branch\$if\$fun-MainlinesWidget",
          `String$branch$when$arg_2$call_MainlinesComponent$fun_$anonymous$$arg_3$call_Box$fun_$anonymous$$arg_3$call_Carousel$branch$if$fun_$anonymous$$arg_0$call_ImageSupport$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$branch$if$fun_MainlinesWidget`)
      // Caches the Box/Carousel argument 2 holder.
      `State$String$branch$when$arg_2$call_MainlinesComponent$fun_$anonymous$$arg_3$call_Box$fun_$anonymous$$arg_3$call_Carousel$branch$if$fun_$anonymous$$arg_0$call_ImageSupport$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$branch$if$fun_MainlinesWidget` = state
    }
    // Returns that holder's string.
    return state.value
  }
  /**
   * Key for argument 2 in the Column/else branch.
   */
  @o(key = "String\$branch\$when\$arg-2\$call-MainlinesComponent\$fun-\$anonymous\$\$arg-3\$call-Column\$else\$if\$fun-\$anonymous\$\$arg-0\$call-ImageSupport\$fun-\$anonymous\$\$arg-1\$call-WidgetConfig\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$branch\$if\$fun-MainlinesWidget", offset = 5373)
  fun `String$branch$when$arg_2$call_MainlinesComponent$fun_$anonymous$$arg_3$call_Column$else$if$fun_$anonymous$$arg_0$call_ImageSupport$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$branch$if$fun_MainlinesWidget`(): String {
    // Returns the default string when p.b() is false.
    if (!p.b()) {
      return `String$branch$when$arg_2$call_MainlinesComponent$fun_$anonymous$$arg_3$call_Column$else$if$fun_$anonymous$$arg_0$call_ImageSupport$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$branch$if$fun_MainlinesWidget`
    }
    // Holder lookup for argument 2, Column/else.
    var state = `State$String$branch$when$arg_2$call_MainlinesComponent$fun_$anonymous$$arg_3$call_Column$else$if$fun_$anonymous$$arg_0$call_ImageSupport$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$branch$if$fun_MainlinesWidget`
    if (state == null) {
      // Creates the holder from this key and the default.
      state = p.d("String\$branch\$when\$arg-2\$call-MainlinesComponent\$fun-\$anonymous\$\$arg-3\$call-Column\$else\$if\$fun-\$anonymous\$\$arg-0\$call-ImageSupport\$fun-\$anonymous\$\$arg-1\$call-WidgetConfig\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$branch\$if\$fun-MainlinesWidget",
          `String$branch$when$arg_2$call_MainlinesComponent$fun_$anonymous$$arg_3$call_Column$else$if$fun_$anonymous$$arg_0$call_ImageSupport$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$branch$if$fun_MainlinesWidget`)
      // Caches it.
      `State$String$branch$when$arg_2$call_MainlinesComponent$fun_$anonymous$$arg_3$call_Column$else$if$fun_$anonymous$$arg_0$call_ImageSupport$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$branch$if$fun_MainlinesWidget` = state
    }
    // Returns the holder's string.
    return state.value
  }
  /**
   * Key for argument 3 in the Box/Carousel branch.
   */
  @o(key = "String\$branch\$when\$arg-3\$call-MainlinesComponent\$fun-\$anonymous\$\$arg-3\$call-Box\$fun-\$anonymous\$\$arg-3\$call-Carousel\$branch\$if\$fun-\$anonymous\$\$arg-0\$call-ImageSupport\$fun-\$anonymous\$\$arg-1\$call-WidgetConfig\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$branch\$if\$fun-MainlinesWidget", offset = 4844)
  fun `String$branch$when$arg_3$call_MainlinesComponent$fun_$anonymous$$arg_3$call_Box$fun_$anonymous$$arg_3$call_Carousel$branch$if$fun_$anonymous$$arg_0$call_ImageSupport$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$branch$if$fun_MainlinesWidget`(): String {
    // Returns the default string when p.b() is false.
    if (!p.b()) {
      return `String$branch$when$arg_3$call_MainlinesComponent$fun_$anonymous$$arg_3$call_Box$fun_$anonymous$$arg_3$call_Carousel$branch$if$fun_$anonymous$$arg_0$call_ImageSupport$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$branch$if$fun_MainlinesWidget`
    }
    // Holder lookup for argument 3, Box/Carousel.
    var state = `State$String$branch$when$arg_3$call_MainlinesComponent$fun_$anonymous$$arg_3$call_Box$fun_$anonymous$$arg_3$call_Carousel$branch$if$fun_$anonymous$$arg_0$call_ImageSupport$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$branch$if$fun_MainlinesWidget`
    if (state == null) {
      // Creates the holder from this key and the default.
      state = p.d("String\$branch\$when\$arg-3\$call-MainlinesComponent\$fun-\$anonymous\$\$arg-3\$call-Box\$fun-\$anonymous\$\$arg-3\$call-Carousel\$branch\$if\$fun-\$anonymous\$\$arg-0\$call-ImageSupport\$fun-\$anonymous\$\$arg-1\$call-WidgetConfig\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$branch\$if\$fun-MainlinesWidget",
          `String$branch$when$arg_3$call_MainlinesComponent$fun_$anonymous$$arg_3$call_Box$fun_$anonymous$$arg_3$call_Carousel$branch$if$fun_$anonymous$$arg_0$call_ImageSupport$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$branch$if$fun_MainlinesWidget`)
      // Caches it.
      `State$String$branch$when$arg_3$call_MainlinesComponent$fun_$anonymous$$arg_3$call_Box$fun_$anonymous$$arg_3$call_Carousel$branch$if$fun_$anonymous$$arg_0$call_ImageSupport$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$branch$if$fun_MainlinesWidget` = state
    }
    // Returns the holder's string.
    return state.value
  }
  /**
   * Key for argument 3 in the Column/else branch. It has the highest offset in the object, 5438.
   */
  @o(key = "String\$branch\$when\$arg-3\$call-MainlinesComponent\$fun-\$anonymous\$\$arg-3\$call-Column\$else\$if\$fun-\$anonymous\$\$arg-0\$call-ImageSupport\$fun-\$anonymous\$\$arg-1\$call-WidgetConfig\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$branch\$if\$fun-MainlinesWidget", offset = 5438)
  fun `String$branch$when$arg_3$call_MainlinesComponent$fun_$anonymous$$arg_3$call_Column$else$if$fun_$anonymous$$arg_0$call_ImageSupport$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$branch$if$fun_MainlinesWidget`(): String {
    // Returns the default string when p.b() is false.
    if (!p.b()) {
      return `String$branch$when$arg_3$call_MainlinesComponent$fun_$anonymous$$arg_3$call_Column$else$if$fun_$anonymous$$arg_0$call_ImageSupport$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$branch$if$fun_MainlinesWidget`
    }
    // Holder lookup for argument 3, Column/else.
    var state = `State$String$branch$when$arg_3$call_MainlinesComponent$fun_$anonymous$$arg_3$call_Column$else$if$fun_$anonymous$$arg_0$call_ImageSupport$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$branch$if$fun_MainlinesWidget`
    if (state == null) {
      // Creates the holder from this key and the default.
      state = p.d("String\$branch\$when\$arg-3\$call-MainlinesComponent\$fun-\$anonymous\$\$arg-3\$call-Column\$else\$if\$fun-\$anonymous\$\$arg-0\$call-ImageSupport\$fun-\$anonymous\$\$arg-1\$call-WidgetConfig\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$branch\$if\$fun-MainlinesWidget",
          `String$branch$when$arg_3$call_MainlinesComponent$fun_$anonymous$$arg_3$call_Column$else$if$fun_$anonymous$$arg_0$call_ImageSupport$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$branch$if$fun_MainlinesWidget`)
      // Caches it.
      `State$String$branch$when$arg_3$call_MainlinesComponent$fun_$anonymous$$arg_3$call_Column$else$if$fun_$anonymous$$arg_0$call_ImageSupport$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$branch$if$fun_MainlinesWidget` = state
    }
    // Returns the holder's string.
    return state.value
  }
  /**
   * Holder fields begin here, one per getter. Each starts null, is set at most once by its getter,
   * and is typed with the same value type as its default.
   */
  private var `State$Int$class_MainlinesWidgetFragment`: l3<Int>? = null
  /**
   * Holder for the showOfferData Boolean, which stays null while p.b() keeps returning false.
   */
  private var `State$Boolean$arg_0$call_observeAsState$val_showOfferData$delegate$fun_MainlinesWidget`: l3<Boolean>? = null
  /**
   * Holder for the setValue Boolean.
   */
  private var `State$Boolean$arg_0$call_setValue$fun_$anonymous$$arg_1$call_addEventListener$fun_MainlinesWidget`: l3<Boolean>? = null
  /**
   * Holder for the get Int.
   */
  private var `State$Int$arg_0$call_get$arg_0$call_MainlinesComponent$fun_$anonymous$$arg_3$call_Column$else$if$fun_$anonymous$$arg_0$call_ImageSupport$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$branch$if$fun_MainlinesWidget`: l3<Int>? = null
  /**
   * Holder for the dispatchEvent Boolean.
   */
  private var `State$Boolean$arg_1$call_dispatchEvent$fun_$anonymous$$arg_3$call_$init$$val_poller$fun_$anonymous$$arg_1$call_LaunchedEffect$fun_MainlinesWidget`: l3<Boolean>? = null
  /**
   * Holder for the second poller String.
   */
  private var `State$String$arg_0$call_$init$$val_poller$fun_$anonymous$$arg_1$call_LaunchedEffect$fun_MainlinesWidget`: l3<String>? = null
  /**
   * Holder for the first poller String.
   */
  private var `State$String$arg_0$call_e$fun_$anonymous$$arg_3$call_$init$$val_poller$fun_$anonymous$$arg_1$call_LaunchedEffect$fun_MainlinesWidget`: l3<String>? = null
  /**
   * Holder for the greater-comparison Int.
   */
  private var `State$Int$arg_1$call_greater$cond$if$fun_$anonymous$$arg_0$call_ImageSupport$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$branch$if$fun_MainlinesWidget`: l3<Int>? = null
  /**
   * Holder for argument 2, Box/Carousel.
   */
  private var `State$String$branch$when$arg_2$call_MainlinesComponent$fun_$anonymous$$arg_3$call_Box$fun_$anonymous$$arg_3$call_Carousel$branch$if$fun_$anonymous$$arg_0$call_ImageSupport$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$branch$if$fun_MainlinesWidget`: l3<String>? = null
  /**
   * Holder for argument 3, Box/Carousel.
   */
  private var `State$String$branch$when$arg_3$call_MainlinesComponent$fun_$anonymous$$arg_3$call_Box$fun_$anonymous$$arg_3$call_Carousel$branch$if$fun_$anonymous$$arg_0$call_ImageSupport$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$branch$if$fun_MainlinesWidget`: l3<String>? = null
  /**
   * Holder for argument 2, Column/else.
   */
  private var `State$String$branch$when$arg_2$call_MainlinesComponent$fun_$anonymous$$arg_3$call_Column$else$if$fun_$anonymous$$arg_0$call_ImageSupport$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$branch$if$fun_MainlinesWidget`: l3<String>? = null
  /**
   * Holder for argument 3, Column/else, the last of the twelve.
   */
  private var `State$String$branch$when$arg_3$call_MainlinesComponent$fun_$anonymous$$arg_3$call_Column$else$if$fun_$anonymous$$arg_0$call_ImageSupport$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$branch$if$fun_MainlinesWidget`: l3<String>? = null
}
