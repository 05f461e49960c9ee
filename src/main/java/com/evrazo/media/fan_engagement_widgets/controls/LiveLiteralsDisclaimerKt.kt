/*
 * Holds one replaceable value per literal, under keys that name the functions Disclaimer and
 * DisclaimerPreview, inside a single internal object whose accessors all follow one path. When
 * LiveLiteralsRuntime.b() returns false, an accessor returns its private default field as it
 * stands. Otherwise it calls LiveLiteralsRuntime.d(key, default) once, caches the result in the
 * matching nullable State field, and from then on returns that State's value. Each literal
 * therefore owns a default field, a cached State field and an accessor whose annotation carries
 * the same key string it passes to d. The cached States are shared by every caller of the object
 * and are never cleared once set.
 */
package com.evrazo.media.fan_engagement_widgets.controls

import com.valsafen.android.internal.b2.l3 as State
import com.valsafen.android.internal.v2.n as LiveLiteralFileInfo
import com.valsafen.android.internal.v2.o as LiveLiteralInfo
import com.valsafen.android.internal.v2.p as LiveLiteralsRuntime

/**
 * The file attribute records a source path as metadata only. Nothing inside this object reads it,
 * and the accessors below tell literals apart only by their key strings and offsets.
 */
@LiveLiteralFileInfo(file = "/Users/sample.user/develop/fan-engagement-widgets/androidLibrary/src/main/java/com/evrazo/media/fan_engagement_widgets/controls/Disclaimer.kt")
internal object `LiveLiterals$DisclaimerKt` {
  // Boolean$param-showPoweredBy$fun-Disclaimer
  private var `Boolean$param_showPoweredBy$fun_Disclaimer`: Boolean = true
  /**
   * Stays null until the first call to the accessor below that runs while b() returns true. After
   * that it keeps the same State for the life of the object, because no code here ever sets a
   * State field back to null.
   */
  private var `State$Boolean$param_showPoweredBy$fun_Disclaimer`: State<Boolean>? = null

  /**
   * The key matches, character for character, the string passed to d below. The backslashes only
   * escape the dollar signs, so d receives literal dollar characters. Offset 1816 is the smallest
   * in this object, 31 below the footerLink literal at 1847.
   */
  @LiveLiteralInfo(key = "Boolean\$param-showPoweredBy\$fun-Disclaimer", offset = 1816)
  fun `Boolean$param_showPoweredBy$fun_Disclaimer`(): Boolean {
    // This is the fast path: when b() is false, the plain field, here true, is the answer, and no
    // State is created or read. The bare name without parentheses resolves to the private property
    // of the same name, not to this function, so the call does not recurse.
    if (!LiveLiteralsRuntime.b()) return `Boolean$param_showPoweredBy$fun_Disclaimer`
    // The field is copied into a local so that the null check and the final read work on one
    // snapshot, and so that Kotlin can smart-cast the local to non-null after the branch.
    var tmp0 = `State$Boolean$param_showPoweredBy$fun_Disclaimer`
    // Only the first call that reaches this point with b() true takes this branch. Every later
    // call skips straight to reading the cached State, even if b() has flipped back and forth in
    // between.
    if (tmp0 == null) {
      // The current default, true, is handed to d together with the key, so the State starts from
      // the field's value. The field is read only at this moment, so a later change to it would
      // not reach a State that is already cached.
      tmp0 = LiveLiteralsRuntime.d(
        "Boolean\$param-showPoweredBy\$fun-Disclaimer",
        `Boolean$param_showPoweredBy$fun_Disclaimer`
      )
      // Storing the State here is what limits d to one call per literal. Without this assignment,
      // every read taken while b() is true would call d again.
      `State$Boolean$param_showPoweredBy$fun_Disclaimer` = tmp0
    }
    // The State's value is read fresh on each call, so the accessor returns whatever that State
    // holds now rather than the default captured when the State was created.
    return tmp0.value
  }
  // String$param-footerLink$fun-Disclaimer
  private var `String$param_footerLink$fun_Disclaimer`: String = ""
  /**
   * This is the same lazy cache as the Boolean State above, typed State<String>. Every literal
   * keeps its own cache, so filling this one leaves all the other State fields untouched.
   */
  private var `State$String$param_footerLink$fun_Disclaimer`: State<String>? = null

  @LiveLiteralInfo(key = "String\$param-footerLink\$fun-Disclaimer", offset = 1847)
  fun `String$param_footerLink$fun_Disclaimer`(): String {
    // When b() is false the default, an empty String, is returned as it stands. Callers never get
    // null from this accessor, because both the field and the State are declared with the non-null
    // String type.
    if (!LiveLiteralsRuntime.b()) return `String$param_footerLink$fun_Disclaimer`
    var tmp0 = `State$String$param_footerLink$fun_Disclaimer`
    if (tmp0 == null) {
      tmp0 = LiveLiteralsRuntime.d(
        "String\$param-footerLink\$fun-Disclaimer",
        `String$param_footerLink$fun_Disclaimer`
      )
      `State$String$param_footerLink$fun_Disclaimer` = tmp0
    }
    return tmp0.value
  }
  // Int$arg-0$call-mutableStateOf$fun-$anonymous$$arg-0$call-remember$val-scrollValue$delegate$fun-Disclaimer
  private var `Int$arg_0$call_mutableStateOf$fun_$anonymous$$arg_0$call_remember$val_scrollValue$delegate$fun_Disclaimer`: Int = 0
  /**
   * Caches the State for the Int literal whose key names the first argument of mutableStateOf
   * inside remember for scrollValue. On the first cached call, d receives the default 0.
   */
  private var `State$Int$arg_0$call_mutableStateOf$fun_$anonymous$$arg_0$call_remember$val_scrollValue$delegate$fun_Disclaimer`: State<Int>? = null

  @LiveLiteralInfo(key = "Int\$arg-0\$call-mutableStateOf\$fun-\$anonymous\$\$arg-0\$call-remember\$val-scrollValue\$delegate\$fun-Disclaimer", offset = 2046)
  fun `Int$arg_0$call_mutableStateOf$fun_$anonymous$$arg_0$call_remember$val_scrollValue$delegate$fun_Disclaimer`(): Int {
    // Offsets need not follow declaration order. This literal sits at 2046, while the
    // rememberScrollState literal declared next sits earlier, at 1994.
    if (!LiveLiteralsRuntime.b()) return `Int$arg_0$call_mutableStateOf$fun_$anonymous$$arg_0$call_remember$val_scrollValue$delegate$fun_Disclaimer`
    var tmp0 = `State$Int$arg_0$call_mutableStateOf$fun_$anonymous$$arg_0$call_remember$val_scrollValue$delegate$fun_Disclaimer`
    if (tmp0 == null) {
      tmp0 = LiveLiteralsRuntime.d(
        "Int\$arg-0\$call-mutableStateOf\$fun-\$anonymous\$\$arg-0\$call-remember\$val-scrollValue\$delegate\$fun-Disclaimer",
        `Int$arg_0$call_mutableStateOf$fun_$anonymous$$arg_0$call_remember$val_scrollValue$delegate$fun_Disclaimer`
      )
      `State$Int$arg_0$call_mutableStateOf$fun_$anonymous$$arg_0$call_remember$val_scrollValue$delegate$fun_Disclaimer` = tmp0
    }
    return tmp0.value
  }
  // Int$arg-0$call-rememberScrollState$val-scrollState$fun-Disclaimer
  private var `Int$arg_0$call_rememberScrollState$val_scrollState$fun_Disclaimer`: Int = 0
  /**
   * This literal and the one above both default to 0, but their keys differ. Each gets its own
   * State from d, so replacing one value leaves the other as it was.
   */
  private var `State$Int$arg_0$call_rememberScrollState$val_scrollState$fun_Disclaimer`: State<Int>? = null

  @LiveLiteralInfo(key = "Int\$arg-0\$call-rememberScrollState\$val-scrollState\$fun-Disclaimer", offset = 1994)
  fun `Int$arg_0$call_rememberScrollState$val_scrollState$fun_Disclaimer`(): Int {
    // With b() false this returns 0 straight from the field. With b() true, the first call creates
    // the State from 0 and later calls read only that State.
    if (!LiveLiteralsRuntime.b()) return `Int$arg_0$call_rememberScrollState$val_scrollState$fun_Disclaimer`
    var tmp0 = `State$Int$arg_0$call_rememberScrollState$val_scrollState$fun_Disclaimer`
    if (tmp0 == null) {
      tmp0 = LiveLiteralsRuntime.d(
        "Int\$arg-0\$call-rememberScrollState\$val-scrollState\$fun-Disclaimer",
        `Int$arg_0$call_rememberScrollState$val_scrollState$fun_Disclaimer`
      )
      `State$Int$arg_0$call_rememberScrollState$val_scrollState$fun_Disclaimer` = tmp0
    }
    return tmp0.value
  }
  // Boolean$arg-0$call-mutableStateOf$fun-$anonymous$$arg-0$call-remember$val-scrollActive$delegate$fun-Disclaimer
  private var `Boolean$arg_0$call_mutableStateOf$fun_$anonymous$$arg_0$call_remember$val_scrollActive$delegate$fun_Disclaimer`: Boolean = true
  /**
   * Caches the State for the Boolean literal keyed to the mutableStateOf argument for
   * scrollActive. Its default is true, like the showPoweredBy and isScrollable literals, but its
   * key and cache are separate from both.
   */
  private var `State$Boolean$arg_0$call_mutableStateOf$fun_$anonymous$$arg_0$call_remember$val_scrollActive$delegate$fun_Disclaimer`: State<Boolean>? = null

  @LiveLiteralInfo(key = "Boolean\$arg-0\$call-mutableStateOf\$fun-\$anonymous\$\$arg-0\$call-remember\$val-scrollActive\$delegate\$fun-Disclaimer", offset = 2101)
  fun `Boolean$arg_0$call_mutableStateOf$fun_$anonymous$$arg_0$call_remember$val_scrollActive$delegate$fun_Disclaimer`(): Boolean {
    // The key order here is scrollActive at 2101 and isScrollable below at 2159, 58 apart. The
    // code treats these offsets only as annotation data and never compares them.
    if (!LiveLiteralsRuntime.b()) return `Boolean$arg_0$call_mutableStateOf$fun_$anonymous$$arg_0$call_remember$val_scrollActive$delegate$fun_Disclaimer`
    var tmp0 = `State$Boolean$arg_0$call_mutableStateOf$fun_$anonymous$$arg_0$call_remember$val_scrollActive$delegate$fun_Disclaimer`
    if (tmp0 == null) {
      tmp0 = LiveLiteralsRuntime.d(
        "Boolean\$arg-0\$call-mutableStateOf\$fun-\$anonymous\$\$arg-0\$call-remember\$val-scrollActive\$delegate\$fun-Disclaimer",
        `Boolean$arg_0$call_mutableStateOf$fun_$anonymous$$arg_0$call_remember$val_scrollActive$delegate$fun_Disclaimer`
      )
      `State$Boolean$arg_0$call_mutableStateOf$fun_$anonymous$$arg_0$call_remember$val_scrollActive$delegate$fun_Disclaimer` = tmp0
    }
    return tmp0.value
  }
  // Boolean$arg-0$call-mutableStateOf$fun-$anonymous$$arg-0$call-remember$val-isScrollable$delegate$fun-Disclaimer
  private var `Boolean$arg_0$call_mutableStateOf$fun_$anonymous$$arg_0$call_remember$val_isScrollable$delegate$fun_Disclaimer`: Boolean = true
  /**
   * Holds the State for the isScrollable initial value once d has supplied it. The later literal
   * at 6081, which names the setter for isScrollable, has default false and its own separate
   * State.
   */
  private var `State$Boolean$arg_0$call_mutableStateOf$fun_$anonymous$$arg_0$call_remember$val_isScrollable$delegate$fun_Disclaimer`: State<Boolean>? = null

  @LiveLiteralInfo(key = "Boolean\$arg-0\$call-mutableStateOf\$fun-\$anonymous\$\$arg-0\$call-remember\$val-isScrollable\$delegate\$fun-Disclaimer", offset = 2159)
  fun `Boolean$arg_0$call_mutableStateOf$fun_$anonymous$$arg_0$call_remember$val_isScrollable$delegate$fun_Disclaimer`(): Boolean {
    // Returns true while b() is false. Note that the value the setter literal supplies for the
    // same name is false, so the two accessors return different defaults.
    if (!LiveLiteralsRuntime.b()) return `Boolean$arg_0$call_mutableStateOf$fun_$anonymous$$arg_0$call_remember$val_isScrollable$delegate$fun_Disclaimer`
    var tmp0 = `State$Boolean$arg_0$call_mutableStateOf$fun_$anonymous$$arg_0$call_remember$val_isScrollable$delegate$fun_Disclaimer`
    if (tmp0 == null) {
      tmp0 = LiveLiteralsRuntime.d(
        "Boolean\$arg-0\$call-mutableStateOf\$fun-\$anonymous\$\$arg-0\$call-remember\$val-isScrollable\$delegate\$fun-Disclaimer",
        `Boolean$arg_0$call_mutableStateOf$fun_$anonymous$$arg_0$call_remember$val_isScrollable$delegate$fun_Disclaimer`
      )
      `State$Boolean$arg_0$call_mutableStateOf$fun_$anonymous$$arg_0$call_remember$val_isScrollable$delegate$fun_Disclaimer` = tmp0
    }
    return tmp0.value
  }
  // Int$val-startIndex$fun-$anonymous$$arg-0$call-buildAnnotatedString$val-annotatedLinkString$fun-Disclaimer
  private var `Int$val_startIndex$fun_$anonymous$$arg_0$call_buildAnnotatedString$val_annotatedLinkString$fun_Disclaimer`: Int = 0
  /**
   * Caches the State for the Int literal whose key names startIndex inside the builder passed to
   * buildAnnotatedString for annotatedLinkString. Its default is 0.
   */
  private var `State$Int$val_startIndex$fun_$anonymous$$arg_0$call_buildAnnotatedString$val_annotatedLinkString$fun_Disclaimer`: State<Int>? = null

  @LiveLiteralInfo(key = "Int\$val-startIndex\$fun-\$anonymous\$\$arg-0\$call-buildAnnotatedString\$val-annotatedLinkString\$fun-Disclaimer", offset = 2603)
  fun `Int$val_startIndex$fun_$anonymous$$arg_0$call_buildAnnotatedString$val_annotatedLinkString$fun_Disclaimer`(): Int {
    // When b() is false the field gives 0. Otherwise the first call creates a State from 0, and
    // every call returns that State's current value.
    if (!LiveLiteralsRuntime.b()) return `Int$val_startIndex$fun_$anonymous$$arg_0$call_buildAnnotatedString$val_annotatedLinkString$fun_Disclaimer`
    var tmp0 = `State$Int$val_startIndex$fun_$anonymous$$arg_0$call_buildAnnotatedString$val_annotatedLinkString$fun_Disclaimer`
    if (tmp0 == null) {
      tmp0 = LiveLiteralsRuntime.d(
        "Int\$val-startIndex\$fun-\$anonymous\$\$arg-0\$call-buildAnnotatedString\$val-annotatedLinkString\$fun-Disclaimer",
        `Int$val_startIndex$fun_$anonymous$$arg_0$call_buildAnnotatedString$val_annotatedLinkString$fun_Disclaimer`
      )
      `State$Int$val_startIndex$fun_$anonymous$$arg_0$call_buildAnnotatedString$val_annotatedLinkString$fun_Disclaimer` = tmp0
    }
    return tmp0.value
  }
  // String$arg-0$call-addStringAnnotation$fun-$anonymous$$arg-0$call-buildAnnotatedString$val-annotatedLinkString$fun-Disclaimer
  private var `String$arg_0$call_addStringAnnotation$fun_$anonymous$$arg_0$call_buildAnnotatedString$val_annotatedLinkString$fun_Disclaimer`: String = "URL"
  /**
   * Caches the State for the String literal with default URL, keyed to the first argument of
   * addStringAnnotation. The same text is also the default at offset 7058, under a
   * getStringAnnotations key.
   */
  private var `State$String$arg_0$call_addStringAnnotation$fun_$anonymous$$arg_0$call_buildAnnotatedString$val_annotatedLinkString$fun_Disclaimer`: State<String>? = null

  @LiveLiteralInfo(key = "String\$arg-0\$call-addStringAnnotation\$fun-\$anonymous\$\$arg-0\$call-buildAnnotatedString\$val-annotatedLinkString\$fun-Disclaimer", offset = 2974)
  fun `String$arg_0$call_addStringAnnotation$fun_$anonymous$$arg_0$call_buildAnnotatedString$val_annotatedLinkString$fun_Disclaimer`(): String {
    // The two URL literals are separate keys with separate States. Nothing here keeps their values
    // equal, so replacing one through d leaves the other returning its own value.
    if (!LiveLiteralsRuntime.b()) return `String$arg_0$call_addStringAnnotation$fun_$anonymous$$arg_0$call_buildAnnotatedString$val_annotatedLinkString$fun_Disclaimer`
    var tmp0 = `State$String$arg_0$call_addStringAnnotation$fun_$anonymous$$arg_0$call_buildAnnotatedString$val_annotatedLinkString$fun_Disclaimer`
    if (tmp0 == null) {
      tmp0 = LiveLiteralsRuntime.d(
        "String\$arg-0\$call-addStringAnnotation\$fun-\$anonymous\$\$arg-0\$call-buildAnnotatedString\$val-annotatedLinkString\$fun-Disclaimer",
        `String$arg_0$call_addStringAnnotation$fun_$anonymous$$arg_0$call_buildAnnotatedString$val_annotatedLinkString$fun_Disclaimer`
      )
      `State$String$arg_0$call_addStringAnnotation$fun_$anonymous$$arg_0$call_buildAnnotatedString$val_annotatedLinkString$fun_Disclaimer` = tmp0
    }
    return tmp0.value
  }
  // Int$$$this$call-$get-sp$$val-tmp6_fontSize$else$if$fun-$anonymous$$arg-3$call-Row-1$fun-$anonymous$$arg-3$call-Column$fun-Disclaimer
  private var `Int$$$this$call_$get_sp$$val_tmp6_fontSize$else$if$fun_$anonymous$$arg_3$call_Row_1$fun_$anonymous$$arg_3$call_Column$fun_Disclaimer`: Int = 8
  /**
   * Caches the State for an Int literal with default 8, whose key names a get-sp call for
   * tmp6_fontSize in an else branch. Another literal at offset 2736 also defaults to 8, under a
   * different key.
   */
  private var `State$Int$$$this$call_$get_sp$$val_tmp6_fontSize$else$if$fun_$anonymous$$arg_3$call_Row_1$fun_$anonymous$$arg_3$call_Column$fun_Disclaimer`: State<Int>? = null

  @LiveLiteralInfo(key = "Int\$\$\$this\$call-\$get-sp\$\$val-tmp6_fontSize\$else\$if\$fun-\$anonymous\$\$arg-3\$call-Row-1\$fun-\$anonymous\$\$arg-3\$call-Column\$fun-Disclaimer", offset = 7546)
  fun `Int$$$this$call_$get_sp$$val_tmp6_fontSize$else$if$fun_$anonymous$$arg_3$call_Row_1$fun_$anonymous$$arg_3$call_Column$fun_Disclaimer`(): Int {
    // With b() false this returns 8 from the field. Its offset, 7546, is the largest among the
    // literals keyed to Disclaimer itself, ahead of the DisclaimerPreview literals at 7676 and
    // above.
    if (!LiveLiteralsRuntime.b()) return `Int$$$this$call_$get_sp$$val_tmp6_fontSize$else$if$fun_$anonymous$$arg_3$call_Row_1$fun_$anonymous$$arg_3$call_Column$fun_Disclaimer`
    var tmp0 = `State$Int$$$this$call_$get_sp$$val_tmp6_fontSize$else$if$fun_$anonymous$$arg_3$call_Row_1$fun_$anonymous$$arg_3$call_Column$fun_Disclaimer`
    if (tmp0 == null) {
      tmp0 = LiveLiteralsRuntime.d(
        "Int\$\$\$this\$call-\$get-sp\$\$val-tmp6_fontSize\$else\$if\$fun-\$anonymous\$\$arg-3\$call-Row-1\$fun-\$anonymous\$\$arg-3\$call-Column\$fun-Disclaimer",
        `Int$$$this$call_$get_sp$$val_tmp6_fontSize$else$if$fun_$anonymous$$arg_3$call_Row_1$fun_$anonymous$$arg_3$call_Column$fun_Disclaimer`
      )
      `State$Int$$$this$call_$get_sp$$val_tmp6_fontSize$else$if$fun_$anonymous$$arg_3$call_Row_1$fun_$anonymous$$arg_3$call_Column$fun_Disclaimer` = tmp0
    }
    return tmp0.value
  }
  // String$arg-3$call-$init$$else$if$val-geniusLogo$fun-Disclaimer
  private var `String$arg_3$call_$init$$else$if$val_geniusLogo$fun_Disclaimer`: String = "https://widgets.example/img/logo-dark.svg"
  /**
   * Caches the State for the String literal in the else branch of the geniusLogo value. Its
   * default is an address string, and the branch-side counterpart at offset 3184 is declared last
   * in this object.
   */
  private var `State$String$arg_3$call_$init$$else$if$val_geniusLogo$fun_Disclaimer`: State<String>? = null

  @LiveLiteralInfo(key = "String\$arg-3\$call-\$init\$\$else\$if\$val-geniusLogo\$fun-Disclaimer", offset = 3282)
  fun `String$arg_3$call_$init$$else$if$val_geniusLogo$fun_Disclaimer`(): String {
    // This literal sits at offset 3282, 98 after the branch version at 3184. The two differ in key
    // only by else versus branch, so each keeps its own State.
    if (!LiveLiteralsRuntime.b()) return `String$arg_3$call_$init$$else$if$val_geniusLogo$fun_Disclaimer`
    var tmp0 = `State$String$arg_3$call_$init$$else$if$val_geniusLogo$fun_Disclaimer`
    if (tmp0 == null) {
      tmp0 = LiveLiteralsRuntime.d(
        "String\$arg-3\$call-\$init\$\$else\$if\$val-geniusLogo\$fun-Disclaimer",
        `String$arg_3$call_$init$$else$if$val_geniusLogo$fun_Disclaimer`
      )
      `State$String$arg_3$call_$init$$else$if$val_geniusLogo$fun_Disclaimer` = tmp0
    }
    return tmp0.value
  }
  // String$arg-3$call-$init$$val-logo$fun-DisclaimerPreview
  private var `String$arg_3$call_$init$$val_logo$fun_DisclaimerPreview`: String = "https://widgets-uat.example/img/bookmaker-logos/8030.svg"
  /**
   * Caches the State for the logo String literal keyed to DisclaimerPreview rather than
   * Disclaimer. Its default is another address string, and the accessor returns it unchanged while
   * b() is false.
   */
  private var `State$String$arg_3$call_$init$$val_logo$fun_DisclaimerPreview`: State<String>? = null

  @LiveLiteralInfo(key = "String\$arg-3\$call-\$init\$\$val-logo\$fun-DisclaimerPreview", offset = 7676)
  fun `String$arg_3$call_$init$$val_logo$fun_DisclaimerPreview`(): String {
    // Preview literals at offsets 7676, 7814 and 7937 share this object and the same b() check
    // with the Disclaimer literals, so a single b() result governs both functions' values.
    if (!LiveLiteralsRuntime.b()) return `String$arg_3$call_$init$$val_logo$fun_DisclaimerPreview`
    var tmp0 = `State$String$arg_3$call_$init$$val_logo$fun_DisclaimerPreview`
    if (tmp0 == null) {
      tmp0 = LiveLiteralsRuntime.d(
        "String\$arg-3\$call-\$init\$\$val-logo\$fun-DisclaimerPreview",
        `String$arg_3$call_$init$$val_logo$fun_DisclaimerPreview`
      )
      `State$String$arg_3$call_$init$$val_logo$fun_DisclaimerPreview` = tmp0
    }
    return tmp0.value
  }
  // String$arg-0$call-Disclaimer$fun-$anonymous$$arg-3$call-EvraZoTheme$fun-DisclaimerPreview
  private var `String$arg_0$call_Disclaimer$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_DisclaimerPreview`: String = "Must be 21+. If you have a gambling problem, please call 1-800-GAMBLER for help."
  /**
   * Caches the State for the first String argument passed to Disclaimer from DisclaimerPreview.
   * Its default is a long sentence, which d receives in full on the first cached call.
   */
  private var `State$String$arg_0$call_Disclaimer$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_DisclaimerPreview`: State<String>? = null

  @LiveLiteralInfo(key = "String\$arg-0\$call-Disclaimer\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-DisclaimerPreview", offset = 7814)
  fun `String$arg_0$call_Disclaimer$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_DisclaimerPreview`(): String {
    // The default sentence is returned as it stands when b() is false. Nothing in this accessor
    // trims, splits or checks the length of the text.
    if (!LiveLiteralsRuntime.b()) return `String$arg_0$call_Disclaimer$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_DisclaimerPreview`
    var tmp0 = `State$String$arg_0$call_Disclaimer$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_DisclaimerPreview`
    if (tmp0 == null) {
      tmp0 = LiveLiteralsRuntime.d(
        "String\$arg-0\$call-Disclaimer\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-DisclaimerPreview",
        `String$arg_0$call_Disclaimer$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_DisclaimerPreview`
      )
      `State$String$arg_0$call_Disclaimer$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_DisclaimerPreview` = tmp0
    }
    return tmp0.value
  }
  // String$arg-2$call-Disclaimer$fun-$anonymous$$arg-3$call-EvraZoTheme$fun-DisclaimerPreview
  private var `String$arg_2$call_Disclaimer$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_DisclaimerPreview`: String = "Odds by "
  /**
   * Caches the State for the third String argument to Disclaimer in DisclaimerPreview. Its default
   * ends in a trailing space, which both the field path and d receive unchanged.
   */
  private var `State$String$arg_2$call_Disclaimer$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_DisclaimerPreview`: State<String>? = null

  @LiveLiteralInfo(key = "String\$arg-2\$call-Disclaimer\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-DisclaimerPreview", offset = 7937)
  fun `String$arg_2$call_Disclaimer$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_DisclaimerPreview`(): String {
    // At 7937, this is the largest offset in the object. Declaration order here runs 7676, 7814,
    // 7937, which matches offset order for the preview literals.
    if (!LiveLiteralsRuntime.b()) return `String$arg_2$call_Disclaimer$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_DisclaimerPreview`
    var tmp0 = `State$String$arg_2$call_Disclaimer$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_DisclaimerPreview`
    if (tmp0 == null) {
      tmp0 = LiveLiteralsRuntime.d(
        "String\$arg-2\$call-Disclaimer\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-DisclaimerPreview",
        `String$arg_2$call_Disclaimer$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_DisclaimerPreview`
      )
      `State$String$arg_2$call_Disclaimer$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_DisclaimerPreview` = tmp0
    }
    return tmp0.value
  }
  // Int$arg-1$call-EQEQ$cond$if$fun-$anonymous$$arg-1$call-LaunchedEffect$fun-$anonymous$$arg-3$call-Row-1$fun-$anonymous$$arg-3$call-Column$fun-Disclaimer
  private var `Int$arg_1$call_EQEQ$cond$if$fun_$anonymous$$arg_1$call_LaunchedEffect$fun_$anonymous$$arg_3$call_Row_1$fun_$anonymous$$arg_3$call_Column$fun_Disclaimer`: Int = 0
  /**
   * Caches the State for the Int literal whose key names the second operand of an equality check
   * inside a LaunchedEffect lambda. Its default is 0.
   */
  private var `State$Int$arg_1$call_EQEQ$cond$if$fun_$anonymous$$arg_1$call_LaunchedEffect$fun_$anonymous$$arg_3$call_Row_1$fun_$anonymous$$arg_3$call_Column$fun_Disclaimer`: State<Int>? = null

  @LiveLiteralInfo(key = "Int\$arg-1\$call-EQEQ\$cond\$if\$fun-\$anonymous\$\$arg-1\$call-LaunchedEffect\$fun-\$anonymous\$\$arg-3\$call-Row-1\$fun-\$anonymous\$\$arg-3\$call-Column\$fun-Disclaimer", offset = 6042)
  fun `Int$arg_1$call_EQEQ$cond$if$fun_$anonymous$$arg_1$call_LaunchedEffect$fun_$anonymous$$arg_3$call_Row_1$fun_$anonymous$$arg_3$call_Column$fun_Disclaimer`(): Int {
    // Returns 0 while b() is false. Four literals share this key's LaunchedEffect path, at offsets
    // 6042, 6081, 6122 and 6211, each with its own accessor and cache.
    if (!LiveLiteralsRuntime.b()) return `Int$arg_1$call_EQEQ$cond$if$fun_$anonymous$$arg_1$call_LaunchedEffect$fun_$anonymous$$arg_3$call_Row_1$fun_$anonymous$$arg_3$call_Column$fun_Disclaimer`
    var tmp0 = `State$Int$arg_1$call_EQEQ$cond$if$fun_$anonymous$$arg_1$call_LaunchedEffect$fun_$anonymous$$arg_3$call_Row_1$fun_$anonymous$$arg_3$call_Column$fun_Disclaimer`
    if (tmp0 == null) {
      tmp0 = LiveLiteralsRuntime.d(
        "Int\$arg-1\$call-EQEQ\$cond\$if\$fun-\$anonymous\$\$arg-1\$call-LaunchedEffect\$fun-\$anonymous\$\$arg-3\$call-Row-1\$fun-\$anonymous\$\$arg-3\$call-Column\$fun-Disclaimer",
        `Int$arg_1$call_EQEQ$cond$if$fun_$anonymous$$arg_1$call_LaunchedEffect$fun_$anonymous$$arg_3$call_Row_1$fun_$anonymous$$arg_3$call_Column$fun_Disclaimer`
      )
      `State$Int$arg_1$call_EQEQ$cond$if$fun_$anonymous$$arg_1$call_LaunchedEffect$fun_$anonymous$$arg_3$call_Row_1$fun_$anonymous$$arg_3$call_Column$fun_Disclaimer` = tmp0
    }
    return tmp0.value
  }
  // Long$arg-0$call-delay$body$loop$fun-$anonymous$$arg-1$call-LaunchedEffect$fun-$anonymous$$arg-3$call-Row-1$fun-$anonymous$$arg-3$call-Column$fun-Disclaimer
  private var `Long$arg_0$call_delay$body$loop$fun_$anonymous$$arg_1$call_LaunchedEffect$fun_$anonymous$$arg_3$call_Row_1$fun_$anonymous$$arg_3$call_Column$fun_Disclaimer`: Long = 100L
  /**
   * This is the only State<Long> in the object. It caches the literal keyed to the delay argument
   * inside a loop body, whose default is 100L.
   */
  private var `State$Long$arg_0$call_delay$body$loop$fun_$anonymous$$arg_1$call_LaunchedEffect$fun_$anonymous$$arg_3$call_Row_1$fun_$anonymous$$arg_3$call_Column$fun_Disclaimer`: State<Long>? = null

  @LiveLiteralInfo(key = "Long\$arg-0\$call-delay\$body\$loop\$fun-\$anonymous\$\$arg-1\$call-LaunchedEffect\$fun-\$anonymous\$\$arg-3\$call-Row-1\$fun-\$anonymous\$\$arg-3\$call-Column\$fun-Disclaimer", offset = 6211)
  fun `Long$arg_0$call_delay$body$loop$fun_$anonymous$$arg_1$call_LaunchedEffect$fun_$anonymous$$arg_3$call_Row_1$fun_$anonymous$$arg_3$call_Column$fun_Disclaimer`(): Long {
    // The Long type holds on both paths: the field and the State are typed Long, so callers
    // receive 100L, not an Int, when nothing has replaced the value.
    if (!LiveLiteralsRuntime.b()) return `Long$arg_0$call_delay$body$loop$fun_$anonymous$$arg_1$call_LaunchedEffect$fun_$anonymous$$arg_3$call_Row_1$fun_$anonymous$$arg_3$call_Column$fun_Disclaimer`
    var tmp0 = `State$Long$arg_0$call_delay$body$loop$fun_$anonymous$$arg_1$call_LaunchedEffect$fun_$anonymous$$arg_3$call_Row_1$fun_$anonymous$$arg_3$call_Column$fun_Disclaimer`
    if (tmp0 == null) {
      tmp0 = LiveLiteralsRuntime.d(
        "Long\$arg-0\$call-delay\$body\$loop\$fun-\$anonymous\$\$arg-1\$call-LaunchedEffect\$fun-\$anonymous\$\$arg-3\$call-Row-1\$fun-\$anonymous\$\$arg-3\$call-Column\$fun-Disclaimer",
        `Long$arg_0$call_delay$body$loop$fun_$anonymous$$arg_1$call_LaunchedEffect$fun_$anonymous$$arg_3$call_Row_1$fun_$anonymous$$arg_3$call_Column$fun_Disclaimer`
      )
      `State$Long$arg_0$call_delay$body$loop$fun_$anonymous$$arg_1$call_LaunchedEffect$fun_$anonymous$$arg_3$call_Row_1$fun_$anonymous$$arg_3$call_Column$fun_Disclaimer` = tmp0
    }
    return tmp0.value
  }
  // Boolean$arg-0$call-$set-isScrollable$$branch$if$fun-$anonymous$$arg-1$call-LaunchedEffect$fun-$anonymous$$arg-3$call-Row-1$fun-$anonymous$$arg-3$call-Column$fun-Disclaimer
  private var `Boolean$arg_0$call_$set_isScrollable$$branch$if$fun_$anonymous$$arg_1$call_LaunchedEffect$fun_$anonymous$$arg_3$call_Row_1$fun_$anonymous$$arg_3$call_Column$fun_Disclaimer`: Boolean = false
  /**
   * Caches the State for the Boolean literal keyed to setting isScrollable in a branch. Its
   * default, false, is the reverse of the true default for isScrollable's initial value at 2159.
   */
  private var `State$Boolean$arg_0$call_$set_isScrollable$$branch$if$fun_$anonymous$$arg_1$call_LaunchedEffect$fun_$anonymous$$arg_3$call_Row_1$fun_$anonymous$$arg_3$call_Column$fun_Disclaimer`: State<Boolean>? = null

  @LiveLiteralInfo(key = "Boolean\$arg-0\$call-\$set-isScrollable\$\$branch\$if\$fun-\$anonymous\$\$arg-1\$call-LaunchedEffect\$fun-\$anonymous\$\$arg-3\$call-Row-1\$fun-\$anonymous\$\$arg-3\$call-Column\$fun-Disclaimer", offset = 6081)
  fun `Boolean$arg_0$call_$set_isScrollable$$branch$if$fun_$anonymous$$arg_1$call_LaunchedEffect$fun_$anonymous$$arg_3$call_Row_1$fun_$anonymous$$arg_3$call_Column$fun_Disclaimer`(): Boolean {
    // Returns false while b() is false. Its offset, 6081, falls 39 after the equality-check
    // literal at 6042 and 41 before the scrollActive setter literal at 6122.
    if (!LiveLiteralsRuntime.b()) return `Boolean$arg_0$call_$set_isScrollable$$branch$if$fun_$anonymous$$arg_1$call_LaunchedEffect$fun_$anonymous$$arg_3$call_Row_1$fun_$anonymous$$arg_3$call_Column$fun_Disclaimer`
    var tmp0 = `State$Boolean$arg_0$call_$set_isScrollable$$branch$if$fun_$anonymous$$arg_1$call_LaunchedEffect$fun_$anonymous$$arg_3$call_Row_1$fun_$anonymous$$arg_3$call_Column$fun_Disclaimer`
    if (tmp0 == null) {
      tmp0 = LiveLiteralsRuntime.d(
        "Boolean\$arg-0\$call-\$set-isScrollable\$\$branch\$if\$fun-\$anonymous\$\$arg-1\$call-LaunchedEffect\$fun-\$anonymous\$\$arg-3\$call-Row-1\$fun-\$anonymous\$\$arg-3\$call-Column\$fun-Disclaimer",
        `Boolean$arg_0$call_$set_isScrollable$$branch$if$fun_$anonymous$$arg_1$call_LaunchedEffect$fun_$anonymous$$arg_3$call_Row_1$fun_$anonymous$$arg_3$call_Column$fun_Disclaimer`
      )
      `State$Boolean$arg_0$call_$set_isScrollable$$branch$if$fun_$anonymous$$arg_1$call_LaunchedEffect$fun_$anonymous$$arg_3$call_Row_1$fun_$anonymous$$arg_3$call_Column$fun_Disclaimer` = tmp0
    }
    return tmp0.value
  }
  // Int$arg-0$call-$set-scrollValue$$branch$if$body$loop$fun-$anonymous$$arg-1$call-LaunchedEffect$fun-$anonymous$$arg-3$call-Row-1$fun-$anonymous$$arg-3$call-Column$fun-Disclaimer
  private var `Int$arg_0$call_$set_scrollValue$$branch$if$body$loop$fun_$anonymous$$arg_1$call_LaunchedEffect$fun_$anonymous$$arg_3$call_Row_1$fun_$anonymous$$arg_3$call_Column$fun_Disclaimer`: Int = 0
  /**
   * Caches the State for the Int literal keyed to setting scrollValue in a branch inside the loop
   * body. Its default is 0, and it has its own State apart from the initial-value literal at 2046.
   */
  private var `State$Int$arg_0$call_$set_scrollValue$$branch$if$body$loop$fun_$anonymous$$arg_1$call_LaunchedEffect$fun_$anonymous$$arg_3$call_Row_1$fun_$anonymous$$arg_3$call_Column$fun_Disclaimer`: State<Int>? = null

  @LiveLiteralInfo(key = "Int\$arg-0\$call-\$set-scrollValue\$\$branch\$if\$body\$loop\$fun-\$anonymous\$\$arg-1\$call-LaunchedEffect\$fun-\$anonymous\$\$arg-3\$call-Row-1\$fun-\$anonymous\$\$arg-3\$call-Column\$fun-Disclaimer", offset = 6358)
  fun `Int$arg_0$call_$set_scrollValue$$branch$if$body$loop$fun_$anonymous$$arg_1$call_LaunchedEffect$fun_$anonymous$$arg_3$call_Row_1$fun_$anonymous$$arg_3$call_Column$fun_Disclaimer`(): Int {
    // With b() false this returns 0. Its offset, 6358, comes after the delay literal at 6211,
    // which is also keyed to the loop body.
    if (!LiveLiteralsRuntime.b()) return `Int$arg_0$call_$set_scrollValue$$branch$if$body$loop$fun_$anonymous$$arg_1$call_LaunchedEffect$fun_$anonymous$$arg_3$call_Row_1$fun_$anonymous$$arg_3$call_Column$fun_Disclaimer`
    var tmp0 = `State$Int$arg_0$call_$set_scrollValue$$branch$if$body$loop$fun_$anonymous$$arg_1$call_LaunchedEffect$fun_$anonymous$$arg_3$call_Row_1$fun_$anonymous$$arg_3$call_Column$fun_Disclaimer`
    if (tmp0 == null) {
      tmp0 = LiveLiteralsRuntime.d(
        "Int\$arg-0\$call-\$set-scrollValue\$\$branch\$if\$body\$loop\$fun-\$anonymous\$\$arg-1\$call-LaunchedEffect\$fun-\$anonymous\$\$arg-3\$call-Row-1\$fun-\$anonymous\$\$arg-3\$call-Column\$fun-Disclaimer",
        `Int$arg_0$call_$set_scrollValue$$branch$if$body$loop$fun_$anonymous$$arg_1$call_LaunchedEffect$fun_$anonymous$$arg_3$call_Row_1$fun_$anonymous$$arg_3$call_Column$fun_Disclaimer`
      )
      `State$Int$arg_0$call_$set_scrollValue$$branch$if$body$loop$fun_$anonymous$$arg_1$call_LaunchedEffect$fun_$anonymous$$arg_3$call_Row_1$fun_$anonymous$$arg_3$call_Column$fun_Disclaimer` = tmp0
    }
    return tmp0.value
  }
  // Boolean$arg-0$call-$set-scrollActive$$branch$if$fun-$anonymous$$arg-1$call-LaunchedEffect$fun-$anonymous$$arg-3$call-Row-1$fun-$anonymous$$arg-3$call-Column$fun-Disclaimer
  private var `Boolean$arg_0$call_$set_scrollActive$$branch$if$fun_$anonymous$$arg_1$call_LaunchedEffect$fun_$anonymous$$arg_3$call_Row_1$fun_$anonymous$$arg_3$call_Column$fun_Disclaimer`: Boolean = false
  /**
   * Caches the State for the Boolean literal keyed to setting scrollActive in a branch. Its
   * default is false, while scrollActive's initial-value literal at 2101 defaults to true.
   */
  private var `State$Boolean$arg_0$call_$set_scrollActive$$branch$if$fun_$anonymous$$arg_1$call_LaunchedEffect$fun_$anonymous$$arg_3$call_Row_1$fun_$anonymous$$arg_3$call_Column$fun_Disclaimer`: State<Boolean>? = null

  @LiveLiteralInfo(key = "Boolean\$arg-0\$call-\$set-scrollActive\$\$branch\$if\$fun-\$anonymous\$\$arg-1\$call-LaunchedEffect\$fun-\$anonymous\$\$arg-3\$call-Row-1\$fun-\$anonymous\$\$arg-3\$call-Column\$fun-Disclaimer", offset = 6122)
  fun `Boolean$arg_0$call_$set_scrollActive$$branch$if$fun_$anonymous$$arg_1$call_LaunchedEffect$fun_$anonymous$$arg_3$call_Row_1$fun_$anonymous$$arg_3$call_Column$fun_Disclaimer`(): Boolean {
    // Returns false while b() is false. Replacing this value through d does not change the
    // initial-value accessor for scrollActive, because the keys differ.
    if (!LiveLiteralsRuntime.b()) return `Boolean$arg_0$call_$set_scrollActive$$branch$if$fun_$anonymous$$arg_1$call_LaunchedEffect$fun_$anonymous$$arg_3$call_Row_1$fun_$anonymous$$arg_3$call_Column$fun_Disclaimer`
    var tmp0 = `State$Boolean$arg_0$call_$set_scrollActive$$branch$if$fun_$anonymous$$arg_1$call_LaunchedEffect$fun_$anonymous$$arg_3$call_Row_1$fun_$anonymous$$arg_3$call_Column$fun_Disclaimer`
    if (tmp0 == null) {
      tmp0 = LiveLiteralsRuntime.d(
        "Boolean\$arg-0\$call-\$set-scrollActive\$\$branch\$if\$fun-\$anonymous\$\$arg-1\$call-LaunchedEffect\$fun-\$anonymous\$\$arg-3\$call-Row-1\$fun-\$anonymous\$\$arg-3\$call-Column\$fun-Disclaimer",
        `Boolean$arg_0$call_$set_scrollActive$$branch$if$fun_$anonymous$$arg_1$call_LaunchedEffect$fun_$anonymous$$arg_3$call_Row_1$fun_$anonymous$$arg_3$call_Column$fun_Disclaimer`
      )
      `State$Boolean$arg_0$call_$set_scrollActive$$branch$if$fun_$anonymous$$arg_1$call_LaunchedEffect$fun_$anonymous$$arg_3$call_Row_1$fun_$anonymous$$arg_3$call_Column$fun_Disclaimer` = tmp0
    }
    return tmp0.value
  }
  // Int$$$this$call-$get-sp$$val-tmp0_fontSize$arg-0$call-addStyle$fun-$anonymous$$arg-0$call-buildAnnotatedString$val-annotatedLinkString$fun-Disclaimer
  private var `Int$$$this$call_$get_sp$$val_tmp0_fontSize$arg_0$call_addStyle$fun_$anonymous$$arg_0$call_buildAnnotatedString$val_annotatedLinkString$fun_Disclaimer`: Int = 8
  /**
   * Caches the State for the Int literal keyed to get-sp for tmp0_fontSize inside addStyle in the
   * annotatedLinkString builder. Its default, 8, equals the literal at 7546, but the two are
   * independent.
   */
  private var `State$Int$$$this$call_$get_sp$$val_tmp0_fontSize$arg_0$call_addStyle$fun_$anonymous$$arg_0$call_buildAnnotatedString$val_annotatedLinkString$fun_Disclaimer`: State<Int>? = null

  @LiveLiteralInfo(key = "Int\$\$\$this\$call-\$get-sp\$\$val-tmp0_fontSize\$arg-0\$call-addStyle\$fun-\$anonymous\$\$arg-0\$call-buildAnnotatedString\$val-annotatedLinkString\$fun-Disclaimer", offset = 2736)
  fun `Int$$$this$call_$get_sp$$val_tmp0_fontSize$arg_0$call_addStyle$fun_$anonymous$$arg_0$call_buildAnnotatedString$val_annotatedLinkString$fun_Disclaimer`(): Int {
    // Offset 2736 places this literal between startIndex at 2603 and the URL annotation at 2974,
    // all three keyed to the same buildAnnotatedString builder.
    if (!LiveLiteralsRuntime.b()) return `Int$$$this$call_$get_sp$$val_tmp0_fontSize$arg_0$call_addStyle$fun_$anonymous$$arg_0$call_buildAnnotatedString$val_annotatedLinkString$fun_Disclaimer`
    var tmp0 = `State$Int$$$this$call_$get_sp$$val_tmp0_fontSize$arg_0$call_addStyle$fun_$anonymous$$arg_0$call_buildAnnotatedString$val_annotatedLinkString$fun_Disclaimer`
    if (tmp0 == null) {
      tmp0 = LiveLiteralsRuntime.d(
        "Int\$\$\$this\$call-\$get-sp\$\$val-tmp0_fontSize\$arg-0\$call-addStyle\$fun-\$anonymous\$\$arg-0\$call-buildAnnotatedString\$val-annotatedLinkString\$fun-Disclaimer",
        `Int$$$this$call_$get_sp$$val_tmp0_fontSize$arg_0$call_addStyle$fun_$anonymous$$arg_0$call_buildAnnotatedString$val_annotatedLinkString$fun_Disclaimer`
      )
      `State$Int$$$this$call_$get_sp$$val_tmp0_fontSize$arg_0$call_addStyle$fun_$anonymous$$arg_0$call_buildAnnotatedString$val_annotatedLinkString$fun_Disclaimer` = tmp0
    }
    return tmp0.value
  }
  // String$arg-0$call-getStringAnnotations$$$this$call-firstOrNull$val-tmp0_safe_receiver$fun-$anonymous$$arg-7$call-ClickableText$fun-$anonymous$$arg-3$call-Column$branch$if$fun-$anonymous$$arg-3$call-Row-1$fun-$anonymous$$arg-3$call-Column$fun-Disclaimer
  private var `String$arg_0$call_getStringAnnotations$$$this$call_firstOrNull$val_tmp0_safe_receiver$fun_$anonymous$$arg_7$call_ClickableText$fun_$anonymous$$arg_3$call_Column$branch$if$fun_$anonymous$$arg_3$call_Row_1$fun_$anonymous$$arg_3$call_Column$fun_Disclaimer`: String = "URL"
  /**
   * Caches the State for the String literal with default URL, keyed to the getStringAnnotations
   * argument inside a ClickableText lambda. It has the longest key in the object, so the
   * annotation and d argument must match exactly.
   */
  private var `State$String$arg_0$call_getStringAnnotations$$$this$call_firstOrNull$val_tmp0_safe_receiver$fun_$anonymous$$arg_7$call_ClickableText$fun_$anonymous$$arg_3$call_Column$branch$if$fun_$anonymous$$arg_3$call_Row_1$fun_$anonymous$$arg_3$call_Column$fun_Disclaimer`: State<String>? = null

  @LiveLiteralInfo(key = "String\$arg-0\$call-getStringAnnotations\$\$\$this\$call-firstOrNull\$val-tmp0_safe_receiver\$fun-\$anonymous\$\$arg-7\$call-ClickableText\$fun-\$anonymous\$\$arg-3\$call-Column\$branch\$if\$fun-\$anonymous\$\$arg-3\$call-Row-1\$fun-\$anonymous\$\$arg-3\$call-Column\$fun-Disclaimer", offset = 7058)
  fun `String$arg_0$call_getStringAnnotations$$$this$call_firstOrNull$val_tmp0_safe_receiver$fun_$anonymous$$arg_7$call_ClickableText$fun_$anonymous$$arg_3$call_Column$branch$if$fun_$anonymous$$arg_3$call_Row_1$fun_$anonymous$$arg_3$call_Column$fun_Disclaimer`(): String {
    // While b() is false this returns URL, the same text as the addStringAnnotation literal at
    // 2974. Once States exist, the two can return different values, because each reads only its
    // own State.
    if (!LiveLiteralsRuntime.b()) return `String$arg_0$call_getStringAnnotations$$$this$call_firstOrNull$val_tmp0_safe_receiver$fun_$anonymous$$arg_7$call_ClickableText$fun_$anonymous$$arg_3$call_Column$branch$if$fun_$anonymous$$arg_3$call_Row_1$fun_$anonymous$$arg_3$call_Column$fun_Disclaimer`
    var tmp0 = `State$String$arg_0$call_getStringAnnotations$$$this$call_firstOrNull$val_tmp0_safe_receiver$fun_$anonymous$$arg_7$call_ClickableText$fun_$anonymous$$arg_3$call_Column$branch$if$fun_$anonymous$$arg_3$call_Row_1$fun_$anonymous$$arg_3$call_Column$fun_Disclaimer`
    if (tmp0 == null) {
      tmp0 = LiveLiteralsRuntime.d(
        "String\$arg-0\$call-getStringAnnotations\$\$\$this\$call-firstOrNull\$val-tmp0_safe_receiver\$fun-\$anonymous\$\$arg-7\$call-ClickableText\$fun-\$anonymous\$\$arg-3\$call-Column\$branch\$if\$fun-\$anonymous\$\$arg-3\$call-Row-1\$fun-\$anonymous\$\$arg-3\$call-Column\$fun-Disclaimer",
        `String$arg_0$call_getStringAnnotations$$$this$call_firstOrNull$val_tmp0_safe_receiver$fun_$anonymous$$arg_7$call_ClickableText$fun_$anonymous$$arg_3$call_Column$branch$if$fun_$anonymous$$arg_3$call_Row_1$fun_$anonymous$$arg_3$call_Column$fun_Disclaimer`
      )
      `State$String$arg_0$call_getStringAnnotations$$$this$call_firstOrNull$val_tmp0_safe_receiver$fun_$anonymous$$arg_7$call_ClickableText$fun_$anonymous$$arg_3$call_Column$branch$if$fun_$anonymous$$arg_3$call_Row_1$fun_$anonymous$$arg_3$call_Column$fun_Disclaimer` = tmp0
    }
    return tmp0.value
  }
  // String$$this$call-plus$$this$call-plus$branch$if$arg-0$call-setValue$fun-Disclaimer
  private var `String$$this$call_plus$$this$call_plus$branch$if$arg_0$call_setValue$fun_Disclaimer`: String = "\n\n"
  /**
   * Caches the State for the String literal with default of two newline characters, keyed to the
   * receiver of a plus call that feeds setValue.
   */
  private var `State$String$$this$call_plus$$this$call_plus$branch$if$arg_0$call_setValue$fun_Disclaimer`: State<String>? = null

  @LiveLiteralInfo(key = "String\$\$this\$call-plus\$\$this\$call-plus\$branch\$if\$arg-0\$call-setValue\$fun-Disclaimer", offset = 2392)
  fun `String$$this$call_plus$$this$call_plus$branch$if$arg_0$call_setValue$fun_Disclaimer`(): String {
    // Returns the two-newline default while b() is false. The escape sequences in the field make
    // it two characters long, not four.
    if (!LiveLiteralsRuntime.b()) return `String$$this$call_plus$$this$call_plus$branch$if$arg_0$call_setValue$fun_Disclaimer`
    var tmp0 = `State$String$$this$call_plus$$this$call_plus$branch$if$arg_0$call_setValue$fun_Disclaimer`
    if (tmp0 == null) {
      tmp0 = LiveLiteralsRuntime.d(
        "String\$\$this\$call-plus\$\$this\$call-plus\$branch\$if\$arg-0\$call-setValue\$fun-Disclaimer",
        `String$$this$call_plus$$this$call_plus$branch$if$arg_0$call_setValue$fun_Disclaimer`
      )
      `State$String$$this$call_plus$$this$call_plus$branch$if$arg_0$call_setValue$fun_Disclaimer` = tmp0
    }
    return tmp0.value
  }
  // String$arg-0$call-plus$branch$if$arg-0$call-setValue$fun-Disclaimer
  private var `String$arg_0$call_plus$branch$if$arg_0$call_setValue$fun_Disclaimer`: String = "\n\n"
  /**
   * Caches the State for the second two-newline String literal, keyed to the argument of plus
   * rather than its receiver. Its offset, 2418, sits 26 after the first one at 2392.
   */
  private var `State$String$arg_0$call_plus$branch$if$arg_0$call_setValue$fun_Disclaimer`: State<String>? = null

  @LiveLiteralInfo(key = "String\$arg-0\$call-plus\$branch\$if\$arg-0\$call-setValue\$fun-Disclaimer", offset = 2418)
  fun `String$arg_0$call_plus$branch$if$arg_0$call_setValue$fun_Disclaimer`(): String {
    // Same default as the literal above, but a different key, so d hands back a separate State.
    // Changing one through d does not change the other.
    if (!LiveLiteralsRuntime.b()) return `String$arg_0$call_plus$branch$if$arg_0$call_setValue$fun_Disclaimer`
    var tmp0 = `State$String$arg_0$call_plus$branch$if$arg_0$call_setValue$fun_Disclaimer`
    if (tmp0 == null) {
      tmp0 = LiveLiteralsRuntime.d(
        "String\$arg-0\$call-plus\$branch\$if\$arg-0\$call-setValue\$fun-Disclaimer",
        `String$arg_0$call_plus$branch$if$arg_0$call_setValue$fun_Disclaimer`
      )
      `State$String$arg_0$call_plus$branch$if$arg_0$call_setValue$fun_Disclaimer` = tmp0
    }
    return tmp0.value
  }
  // Int$$$this$call-$get-dp$$arg-3$call-padding$arg-0$call-Row$fun-$anonymous$$arg-3$call-Column$fun-Disclaimer
  private var `Int$$$this$call_$get_dp$$arg_3$call_padding$arg_0$call_Row$fun_$anonymous$$arg_3$call_Column$fun_Disclaimer`: Int = 4
  /**
   * Caches the State for the Int literal with default 4, keyed to a get-dp call used as a padding
   * argument on a Row inside a Column.
   */
  private var `State$Int$$$this$call_$get_dp$$arg_3$call_padding$arg_0$call_Row$fun_$anonymous$$arg_3$call_Column$fun_Disclaimer`: State<Int>? = null

  @LiveLiteralInfo(key = "Int\$\$\$this\$call-\$get-dp\$\$arg-3\$call-padding\$arg-0\$call-Row\$fun-\$anonymous\$\$arg-3\$call-Column\$fun-Disclaimer", offset = 3877)
  fun `Int$$$this$call_$get_dp$$arg_3$call_padding$arg_0$call_Row$fun_$anonymous$$arg_3$call_Column$fun_Disclaimer`(): Int {
    // Returns 4 while b() is false. It is the only literal defaulting to 4, at offset 3877.
    if (!LiveLiteralsRuntime.b()) return `Int$$$this$call_$get_dp$$arg_3$call_padding$arg_0$call_Row$fun_$anonymous$$arg_3$call_Column$fun_Disclaimer`
    var tmp0 = `State$Int$$$this$call_$get_dp$$arg_3$call_padding$arg_0$call_Row$fun_$anonymous$$arg_3$call_Column$fun_Disclaimer`
    if (tmp0 == null) {
      tmp0 = LiveLiteralsRuntime.d(
        "Int\$\$\$this\$call-\$get-dp\$\$arg-3\$call-padding\$arg-0\$call-Row\$fun-\$anonymous\$\$arg-3\$call-Column\$fun-Disclaimer",
        `Int$$$this$call_$get_dp$$arg_3$call_padding$arg_0$call_Row$fun_$anonymous$$arg_3$call_Column$fun_Disclaimer`
      )
      `State$Int$$$this$call_$get_dp$$arg_3$call_padding$arg_0$call_Row$fun_$anonymous$$arg_3$call_Column$fun_Disclaimer` = tmp0
    }
    return tmp0.value
  }
  // Float$arg-0$call-weight$branch$if$val-tmp1_modifier$branch$if$fun-$anonymous$$arg-3$call-Row$fun-$anonymous$$arg-3$call-Column$fun-Disclaimer
  private var `Float$arg_0$call_weight$branch$if$val_tmp1_modifier$branch$if$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_3$call_Column$fun_Disclaimer`: Float = 0.45f
  /**
   * Caches the State for a Float literal with default 0.45f, keyed to a weight argument in the
   * branch of an if that builds tmp1_modifier.
   */
  private var `State$Float$arg_0$call_weight$branch$if$val_tmp1_modifier$branch$if$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_3$call_Column$fun_Disclaimer`: State<Float>? = null

  @LiveLiteralInfo(key = "Float\$arg-0\$call-weight\$branch\$if\$val-tmp1_modifier\$branch\$if\$fun-\$anonymous\$\$arg-3\$call-Row\$fun-\$anonymous\$\$arg-3\$call-Column\$fun-Disclaimer", offset = 4193)
  fun `Float$arg_0$call_weight$branch$if$val_tmp1_modifier$branch$if$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_3$call_Column$fun_Disclaimer`(): Float {
    // Returns 0.45f while b() is false. Its else-side partner at 4221 defaults to 1.0f, and the
    // two offsets are 28 apart.
    if (!LiveLiteralsRuntime.b()) return `Float$arg_0$call_weight$branch$if$val_tmp1_modifier$branch$if$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_3$call_Column$fun_Disclaimer`
    var tmp0 = `State$Float$arg_0$call_weight$branch$if$val_tmp1_modifier$branch$if$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_3$call_Column$fun_Disclaimer`
    if (tmp0 == null) {
      tmp0 = LiveLiteralsRuntime.d(
        "Float\$arg-0\$call-weight\$branch\$if\$val-tmp1_modifier\$branch\$if\$fun-\$anonymous\$\$arg-3\$call-Row\$fun-\$anonymous\$\$arg-3\$call-Column\$fun-Disclaimer",
        `Float$arg_0$call_weight$branch$if$val_tmp1_modifier$branch$if$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_3$call_Column$fun_Disclaimer`
      )
      `State$Float$arg_0$call_weight$branch$if$val_tmp1_modifier$branch$if$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_3$call_Column$fun_Disclaimer` = tmp0
    }
    return tmp0.value
  }
  // Float$arg-0$call-weight$else$if$val-tmp1_modifier$branch$if$fun-$anonymous$$arg-3$call-Row$fun-$anonymous$$arg-3$call-Column$fun-Disclaimer
  private var `Float$arg_0$call_weight$else$if$val_tmp1_modifier$branch$if$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_3$call_Column$fun_Disclaimer`: Float = 1.0f
  /**
   * Caches the State for the Float literal with default 1.0f, the else-side weight for
   * tmp1_modifier. It is the only literal defaulting to 1.0f.
   */
  private var `State$Float$arg_0$call_weight$else$if$val_tmp1_modifier$branch$if$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_3$call_Column$fun_Disclaimer`: State<Float>? = null

  @LiveLiteralInfo(key = "Float\$arg-0\$call-weight\$else\$if\$val-tmp1_modifier\$branch\$if\$fun-\$anonymous\$\$arg-3\$call-Row\$fun-\$anonymous\$\$arg-3\$call-Column\$fun-Disclaimer", offset = 4221)
  fun `Float$arg_0$call_weight$else$if$val_tmp1_modifier$branch$if$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_3$call_Column$fun_Disclaimer`(): Float {
    // Returns 1.0f while b() is false. It keeps a cache separate from the 0.45f branch literal
    // above, so the two can be replaced independently.
    if (!LiveLiteralsRuntime.b()) return `Float$arg_0$call_weight$else$if$val_tmp1_modifier$branch$if$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_3$call_Column$fun_Disclaimer`
    var tmp0 = `State$Float$arg_0$call_weight$else$if$val_tmp1_modifier$branch$if$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_3$call_Column$fun_Disclaimer`
    if (tmp0 == null) {
      tmp0 = LiveLiteralsRuntime.d(
        "Float\$arg-0\$call-weight\$else\$if\$val-tmp1_modifier\$branch\$if\$fun-\$anonymous\$\$arg-3\$call-Row\$fun-\$anonymous\$\$arg-3\$call-Column\$fun-Disclaimer",
        `Float$arg_0$call_weight$else$if$val_tmp1_modifier$branch$if$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_3$call_Column$fun_Disclaimer`
      )
      `State$Float$arg_0$call_weight$else$if$val_tmp1_modifier$branch$if$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_3$call_Column$fun_Disclaimer` = tmp0
    }
    return tmp0.value
  }
  // Int$$$this$call-$get-dp$$arg-0$call-width$$$this$call-height$$$this$call-fillMaxHeight$val-tmp1_modifier$fun-$anonymous$$arg-3$call-Column-1$branch$if$fun-$anonymous$$arg-3$call-Row$fun-$anonymous$$arg-3$call-Column$fun-Disclaimer
  private var `Int$$$this$call_$get_dp$$arg_0$call_width$$$this$call_height$$$this$call_fillMaxHeight$val_tmp1_modifier$fun_$anonymous$$arg_3$call_Column_1$branch$if$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_3$call_Column$fun_Disclaimer`: Int = 1
  /**
   * Caches the State for the Int literal with default 1, keyed to a get-dp width argument in a
   * chain with height and fillMaxHeight.
   */
  private var `State$Int$$$this$call_$get_dp$$arg_0$call_width$$$this$call_height$$$this$call_fillMaxHeight$val_tmp1_modifier$fun_$anonymous$$arg_3$call_Column_1$branch$if$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_3$call_Column$fun_Disclaimer`: State<Int>? = null

  @LiveLiteralInfo(key = "Int\$\$\$this\$call-\$get-dp\$\$arg-0\$call-width\$\$\$this\$call-height\$\$\$this\$call-fillMaxHeight\$val-tmp1_modifier\$fun-\$anonymous\$\$arg-3\$call-Column-1\$branch\$if\$fun-\$anonymous\$\$arg-3\$call-Row\$fun-\$anonymous\$\$arg-3\$call-Column\$fun-Disclaimer", offset = 5083)
  fun `Int$$$this$call_$get_dp$$arg_0$call_width$$$this$call_height$$$this$call_fillMaxHeight$val_tmp1_modifier$fun_$anonymous$$arg_3$call_Column_1$branch$if$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_3$call_Column$fun_Disclaimer`(): Int {
    // Returns 1 while b() is false. Its offset, 5083, sits 42 before the height literal at 5125 in
    // the same modifier chain.
    if (!LiveLiteralsRuntime.b()) return `Int$$$this$call_$get_dp$$arg_0$call_width$$$this$call_height$$$this$call_fillMaxHeight$val_tmp1_modifier$fun_$anonymous$$arg_3$call_Column_1$branch$if$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_3$call_Column$fun_Disclaimer`
    var tmp0 = `State$Int$$$this$call_$get_dp$$arg_0$call_width$$$this$call_height$$$this$call_fillMaxHeight$val_tmp1_modifier$fun_$anonymous$$arg_3$call_Column_1$branch$if$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_3$call_Column$fun_Disclaimer`
    if (tmp0 == null) {
      tmp0 = LiveLiteralsRuntime.d(
        "Int\$\$\$this\$call-\$get-dp\$\$arg-0\$call-width\$\$\$this\$call-height\$\$\$this\$call-fillMaxHeight\$val-tmp1_modifier\$fun-\$anonymous\$\$arg-3\$call-Column-1\$branch\$if\$fun-\$anonymous\$\$arg-3\$call-Row\$fun-\$anonymous\$\$arg-3\$call-Column\$fun-Disclaimer",
        `Int$$$this$call_$get_dp$$arg_0$call_width$$$this$call_height$$$this$call_fillMaxHeight$val_tmp1_modifier$fun_$anonymous$$arg_3$call_Column_1$branch$if$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_3$call_Column$fun_Disclaimer`
      )
      `State$Int$$$this$call_$get_dp$$arg_0$call_width$$$this$call_height$$$this$call_fillMaxHeight$val_tmp1_modifier$fun_$anonymous$$arg_3$call_Column_1$branch$if$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_3$call_Column$fun_Disclaimer` = tmp0
    }
    return tmp0.value
  }
  // Int$$$this$call-$get-dp$$arg-0$call-height$$$this$call-fillMaxHeight$val-tmp1_modifier$fun-$anonymous$$arg-3$call-Column-1$branch$if$fun-$anonymous$$arg-3$call-Row$fun-$anonymous$$arg-3$call-Column$fun-Disclaimer
  private var `Int$$$this$call_$get_dp$$arg_0$call_height$$$this$call_fillMaxHeight$val_tmp1_modifier$fun_$anonymous$$arg_3$call_Column_1$branch$if$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_3$call_Column$fun_Disclaimer`: Int = 12
  /**
   * Caches the State for the Int literal with default 12, keyed to a get-dp height argument before
   * fillMaxHeight. The testTag height literal at 4486 also defaults to 12.
   */
  private var `State$Int$$$this$call_$get_dp$$arg_0$call_height$$$this$call_fillMaxHeight$val_tmp1_modifier$fun_$anonymous$$arg_3$call_Column_1$branch$if$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_3$call_Column$fun_Disclaimer`: State<Int>? = null

  @LiveLiteralInfo(key = "Int\$\$\$this\$call-\$get-dp\$\$arg-0\$call-height\$\$\$this\$call-fillMaxHeight\$val-tmp1_modifier\$fun-\$anonymous\$\$arg-3\$call-Column-1\$branch\$if\$fun-\$anonymous\$\$arg-3\$call-Row\$fun-\$anonymous\$\$arg-3\$call-Column\$fun-Disclaimer", offset = 5125)
  fun `Int$$$this$call_$get_dp$$arg_0$call_height$$$this$call_fillMaxHeight$val_tmp1_modifier$fun_$anonymous$$arg_3$call_Column_1$branch$if$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_3$call_Column$fun_Disclaimer`(): Int {
    // Returns 12 while b() is false. Because its key differs from the 4486 literal, each 12 lives
    // in its own State.
    if (!LiveLiteralsRuntime.b()) return `Int$$$this$call_$get_dp$$arg_0$call_height$$$this$call_fillMaxHeight$val_tmp1_modifier$fun_$anonymous$$arg_3$call_Column_1$branch$if$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_3$call_Column$fun_Disclaimer`
    var tmp0 = `State$Int$$$this$call_$get_dp$$arg_0$call_height$$$this$call_fillMaxHeight$val_tmp1_modifier$fun_$anonymous$$arg_3$call_Column_1$branch$if$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_3$call_Column$fun_Disclaimer`
    if (tmp0 == null) {
      tmp0 = LiveLiteralsRuntime.d(
        "Int\$\$\$this\$call-\$get-dp\$\$arg-0\$call-height\$\$\$this\$call-fillMaxHeight\$val-tmp1_modifier\$fun-\$anonymous\$\$arg-3\$call-Column-1\$branch\$if\$fun-\$anonymous\$\$arg-3\$call-Row\$fun-\$anonymous\$\$arg-3\$call-Column\$fun-Disclaimer",
        `Int$$$this$call_$get_dp$$arg_0$call_height$$$this$call_fillMaxHeight$val_tmp1_modifier$fun_$anonymous$$arg_3$call_Column_1$branch$if$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_3$call_Column$fun_Disclaimer`
      )
      `State$Int$$$this$call_$get_dp$$arg_0$call_height$$$this$call_fillMaxHeight$val_tmp1_modifier$fun_$anonymous$$arg_3$call_Column_1$branch$if$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_3$call_Column$fun_Disclaimer` = tmp0
    }
    return tmp0.value
  }
  // Int$$$this$call-$get-dp$$arg-0$call-height$$$this$call-testTag$val-tmp1_modifier$fun-$anonymous$$arg-3$call-Column$branch$if$fun-$anonymous$$arg-3$call-Row$fun-$anonymous$$arg-3$call-Column$fun-Disclaimer
  private var `Int$$$this$call_$get_dp$$arg_0$call_height$$$this$call_testTag$val_tmp1_modifier$fun_$anonymous$$arg_3$call_Column$branch$if$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_3$call_Column$fun_Disclaimer`: Int = 12
  /**
   * Caches the State for the Int literal with default 12, keyed to a get-dp height argument on a
   * chain that ends in testTag.
   */
  private var `State$Int$$$this$call_$get_dp$$arg_0$call_height$$$this$call_testTag$val_tmp1_modifier$fun_$anonymous$$arg_3$call_Column$branch$if$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_3$call_Column$fun_Disclaimer`: State<Int>? = null

  @LiveLiteralInfo(key = "Int\$\$\$this\$call-\$get-dp\$\$arg-0\$call-height\$\$\$this\$call-testTag\$val-tmp1_modifier\$fun-\$anonymous\$\$arg-3\$call-Column\$branch\$if\$fun-\$anonymous\$\$arg-3\$call-Row\$fun-\$anonymous\$\$arg-3\$call-Column\$fun-Disclaimer", offset = 4486)
  fun `Int$$$this$call_$get_dp$$arg_0$call_height$$$this$call_testTag$val_tmp1_modifier$fun_$anonymous$$arg_3$call_Column$branch$if$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_3$call_Column$fun_Disclaimer`(): Int {
    // Returns 12 while b() is false. At 4486 it comes earlier in offset order than the other 12,
    // though it is declared after it.
    if (!LiveLiteralsRuntime.b()) return `Int$$$this$call_$get_dp$$arg_0$call_height$$$this$call_testTag$val_tmp1_modifier$fun_$anonymous$$arg_3$call_Column$branch$if$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_3$call_Column$fun_Disclaimer`
    var tmp0 = `State$Int$$$this$call_$get_dp$$arg_0$call_height$$$this$call_testTag$val_tmp1_modifier$fun_$anonymous$$arg_3$call_Column$branch$if$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_3$call_Column$fun_Disclaimer`
    if (tmp0 == null) {
      tmp0 = LiveLiteralsRuntime.d(
        "Int\$\$\$this\$call-\$get-dp\$\$arg-0\$call-height\$\$\$this\$call-testTag\$val-tmp1_modifier\$fun-\$anonymous\$\$arg-3\$call-Column\$branch\$if\$fun-\$anonymous\$\$arg-3\$call-Row\$fun-\$anonymous\$\$arg-3\$call-Column\$fun-Disclaimer",
        `Int$$$this$call_$get_dp$$arg_0$call_height$$$this$call_testTag$val_tmp1_modifier$fun_$anonymous$$arg_3$call_Column$branch$if$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_3$call_Column$fun_Disclaimer`
      )
      `State$Int$$$this$call_$get_dp$$arg_0$call_height$$$this$call_testTag$val_tmp1_modifier$fun_$anonymous$$arg_3$call_Column$branch$if$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_3$call_Column$fun_Disclaimer` = tmp0
    }
    return tmp0.value
  }
  // Float$arg-0$call-weight$$$this$call-testTag$val-tmp3_modifier$branch$if$fun-$anonymous$$arg-3$call-Row$fun-$anonymous$$arg-3$call-Column$fun-Disclaimer
  private var `Float$arg_0$call_weight$$$this$call_testTag$val_tmp3_modifier$branch$if$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_3$call_Column$fun_Disclaimer`: Float = 0.1f
  /**
   * Caches the State for the Float literal with default 0.1f, keyed to a weight argument on a
   * testTag chain for tmp3_modifier.
   */
  private var `State$Float$arg_0$call_weight$$$this$call_testTag$val_tmp3_modifier$branch$if$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_3$call_Column$fun_Disclaimer`: State<Float>? = null

  @LiveLiteralInfo(key = "Float\$arg-0\$call-weight\$\$\$this\$call-testTag\$val-tmp3_modifier\$branch\$if\$fun-\$anonymous\$\$arg-3\$call-Row\$fun-\$anonymous\$\$arg-3\$call-Column\$fun-Disclaimer", offset = 4837)
  fun `Float$arg_0$call_weight$$$this$call_testTag$val_tmp3_modifier$branch$if$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_3$call_Column$fun_Disclaimer`(): Float {
    // Returns 0.1f while b() is false. It is the smallest Float default here, next to 0.45f twice
    // and 1.0f once.
    if (!LiveLiteralsRuntime.b()) return `Float$arg_0$call_weight$$$this$call_testTag$val_tmp3_modifier$branch$if$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_3$call_Column$fun_Disclaimer`
    var tmp0 = `State$Float$arg_0$call_weight$$$this$call_testTag$val_tmp3_modifier$branch$if$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_3$call_Column$fun_Disclaimer`
    if (tmp0 == null) {
      tmp0 = LiveLiteralsRuntime.d(
        "Float\$arg-0\$call-weight\$\$\$this\$call-testTag\$val-tmp3_modifier\$branch\$if\$fun-\$anonymous\$\$arg-3\$call-Row\$fun-\$anonymous\$\$arg-3\$call-Column\$fun-Disclaimer",
        `Float$arg_0$call_weight$$$this$call_testTag$val_tmp3_modifier$branch$if$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_3$call_Column$fun_Disclaimer`
      )
      `State$Float$arg_0$call_weight$$$this$call_testTag$val_tmp3_modifier$branch$if$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_3$call_Column$fun_Disclaimer` = tmp0
    }
    return tmp0.value
  }
  // Int$$$this$call-$get-dp$$arg-0$call-height$$$this$call-verticalScroll$$$this$call-fillMaxWidth$$this$call-then$arg-0$call-Row-1$fun-$anonymous$$arg-3$call-Column$fun-Disclaimer
  private var `Int$$$this$call_$get_dp$$arg_0$call_height$$$this$call_verticalScroll$$$this$call_fillMaxWidth$$this$call_then$arg_0$call_Row_1$fun_$anonymous$$arg_3$call_Column$fun_Disclaimer`: Int = 20
  /**
   * Caches the State for the Int literal with default 20, keyed to a get-dp height in a chain with
   * verticalScroll and fillMaxWidth.
   */
  private var `State$Int$$$this$call_$get_dp$$arg_0$call_height$$$this$call_verticalScroll$$$this$call_fillMaxWidth$$this$call_then$arg_0$call_Row_1$fun_$anonymous$$arg_3$call_Column$fun_Disclaimer`: State<Int>? = null

  @LiveLiteralInfo(key = "Int\$\$\$this\$call-\$get-dp\$\$arg-0\$call-height\$\$\$this\$call-verticalScroll\$\$\$this\$call-fillMaxWidth\$\$this\$call-then\$arg-0\$call-Row-1\$fun-\$anonymous\$\$arg-3\$call-Column\$fun-Disclaimer", offset = 5767)
  fun `Int$$$this$call_$get_dp$$arg_0$call_height$$$this$call_verticalScroll$$$this$call_fillMaxWidth$$this$call_then$arg_0$call_Row_1$fun_$anonymous$$arg_3$call_Column$fun_Disclaimer`(): Int {
    // Returns 20 while b() is false. It is the largest Int default in the object, at offset 5767.
    if (!LiveLiteralsRuntime.b()) return `Int$$$this$call_$get_dp$$arg_0$call_height$$$this$call_verticalScroll$$$this$call_fillMaxWidth$$this$call_then$arg_0$call_Row_1$fun_$anonymous$$arg_3$call_Column$fun_Disclaimer`
    var tmp0 = `State$Int$$$this$call_$get_dp$$arg_0$call_height$$$this$call_verticalScroll$$$this$call_fillMaxWidth$$this$call_then$arg_0$call_Row_1$fun_$anonymous$$arg_3$call_Column$fun_Disclaimer`
    if (tmp0 == null) {
      tmp0 = LiveLiteralsRuntime.d(
        "Int\$\$\$this\$call-\$get-dp\$\$arg-0\$call-height\$\$\$this\$call-verticalScroll\$\$\$this\$call-fillMaxWidth\$\$this\$call-then\$arg-0\$call-Row-1\$fun-\$anonymous\$\$arg-3\$call-Column\$fun-Disclaimer",
        `Int$$$this$call_$get_dp$$arg_0$call_height$$$this$call_verticalScroll$$$this$call_fillMaxWidth$$this$call_then$arg_0$call_Row_1$fun_$anonymous$$arg_3$call_Column$fun_Disclaimer`
      )
      `State$Int$$$this$call_$get_dp$$arg_0$call_height$$$this$call_verticalScroll$$$this$call_fillMaxWidth$$this$call_then$arg_0$call_Row_1$fun_$anonymous$$arg_3$call_Column$fun_Disclaimer` = tmp0
    }
    return tmp0.value
  }
  // Float$arg-0$call-weight$val-tmp5_modifier$branch$if-1$fun-$anonymous$$arg-3$call-Row$fun-$anonymous$$arg-3$call-Column$fun-Disclaimer
  private var `Float$arg_0$call_weight$val_tmp5_modifier$branch$if_1$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_3$call_Column$fun_Disclaimer`: Float = 0.45f
  /**
   * Caches the State for the second Float literal with default 0.45f, keyed to the weight for
   * tmp5_modifier in branch if-1.
   */
  private var `State$Float$arg_0$call_weight$val_tmp5_modifier$branch$if_1$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_3$call_Column$fun_Disclaimer`: State<Float>? = null

  @LiveLiteralInfo(key = "Float\$arg-0\$call-weight\$val-tmp5_modifier\$branch\$if-1\$fun-\$anonymous\$\$arg-3\$call-Row\$fun-\$anonymous\$\$arg-3\$call-Column\$fun-Disclaimer", offset = 5409)
  fun `Float$arg_0$call_weight$val_tmp5_modifier$branch$if_1$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_3$call_Column$fun_Disclaimer`(): Float {
    // Returns 0.45f while b() is false. It shares its value with the literal at 4193 but not its
    // key, so the two Float States are independent.
    if (!LiveLiteralsRuntime.b()) return `Float$arg_0$call_weight$val_tmp5_modifier$branch$if_1$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_3$call_Column$fun_Disclaimer`
    var tmp0 = `State$Float$arg_0$call_weight$val_tmp5_modifier$branch$if_1$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_3$call_Column$fun_Disclaimer`
    if (tmp0 == null) {
      tmp0 = LiveLiteralsRuntime.d(
        "Float\$arg-0\$call-weight\$val-tmp5_modifier\$branch\$if-1\$fun-\$anonymous\$\$arg-3\$call-Row\$fun-\$anonymous\$\$arg-3\$call-Column\$fun-Disclaimer",
        `Float$arg_0$call_weight$val_tmp5_modifier$branch$if_1$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_3$call_Column$fun_Disclaimer`
      )
      `State$Float$arg_0$call_weight$val_tmp5_modifier$branch$if_1$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_3$call_Column$fun_Disclaimer` = tmp0
    }
    return tmp0.value
  }
  // String$arg-3$call-$init$$branch$if$val-geniusLogo$fun-Disclaimer
  private var `String$arg_3$call_$init$$branch$if$val_geniusLogo$fun_Disclaimer`: String = "https://widgets.example/img/logo.svg"
  /**
   * Caches the State for the String literal in the branch side of the geniusLogo value. Its
   * default is an address string that differs from the else-side default at 3282.
   */
  private var `State$String$arg_3$call_$init$$branch$if$val_geniusLogo$fun_Disclaimer`: State<String>? = null

  @LiveLiteralInfo(key = "String\$arg-3\$call-\$init\$\$branch\$if\$val-geniusLogo\$fun-Disclaimer", offset = 3184)
  fun `String$arg_3$call_$init$$branch$if$val_geniusLogo$fun_Disclaimer`(): String {
    // Returns the branch-side address while b() is false. Its offset, 3184, sits 98 before its
    // else-side partner, and this is the last accessor in the object.
    if (!LiveLiteralsRuntime.b()) return `String$arg_3$call_$init$$branch$if$val_geniusLogo$fun_Disclaimer`
    var tmp0 = `State$String$arg_3$call_$init$$branch$if$val_geniusLogo$fun_Disclaimer`
    if (tmp0 == null) {
      tmp0 = LiveLiteralsRuntime.d(
        "String\$arg-3\$call-\$init\$\$branch\$if\$val-geniusLogo\$fun-Disclaimer",
        `String$arg_3$call_$init$$branch$if$val_geniusLogo$fun_Disclaimer`
      )
      `State$String$arg_3$call_$init$$branch$if$val_geniusLogo$fun_Disclaimer` = tmp0
    }
    return tmp0.value
  }
}
