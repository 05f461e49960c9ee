/*
 * Holds two Boolean values and one Int value for WidgetFragment, each as a private default field,
 * a lazily filled l3 holder field and a getter. Every getter follows the same path: when p.b()
 * returns false it returns the default field directly. Otherwise, on the first such call it
 * creates the l3 through p.d, passing the key string and the default, caches it in the holder
 * field, and returns the holder's value from then on. The key string in each p.d call matches the
 * key in that getter's @o annotation.
 */
package com.evrazo.media.fan_engagement_widgets.widgets

import com.valsafen.android.internal.b2.l3
import com.valsafen.android.internal.v2.n
import com.valsafen.android.internal.v2.o
import com.valsafen.android.internal.v2.p

@n(file = "/Users/developer/develop/fan-engagement-widgets/androidLibrary/src/main/java/com/evrazo/media/fan_engagement_widgets/widgets/WidgetFragment.kt")
object `LiveLiterals$WidgetFragmentKt` {
    // Boolean$arg-0$call-setValue$fun-remove$class-WidgetFragment
    private var `State$Boolean$arg_0$call_setValue$fun_remove$class_WidgetFragment`: l3<Boolean>? = null
    /**
     * Default returned by the setValue-in-remove getter while p.b() is false, and the initial
     * value passed to p.d when its holder is created.
     */
    private var `Boolean$arg_0$call_setValue$fun_remove$class_WidgetFragment`: Boolean = true
    // Int$class-WidgetFragment
    private var `State$Int$class_WidgetFragment`: l3<Int>? = null
    /**
     * Default for the class-level Int getter; 8 is returned unchanged whenever p.b() is false.
     */
    private var `Int$class_WidgetFragment`: Int = 8
    // Boolean$arg-0$call-setValue$fun-remove$class-WidgetFragment
    @o(
      key = "Boolean\$arg-0\$call-setValue\$fun-remove\$class-WidgetFragment",
      offset = 3584
    )
    fun `Boolean$arg_0$call_setValue$fun_remove$class_WidgetFragment`(): Boolean {
        if (!p.b()) return `Boolean$arg_0$call_setValue$fun_remove$class_WidgetFragment`
        var tmp0 = `State$Boolean$arg_0$call_setValue$fun_remove$class_WidgetFragment`
        // The holder is created at most once: after the first call with p.b() true, later calls
        // reuse the cached l3 and never pass the default to p.d again, so changing the default
        // field afterwards does not change what is returned.
        if (tmp0 == null) {
            tmp0 = p.d(
                "Boolean\$arg-0\$call-setValue\$fun-remove\$class-WidgetFragment",
                `Boolean$arg_0$call_setValue$fun_remove$class_WidgetFragment`
            )
            `State$Boolean$arg_0$call_setValue$fun_remove$class_WidgetFragment` = tmp0
        }
        // Returns the l3's current value, which can differ from the default of true if the
        // holder's value has changed since it was created.
        return tmp0.value
    }
    // Boolean$arg-0$call-observeAsState$val-destroy$delegate$fun-$anonymous$$arg-0$call-setContent$fun-$anonymous$$arg-0$call-apply$fun-onCreateView$class-WidgetFragment
    private var `State$Boolean$arg_0$call_observeAsState$val_destroy$delegate$fun_$anonymous$$arg_0$call_setContent$fun_$anonymous$$arg_0$call_apply$fun_onCreateView$class_WidgetFragment`: l3<Boolean>? = null
    /**
     * Starts false and follows the same lazy pattern as above, keyed by the observeAsState key
     * string.
     */
    private var `Boolean$arg_0$call_observeAsState$val_destroy$delegate$fun_$anonymous$$arg_0$call_setContent$fun_$anonymous$$arg_0$call_apply$fun_onCreateView$class_WidgetFragment`: Boolean = false
    // Boolean$arg-0$call-observeAsState$val-destroy$delegate$fun-$anonymous$$arg-0$call-setContent$fun-$anonymous$$arg-0$call-apply$fun-onCreateView$class-WidgetFragment
    @o(
      key = "Boolean\$arg-0\$call-observeAsState\$val-destroy\$delegate\$fun-\$anonymous\$\$arg-0\$call-setContent\$fun-\$anonymous\$\$arg-0\$call-apply\$fun-onCreateView\$class-WidgetFragment",
      offset = 2764
    )
    fun `Boolean$arg_0$call_observeAsState$val_destroy$delegate$fun_$anonymous$$arg_0$call_setContent$fun_$anonymous$$arg_0$call_apply$fun_onCreateView$class_WidgetFragment`(): Boolean {
        if (!p.b()) return `Boolean$arg_0$call_observeAsState$val_destroy$delegate$fun_$anonymous$$arg_0$call_setContent$fun_$anonymous$$arg_0$call_apply$fun_onCreateView$class_WidgetFragment`
        var tmp0 = `State$Boolean$arg_0$call_observeAsState$val_destroy$delegate$fun_$anonymous$$arg_0$call_setContent$fun_$anonymous$$arg_0$call_apply$fun_onCreateView$class_WidgetFragment`
        if (tmp0 == null) {
            tmp0 = p.d(
                "Boolean\$arg-0\$call-observeAsState\$val-destroy\$delegate\$fun-\$anonymous\$\$arg-0\$call-setContent\$fun-\$anonymous\$\$arg-0\$call-apply\$fun-onCreateView\$class-WidgetFragment",
                `Boolean$arg_0$call_observeAsState$val_destroy$delegate$fun_$anonymous$$arg_0$call_setContent$fun_$anonymous$$arg_0$call_apply$fun_onCreateView$class_WidgetFragment`
            )
            `State$Boolean$arg_0$call_observeAsState$val_destroy$delegate$fun_$anonymous$$arg_0$call_setContent$fun_$anonymous$$arg_0$call_apply$fun_onCreateView$class_WidgetFragment` = tmp0
        }
        return tmp0.value
    }
    // Int$class-WidgetFragment
    @o(key = "Int\$class-WidgetFragment", offset = -1)
    fun `Int$class_WidgetFragment`(): Int {
        if (!p.b()) return `Int$class_WidgetFragment`
        var tmp0 = `State$Int$class_WidgetFragment`
        if (tmp0 == null) {
            tmp0 = p.d(
                "Int\$class-WidgetFragment",
                `Int$class_WidgetFragment`
            )
            `State$Int$class_WidgetFragment` = tmp0
        }
        return tmp0.value
    }
}
