package com.evrazo.media.fan_engagement_widgets.theme

import com.valsafen.android.internal.b2.l3
import com.valsafen.android.internal.v2.n
import com.valsafen.android.internal.v2.o
import com.valsafen.android.internal.v2.p

// Compose live literals for the string parts of EvraZoColors.toString(); each getter
// returns the default value unless live literals are enabled, then the cached live state.
@n(file = "/Users/developer/develop/fan-engagement-widgets/androidLibrary/src/main/java/com/evrazo/media/fan_engagement_widgets/theme/Colors.kt")
object `LiveLiterals$ColorsKt` {
  /**
   * Default for the opening piece "Colors(". The field name, the State field name, the key in the
   * annotation and the key passed to p.d must all name the same literal. Renaming one copy without
   * the others separates this default from its cached state.
   */
  private var `String$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$fun_toString$class_EvraZoColors`: String = "Colors("
  /**
   * Null until the getter first runs while p.b() is true. After that it holds the object returned
   * by p.d and is reused on every later call.
   */
  private var `State$String$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$fun_toString$class_EvraZoColors`: l3<String>? = null

  /**
   * Keys in this object are told apart only by how many "$$this$call-plus" segments they carry.
   * This one has ten and no other key has ten, so an added piece needs a segment count not already
   * taken.
   */
  @o(key = "String\$\$this\$call-plus\$\$this\$call-plus\$\$this\$call-plus\$\$this\$call-plus\$\$this\$call-plus\$\$this\$call-plus\$\$this\$call-plus\$\$this\$call-plus\$\$this\$call-plus\$\$this\$call-plus\$fun-toString\$class-EvraZoColors", offset = 1540)
  fun `String$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$fun_toString$class_EvraZoColors`(): String {
    // When p.b() is false, the plain field is returned and the State field is not touched. It
    // stays null and p.d is never called on this path.
    if (!p.b()) {
      return `String$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$fun_toString$class_EvraZoColors`
    }
    // The cached state is read first. p.d runs only when nothing is cached, and it gets the
    // current default as its starting value.
    val state = `State$String$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$fun_toString$class_EvraZoColors`
      ?: p.d(
        "String\$\$this\$call-plus\$\$this\$call-plus\$\$this\$call-plus\$\$this\$call-plus\$\$this\$call-plus\$\$this\$call-plus\$\$this\$call-plus\$\$this\$call-plus\$\$this\$call-plus\$\$this\$call-plus\$fun-toString\$class-EvraZoColors",
        `String$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$fun_toString$class_EvraZoColors`
      ).also { `State$String$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$fun_toString$class_EvraZoColors` = it }
    // Returns what the state holds now. Once the state has been given another value, this can
    // differ from the "Colors(" default.
    return state.value
  }

  /**
   * "primary=" is template part 0 and the ", " below is part 2. Part 1, between them, has no
   * getter in this object. Nine segments follow this piece's own call-plus, one fewer than
   * "Colors(".
   */
  private var `String$0$str$arg_0$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$fun_toString$class_EvraZoColors`: String = "primary="
  /**
   * Like every State field here, this is written in one place only: the `.also` block of its own
   * getter.
   */
  private var `State$String$0$str$arg_0$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$fun_toString$class_EvraZoColors`: l3<String>? = null

  @o(key = "String\$0\$str\$arg-0\$call-plus\$\$this\$call-plus\$\$this\$call-plus\$\$this\$call-plus\$\$this\$call-plus\$\$this\$call-plus\$\$this\$call-plus\$\$this\$call-plus\$\$this\$call-plus\$\$this\$call-plus\$fun-toString\$class-EvraZoColors", offset = 1568)
  fun `String$0$str$arg_0$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$fun_toString$class_EvraZoColors`(): String {
    if (!p.b()) {
      // The false path returns the String field as it stands, so the default is the only value
      // seen until p.b() turns true.
      return `String$0$str$arg_0$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$fun_toString$class_EvraZoColors`
    }
    // The cached state is assigned inside `.also`, before it is returned, so the next call takes
    // the cached branch and skips p.d.
    val state = `State$String$0$str$arg_0$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$fun_toString$class_EvraZoColors`
      ?: p.d(
        "String\$0\$str\$arg-0\$call-plus\$\$this\$call-plus\$\$this\$call-plus\$\$this\$call-plus\$\$this\$call-plus\$\$this\$call-plus\$\$this\$call-plus\$\$this\$call-plus\$\$this\$call-plus\$\$this\$call-plus\$fun-toString\$class-EvraZoColors",
        `String$0$str$arg_0$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$fun_toString$class_EvraZoColors`
      ).also { `State$String$0$str$arg_0$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$fun_toString$class_EvraZoColors` = it }
    return state.value
  }

  /**
   * Each ", " separator has its own pair of fields even though the text is the same. Only the
   * segment count in the name keeps this one apart from the other eight.
   */
  private var `String$2$str$arg_0$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$fun_toString$class_EvraZoColors`: String = ", "
  private var `State$String$2$str$arg_0$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$fun_toString$class_EvraZoColors`: l3<String>? = null

  @o(key = "String\$2\$str\$arg-0\$call-plus\$\$this\$call-plus\$\$this\$call-plus\$\$this\$call-plus\$\$this\$call-plus\$\$this\$call-plus\$\$this\$call-plus\$\$this\$call-plus\$\$this\$call-plus\$\$this\$call-plus\$fun-toString\$class-EvraZoColors", offset = 1584)
  fun `String$2$str$arg_0$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$fun_toString$class_EvraZoColors`(): String {
    if (!p.b()) {
      return `String$2$str$arg_0$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$fun_toString$class_EvraZoColors`
    }
    val state = `State$String$2$str$arg_0$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$fun_toString$class_EvraZoColors`
      ?: p.d(
        "String\$2\$str\$arg-0\$call-plus\$\$this\$call-plus\$\$this\$call-plus\$\$this\$call-plus\$\$this\$call-plus\$\$this\$call-plus\$\$this\$call-plus\$\$this\$call-plus\$\$this\$call-plus\$\$this\$call-plus\$fun-toString\$class-EvraZoColors",
        `String$2$str$arg_0$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$fun_toString$class_EvraZoColors`
      ).also { `State$String$2$str$arg_0$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$fun_toString$class_EvraZoColors` = it }
    return state.value
  }

  /**
   * Depth drops by one segment per label. "primary=" has nine, "primaryText=" eight,
   * "secondaryText=" seven, down to "isLight=" with one.
   */
  private var `String$0$str$arg_0$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$fun_toString$class_EvraZoColors`: String = "primaryText="
  private var `State$String$0$str$arg_0$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$fun_toString$class_EvraZoColors`: l3<String>? = null

  @o(key = "String\$0\$str\$arg-0\$call-plus\$\$this\$call-plus\$\$this\$call-plus\$\$this\$call-plus\$\$this\$call-plus\$\$this\$call-plus\$\$this\$call-plus\$\$this\$call-plus\$\$this\$call-plus\$fun-toString\$class-EvraZoColors", offset = 1607)
  fun `String$0$str$arg_0$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$fun_toString$class_EvraZoColors`(): String {
    if (!p.b()) {
      return `String$0$str$arg_0$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$fun_toString$class_EvraZoColors`
    }
    val state = `State$String$0$str$arg_0$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$fun_toString$class_EvraZoColors`
      ?: p.d(
        "String\$0\$str\$arg-0\$call-plus\$\$this\$call-plus\$\$this\$call-plus\$\$this\$call-plus\$\$this\$call-plus\$\$this\$call-plus\$\$this\$call-plus\$\$this\$call-plus\$\$this\$call-plus\$fun-toString\$class-EvraZoColors",
        `String$0$str$arg_0$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$fun_toString$class_EvraZoColors`
      ).also { `State$String$0$str$arg_0$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$fun_toString$class_EvraZoColors` = it }
    return state.value
  }

  /**
   * This separator follows the value after "primaryText=". It shares that label's eight-segment
   * suffix and differs from it only in the 2 that replaces the 0.
   */
  private var `String$2$str$arg_0$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$fun_toString$class_EvraZoColors`: String = ", "
  private var `State$String$2$str$arg_0$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$fun_toString$class_EvraZoColors`: l3<String>? = null

  @o(key = "String\$2\$str\$arg-0\$call-plus\$\$this\$call-plus\$\$this\$call-plus\$\$this\$call-plus\$\$this\$call-plus\$\$this\$call-plus\$\$this\$call-plus\$\$this\$call-plus\$\$this\$call-plus\$fun-toString\$class-EvraZoColors", offset = 1631)
  fun `String$2$str$arg_0$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$fun_toString$class_EvraZoColors`(): String {
    if (!p.b()) {
      return `String$2$str$arg_0$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$fun_toString$class_EvraZoColors`
    }
    val state = `State$String$2$str$arg_0$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$fun_toString$class_EvraZoColors`
      ?: p.d(
        "String\$2\$str\$arg-0\$call-plus\$\$this\$call-plus\$\$this\$call-plus\$\$this\$call-plus\$\$this\$call-plus\$\$this\$call-plus\$\$this\$call-plus\$\$this\$call-plus\$\$this\$call-plus\$fun-toString\$class-EvraZoColors",
        `String$2$str$arg_0$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$fun_toString$class_EvraZoColors`
      ).also { `State$String$2$str$arg_0$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$fun_toString$class_EvraZoColors` = it }
    return state.value
  }

  /**
   * "secondaryText=" has seven segments. Its key below must keep exactly seven, or it will collide
   * with the neighbouring labels.
   */
  private var `String$0$str$arg_0$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$fun_toString$class_EvraZoColors`: String = "secondaryText="
  private var `State$String$0$str$arg_0$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$fun_toString$class_EvraZoColors`: l3<String>? = null

  @o(key = "String\$0\$str\$arg-0\$call-plus\$\$this\$call-plus\$\$this\$call-plus\$\$this\$call-plus\$\$this\$call-plus\$\$this\$call-plus\$\$this\$call-plus\$\$this\$call-plus\$fun-toString\$class-EvraZoColors", offset = 1654)
  fun `String$0$str$arg_0$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$fun_toString$class_EvraZoColors`(): String {
    if (!p.b()) {
      return `String$0$str$arg_0$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$fun_toString$class_EvraZoColors`
    }
    val state = `State$String$0$str$arg_0$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$fun_toString$class_EvraZoColors`
      ?: p.d(
        "String\$0\$str\$arg-0\$call-plus\$\$this\$call-plus\$\$this\$call-plus\$\$this\$call-plus\$\$this\$call-plus\$\$this\$call-plus\$\$this\$call-plus\$\$this\$call-plus\$fun-toString\$class-EvraZoColors",
        `String$0$str$arg_0$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$fun_toString$class_EvraZoColors`
      ).also { `State$String$0$str$arg_0$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$fun_toString$class_EvraZoColors` = it }
    return state.value
  }

  private var `String$2$str$arg_0$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$fun_toString$class_EvraZoColors`: String = ", "
  private var `State$String$2$str$arg_0$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$fun_toString$class_EvraZoColors`: l3<String>? = null

  @o(key = "String\$2\$str\$arg-0\$call-plus\$\$this\$call-plus\$\$this\$call-plus\$\$this\$call-plus\$\$this\$call-plus\$\$this\$call-plus\$\$this\$call-plus\$\$this\$call-plus\$fun-toString\$class-EvraZoColors", offset = 1682)
  fun `String$2$str$arg_0$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$fun_toString$class_EvraZoColors`(): String {
    if (!p.b()) {
      return `String$2$str$arg_0$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$fun_toString$class_EvraZoColors`
    }
    val state = `State$String$2$str$arg_0$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$fun_toString$class_EvraZoColors`
      ?: p.d(
        "String\$2\$str\$arg-0\$call-plus\$\$this\$call-plus\$\$this\$call-plus\$\$this\$call-plus\$\$this\$call-plus\$\$this\$call-plus\$\$this\$call-plus\$\$this\$call-plus\$fun-toString\$class-EvraZoColors",
        `String$2$str$arg_0$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$fun_toString$class_EvraZoColors`
      ).also { `State$String$2$str$arg_0$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$fun_toString$class_EvraZoColors` = it }
    return state.value
  }

  /**
   * "paragraphText=" has six segments.
   */
  private var `String$0$str$arg_0$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$fun_toString$class_EvraZoColors`: String = "paragraphText="
  private var `State$String$0$str$arg_0$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$fun_toString$class_EvraZoColors`: l3<String>? = null

  @o(key = "String\$0\$str\$arg-0\$call-plus\$\$this\$call-plus\$\$this\$call-plus\$\$this\$call-plus\$\$this\$call-plus\$\$this\$call-plus\$\$this\$call-plus\$fun-toString\$class-EvraZoColors", offset = 1705)
  fun `String$0$str$arg_0$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$fun_toString$class_EvraZoColors`(): String {
    if (!p.b()) {
      return `String$0$str$arg_0$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$fun_toString$class_EvraZoColors`
    }
    val state = `State$String$0$str$arg_0$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$fun_toString$class_EvraZoColors`
      ?: p.d(
        "String\$0\$str\$arg-0\$call-plus\$\$this\$call-plus\$\$this\$call-plus\$\$this\$call-plus\$\$this\$call-plus\$\$this\$call-plus\$\$this\$call-plus\$fun-toString\$class-EvraZoColors",
        `String$0$str$arg_0$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$fun_toString$class_EvraZoColors`
      ).also { `State$String$0$str$arg_0$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$fun_toString$class_EvraZoColors` = it }
    return state.value
  }

  private var `String$2$str$arg_0$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$fun_toString$class_EvraZoColors`: String = ", "
  private var `State$String$2$str$arg_0$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$fun_toString$class_EvraZoColors`: l3<String>? = null

  @o(key = "String\$2\$str\$arg-0\$call-plus\$\$this\$call-plus\$\$this\$call-plus\$\$this\$call-plus\$\$this\$call-plus\$\$this\$call-plus\$\$this\$call-plus\$fun-toString\$class-EvraZoColors", offset = 1733)
  fun `String$2$str$arg_0$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$fun_toString$class_EvraZoColors`(): String {
    if (!p.b()) {
      return `String$2$str$arg_0$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$fun_toString$class_EvraZoColors`
    }
    val state = `State$String$2$str$arg_0$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$fun_toString$class_EvraZoColors`
      ?: p.d(
        "String\$2\$str\$arg-0\$call-plus\$\$this\$call-plus\$\$this\$call-plus\$\$this\$call-plus\$\$this\$call-plus\$\$this\$call-plus\$\$this\$call-plus\$fun-toString\$class-EvraZoColors",
        `String$2$str$arg_0$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$fun_toString$class_EvraZoColors`
      ).also { `State$String$2$str$arg_0$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$fun_toString$class_EvraZoColors` = it }
    return state.value
  }

  /**
   * "divider=" has five segments.
   */
  private var `String$0$str$arg_0$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$fun_toString$class_EvraZoColors`: String = "divider="
  private var `State$String$0$str$arg_0$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$fun_toString$class_EvraZoColors`: l3<String>? = null

  @o(key = "String\$0\$str\$arg-0\$call-plus\$\$this\$call-plus\$\$this\$call-plus\$\$this\$call-plus\$\$this\$call-plus\$\$this\$call-plus\$fun-toString\$class-EvraZoColors", offset = 1756)
  fun `String$0$str$arg_0$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$fun_toString$class_EvraZoColors`(): String {
    if (!p.b()) {
      return `String$0$str$arg_0$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$fun_toString$class_EvraZoColors`
    }
    val state = `State$String$0$str$arg_0$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$fun_toString$class_EvraZoColors`
      ?: p.d(
        "String\$0\$str\$arg-0\$call-plus\$\$this\$call-plus\$\$this\$call-plus\$\$this\$call-plus\$\$this\$call-plus\$\$this\$call-plus\$fun-toString\$class-EvraZoColors",
        `String$0$str$arg_0$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$fun_toString$class_EvraZoColors`
      ).also { `State$String$0$str$arg_0$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$fun_toString$class_EvraZoColors` = it }
    return state.value
  }

  private var `String$2$str$arg_0$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$fun_toString$class_EvraZoColors`: String = ", "
  private var `State$String$2$str$arg_0$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$fun_toString$class_EvraZoColors`: l3<String>? = null

  @o(key = "String\$2\$str\$arg-0\$call-plus\$\$this\$call-plus\$\$this\$call-plus\$\$this\$call-plus\$\$this\$call-plus\$\$this\$call-plus\$fun-toString\$class-EvraZoColors", offset = 1772)
  fun `String$2$str$arg_0$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$fun_toString$class_EvraZoColors`(): String {
    if (!p.b()) {
      return `String$2$str$arg_0$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$fun_toString$class_EvraZoColors`
    }
    val state = `State$String$2$str$arg_0$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$fun_toString$class_EvraZoColors`
      ?: p.d(
        "String\$2\$str\$arg-0\$call-plus\$\$this\$call-plus\$\$this\$call-plus\$\$this\$call-plus\$\$this\$call-plus\$\$this\$call-plus\$fun-toString\$class-EvraZoColors",
        `String$2$str$arg_0$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$fun_toString$class_EvraZoColors`
      ).also { `State$String$2$str$arg_0$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$fun_toString$class_EvraZoColors` = it }
    return state.value
  }

  /**
   * "background=" has four segments.
   */
  private var `String$0$str$arg_0$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$fun_toString$class_EvraZoColors`: String = "background="
  private var `State$String$0$str$arg_0$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$fun_toString$class_EvraZoColors`: l3<String>? = null

  @o(key = "String\$0\$str\$arg-0\$call-plus\$\$this\$call-plus\$\$this\$call-plus\$\$this\$call-plus\$\$this\$call-plus\$fun-toString\$class-EvraZoColors", offset = 1795)
  fun `String$0$str$arg_0$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$fun_toString$class_EvraZoColors`(): String {
    if (!p.b()) {
      return `String$0$str$arg_0$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$fun_toString$class_EvraZoColors`
    }
    val state = `State$String$0$str$arg_0$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$fun_toString$class_EvraZoColors`
      ?: p.d(
        "String\$0\$str\$arg-0\$call-plus\$\$this\$call-plus\$\$this\$call-plus\$\$this\$call-plus\$\$this\$call-plus\$fun-toString\$class-EvraZoColors",
        `String$0$str$arg_0$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$fun_toString$class_EvraZoColors`
      ).also { `State$String$0$str$arg_0$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$fun_toString$class_EvraZoColors` = it }
    return state.value
  }

  private var `String$2$str$arg_0$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$fun_toString$class_EvraZoColors`: String = ", "
  private var `State$String$2$str$arg_0$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$fun_toString$class_EvraZoColors`: l3<String>? = null

  @o(key = "String\$2\$str\$arg-0\$call-plus\$\$this\$call-plus\$\$this\$call-plus\$\$this\$call-plus\$\$this\$call-plus\$fun-toString\$class-EvraZoColors", offset = 1817)
  fun `String$2$str$arg_0$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$fun_toString$class_EvraZoColors`(): String {
    if (!p.b()) {
      return `String$2$str$arg_0$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$fun_toString$class_EvraZoColors`
    }
    val state = `State$String$2$str$arg_0$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$fun_toString$class_EvraZoColors`
      ?: p.d(
        "String\$2\$str\$arg-0\$call-plus\$\$this\$call-plus\$\$this\$call-plus\$\$this\$call-plus\$\$this\$call-plus\$fun-toString\$class-EvraZoColors",
        `String$2$str$arg_0$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$fun_toString$class_EvraZoColors`
      ).also { `State$String$2$str$arg_0$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$fun_toString$class_EvraZoColors` = it }
    return state.value
  }

  /**
   * "surface=" has three segments.
   */
  private var `String$0$str$arg_0$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$fun_toString$class_EvraZoColors`: String = "surface="
  private var `State$String$0$str$arg_0$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$fun_toString$class_EvraZoColors`: l3<String>? = null

  @o(key = "String\$0\$str\$arg-0\$call-plus\$\$this\$call-plus\$\$this\$call-plus\$\$this\$call-plus\$fun-toString\$class-EvraZoColors", offset = 1840)
  fun `String$0$str$arg_0$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$fun_toString$class_EvraZoColors`(): String {
    if (!p.b()) {
      return `String$0$str$arg_0$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$fun_toString$class_EvraZoColors`
    }
    val state = `State$String$0$str$arg_0$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$fun_toString$class_EvraZoColors`
      ?: p.d(
        "String\$0\$str\$arg-0\$call-plus\$\$this\$call-plus\$\$this\$call-plus\$\$this\$call-plus\$fun-toString\$class-EvraZoColors",
        `String$0$str$arg_0$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$fun_toString$class_EvraZoColors`
      ).also { `State$String$0$str$arg_0$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$fun_toString$class_EvraZoColors` = it }
    return state.value
  }

  private var `String$2$str$arg_0$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$fun_toString$class_EvraZoColors`: String = ", "
  private var `State$String$2$str$arg_0$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$fun_toString$class_EvraZoColors`: l3<String>? = null

  @o(key = "String\$2\$str\$arg-0\$call-plus\$\$this\$call-plus\$\$this\$call-plus\$\$this\$call-plus\$fun-toString\$class-EvraZoColors", offset = 1856)
  fun `String$2$str$arg_0$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$fun_toString$class_EvraZoColors`(): String {
    if (!p.b()) {
      return `String$2$str$arg_0$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$fun_toString$class_EvraZoColors`
    }
    val state = `State$String$2$str$arg_0$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$fun_toString$class_EvraZoColors`
      ?: p.d(
        "String\$2\$str\$arg-0\$call-plus\$\$this\$call-plus\$\$this\$call-plus\$\$this\$call-plus\$fun-toString\$class-EvraZoColors",
        `String$2$str$arg_0$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$fun_toString$class_EvraZoColors`
      ).also { `State$String$2$str$arg_0$call_plus$$this$call_plus$$this$call_plus$$this$call_plus$fun_toString$class_EvraZoColors` = it }
    return state.value
  }

  /**
   * "error=" has two segments. The ", " paired with it is the last separator in the text.
   */
  private var `String$0$str$arg_0$call_plus$$this$call_plus$$this$call_plus$fun_toString$class_EvraZoColors`: String = "error="
  private var `State$String$0$str$arg_0$call_plus$$this$call_plus$$this$call_plus$fun_toString$class_EvraZoColors`: l3<String>? = null

  @o(key = "String\$0\$str\$arg-0\$call-plus\$\$this\$call-plus\$\$this\$call-plus\$fun-toString\$class-EvraZoColors", offset = 1879)
  fun `String$0$str$arg_0$call_plus$$this$call_plus$$this$call_plus$fun_toString$class_EvraZoColors`(): String {
    if (!p.b()) {
      return `String$0$str$arg_0$call_plus$$this$call_plus$$this$call_plus$fun_toString$class_EvraZoColors`
    }
    val state = `State$String$0$str$arg_0$call_plus$$this$call_plus$$this$call_plus$fun_toString$class_EvraZoColors`
      ?: p.d(
        "String\$0\$str\$arg-0\$call-plus\$\$this\$call-plus\$\$this\$call-plus\$fun-toString\$class-EvraZoColors",
        `String$0$str$arg_0$call_plus$$this$call_plus$$this$call_plus$fun_toString$class_EvraZoColors`
      ).also { `State$String$0$str$arg_0$call_plus$$this$call_plus$$this$call_plus$fun_toString$class_EvraZoColors` = it }
    return state.value
  }

  /**
   * After this separator only "isLight=", its value and ")" remain.
   */
  private var `String$2$str$arg_0$call_plus$$this$call_plus$$this$call_plus$fun_toString$class_EvraZoColors`: String = ", "
  private var `State$String$2$str$arg_0$call_plus$$this$call_plus$$this$call_plus$fun_toString$class_EvraZoColors`: l3<String>? = null

  @o(key = "String\$2\$str\$arg-0\$call-plus\$\$this\$call-plus\$\$this\$call-plus\$fun-toString\$class-EvraZoColors", offset = 1891)
  fun `String$2$str$arg_0$call_plus$$this$call_plus$$this$call_plus$fun_toString$class_EvraZoColors`(): String {
    if (!p.b()) {
      return `String$2$str$arg_0$call_plus$$this$call_plus$$this$call_plus$fun_toString$class_EvraZoColors`
    }
    val state = `State$String$2$str$arg_0$call_plus$$this$call_plus$$this$call_plus$fun_toString$class_EvraZoColors`
      ?: p.d(
        "String\$2\$str\$arg-0\$call-plus\$\$this\$call-plus\$\$this\$call-plus\$fun-toString\$class-EvraZoColors",
        `String$2$str$arg_0$call_plus$$this$call_plus$$this$call_plus$fun_toString$class_EvraZoColors`
      ).also { `State$String$2$str$arg_0$call_plus$$this$call_plus$$this$call_plus$fun_toString$class_EvraZoColors` = it }
    return state.value
  }

  /**
   * "isLight=" has one segment. Its part 2 has no getter here, so the value is followed directly
   * by ")" with no ", " in between.
   */
  private var `String$0$str$arg_0$call_plus$$this$call_plus$fun_toString$class_EvraZoColors`: String = "isLight="
  private var `State$String$0$str$arg_0$call_plus$$this$call_plus$fun_toString$class_EvraZoColors`: l3<String>? = null

  @o(key = "String\$0\$str\$arg-0\$call-plus\$\$this\$call-plus\$fun-toString\$class-EvraZoColors", offset = 1914)
  fun `String$0$str$arg_0$call_plus$$this$call_plus$fun_toString$class_EvraZoColors`(): String {
    if (!p.b()) {
      return `String$0$str$arg_0$call_plus$$this$call_plus$fun_toString$class_EvraZoColors`
    }
    val state = `State$String$0$str$arg_0$call_plus$$this$call_plus$fun_toString$class_EvraZoColors`
      ?: p.d(
        "String\$0\$str\$arg-0\$call-plus\$\$this\$call-plus\$fun-toString\$class-EvraZoColors",
        `String$0$str$arg_0$call_plus$$this$call_plus$fun_toString$class_EvraZoColors`
      ).also { `State$String$0$str$arg_0$call_plus$$this$call_plus$fun_toString$class_EvraZoColors` = it }
    return state.value
  }

  /**
   * The closing ")" is argument 0 of the outermost plus, so its name has no "$$this" segment at
   * all. Read in declaration order, the defaults spell Colors(primary=…, primaryText=…,
   * secondaryText=…, paragraphText=…, divider=…, background=…, surface=…, error=…, isLight=…).
   */
  private var `String$arg_0$call_plus$fun_toString$class_EvraZoColors`: String = ")"
  private var `State$String$arg_0$call_plus$fun_toString$class_EvraZoColors`: l3<String>? = null

  /**
   * This key must stay the shortest in the object. Any key gaining a segment would still differ
   * from it, but removing the "arg-0" part would clash with nothing and lose its link to the
   * field.
   */
  @o(key = "String\$arg-0\$call-plus\$fun-toString\$class-EvraZoColors", offset = 1951)
  fun `String$arg_0$call_plus$fun_toString$class_EvraZoColors`(): String {
    if (!p.b()) {
      return `String$arg_0$call_plus$fun_toString$class_EvraZoColors`
    }
    val state = `State$String$arg_0$call_plus$fun_toString$class_EvraZoColors`
      ?: p.d(
        "String\$arg-0\$call-plus\$fun-toString\$class-EvraZoColors",
        `String$arg_0$call_plus$fun_toString$class_EvraZoColors`
      ).also { `State$String$arg_0$call_plus$fun_toString$class_EvraZoColors` = it }
    return state.value
  }
}
