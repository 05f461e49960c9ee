/*
 * Serves twelve literal values, each through its own getter that returns either a private plain
 * field or the value of a LiveLiteralState cached in a twin field whose name adds the State$
 * prefix. Every getter takes the same path. If LiveLiteralHelper.b() is false it returns the plain
 * field. Otherwise it reads the cached state, or on the first such call passes the literal's key
 * and plain default to LiveLiteralHelper.d, caches the returned state in the twin and returns its
 * value. Each getter touches only its own pair of fields, and its key text matches its
 * LiveLiteralInfo annotation and the backing field's name.
 */
package com.evrazo.media.fan_engagement_widgets.widgets.winprobability.components

import com.valsafen.android.internal.b2.l3 as LiveLiteralState
import com.valsafen.android.internal.v2.n as LiveLiteralFileInfo
import com.valsafen.android.internal.v2.o as LiveLiteralInfo
import com.valsafen.android.internal.v2.p as LiveLiteralHelper

// Literals used by Widget.kt; while live literals are enabled each one is read through a state.
@LiveLiteralFileInfo(file = "/Users/developer/develop/fan-engagement-widgets/androidLibrary/src/main/java/com/evrazo/media/fan_engagement_widgets/widgets/winprobability/Widget.kt")
object `LiveLiterals$WidgetKt` {
  /**
   * Starts as false. The getter of the same name returns it directly while b() is false; otherwise
   * it is used only as the seed passed to d when the State$ twin is still null.
   */
  @Suppress("PropertyName")
  private var `Boolean$arg-0$call-setValue$fun-$anonymous$$arg-1$call-addEventListener$fun-WinProbabilityWidget`: Boolean = false
  /**
   * Starts as false, like the setValue seed above. Once the State$ twin holds a state, this field
   * is no longer read while b() is true, and no shown code clears that twin.
   */
  @Suppress("PropertyName")
  private var `Boolean$arg-1$call-dispatchEvent$fun-$anonymous$$arg-3$call-$init$$val-poller$fun-$anonymous$$arg-1$call-LaunchedEffect$fun-WinProbabilityWidget`: Boolean = false
  /**
   * Int seed 0 for the getter of the same name. It reaches d only on the first call made while b()
   * is true; every later call with b() true reads the cached state instead.
   */
  @Suppress("PropertyName")
  private var `Int$arg-0$call-get$arg-0$call-WinProbabilityComponent$fun-$anonymous$$arg-3$call-Column$else$if$fun-$anonymous$$arg-0$call-ImageSupport$fun-$anonymous$$arg-1$call-WidgetConfig$fun-$anonymous$$arg-3$call-EvraZoTheme$branch$if$fun-WinProbabilityWidget`: Int = 0
  /**
   * Seed 0 for the getter whose key is Int$class-WinProbabilityWidgetFragment. That key has no
   * call-site path, unlike the other eleven keys.
   */
  @Suppress("PropertyName")
  private var `Int$class-WinProbabilityWidgetFragment`: Int = 0
  /**
   * Starts null and is filled on the first call of the observeAsState getter while b() is true.
   * The non-null Boolean type parameter means a filled twin always yields a value, so the getter
   * never falls back to d again.
   */
  @Suppress("PropertyName")
  private var `State$Boolean$arg-0$call-observeAsState$val-showOfferData$delegate$fun-WinProbabilityWidget`: LiveLiteralState<Boolean>? = null
  /**
   * Cache for the setValue Boolean literal. It stays null for as long as every call of its getter
   * sees b() return false.
   */
  @Suppress("PropertyName")
  private var `State$Boolean$arg-0$call-setValue$fun-$anonymous$$arg-1$call-addEventListener$fun-WinProbabilityWidget`: LiveLiteralState<Boolean>? = null
  /**
   * Cache for the dispatchEvent Boolean literal. Once set it is kept for the life of the object,
   * because no shown code writes null back into it.
   */
  @Suppress("PropertyName")
  private var `State$Boolean$arg-1$call-dispatchEvent$fun-$anonymous$$arg-3$call-$init$$val-poller$fun-$anonymous$$arg-1$call-LaunchedEffect$fun-WinProbabilityWidget`: LiveLiteralState<Boolean>? = null
  /**
   * Cache for the Int literal seeded with 0. If b() later turns false, the getter ignores this
   * state and returns the plain 0. If b() turns true again, the getter reads this state again
   * without calling d.
   */
  @Suppress("PropertyName")
  private var `State$Int$arg-0$call-get$arg-0$call-WinProbabilityComponent$fun-$anonymous$$arg-3$call-Column$else$if$fun-$anonymous$$arg-0$call-ImageSupport$fun-$anonymous$$arg-1$call-WidgetConfig$fun-$anonymous$$arg-3$call-EvraZoTheme$branch$if$fun-WinProbabilityWidget`: LiveLiteralState<Int>? = null
  /**
   * Cache for the Int literal whose seed is 1. It is the only Int twin whose state starts from a
   * non-zero seed.
   */
  @Suppress("PropertyName")
  private var `State$Int$arg-1$call-greater$cond$if$fun-$anonymous$$arg-0$call-ImageSupport$fun-$anonymous$$arg-1$call-WidgetConfig$fun-$anonymous$$arg-3$call-EvraZoTheme$branch$if$fun-WinProbabilityWidget`: LiveLiteralState<Int>? = null
  /**
   * Cache for the class-level Int literal. It follows the same lazy fill as every other twin.
   */
  @Suppress("PropertyName")
  private var `State$Int$class-WinProbabilityWidgetFragment`: LiveLiteralState<Int>? = null
  /**
   * Cache for the String literal seeded with "winprobabilitywidget". Its value, not the plain
   * field, is what the getter returns once it is set and b() is true.
   */
  @Suppress("PropertyName")
  private var `State$String$arg-0$call-$init$$val-poller$fun-$anonymous$$arg-1$call-LaunchedEffect$fun-WinProbabilityWidget`: LiveLiteralState<String>? = null
  /**
   * Cache for the String literal seeded with "FEW". It is filled by the same d call pattern as the
   * other String twins.
   */
  @Suppress("PropertyName")
  private var `State$String$arg-0$call-e$fun-$anonymous$$arg-3$call-$init$$val-poller$fun-$anonymous$$arg-1$call-LaunchedEffect$fun-WinProbabilityWidget`: LiveLiteralState<String>? = null
  /**
   * The first of four String caches whose names differ only in arg-2 or arg-3 and in Box or
   * Column. Each getter reads and writes only the twin with its exact name, so pick by the full
   * name when editing.
   */
  @Suppress("PropertyName")
  private var `State$String$branch$when$arg-2$call-WinProbabilityComponent$fun-$anonymous$$arg-3$call-Box$fun-$anonymous$$arg-3$call-Carousel$branch$if$fun-$anonymous$$arg-0$call-ImageSupport$fun-$anonymous$$arg-1$call-WidgetConfig$fun-$anonymous$$arg-3$call-EvraZoTheme$branch$if$fun-WinProbabilityWidget`: LiveLiteralState<String>? = null
  /**
   * The Column, arg-2 counterpart of the Box cache above. Its getter and key are separate, so the
   * two never share a state.
   */
  @Suppress("PropertyName")
  private var `State$String$branch$when$arg-2$call-WinProbabilityComponent$fun-$anonymous$$arg-3$call-Column$else$if$fun-$anonymous$$arg-0$call-ImageSupport$fun-$anonymous$$arg-1$call-WidgetConfig$fun-$anonymous$$arg-3$call-EvraZoTheme$branch$if$fun-WinProbabilityWidget`: LiveLiteralState<String>? = null
  /**
   * The Box, arg-3 cache. It pairs with the plain Box arg-3 String field and the getter annotated
   * with the same key.
   */
  @Suppress("PropertyName")
  private var `State$String$branch$when$arg-3$call-WinProbabilityComponent$fun-$anonymous$$arg-3$call-Box$fun-$anonymous$$arg-3$call-Carousel$branch$if$fun-$anonymous$$arg-0$call-ImageSupport$fun-$anonymous$$arg-1$call-WidgetConfig$fun-$anonymous$$arg-3$call-EvraZoTheme$branch$if$fun-WinProbabilityWidget`: LiveLiteralState<String>? = null
  /**
   * The Column, arg-3 cache, the last of the twelve nullable twins. Like the rest, it starts null.
   */
  @Suppress("PropertyName")
  private var `State$String$branch$when$arg-3$call-WinProbabilityComponent$fun-$anonymous$$arg-3$call-Column$else$if$fun-$anonymous$$arg-0$call-ImageSupport$fun-$anonymous$$arg-1$call-WidgetConfig$fun-$anonymous$$arg-3$call-EvraZoTheme$branch$if$fun-WinProbabilityWidget`: LiveLiteralState<String>? = null
  /**
   * Seed true, the only Boolean seed that is not false. The three Boolean getters differ only in
   * key and in the seed they fall back to.
   */
  @Suppress("PropertyName")
  private var `Boolean$arg-0$call-observeAsState$val-showOfferData$delegate$fun-WinProbabilityWidget`: Boolean = true
  /**
   * Seed for the poller String getter. With b() false, callers receive exactly this text.
   */
  @Suppress("PropertyName")
  private var `String$arg-0$call-$init$$val-poller$fun-$anonymous$$arg-1$call-LaunchedEffect$fun-WinProbabilityWidget`: String = "winprobabilitywidget"
  /**
   * Seed "FEW" for the String getter keyed with call-e. Changing it affects callers only while b()
   * is false or before that getter's twin is filled.
   */
  @Suppress("PropertyName")
  private var `String$arg-0$call-e$fun-$anonymous$$arg-3$call-$init$$val-poller$fun-$anonymous$$arg-1$call-LaunchedEffect$fun-WinProbabilityWidget`: String = "FEW"
  /**
   * Seed 1, the only Int seed that is not 0.
   */
  @Suppress("PropertyName")
  private var `Int$arg-1$call-greater$cond$if$fun-$anonymous$$arg-0$call-ImageSupport$fun-$anonymous$$arg-1$call-WidgetConfig$fun-$anonymous$$arg-3$call-EvraZoTheme$branch$if$fun-WinProbabilityWidget`: Int = 1
  /**
   * This and the next three String seeds share one default and differ only by the arg-2/arg-3 and
   * Box/Column parts of their names. Each is read only by the getter with the identical name.
   */
  @Suppress("PropertyName")
  private var `String$branch$when$arg-2$call-WinProbabilityComponent$fun-$anonymous$$arg-3$call-Box$fun-$anonymous$$arg-3$call-Carousel$branch$if$fun-$anonymous$$arg-0$call-ImageSupport$fun-$anonymous$$arg-1$call-WidgetConfig$fun-$anonymous$$arg-3$call-EvraZoTheme$branch$if$fun-WinProbabilityWidget`: String = ""
  /**
   * Box, arg-3 String seed. It is returned directly when b() is false.
   */
  @Suppress("PropertyName")
  private var `String$branch$when$arg-3$call-WinProbabilityComponent$fun-$anonymous$$arg-3$call-Box$fun-$anonymous$$arg-3$call-Carousel$branch$if$fun-$anonymous$$arg-0$call-ImageSupport$fun-$anonymous$$arg-1$call-WidgetConfig$fun-$anonymous$$arg-3$call-EvraZoTheme$branch$if$fun-WinProbabilityWidget`: String = ""
  /**
   * Column, arg-2 String seed. It is passed to d on the first call with b() true and an empty
   * twin.
   */
  @Suppress("PropertyName")
  private var `String$branch$when$arg-2$call-WinProbabilityComponent$fun-$anonymous$$arg-3$call-Column$else$if$fun-$anonymous$$arg-0$call-ImageSupport$fun-$anonymous$$arg-1$call-WidgetConfig$fun-$anonymous$$arg-3$call-EvraZoTheme$branch$if$fun-WinProbabilityWidget`: String = ""
  /**
   * Column, arg-3 String seed, the last plain field. The getter with the matching key reads it.
   */
  @Suppress("PropertyName")
  private var `String$branch$when$arg-3$call-WinProbabilityComponent$fun-$anonymous$$arg-3$call-Column$else$if$fun-$anonymous$$arg-0$call-ImageSupport$fun-$anonymous$$arg-1$call-WidgetConfig$fun-$anonymous$$arg-3$call-EvraZoTheme$branch$if$fun-WinProbabilityWidget`: String = ""

  /**
   * The key in this annotation is the same text as the getter's name and as the key later passed
   * to d, because the \$ escapes turn into plain $ characters.
   */
  @LiveLiteralInfo(
    key = "String\$arg-0\$call-\$init\$\$val-poller\$fun-\$anonymous\$\$arg-1\$call-LaunchedEffect\$fun-WinProbabilityWidget",
    offset = 3002
  )
  /**
   * Worked case: with b() false it returns "winprobabilitywidget". With b() true and an empty twin
   * it calls d(key, "winprobabilitywidget"), stores the state and returns its value. A second call
   * with b() true skips d and reads the stored state.
   */
  fun `String$arg-0$call-$init$$val-poller$fun-$anonymous$$arg-1$call-LaunchedEffect$fun-WinProbabilityWidget`(): String {
    // The early return means that no state is built and the twin stays null while b() is false.
    if (!LiveLiteralHelper.b()) return `String$arg-0$call-$init$$val-poller$fun-$anonymous$$arg-1$call-LaunchedEffect$fun-WinProbabilityWidget`
    // The elvis fires only when the twin is null, since String is a non-null type parameter, so d
    // runs at most once per twin.
    return `State$String$arg-0$call-$init$$val-poller$fun-$anonymous$$arg-1$call-LaunchedEffect$fun-WinProbabilityWidget`?.value
      ?: run {
        // The also block stores the new state before .value is read. Without the store, d would be
        // called again on every read.
        LiveLiteralHelper.d("String\$arg-0\$call-\$init\$\$val-poller\$fun-\$anonymous\$\$arg-1\$call-LaunchedEffect\$fun-WinProbabilityWidget", `String$arg-0$call-$init$$val-poller$fun-$anonymous$$arg-1$call-LaunchedEffect$fun-WinProbabilityWidget`).also { `State$String$arg-0$call-$init$$val-poller$fun-$anonymous$$arg-1$call-LaunchedEffect$fun-WinProbabilityWidget` = it }
      }.value
  }

  /**
   * Annotation for the String literal seeded with "FEW". Its key repeats the getter name, and the
   * same key goes to d.
   */
  @LiveLiteralInfo(
    key = "String\$arg-0\$call-e\$fun-\$anonymous\$\$arg-3\$call-\$init\$\$val-poller\$fun-\$anonymous\$\$arg-1\$call-LaunchedEffect\$fun-WinProbabilityWidget",
    offset = 3274
  )
  /**
   * Returns "FEW" while b() is false. Otherwise it returns the twin state's value, creating the
   * twin through d on the first such call.
   */
  fun `String$arg-0$call-e$fun-$anonymous$$arg-3$call-$init$$val-poller$fun-$anonymous$$arg-1$call-LaunchedEffect$fun-WinProbabilityWidget`(): String {
    // Same guard as in every getter. Flipping b() to false later makes this return the plain
    // field, even if a state is already cached.
    if (!LiveLiteralHelper.b()) return `String$arg-0$call-e$fun-$anonymous$$arg-3$call-$init$$val-poller$fun-$anonymous$$arg-1$call-LaunchedEffect$fun-WinProbabilityWidget`
    // A cached twin short-circuits here, so later changes to the plain field are not seen while
    // b() is true.
    return `State$String$arg-0$call-e$fun-$anonymous$$arg-3$call-$init$$val-poller$fun-$anonymous$$arg-1$call-LaunchedEffect$fun-WinProbabilityWidget`?.value
      ?: run {
        // d receives the plain field as its second argument. The state it returns is the one
        // reused by every later call.
        LiveLiteralHelper.d("String\$arg-0\$call-e\$fun-\$anonymous\$\$arg-3\$call-\$init\$\$val-poller\$fun-\$anonymous\$\$arg-1\$call-LaunchedEffect\$fun-WinProbabilityWidget", `String$arg-0$call-e$fun-$anonymous$$arg-3$call-$init$$val-poller$fun-$anonymous$$arg-1$call-LaunchedEffect$fun-WinProbabilityWidget`).also { `State$String$arg-0$call-e$fun-$anonymous$$arg-3$call-$init$$val-poller$fun-$anonymous$$arg-1$call-LaunchedEffect$fun-WinProbabilityWidget` = it }
      }.value
  }

  /**
   * Annotation for the Box, arg-2 String literal. Its key has to stay identical to the string
   * passed to d below and to the field names.
   */
  @LiveLiteralInfo(
    key = "String\$branch\$when\$arg-2\$call-WinProbabilityComponent\$fun-\$anonymous\$\$arg-3\$call-Box\$fun-\$anonymous\$\$arg-3\$call-Carousel\$branch\$if\$fun-\$anonymous\$\$arg-0\$call-ImageSupport\$fun-\$anonymous\$\$arg-1\$call-WidgetConfig\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$branch\$if\$fun-WinProbabilityWidget",
    offset = 4849
  )
  /**
   * Serves the Box, arg-2 String literal through the same three-step path: guard, cached state,
   * then d.
   */
  fun `String$branch$when$arg-2$call-WinProbabilityComponent$fun-$anonymous$$arg-3$call-Box$fun-$anonymous$$arg-3$call-Carousel$branch$if$fun-$anonymous$$arg-0$call-ImageSupport$fun-$anonymous$$arg-1$call-WidgetConfig$fun-$anonymous$$arg-3$call-EvraZoTheme$branch$if$fun-WinProbabilityWidget`():
      String {
    // With b() false the plain Box arg-2 seed is returned unchanged.
    if (!LiveLiteralHelper.b()) return `String$branch$when$arg-2$call-WinProbabilityComponent$fun-$anonymous$$arg-3$call-Box$fun-$anonymous$$arg-3$call-Carousel$branch$if$fun-$anonymous$$arg-0$call-ImageSupport$fun-$anonymous$$arg-1$call-WidgetConfig$fun-$anonymous$$arg-3$call-EvraZoTheme$branch$if$fun-WinProbabilityWidget`
    // Reads only the Box arg-2 twin, never the Column arg-2 one, even though their names differ by
    // a single word.
    return `State$String$branch$when$arg-2$call-WinProbabilityComponent$fun-$anonymous$$arg-3$call-Box$fun-$anonymous$$arg-3$call-Carousel$branch$if$fun-$anonymous$$arg-0$call-ImageSupport$fun-$anonymous$$arg-1$call-WidgetConfig$fun-$anonymous$$arg-3$call-EvraZoTheme$branch$if$fun-WinProbabilityWidget`?.value
      ?: run {
        // First call with b() true and an empty twin: d is seeded with the Box arg-2 default, and
        // the result is cached in the Box arg-2 twin.
        LiveLiteralHelper.d("String\$branch\$when\$arg-2\$call-WinProbabilityComponent\$fun-\$anonymous\$\$arg-3\$call-Box\$fun-\$anonymous\$\$arg-3\$call-Carousel\$branch\$if\$fun-\$anonymous\$\$arg-0\$call-ImageSupport\$fun-\$anonymous\$\$arg-1\$call-WidgetConfig\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$branch\$if\$fun-WinProbabilityWidget", `String$branch$when$arg-2$call-WinProbabilityComponent$fun-$anonymous$$arg-3$call-Box$fun-$anonymous$$arg-3$call-Carousel$branch$if$fun-$anonymous$$arg-0$call-ImageSupport$fun-$anonymous$$arg-1$call-WidgetConfig$fun-$anonymous$$arg-3$call-EvraZoTheme$branch$if$fun-WinProbabilityWidget`).also { `State$String$branch$when$arg-2$call-WinProbabilityComponent$fun-$anonymous$$arg-3$call-Box$fun-$anonymous$$arg-3$call-Carousel$branch$if$fun-$anonymous$$arg-0$call-ImageSupport$fun-$anonymous$$arg-1$call-WidgetConfig$fun-$anonymous$$arg-3$call-EvraZoTheme$branch$if$fun-WinProbabilityWidget` = it }
      }.value
  }

  /**
   * Annotation for the Column, arg-2 String literal. Its key differs from the Box key only in
   * Column$else$if versus Box...Carousel$branch$if.
   */
  @LiveLiteralInfo(
    key = "String\$branch\$when\$arg-2\$call-WinProbabilityComponent\$fun-\$anonymous\$\$arg-3\$call-Column\$else\$if\$fun-\$anonymous\$\$arg-0\$call-ImageSupport\$fun-\$anonymous\$\$arg-1\$call-WidgetConfig\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$branch\$if\$fun-WinProbabilityWidget",
    offset = 5453
  )
  /**
   * Serves the Column, arg-2 String literal. It reads its own seed and twin, not those of the Box
   * variant.
   */
  fun `String$branch$when$arg-2$call-WinProbabilityComponent$fun-$anonymous$$arg-3$call-Column$else$if$fun-$anonymous$$arg-0$call-ImageSupport$fun-$anonymous$$arg-1$call-WidgetConfig$fun-$anonymous$$arg-3$call-EvraZoTheme$branch$if$fun-WinProbabilityWidget`():
      String {
    // While b() is false the Column arg-2 seed is returned and its twin is left untouched.
    if (!LiveLiteralHelper.b()) return `String$branch$when$arg-2$call-WinProbabilityComponent$fun-$anonymous$$arg-3$call-Column$else$if$fun-$anonymous$$arg-0$call-ImageSupport$fun-$anonymous$$arg-1$call-WidgetConfig$fun-$anonymous$$arg-3$call-EvraZoTheme$branch$if$fun-WinProbabilityWidget`
    // A filled Column arg-2 twin answers every later call that sees b() true.
    return `State$String$branch$when$arg-2$call-WinProbabilityComponent$fun-$anonymous$$arg-3$call-Column$else$if$fun-$anonymous$$arg-0$call-ImageSupport$fun-$anonymous$$arg-1$call-WidgetConfig$fun-$anonymous$$arg-3$call-EvraZoTheme$branch$if$fun-WinProbabilityWidget`?.value
      ?: run {
        // Caches the state from d in the Column arg-2 twin, so d is not called again for this key.
        LiveLiteralHelper.d("String\$branch\$when\$arg-2\$call-WinProbabilityComponent\$fun-\$anonymous\$\$arg-3\$call-Column\$else\$if\$fun-\$anonymous\$\$arg-0\$call-ImageSupport\$fun-\$anonymous\$\$arg-1\$call-WidgetConfig\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$branch\$if\$fun-WinProbabilityWidget", `String$branch$when$arg-2$call-WinProbabilityComponent$fun-$anonymous$$arg-3$call-Column$else$if$fun-$anonymous$$arg-0$call-ImageSupport$fun-$anonymous$$arg-1$call-WidgetConfig$fun-$anonymous$$arg-3$call-EvraZoTheme$branch$if$fun-WinProbabilityWidget`).also { `State$String$branch$when$arg-2$call-WinProbabilityComponent$fun-$anonymous$$arg-3$call-Column$else$if$fun-$anonymous$$arg-0$call-ImageSupport$fun-$anonymous$$arg-1$call-WidgetConfig$fun-$anonymous$$arg-3$call-EvraZoTheme$branch$if$fun-WinProbabilityWidget` = it }
      }.value
  }

  /**
   * Annotation for the Box, arg-3 String literal.
   */
  @LiveLiteralInfo(
    key = "String\$branch\$when\$arg-3\$call-WinProbabilityComponent\$fun-\$anonymous\$\$arg-3\$call-Box\$fun-\$anonymous\$\$arg-3\$call-Carousel\$branch\$if\$fun-\$anonymous\$\$arg-0\$call-ImageSupport\$fun-\$anonymous\$\$arg-1\$call-WidgetConfig\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$branch\$if\$fun-WinProbabilityWidget",
    offset = 4919
  )
  /**
   * Serves the Box, arg-3 String literal in the same way as its arg-2 sibling, with its own key,
   * seed and twin.
   */
  fun `String$branch$when$arg-3$call-WinProbabilityComponent$fun-$anonymous$$arg-3$call-Box$fun-$anonymous$$arg-3$call-Carousel$branch$if$fun-$anonymous$$arg-0$call-ImageSupport$fun-$anonymous$$arg-1$call-WidgetConfig$fun-$anonymous$$arg-3$call-EvraZoTheme$branch$if$fun-WinProbabilityWidget`():
      String {
    // With b() false the plain Box arg-3 field is returned directly.
    if (!LiveLiteralHelper.b()) return `String$branch$when$arg-3$call-WinProbabilityComponent$fun-$anonymous$$arg-3$call-Box$fun-$anonymous$$arg-3$call-Carousel$branch$if$fun-$anonymous$$arg-0$call-ImageSupport$fun-$anonymous$$arg-1$call-WidgetConfig$fun-$anonymous$$arg-3$call-EvraZoTheme$branch$if$fun-WinProbabilityWidget`
    // Non-null twin: its value is returned without calling d.
    return `State$String$branch$when$arg-3$call-WinProbabilityComponent$fun-$anonymous$$arg-3$call-Box$fun-$anonymous$$arg-3$call-Carousel$branch$if$fun-$anonymous$$arg-0$call-ImageSupport$fun-$anonymous$$arg-1$call-WidgetConfig$fun-$anonymous$$arg-3$call-EvraZoTheme$branch$if$fun-WinProbabilityWidget`?.value
      ?: run {
        // Empty twin: d builds a state from the Box arg-3 key and seed, and it is stored before
        // its value is read.
        LiveLiteralHelper.d("String\$branch\$when\$arg-3\$call-WinProbabilityComponent\$fun-\$anonymous\$\$arg-3\$call-Box\$fun-\$anonymous\$\$arg-3\$call-Carousel\$branch\$if\$fun-\$anonymous\$\$arg-0\$call-ImageSupport\$fun-\$anonymous\$\$arg-1\$call-WidgetConfig\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$branch\$if\$fun-WinProbabilityWidget", `String$branch$when$arg-3$call-WinProbabilityComponent$fun-$anonymous$$arg-3$call-Box$fun-$anonymous$$arg-3$call-Carousel$branch$if$fun-$anonymous$$arg-0$call-ImageSupport$fun-$anonymous$$arg-1$call-WidgetConfig$fun-$anonymous$$arg-3$call-EvraZoTheme$branch$if$fun-WinProbabilityWidget`).also { `State$String$branch$when$arg-3$call-WinProbabilityComponent$fun-$anonymous$$arg-3$call-Box$fun-$anonymous$$arg-3$call-Carousel$branch$if$fun-$anonymous$$arg-0$call-ImageSupport$fun-$anonymous$$arg-1$call-WidgetConfig$fun-$anonymous$$arg-3$call-EvraZoTheme$branch$if$fun-WinProbabilityWidget` = it }
      }.value
  }

  /**
   * Annotation for the Column, arg-3 String literal, the last String getter.
   */
  @LiveLiteralInfo(
    key = "String\$branch\$when\$arg-3\$call-WinProbabilityComponent\$fun-\$anonymous\$\$arg-3\$call-Column\$else\$if\$fun-\$anonymous\$\$arg-0\$call-ImageSupport\$fun-\$anonymous\$\$arg-1\$call-WidgetConfig\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$branch\$if\$fun-WinProbabilityWidget",
    offset = 5518
  )
  /**
   * Serves the Column, arg-3 String literal, reading only the Column arg-3 seed and twin.
   */
  fun `String$branch$when$arg-3$call-WinProbabilityComponent$fun-$anonymous$$arg-3$call-Column$else$if$fun-$anonymous$$arg-0$call-ImageSupport$fun-$anonymous$$arg-1$call-WidgetConfig$fun-$anonymous$$arg-3$call-EvraZoTheme$branch$if$fun-WinProbabilityWidget`():
      String {
    // b() false returns the Column arg-3 seed without touching the twin.
    if (!LiveLiteralHelper.b()) return `String$branch$when$arg-3$call-WinProbabilityComponent$fun-$anonymous$$arg-3$call-Column$else$if$fun-$anonymous$$arg-0$call-ImageSupport$fun-$anonymous$$arg-1$call-WidgetConfig$fun-$anonymous$$arg-3$call-EvraZoTheme$branch$if$fun-WinProbabilityWidget`
    // Once filled, the twin serves every call made while b() is true.
    return `State$String$branch$when$arg-3$call-WinProbabilityComponent$fun-$anonymous$$arg-3$call-Column$else$if$fun-$anonymous$$arg-0$call-ImageSupport$fun-$anonymous$$arg-1$call-WidgetConfig$fun-$anonymous$$arg-3$call-EvraZoTheme$branch$if$fun-WinProbabilityWidget`?.value
      ?: run {
        // The first call with b() true seeds d with the Column arg-3 default and caches the state.
        LiveLiteralHelper.d("String\$branch\$when\$arg-3\$call-WinProbabilityComponent\$fun-\$anonymous\$\$arg-3\$call-Column\$else\$if\$fun-\$anonymous\$\$arg-0\$call-ImageSupport\$fun-\$anonymous\$\$arg-1\$call-WidgetConfig\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$branch\$if\$fun-WinProbabilityWidget", `String$branch$when$arg-3$call-WinProbabilityComponent$fun-$anonymous$$arg-3$call-Column$else$if$fun-$anonymous$$arg-0$call-ImageSupport$fun-$anonymous$$arg-1$call-WidgetConfig$fun-$anonymous$$arg-3$call-EvraZoTheme$branch$if$fun-WinProbabilityWidget`).also { `State$String$branch$when$arg-3$call-WinProbabilityComponent$fun-$anonymous$$arg-3$call-Column$else$if$fun-$anonymous$$arg-0$call-ImageSupport$fun-$anonymous$$arg-1$call-WidgetConfig$fun-$anonymous$$arg-3$call-EvraZoTheme$branch$if$fun-WinProbabilityWidget` = it }
      }.value
  }

  /**
   * Serves the class-level Int literal. With b() false it returns 0; otherwise it returns the
   * cached state's value, created once through d seeded with 0.
   */
  @LiveLiteralInfo(key = "Int\$class-WinProbabilityWidgetFragment", offset = -1)
  fun `Int$class-WinProbabilityWidgetFragment`(): Int {
    // Guard shared by all twelve getters. No state is made while it returns early.
    if (!LiveLiteralHelper.b()) return `Int$class-WinProbabilityWidgetFragment`
    // A non-null Int state short-circuits the elvis, so the run block executes at most once while
    // the twin stays set.
    return `State$Int$class-WinProbabilityWidgetFragment`?.value
      ?: run {
        // The key here is the short class-level key from the annotation, and it is paired with the
        // seed 0.
        LiveLiteralHelper.d("Int\$class-WinProbabilityWidgetFragment", `Int$class-WinProbabilityWidgetFragment`).also { `State$Int$class-WinProbabilityWidgetFragment` = it }
      }.value
  }

  /**
   * Annotation for the observeAsState Boolean literal, whose seed is true.
   */
  @LiveLiteralInfo(
    key = "Boolean\$arg-0\$call-observeAsState\$val-showOfferData\$delegate\$fun-WinProbabilityWidget",
    offset = 2450
  )
  /**
   * Worked case: with b() false it returns true. With b() true and an empty twin it calls d(key,
   * true) and returns that state's value. From then on it reads the cached state.
   */
  fun `Boolean$arg-0$call-observeAsState$val-showOfferData$delegate$fun-WinProbabilityWidget`(): Boolean {
    // Returning the plain field here keeps the getter's result at true regardless of any state
    // while b() is false.
    if (!LiveLiteralHelper.b()) return `Boolean$arg-0$call-observeAsState$val-showOfferData$delegate$fun-WinProbabilityWidget`
    // Boolean is non-null, so only a missing twin leads to d.
    return `State$Boolean$arg-0$call-observeAsState$val-showOfferData$delegate$fun-WinProbabilityWidget`?.value
      ?: run {
        // Stores the state in the observeAsState twin and then returns its value.
        LiveLiteralHelper.d("Boolean\$arg-0\$call-observeAsState\$val-showOfferData\$delegate\$fun-WinProbabilityWidget", `Boolean$arg-0$call-observeAsState$val-showOfferData$delegate$fun-WinProbabilityWidget`).also { `State$Boolean$arg-0$call-observeAsState$val-showOfferData$delegate$fun-WinProbabilityWidget` = it }
      }.value
  }

  /**
   * Annotation for the setValue Boolean literal, whose seed is false.
   */
  @LiveLiteralInfo(
    key = "Boolean\$arg-0\$call-setValue\$fun-\$anonymous\$\$arg-1\$call-addEventListener\$fun-WinProbabilityWidget",
    offset = 2605
  )
  /**
   * Returns false while b() is false. Otherwise it returns the value of the setValue twin, created
   * on first use.
   */
  fun `Boolean$arg-0$call-setValue$fun-$anonymous$$arg-1$call-addEventListener$fun-WinProbabilityWidget`():
      Boolean {
    // The early return leaves the setValue twin null for as long as b() stays false.
    if (!LiveLiteralHelper.b()) return `Boolean$arg-0$call-setValue$fun-$anonymous$$arg-1$call-addEventListener$fun-WinProbabilityWidget`
    // A cached state is reused on every later call with b() true.
    return `State$Boolean$arg-0$call-setValue$fun-$anonymous$$arg-1$call-addEventListener$fun-WinProbabilityWidget`?.value
      ?: run {
        // d is seeded with false, and the returned state becomes the setValue twin.
        LiveLiteralHelper.d("Boolean\$arg-0\$call-setValue\$fun-\$anonymous\$\$arg-1\$call-addEventListener\$fun-WinProbabilityWidget", `Boolean$arg-0$call-setValue$fun-$anonymous$$arg-1$call-addEventListener$fun-WinProbabilityWidget`).also { `State$Boolean$arg-0$call-setValue$fun-$anonymous$$arg-1$call-addEventListener$fun-WinProbabilityWidget` = it }
      }.value
  }

  /**
   * Annotation for the dispatchEvent Boolean literal, seeded with false like the setValue one but
   * with its own key and twin.
   */
  @LiveLiteralInfo(
    key = "Boolean\$arg-1\$call-dispatchEvent\$fun-\$anonymous\$\$arg-3\$call-\$init\$\$val-poller\$fun-\$anonymous\$\$arg-1\$call-LaunchedEffect\$fun-WinProbabilityWidget",
    offset = 3378
  )
  /**
   * Serves the dispatchEvent Boolean literal through guard, cache and d, in that order.
   */
  fun `Boolean$arg-1$call-dispatchEvent$fun-$anonymous$$arg-3$call-$init$$val-poller$fun-$anonymous$$arg-1$call-LaunchedEffect$fun-WinProbabilityWidget`():
      Boolean {
    // With b() false the plain false is returned.
    if (!LiveLiteralHelper.b()) return `Boolean$arg-1$call-dispatchEvent$fun-$anonymous$$arg-3$call-$init$$val-poller$fun-$anonymous$$arg-1$call-LaunchedEffect$fun-WinProbabilityWidget`
    // The dispatchEvent twin, once set, answers without calling d.
    return `State$Boolean$arg-1$call-dispatchEvent$fun-$anonymous$$arg-3$call-$init$$val-poller$fun-$anonymous$$arg-1$call-LaunchedEffect$fun-WinProbabilityWidget`?.value
      ?: run {
        // The first call with b() true and an empty twin caches d's state for this key.
        LiveLiteralHelper.d("Boolean\$arg-1\$call-dispatchEvent\$fun-\$anonymous\$\$arg-3\$call-\$init\$\$val-poller\$fun-\$anonymous\$\$arg-1\$call-LaunchedEffect\$fun-WinProbabilityWidget", `Boolean$arg-1$call-dispatchEvent$fun-$anonymous$$arg-3$call-$init$$val-poller$fun-$anonymous$$arg-1$call-LaunchedEffect$fun-WinProbabilityWidget`).also { `State$Boolean$arg-1$call-dispatchEvent$fun-$anonymous$$arg-3$call-$init$$val-poller$fun-$anonymous$$arg-1$call-LaunchedEffect$fun-WinProbabilityWidget` = it }
      }.value
  }

  /**
   * Annotation for the Int literal seeded with 0 in the Column branch.
   */
  @LiveLiteralInfo(
    key = "Int\$arg-0\$call-get\$arg-0\$call-WinProbabilityComponent\$fun-\$anonymous\$\$arg-3\$call-Column\$else\$if\$fun-\$anonymous\$\$arg-0\$call-ImageSupport\$fun-\$anonymous\$\$arg-1\$call-WidgetConfig\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$branch\$if\$fun-WinProbabilityWidget",
    offset = 5312
  )
  /**
   * Returns 0 while b() is false. Otherwise it returns the cached state's value, which d creates
   * on the first such call.
   */
  fun `Int$arg-0$call-get$arg-0$call-WinProbabilityComponent$fun-$anonymous$$arg-3$call-Column$else$if$fun-$anonymous$$arg-0$call-ImageSupport$fun-$anonymous$$arg-1$call-WidgetConfig$fun-$anonymous$$arg-3$call-EvraZoTheme$branch$if$fun-WinProbabilityWidget`():
      Int {
    // The plain 0 is returned here, bypassing the state path.
    if (!LiveLiteralHelper.b()) return `Int$arg-0$call-get$arg-0$call-WinProbabilityComponent$fun-$anonymous$$arg-3$call-Column$else$if$fun-$anonymous$$arg-0$call-ImageSupport$fun-$anonymous$$arg-1$call-WidgetConfig$fun-$anonymous$$arg-3$call-EvraZoTheme$branch$if$fun-WinProbabilityWidget`
    // A non-null twin is read directly. The Int type parameter is non-null, so the elvis depends
    // only on the twin.
    return `State$Int$arg-0$call-get$arg-0$call-WinProbabilityComponent$fun-$anonymous$$arg-3$call-Column$else$if$fun-$anonymous$$arg-0$call-ImageSupport$fun-$anonymous$$arg-1$call-WidgetConfig$fun-$anonymous$$arg-3$call-EvraZoTheme$branch$if$fun-WinProbabilityWidget`?.value
      ?: run {
        // Seeds d with 0 and stores the resulting state for reuse.
        LiveLiteralHelper.d("Int\$arg-0\$call-get\$arg-0\$call-WinProbabilityComponent\$fun-\$anonymous\$\$arg-3\$call-Column\$else\$if\$fun-\$anonymous\$\$arg-0\$call-ImageSupport\$fun-\$anonymous\$\$arg-1\$call-WidgetConfig\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$branch\$if\$fun-WinProbabilityWidget", `Int$arg-0$call-get$arg-0$call-WinProbabilityComponent$fun-$anonymous$$arg-3$call-Column$else$if$fun-$anonymous$$arg-0$call-ImageSupport$fun-$anonymous$$arg-1$call-WidgetConfig$fun-$anonymous$$arg-3$call-EvraZoTheme$branch$if$fun-WinProbabilityWidget`).also { `State$Int$arg-0$call-get$arg-0$call-WinProbabilityComponent$fun-$anonymous$$arg-3$call-Column$else$if$fun-$anonymous$$arg-0$call-ImageSupport$fun-$anonymous$$arg-1$call-WidgetConfig$fun-$anonymous$$arg-3$call-EvraZoTheme$branch$if$fun-WinProbabilityWidget` = it }
      }.value
  }

  /**
   * Annotation for the Int literal whose seed is 1.
   */
  @LiveLiteralInfo(
    key = "Int\$arg-1\$call-greater\$cond\$if\$fun-\$anonymous\$\$arg-0\$call-ImageSupport\$fun-\$anonymous\$\$arg-1\$call-WidgetConfig\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$branch\$if\$fun-WinProbabilityWidget",
    offset = 4170
  )
  /**
   * Worked case: with b() false it returns 1. With b() true and no twin it calls d(key, 1), caches
   * the state and returns its value. Later calls with b() true read the cache.
   */
  fun `Int$arg-1$call-greater$cond$if$fun-$anonymous$$arg-0$call-ImageSupport$fun-$anonymous$$arg-1$call-WidgetConfig$fun-$anonymous$$arg-3$call-EvraZoTheme$branch$if$fun-WinProbabilityWidget`():
      Int {
    // Guard: the plain seed 1 is returned and no state is created.
    if (!LiveLiteralHelper.b()) return `Int$arg-1$call-greater$cond$if$fun-$anonymous$$arg-0$call-ImageSupport$fun-$anonymous$$arg-1$call-WidgetConfig$fun-$anonymous$$arg-3$call-EvraZoTheme$branch$if$fun-WinProbabilityWidget`
    // A cached state wins over the plain seed for every later call while b() is true.
    return `State$Int$arg-1$call-greater$cond$if$fun-$anonymous$$arg-0$call-ImageSupport$fun-$anonymous$$arg-1$call-WidgetConfig$fun-$anonymous$$arg-3$call-EvraZoTheme$branch$if$fun-WinProbabilityWidget`?.value
      ?: run {
        // The last lazy fill: the state from d is stored in this getter's twin before its value is
        // read.
        LiveLiteralHelper.d("Int\$arg-1\$call-greater\$cond\$if\$fun-\$anonymous\$\$arg-0\$call-ImageSupport\$fun-\$anonymous\$\$arg-1\$call-WidgetConfig\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$branch\$if\$fun-WinProbabilityWidget", `Int$arg-1$call-greater$cond$if$fun-$anonymous$$arg-0$call-ImageSupport$fun-$anonymous$$arg-1$call-WidgetConfig$fun-$anonymous$$arg-3$call-EvraZoTheme$branch$if$fun-WinProbabilityWidget`).also { `State$Int$arg-1$call-greater$cond$if$fun-$anonymous$$arg-0$call-ImageSupport$fun-$anonymous$$arg-1$call-WidgetConfig$fun-$anonymous$$arg-3$call-EvraZoTheme$branch$if$fun-WinProbabilityWidget` = it }
      }.value
  }
}
