/*
 * Serves twenty-five literal values (five Int, three Float, fourteen String, two Double, one
 * Boolean) through zero-argument accessors on one singleton, each backed by a private plain field
 * and a private nullable State slot of matching type. Every accessor first calls
 * LiveLiteralsRuntime.b(); while that is false the plain field is returned and the slot is left
 * alone. When it is true, the accessor fills its slot once from LiveLiteralsRuntime.d(key,
 * plainValue) and then returns the slot's value on this and every later such call. Accessors touch
 * only their own pair of fields, so they can be called in any order, and b() is the one call they
 * all consult.
 */
package com.evrazo.media.fan_engagement_widgets.components

import com.valsafen.android.internal.b2.l3 as State
import com.valsafen.android.internal.v2.n as LiveLiteralFileInfo
import com.valsafen.android.internal.v2.o as LiveLiteralInfo
import com.valsafen.android.internal.v2.p as LiveLiteralsRuntime

/**
 * Literal values of MarketLine.kt. Each accessor returns the compiled value unless live literals
 * are enabled, in which case the value is read from a lazily created state keyed by the literal.
 */
@LiveLiteralFileInfo(file = "/Users/sample.user/develop/fan-engagement-widgets/androidLibrary/src/main/java/com/evrazo/media/fan_engagement_widgets/components/MarketLine.kt")
object `LiveLiterals$MarketLineKt` {

    /**
     * Value 100, read only by the accessor declared right after this field block. It is the result
     * whenever b() is false and the seed passed to d() on the first call with b() true; nothing in
     * this object writes it again.
     */
    private var `Int$$$this$call_$get_dp$$arg_0$call_width$$$this$call_height$param_selectionsModifier$fun_MarketLine`: Int = 100
    /**
     * Null until the matching accessor first runs with b() true. It then holds d()'s result, and
     * each later call with b() true reads this same slot instead of calling d() again.
     */
    private var `State$Int$$$this$call_$get_dp$$arg_0$call_width$$$this$call_height$param_selectionsModifier$fun_MarketLine`: State<Int>? = null
    /**
     * Value 40, paired with the slot on the next line in the same way 100 is paired above. All
     * twenty-five value fields follow this layout: a value field, then its State slot.
     */
    private var `Int$$$this$call_$get_dp$$arg_0$call_height$param_selectionsModifier$fun_MarketLine`: Int = 40
    private var `State$Int$$$this$call_$get_dp$$arg_0$call_height$param_selectionsModifier$fun_MarketLine`: State<Int>? = null
    /**
     * Value 45, separate from the 40 above. The two belong to different accessors and keys, so
     * editing one leaves the other's result unchanged.
     */
    private var `Int$$$this$call_$get_dp$$arg_0$call_height$$$this$call_testTag$val_tmp2_modifier$branch$if$fun_MarketLine`: Int = 45
    private var `State$Int$$$this$call_$get_dp$$arg_0$call_height$$$this$call_testTag$val_tmp2_modifier$branch$if$fun_MarketLine`: State<Int>? = null
    /**
     * First of three Float fields that hold 1.0f, each with its own key and slot. No accessor
     * reads another's slot, so whatever d() returns for one key never feeds the other two.
     */
    private var `Float$arg_0$call_weight$$$this$call_testTag$val_tmp1_modifier$fun_$anonymous$$arg_3$call_Row$branch$if$fun_MarketLine`: Float = 1.0f
    private var `State$Float$arg_0$call_weight$$$this$call_testTag$val_tmp1_modifier$fun_$anonymous$$arg_3$call_Row$branch$if$fun_MarketLine`: State<Float>? = null
    /**
     * Int 2, repeated in the field further down whose name adds Column_2. The equal values are
     * still separate fields, read by separate accessors under separate keys.
     */
    private var `Int$$$this$call_$get_dp$$arg_0$call_PaddingValues$arg_4$call_MarketSelection$fun_$anonymous$$arg_3$call_Column$fun_$anonymous$$arg_3$call_Row$branch$if$fun_MarketLine`: Int = 2
    private var `State$Int$$$this$call_$get_dp$$arg_0$call_PaddingValues$arg_4$call_MarketSelection$fun_$anonymous$$arg_3$call_Column$fun_$anonymous$$arg_3$call_Row$branch$if$fun_MarketLine`: State<Int>? = null
    private var `Float$arg_0$call_weight$val_tmp3_modifier$fun_$anonymous$$arg_3$call_Row$branch$if$fun_MarketLine`: Float = 1.0f
    private var `State$Float$arg_0$call_weight$val_tmp3_modifier$fun_$anonymous$$arg_3$call_Row$branch$if$fun_MarketLine`: State<Float>? = null
    private var `Float$arg_0$call_weight$val_tmp5_modifier$fun_$anonymous$$arg_3$call_Row$branch$if$fun_MarketLine`: Float = 1.0f
    private var `State$Float$arg_0$call_weight$val_tmp5_modifier$fun_$anonymous$$arg_3$call_Row$branch$if$fun_MarketLine`: State<Float>? = null
    private var `Int$$$this$call_$get_dp$$arg_0$call_PaddingValues$arg_4$call_MarketSelection$fun_$anonymous$$arg_3$call_Column_2$fun_$anonymous$$arg_3$call_Row$branch$if$fun_MarketLine`: Int = 2
    private var `State$Int$$$this$call_$get_dp$$arg_0$call_PaddingValues$arg_4$call_MarketSelection$fun_$anonymous$$arg_3$call_Column_2$fun_$anonymous$$arg_3$call_Row$branch$if$fun_MarketLine`: State<Int>? = null
    /**
     * First String field. Every non-Int field goes through the same gate, and only the declared
     * type of the field, the slot and the accessor's return type change with it.
     */
    private var `String$arg_0$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_MarketSelectionPreview`: String = "routingKey"
    private var `State$String$arg_0$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_MarketSelectionPreview`: State<String>? = null
    /**
     * Start of a group of five values read in the order of their arg_0 to arg_4 names: two
     * Strings, a Double, then two more Strings, each with its own accessor and slot.
     */
    private var `String$arg_0$call_$init$$0$vararg$arg_0$call_listOf$arg_0$call_MarketLine$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_MarketSelectionPreview`: String = "Away"
    private var `State$String$arg_0$call_$init$$0$vararg$arg_0$call_listOf$arg_0$call_MarketLine$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_MarketSelectionPreview`: State<String>? = null
    private var `String$arg_1$call_$init$$0$vararg$arg_0$call_listOf$arg_0$call_MarketLine$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_MarketSelectionPreview`: String = "+250"
    private var `State$String$arg_1$call_$init$$0$vararg$arg_0$call_listOf$arg_0$call_MarketLine$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_MarketSelectionPreview`: State<String>? = null
    /**
     * Double 2.0. Its accessor hands this Double to d() the same way the Int and String accessors
     * hand over theirs, which is why the slot is typed State<Double>.
     */
    private var `Double$arg_2$call_$init$$0$vararg$arg_0$call_listOf$arg_0$call_MarketLine$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_MarketSelectionPreview`: Double = 2.0
    private var `State$Double$arg_2$call_$init$$0$vararg$arg_0$call_listOf$arg_0$call_MarketLine$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_MarketSelectionPreview`: State<Double>? = null
    private var `String$arg_3$call_$init$$0$vararg$arg_0$call_listOf$arg_0$call_MarketLine$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_MarketSelectionPreview`: String = "213123"
    private var `State$String$arg_3$call_$init$$0$vararg$arg_0$call_listOf$arg_0$call_MarketLine$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_MarketSelectionPreview`: State<String>? = null
    private var `String$arg_4$call_$init$$0$vararg$arg_0$call_listOf$arg_0$call_MarketLine$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_MarketSelectionPreview`: String = "https://google.com"
    private var `State$String$arg_4$call_$init$$0$vararg$arg_0$call_listOf$arg_0$call_MarketLine$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_MarketSelectionPreview`: State<String>? = null
    /**
     * Second group of five with the same shape as the group starting with "Away". The first value
     * here is "Home", and the other four equal their counterparts in the first group.
     */
    private var `String$arg_0$call_$init$$1$vararg$arg_0$call_listOf$arg_0$call_MarketLine$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_MarketSelectionPreview`: String = "Home"
    private var `State$String$arg_0$call_$init$$1$vararg$arg_0$call_listOf$arg_0$call_MarketLine$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_MarketSelectionPreview`: State<String>? = null
    private var `String$arg_1$call_$init$$1$vararg$arg_0$call_listOf$arg_0$call_MarketLine$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_MarketSelectionPreview`: String = "+250"
    private var `State$String$arg_1$call_$init$$1$vararg$arg_0$call_listOf$arg_0$call_MarketLine$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_MarketSelectionPreview`: State<String>? = null
    private var `Double$arg_2$call_$init$$1$vararg$arg_0$call_listOf$arg_0$call_MarketLine$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_MarketSelectionPreview`: Double = 2.0
    private var `State$Double$arg_2$call_$init$$1$vararg$arg_0$call_listOf$arg_0$call_MarketLine$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_MarketSelectionPreview`: State<Double>? = null
    private var `String$arg_3$call_$init$$1$vararg$arg_0$call_listOf$arg_0$call_MarketLine$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_MarketSelectionPreview`: String = "213123"
    private var `State$String$arg_3$call_$init$$1$vararg$arg_0$call_listOf$arg_0$call_MarketLine$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_MarketSelectionPreview`: State<String>? = null
    private var `String$arg_4$call_$init$$1$vararg$arg_0$call_listOf$arg_0$call_MarketLine$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_MarketSelectionPreview`: String = "https://google.com"
    private var `State$String$arg_4$call_$init$$1$vararg$arg_0$call_listOf$arg_0$call_MarketLine$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_MarketSelectionPreview`: State<String>? = null
    /**
     * Start of a group of four Strings: the first three share one initial value and the fourth
     * differs. Each still has its own accessor and slot.
     */
    private var `String$arg_0$call_$init$$arg_2$call_MarketLine$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_MarketSelectionPreview`: String = ""
    private var `State$String$arg_0$call_$init$$arg_2$call_MarketLine$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_MarketSelectionPreview`: State<String>? = null
    private var `String$arg_1$call_$init$$arg_2$call_MarketLine$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_MarketSelectionPreview`: String = ""
    private var `State$String$arg_1$call_$init$$arg_2$call_MarketLine$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_MarketSelectionPreview`: State<String>? = null
    private var `String$arg_2$call_$init$$arg_2$call_MarketLine$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_MarketSelectionPreview`: String = ""
    private var `State$String$arg_2$call_$init$$arg_2$call_MarketLine$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_MarketSelectionPreview`: State<String>? = null
    private var `String$arg_3$call_$init$$arg_2$call_MarketLine$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_MarketSelectionPreview`: String = "https://assets.example/img/bookmaker-logos/8030.svg"
    private var `State$String$arg_3$call_$init$$arg_2$call_MarketLine$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_MarketSelectionPreview`: State<String>? = null
    /**
     * String "spread", read by its own accessor and passed to d() on first use exactly like the
     * other Strings.
     */
    private var `String$arg_3$call_MarketLine$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_MarketSelectionPreview`: String = "spread"
    private var `State$String$arg_3$call_MarketLine$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_MarketSelectionPreview`: State<String>? = null
    /**
     * The only Boolean field, false. With b() false its accessor returns false directly; with b()
     * true the slot decides.
     */
    private var `Boolean$arg_4$call_MarketLine$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_MarketSelectionPreview`: Boolean = false
    private var `State$Boolean$arg_4$call_MarketLine$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_MarketSelectionPreview`: State<Boolean>? = null

    /**
     * Carries the same key text that the d() call below passes, and in every accessor here the
     * annotation key and the d() key match exactly, so renaming one means renaming both. The \$
     * escapes keep literal dollar signs in the Kotlin strings, and the keys use hyphens where the
     * function names use underscores.
     */
    @LiveLiteralInfo(key = "Int\$\$\$this\$call-\$get-dp\$\$arg-0\$call-width\$\$\$this\$call-height\$param-selectionsModifier\$fun-MarketLine", offset = 1582)
    public fun `Int$$$this$call_$get_dp$$arg_0$call_width$$$this$call_height$param_selectionsModifier$fun_MarketLine`(): Int {
        // Fast path: while b() is false the slot is neither read nor written, so a call returns
        // 100 and the slot stays null.
        if (!LiveLiteralsRuntime.b()) {
            return `Int$$$this$call_$get_dp$$arg_0$call_width$$$this$call_height$param_selectionsModifier$fun_MarketLine`
        }
        // Copies the slot into a local so that the null test, the fill and the final read all use
        // one reference.
        var state = `State$Int$$$this$call_$get_dp$$arg_0$call_width$$$this$call_height$param_selectionsModifier$fun_MarketLine`
        if (state == null) {
            // First call with b() true: d() receives the key and the current field value, 100, and
            // its result becomes the slot.
            state = LiveLiteralsRuntime.d(
                    "Int\$\$\$this\$call-\$get-dp\$\$arg-0\$call-width\$\$\$this\$call-height\$param-selectionsModifier\$fun-MarketLine",
                    `Int$$$this$call_$get_dp$$arg_0$call_width$$$this$call_height$param_selectionsModifier$fun_MarketLine`)
            // Storing the result means a second call with b() true skips d() and reads the same
            // slot.
            `State$Int$$$this$call_$get_dp$$arg_0$call_width$$$this$call_height$param_selectionsModifier$fun_MarketLine` = state
        }
        // Callers see the slot's value, which may differ from 100, while the plain field stays
        // 100. If b() later turns false again, this accessor returns 100 even though the slot
        // remains filled.
        return state.value
    }

    /**
     * Same gated shape for the field holding 40. With b() false the result is 40; on the first
     * call with b() true it is the value of what d(key, 40) returned, cached for later calls.
     */
    @LiveLiteralInfo(key = "Int\$\$\$this\$call-\$get-dp\$\$arg-0\$call-height\$param-selectionsModifier\$fun-MarketLine", offset = 1597)
    public fun `Int$$$this$call_$get_dp$$arg_0$call_height$param_selectionsModifier$fun_MarketLine`(): Int {
        // Checked on every call, not once, so the outcome can switch between the plain 40 and the
        // slot's value from one call to the next.
        if (!LiveLiteralsRuntime.b()) {
            return `Int$$$this$call_$get_dp$$arg_0$call_height$param_selectionsModifier$fun_MarketLine`
        }
        var state = `State$Int$$$this$call_$get_dp$$arg_0$call_height$param_selectionsModifier$fun_MarketLine`
        if (state == null) {
            // The seed passed here is read from the field at call time. Changing the field's
            // initializer therefore changes both the b()-false result and the seed given to d().
            state = LiveLiteralsRuntime.d(
                    "Int\$\$\$this\$call-\$get-dp\$\$arg-0\$call-height\$param-selectionsModifier\$fun-MarketLine",
                    `Int$$$this$call_$get_dp$$arg_0$call_height$param_selectionsModifier$fun_MarketLine`)
            `State$Int$$$this$call_$get_dp$$arg_0$call_height$param_selectionsModifier$fun_MarketLine` = state
        }
        // From here on the result depends only on the slot; the field is consulted again only when
        // b() returns false.
        return state.value
    }

    /**
     * Accessor for 45. Its key differs from the 40 accessor's key in the segments after
     * call-height, so the two never share a slot even though both are Ints with a similar prefix.
     */
    @LiveLiteralInfo(key = "Int\$\$\$this\$call-\$get-dp\$\$arg-0\$call-height\$\$\$this\$call-testTag\$val-tmp2_modifier\$branch\$if\$fun-MarketLine", offset = 2165)
    public fun `Int$$$this$call_$get_dp$$arg_0$call_height$$$this$call_testTag$val_tmp2_modifier$branch$if$fun_MarketLine`(): Int {
        // With b() false this returns 45 without touching the slot.
        if (!LiveLiteralsRuntime.b()) {
            return `Int$$$this$call_$get_dp$$arg_0$call_height$$$this$call_testTag$val_tmp2_modifier$branch$if$fun_MarketLine`
        }
        var state = `State$Int$$$this$call_$get_dp$$arg_0$call_height$$$this$call_testTag$val_tmp2_modifier$branch$if$fun_MarketLine`
        // A null slot is the sign that d() has not yet been called for this key through this
        // accessor.
        if (state == null) {
            state = LiveLiteralsRuntime.d(
                    "Int\$\$\$this\$call-\$get-dp\$\$arg-0\$call-height\$\$\$this\$call-testTag\$val-tmp2_modifier\$branch\$if\$fun-MarketLine",
                    `Int$$$this$call_$get_dp$$arg_0$call_height$$$this$call_testTag$val_tmp2_modifier$branch$if$fun_MarketLine`)
            // After this assignment the slot is non-null, so later calls with b() true never reach
            // the d() call again.
            `State$Int$$$this$call_$get_dp$$arg_0$call_height$$$this$call_testTag$val_tmp2_modifier$branch$if$fun_MarketLine` = state
        }
        return state.value
    }

    /**
     * First of the three Float accessors returning 1.0f by default. The type of the slot,
     * State<Float>, must match the Float field so that d(key, 1.0f) and state.value line up.
     */
    @LiveLiteralInfo(key = "Float\$arg-0\$call-weight\$\$\$this\$call-testTag\$val-tmp1_modifier\$fun-\$anonymous\$\$arg-3\$call-Row\$branch\$if\$fun-MarketLine", offset = 2341)
    public fun `Float$arg_0$call_weight$$$this$call_testTag$val_tmp1_modifier$fun_$anonymous$$arg_3$call_Row$branch$if$fun_MarketLine`(): Float {
        // Example: with b() false, every call returns 1.0f.
        if (!LiveLiteralsRuntime.b()) {
            return `Float$arg_0$call_weight$$$this$call_testTag$val_tmp1_modifier$fun_$anonymous$$arg_3$call_Row$branch$if$fun_MarketLine`
        }
        var state = `State$Float$arg_0$call_weight$$$this$call_testTag$val_tmp1_modifier$fun_$anonymous$$arg_3$call_Row$branch$if$fun_MarketLine`
        if (state == null) {
            // With b() true on the first call, d() gets this accessor's key and 1.0f, and the
            // returned value is kept in the Float slot.
            state = LiveLiteralsRuntime.d(
                    "Float\$arg-0\$call-weight\$\$\$this\$call-testTag\$val-tmp1_modifier\$fun-\$anonymous\$\$arg-3\$call-Row\$branch\$if\$fun-MarketLine",
                    `Float$arg_0$call_weight$$$this$call_testTag$val_tmp1_modifier$fun_$anonymous$$arg_3$call_Row$branch$if$fun_MarketLine`)
            `State$Float$arg_0$call_weight$$$this$call_testTag$val_tmp1_modifier$fun_$anonymous$$arg_3$call_Row$branch$if$fun_MarketLine` = state
        }
        // Returns the slot's Float. The other two 1.0f accessors keep their own slots, so this
        // value does not propagate to them.
        return state.value
    }

    /**
     * Accessor for the first Int 2. Its key contains call-Column, while the later Int 2 accessor's
     * key contains call-Column-2; that one segment is what keeps the two slots apart.
     */
    @LiveLiteralInfo(key = "Int\$\$\$this\$call-\$get-dp\$\$arg-0\$call-PaddingValues\$arg-4\$call-MarketSelection\$fun-\$anonymous\$\$arg-3\$call-Column\$fun-\$anonymous\$\$arg-3\$call-Row\$branch\$if\$fun-MarketLine", offset = 2605)
    public fun `Int$$$this$call_$get_dp$$arg_0$call_PaddingValues$arg_4$call_MarketSelection$fun_$anonymous$$arg_3$call_Column$fun_$anonymous$$arg_3$call_Row$branch$if$fun_MarketLine`(): Int {
        // With b() false this returns 2.
        if (!LiveLiteralsRuntime.b()) {
            return `Int$$$this$call_$get_dp$$arg_0$call_PaddingValues$arg_4$call_MarketSelection$fun_$anonymous$$arg_3$call_Column$fun_$anonymous$$arg_3$call_Row$branch$if$fun_MarketLine`
        }
        var state = `State$Int$$$this$call_$get_dp$$arg_0$call_PaddingValues$arg_4$call_MarketSelection$fun_$anonymous$$arg_3$call_Column$fun_$anonymous$$arg_3$call_Row$branch$if$fun_MarketLine`
        if (state == null) {
            // The first call with b() true passes 2 as the seed together with the call-Column key.
            state = LiveLiteralsRuntime.d(
                    "Int\$\$\$this\$call-\$get-dp\$\$arg-0\$call-PaddingValues\$arg-4\$call-MarketSelection\$fun-\$anonymous\$\$arg-3\$call-Column\$fun-\$anonymous\$\$arg-3\$call-Row\$branch\$if\$fun-MarketLine",
                    `Int$$$this$call_$get_dp$$arg_0$call_PaddingValues$arg_4$call_MarketSelection$fun_$anonymous$$arg_3$call_Column$fun_$anonymous$$arg_3$call_Row$branch$if$fun_MarketLine`)
            `State$Int$$$this$call_$get_dp$$arg_0$call_PaddingValues$arg_4$call_MarketSelection$fun_$anonymous$$arg_3$call_Column$fun_$anonymous$$arg_3$call_Row$branch$if$fun_MarketLine` = state
        }
        // Later calls with b() true return the cached slot's value without calling d().
        return state.value
    }

    /**
     * Second 1.0f Float accessor, keyed by the tmp3 segment. It is independent of the tmp1 and
     * tmp5 accessors.
     */
    @LiveLiteralInfo(key = "Float\$arg-0\$call-weight\$val-tmp3_modifier\$fun-\$anonymous\$\$arg-3\$call-Row\$branch\$if\$fun-MarketLine", offset = 2795)
    public fun `Float$arg_0$call_weight$val_tmp3_modifier$fun_$anonymous$$arg_3$call_Row$branch$if$fun_MarketLine`(): Float {
        // With b() false this returns 1.0f.
        if (!LiveLiteralsRuntime.b()) {
            return `Float$arg_0$call_weight$val_tmp3_modifier$fun_$anonymous$$arg_3$call_Row$branch$if$fun_MarketLine`
        }
        var state = `State$Float$arg_0$call_weight$val_tmp3_modifier$fun_$anonymous$$arg_3$call_Row$branch$if$fun_MarketLine`
        if (state == null) {
            // Seeds d() with 1.0f under the tmp3 key the first time b() is true.
            state = LiveLiteralsRuntime.d(
                    "Float\$arg-0\$call-weight\$val-tmp3_modifier\$fun-\$anonymous\$\$arg-3\$call-Row\$branch\$if\$fun-MarketLine",
                    `Float$arg_0$call_weight$val_tmp3_modifier$fun_$anonymous$$arg_3$call_Row$branch$if$fun_MarketLine`)
            // Fills the tmp3 slot; the tmp1 and tmp5 slots are not affected.
            `State$Float$arg_0$call_weight$val_tmp3_modifier$fun_$anonymous$$arg_3$call_Row$branch$if$fun_MarketLine` = state
        }
        return state.value
    }

    /**
     * Third 1.0f Float accessor, keyed by the tmp5 segment, and built the same way as the other
     * two.
     */
    @LiveLiteralInfo(key = "Float\$arg-0\$call-weight\$val-tmp5_modifier\$fun-\$anonymous\$\$arg-3\$call-Row\$branch\$if\$fun-MarketLine", offset = 3216)
    public fun `Float$arg_0$call_weight$val_tmp5_modifier$fun_$anonymous$$arg_3$call_Row$branch$if$fun_MarketLine`(): Float {
        // With b() false this returns 1.0f.
        if (!LiveLiteralsRuntime.b()) {
            return `Float$arg_0$call_weight$val_tmp5_modifier$fun_$anonymous$$arg_3$call_Row$branch$if$fun_MarketLine`
        }
        var state = `State$Float$arg_0$call_weight$val_tmp5_modifier$fun_$anonymous$$arg_3$call_Row$branch$if$fun_MarketLine`
        if (state == null) {
            // Seeds d() with 1.0f under the tmp5 key on the first call where b() is true.
            state = LiveLiteralsRuntime.d(
                    "Float\$arg-0\$call-weight\$val-tmp5_modifier\$fun-\$anonymous\$\$arg-3\$call-Row\$branch\$if\$fun-MarketLine",
                    `Float$arg_0$call_weight$val_tmp5_modifier$fun_$anonymous$$arg_3$call_Row$branch$if$fun_MarketLine`)
            `State$Float$arg_0$call_weight$val_tmp5_modifier$fun_$anonymous$$arg_3$call_Row$branch$if$fun_MarketLine` = state
        }
        // Returns the tmp5 slot's value for as long as b() stays true.
        return state.value
    }

    /**
     * Accessor for the second Int 2, whose key carries the call-Column-2 segment. Its result is
     * independent of the call-Column accessor above, even though both start from 2.
     */
    @LiveLiteralInfo(key = "Int\$\$\$this\$call-\$get-dp\$\$arg-0\$call-PaddingValues\$arg-4\$call-MarketSelection\$fun-\$anonymous\$\$arg-3\$call-Column-2\$fun-\$anonymous\$\$arg-3\$call-Row\$branch\$if\$fun-MarketLine", offset = 3427)
    public fun `Int$$$this$call_$get_dp$$arg_0$call_PaddingValues$arg_4$call_MarketSelection$fun_$anonymous$$arg_3$call_Column_2$fun_$anonymous$$arg_3$call_Row$branch$if$fun_MarketLine`(): Int {
        // With b() false this returns 2.
        if (!LiveLiteralsRuntime.b()) {
            return `Int$$$this$call_$get_dp$$arg_0$call_PaddingValues$arg_4$call_MarketSelection$fun_$anonymous$$arg_3$call_Column_2$fun_$anonymous$$arg_3$call_Row$branch$if$fun_MarketLine`
        }
        var state = `State$Int$$$this$call_$get_dp$$arg_0$call_PaddingValues$arg_4$call_MarketSelection$fun_$anonymous$$arg_3$call_Column_2$fun_$anonymous$$arg_3$call_Row$branch$if$fun_MarketLine`
        if (state == null) {
            // The first call with b() true passes 2 and the call-Column-2 key to d().
            state = LiveLiteralsRuntime.d(
                    "Int\$\$\$this\$call-\$get-dp\$\$arg-0\$call-PaddingValues\$arg-4\$call-MarketSelection\$fun-\$anonymous\$\$arg-3\$call-Column-2\$fun-\$anonymous\$\$arg-3\$call-Row\$branch\$if\$fun-MarketLine",
                    `Int$$$this$call_$get_dp$$arg_0$call_PaddingValues$arg_4$call_MarketSelection$fun_$anonymous$$arg_3$call_Column_2$fun_$anonymous$$arg_3$call_Row$branch$if$fun_MarketLine`)
            `State$Int$$$this$call_$get_dp$$arg_0$call_PaddingValues$arg_4$call_MarketSelection$fun_$anonymous$$arg_3$call_Column_2$fun_$anonymous$$arg_3$call_Row$branch$if$fun_MarketLine` = state
        }
        // Later calls return the slot's value. If d() hands back something other than 2, this
        // accessor and the call-Column one can return different numbers.
        return state.value
    }

    /**
     * First String accessor. Its key ends in fun-MarketSelectionPreview, as do the keys of every
     * accessor from here to the end of the object.
     */
    @LiveLiteralInfo(key = "String\$arg-0\$call-WidgetConfig\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-MarketSelectionPreview", offset = 3655)
    public fun `String$arg_0$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_MarketSelectionPreview`(): String {
        // With b() false this returns the field's String unchanged.
        if (!LiveLiteralsRuntime.b()) {
            return `String$arg_0$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_MarketSelectionPreview`
        }
        var state = `State$String$arg_0$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_MarketSelectionPreview`
        if (state == null) {
            // Passes the key and the field's current String to d() on the first call with b()
            // true.
            state = LiveLiteralsRuntime.d(
                    "String\$arg-0\$call-WidgetConfig\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-MarketSelectionPreview",
                    `String$arg_0$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_MarketSelectionPreview`)
            `State$String$arg_0$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_MarketSelectionPreview` = state
        }
        // Returns the slot's String; the field itself is left as declared.
        return state.value
    }

    /**
     * Accessor for "Away", the arg-0 value of the first group of five, whose keys contain
     * init\$\$0.
     */
    @LiveLiteralInfo(key = "String\$arg-0\$call-\$init\$\$0\$vararg\$arg-0\$call-listOf\$arg-0\$call-MarketLine\$fun-\$anonymous\$\$arg-1\$call-WidgetConfig\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-MarketSelectionPreview", offset = 3926)
    public fun `String$arg_0$call_$init$$0$vararg$arg_0$call_listOf$arg_0$call_MarketLine$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_MarketSelectionPreview`(): String {
        // With b() false this returns "Away".
        if (!LiveLiteralsRuntime.b()) {
            return `String$arg_0$call_$init$$0$vararg$arg_0$call_listOf$arg_0$call_MarketLine$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_MarketSelectionPreview`
        }
        var state = `State$String$arg_0$call_$init$$0$vararg$arg_0$call_listOf$arg_0$call_MarketLine$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_MarketSelectionPreview`
        if (state == null) {
            // First call with b() true: the seed is "Away" and the key contains init\$\$0, which
            // separates it from the "Home" accessor whose key contains init\$\$1.
            state = LiveLiteralsRuntime.d(
                    "String\$arg-0\$call-\$init\$\$0\$vararg\$arg-0\$call-listOf\$arg-0\$call-MarketLine\$fun-\$anonymous\$\$arg-1\$call-WidgetConfig\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-MarketSelectionPreview",
                    `String$arg_0$call_$init$$0$vararg$arg_0$call_listOf$arg_0$call_MarketLine$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_MarketSelectionPreview`)
            `State$String$arg_0$call_$init$$0$vararg$arg_0$call_listOf$arg_0$call_MarketLine$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_MarketSelectionPreview` = state
        }
        // Later calls with b() true return the slot's String without calling d().
        return state.value
    }

    /**
     * Accessor for "+250", the arg-1 value of the first group. The second group holds the same
     * text under a different key, so the two results are tracked separately.
     */
    @LiveLiteralInfo(key = "String\$arg-1\$call-\$init\$\$0\$vararg\$arg-0\$call-listOf\$arg-0\$call-MarketLine\$fun-\$anonymous\$\$arg-1\$call-WidgetConfig\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-MarketSelectionPreview", offset = 3795)
    public fun `String$arg_1$call_$init$$0$vararg$arg_0$call_listOf$arg_0$call_MarketLine$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_MarketSelectionPreview`(): String {
        // With b() false this returns "+250".
        if (!LiveLiteralsRuntime.b()) {
            return `String$arg_1$call_$init$$0$vararg$arg_0$call_listOf$arg_0$call_MarketLine$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_MarketSelectionPreview`
        }
        var state = `State$String$arg_1$call_$init$$0$vararg$arg_0$call_listOf$arg_0$call_MarketLine$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_MarketSelectionPreview`
        if (state == null) {
            // Seeds d() with "+250" under the init\$\$0 key.
            state = LiveLiteralsRuntime.d(
                    "String\$arg-1\$call-\$init\$\$0\$vararg\$arg-0\$call-listOf\$arg-0\$call-MarketLine\$fun-\$anonymous\$\$arg-1\$call-WidgetConfig\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-MarketSelectionPreview",
                    `String$arg_1$call_$init$$0$vararg$arg_0$call_listOf$arg_0$call_MarketLine$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_MarketSelectionPreview`)
            `State$String$arg_1$call_$init$$0$vararg$arg_0$call_listOf$arg_0$call_MarketLine$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_MarketSelectionPreview` = state
        }
        // Returns the slot's value, which can differ from the init\$\$1 accessor's value once d()
        // has been called for both keys.
        return state.value
    }

    /**
     * Double accessor for 2.0 in the first group. Its return type, field type and slot type are
     * all Double, and they must stay in step for the d() seed and the state.value read to agree.
     */
    @LiveLiteralInfo(key = "Double\$arg-2\$call-\$init\$\$0\$vararg\$arg-0\$call-listOf\$arg-0\$call-MarketLine\$fun-\$anonymous\$\$arg-1\$call-WidgetConfig\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-MarketSelectionPreview", offset = 3837)
    public fun `Double$arg_2$call_$init$$0$vararg$arg_0$call_listOf$arg_0$call_MarketLine$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_MarketSelectionPreview`(): Double {
        // With b() false this returns 2.0.
        if (!LiveLiteralsRuntime.b()) {
            return `Double$arg_2$call_$init$$0$vararg$arg_0$call_listOf$arg_0$call_MarketLine$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_MarketSelectionPreview`
        }
        var state = `State$Double$arg_2$call_$init$$0$vararg$arg_0$call_listOf$arg_0$call_MarketLine$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_MarketSelectionPreview`
        if (state == null) {
            // The first call with b() true passes 2.0 and the init\$\$0 key.
            state = LiveLiteralsRuntime.d(
                    "Double\$arg-2\$call-\$init\$\$0\$vararg\$arg-0\$call-listOf\$arg-0\$call-MarketLine\$fun-\$anonymous\$\$arg-1\$call-WidgetConfig\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-MarketSelectionPreview",
                    `Double$arg_2$call_$init$$0$vararg$arg_0$call_listOf$arg_0$call_MarketLine$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_MarketSelectionPreview`)
            `State$Double$arg_2$call_$init$$0$vararg$arg_0$call_listOf$arg_0$call_MarketLine$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_MarketSelectionPreview` = state
        }
        // Returns the Double held by the slot on every call where b() is true.
        return state.value
    }

    /**
     * Accessor for the arg-3 String of the first group, which equals the arg-3 value of the second
     * group. Each still has its own key and slot.
     */
    @LiveLiteralInfo(key = "String\$arg-3\$call-\$init\$\$0\$vararg\$arg-0\$call-listOf\$arg-0\$call-MarketLine\$fun-\$anonymous\$\$arg-1\$call-WidgetConfig\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-MarketSelectionPreview", offset = 3882)
    public fun `String$arg_3$call_$init$$0$vararg$arg_0$call_listOf$arg_0$call_MarketLine$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_MarketSelectionPreview`(): String {
        // With b() false this returns the field's String.
        if (!LiveLiteralsRuntime.b()) {
            return `String$arg_3$call_$init$$0$vararg$arg_0$call_listOf$arg_0$call_MarketLine$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_MarketSelectionPreview`
        }
        var state = `State$String$arg_3$call_$init$$0$vararg$arg_0$call_listOf$arg_0$call_MarketLine$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_MarketSelectionPreview`
        if (state == null) {
            // Seeds d() with the field's String under the init\$\$0 arg-3 key.
            state = LiveLiteralsRuntime.d(
                    "String\$arg-3\$call-\$init\$\$0\$vararg\$arg-0\$call-listOf\$arg-0\$call-MarketLine\$fun-\$anonymous\$\$arg-1\$call-WidgetConfig\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-MarketSelectionPreview",
                    `String$arg_3$call_$init$$0$vararg$arg_0$call_listOf$arg_0$call_MarketLine$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_MarketSelectionPreview`)
            `State$String$arg_3$call_$init$$0$vararg$arg_0$call_listOf$arg_0$call_MarketLine$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_MarketSelectionPreview` = state
        }
        // Returns the slot's value after the first fill.
        return state.value
    }

    /**
     * Accessor for the arg-4 String of the first group; the second group's arg-4 String has the
     * same text.
     */
    @LiveLiteralInfo(key = "String\$arg-4\$call-\$init\$\$0\$vararg\$arg-0\$call-listOf\$arg-0\$call-MarketLine\$fun-\$anonymous\$\$arg-1\$call-WidgetConfig\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-MarketSelectionPreview", offset = 3965)
    public fun `String$arg_4$call_$init$$0$vararg$arg_0$call_listOf$arg_0$call_MarketLine$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_MarketSelectionPreview`(): String {
        // With b() false this returns the field's String directly.
        if (!LiveLiteralsRuntime.b()) {
            return `String$arg_4$call_$init$$0$vararg$arg_0$call_listOf$arg_0$call_MarketLine$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_MarketSelectionPreview`
        }
        var state = `State$String$arg_4$call_$init$$0$vararg$arg_0$call_listOf$arg_0$call_MarketLine$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_MarketSelectionPreview`
        if (state == null) {
            // On the first call with b() true, d() receives this key and the field's current
            // String.
            state = LiveLiteralsRuntime.d(
                    "String\$arg-4\$call-\$init\$\$0\$vararg\$arg-0\$call-listOf\$arg-0\$call-MarketLine\$fun-\$anonymous\$\$arg-1\$call-WidgetConfig\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-MarketSelectionPreview",
                    `String$arg_4$call_$init$$0$vararg$arg_0$call_listOf$arg_0$call_MarketLine$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_MarketSelectionPreview`)
            `State$String$arg_4$call_$init$$0$vararg$arg_0$call_listOf$arg_0$call_MarketLine$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_MarketSelectionPreview` = state
        }
        // Later calls return the slot's String without calling d() again.
        return state.value
    }

    /**
     * Accessor for "Home", the arg-0 value of the second group, whose keys contain init\$\$1.
     */
    @LiveLiteralInfo(key = "String\$arg-0\$call-\$init\$\$1\$vararg\$arg-0\$call-listOf\$arg-0\$call-MarketLine\$fun-\$anonymous\$\$arg-1\$call-WidgetConfig\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-MarketSelectionPreview", offset = 4203)
    public fun `String$arg_0$call_$init$$1$vararg$arg_0$call_listOf$arg_0$call_MarketLine$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_MarketSelectionPreview`(): String {
        // With b() false this returns "Home".
        if (!LiveLiteralsRuntime.b()) {
            return `String$arg_0$call_$init$$1$vararg$arg_0$call_listOf$arg_0$call_MarketLine$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_MarketSelectionPreview`
        }
        var state = `State$String$arg_0$call_$init$$1$vararg$arg_0$call_listOf$arg_0$call_MarketLine$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_MarketSelectionPreview`
        if (state == null) {
            // Seeds d() with "Home" under the init\$\$1 key, which is a different slot from the
            // one behind "Away".
            state = LiveLiteralsRuntime.d(
                    "String\$arg-0\$call-\$init\$\$1\$vararg\$arg-0\$call-listOf\$arg-0\$call-MarketLine\$fun-\$anonymous\$\$arg-1\$call-WidgetConfig\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-MarketSelectionPreview",
                    `String$arg_0$call_$init$$1$vararg$arg_0$call_listOf$arg_0$call_MarketLine$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_MarketSelectionPreview`)
            `State$String$arg_0$call_$init$$1$vararg$arg_0$call_listOf$arg_0$call_MarketLine$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_MarketSelectionPreview` = state
        }
        // Returns the slot's value whenever b() is true.
        return state.value
    }

    /**
     * Accessor for the second "+250", keyed by init\$\$1.
     */
    @LiveLiteralInfo(key = "String\$arg-1\$call-\$init\$\$1\$vararg\$arg-0\$call-listOf\$arg-0\$call-MarketLine\$fun-\$anonymous\$\$arg-1\$call-WidgetConfig\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-MarketSelectionPreview", offset = 4072)
    public fun `String$arg_1$call_$init$$1$vararg$arg_0$call_listOf$arg_0$call_MarketLine$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_MarketSelectionPreview`(): String {
        // With b() false this returns "+250", the same as the init\$\$0 accessor does in that
        // case.
        if (!LiveLiteralsRuntime.b()) {
            return `String$arg_1$call_$init$$1$vararg$arg_0$call_listOf$arg_0$call_MarketLine$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_MarketSelectionPreview`
        }
        var state = `State$String$arg_1$call_$init$$1$vararg$arg_0$call_listOf$arg_0$call_MarketLine$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_MarketSelectionPreview`
        if (state == null) {
            // The first call with b() true seeds d() with "+250" under the init\$\$1 key.
            state = LiveLiteralsRuntime.d(
                    "String\$arg-1\$call-\$init\$\$1\$vararg\$arg-0\$call-listOf\$arg-0\$call-MarketLine\$fun-\$anonymous\$\$arg-1\$call-WidgetConfig\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-MarketSelectionPreview",
                    `String$arg_1$call_$init$$1$vararg$arg_0$call_listOf$arg_0$call_MarketLine$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_MarketSelectionPreview`)
            `State$String$arg_1$call_$init$$1$vararg$arg_0$call_listOf$arg_0$call_MarketLine$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_MarketSelectionPreview` = state
        }
        // From then on the value comes from this slot alone.
        return state.value
    }

    /**
     * Double accessor for 2.0 in the second group, keyed by init\$\$1 and independent of the
     * init\$\$0 Double.
     */
    @LiveLiteralInfo(key = "Double\$arg-2\$call-\$init\$\$1\$vararg\$arg-0\$call-listOf\$arg-0\$call-MarketLine\$fun-\$anonymous\$\$arg-1\$call-WidgetConfig\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-MarketSelectionPreview", offset = 4114)
    public fun `Double$arg_2$call_$init$$1$vararg$arg_0$call_listOf$arg_0$call_MarketLine$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_MarketSelectionPreview`(): Double {
        // With b() false this returns 2.0.
        if (!LiveLiteralsRuntime.b()) {
            return `Double$arg_2$call_$init$$1$vararg$arg_0$call_listOf$arg_0$call_MarketLine$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_MarketSelectionPreview`
        }
        var state = `State$Double$arg_2$call_$init$$1$vararg$arg_0$call_listOf$arg_0$call_MarketLine$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_MarketSelectionPreview`
        if (state == null) {
            // Seeds d() with 2.0 under the init\$\$1 key on the first call with b() true.
            state = LiveLiteralsRuntime.d(
                    "Double\$arg-2\$call-\$init\$\$1\$vararg\$arg-0\$call-listOf\$arg-0\$call-MarketLine\$fun-\$anonymous\$\$arg-1\$call-WidgetConfig\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-MarketSelectionPreview",
                    `Double$arg_2$call_$init$$1$vararg$arg_0$call_listOf$arg_0$call_MarketLine$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_MarketSelectionPreview`)
            `State$Double$arg_2$call_$init$$1$vararg$arg_0$call_listOf$arg_0$call_MarketLine$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_MarketSelectionPreview` = state
        }
        // Returns the slot's Double.
        return state.value
    }

    /**
     * Accessor for the arg-3 String of the second group, matching the first group's text under a
     * different key.
     */
    @LiveLiteralInfo(key = "String\$arg-3\$call-\$init\$\$1\$vararg\$arg-0\$call-listOf\$arg-0\$call-MarketLine\$fun-\$anonymous\$\$arg-1\$call-WidgetConfig\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-MarketSelectionPreview", offset = 4159)
    public fun `String$arg_3$call_$init$$1$vararg$arg_0$call_listOf$arg_0$call_MarketLine$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_MarketSelectionPreview`(): String {
        // With b() false this returns the field's String.
        if (!LiveLiteralsRuntime.b()) {
            return `String$arg_3$call_$init$$1$vararg$arg_0$call_listOf$arg_0$call_MarketLine$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_MarketSelectionPreview`
        }
        var state = `State$String$arg_3$call_$init$$1$vararg$arg_0$call_listOf$arg_0$call_MarketLine$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_MarketSelectionPreview`
        if (state == null) {
            // Seeds d() with that String under the init\$\$1 arg-3 key.
            state = LiveLiteralsRuntime.d(
                    "String\$arg-3\$call-\$init\$\$1\$vararg\$arg-0\$call-listOf\$arg-0\$call-MarketLine\$fun-\$anonymous\$\$arg-1\$call-WidgetConfig\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-MarketSelectionPreview",
                    `String$arg_3$call_$init$$1$vararg$arg_0$call_listOf$arg_0$call_MarketLine$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_MarketSelectionPreview`)
            `State$String$arg_3$call_$init$$1$vararg$arg_0$call_listOf$arg_0$call_MarketLine$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_MarketSelectionPreview` = state
        }
        // Returns the slot's String on later calls.
        return state.value
    }

    /**
     * Accessor for the arg-4 String of the second group.
     */
    @LiveLiteralInfo(key = "String\$arg-4\$call-\$init\$\$1\$vararg\$arg-0\$call-listOf\$arg-0\$call-MarketLine\$fun-\$anonymous\$\$arg-1\$call-WidgetConfig\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-MarketSelectionPreview", offset = 4242)
    public fun `String$arg_4$call_$init$$1$vararg$arg_0$call_listOf$arg_0$call_MarketLine$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_MarketSelectionPreview`(): String {
        // With b() false this returns the field's String.
        if (!LiveLiteralsRuntime.b()) {
            return `String$arg_4$call_$init$$1$vararg$arg_0$call_listOf$arg_0$call_MarketLine$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_MarketSelectionPreview`
        }
        var state = `State$String$arg_4$call_$init$$1$vararg$arg_0$call_listOf$arg_0$call_MarketLine$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_MarketSelectionPreview`
        if (state == null) {
            // The first call with b() true passes this key and the field's String to d().
            state = LiveLiteralsRuntime.d(
                    "String\$arg-4\$call-\$init\$\$1\$vararg\$arg-0\$call-listOf\$arg-0\$call-MarketLine\$fun-\$anonymous\$\$arg-1\$call-WidgetConfig\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-MarketSelectionPreview",
                    `String$arg_4$call_$init$$1$vararg$arg_0$call_listOf$arg_0$call_MarketLine$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_MarketSelectionPreview`)
            `State$String$arg_4$call_$init$$1$vararg$arg_0$call_listOf$arg_0$call_MarketLine$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_MarketSelectionPreview` = state
        }
        // Returns the cached slot's String from then on.
        return state.value
    }

    /**
     * First of four accessors whose keys contain init\$\$arg-2, which sets them apart from the
     * init\$\$0 and init\$\$1 groups.
     */
    @LiveLiteralInfo(key = "String\$arg-0\$call-\$init\$\$arg-2\$call-MarketLine\$fun-\$anonymous\$\$arg-1\$call-WidgetConfig\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-MarketSelectionPreview", offset = 4357)
    public fun `String$arg_0$call_$init$$arg_2$call_MarketLine$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_MarketSelectionPreview`(): String {
        // With b() false this returns the field exactly as declared.
        if (!LiveLiteralsRuntime.b()) {
            return `String$arg_0$call_$init$$arg_2$call_MarketLine$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_MarketSelectionPreview`
        }
        var state = `State$String$arg_0$call_$init$$arg_2$call_MarketLine$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_MarketSelectionPreview`
        if (state == null) {
            // Seeds d() with the field's current String under this key.
            state = LiveLiteralsRuntime.d(
                    "String\$arg-0\$call-\$init\$\$arg-2\$call-MarketLine\$fun-\$anonymous\$\$arg-1\$call-WidgetConfig\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-MarketSelectionPreview",
                    `String$arg_0$call_$init$$arg_2$call_MarketLine$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_MarketSelectionPreview`)
            `State$String$arg_0$call_$init$$arg_2$call_MarketLine$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_MarketSelectionPreview` = state
        }
        // Returns the slot's value.
        return state.value
    }

    /**
     * Second init\$\$arg-2 accessor. It starts from the same text as the first, but with a
     * separate slot.
     */
    @LiveLiteralInfo(key = "String\$arg-1\$call-\$init\$\$arg-2\$call-MarketLine\$fun-\$anonymous\$\$arg-1\$call-WidgetConfig\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-MarketSelectionPreview", offset = 4386)
    public fun `String$arg_1$call_$init$$arg_2$call_MarketLine$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_MarketSelectionPreview`(): String {
        // With b() false this returns the field's String.
        if (!LiveLiteralsRuntime.b()) {
            return `String$arg_1$call_$init$$arg_2$call_MarketLine$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_MarketSelectionPreview`
        }
        var state = `State$String$arg_1$call_$init$$arg_2$call_MarketLine$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_MarketSelectionPreview`
        if (state == null) {
            // The first call with b() true seeds d() under the arg-1 key.
            state = LiveLiteralsRuntime.d(
                    "String\$arg-1\$call-\$init\$\$arg-2\$call-MarketLine\$fun-\$anonymous\$\$arg-1\$call-WidgetConfig\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-MarketSelectionPreview",
                    `String$arg_1$call_$init$$arg_2$call_MarketLine$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_MarketSelectionPreview`)
            `State$String$arg_1$call_$init$$arg_2$call_MarketLine$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_MarketSelectionPreview` = state
        }
        // Returns this slot's value, unaffected by the arg-0 and arg-2 slots.
        return state.value
    }

    /**
     * Third init\$\$arg-2 accessor, with the same starting text as the previous two.
     */
    @LiveLiteralInfo(key = "String\$arg-2\$call-\$init\$\$arg-2\$call-MarketLine\$fun-\$anonymous\$\$arg-1\$call-WidgetConfig\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-MarketSelectionPreview", offset = 4415)
    public fun `String$arg_2$call_$init$$arg_2$call_MarketLine$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_MarketSelectionPreview`(): String {
        // With b() false this returns the field's String.
        if (!LiveLiteralsRuntime.b()) {
            return `String$arg_2$call_$init$$arg_2$call_MarketLine$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_MarketSelectionPreview`
        }
        var state = `State$String$arg_2$call_$init$$arg_2$call_MarketLine$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_MarketSelectionPreview`
        if (state == null) {
            // Seeds d() under the arg-2 key on the first call with b() true.
            state = LiveLiteralsRuntime.d(
                    "String\$arg-2\$call-\$init\$\$arg-2\$call-MarketLine\$fun-\$anonymous\$\$arg-1\$call-WidgetConfig\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-MarketSelectionPreview",
                    `String$arg_2$call_$init$$arg_2$call_MarketLine$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_MarketSelectionPreview`)
            `State$String$arg_2$call_$init$$arg_2$call_MarketLine$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_MarketSelectionPreview` = state
        }
        // Returns the slot's value.
        return state.value
    }

    /**
     * Fourth init\$\$arg-2 accessor; its field holds a different String from the other three.
     */
    @LiveLiteralInfo(key = "String\$arg-3\$call-\$init\$\$arg-2\$call-MarketLine\$fun-\$anonymous\$\$arg-1\$call-WidgetConfig\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-MarketSelectionPreview", offset = 4446)
    public fun `String$arg_3$call_$init$$arg_2$call_MarketLine$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_MarketSelectionPreview`(): String {
        // With b() false this returns that String directly.
        if (!LiveLiteralsRuntime.b()) {
            return `String$arg_3$call_$init$$arg_2$call_MarketLine$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_MarketSelectionPreview`
        }
        var state = `State$String$arg_3$call_$init$$arg_2$call_MarketLine$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_MarketSelectionPreview`
        if (state == null) {
            // The first call with b() true passes the field's String and the arg-3 key to d().
            state = LiveLiteralsRuntime.d(
                    "String\$arg-3\$call-\$init\$\$arg-2\$call-MarketLine\$fun-\$anonymous\$\$arg-1\$call-WidgetConfig\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-MarketSelectionPreview",
                    `String$arg_3$call_$init$$arg_2$call_MarketLine$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_MarketSelectionPreview`)
            `State$String$arg_3$call_$init$$arg_2$call_MarketLine$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_MarketSelectionPreview` = state
        }
        // Returns the cached slot's String on later calls.
        return state.value
    }

    /**
     * Accessor for "spread". Its key has no init segment, because it comes straight after
     * call-MarketLine.
     */
    @LiveLiteralInfo(key = "String\$arg-3\$call-MarketLine\$fun-\$anonymous\$\$arg-1\$call-WidgetConfig\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-MarketSelectionPreview", offset = 4573)
    public fun `String$arg_3$call_MarketLine$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_MarketSelectionPreview`(): String {
        // With b() false this returns "spread".
        if (!LiveLiteralsRuntime.b()) {
            return `String$arg_3$call_MarketLine$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_MarketSelectionPreview`
        }
        var state = `State$String$arg_3$call_MarketLine$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_MarketSelectionPreview`
        if (state == null) {
            // Seeds d() with "spread" on the first call where b() is true.
            state = LiveLiteralsRuntime.d(
                    "String\$arg-3\$call-MarketLine\$fun-\$anonymous\$\$arg-1\$call-WidgetConfig\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-MarketSelectionPreview",
                    `String$arg_3$call_MarketLine$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_MarketSelectionPreview`)
            `State$String$arg_3$call_MarketLine$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_MarketSelectionPreview` = state
        }
        // Returns the slot's String, which stays in use until b() turns false again.
        return state.value
    }

    /**
     * The only Boolean accessor, starting from false. Its slot is typed State<Boolean> to match
     * the field passed to d().
     */
    @LiveLiteralInfo(key = "Boolean\$arg-4\$call-MarketLine\$fun-\$anonymous\$\$arg-1\$call-WidgetConfig\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-MarketSelectionPreview", offset = 4616)
    public fun `Boolean$arg_4$call_MarketLine$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_MarketSelectionPreview`(): Boolean {
        // With b() false this returns false directly.
        if (!LiveLiteralsRuntime.b()) {
            return `Boolean$arg_4$call_MarketLine$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_MarketSelectionPreview`
        }
        var state = `State$Boolean$arg_4$call_MarketLine$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_MarketSelectionPreview`
        if (state == null) {
            // The first call with b() true passes false as the seed together with this key.
            state = LiveLiteralsRuntime.d(
                    "Boolean\$arg-4\$call-MarketLine\$fun-\$anonymous\$\$arg-1\$call-WidgetConfig\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-MarketSelectionPreview",
                    `Boolean$arg_4$call_MarketLine$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_MarketSelectionPreview`)
            `State$Boolean$arg_4$call_MarketLine$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_MarketSelectionPreview` = state
        }
        // Returns the slot's Boolean. Once the slot is filled, a true here is possible only
        // through whatever d() returned, since nothing in this object writes the field.
        return state.value
    }
}
