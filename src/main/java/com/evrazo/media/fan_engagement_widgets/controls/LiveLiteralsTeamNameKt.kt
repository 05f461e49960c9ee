/*
 * Holds sixteen literal values: three Int and thirteen String. Each literal has a getter with the
 * same name as its private default field. Every getter calls LiveLiteralsRuntime.b() first and
 * returns the default field unchanged when that is false. When it is true, the getter reads a
 * nullable State cache. On the first such call it creates that cache with
 * LiveLiteralsRuntime.d(key, default), stores it, and from then on returns the State's value. All
 * defaults and caches live on the object, so all callers share one cache per literal, and the
 * getters do not depend on each other or on call order.
 */
package com.evrazo.media.fan_engagement_widgets.controls

import com.valsafen.android.internal.b2.l3 as State
import com.valsafen.android.internal.v2.n as LiveLiteralFileInfo
import com.valsafen.android.internal.v2.o as LiveLiteralInfo
import com.valsafen.android.internal.v2.p as LiveLiteralsRuntime

// Literal holders for TeamName.kt; while live literals are enabled each value is read from a runtime-backed state.
@LiveLiteralFileInfo(file = "/Users/alex.doe/develop/fan-engagement-widgets/androidLibrary/src/main/java/com/evrazo/media/fan_engagement_widgets/controls/TeamName.kt")
object `LiveLiterals$TeamNameKt` {
    /**
     * Cache for the width Int literal. It stays null until its getter runs with b() true, and
     * after that it holds the State that d() returned.
     */
    private var `State$Int$$$this$call_$get_dp$$arg_0$call_width$arg_1$call_TeamName$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_TeamNamePreview`: State<Int>? = null
    /**
     * Cache for the first fontSize Int literal. It is a separate field from the next one, so each
     * key gets its own State even though both defaults are 12.
     */
    private var `State$Int$$$this$call_$get_sp$$val_tmp1_fontSize$fun_$anonymous$$arg_3$call_Column$fun_TeamName`: State<Int>? = null
    /**
     * Cache for the fontSize literal whose name carries branch$if. It is filled only by its own
     * getter, never by the other fontSize getter.
     */
    private var `State$Int$$$this$call_$get_sp$$val_tmp5_fontSize$branch$if$fun_$anonymous$$arg_3$call_Column$fun_TeamName`: State<Int>? = null
    /**
     * Caches for list positions 0 and 1 are kept apart, so each element of the listOf call is
     * looked up under its own key.
     */
    private var `State$String$0$vararg$arg_0$call_listOf$val_tmp1_displayName$arg_0$call_TeamName$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_TeamNamePreview`: State<String>? = null
    private var `State$String$1$vararg$arg_0$call_listOf$val_tmp1_displayName$arg_0$call_TeamName$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_TeamNamePreview`: State<String>? = null
    /**
     * This field and the caches below follow the same rule: null until the matching getter first
     * sees b() true, then fixed to the State from d() for later calls on that path.
     */
    private var `State$String$arg_0$call_$init$$arg_0$call_TeamName$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_TeamNamePreview`: State<String>? = null
    private var `State$String$arg_0$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_TeamNamePreview`: State<String>? = null
    private var `State$String$arg_1$call_$init$$arg_0$call_TeamName$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_TeamNamePreview`: State<String>? = null
    private var `State$String$arg_1$call_$init$$val_tmp0_brand$arg_0$call_TeamName$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_TeamNamePreview`: State<String>? = null
    private var `State$String$arg_2$call_$init$$arg_0$call_TeamName$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_TeamNamePreview`: State<String>? = null
    private var `State$String$arg_2$call_$init$$val_tmp0_brand$arg_0$call_TeamName$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_TeamNamePreview`: State<String>? = null
    /**
     * Cache for the argument nested one level deeper, inside the brand value. Its key differs from
     * the neighbouring arg_3 cache only by the extra call segment, so the two must not be swapped.
     */
    private var `State$String$arg_3$call_$init$$arg_0$call_$init$$val_tmp0_brand$arg_0$call_TeamName$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_TeamNamePreview`: State<String>? = null
    private var `State$String$arg_3$call_$init$$arg_0$call_TeamName$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_TeamNamePreview`: State<String>? = null
    private var `State$String$arg_4$call_$init$$arg_0$call_TeamName$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_TeamNamePreview`: State<String>? = null
    private var `State$String$arg_5$call_$init$$arg_0$call_TeamName$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_TeamNamePreview`: State<String>? = null
    private var `State$String$arg_6$call_$init$$arg_0$call_TeamName$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_TeamNamePreview`: State<String>? = null

    /**
     * Default returned when b() is false, and also passed to d() as the starting value when the
     * State is first made. The value is 12 here and in the next field.
     */
    private var `Int$$$this$call_$get_sp$$val_tmp1_fontSize$fun_$anonymous$$arg_3$call_Column$fun_TeamName`: Int = 12
    private var `Int$$$this$call_$get_sp$$val_tmp5_fontSize$branch$if$fun_$anonymous$$arg_3$call_Column$fun_TeamName`: Int = 12
    /**
     * "routingKey" is the default for the WidgetConfig argument literal. Like every default here,
     * it is returned directly whenever b() is false.
     */
    private var `String$arg_0$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_TeamNamePreview`: String = "routingKey"
    /**
     * Default for the nested brand argument. It goes only to its own getter and to that getter's
     * d() call.
     */
    private var `String$arg_3$call_$init$$arg_0$call_$init$$val_tmp0_brand$arg_0$call_TeamName$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_TeamNamePreview`: String = ""
    private var `String$arg_1$call_$init$$val_tmp0_brand$arg_0$call_TeamName$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_TeamNamePreview`: String = ""
    private var `String$arg_2$call_$init$$val_tmp0_brand$arg_0$call_TeamName$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_TeamNamePreview`: String = ""
    /**
     * "The" and "Competitor" on the next line are the defaults for list positions 0 and 1. With
     * b() false, the listOf call receives exactly these two strings in that order.
     */
    private var `String$0$vararg$arg_0$call_listOf$val_tmp1_displayName$arg_0$call_TeamName$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_TeamNamePreview`: String = "The"
    private var `String$1$vararg$arg_0$call_listOf$val_tmp1_displayName$arg_0$call_TeamName$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_TeamNamePreview`: String = "Competitor"
    /**
     * "HOME" and "436" on the next line are defaults for the first two constructor arguments. Each
     * has its own getter and its own cache.
     */
    private var `String$arg_0$call_$init$$arg_0$call_TeamName$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_TeamNamePreview`: String = "HOME"
    private var `String$arg_1$call_$init$$arg_0$call_TeamName$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_TeamNamePreview`: String = "436"
    private var `String$arg_2$call_$init$$arg_0$call_TeamName$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_TeamNamePreview`: String = "Detroit Pistons"
    /**
     * The arg_3 to arg_6 defaults share a form but are distinct fields, each tied to one getter
     * and one key.
     */
    private var `String$arg_3$call_$init$$arg_0$call_TeamName$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_TeamNamePreview`: String = ""
    private var `String$arg_4$call_$init$$arg_0$call_TeamName$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_TeamNamePreview`: String = ""
    private var `String$arg_5$call_$init$$arg_0$call_TeamName$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_TeamNamePreview`: String = ""
    private var `String$arg_6$call_$init$$arg_0$call_TeamName$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_TeamNamePreview`: String = ""
    /**
     * 70 is the default for the width literal. This field is declared last, although its cache and
     * getter come first.
     */
    private var `Int$$$this$call_$get_dp$$arg_0$call_width$arg_1$call_TeamName$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_TeamNamePreview`: Int = 70

    /**
     * The key must match, character for character, the string passed to d() in the body below. It
     * differs from the member names only in using '-' where they use '_'.
     */
    @LiveLiteralInfo(
        key = "Int\$\$\$this\$call-\$get-dp\$\$arg-0\$call-width\$arg-1\$call-TeamName\$fun-\$anonymous\$\$arg-1\$call-WidgetConfig\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-TeamNamePreview",
        offset = 2999
    )
    /**
     * Trace: with b() false the getter returns 70. With b() true and no cache, d(key, 70) yields a
     * State, which is stored and its value returned. A later call with b() true skips d() and
     * reads the stored State.
     */
    fun `Int$$$this$call_$get_dp$$arg_0$call_width$arg_1$call_TeamName$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_TeamNamePreview`(): Int {
        // b() is asked on every call, not once. If it turns false after the cache exists, the
        // getter goes back to returning 70 and ignores the cached State.
        if (!LiveLiteralsRuntime.b()) {
            return `Int$$$this$call_$get_dp$$arg_0$call_width$arg_1$call_TeamName$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_TeamNamePreview`
        }
        // The cache is copied into a local because Kotlin cannot smart-cast a mutable object
        // property. The null check and the later .value read must work on one reference.
        var state = `State$Int$$$this$call_$get_dp$$arg_0$call_width$arg_1$call_TeamName$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_TeamNamePreview`
        if (state == null) {
            // d() receives the same key as the annotation plus the current default, here 70.
            state = LiveLiteralsRuntime.d(
                "Int\$\$\$this\$call-\$get-dp\$\$arg-0\$call-width\$arg-1\$call-TeamName\$fun-\$anonymous\$\$arg-1\$call-WidgetConfig\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-TeamNamePreview",
                `Int$$$this$call_$get_dp$$arg_0$call_width$arg_1$call_TeamName$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_TeamNamePreview`
            )
            // Storing the State here lets later calls with b() true skip d() and reuse the same
            // State.
            `State$Int$$$this$call_$get_dp$$arg_0$call_width$arg_1$call_TeamName$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_TeamNamePreview` = state
        }
        // state cannot be null at this point: it came either from the cache or from d() just
        // above.
        return state.value
    }

    /**
     * The offset and key pair in this annotation belongs only to the first fontSize getter.
     * Editing the key without also editing the d() argument would leave the two out of step.
     */
    @LiveLiteralInfo(
        key = "Int\$\$\$this\$call-\$get-sp\$\$val-tmp1_fontSize\$fun-\$anonymous\$\$arg-3\$call-Column\$fun-TeamName",
        offset = 1619
    )
    /**
     * Returns 12 while b() is false. Once b() is true, it returns whatever value the cached State
     * holds, which starts as 12 when d() creates it.
     */
    fun `Int$$$this$call_$get_sp$$val_tmp1_fontSize$fun_$anonymous$$arg_3$call_Column$fun_TeamName`(): Int {
        // Worked case: if the State's value later differs from 12, a call with b() false still
        // yields 12, because this branch never touches the cache.
        if (!LiveLiteralsRuntime.b()) {
            return `Int$$$this$call_$get_sp$$val_tmp1_fontSize$fun_$anonymous$$arg_3$call_Column$fun_TeamName`
        }
        var state = `State$Int$$$this$call_$get_sp$$val_tmp1_fontSize$fun_$anonymous$$arg_3$call_Column$fun_TeamName`
        if (state == null) {
            // The default passed here is 12. It is read at the moment the cache is created, not on
            // later calls.
            state = LiveLiteralsRuntime.d(
                "Int\$\$\$this\$call-\$get-sp\$\$val-tmp1_fontSize\$fun-\$anonymous\$\$arg-3\$call-Column\$fun-TeamName",
                `Int$$$this$call_$get_sp$$val_tmp1_fontSize$fun_$anonymous$$arg_3$call_Column$fun_TeamName`
            )
            `State$Int$$$this$call_$get_sp$$val_tmp1_fontSize$fun_$anonymous$$arg_3$call_Column$fun_TeamName` = state
        }
        // Same path as the width getter: the value comes from the cached State, never from the Int
        // field, once b() is true.
        return state.value
    }

    /**
     * The key includes branch$if. It is distinct from the other fontSize key, even though both
     * literals default to 12.
     */
    @LiveLiteralInfo(
        key = "Int\$\$\$this\$call-\$get-sp\$\$val-tmp5_fontSize\$branch\$if\$fun-\$anonymous\$\$arg-3\$call-Column\$fun-TeamName",
        offset = 1956
    )
    /**
     * Mirrors the previous getter but uses its own cache and its own default field. Calling one
     * fontSize getter never fills the other's cache.
     */
    fun `Int$$$this$call_$get_sp$$val_tmp5_fontSize$branch$if$fun_$anonymous$$arg_3$call_Column$fun_TeamName`(): Int {
        if (!LiveLiteralsRuntime.b()) {
            return `Int$$$this$call_$get_sp$$val_tmp5_fontSize$branch$if$fun_$anonymous$$arg_3$call_Column$fun_TeamName`
        }
        var state = `State$Int$$$this$call_$get_sp$$val_tmp5_fontSize$branch$if$fun_$anonymous$$arg_3$call_Column$fun_TeamName`
        if (state == null) {
            // With b() true and no cache, this creates the State with key and default 12. The
            // state then lives in the field assigned below.
            state = LiveLiteralsRuntime.d(
                "Int\$\$\$this\$call-\$get-sp\$\$val-tmp5_fontSize\$branch\$if\$fun-\$anonymous\$\$arg-3\$call-Column\$fun-TeamName",
                `Int$$$this$call_$get_sp$$val_tmp5_fontSize$branch$if$fun_$anonymous$$arg_3$call_Column$fun_TeamName`
            )
            `State$Int$$$this$call_$get_sp$$val_tmp5_fontSize$branch$if$fun_$anonymous$$arg_3$call_Column$fun_TeamName` = state
        }
        // Returns the cached State's value, so the two fontSize getters can yield different
        // numbers even though their defaults are equal.
        return state.value
    }

    /**
     * Key for list position 0. Position 1 has its own key that differs only in the leading index.
     */
    @LiveLiteralInfo(
        key = "String\$0\$vararg\$arg-0\$call-listOf\$val-tmp1_displayName\$arg-0\$call-TeamName\$fun-\$anonymous\$\$arg-1\$call-WidgetConfig\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-TeamNamePreview",
        offset = 2893
    )
    /**
     * Yields "The" while b() is false. Otherwise it yields the cached State's value, which starts
     * as "The" when d() creates it.
     */
    fun `String$0$vararg$arg_0$call_listOf$val_tmp1_displayName$arg_0$call_TeamName$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_TeamNamePreview`(): String {
        if (!LiveLiteralsRuntime.b()) {
            return `String$0$vararg$arg_0$call_listOf$val_tmp1_displayName$arg_0$call_TeamName$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_TeamNamePreview`
        }
        var state = `State$String$0$vararg$arg_0$call_listOf$val_tmp1_displayName$arg_0$call_TeamName$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_TeamNamePreview`
        if (state == null) {
            // d() gets the position-0 key and the current "The" default. The pair is made once and
            // then reused from the cache.
            state = LiveLiteralsRuntime.d(
                "String\$0\$vararg\$arg-0\$call-listOf\$val-tmp1_displayName\$arg-0\$call-TeamName\$fun-\$anonymous\$\$arg-1\$call-WidgetConfig\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-TeamNamePreview",
                `String$0$vararg$arg_0$call_listOf$val_tmp1_displayName$arg_0$call_TeamName$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_TeamNamePreview`
            )
            `State$String$0$vararg$arg_0$call_listOf$val_tmp1_displayName$arg_0$call_TeamName$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_TeamNamePreview` = state
        }
        // The returned string becomes the first element of the listOf call named in the key.
        return state.value
    }

    @LiveLiteralInfo(
        key = "String\$1\$vararg\$arg-0\$call-listOf\$val-tmp1_displayName\$arg-0\$call-TeamName\$fun-\$anonymous\$\$arg-1\$call-WidgetConfig\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-TeamNamePreview",
        offset = 2924
    )
    /**
     * Yields "Competitor" while b() is false. The getter follows the same cache-once path as
     * position 0 but with its own State.
     */
    fun `String$1$vararg$arg_0$call_listOf$val_tmp1_displayName$arg_0$call_TeamName$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_TeamNamePreview`(): String {
        if (!LiveLiteralsRuntime.b()) {
            return `String$1$vararg$arg_0$call_listOf$val_tmp1_displayName$arg_0$call_TeamName$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_TeamNamePreview`
        }
        var state = `State$String$1$vararg$arg_0$call_listOf$val_tmp1_displayName$arg_0$call_TeamName$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_TeamNamePreview`
        if (state == null) {
            // A separate d() call with the position-1 key. Mixing this key up with position 0's
            // would make both elements read the same State.
            state = LiveLiteralsRuntime.d(
                "String\$1\$vararg\$arg-0\$call-listOf\$val-tmp1_displayName\$arg-0\$call-TeamName\$fun-\$anonymous\$\$arg-1\$call-WidgetConfig\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-TeamNamePreview",
                `String$1$vararg$arg_0$call_listOf$val_tmp1_displayName$arg_0$call_TeamName$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_TeamNamePreview`
            )
            `State$String$1$vararg$arg_0$call_listOf$val_tmp1_displayName$arg_0$call_TeamName$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_TeamNamePreview` = state
        }
        // The returned string becomes the second element of the same list.
        return state.value
    }

    @LiveLiteralInfo(
        key = "String\$arg-0\$call-\$init\$\$arg-0\$call-TeamName\$fun-\$anonymous\$\$arg-1\$call-WidgetConfig\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-TeamNamePreview",
        offset = 2496
    )
    /**
     * Yields "HOME" when b() is false. Otherwise it returns the cached State's value, created once
     * from "HOME".
     */
    fun `String$arg_0$call_$init$$arg_0$call_TeamName$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_TeamNamePreview`(): String {
        if (!LiveLiteralsRuntime.b()) {
            return `String$arg_0$call_$init$$arg_0$call_TeamName$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_TeamNamePreview`
        }
        var state = `State$String$arg_0$call_$init$$arg_0$call_TeamName$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_TeamNamePreview`
        if (state == null) {
            // The key and default here belong to argument 0 of the constructor call in the key.
            state = LiveLiteralsRuntime.d(
                "String\$arg-0\$call-\$init\$\$arg-0\$call-TeamName\$fun-\$anonymous\$\$arg-1\$call-WidgetConfig\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-TeamNamePreview",
                `String$arg_0$call_$init$$arg_0$call_TeamName$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_TeamNamePreview`
            )
            `State$String$arg_0$call_$init$$arg_0$call_TeamName$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_TeamNamePreview` = state
        }
        // Because the State is cached, repeated calls with b() true return the same State's
        // current value.
        return state.value
    }

    @LiveLiteralInfo(
        key = "String\$arg-0\$call-WidgetConfig\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-TeamNamePreview",
        offset = 2273
    )
    /**
     * Yields "routingKey" when b() is false. This is the only String literal whose key sits
     * directly on the WidgetConfig call rather than inside TeamName.
     */
    fun `String$arg_0$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_TeamNamePreview`(): String {
        if (!LiveLiteralsRuntime.b()) {
            return `String$arg_0$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_TeamNamePreview`
        }
        var state = `State$String$arg_0$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_TeamNamePreview`
        if (state == null) {
            // First call with b() true: d(key, "routingKey") creates the State stored below.
            state = LiveLiteralsRuntime.d(
                "String\$arg-0\$call-WidgetConfig\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-TeamNamePreview",
                `String$arg_0$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_TeamNamePreview`
            )
            `State$String$arg_0$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_TeamNamePreview` = state
        }
        // Later calls with b() true read this State without calling d() again.
        return state.value
    }

    @LiveLiteralInfo(
        key = "String\$arg-1\$call-\$init\$\$arg-0\$call-TeamName\$fun-\$anonymous\$\$arg-1\$call-WidgetConfig\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-TeamNamePreview",
        offset = 2535
    )
    /**
     * Yields "436" when b() is false. Otherwise it returns the cached State's value, which is
     * always a String here, not a number.
     */
    fun `String$arg_1$call_$init$$arg_0$call_TeamName$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_TeamNamePreview`(): String {
        if (!LiveLiteralsRuntime.b()) {
            return `String$arg_1$call_$init$$arg_0$call_TeamName$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_TeamNamePreview`
        }
        var state = `State$String$arg_1$call_$init$$arg_0$call_TeamName$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_TeamNamePreview`
        if (state == null) {
            // The key for argument 1 of the outer constructor call. The brand argument 1 has a
            // similar key with val-tmp0_brand in it.
            state = LiveLiteralsRuntime.d(
                "String\$arg-1\$call-\$init\$\$arg-0\$call-TeamName\$fun-\$anonymous\$\$arg-1\$call-WidgetConfig\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-TeamNamePreview",
                `String$arg_1$call_$init$$arg_0$call_TeamName$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_TeamNamePreview`
            )
            `State$String$arg_1$call_$init$$arg_0$call_TeamName$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_TeamNamePreview` = state
        }
        // The value returned here feeds argument 1 of that constructor call.
        return state.value
    }

    @LiveLiteralInfo(
        key = "String\$arg-1\$call-\$init\$\$val-tmp0_brand\$arg-0\$call-TeamName\$fun-\$anonymous\$\$arg-1\$call-WidgetConfig\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-TeamNamePreview",
        offset = 2763
    )
    /**
     * Argument 1 of the brand value: same pattern, but with its own default, cache and key.
     */
    fun `String$arg_1$call_$init$$val_tmp0_brand$arg_0$call_TeamName$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_TeamNamePreview`(): String {
        if (!LiveLiteralsRuntime.b()) {
            return `String$arg_1$call_$init$$val_tmp0_brand$arg_0$call_TeamName$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_TeamNamePreview`
        }
        var state = `State$String$arg_1$call_$init$$val_tmp0_brand$arg_0$call_TeamName$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_TeamNamePreview`
        if (state == null) {
            // d() is given the brand argument 1 key. The annotation above carries the same string.
            state = LiveLiteralsRuntime.d(
                "String\$arg-1\$call-\$init\$\$val-tmp0_brand\$arg-0\$call-TeamName\$fun-\$anonymous\$\$arg-1\$call-WidgetConfig\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-TeamNamePreview",
                `String$arg_1$call_$init$$val_tmp0_brand$arg_0$call_TeamName$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_TeamNamePreview`
            )
            `State$String$arg_1$call_$init$$val_tmp0_brand$arg_0$call_TeamName$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_TeamNamePreview` = state
        }
        // The cached State, not the default field, supplies the value once b() is true.
        return state.value
    }

    @LiveLiteralInfo(
        key = "String\$arg-2\$call-\$init\$\$arg-0\$call-TeamName\$fun-\$anonymous\$\$arg-1\$call-WidgetConfig\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-TeamNamePreview",
        offset = 2383
    )
    /**
     * Argument 2 of the outer constructor call. It returns its default field when b() is false.
     */
    fun `String$arg_2$call_$init$$arg_0$call_TeamName$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_TeamNamePreview`(): String {
        if (!LiveLiteralsRuntime.b()) {
            return `String$arg_2$call_$init$$arg_0$call_TeamName$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_TeamNamePreview`
        }
        var state = `State$String$arg_2$call_$init$$arg_0$call_TeamName$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_TeamNamePreview`
        if (state == null) {
            // Creates the State for this argument from its current default on the first call with
            // b() true.
            state = LiveLiteralsRuntime.d(
                "String\$arg-2\$call-\$init\$\$arg-0\$call-TeamName\$fun-\$anonymous\$\$arg-1\$call-WidgetConfig\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-TeamNamePreview",
                `String$arg_2$call_$init$$arg_0$call_TeamName$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_TeamNamePreview`
            )
            `State$String$arg_2$call_$init$$arg_0$call_TeamName$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_TeamNamePreview` = state
        }
        // The returned string comes from the cached State from then on.
        return state.value
    }

    @LiveLiteralInfo(
        key = "String\$arg-2\$call-\$init\$\$val-tmp0_brand\$arg-0\$call-TeamName\$fun-\$anonymous\$\$arg-1\$call-WidgetConfig\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-TeamNamePreview",
        offset = 2804
    )
    /**
     * Argument 2 of the brand value. Its cache is separate from the outer argument 2 cache even
     * though both are Strings.
     */
    fun `String$arg_2$call_$init$$val_tmp0_brand$arg_0$call_TeamName$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_TeamNamePreview`(): String {
        if (!LiveLiteralsRuntime.b()) {
            return `String$arg_2$call_$init$$val_tmp0_brand$arg_0$call_TeamName$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_TeamNamePreview`
        }
        var state = `State$String$arg_2$call_$init$$val_tmp0_brand$arg_0$call_TeamName$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_TeamNamePreview`
        if (state == null) {
            // Key and default passed here must stay paired with this getter's own fields.
            state = LiveLiteralsRuntime.d(
                "String\$arg-2\$call-\$init\$\$val-tmp0_brand\$arg-0\$call-TeamName\$fun-\$anonymous\$\$arg-1\$call-WidgetConfig\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-TeamNamePreview",
                `String$arg_2$call_$init$$val_tmp0_brand$arg_0$call_TeamName$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_TeamNamePreview`
            )
            `State$String$arg_2$call_$init$$val_tmp0_brand$arg_0$call_TeamName$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_TeamNamePreview` = state
        }
        // Once created, the State is reused for every later call that reaches this path.
        return state.value
    }

    @LiveLiteralInfo(
        key = "String\$arg-3\$call-\$init\$\$arg-0\$call-\$init\$\$val-tmp0_brand\$arg-0\$call-TeamName\$fun-\$anonymous\$\$arg-1\$call-WidgetConfig\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-TeamNamePreview",
        offset = 2702
    )
    /**
     * The deepest literal: argument 3 of a call nested inside the brand value. Like the others, it
     * is one cache-once getter.
     */
    fun `String$arg_3$call_$init$$arg_0$call_$init$$val_tmp0_brand$arg_0$call_TeamName$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_TeamNamePreview`(): String {
        if (!LiveLiteralsRuntime.b()) {
            return `String$arg_3$call_$init$$arg_0$call_$init$$val_tmp0_brand$arg_0$call_TeamName$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_TeamNamePreview`
        }
        var state = `State$String$arg_3$call_$init$$arg_0$call_$init$$val_tmp0_brand$arg_0$call_TeamName$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_TeamNamePreview`
        if (state == null) {
            // d() receives the full nested key, including both call segments.
            state = LiveLiteralsRuntime.d(
                "String\$arg-3\$call-\$init\$\$arg-0\$call-\$init\$\$val-tmp0_brand\$arg-0\$call-TeamName\$fun-\$anonymous\$\$arg-1\$call-WidgetConfig\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-TeamNamePreview",
                `String$arg_3$call_$init$$arg_0$call_$init$$val_tmp0_brand$arg_0$call_TeamName$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_TeamNamePreview`
            )
            `State$String$arg_3$call_$init$$arg_0$call_$init$$val_tmp0_brand$arg_0$call_TeamName$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_TeamNamePreview` = state
        }
        // The returned string reaches the inner constructor call named in the key.
        return state.value
    }

    @LiveLiteralInfo(
        key = "String\$arg-3\$call-\$init\$\$arg-0\$call-TeamName\$fun-\$anonymous\$\$arg-1\$call-WidgetConfig\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-TeamNamePreview",
        offset = 2429
    )
    /**
     * Argument 3 of the outer constructor call. It is distinct from the nested arg_3 getter just
     * above.
     */
    fun `String$arg_3$call_$init$$arg_0$call_TeamName$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_TeamNamePreview`(): String {
        if (!LiveLiteralsRuntime.b()) {
            return `String$arg_3$call_$init$$arg_0$call_TeamName$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_TeamNamePreview`
        }
        var state = `State$String$arg_3$call_$init$$arg_0$call_TeamName$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_TeamNamePreview`
        if (state == null) {
            // The State is created here only on the first call with b() true and no cached State.
            state = LiveLiteralsRuntime.d(
                "String\$arg-3\$call-\$init\$\$arg-0\$call-TeamName\$fun-\$anonymous\$\$arg-1\$call-WidgetConfig\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-TeamNamePreview",
                `String$arg_3$call_$init$$arg_0$call_TeamName$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_TeamNamePreview`
            )
            `State$String$arg_3$call_$init$$arg_0$call_TeamName$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_TeamNamePreview` = state
        }
        // Later calls read the same State's value.
        return state.value
    }

    @LiveLiteralInfo(
        key = "String\$arg-4\$call-\$init\$\$arg-0\$call-TeamName\$fun-\$anonymous\$\$arg-1\$call-WidgetConfig\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-TeamNamePreview",
        offset = 2462
    )
    /**
     * Argument 4 of the outer constructor call. It returns its default field when b() is false.
     */
    fun `String$arg_4$call_$init$$arg_0$call_TeamName$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_TeamNamePreview`(): String {
        if (!LiveLiteralsRuntime.b()) {
            return `String$arg_4$call_$init$$arg_0$call_TeamName$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_TeamNamePreview`
        }
        var state = `State$String$arg_4$call_$init$$arg_0$call_TeamName$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_TeamNamePreview`
        if (state == null) {
            // The d() call pairs this argument's key with its current default.
            state = LiveLiteralsRuntime.d(
                "String\$arg-4\$call-\$init\$\$arg-0\$call-TeamName\$fun-\$anonymous\$\$arg-1\$call-WidgetConfig\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-TeamNamePreview",
                `String$arg_4$call_$init$$arg_0$call_TeamName$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_TeamNamePreview`
            )
            `State$String$arg_4$call_$init$$arg_0$call_TeamName$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_TeamNamePreview` = state
        }
        // From here on, the value comes from the cached State.
        return state.value
    }

    @LiveLiteralInfo(
        key = "String\$arg-5\$call-\$init\$\$arg-0\$call-TeamName\$fun-\$anonymous\$\$arg-1\$call-WidgetConfig\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-TeamNamePreview",
        offset = 2569
    )
    /**
     * Argument 5 of the outer constructor call, following the same two-branch path.
     */
    fun `String$arg_5$call_$init$$arg_0$call_TeamName$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_TeamNamePreview`(): String {
        if (!LiveLiteralsRuntime.b()) {
            return `String$arg_5$call_$init$$arg_0$call_TeamName$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_TeamNamePreview`
        }
        var state = `State$String$arg_5$call_$init$$arg_0$call_TeamName$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_TeamNamePreview`
        if (state == null) {
            // Creates this argument's State on the first call with b() true.
            state = LiveLiteralsRuntime.d(
                "String\$arg-5\$call-\$init\$\$arg-0\$call-TeamName\$fun-\$anonymous\$\$arg-1\$call-WidgetConfig\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-TeamNamePreview",
                `String$arg_5$call_$init$$arg_0$call_TeamName$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_TeamNamePreview`
            )
            `State$String$arg_5$call_$init$$arg_0$call_TeamName$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_TeamNamePreview` = state
        }
        // Every later call with b() true returns this State's value.
        return state.value
    }

    @LiveLiteralInfo(
        key = "String\$arg-6\$call-\$init\$\$arg-0\$call-TeamName\$fun-\$anonymous\$\$arg-1\$call-WidgetConfig\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-TeamNamePreview",
        offset = 2604
    )
    /**
     * Argument 6 of the outer constructor call. This is the last of the sixteen getters and is
     * shaped like the rest.
     */
    fun `String$arg_6$call_$init$$arg_0$call_TeamName$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_TeamNamePreview`(): String {
        if (!LiveLiteralsRuntime.b()) {
            return `String$arg_6$call_$init$$arg_0$call_TeamName$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_TeamNamePreview`
        }
        var state = `State$String$arg_6$call_$init$$arg_0$call_TeamName$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_TeamNamePreview`
        if (state == null) {
            // d() gets the argument 6 key and the current default. The result is cached in the
            // field below.
            state = LiveLiteralsRuntime.d(
                "String\$arg-6\$call-\$init\$\$arg-0\$call-TeamName\$fun-\$anonymous\$\$arg-1\$call-WidgetConfig\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-TeamNamePreview",
                `String$arg_6$call_$init$$arg_0$call_TeamName$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_TeamNamePreview`
            )
            `State$String$arg_6$call_$init$$arg_0$call_TeamName$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_TeamNamePreview` = state
        }
        // As in every getter, the value returned once b() is true comes from the State cached for
        // this key.
        return state.value
    }
}
