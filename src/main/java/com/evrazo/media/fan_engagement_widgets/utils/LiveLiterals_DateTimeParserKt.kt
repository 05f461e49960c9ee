/*
 * Supplies the integer and string constants of a date-time parsing routine through accessor
 * methods, each paired with a plain backing field and a nullable l3 cache field. Every accessor
 * takes the same path: when p.b() returns false it returns the backing field directly. Otherwise
 * it reads its cache field, creates it on first use by calling p.d with a fixed key and the
 * backing value, stores it, and returns its value. Each cache field is written only by its own
 * accessor, and no call order is required because the first call does the creation.
 */
package com.evrazo.media.fan_engagement_widgets.utils

import com.valsafen.android.internal.b2.l3
import com.valsafen.android.internal.v2.n
import com.valsafen.android.internal.v2.o
import com.valsafen.android.internal.v2.p

// Live literal holders for the literals used in parseDateTime
@n(
  file = "/Users/jane.doe/develop/fan-engagement-widgets/androidLibrary/src/main/java/com/evrazo/media/fan_engagement_widgets/utils/DateTimeParser.kt"
)
/**
 * As a Kotlin object its fields exist once per process, so a cache filled by one accessor call is
 * reused by every later call from any caller.
 */
object `LiveLiterals$DateTimeParserKt` {
  /**
   * Backing value 0. It is returned as-is whenever p.b() is false, and it is the seed handed to
   * p.d on the first call where p.b() is true.
   */
  @JvmField
  private var Int_arg_0_call_substring_arg_0_call_append_fun_parseDateTime: Int = 0

  @o(
    key = "Int\$arg-0\$call-substring\$arg-0\$call-append\$fun-parseDateTime", 
    offset = 333
  )
  /**
   * Worked case: with p.b() false the result is 0 from the field. With p.b() true, the first call
   * passes the key and 0 to p.d and caches the returned holder, and each later call returns that
   * holder's value without calling p.d again.
   */
  fun `Int$arg_0$call_substring$arg_0$call_append$fun_parseDateTime`(): Int {
    // This is checked on every call rather than once, so successive calls can alternate between
    // the plain field and the cached holder.
    if (!p.b()) {
      return Int_arg_0_call_substring_arg_0_call_append_fun_parseDateTime
    }
    // Copying into a local lets the null check and the later dereference see one reference, and
    // the smart cast on this local var lets field1.value compile without !!.
    var field1: l3<Int>? = State_Int_arg_0_call_substring_arg_0_call_append_fun_parseDateTime
    if (field1 == null) {
      val tmp0 = Int_arg_0_call_substring_arg_0_call_append_fun_parseDateTime
      // This key string repeats the @o key above character for character; renaming one without the
      // other makes the two disagree.
      field1 = p.d("Int\$arg-0\$call-substring\$arg-0\$call-append\$fun-parseDateTime", tmp0)
      // Storing the holder here is what lets later calls skip the null branch and reuse it instead
      // of calling p.d again.
      State_Int_arg_0_call_substring_arg_0_call_append_fun_parseDateTime = field1
    }
    return field1.value
  }

  /**
   * Stays null until the first accessor call with p.b() true; nothing in this object resets it to
   * null.
   */
  @JvmField
  private var State_Int_arg_0_call_substring_arg_0_call_append_fun_parseDateTime: l3<Int>? = null

  /**
   * Backing value 1, served by the accessor below under the same two-path rule as the 0 above.
   */
  @JvmField
  private var Int_arg_0_call_plus_arg_0_call_substring_arg_0_call_append_1_fun_parseDateTime: Int = 1

  @o(
    key = "Int\$arg-0\$call-plus\$arg-0\$call-substring\$arg-0\$call-append-1\$fun-parseDateTime", 
    offset = 400
  )
  fun `Int$arg_0$call_plus$arg_0$call_substring$arg_0$call_append_1$fun_parseDateTime`(): Int {
    if (!p.b()) {
      return Int_arg_0_call_plus_arg_0_call_substring_arg_0_call_append_1_fun_parseDateTime
    }
    var field1: l3<Int>? = State_Int_arg_0_call_plus_arg_0_call_substring_arg_0_call_append_1_fun_parseDateTime
    if (field1 == null) {
      val tmp0 = Int_arg_0_call_plus_arg_0_call_substring_arg_0_call_append_1_fun_parseDateTime
      field1 = p.d("Int\$arg-0\$call-plus\$arg-0\$call-substring\$arg-0\$call-append-1\$fun-parseDateTime", tmp0)
      State_Int_arg_0_call_plus_arg_0_call_substring_arg_0_call_append_1_fun_parseDateTime = field1
    }
    return field1.value
  }

  @JvmField
  private var State_Int_arg_0_call_plus_arg_0_call_substring_arg_0_call_append_1_fun_parseDateTime: l3<Int>? = null

  @JvmField
  private var String_arg_0_call__init__val_formatter_fun_parseDateTime: String = "MMMM d h:mm aaa z"

  @o(
    key = "String\$arg-0\$call-\$init\$\$val-formatter\$fun-parseDateTime", 
    offset = 579
  )
  fun `String$arg_0$call_$init$$val_formatter$fun_parseDateTime`(): String {
    if (!p.b()) {
      return String_arg_0_call__init__val_formatter_fun_parseDateTime
    }
    var field1: l3<String>? = State_String_arg_0_call__init__val_formatter_fun_parseDateTime
    if (field1 == null) {
      val tmp0 = String_arg_0_call__init__val_formatter_fun_parseDateTime
      field1 = p.d("String\$arg-0\$call-\$init\$\$val-formatter\$fun-parseDateTime", tmp0)
      State_String_arg_0_call__init__val_formatter_fun_parseDateTime = field1
    }
    return field1.value
  }

  @JvmField
  private var State_String_arg_0_call__init__val_formatter_fun_parseDateTime: l3<String>? = null

  /**
   * Parse pattern in which the quoted T is a literal character and Z expects a numeric zone offset
   * such as -0500.
   */
  @JvmField
  private var String_arg_0_call__init__val_parser_fun_parseDateTime: String = "yyyy-MM-dd'T'HH:mm:ssZ"

  @o(
    key = "String\$arg-0\$call-\$init\$\$val-parser\$fun-parseDateTime", 
    offset = 441
  )
  fun `String$arg_0$call_$init$$val_parser$fun_parseDateTime`(): String {
    if (!p.b()) {
      return String_arg_0_call__init__val_parser_fun_parseDateTime
    }
    var field1: l3<String>? = State_String_arg_0_call__init__val_parser_fun_parseDateTime
    if (field1 == null) {
      val tmp0 = String_arg_0_call__init__val_parser_fun_parseDateTime
      field1 = p.d("String\$arg-0\$call-\$init\$\$val-parser\$fun-parseDateTime", tmp0)
      State_String_arg_0_call__init__val_parser_fun_parseDateTime = field1
    }
    return field1.value
  }

  @JvmField
  private var State_String_arg_0_call__init__val_parser_fun_parseDateTime: l3<String>? = null

  /**
   * Backing string for the second operand of an equality test; it has its own key and cache,
   * separate from the branch string below.
   */
  @JvmField
  private var String_arg_1_call_EQEQ_cond_if_fun_parseDateTime: String = ""

  @o(
    key = "String\$arg-1\$call-EQEQ\$cond\$if\$fun-parseDateTime", 
    offset = 199
  )
  fun `String$arg_1$call_EQEQ$cond$if$fun_parseDateTime`(): String {
    if (!p.b()) {
      return String_arg_1_call_EQEQ_cond_if_fun_parseDateTime
    }
    var field1: l3<String>? = State_String_arg_1_call_EQEQ_cond_if_fun_parseDateTime
    if (field1 == null) {
      val tmp0 = String_arg_1_call_EQEQ_cond_if_fun_parseDateTime
      field1 = p.d("String\$arg-1\$call-EQEQ\$cond\$if\$fun-parseDateTime", tmp0)
      State_String_arg_1_call_EQEQ_cond_if_fun_parseDateTime = field1
    }
    return field1.value
  }

  @JvmField
  private var State_String_arg_1_call_EQEQ_cond_if_fun_parseDateTime: l3<String>? = null

  /**
   * Separate from the comparison string above even though both serve the same if-statement, so
   * each can be read or changed independently.
   */
  @JvmField
  private var String_branch_if_fun_parseDateTime: String = ""

  @o(
    key = "String\$branch\$if\$fun-parseDateTime", 
    offset = 210
  )
  fun `String$branch$if$fun_parseDateTime`(): String {
    if (!p.b()) {
      return String_branch_if_fun_parseDateTime
    }
    var field1: l3<String>? = State_String_branch_if_fun_parseDateTime
    if (field1 == null) {
      val tmp0 = String_branch_if_fun_parseDateTime
      field1 = p.d("String\$branch\$if\$fun-parseDateTime", tmp0)
      State_String_branch_if_fun_parseDateTime = field1
    }
    return field1.value
  }

  @JvmField
  private var State_String_branch_if_fun_parseDateTime: l3<String>? = null

  /**
   * A single colon, served through its own accessor and cache like the other strings.
   */
  @JvmField
  private var String_arg_0_call_lastIndexOf_val_startIndex_fun_parseDateTime: String = ":"

  @o(
    key = "String\$arg-0\$call-lastIndexOf\$val-startIndex\$fun-parseDateTime", 
    offset = 253
  )
  fun `String$arg_0$call_lastIndexOf$val_startIndex$fun_parseDateTime`(): String {
    if (!p.b()) {
      return String_arg_0_call_lastIndexOf_val_startIndex_fun_parseDateTime
    }
    var field1: l3<String>? = State_String_arg_0_call_lastIndexOf_val_startIndex_fun_parseDateTime
    if (field1 == null) {
      val tmp0 = String_arg_0_call_lastIndexOf_val_startIndex_fun_parseDateTime
      field1 = p.d("String\$arg-0\$call-lastIndexOf\$val-startIndex\$fun-parseDateTime", tmp0)
      State_String_arg_0_call_lastIndexOf_val_startIndex_fun_parseDateTime = field1
    }
    return field1.value
  }

  @JvmField
  private var State_String_arg_0_call_lastIndexOf_val_startIndex_fun_parseDateTime: l3<String>? = null

  /**
   * Backing string for the else branch, keyed separately from the if-branch string.
   */
  @JvmField
  private var String_else_if_2_fun_parseDateTime: String = ""

  @o(
    key = "String\$else\$if-2\$fun-parseDateTime", 
    offset = 784
  )
  fun `String$else$if_2$fun_parseDateTime`(): String {
    if (!p.b()) {
      return String_else_if_2_fun_parseDateTime
    }
    var field1: l3<String>? = State_String_else_if_2_fun_parseDateTime
    if (field1 == null) {
      val tmp0 = String_else_if_2_fun_parseDateTime
      field1 = p.d("String\$else\$if-2\$fun-parseDateTime", tmp0)
      State_String_else_if_2_fun_parseDateTime = field1
    }
    return field1.value
  }

  /**
   * Last cache field in the object, filled only by the accessor directly above.
   */
  @JvmField
  private var State_String_else_if_2_fun_parseDateTime: l3<String>? = null
}
