/*
 * Serves every literal value of the carousel code through a getter on one object that holds one
 * plain field and one nullable state field for each getter, 44 pairs in all. A getter returns its
 * plain field when p.b() is false. When p.b() is true it reads its own state field, creates the
 * state with p.d from its key string and the plain field's value if the field is still null,
 * stores it, and returns state.value. State fields fill in one at a time, each on the first
 * true-branch call of its own getter, and no getter reads or writes another getter's fields. The
 * key in each getter's @o annotation is the same text that the getter passes to p.d.
 */
package com.evrazo.media.fan_engagement_widgets.controls

import com.valsafen.android.internal.b2.l3
import com.valsafen.android.internal.v2.n
import com.valsafen.android.internal.v2.o
import com.valsafen.android.internal.v2.p

// Live literal holders for Carousel.kt: each getter returns the compiled value unless live
// literals are enabled, in which case the value is read from a lazily created state.
@n(file = "/Users/developer/develop/fan-engagement-widgets/androidLibrary/src/main/java/com/evrazo/media/fan_engagement_widgets/controls/Carousel.kt")
object `LiveLiterals$CarouselKt` {
  /**
   * These seven plain fields start at false, 0 or 0.0f. Nothing in this object assigns them again,
   * so while p.b() is false their getters return exactly these values. For example, the when_1
   * getter returns false and the itemCount getter returns 0.
   */
  private var `Boolean$branch$when_1$fun_equals$class_SampleWidgetPage`: Boolean = false
  private var `Boolean$branch$when_2$fun_equals$class_SampleWidgetPage`: Boolean = false
  private var `Boolean$branch$when_3$fun_equals$class_SampleWidgetPage`: Boolean = false
  /**
   * The entry_None Float starts at 0.0f. Its Normal sibling further down holds 1.0f, so with p.b()
   * false the two getters give 0.0f and 1.0f.
   */
  private var `Float$arg_0$call_$init$$entry_None$class_RotatingIndicatorDotScale`: Float = 0.0f
  /**
   * Only the first rangeTo receiver starts at 0. The receiver for cond_3 is initialized to 4
   * further down and the rangeTo argument to 2, and each of the three has its own getter.
   */
  private var `Int$$this$call_rangeTo$$this$call_contains$cond$when$fun_get$class_Companion$class_RotatingIndicatorDotScale`: Int = 0
  /**
   * Held at 0 and passed to p.d as the starting value the first time its getter runs with p.b()
   * true.
   */
  private var `Int$class_SampleWidgetPage`: Int = 0
  /**
   * Also 0. Its getter passes this value to p.d only when it first creates the state for the
   * itemCount key.
   */
  private var `Int$param_itemCount$fun_CarouselIndicator`: Int = 0

  /**
   * Each State field keeps what p.d returned for one getter. It stays null until that getter runs
   * with p.b() true and is then reused on every later call of that getter. The type argument of l3
   * matches the getter's return type, so the Boolean getters use l3<Boolean>, the Float getters
   * l3<Float>, and so on.
   */
  private var `State$Boolean$branch$when$fun_equals$class_SampleWidgetPage`: l3<Boolean>? = null
  private var `State$Boolean$branch$when_1$fun_equals$class_SampleWidgetPage`: l3<Boolean>? = null
  private var `State$Boolean$branch$when_2$fun_equals$class_SampleWidgetPage`: l3<Boolean>? = null
  private var `State$Boolean$branch$when_3$fun_equals$class_SampleWidgetPage`: l3<Boolean>? = null
  private var `State$Boolean$fun_equals$class_SampleWidgetPage`: l3<Boolean>? = null
  /**
   * Four of the five Float state fields are keyed to RotatingIndicatorDotScale entries. The fifth,
   * for fillMaxHeight, belongs to the preview.
   */
  private var `State$Float$arg_0$call_$init$$entry_None$class_RotatingIndicatorDotScale`: l3<Float>? = null
  private var `State$Float$arg_0$call_$init$$entry_Normal$class_RotatingIndicatorDotScale`: l3<Float>? = null
  private var `State$Float$arg_0$call_div$arg_0$call_$init$$entry_Smaller$class_RotatingIndicatorDotScale`: l3<Float>? = null
  private var `State$Float$arg_0$call_div$arg_0$call_$init$$entry_Smallest$class_RotatingIndicatorDotScale`: l3<Float>? = null
  private var `State$Float$arg_0$call_fillMaxHeight$$$this$call_background$arg_0$call_Box$fun_$anonymous$$arg_3$call_Carousel$fun_CarouselPreview`: l3<Float>? = null
  /**
   * From here to itemCount every state field is l3<Int>, 25 in all, one for each Int getter below.
   */
  private var `State$Int$$$this$call_$get_dp$$arg_0$call_padding$$$this$call_size$$$this$call_semantics$arg_0$call_Box$branch$if$fun_$anonymous$$arg_1$call_repeat$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_3$call_Box$fun_CarouselIndicator`: l3<Int>? = null
  private var `State$Int$$$this$call_$get_dp$$arg_1$call_padding$arg_1$call_CarouselIndicator$fun_$anonymous$$arg_3$call_Column$fun_Carousel`: l3<Int>? = null
  private var `State$Int$$$this$call_$get_dp$$param_indicatorWidth$fun_CarouselIndicator`: l3<Int>? = null
  private var `State$Int$$$this$call_$get_dp$$param_itemSpacing$fun_Carousel`: l3<Int>? = null
  private var `State$Int$$this$call_div$arg_0$call_$init$$entry_Smaller$class_RotatingIndicatorDotScale`: l3<Int>? = null
  private var `State$Int$$this$call_div$arg_0$call_$init$$entry_Smallest$class_RotatingIndicatorDotScale`: l3<Int>? = null
  private var `State$Int$$this$call_rangeTo$$this$call_contains$cond$when$fun_get$class_Companion$class_RotatingIndicatorDotScale`: l3<Int>? = null
  private var `State$Int$$this$call_rangeTo$$this$call_contains$cond_3$when$fun_get$class_Companion$class_RotatingIndicatorDotScale`: l3<Int>? = null
  /**
   * The nine Color state fields are indexed two ways in their names: by argument, arg_0 to arg_2,
   * and by vararg position, $0 to $2. Each pair of indices has its own field and getter.
   */
  private var `State$Int$arg_0$call_Color$arg_1$call_$init$$0$vararg$arg_0$call_listOf$arg_0$call_$init$$val_sampleWidgetData$fun_CarouselPreview`: l3<Int>? = null
  private var `State$Int$arg_0$call_Color$arg_1$call_$init$$1$vararg$arg_0$call_listOf$arg_0$call_$init$$val_sampleWidgetData$fun_CarouselPreview`: l3<Int>? = null
  private var `State$Int$arg_0$call_Color$arg_1$call_$init$$2$vararg$arg_0$call_listOf$arg_0$call_$init$$val_sampleWidgetData$fun_CarouselPreview`: l3<Int>? = null
  private var `State$Int$arg_0$call_rangeTo$$this$call_contains$cond$when$fun_get$class_Companion$class_RotatingIndicatorDotScale`: l3<Int>? = null
  private var `State$Int$arg_0$call_times$$this$call_plus$set_result$fun_hashCode$class_SampleWidgetPage`: l3<Int>? = null
  private var `State$Int$arg_0$call_tween$arg_1$call_animateColorAsState$val_animatedColor$fun_$anonymous$$arg_3$call_Box$branch$if$fun_$anonymous$$arg_1$call_repeat$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_3$call_Box$fun_CarouselIndicator`: l3<Int>? = null
  private var `State$Int$arg_1$call_Color$arg_1$call_$init$$0$vararg$arg_0$call_listOf$arg_0$call_$init$$val_sampleWidgetData$fun_CarouselPreview`: l3<Int>? = null
  private var `State$Int$arg_1$call_Color$arg_1$call_$init$$1$vararg$arg_0$call_listOf$arg_0$call_$init$$val_sampleWidgetData$fun_CarouselPreview`: l3<Int>? = null
  private var `State$Int$arg_1$call_Color$arg_1$call_$init$$2$vararg$arg_0$call_listOf$arg_0$call_$init$$val_sampleWidgetData$fun_CarouselPreview`: l3<Int>? = null
  private var `State$Int$arg_1$call_EQEQ$cond_1$when$fun_get$class_Companion$class_RotatingIndicatorDotScale`: l3<Int>? = null
  private var `State$Int$arg_1$call_EQEQ$cond_2$when$fun_get$class_Companion$class_RotatingIndicatorDotScale`: l3<Int>? = null
  private var `State$Int$arg_1$call_less$cond$if$fun_$anonymous$$arg_1$call_repeat$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_3$call_Box$fun_CarouselIndicator`: l3<Int>? = null
  private var `State$Int$arg_2$call_Color$arg_1$call_$init$$0$vararg$arg_0$call_listOf$arg_0$call_$init$$val_sampleWidgetData$fun_CarouselPreview`: l3<Int>? = null
  private var `State$Int$arg_2$call_Color$arg_1$call_$init$$1$vararg$arg_0$call_listOf$arg_0$call_$init$$val_sampleWidgetData$fun_CarouselPreview`: l3<Int>? = null
  private var `State$Int$arg_2$call_Color$arg_1$call_$init$$2$vararg$arg_0$call_listOf$arg_0$call_$init$$val_sampleWidgetData$fun_CarouselPreview`: l3<Int>? = null
  private var `State$Int$class_SampleWidgetPage`: l3<Int>? = null
  private var `State$Int$param_itemCount$fun_CarouselIndicator`: l3<Int>? = null
  /**
   * The nine String state fields close the list. Each one is created with p.d from the matching
   * String plain field.
   */
  private var `State$String$0$str$arg_0$call_$set_testTag$$fun_$anonymous$$arg_1$call_semantics$arg_0$call_Box$branch$if$fun_$anonymous$$arg_1$call_repeat$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_3$call_Box$fun_CarouselIndicator`: l3<String>? = null
  private var `State$String$0$str$fun_toString$class_SampleWidgetPage`: l3<String>? = null
  private var `State$String$1$str$fun_toString$class_SampleWidgetPage`: l3<String>? = null
  private var `State$String$3$str$fun_toString$class_SampleWidgetPage`: l3<String>? = null
  private var `State$String$4$str$fun_toString$class_SampleWidgetPage`: l3<String>? = null
  private var `State$String$6$str$fun_toString$class_SampleWidgetPage`: l3<String>? = null
  private var `State$String$arg_0$call_$init$$0$vararg$arg_0$call_listOf$arg_0$call_$init$$val_sampleWidgetData$fun_CarouselPreview`: l3<String>? = null
  private var `State$String$arg_0$call_$init$$1$vararg$arg_0$call_listOf$arg_0$call_$init$$val_sampleWidgetData$fun_CarouselPreview`: l3<String>? = null
  private var `State$String$arg_0$call_$init$$2$vararg$arg_0$call_listOf$arg_0$call_$init$$val_sampleWidgetData$fun_CarouselPreview`: l3<String>? = null

  /**
   * From here the plain fields carry non-default values. Each is what its getter returns while
   * p.b() is false, and it is also the starting value handed to p.d when that getter first creates
   * its state.
   */
  private var `Int$$$this$call_$get_dp$$param_itemSpacing$fun_Carousel`: Int = 8
  /**
   * Holds 6, the same number as the arg_0 padding field a few lines down. The two stay separate,
   * so changing one leaves the other's getter unaffected.
   */
  private var `Int$$$this$call_$get_dp$$arg_1$call_padding$arg_1$call_CarouselIndicator$fun_$anonymous$$arg_3$call_Column$fun_Carousel`: Int = 6
  /**
   * Holds 8, equal to itemSpacing above, but it is served by a different getter under a different
   * key.
   */
  private var `Int$$$this$call_$get_dp$$param_indicatorWidth$fun_CarouselIndicator`: Int = 8
  /**
   * The less-than comparison value is 5 here. Its getter returns 5 whenever p.b() is false.
   */
  private var `Int$arg_1$call_less$cond$if$fun_$anonymous$$arg_1$call_repeat$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_3$call_Box$fun_CarouselIndicator`: Int = 5
  private var `Int$$$this$call_$get_dp$$arg_0$call_padding$$$this$call_size$$$this$call_semantics$arg_0$call_Box$branch$if$fun_$anonymous$$arg_1$call_repeat$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_3$call_Box$fun_CarouselIndicator`: Int = 6
  /**
   * The value ends with a space, and that space is part of the String the getter returns.
   */
  private var `String$0$str$arg_0$call_$set_testTag$$fun_$anonymous$$arg_1$call_semantics$arg_0$call_Box$branch$if$fun_$anonymous$$arg_1$call_repeat$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_3$call_Box$fun_CarouselIndicator`: String = "Box "
  /**
   * Holds 250. The tween getter returns this number as an Int.
   */
  private var `Int$arg_0$call_tween$arg_1$call_animateColorAsState$val_animatedColor$fun_$anonymous$$arg_3$call_Box$branch$if$fun_$anonymous$$arg_1$call_repeat$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_3$call_Box$fun_CarouselIndicator`: Int = 250
  private var `Float$arg_0$call_$init$$entry_Normal$class_RotatingIndicatorDotScale`: Float = 1.0f
  /**
   * The Smaller and Smallest entries each split into an Int and a Float field: 5 with 8.0f, and 3
   * with 8.0f. Each of the four values has its own getter and key.
   */
  private var `Int$$this$call_div$arg_0$call_$init$$entry_Smaller$class_RotatingIndicatorDotScale`: Int = 5
  private var `Float$arg_0$call_div$arg_0$call_$init$$entry_Smaller$class_RotatingIndicatorDotScale`: Float = 8.0f
  private var `Int$$this$call_div$arg_0$call_$init$$entry_Smallest$class_RotatingIndicatorDotScale`: Int = 3
  private var `Float$arg_0$call_div$arg_0$call_$init$$entry_Smallest$class_RotatingIndicatorDotScale`: Float = 8.0f
  /**
   * The rangeTo argument 2, the EQEQ values 3 and 4, and the cond_3 receiver 4 live in four
   * fields. Two of them hold 4, yet they stay independent because each is read through its own
   * getter.
   */
  private var `Int$arg_0$call_rangeTo$$this$call_contains$cond$when$fun_get$class_Companion$class_RotatingIndicatorDotScale`: Int = 2
  private var `Int$arg_1$call_EQEQ$cond_1$when$fun_get$class_Companion$class_RotatingIndicatorDotScale`: Int = 3
  private var `Int$arg_1$call_EQEQ$cond_2$when$fun_get$class_Companion$class_RotatingIndicatorDotScale`: Int = 4
  private var `Int$$this$call_rangeTo$$this$call_contains$cond_3$when$fun_get$class_Companion$class_RotatingIndicatorDotScale`: Int = 4
  /**
   * Three preview entries follow, each made of one String and three Int values indexed $0, $1 and
   * $2. The first holds "First Item" with 124, 200 and 42.
   */
  private var `String$arg_0$call_$init$$0$vararg$arg_0$call_listOf$arg_0$call_$init$$val_sampleWidgetData$fun_CarouselPreview`: String = "First Item"
  private var `Int$arg_0$call_Color$arg_1$call_$init$$0$vararg$arg_0$call_listOf$arg_0$call_$init$$val_sampleWidgetData$fun_CarouselPreview`: Int = 124
  private var `Int$arg_1$call_Color$arg_1$call_$init$$0$vararg$arg_0$call_listOf$arg_0$call_$init$$val_sampleWidgetData$fun_CarouselPreview`: Int = 200
  private var `Int$arg_2$call_Color$arg_1$call_$init$$0$vararg$arg_0$call_listOf$arg_0$call_$init$$val_sampleWidgetData$fun_CarouselPreview`: Int = 42
  /**
   * The second entry holds "Second Item" with 122, 90 and 123.
   */
  private var `String$arg_0$call_$init$$1$vararg$arg_0$call_listOf$arg_0$call_$init$$val_sampleWidgetData$fun_CarouselPreview`: String = "Second Item"
  private var `Int$arg_0$call_Color$arg_1$call_$init$$1$vararg$arg_0$call_listOf$arg_0$call_$init$$val_sampleWidgetData$fun_CarouselPreview`: Int = 122
  private var `Int$arg_1$call_Color$arg_1$call_$init$$1$vararg$arg_0$call_listOf$arg_0$call_$init$$val_sampleWidgetData$fun_CarouselPreview`: Int = 90
  private var `Int$arg_2$call_Color$arg_1$call_$init$$1$vararg$arg_0$call_listOf$arg_0$call_$init$$val_sampleWidgetData$fun_CarouselPreview`: Int = 123
  /**
   * The third entry holds "Third Item" with 54, 150 and 142.
   */
  private var `String$arg_0$call_$init$$2$vararg$arg_0$call_listOf$arg_0$call_$init$$val_sampleWidgetData$fun_CarouselPreview`: String = "Third Item"
  private var `Int$arg_0$call_Color$arg_1$call_$init$$2$vararg$arg_0$call_listOf$arg_0$call_$init$$val_sampleWidgetData$fun_CarouselPreview`: Int = 54
  private var `Int$arg_1$call_Color$arg_1$call_$init$$2$vararg$arg_0$call_listOf$arg_0$call_$init$$val_sampleWidgetData$fun_CarouselPreview`: Int = 150
  private var `Int$arg_2$call_Color$arg_1$call_$init$$2$vararg$arg_0$call_listOf$arg_0$call_$init$$val_sampleWidgetData$fun_CarouselPreview`: Int = 142
  /**
   * A fraction, 0.5f, returned by the fillMaxHeight getter while p.b() is false.
   */
  private var `Float$arg_0$call_fillMaxHeight$$$this$call_background$arg_0$call_Box$fun_$anonymous$$arg_3$call_Carousel$fun_CarouselPreview`: Float = 0.5f
  /**
   * The five toString pieces are separate fields and getters. Each getter returns only its own
   * piece, for example "text=", and never the joined text.
   */
  private var `String$0$str$fun_toString$class_SampleWidgetPage`: String = "SampleWidgetPage("
  private var `String$1$str$fun_toString$class_SampleWidgetPage`: String = "text="
  private var `String$3$str$fun_toString$class_SampleWidgetPage`: String = ", "
  private var `String$4$str$fun_toString$class_SampleWidgetPage`: String = "backgroundColor="
  private var `String$6$str$fun_toString$class_SampleWidgetPage`: String = ")"
  /**
   * Holds 31. Its getter returns it as an Int when p.b() is false.
   */
  private var `Int$arg_0$call_times$$this$call_plus$set_result$fun_hashCode$class_SampleWidgetPage`: Int = 31
  /**
   * These two Booleans are true, while the three branch Booleans declared at the top are false.
   */
  private var `Boolean$branch$when$fun_equals$class_SampleWidgetPage`: Boolean = true
  private var `Boolean$fun_equals$class_SampleWidgetPage`: Boolean = true

  /**
   * With p.b() false this getter returns true from its plain field. Otherwise it returns the value
   * of the l3<Boolean> it creates through p.d on its first true-branch call and reuses afterwards.
   */
  @o(key = "Boolean\$branch\$when\$fun-equals\$class-SampleWidgetPage", offset = -2)
  fun `Boolean$branch$when$fun_equals$class_SampleWidgetPage`(): Boolean {
    // The check runs before the state field is read, so while p.b() is false this getter neither
    // calls p.d nor fills its state field.
    if (!p.b()) {
      return `Boolean$branch$when$fun_equals$class_SampleWidgetPage`
    }
    // Copying the mutable property into a local lets Kotlin smart-cast it to non-null after the
    // null check. Kotlin does not smart-cast a var property, so state.value below would not
    // compile without this local or a !!.
    var state = `State$Boolean$branch$when$fun_equals$class_SampleWidgetPage`
    // The field is null only until the first store below. After that, calls skip straight to the
    // return.
    if (state == null) {
      // The key string equals the @o key character for character. The \$ escapes keep each $
      // literal so Kotlin does not read it as a string template. The second argument is the plain
      // field's current value, true.
      state = p.d(
        "Boolean\$branch\$when\$fun-equals\$class-SampleWidgetPage",
        `Boolean$branch$when$fun_equals$class_SampleWidgetPage`
      )
      // Storing the new state is what lets later calls reuse it. Without this store, every
      // true-branch call would reach p.d again.
      `State$Boolean$branch$when$fun_equals$class_SampleWidgetPage` = state
    }
    // The result comes from the state, not the plain field, so once the state exists this getter
    // no longer reads the plain field while p.b() stays true.
    return state.value
  }

  /**
   * With p.b() false this returns false from a field declared at the top of the object. Otherwise
   * it returns the value of its own l3<Boolean>.
   */
  @o(key = "Boolean\$branch\$when-1\$fun-equals\$class-SampleWidgetPage", offset = -2)
  fun `Boolean$branch$when_1$fun_equals$class_SampleWidgetPage`(): Boolean {
    if (!p.b()) {
      return `Boolean$branch$when_1$fun_equals$class_SampleWidgetPage`
    }
    // This getter reads only the when_1 state field. The states for when, when_2 and when_3 are
    // untouched here.
    var state = `State$Boolean$branch$when_1$fun_equals$class_SampleWidgetPage`
    if (state == null) {
      state = p.d(
        "Boolean\$branch\$when-1\$fun-equals\$class-SampleWidgetPage",
        `Boolean$branch$when_1$fun_equals$class_SampleWidgetPage`
      )
      `State$Boolean$branch$when_1$fun_equals$class_SampleWidgetPage` = state
    }
    return state.value
  }

  /**
   * Gives false when p.b() is false. When p.b() is true it creates its state once under the when-2
   * key and then returns state.value.
   */
  @o(key = "Boolean\$branch\$when-2\$fun-equals\$class-SampleWidgetPage", offset = -2)
  fun `Boolean$branch$when_2$fun_equals$class_SampleWidgetPage`(): Boolean {
    if (!p.b()) {
      return `Boolean$branch$when_2$fun_equals$class_SampleWidgetPage`
    }
    var state = `State$Boolean$branch$when_2$fun_equals$class_SampleWidgetPage`
    // On the first true-branch call p.d receives the when-2 key and false.
    if (state == null) {
      state = p.d(
        "Boolean\$branch\$when-2\$fun-equals\$class-SampleWidgetPage",
        `Boolean$branch$when_2$fun_equals$class_SampleWidgetPage`
      )
      `State$Boolean$branch$when_2$fun_equals$class_SampleWidgetPage` = state
    }
    return state.value
  }

  /**
   * The last of the four branch Booleans. It returns false from its field while p.b() is false and
   * otherwise reads its cached l3<Boolean>.
   */
  @o(key = "Boolean\$branch\$when-3\$fun-equals\$class-SampleWidgetPage", offset = -2)
  fun `Boolean$branch$when_3$fun_equals$class_SampleWidgetPage`(): Boolean {
    if (!p.b()) {
      return `Boolean$branch$when_3$fun_equals$class_SampleWidgetPage`
    }
    var state = `State$Boolean$branch$when_3$fun_equals$class_SampleWidgetPage`
    if (state == null) {
      state = p.d(
        "Boolean\$branch\$when-3\$fun-equals\$class-SampleWidgetPage",
        `Boolean$branch$when_3$fun_equals$class_SampleWidgetPage`
      )
      // After this store, later calls return the cached state's value without calling p.d.
      `State$Boolean$branch$when_3$fun_equals$class_SampleWidgetPage` = state
    }
    return state.value
  }

  /**
   * Gives true from its plain field while p.b() is false. This is the only Boolean getter without
   * a branch segment in its name.
   */
  @o(key = "Boolean\$fun-equals\$class-SampleWidgetPage", offset = -2)
  fun `Boolean$fun_equals$class_SampleWidgetPage`(): Boolean {
    if (!p.b()) {
      return `Boolean$fun_equals$class_SampleWidgetPage`
    }
    var state = `State$Boolean$fun_equals$class_SampleWidgetPage`
    if (state == null) {
      // The same call as in the other getters, written on one line, passing this getter's key and
      // its plain field, true.
      state = p.d("Boolean\$fun-equals\$class-SampleWidgetPage", `Boolean$fun_equals$class_SampleWidgetPage`)
      `State$Boolean$fun_equals$class_SampleWidgetPage` = state
    }
    return state.value
  }

  /**
   * Returns 0.0f while p.b() is false. Otherwise it returns the value of an l3<Float> created on
   * first use with 0.0f as the starting value.
   */
  @o(key = "Float\$arg-0\$call-\$init\$\$entry-None\$class-RotatingIndicatorDotScale", offset = 4865)
  fun `Float$arg_0$call_$init$$entry_None$class_RotatingIndicatorDotScale`(): Float {
    if (!p.b()) {
      return `Float$arg_0$call_$init$$entry_None$class_RotatingIndicatorDotScale`
    }
    var state = `State$Float$arg_0$call_$init$$entry_None$class_RotatingIndicatorDotScale`
    if (state == null) {
      // p.d gets a Float here, which is why the state field for this getter is typed l3<Float>.
      state = p.d(
        "Float\$arg-0\$call-\$init\$\$entry-None\$class-RotatingIndicatorDotScale",
        `Float$arg_0$call_$init$$entry_None$class_RotatingIndicatorDotScale`
      )
      `State$Float$arg_0$call_$init$$entry_None$class_RotatingIndicatorDotScale` = state
    }
    return state.value
  }

  /**
   * Returns 1.0f while p.b() is false, the Normal counterpart to the None getter's 0.0f.
   */
  @o(key = "Float\$arg-0\$call-\$init\$\$entry-Normal\$class-RotatingIndicatorDotScale", offset = 4808)
  fun `Float$arg_0$call_$init$$entry_Normal$class_RotatingIndicatorDotScale`(): Float {
    if (!p.b()) {
      return `Float$arg_0$call_$init$$entry_Normal$class_RotatingIndicatorDotScale`
    }
    var state = `State$Float$arg_0$call_$init$$entry_Normal$class_RotatingIndicatorDotScale`
    if (state == null) {
      state = p.d(
        "Float\$arg-0\$call-\$init\$\$entry-Normal\$class-RotatingIndicatorDotScale",
        `Float$arg_0$call_$init$$entry_Normal$class_RotatingIndicatorDotScale`
      )
      // The stored state belongs to the Normal key only, so creating it has no effect on the None,
      // Smaller or Smallest states.
      `State$Float$arg_0$call_$init$$entry_Normal$class_RotatingIndicatorDotScale` = state
    }
    return state.value
  }

  /**
   * Returns 8.0f while p.b() is false. It is the Float half of the Smaller pair; the Int half, 5,
   * comes from a separate getter further down.
   */
  @o(key = "Float\$arg-0\$call-div\$arg-0\$call-\$init\$\$entry-Smaller\$class-RotatingIndicatorDotScale", offset = 4829)
  fun `Float$arg_0$call_div$arg_0$call_$init$$entry_Smaller$class_RotatingIndicatorDotScale`(): Float {
    if (!p.b()) {
      return `Float$arg_0$call_div$arg_0$call_$init$$entry_Smaller$class_RotatingIndicatorDotScale`
    }
    var state = `State$Float$arg_0$call_div$arg_0$call_$init$$entry_Smaller$class_RotatingIndicatorDotScale`
    if (state == null) {
      state = p.d(
        "Float\$arg-0\$call-div\$arg-0\$call-\$init\$\$entry-Smaller\$class-RotatingIndicatorDotScale",
        `Float$arg_0$call_div$arg_0$call_$init$$entry_Smaller$class_RotatingIndicatorDotScale`
      )
      `State$Float$arg_0$call_div$arg_0$call_$init$$entry_Smaller$class_RotatingIndicatorDotScale` = state
    }
    return state.value
  }

  /**
   * Returns 8.0f while p.b() is false. It is the Float half of the Smallest pair, whose Int half
   * is 3.
   */
  @o(key = "Float\$arg-0\$call-div\$arg-0\$call-\$init\$\$entry-Smallest\$class-RotatingIndicatorDotScale", offset = 4851)
  fun `Float$arg_0$call_div$arg_0$call_$init$$entry_Smallest$class_RotatingIndicatorDotScale`(): Float {
    if (!p.b()) {
      return `Float$arg_0$call_div$arg_0$call_$init$$entry_Smallest$class_RotatingIndicatorDotScale`
    }
    var state = `State$Float$arg_0$call_div$arg_0$call_$init$$entry_Smallest$class_RotatingIndicatorDotScale`
    if (state == null) {
      state = p.d(
        "Float\$arg-0\$call-div\$arg-0\$call-\$init\$\$entry-Smallest\$class-RotatingIndicatorDotScale",
        `Float$arg_0$call_div$arg_0$call_$init$$entry_Smallest$class_RotatingIndicatorDotScale`
      )
      // Stored once, so the Smallest Float state keeps the state object p.d returned the first
      // time, which started from 8.0f.
      `State$Float$arg_0$call_div$arg_0$call_$init$$entry_Smallest$class_RotatingIndicatorDotScale` = state
    }
    return state.value
  }

  /**
   * Returns 0.5f while p.b() is false. The annotation spreads over several lines only because the
   * key is long; its text still matches the key passed to p.d.
   */
  @o(
    key = "Float\$arg-0\$call-fillMaxHeight\$\$\$this\$call-background\$arg-0\$call-Box\$fun-\$anonymous\$\$arg-3\$call-Carousel\$fun-CarouselPreview",
    offset = 5977
  )
  fun `Float$arg_0$call_fillMaxHeight$$$this$call_background$arg_0$call_Box$fun_$anonymous$$arg_3$call_Carousel$fun_CarouselPreview`(): Float {
    if (!p.b()) {
      return `Float$arg_0$call_fillMaxHeight$$$this$call_background$arg_0$call_Box$fun_$anonymous$$arg_3$call_Carousel$fun_CarouselPreview`
    }
    var state = `State$Float$arg_0$call_fillMaxHeight$$$this$call_background$arg_0$call_Box$fun_$anonymous$$arg_3$call_Carousel$fun_CarouselPreview`
    if (state == null) {
      // The long key keeps the hyphen-for-underscore spelling of the getter's name, for example
      // call-fillMaxHeight for call_fillMaxHeight.
      state = p.d(
        "Float\$arg-0\$call-fillMaxHeight\$\$\$this\$call-background\$arg-0\$call-Box\$fun-\$anonymous\$\$arg-3\$call-Carousel\$fun-CarouselPreview",
        `Float$arg_0$call_fillMaxHeight$$$this$call_background$arg_0$call_Box$fun_$anonymous$$arg_3$call_Carousel$fun_CarouselPreview`
      )
      `State$Float$arg_0$call_fillMaxHeight$$$this$call_background$arg_0$call_Box$fun_$anonymous$$arg_3$call_Carousel$fun_CarouselPreview` = state
    }
    return state.value
  }

  /**
   * Returns 6 while p.b() is false. Otherwise it returns state.value from an l3<Int> started at 6.
   */
  @o(
    key = "Int\$\$\$this\$call-\$get-dp\$\$arg-0\$call-padding\$\$\$this\$call-size\$\$\$this\$call-semantics\$arg-0\$call-Box\$branch\$if\$fun-\$anonymous\$\$arg-1\$call-repeat\$fun-\$anonymous\$\$arg-3\$call-Row\$fun-\$anonymous\$\$arg-3\$call-Box\$fun-CarouselIndicator",
    offset = 3434
  )
  fun `Int$$$this$call_$get_dp$$arg_0$call_padding$$$this$call_size$$$this$call_semantics$arg_0$call_Box$branch$if$fun_$anonymous$$arg_1$call_repeat$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_3$call_Box$fun_CarouselIndicator`(): Int {
    if (!p.b()) {
      return `Int$$$this$call_$get_dp$$arg_0$call_padding$$$this$call_size$$$this$call_semantics$arg_0$call_Box$branch$if$fun_$anonymous$$arg_1$call_repeat$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_3$call_Box$fun_CarouselIndicator`
    }
    var state = `State$Int$$$this$call_$get_dp$$arg_0$call_padding$$$this$call_size$$$this$call_semantics$arg_0$call_Box$branch$if$fun_$anonymous$$arg_1$call_repeat$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_3$call_Box$fun_CarouselIndicator`
    if (state == null) {
      state = p.d(
        "Int\$\$\$this\$call-\$get-dp\$\$arg-0\$call-padding\$\$\$this\$call-size\$\$\$this\$call-semantics\$arg-0\$call-Box\$branch\$if\$fun-\$anonymous\$\$arg-1\$call-repeat\$fun-\$anonymous\$\$arg-3\$call-Row\$fun-\$anonymous\$\$arg-3\$call-Box\$fun-CarouselIndicator",
        `Int$$$this$call_$get_dp$$arg_0$call_padding$$$this$call_size$$$this$call_semantics$arg_0$call_Box$branch$if$fun_$anonymous$$arg_1$call_repeat$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_3$call_Box$fun_CarouselIndicator`
      )
      `State$Int$$$this$call_$get_dp$$arg_0$call_padding$$$this$call_size$$$this$call_semantics$arg_0$call_Box$branch$if$fun_$anonymous$$arg_1$call_repeat$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_3$call_Box$fun_CarouselIndicator` = state
    }
    // This return reads the state even when its plain field has never been read by this getter
    // during the process.
    return state.value
  }

  /**
   * Returns 6 while p.b() is false, the same number as the getter above but under a different key
   * and state field.
   */
  @o(
    key = "Int\$\$\$this\$call-\$get-dp\$\$arg-1\$call-padding\$arg-1\$call-CarouselIndicator\$fun-\$anonymous\$\$arg-3\$call-Column\$fun-Carousel",
    offset = 2230
  )
  fun `Int$$$this$call_$get_dp$$arg_1$call_padding$arg_1$call_CarouselIndicator$fun_$anonymous$$arg_3$call_Column$fun_Carousel`(): Int {
    if (!p.b()) {
      return `Int$$$this$call_$get_dp$$arg_1$call_padding$arg_1$call_CarouselIndicator$fun_$anonymous$$arg_3$call_Column$fun_Carousel`
    }
    var state = `State$Int$$$this$call_$get_dp$$arg_1$call_padding$arg_1$call_CarouselIndicator$fun_$anonymous$$arg_3$call_Column$fun_Carousel`
    if (state == null) {
      // p.d receives this getter's key together with 6.
      state = p.d(
        "Int\$\$\$this\$call-\$get-dp\$\$arg-1\$call-padding\$arg-1\$call-CarouselIndicator\$fun-\$anonymous\$\$arg-3\$call-Column\$fun-Carousel",
        `Int$$$this$call_$get_dp$$arg_1$call_padding$arg_1$call_CarouselIndicator$fun_$anonymous$$arg_3$call_Column$fun_Carousel`
      )
      `State$Int$$$this$call_$get_dp$$arg_1$call_padding$arg_1$call_CarouselIndicator$fun_$anonymous$$arg_3$call_Column$fun_Carousel` = state
    }
    return state.value
  }

  /**
   * Returns 8 while p.b() is false. Otherwise it reads its l3<Int>, which p.d started from 8.
   */
  @o(key = "Int\$\$\$this\$call-\$get-dp\$\$param-indicatorWidth\$fun-CarouselIndicator", offset = 2638)
  fun `Int$$$this$call_$get_dp$$param_indicatorWidth$fun_CarouselIndicator`(): Int {
    if (!p.b()) {
      return `Int$$$this$call_$get_dp$$param_indicatorWidth$fun_CarouselIndicator`
    }
    var state = `State$Int$$$this$call_$get_dp$$param_indicatorWidth$fun_CarouselIndicator`
    if (state == null) {
      state = p.d(
        "Int\$\$\$this\$call-\$get-dp\$\$param-indicatorWidth\$fun-CarouselIndicator",
        `Int$$$this$call_$get_dp$$param_indicatorWidth$fun_CarouselIndicator`
      )
      `State$Int$$$this$call_$get_dp$$param_indicatorWidth$fun_CarouselIndicator` = state
    }
    return state.value
  }

  /**
   * Returns 8 while p.b() is false, a value it shares with the indicatorWidth getter, but each
   * keeps its own state.
   */
  @o(key = "Int\$\$\$this\$call-\$get-dp\$\$param-itemSpacing\$fun-Carousel", offset = 1585)
  fun `Int$$$this$call_$get_dp$$param_itemSpacing$fun_Carousel`(): Int {
    if (!p.b()) {
      return `Int$$$this$call_$get_dp$$param_itemSpacing$fun_Carousel`
    }
    var state = `State$Int$$$this$call_$get_dp$$param_itemSpacing$fun_Carousel`
    if (state == null) {
      state = p.d(
        "Int\$\$\$this\$call-\$get-dp\$\$param-itemSpacing\$fun-Carousel",
        `Int$$$this$call_$get_dp$$param_itemSpacing$fun_Carousel`
      )
      // After this store the itemSpacing state is reused and p.d is not reached again by this
      // getter.
      `State$Int$$$this$call_$get_dp$$param_itemSpacing$fun_Carousel` = state
    }
    return state.value
  }

  /**
   * Returns 5, the Int half of the Smaller pair, while p.b() is false.
   */
  @o(key = "Int\$\$this\$call-div\$arg-0\$call-\$init\$\$entry-Smaller\$class-RotatingIndicatorDotScale", offset = 4825)
  fun `Int$$this$call_div$arg_0$call_$init$$entry_Smaller$class_RotatingIndicatorDotScale`(): Int {
    if (!p.b()) {
      return `Int$$this$call_div$arg_0$call_$init$$entry_Smaller$class_RotatingIndicatorDotScale`
    }
    var state = `State$Int$$this$call_div$arg_0$call_$init$$entry_Smaller$class_RotatingIndicatorDotScale`
    if (state == null) {
      state = p.d(
        "Int\$\$this\$call-div\$arg-0\$call-\$init\$\$entry-Smaller\$class-RotatingIndicatorDotScale",
        `Int$$this$call_div$arg_0$call_$init$$entry_Smaller$class_RotatingIndicatorDotScale`
      )
      `State$Int$$this$call_div$arg_0$call_$init$$entry_Smaller$class_RotatingIndicatorDotScale` = state
    }
    return state.value
  }

  /**
   * Returns 3, the Int half of the Smallest pair, while p.b() is false. Otherwise it reads its
   * cached l3<Int>.
   */
  @o(key = "Int\$\$this\$call-div\$arg-0\$call-\$init\$\$entry-Smallest\$class-RotatingIndicatorDotScale", offset = 4847)
  fun `Int$$this$call_div$arg_0$call_$init$$entry_Smallest$class_RotatingIndicatorDotScale`(): Int {
    if (!p.b()) {
      return `Int$$this$call_div$arg_0$call_$init$$entry_Smallest$class_RotatingIndicatorDotScale`
    }
    var state = `State$Int$$this$call_div$arg_0$call_$init$$entry_Smallest$class_RotatingIndicatorDotScale`
    if (state == null) {
      state = p.d(
        "Int\$\$this\$call-div\$arg-0\$call-\$init\$\$entry-Smallest\$class-RotatingIndicatorDotScale",
        `Int$$this$call_div$arg_0$call_$init$$entry_Smallest$class_RotatingIndicatorDotScale`
      )
      `State$Int$$this$call_div$arg_0$call_$init$$entry_Smallest$class_RotatingIndicatorDotScale` = state
    }
    return state.value
  }

  /**
   * Returns 0 while p.b() is false, from a field declared at the top. Otherwise it reads state
   * created from 0.
   */
  @o(
    key = "Int\$\$this\$call-rangeTo\$\$this\$call-contains\$cond\$when\$fun-get\$class-Companion\$class-RotatingIndicatorDotScale",
    offset = 5029
  )
  fun `Int$$this$call_rangeTo$$this$call_contains$cond$when$fun_get$class_Companion$class_RotatingIndicatorDotScale`(): Int {
    if (!p.b()) {
      return `Int$$this$call_rangeTo$$this$call_contains$cond$when$fun_get$class_Companion$class_RotatingIndicatorDotScale`
    }
    var state = `State$Int$$this$call_rangeTo$$this$call_contains$cond$when$fun_get$class_Companion$class_RotatingIndicatorDotScale`
    if (state == null) {
      state = p.d(
        "Int\$\$this\$call-rangeTo\$\$this\$call-contains\$cond\$when\$fun-get\$class-Companion\$class-RotatingIndicatorDotScale",
        `Int$$this$call_rangeTo$$this$call_contains$cond$when$fun_get$class_Companion$class_RotatingIndicatorDotScale`
      )
      `State$Int$$this$call_rangeTo$$this$call_contains$cond$when$fun_get$class_Companion$class_RotatingIndicatorDotScale` = state
    }
    return state.value
  }

  /**
   * Returns 4 while p.b() is false. Its key differs from the getter above only in the cond-3
   * segment.
   */
  @o(
    key = "Int\$\$this\$call-rangeTo\$\$this\$call-contains\$cond-3\$when\$fun-get\$class-Companion\$class-RotatingIndicatorDotScale",
    offset = 5122
  )
  fun `Int$$this$call_rangeTo$$this$call_contains$cond_3$when$fun_get$class_Companion$class_RotatingIndicatorDotScale`(): Int {
    if (!p.b()) {
      return `Int$$this$call_rangeTo$$this$call_contains$cond_3$when$fun_get$class_Companion$class_RotatingIndicatorDotScale`
    }
    var state = `State$Int$$this$call_rangeTo$$this$call_contains$cond_3$when$fun_get$class_Companion$class_RotatingIndicatorDotScale`
    if (state == null) {
      // Passing the cond-3 key here keeps this state apart from the one made for the plain cond
      // key.
      state = p.d(
        "Int\$\$this\$call-rangeTo\$\$this\$call-contains\$cond-3\$when\$fun-get\$class-Companion\$class-RotatingIndicatorDotScale",
        `Int$$this$call_rangeTo$$this$call_contains$cond_3$when$fun_get$class_Companion$class_RotatingIndicatorDotScale`
      )
      `State$Int$$this$call_rangeTo$$this$call_contains$cond_3$when$fun_get$class_Companion$class_RotatingIndicatorDotScale` = state
    }
    return state.value
  }

  /**
   * Returns 124 while p.b() is false. It is the arg_0 value at vararg position $0.
   */
  @o(
    key = "Int\$arg-0\$call-Color\$arg-1\$call-\$init\$\$0\$vararg\$arg-0\$call-listOf\$arg-0\$call-\$init\$\$val-sampleWidgetData\$fun-CarouselPreview",
    offset = 5460
  )
  fun `Int$arg_0$call_Color$arg_1$call_$init$$0$vararg$arg_0$call_listOf$arg_0$call_$init$$val_sampleWidgetData$fun_CarouselPreview`(): Int {
    if (!p.b()) {
      return `Int$arg_0$call_Color$arg_1$call_$init$$0$vararg$arg_0$call_listOf$arg_0$call_$init$$val_sampleWidgetData$fun_CarouselPreview`
    }
    var state = `State$Int$arg_0$call_Color$arg_1$call_$init$$0$vararg$arg_0$call_listOf$arg_0$call_$init$$val_sampleWidgetData$fun_CarouselPreview`
    if (state == null) {
      state = p.d(
        "Int\$arg-0\$call-Color\$arg-1\$call-\$init\$\$0\$vararg\$arg-0\$call-listOf\$arg-0\$call-\$init\$\$val-sampleWidgetData\$fun-CarouselPreview",
        `Int$arg_0$call_Color$arg_1$call_$init$$0$vararg$arg_0$call_listOf$arg_0$call_$init$$val_sampleWidgetData$fun_CarouselPreview`
      )
      `State$Int$arg_0$call_Color$arg_1$call_$init$$0$vararg$arg_0$call_listOf$arg_0$call_$init$$val_sampleWidgetData$fun_CarouselPreview` = state
    }
    return state.value
  }

  /**
   * Returns 122 while p.b() is false, the arg_0 value at position $1.
   */
  @o(
    key = "Int\$arg-0\$call-Color\$arg-1\$call-\$init\$\$1\$vararg\$arg-0\$call-listOf\$arg-0\$call-\$init\$\$val-sampleWidgetData\$fun-CarouselPreview",
    offset = 5551
  )
  fun `Int$arg_0$call_Color$arg_1$call_$init$$1$vararg$arg_0$call_listOf$arg_0$call_$init$$val_sampleWidgetData$fun_CarouselPreview`(): Int {
    if (!p.b()) {
      return `Int$arg_0$call_Color$arg_1$call_$init$$1$vararg$arg_0$call_listOf$arg_0$call_$init$$val_sampleWidgetData$fun_CarouselPreview`
    }
    var state = `State$Int$arg_0$call_Color$arg_1$call_$init$$1$vararg$arg_0$call_listOf$arg_0$call_$init$$val_sampleWidgetData$fun_CarouselPreview`
    if (state == null) {
      state = p.d(
        "Int\$arg-0\$call-Color\$arg-1\$call-\$init\$\$1\$vararg\$arg-0\$call-listOf\$arg-0\$call-\$init\$\$val-sampleWidgetData\$fun-CarouselPreview",
        `Int$arg_0$call_Color$arg_1$call_$init$$1$vararg$arg_0$call_listOf$arg_0$call_$init$$val_sampleWidgetData$fun_CarouselPreview`
      )
      `State$Int$arg_0$call_Color$arg_1$call_$init$$1$vararg$arg_0$call_listOf$arg_0$call_$init$$val_sampleWidgetData$fun_CarouselPreview` = state
    }
    return state.value
  }

  /**
   * Returns 54 while p.b() is false, the arg_0 value at position $2.
   */
  @o(
    key = "Int\$arg-0\$call-Color\$arg-1\$call-\$init\$\$2\$vararg\$arg-0\$call-listOf\$arg-0\$call-\$init\$\$val-sampleWidgetData\$fun-CarouselPreview",
    offset = 5641
  )
  fun `Int$arg_0$call_Color$arg_1$call_$init$$2$vararg$arg_0$call_listOf$arg_0$call_$init$$val_sampleWidgetData$fun_CarouselPreview`(): Int {
    if (!p.b()) {
      return `Int$arg_0$call_Color$arg_1$call_$init$$2$vararg$arg_0$call_listOf$arg_0$call_$init$$val_sampleWidgetData$fun_CarouselPreview`
    }
    var state = `State$Int$arg_0$call_Color$arg_1$call_$init$$2$vararg$arg_0$call_listOf$arg_0$call_$init$$val_sampleWidgetData$fun_CarouselPreview`
    if (state == null) {
      state = p.d(
        "Int\$arg-0\$call-Color\$arg-1\$call-\$init\$\$2\$vararg\$arg-0\$call-listOf\$arg-0\$call-\$init\$\$val-sampleWidgetData\$fun-CarouselPreview",
        `Int$arg_0$call_Color$arg_1$call_$init$$2$vararg$arg_0$call_listOf$arg_0$call_$init$$val_sampleWidgetData$fun_CarouselPreview`
      )
      `State$Int$arg_0$call_Color$arg_1$call_$init$$2$vararg$arg_0$call_listOf$arg_0$call_$init$$val_sampleWidgetData$fun_CarouselPreview` = state
    }
    return state.value
  }

  /**
   * Returns 2 while p.b() is false. It is the argument side of the rangeTo pair whose receiver
   * side the cond getter returns.
   */
  @o(
    key = "Int\$arg-0\$call-rangeTo\$\$this\$call-contains\$cond\$when\$fun-get\$class-Companion\$class-RotatingIndicatorDotScale",
    offset = 5032
  )
  fun `Int$arg_0$call_rangeTo$$this$call_contains$cond$when$fun_get$class_Companion$class_RotatingIndicatorDotScale`(): Int {
    if (!p.b()) {
      return `Int$arg_0$call_rangeTo$$this$call_contains$cond$when$fun_get$class_Companion$class_RotatingIndicatorDotScale`
    }
    var state = `State$Int$arg_0$call_rangeTo$$this$call_contains$cond$when$fun_get$class_Companion$class_RotatingIndicatorDotScale`
    if (state == null) {
      state = p.d(
        "Int\$arg-0\$call-rangeTo\$\$this\$call-contains\$cond\$when\$fun-get\$class-Companion\$class-RotatingIndicatorDotScale",
        `Int$arg_0$call_rangeTo$$this$call_contains$cond$when$fun_get$class_Companion$class_RotatingIndicatorDotScale`
      )
      `State$Int$arg_0$call_rangeTo$$this$call_contains$cond$when$fun_get$class_Companion$class_RotatingIndicatorDotScale` = state
    }
    return state.value
  }

  /**
   * Returns 31 while p.b() is false. Otherwise it returns the value of its l3<Int>, created from
   * 31 on the first true-branch call.
   */
  @o(
    key = "Int\$arg-0\$call-times\$\$this\$call-plus\$set-result\$fun-hashCode\$class-SampleWidgetPage",
    offset = -2
  )
  fun `Int$arg_0$call_times$$this$call_plus$set_result$fun_hashCode$class_SampleWidgetPage`(): Int {
    if (!p.b()) {
      return `Int$arg_0$call_times$$this$call_plus$set_result$fun_hashCode$class_SampleWidgetPage`
    }
    var state = `State$Int$arg_0$call_times$$this$call_plus$set_result$fun_hashCode$class_SampleWidgetPage`
    if (state == null) {
      state = p.d(
        "Int\$arg-0\$call-times\$\$this\$call-plus\$set-result\$fun-hashCode\$class-SampleWidgetPage",
        `Int$arg_0$call_times$$this$call_plus$set_result$fun_hashCode$class_SampleWidgetPage`
      )
      `State$Int$arg_0$call_times$$this$call_plus$set_result$fun_hashCode$class_SampleWidgetPage` = state
    }
    return state.value
  }

  /**
   * Returns the Int 250 while p.b() is false. Otherwise it reads the state created for the tween
   * key.
   */
  @o(
    key = "Int\$arg-0\$call-tween\$arg-1\$call-animateColorAsState\$val-animatedColor\$fun-\$anonymous\$\$arg-3\$call-Box\$branch\$if\$fun-\$anonymous\$\$arg-1\$call-repeat\$fun-\$anonymous\$\$arg-3\$call-Row\$fun-\$anonymous\$\$arg-3\$call-Box\$fun-CarouselIndicator",
    offset = 4124
  )
  fun `Int$arg_0$call_tween$arg_1$call_animateColorAsState$val_animatedColor$fun_$anonymous$$arg_3$call_Box$branch$if$fun_$anonymous$$arg_1$call_repeat$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_3$call_Box$fun_CarouselIndicator`(): Int {
    if (!p.b()) {
      return `Int$arg_0$call_tween$arg_1$call_animateColorAsState$val_animatedColor$fun_$anonymous$$arg_3$call_Box$branch$if$fun_$anonymous$$arg_1$call_repeat$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_3$call_Box$fun_CarouselIndicator`
    }
    var state = `State$Int$arg_0$call_tween$arg_1$call_animateColorAsState$val_animatedColor$fun_$anonymous$$arg_3$call_Box$branch$if$fun_$anonymous$$arg_1$call_repeat$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_3$call_Box$fun_CarouselIndicator`
    if (state == null) {
      state = p.d(
        "Int\$arg-0\$call-tween\$arg-1\$call-animateColorAsState\$val-animatedColor\$fun-\$anonymous\$\$arg-3\$call-Box\$branch\$if\$fun-\$anonymous\$\$arg-1\$call-repeat\$fun-\$anonymous\$\$arg-3\$call-Row\$fun-\$anonymous\$\$arg-3\$call-Box\$fun-CarouselIndicator",
        `Int$arg_0$call_tween$arg_1$call_animateColorAsState$val_animatedColor$fun_$anonymous$$arg_3$call_Box$branch$if$fun_$anonymous$$arg_1$call_repeat$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_3$call_Box$fun_CarouselIndicator`
      )
      `State$Int$arg_0$call_tween$arg_1$call_animateColorAsState$val_animatedColor$fun_$anonymous$$arg_3$call_Box$branch$if$fun_$anonymous$$arg_1$call_repeat$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_3$call_Box$fun_CarouselIndicator` = state
    }
    // The result is an Int read from the state, with no conversion done in this getter.
    return state.value
  }

  /**
   * Returns 200 while p.b() is false, the arg_1 value at position $0.
   */
  @o(
    key = "Int\$arg-1\$call-Color\$arg-1\$call-\$init\$\$0\$vararg\$arg-0\$call-listOf\$arg-0\$call-\$init\$\$val-sampleWidgetData\$fun-CarouselPreview",
    offset = 5465
  )
  fun `Int$arg_1$call_Color$arg_1$call_$init$$0$vararg$arg_0$call_listOf$arg_0$call_$init$$val_sampleWidgetData$fun_CarouselPreview`(): Int {
    if (!p.b()) {
      return `Int$arg_1$call_Color$arg_1$call_$init$$0$vararg$arg_0$call_listOf$arg_0$call_$init$$val_sampleWidgetData$fun_CarouselPreview`
    }
    var state = `State$Int$arg_1$call_Color$arg_1$call_$init$$0$vararg$arg_0$call_listOf$arg_0$call_$init$$val_sampleWidgetData$fun_CarouselPreview`
    if (state == null) {
      state = p.d(
        "Int\$arg-1\$call-Color\$arg-1\$call-\$init\$\$0\$vararg\$arg-0\$call-listOf\$arg-0\$call-\$init\$\$val-sampleWidgetData\$fun-CarouselPreview",
        `Int$arg_1$call_Color$arg_1$call_$init$$0$vararg$arg_0$call_listOf$arg_0$call_$init$$val_sampleWidgetData$fun_CarouselPreview`
      )
      `State$Int$arg_1$call_Color$arg_1$call_$init$$0$vararg$arg_0$call_listOf$arg_0$call_$init$$val_sampleWidgetData$fun_CarouselPreview` = state
    }
    return state.value
  }

  /**
   * Returns 90 while p.b() is false, the arg_1 value at position $1.
   */
  @o(
    key = "Int\$arg-1\$call-Color\$arg-1\$call-\$init\$\$1\$vararg\$arg-0\$call-listOf\$arg-0\$call-\$init\$\$val-sampleWidgetData\$fun-CarouselPreview",
    offset = 5556
  )
  fun `Int$arg_1$call_Color$arg_1$call_$init$$1$vararg$arg_0$call_listOf$arg_0$call_$init$$val_sampleWidgetData$fun_CarouselPreview`(): Int {
    if (!p.b()) {
      return `Int$arg_1$call_Color$arg_1$call_$init$$1$vararg$arg_0$call_listOf$arg_0$call_$init$$val_sampleWidgetData$fun_CarouselPreview`
    }
    var state = `State$Int$arg_1$call_Color$arg_1$call_$init$$1$vararg$arg_0$call_listOf$arg_0$call_$init$$val_sampleWidgetData$fun_CarouselPreview`
    if (state == null) {
      state = p.d(
        "Int\$arg-1\$call-Color\$arg-1\$call-\$init\$\$1\$vararg\$arg-0\$call-listOf\$arg-0\$call-\$init\$\$val-sampleWidgetData\$fun-CarouselPreview",
        `Int$arg_1$call_Color$arg_1$call_$init$$1$vararg$arg_0$call_listOf$arg_0$call_$init$$val_sampleWidgetData$fun_CarouselPreview`
      )
      `State$Int$arg_1$call_Color$arg_1$call_$init$$1$vararg$arg_0$call_listOf$arg_0$call_$init$$val_sampleWidgetData$fun_CarouselPreview` = state
    }
    return state.value
  }

  /**
   * Returns 150 while p.b() is false, the arg_1 value at position $2.
   */
  @o(
    key = "Int\$arg-1\$call-Color\$arg-1\$call-\$init\$\$2\$vararg\$arg-0\$call-listOf\$arg-0\$call-\$init\$\$val-sampleWidgetData\$fun-CarouselPreview",
    offset = 5645
  )
  fun `Int$arg_1$call_Color$arg_1$call_$init$$2$vararg$arg_0$call_listOf$arg_0$call_$init$$val_sampleWidgetData$fun_CarouselPreview`(): Int {
    if (!p.b()) {
      return `Int$arg_1$call_Color$arg_1$call_$init$$2$vararg$arg_0$call_listOf$arg_0$call_$init$$val_sampleWidgetData$fun_CarouselPreview`
    }
    var state = `State$Int$arg_1$call_Color$arg_1$call_$init$$2$vararg$arg_0$call_listOf$arg_0$call_$init$$val_sampleWidgetData$fun_CarouselPreview`
    if (state == null) {
      state = p.d(
        "Int\$arg-1\$call-Color\$arg-1\$call-\$init\$\$2\$vararg\$arg-0\$call-listOf\$arg-0\$call-\$init\$\$val-sampleWidgetData\$fun-CarouselPreview",
        `Int$arg_1$call_Color$arg_1$call_$init$$2$vararg$arg_0$call_listOf$arg_0$call_$init$$val_sampleWidgetData$fun_CarouselPreview`
      )
      `State$Int$arg_1$call_Color$arg_1$call_$init$$2$vararg$arg_0$call_listOf$arg_0$call_$init$$val_sampleWidgetData$fun_CarouselPreview` = state
    }
    return state.value
  }

  /**
   * Returns 3 while p.b() is false, the value behind the cond-1 key.
   */
  @o(
    key = "Int\$arg-1\$call-EQEQ\$cond-1\$when\$fun-get\$class-Companion\$class-RotatingIndicatorDotScale",
    offset = 5060
  )
  fun `Int$arg_1$call_EQEQ$cond_1$when$fun_get$class_Companion$class_RotatingIndicatorDotScale`(): Int {
    if (!p.b()) {
      return `Int$arg_1$call_EQEQ$cond_1$when$fun_get$class_Companion$class_RotatingIndicatorDotScale`
    }
    var state = `State$Int$arg_1$call_EQEQ$cond_1$when$fun_get$class_Companion$class_RotatingIndicatorDotScale`
    if (state == null) {
      state = p.d(
        "Int\$arg-1\$call-EQEQ\$cond-1\$when\$fun-get\$class-Companion\$class-RotatingIndicatorDotScale",
        `Int$arg_1$call_EQEQ$cond_1$when$fun_get$class_Companion$class_RotatingIndicatorDotScale`
      )
      `State$Int$arg_1$call_EQEQ$cond_1$when$fun_get$class_Companion$class_RotatingIndicatorDotScale` = state
    }
    return state.value
  }

  /**
   * Returns 4 while p.b() is false, the value behind the cond-2 key.
   */
  @o(
    key = "Int\$arg-1\$call-EQEQ\$cond-2\$when\$fun-get\$class-Companion\$class-RotatingIndicatorDotScale",
    offset = 5089
  )
  fun `Int$arg_1$call_EQEQ$cond_2$when$fun_get$class_Companion$class_RotatingIndicatorDotScale`(): Int {
    if (!p.b()) {
      return `Int$arg_1$call_EQEQ$cond_2$when$fun_get$class_Companion$class_RotatingIndicatorDotScale`
    }
    var state = `State$Int$arg_1$call_EQEQ$cond_2$when$fun_get$class_Companion$class_RotatingIndicatorDotScale`
    if (state == null) {
      state = p.d(
        "Int\$arg-1\$call-EQEQ\$cond-2\$when\$fun-get\$class-Companion\$class-RotatingIndicatorDotScale",
        `Int$arg_1$call_EQEQ$cond_2$when$fun_get$class_Companion$class_RotatingIndicatorDotScale`
      )
      `State$Int$arg_1$call_EQEQ$cond_2$when$fun_get$class_Companion$class_RotatingIndicatorDotScale` = state
    }
    return state.value
  }

  /**
   * Returns 5 while p.b() is false. Otherwise it reads the state started from 5.
   */
  @o(
    key = "Int\$arg-1\$call-less\$cond\$if\$fun-\$anonymous\$\$arg-1\$call-repeat\$fun-\$anonymous\$\$arg-3\$call-Row\$fun-\$anonymous\$\$arg-3\$call-Box\$fun-CarouselIndicator",
    offset = 3312
  )
  fun `Int$arg_1$call_less$cond$if$fun_$anonymous$$arg_1$call_repeat$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_3$call_Box$fun_CarouselIndicator`(): Int {
    if (!p.b()) {
      return `Int$arg_1$call_less$cond$if$fun_$anonymous$$arg_1$call_repeat$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_3$call_Box$fun_CarouselIndicator`
    }
    var state = `State$Int$arg_1$call_less$cond$if$fun_$anonymous$$arg_1$call_repeat$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_3$call_Box$fun_CarouselIndicator`
    if (state == null) {
      state = p.d(
        "Int\$arg-1\$call-less\$cond\$if\$fun-\$anonymous\$\$arg-1\$call-repeat\$fun-\$anonymous\$\$arg-3\$call-Row\$fun-\$anonymous\$\$arg-3\$call-Box\$fun-CarouselIndicator",
        `Int$arg_1$call_less$cond$if$fun_$anonymous$$arg_1$call_repeat$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_3$call_Box$fun_CarouselIndicator`
      )
      `State$Int$arg_1$call_less$cond$if$fun_$anonymous$$arg_1$call_repeat$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_3$call_Box$fun_CarouselIndicator` = state
    }
    return state.value
  }

  /**
   * Returns 42 while p.b() is false, the arg_2 value at position $0.
   */
  @o(
    key = "Int\$arg-2\$call-Color\$arg-1\$call-\$init\$\$0\$vararg\$arg-0\$call-listOf\$arg-0\$call-\$init\$\$val-sampleWidgetData\$fun-CarouselPreview",
    offset = 5470
  )
  fun `Int$arg_2$call_Color$arg_1$call_$init$$0$vararg$arg_0$call_listOf$arg_0$call_$init$$val_sampleWidgetData$fun_CarouselPreview`(): Int {
    if (!p.b()) {
      return `Int$arg_2$call_Color$arg_1$call_$init$$0$vararg$arg_0$call_listOf$arg_0$call_$init$$val_sampleWidgetData$fun_CarouselPreview`
    }
    var state = `State$Int$arg_2$call_Color$arg_1$call_$init$$0$vararg$arg_0$call_listOf$arg_0$call_$init$$val_sampleWidgetData$fun_CarouselPreview`
    if (state == null) {
      state = p.d(
        "Int\$arg-2\$call-Color\$arg-1\$call-\$init\$\$0\$vararg\$arg-0\$call-listOf\$arg-0\$call-\$init\$\$val-sampleWidgetData\$fun-CarouselPreview",
        `Int$arg_2$call_Color$arg_1$call_$init$$0$vararg$arg_0$call_listOf$arg_0$call_$init$$val_sampleWidgetData$fun_CarouselPreview`
      )
      `State$Int$arg_2$call_Color$arg_1$call_$init$$0$vararg$arg_0$call_listOf$arg_0$call_$init$$val_sampleWidgetData$fun_CarouselPreview` = state
    }
    return state.value
  }

  /**
   * Returns 123 while p.b() is false, the arg_2 value at position $1.
   */
  @o(
    key = "Int\$arg-2\$call-Color\$arg-1\$call-\$init\$\$1\$vararg\$arg-0\$call-listOf\$arg-0\$call-\$init\$\$val-sampleWidgetData\$fun-CarouselPreview",
    offset = 5560
  )
  fun `Int$arg_2$call_Color$arg_1$call_$init$$1$vararg$arg_0$call_listOf$arg_0$call_$init$$val_sampleWidgetData$fun_CarouselPreview`(): Int {
    if (!p.b()) {
      return `Int$arg_2$call_Color$arg_1$call_$init$$1$vararg$arg_0$call_listOf$arg_0$call_$init$$val_sampleWidgetData$fun_CarouselPreview`
    }
    var state = `State$Int$arg_2$call_Color$arg_1$call_$init$$1$vararg$arg_0$call_listOf$arg_0$call_$init$$val_sampleWidgetData$fun_CarouselPreview`
    if (state == null) {
      state = p.d(
        "Int\$arg-2\$call-Color\$arg-1\$call-\$init\$\$1\$vararg\$arg-0\$call-listOf\$arg-0\$call-\$init\$\$val-sampleWidgetData\$fun-CarouselPreview",
        `Int$arg_2$call_Color$arg_1$call_$init$$1$vararg$arg_0$call_listOf$arg_0$call_$init$$val_sampleWidgetData$fun_CarouselPreview`
      )
      `State$Int$arg_2$call_Color$arg_1$call_$init$$1$vararg$arg_0$call_listOf$arg_0$call_$init$$val_sampleWidgetData$fun_CarouselPreview` = state
    }
    return state.value
  }

  /**
   * Returns 142 while p.b() is false, the arg_2 value at position $2, the last of the nine Color
   * getters.
   */
  @o(
    key = "Int\$arg-2\$call-Color\$arg-1\$call-\$init\$\$2\$vararg\$arg-0\$call-listOf\$arg-0\$call-\$init\$\$val-sampleWidgetData\$fun-CarouselPreview",
    offset = 5650
  )
  fun `Int$arg_2$call_Color$arg_1$call_$init$$2$vararg$arg_0$call_listOf$arg_0$call_$init$$val_sampleWidgetData$fun_CarouselPreview`(): Int {
    if (!p.b()) {
      return `Int$arg_2$call_Color$arg_1$call_$init$$2$vararg$arg_0$call_listOf$arg_0$call_$init$$val_sampleWidgetData$fun_CarouselPreview`
    }
    var state = `State$Int$arg_2$call_Color$arg_1$call_$init$$2$vararg$arg_0$call_listOf$arg_0$call_$init$$val_sampleWidgetData$fun_CarouselPreview`
    if (state == null) {
      state = p.d(
        "Int\$arg-2\$call-Color\$arg-1\$call-\$init\$\$2\$vararg\$arg-0\$call-listOf\$arg-0\$call-\$init\$\$val-sampleWidgetData\$fun-CarouselPreview",
        `Int$arg_2$call_Color$arg_1$call_$init$$2$vararg$arg_0$call_listOf$arg_0$call_$init$$val_sampleWidgetData$fun_CarouselPreview`
      )
      `State$Int$arg_2$call_Color$arg_1$call_$init$$2$vararg$arg_0$call_listOf$arg_0$call_$init$$val_sampleWidgetData$fun_CarouselPreview` = state
    }
    return state.value
  }

  /**
   * Returns 0 while p.b() is false. Its key is the shortest here, just the type and the class
   * segment.
   */
  @o(key = "Int\$class-SampleWidgetPage", offset = -1)
  fun `Int$class_SampleWidgetPage`(): Int {
    if (!p.b()) {
      return `Int$class_SampleWidgetPage`
    }
    var state = `State$Int$class_SampleWidgetPage`
    if (state == null) {
      // A one-line call with the same arguments as the multi-line form: the key and the plain
      // field, here 0.
      state = p.d("Int\$class-SampleWidgetPage", `Int$class_SampleWidgetPage`)
      `State$Int$class_SampleWidgetPage` = state
    }
    return state.value
  }

  /**
   * Returns 0 while p.b() is false. Otherwise it reads the state created from 0 under the
   * itemCount key.
   */
  @o(key = "Int\$param-itemCount\$fun-CarouselIndicator", offset = 2748)
  fun `Int$param_itemCount$fun_CarouselIndicator`(): Int {
    if (!p.b()) {
      return `Int$param_itemCount$fun_CarouselIndicator`
    }
    var state = `State$Int$param_itemCount$fun_CarouselIndicator`
    if (state == null) {
      // p.d receives 0 as the starting value, because nothing in this object assigns the itemCount
      // field again.
      state = p.d("Int\$param-itemCount\$fun-CarouselIndicator", `Int$param_itemCount$fun_CarouselIndicator`)
      `State$Int$param_itemCount$fun_CarouselIndicator` = state
    }
    return state.value
  }

  /**
   * Returns "Box " with its trailing space while p.b() is false. Otherwise it reads the l3<String>
   * created from that value.
   */
  @o(
    key = "String\$0\$str\$arg-0\$call-\$set-testTag\$\$fun-\$anonymous\$\$arg-1\$call-semantics\$arg-0\$call-Box\$branch\$if\$fun-\$anonymous\$\$arg-1\$call-repeat\$fun-\$anonymous\$\$arg-3\$call-Row\$fun-\$anonymous\$\$arg-3\$call-Box\$fun-CarouselIndicator",
    offset = 3702
  )
  fun `String$0$str$arg_0$call_$set_testTag$$fun_$anonymous$$arg_1$call_semantics$arg_0$call_Box$branch$if$fun_$anonymous$$arg_1$call_repeat$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_3$call_Box$fun_CarouselIndicator`(): String {
    if (!p.b()) {
      return `String$0$str$arg_0$call_$set_testTag$$fun_$anonymous$$arg_1$call_semantics$arg_0$call_Box$branch$if$fun_$anonymous$$arg_1$call_repeat$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_3$call_Box$fun_CarouselIndicator`
    }
    var state = `State$String$0$str$arg_0$call_$set_testTag$$fun_$anonymous$$arg_1$call_semantics$arg_0$call_Box$branch$if$fun_$anonymous$$arg_1$call_repeat$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_3$call_Box$fun_CarouselIndicator`
    if (state == null) {
      state = p.d(
        "String\$0\$str\$arg-0\$call-\$set-testTag\$\$fun-\$anonymous\$\$arg-1\$call-semantics\$arg-0\$call-Box\$branch\$if\$fun-\$anonymous\$\$arg-1\$call-repeat\$fun-\$anonymous\$\$arg-3\$call-Row\$fun-\$anonymous\$\$arg-3\$call-Box\$fun-CarouselIndicator",
        `String$0$str$arg_0$call_$set_testTag$$fun_$anonymous$$arg_1$call_semantics$arg_0$call_Box$branch$if$fun_$anonymous$$arg_1$call_repeat$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_3$call_Box$fun_CarouselIndicator`
      )
      `State$String$0$str$arg_0$call_$set_testTag$$fun_$anonymous$$arg_1$call_semantics$arg_0$call_Box$branch$if$fun_$anonymous$$arg_1$call_repeat$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_3$call_Box$fun_CarouselIndicator` = state
    }
    return state.value
  }

  /**
   * Returns "SampleWidgetPage(" while p.b() is false. Otherwise it reads the state created from
   * that String.
   */
  @o(key = "String\$0\$str\$fun-toString\$class-SampleWidgetPage", offset = -2)
  fun `String$0$str$fun_toString$class_SampleWidgetPage`(): String {
    if (!p.b()) {
      return `String$0$str$fun_toString$class_SampleWidgetPage`
    }
    var state = `State$String$0$str$fun_toString$class_SampleWidgetPage`
    if (state == null) {
      state = p.d(
        "String\$0\$str\$fun-toString\$class-SampleWidgetPage",
        `String$0$str$fun_toString$class_SampleWidgetPage`
      )
      `State$String$0$str$fun_toString$class_SampleWidgetPage` = state
    }
    return state.value
  }

  /**
   * Returns "text=" while p.b() is false. It is the toString piece indexed 1.
   */
  @o(key = "String\$1\$str\$fun-toString\$class-SampleWidgetPage", offset = -2)
  fun `String$1$str$fun_toString$class_SampleWidgetPage`(): String {
    if (!p.b()) {
      return `String$1$str$fun_toString$class_SampleWidgetPage`
    }
    var state = `State$String$1$str$fun_toString$class_SampleWidgetPage`
    if (state == null) {
      state = p.d(
        "String\$1\$str\$fun-toString\$class-SampleWidgetPage",
        `String$1$str$fun_toString$class_SampleWidgetPage`
      )
      `State$String$1$str$fun_toString$class_SampleWidgetPage` = state
    }
    return state.value
  }

  /**
   * Returns ", " (a comma and a space) while p.b() is false. It is the toString piece indexed 3.
   */
  @o(key = "String\$3\$str\$fun-toString\$class-SampleWidgetPage", offset = -2)
  fun `String$3$str$fun_toString$class_SampleWidgetPage`(): String {
    if (!p.b()) {
      return `String$3$str$fun_toString$class_SampleWidgetPage`
    }
    var state = `State$String$3$str$fun_toString$class_SampleWidgetPage`
    if (state == null) {
      state = p.d(
        "String\$3\$str\$fun-toString\$class-SampleWidgetPage",
        `String$3$str$fun_toString$class_SampleWidgetPage`
      )
      `State$String$3$str$fun_toString$class_SampleWidgetPage` = state
    }
    return state.value
  }

  /**
   * Returns "backgroundColor=" while p.b() is false. It is the toString piece indexed 4.
   */
  @o(key = "String\$4\$str\$fun-toString\$class-SampleWidgetPage", offset = -2)
  fun `String$4$str$fun_toString$class_SampleWidgetPage`(): String {
    if (!p.b()) {
      return `String$4$str$fun_toString$class_SampleWidgetPage`
    }
    var state = `State$String$4$str$fun_toString$class_SampleWidgetPage`
    if (state == null) {
      state = p.d(
        "String\$4\$str\$fun-toString\$class-SampleWidgetPage",
        `String$4$str$fun_toString$class_SampleWidgetPage`
      )
      `State$String$4$str$fun_toString$class_SampleWidgetPage` = state
    }
    return state.value
  }

  /**
   * Returns ")" while p.b() is false. It is the toString piece indexed 6.
   */
  @o(key = "String\$6\$str\$fun-toString\$class-SampleWidgetPage", offset = -2)
  fun `String$6$str$fun_toString$class_SampleWidgetPage`(): String {
    if (!p.b()) {
      return `String$6$str$fun_toString$class_SampleWidgetPage`
    }
    var state = `State$String$6$str$fun_toString$class_SampleWidgetPage`
    if (state == null) {
      state = p.d(
        "String\$6\$str\$fun-toString\$class-SampleWidgetPage",
        `String$6$str$fun_toString$class_SampleWidgetPage`
      )
      `State$String$6$str$fun_toString$class_SampleWidgetPage` = state
    }
    return state.value
  }

  /**
   * Returns "First Item" while p.b() is false. Otherwise it reads the l3<String> created from that
   * text.
   */
  @o(
    key = "String\$arg-0\$call-\$init\$\$0\$vararg\$arg-0\$call-listOf\$arg-0\$call-\$init\$\$val-sampleWidgetData\$fun-CarouselPreview",
    offset = 5423
  )
  fun `String$arg_0$call_$init$$0$vararg$arg_0$call_listOf$arg_0$call_$init$$val_sampleWidgetData$fun_CarouselPreview`(): String {
    if (!p.b()) {
      return `String$arg_0$call_$init$$0$vararg$arg_0$call_listOf$arg_0$call_$init$$val_sampleWidgetData$fun_CarouselPreview`
    }
    var state = `State$String$arg_0$call_$init$$0$vararg$arg_0$call_listOf$arg_0$call_$init$$val_sampleWidgetData$fun_CarouselPreview`
    if (state == null) {
      state = p.d(
        "String\$arg-0\$call-\$init\$\$0\$vararg\$arg-0\$call-listOf\$arg-0\$call-\$init\$\$val-sampleWidgetData\$fun-CarouselPreview",
        `String$arg_0$call_$init$$0$vararg$arg_0$call_listOf$arg_0$call_$init$$val_sampleWidgetData$fun_CarouselPreview`
      )
      `State$String$arg_0$call_$init$$0$vararg$arg_0$call_listOf$arg_0$call_$init$$val_sampleWidgetData$fun_CarouselPreview` = state
    }
    return state.value
  }

  /**
   * Returns "Second Item" while p.b() is false, the String at vararg position $1.
   */
  @o(
    key = "String\$arg-0\$call-\$init\$\$1\$vararg\$arg-0\$call-listOf\$arg-0\$call-\$init\$\$val-sampleWidgetData\$fun-CarouselPreview",
    offset = 5513
  )
  fun `String$arg_0$call_$init$$1$vararg$arg_0$call_listOf$arg_0$call_$init$$val_sampleWidgetData$fun_CarouselPreview`(): String {
    if (!p.b()) {
      return `String$arg_0$call_$init$$1$vararg$arg_0$call_listOf$arg_0$call_$init$$val_sampleWidgetData$fun_CarouselPreview`
    }
    var state = `State$String$arg_0$call_$init$$1$vararg$arg_0$call_listOf$arg_0$call_$init$$val_sampleWidgetData$fun_CarouselPreview`
    if (state == null) {
      state = p.d(
        "String\$arg-0\$call-\$init\$\$1\$vararg\$arg-0\$call-listOf\$arg-0\$call-\$init\$\$val-sampleWidgetData\$fun-CarouselPreview",
        `String$arg_0$call_$init$$1$vararg$arg_0$call_listOf$arg_0$call_$init$$val_sampleWidgetData$fun_CarouselPreview`
      )
      `State$String$arg_0$call_$init$$1$vararg$arg_0$call_listOf$arg_0$call_$init$$val_sampleWidgetData$fun_CarouselPreview` = state
    }
    return state.value
  }

  /**
   * Returns "Third Item" while p.b() is false, the String at vararg position $2.
   */
  @o(
    key = "String\$arg-0\$call-\$init\$\$2\$vararg\$arg-0\$call-listOf\$arg-0\$call-\$init\$\$val-sampleWidgetData\$fun-CarouselPreview",
    offset = 5604
  )
  fun `String$arg_0$call_$init$$2$vararg$arg_0$call_listOf$arg_0$call_$init$$val_sampleWidgetData$fun_CarouselPreview`(): String {
    if (!p.b()) {
      return `String$arg_0$call_$init$$2$vararg$arg_0$call_listOf$arg_0$call_$init$$val_sampleWidgetData$fun_CarouselPreview`
    }
    var state = `State$String$arg_0$call_$init$$2$vararg$arg_0$call_listOf$arg_0$call_$init$$val_sampleWidgetData$fun_CarouselPreview`
    if (state == null) {
      state = p.d(
        "String\$arg-0\$call-\$init\$\$2\$vararg\$arg-0\$call-listOf\$arg-0\$call-\$init\$\$val-sampleWidgetData\$fun-CarouselPreview",
        `String$arg_0$call_$init$$2$vararg$arg_0$call_listOf$arg_0$call_$init$$val_sampleWidgetData$fun_CarouselPreview`
      )
      // This stores the last of the 44 state fields. Each getter fills only its own, so any number
      // of them may still be null at a given time.
      `State$String$arg_0$call_$init$$2$vararg$arg_0$call_listOf$arg_0$call_$init$$val_sampleWidgetData$fun_CarouselPreview` = state
    }
    return state.value
  }
}
