/*
 * Hands out the literal values of Widget.kt through one singleton object that pairs each literal
 * with a nullable State slot. Every accessor first asks LiveLiteralSupport.b(). When that gives
 * false, the accessor returns its plain stored field. When it gives true, the accessor reads the
 * cached State for its key, creating it once with LiveLiteralSupport.d(key, storedValue) and
 * keeping it for every later call. The key passed to d() is the same text as the key in that
 * accessor's LiveLiteralInfo annotation. Because the object is a singleton, each State slot is
 * shared by all callers for as long as the object lives.
 */
package com.evrazo.media.fan_engagement_widgets.widgets.oddsComparison

import com.valsafen.android.internal.b2.l3 as State
import com.valsafen.android.internal.v2.n as LiveLiteralFileInfo
import com.valsafen.android.internal.v2.o as LiveLiteralInfo
import com.valsafen.android.internal.v2.p as LiveLiteralSupport

/**
 * Literal holders for Widget.kt. Each accessor returns the stored literal, or its
 * live-edited state when live literals are enabled.
 */
@LiveLiteralFileInfo(file = "/Users/developer/develop/fan-engagement-widgets/androidLibrary/src/main/java/com/evrazo/media/fan_engagement_widgets/widgets/oddsComparison/Widget.kt")
object `LiveLiterals$WidgetKt` {
    /**
     * Stored Int 0 for the class-level key. It is returned as is while the gate is off, and it is
     * handed to d() as the starting value on the first call with the gate on.
     */
    private var `Int$class_OddsComparisonWidgetFragment` = 0
    /**
     * Stored String for the arg-2 Box/Carousel key. Gate-off calls read this field every time, but
     * the gate-on path reads it only once, when the State is created.
     */
    private var `String$branch$when$arg_2$call_OddsComparisonComponent$fun_$anonymous$$arg_3$call_Box$fun_$anonymous$$arg_3$call_Carousel$branch$if$fun_$anonymous$$arg_0$call_ImageSupport$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$branch$if$fun_OddsComparisonWidget` =
        ""
    /**
     * Stored String for the arg-3 Box/Carousel key. It is kept apart from the arg-3 Column field
     * because the two keys differ, so each key gets its own State slot.
     */
    private var `String$branch$when$arg_3$call_OddsComparisonComponent$fun_$anonymous$$arg_3$call_Box$fun_$anonymous$$arg_3$call_Carousel$branch$if$fun_$anonymous$$arg_0$call_ImageSupport$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$branch$if$fun_OddsComparisonWidget` =
        ""
    /**
     * Stored Int 0 for the Column get key. Its State partner is the State$Int field with the same
     * suffix, and the matching accessor ties the two together.
     */
    private var `Int$arg_0$call_get$arg_0$call_OddsComparisonComponent$fun_$anonymous$$arg_3$call_Column$else$if$fun_$anonymous$$arg_0$call_ImageSupport$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$branch$if$fun_OddsComparisonWidget` =
        0
    /**
     * Stored String for the arg-2 Column key. It has the same starting value as the arg-2
     * Box/Carousel field but not the same key or State slot, so the two can hold different values
     * once their States exist.
     */
    private var `String$branch$when$arg_2$call_OddsComparisonComponent$fun_$anonymous$$arg_3$call_Column$else$if$fun_$anonymous$$arg_0$call_ImageSupport$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$branch$if$fun_OddsComparisonWidget` =
        ""
    /**
     * Stored String for the arg-3 Column key, read by the last accessor in the object.
     */
    private var `String$branch$when$arg_3$call_OddsComparisonComponent$fun_$anonymous$$arg_3$call_Column$else$if$fun_$anonymous$$arg_0$call_ImageSupport$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$branch$if$fun_OddsComparisonWidget` =
        ""
    /**
     * Stored Int 1 for the greater key. With the gate off the accessor returns 1. With it on, the
     * first call passes 1 to d() and later calls read the cached State instead of this field.
     */
    private var `Int$arg_1$call_greater$cond$if$fun_$anonymous$$arg_0$call_ImageSupport$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$branch$if$fun_OddsComparisonWidget` =
        1
    /**
     * Stored Boolean false for the dispatchEvent key, the only Boolean literal held in this
     * object.
     */
    private var `Boolean$arg_1$call_dispatchEvent$fun_$anonymous$$arg_3$call_$init$$val_poller$fun_$anonymous$$arg_1$call_LaunchedEffect$fun_OddsComparisonWidget` =
        false
    /**
     * Stored String "oddscomparisonwidget" for the poller key, returned unchanged whenever b() is
     * false.
     */
    private var `String$arg_0$call_$init$$val_poller$fun_$anonymous$$arg_1$call_LaunchedEffect$fun_OddsComparisonWidget` =
        "oddscomparisonwidget"
    /**
     * Stored String "FEW" for the e-call key. Gate-off callers get exactly this text, while
     * gate-on callers get whatever the State built from it holds.
     */
    private var `String$arg_0$call_e$fun_$anonymous$$arg_3$call_$init$$val_poller$fun_$anonymous$$arg_1$call_LaunchedEffect$fun_OddsComparisonWidget` =
        "FEW"

    /**
     * Each State slot starts null and is filled on the first gate-on call for its key. A non-null
     * slot means d() has already run for that key and will not run for it again from this object.
     */
    private var `State$Boolean$arg_1$call_dispatchEvent$fun_$anonymous$$arg_3$call_$init$$val_poller$fun_$anonymous$$arg_1$call_LaunchedEffect$fun_OddsComparisonWidget`: State<Boolean>? =
        null
    /**
     * Cached State<Int> for the Column get key. Nothing in this object sets a slot back to null,
     * so once filled it stays for the life of the object.
     */
    private var `State$Int$arg_0$call_get$arg_0$call_OddsComparisonComponent$fun_$anonymous$$arg_3$call_Column$else$if$fun_$anonymous$$arg_0$call_ImageSupport$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$branch$if$fun_OddsComparisonWidget`: State<Int>? =
        null
    /**
     * Cached State<Int> for the greater key. Its type matches the Int field passed to d(), which
     * keeps the State type and the stored literal type in step.
     */
    private var `State$Int$arg_1$call_greater$cond$if$fun_$anonymous$$arg_0$call_ImageSupport$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$branch$if$fun_OddsComparisonWidget`: State<Int>? =
        null
    /**
     * Cached State<Int> for the class-level key, whose annotation carries offset -1 instead of the
     * positive offsets used by the other keys.
     */
    private var `State$Int$class_OddsComparisonWidgetFragment`: State<Int>? = null
    /**
     * Cached State<String> for the poller key, filled from "oddscomparisonwidget" on first gate-on
     * use.
     */
    private var `State$String$arg_0$call_$init$$val_poller$fun_$anonymous$$arg_1$call_LaunchedEffect$fun_OddsComparisonWidget`: State<String>? =
        null
    /**
     * Cached State<String> for the e-call key, filled from "FEW" on first gate-on use.
     */
    private var `State$String$arg_0$call_e$fun_$anonymous$$arg_3$call_$init$$val_poller$fun_$anonymous$$arg_1$call_LaunchedEffect$fun_OddsComparisonWidget`: State<String>? =
        null
    /**
     * The four slots below split by arg-2 versus arg-3 and by Box/Carousel versus Column paths.
     * Each slot belongs to exactly one accessor, so the slot names must stay matched to the
     * accessors that assign them.
     */
    private var `State$String$branch$when$arg_2$call_OddsComparisonComponent$fun_$anonymous$$arg_3$call_Box$fun_$anonymous$$arg_3$call_Carousel$branch$if$fun_$anonymous$$arg_0$call_ImageSupport$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$branch$if$fun_OddsComparisonWidget`: State<String>? =
        null
    private var `State$String$branch$when$arg_2$call_OddsComparisonComponent$fun_$anonymous$$arg_3$call_Column$else$if$fun_$anonymous$$arg_0$call_ImageSupport$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$branch$if$fun_OddsComparisonWidget`: State<String>? =
        null
    private var `State$String$branch$when$arg_3$call_OddsComparisonComponent$fun_$anonymous$$arg_3$call_Box$fun_$anonymous$$arg_3$call_Carousel$branch$if$fun_$anonymous$$arg_0$call_ImageSupport$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$branch$if$fun_OddsComparisonWidget`: State<String>? =
        null
    private var `State$String$branch$when$arg_3$call_OddsComparisonComponent$fun_$anonymous$$arg_3$call_Column$else$if$fun_$anonymous$$arg_0$call_ImageSupport$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$branch$if$fun_OddsComparisonWidget`: State<String>? =
        null

    /**
     * Returns the dispatchEvent Boolean: the stored false when the gate is off, otherwise the
     * value of the cached State. The key here must stay character-for-character equal to the
     * string passed to d() in the body.
     */
    @LiveLiteralInfo(
        key = "Boolean\$arg-1\$call-dispatchEvent\$fun-\$anonymous\$\$arg-3\$call-\$init\$\$val-poller\$fun-\$anonymous\$\$arg-1\$call-LaunchedEffect\$fun-OddsComparisonWidget",
        offset = 2882
    )
    fun `Boolean$arg_1$call_dispatchEvent$fun_$anonymous$$arg_3$call_$init$$val_poller$fun_$anonymous$$arg_1$call_LaunchedEffect$fun_OddsComparisonWidget`(): Boolean {
        // Gate-off path. It never touches the State slot, so no State is created and the slot
        // stays null however often this runs.
        if (!LiveLiteralSupport.b()) {
            return `Boolean$arg_1$call_dispatchEvent$fun_$anonymous$$arg_3$call_$init$$val_poller$fun_$anonymous$$arg_1$call_LaunchedEffect$fun_OddsComparisonWidget`
        }
        // Copies the slot into a local so the null check, the assignment and the final read all
        // use one reference.
        var state = `State$Boolean$arg_1$call_dispatchEvent$fun_$anonymous$$arg_3$call_$init$$val_poller$fun_$anonymous$$arg_1$call_LaunchedEffect$fun_OddsComparisonWidget`
        // Null here means this is the first gate-on call for this key.
        if (state == null) {
            // d() gets the key and the stored false. Whatever State it returns becomes this key's
            // shared slot.
            state = LiveLiteralSupport.d(
                "Boolean\$arg-1\$call-dispatchEvent\$fun-\$anonymous\$\$arg-3\$call-\$init\$\$val-poller\$fun-\$anonymous\$\$arg-1\$call-LaunchedEffect\$fun-OddsComparisonWidget",
                `Boolean$arg_1$call_dispatchEvent$fun_$anonymous$$arg_3$call_$init$$val_poller$fun_$anonymous$$arg_1$call_LaunchedEffect$fun_OddsComparisonWidget`
            )
            // Caching here is what limits d() to one call per key. Without this assignment, every
            // gate-on read would call d() again and build a fresh State.
            `State$Boolean$arg_1$call_dispatchEvent$fun_$anonymous$$arg_3$call_$init$$val_poller$fun_$anonymous$$arg_1$call_LaunchedEffect$fun_OddsComparisonWidget` = state
        }
        // Returns the State's current value, not the stored field. On this path the plain field no
        // longer matters after creation.
        return state.value
    }

    /**
     * Returns the Column get Int: the stored 0 with the gate off, otherwise the cached State's
     * value. The key below must match the one passed to d().
     */
    @LiveLiteralInfo(
        key = "Int\$arg-0\$call-get\$arg-0\$call-OddsComparisonComponent\$fun-\$anonymous\$\$arg-3\$call-Column\$else\$if\$fun-\$anonymous\$\$arg-0\$call-ImageSupport\$fun-\$anonymous\$\$arg-1\$call-WidgetConfig\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$branch\$if\$fun-OddsComparisonWidget",
        offset = 4804
    )
    fun `Int$arg_0$call_get$arg_0$call_OddsComparisonComponent$fun_$anonymous$$arg_3$call_Column$else$if$fun_$anonymous$$arg_0$call_ImageSupport$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$branch$if$fun_OddsComparisonWidget`(): Int {
        // Like every accessor here, this asks b() on every call. Flipping the gate changes the
        // path on the next read without clearing any slot already filled.
        if (!LiveLiteralSupport.b()) {
            return `Int$arg_0$call_get$arg_0$call_OddsComparisonComponent$fun_$anonymous$$arg_3$call_Column$else$if$fun_$anonymous$$arg_0$call_ImageSupport$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$branch$if$fun_OddsComparisonWidget`
        }
        var state = `State$Int$arg_0$call_get$arg_0$call_OddsComparisonComponent$fun_$anonymous$$arg_3$call_Column$else$if$fun_$anonymous$$arg_0$call_ImageSupport$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$branch$if$fun_OddsComparisonWidget`
        // First gate-on call for this key. The State made here is shared by all later gate-on
        // calls.
        if (state == null) {
            // Worked example: the slot is null and the field holds 0, so this calls d(key, 0).
            state = LiveLiteralSupport.d(
                "Int\$arg-0\$call-get\$arg-0\$call-OddsComparisonComponent\$fun-\$anonymous\$\$arg-3\$call-Column\$else\$if\$fun-\$anonymous\$\$arg-0\$call-ImageSupport\$fun-\$anonymous\$\$arg-1\$call-WidgetConfig\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$branch\$if\$fun-OddsComparisonWidget",
                `Int$arg_0$call_get$arg_0$call_OddsComparisonComponent$fun_$anonymous$$arg_3$call_Column$else$if$fun_$anonymous$$arg_0$call_ImageSupport$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$branch$if$fun_OddsComparisonWidget`
            )
            // Stores the State before returning, so a second call finds a non-null slot and skips
            // d().
            `State$Int$arg_0$call_get$arg_0$call_OddsComparisonComponent$fun_$anonymous$$arg_3$call_Column$else$if$fun_$anonymous$$arg_0$call_ImageSupport$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$branch$if$fun_OddsComparisonWidget` = state
        }
        // Reads the cached State's value on every gate-on call, including the first.
        return state.value
    }

    /**
     * Returns the greater Int. Trace: gate off gives 1. Gate on with an empty slot calls d(key,
     * 1), stores the result and returns its value. Gate on again finds the slot filled, skips d()
     * and returns its value.
     */
    @LiveLiteralInfo(
        key = "Int\$arg-1\$call-greater\$cond\$if\$fun-\$anonymous\$\$arg-0\$call-ImageSupport\$fun-\$anonymous\$\$arg-1\$call-WidgetConfig\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$branch\$if\$fun-OddsComparisonWidget",
        offset = 3674
    )
    fun `Int$arg_1$call_greater$cond$if$fun_$anonymous$$arg_0$call_ImageSupport$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$branch$if$fun_OddsComparisonWidget`(): Int {
        // Gate off returns the stored 1 directly.
        if (!LiveLiteralSupport.b()) {
            return `Int$arg_1$call_greater$cond$if$fun_$anonymous$$arg_0$call_ImageSupport$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$branch$if$fun_OddsComparisonWidget`
        }
        var state = `State$Int$arg_1$call_greater$cond$if$fun_$anonymous$$arg_0$call_ImageSupport$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$branch$if$fun_OddsComparisonWidget`
        // Only this null check guards State creation for the greater key.
        if (state == null) {
            // Builds the State from the key and the stored 1.
            state = LiveLiteralSupport.d(
                "Int\$arg-1\$call-greater\$cond\$if\$fun-\$anonymous\$\$arg-0\$call-ImageSupport\$fun-\$anonymous\$\$arg-1\$call-WidgetConfig\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$branch\$if\$fun-OddsComparisonWidget",
                `Int$arg_1$call_greater$cond$if$fun_$anonymous$$arg_0$call_ImageSupport$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$branch$if$fun_OddsComparisonWidget`
            )
            // Fills the slot so the next gate-on call takes the cached branch.
            `State$Int$arg_1$call_greater$cond$if$fun_$anonymous$$arg_0$call_ImageSupport$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$branch$if$fun_OddsComparisonWidget` = state
        }
        return state.value
    }

    /**
     * Accessor for the class-level key. It uses offset -1 but follows the same gate, create-once
     * and return-value steps as the others.
     */
    @LiveLiteralInfo(
        key = "Int\$class-OddsComparisonWidgetFragment",
        offset = -1
    )
    fun `Int$class_OddsComparisonWidgetFragment`(): Int {
        // Gate off returns the stored 0 without touching the slot.
        if (!LiveLiteralSupport.b()) {
            return `Int$class_OddsComparisonWidgetFragment`
        }
        var state = `State$Int$class_OddsComparisonWidgetFragment`
        // First gate-on call for the class-level key.
        if (state == null) {
            // Same d(key, stored) call as the other accessors, written on one line. Its key has
            // none of the long path segments the other keys carry.
            state = LiveLiteralSupport.d("Int\$class-OddsComparisonWidgetFragment", `Int$class_OddsComparisonWidgetFragment`)
            // Caches the State so d() runs once for this key.
            `State$Int$class_OddsComparisonWidgetFragment` = state
        }
        return state.value
    }

    @LiveLiteralInfo(
        key = "String\$arg-0\$call-\$init\$\$val-poller\$fun-\$anonymous\$\$arg-1\$call-LaunchedEffect\$fun-OddsComparisonWidget",
        offset = 2506
    )
    /**
     * Returns the poller String: "oddscomparisonwidget" with the gate off, otherwise the value of
     * the State created from it.
     */
    fun `String$arg_0$call_$init$$val_poller$fun_$anonymous$$arg_1$call_LaunchedEffect$fun_OddsComparisonWidget`(): String {
        // Gate off returns the stored literal unchanged.
        if (!LiveLiteralSupport.b()) {
            return `String$arg_0$call_$init$$val_poller$fun_$anonymous$$arg_1$call_LaunchedEffect$fun_OddsComparisonWidget`
        }
        var state = `State$String$arg_0$call_$init$$val_poller$fun_$anonymous$$arg_1$call_LaunchedEffect$fun_OddsComparisonWidget`
        // Creates the State only when none is cached yet.
        if (state == null) {
            state = LiveLiteralSupport.d(
                "String\$arg-0\$call-\$init\$\$val-poller\$fun-\$anonymous\$\$arg-1\$call-LaunchedEffect\$fun-OddsComparisonWidget",
                `String$arg_0$call_$init$$val_poller$fun_$anonymous$$arg_1$call_LaunchedEffect$fun_OddsComparisonWidget`
            )
            // From this assignment on, the stored field no longer feeds this accessor's gate-on
            // result.
            `State$String$arg_0$call_$init$$val_poller$fun_$anonymous$$arg_1$call_LaunchedEffect$fun_OddsComparisonWidget` = state
        }
        return state.value
    }

    /**
     * Returns the e-call String, stored as "FEW". The key below must stay equal to the string
     * handed to d().
     */
    @LiveLiteralInfo(
        key = "String\$arg-0\$call-e\$fun-\$anonymous\$\$arg-3\$call-\$init\$\$val-poller\$fun-\$anonymous\$\$arg-1\$call-LaunchedEffect\$fun-OddsComparisonWidget",
        offset = 2778
    )
    fun `String$arg_0$call_e$fun_$anonymous$$arg_3$call_$init$$val_poller$fun_$anonymous$$arg_1$call_LaunchedEffect$fun_OddsComparisonWidget`(): String {
        // Gate off returns "FEW" directly.
        if (!LiveLiteralSupport.b()) {
            return `String$arg_0$call_e$fun_$anonymous$$arg_3$call_$init$$val_poller$fun_$anonymous$$arg_1$call_LaunchedEffect$fun_OddsComparisonWidget`
        }
        var state = `State$String$arg_0$call_e$fun_$anonymous$$arg_3$call_$init$$val_poller$fun_$anonymous$$arg_1$call_LaunchedEffect$fun_OddsComparisonWidget`
        // A null slot means the first gate-on call, so d() is needed.
        if (state == null) {
            state = LiveLiteralSupport.d(
                "String\$arg-0\$call-e\$fun-\$anonymous\$\$arg-3\$call-\$init\$\$val-poller\$fun-\$anonymous\$\$arg-1\$call-LaunchedEffect\$fun-OddsComparisonWidget",
                `String$arg_0$call_e$fun_$anonymous$$arg_3$call_$init$$val_poller$fun_$anonymous$$arg_1$call_LaunchedEffect$fun_OddsComparisonWidget`
            )
            // Keeps the created State for every later gate-on read of this key.
            `State$String$arg_0$call_e$fun_$anonymous$$arg_3$call_$init$$val_poller$fun_$anonymous$$arg_1$call_LaunchedEffect$fun_OddsComparisonWidget` = state
        }
        return state.value
    }

    /**
     * Returns the arg-2 String for the Box/Carousel key. Its key differs from the arg-2 Column key
     * only in the path segment, so swapping the two keys would cross their State slots.
     */
    @LiveLiteralInfo(
        key = "String\$branch\$when\$arg-2\$call-OddsComparisonComponent\$fun-\$anonymous\$\$arg-3\$call-Box\$fun-\$anonymous\$\$arg-3\$call-Carousel\$branch\$if\$fun-\$anonymous\$\$arg-0\$call-ImageSupport\$fun-\$anonymous\$\$arg-1\$call-WidgetConfig\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$branch\$if\$fun-OddsComparisonWidget",
        offset = 4392
    )
    fun `String$branch$when$arg_2$call_OddsComparisonComponent$fun_$anonymous$$arg_3$call_Box$fun_$anonymous$$arg_3$call_Carousel$branch$if$fun_$anonymous$$arg_0$call_ImageSupport$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$branch$if$fun_OddsComparisonWidget`(): String {
        // Gate off returns the stored String without creating a State.
        if (!LiveLiteralSupport.b()) {
            return `String$branch$when$arg_2$call_OddsComparisonComponent$fun_$anonymous$$arg_3$call_Box$fun_$anonymous$$arg_3$call_Carousel$branch$if$fun_$anonymous$$arg_0$call_ImageSupport$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$branch$if$fun_OddsComparisonWidget`
        }
        var state = `State$String$branch$when$arg_2$call_OddsComparisonComponent$fun_$anonymous$$arg_3$call_Box$fun_$anonymous$$arg_3$call_Carousel$branch$if$fun_$anonymous$$arg_0$call_ImageSupport$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$branch$if$fun_OddsComparisonWidget`
        // First gate-on call for the Box/Carousel arg-2 key.
        if (state == null) {
            state = LiveLiteralSupport.d(
                "String\$branch\$when\$arg-2\$call-OddsComparisonComponent\$fun-\$anonymous\$\$arg-3\$call-Box\$fun-\$anonymous\$\$arg-3\$call-Carousel\$branch\$if\$fun-\$anonymous\$\$arg-0\$call-ImageSupport\$fun-\$anonymous\$\$arg-1\$call-WidgetConfig\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$branch\$if\$fun-OddsComparisonWidget",
                `String$branch$when$arg_2$call_OddsComparisonComponent$fun_$anonymous$$arg_3$call_Box$fun_$anonymous$$arg_3$call_Carousel$branch$if$fun_$anonymous$$arg_0$call_ImageSupport$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$branch$if$fun_OddsComparisonWidget`
            )
            // Caches the State in the Box/Carousel arg-2 slot, not in the Column one.
            `State$String$branch$when$arg_2$call_OddsComparisonComponent$fun_$anonymous$$arg_3$call_Box$fun_$anonymous$$arg_3$call_Carousel$branch$if$fun_$anonymous$$arg_0$call_ImageSupport$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$branch$if$fun_OddsComparisonWidget` = state
        }
        return state.value
    }

    /**
     * Returns the arg-2 String for the Column key, the partner of the Box/Carousel arg-2 accessor,
     * with its own field, slot and key.
     */
    @LiveLiteralInfo(
        key = "String\$branch\$when\$arg-2\$call-OddsComparisonComponent\$fun-\$anonymous\$\$arg-3\$call-Column\$else\$if\$fun-\$anonymous\$\$arg-0\$call-ImageSupport\$fun-\$anonymous\$\$arg-1\$call-WidgetConfig\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$branch\$if\$fun-OddsComparisonWidget",
        offset = 4930
    )
    fun `String$branch$when$arg_2$call_OddsComparisonComponent$fun_$anonymous$$arg_3$call_Column$else$if$fun_$anonymous$$arg_0$call_ImageSupport$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$branch$if$fun_OddsComparisonWidget`(): String {
        // Gate off returns the Column arg-2 stored value.
        if (!LiveLiteralSupport.b()) {
            return `String$branch$when$arg_2$call_OddsComparisonComponent$fun_$anonymous$$arg_3$call_Column$else$if$fun_$anonymous$$arg_0$call_ImageSupport$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$branch$if$fun_OddsComparisonWidget`
        }
        var state = `State$String$branch$when$arg_2$call_OddsComparisonComponent$fun_$anonymous$$arg_3$call_Column$else$if$fun_$anonymous$$arg_0$call_ImageSupport$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$branch$if$fun_OddsComparisonWidget`
        // Creates the Column arg-2 State only once.
        if (state == null) {
            state = LiveLiteralSupport.d(
                "String\$branch\$when\$arg-2\$call-OddsComparisonComponent\$fun-\$anonymous\$\$arg-3\$call-Column\$else\$if\$fun-\$anonymous\$\$arg-0\$call-ImageSupport\$fun-\$anonymous\$\$arg-1\$call-WidgetConfig\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$branch\$if\$fun-OddsComparisonWidget",
                `String$branch$when$arg_2$call_OddsComparisonComponent$fun_$anonymous$$arg_3$call_Column$else$if$fun_$anonymous$$arg_0$call_ImageSupport$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$branch$if$fun_OddsComparisonWidget`
            )
            // Fills the Column arg-2 slot so later calls reuse it.
            `State$String$branch$when$arg_2$call_OddsComparisonComponent$fun_$anonymous$$arg_3$call_Column$else$if$fun_$anonymous$$arg_0$call_ImageSupport$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$branch$if$fun_OddsComparisonWidget` = state
        }
        return state.value
    }

    /**
     * Returns the arg-3 String for the Box/Carousel key. It follows the same steps as its arg-2
     * sibling but has a separate key and State.
     */
    @LiveLiteralInfo(
        key = "String\$branch\$when\$arg-3\$call-OddsComparisonComponent\$fun-\$anonymous\$\$arg-3\$call-Box\$fun-\$anonymous\$\$arg-3\$call-Carousel\$branch\$if\$fun-\$anonymous\$\$arg-0\$call-ImageSupport\$fun-\$anonymous\$\$arg-1\$call-WidgetConfig\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$branch\$if\$fun-OddsComparisonWidget",
        offset = 4462
    )
    fun `String$branch$when$arg_3$call_OddsComparisonComponent$fun_$anonymous$$arg_3$call_Box$fun_$anonymous$$arg_3$call_Carousel$branch$if$fun_$anonymous$$arg_0$call_ImageSupport$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$branch$if$fun_OddsComparisonWidget`(): String {
        // Gate off returns the stored Box/Carousel arg-3 value.
        if (!LiveLiteralSupport.b()) {
            return `String$branch$when$arg_3$call_OddsComparisonComponent$fun_$anonymous$$arg_3$call_Box$fun_$anonymous$$arg_3$call_Carousel$branch$if$fun_$anonymous$$arg_0$call_ImageSupport$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$branch$if$fun_OddsComparisonWidget`
        }
        var state = `State$String$branch$when$arg_3$call_OddsComparisonComponent$fun_$anonymous$$arg_3$call_Box$fun_$anonymous$$arg_3$call_Carousel$branch$if$fun_$anonymous$$arg_0$call_ImageSupport$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$branch$if$fun_OddsComparisonWidget`
        // First gate-on call for this key triggers d().
        if (state == null) {
            state = LiveLiteralSupport.d(
                "String\$branch\$when\$arg-3\$call-OddsComparisonComponent\$fun-\$anonymous\$\$arg-3\$call-Box\$fun-\$anonymous\$\$arg-3\$call-Carousel\$branch\$if\$fun-\$anonymous\$\$arg-0\$call-ImageSupport\$fun-\$anonymous\$\$arg-1\$call-WidgetConfig\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$branch\$if\$fun-OddsComparisonWidget",
                `String$branch$when$arg_3$call_OddsComparisonComponent$fun_$anonymous$$arg_3$call_Box$fun_$anonymous$$arg_3$call_Carousel$branch$if$fun_$anonymous$$arg_0$call_ImageSupport$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$branch$if$fun_OddsComparisonWidget`
            )
            // Stores the Box/Carousel arg-3 State for later gate-on reads.
            `State$String$branch$when$arg_3$call_OddsComparisonComponent$fun_$anonymous$$arg_3$call_Box$fun_$anonymous$$arg_3$call_Carousel$branch$if$fun_$anonymous$$arg_0$call_ImageSupport$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$branch$if$fun_OddsComparisonWidget` = state
        }
        return state.value
    }

    /**
     * Returns the arg-3 String for the Column key, the last of the four String branch accessors.
     * Its annotation key and d() key must stay equal.
     */
    @LiveLiteralInfo(
        key = "String\$branch\$when\$arg-3\$call-OddsComparisonComponent\$fun-\$anonymous\$\$arg-3\$call-Column\$else\$if\$fun-\$anonymous\$\$arg-0\$call-ImageSupport\$fun-\$anonymous\$\$arg-1\$call-WidgetConfig\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$branch\$if\$fun-OddsComparisonWidget",
        offset = 4995
    )
    fun `String$branch$when$arg_3$call_OddsComparisonComponent$fun_$anonymous$$arg_3$call_Column$else$if$fun_$anonymous$$arg_0$call_ImageSupport$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$branch$if$fun_OddsComparisonWidget`(): String {
        // Gate off returns the stored Column arg-3 value.
        if (!LiveLiteralSupport.b()) {
            return `String$branch$when$arg_3$call_OddsComparisonComponent$fun_$anonymous$$arg_3$call_Column$else$if$fun_$anonymous$$arg_0$call_ImageSupport$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$branch$if$fun_OddsComparisonWidget`
        }
        var state = `State$String$branch$when$arg_3$call_OddsComparisonComponent$fun_$anonymous$$arg_3$call_Column$else$if$fun_$anonymous$$arg_0$call_ImageSupport$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$branch$if$fun_OddsComparisonWidget`
        // A null slot leads to a single d() call for this key.
        if (state == null) {
            state = LiveLiteralSupport.d(
                "String\$branch\$when\$arg-3\$call-OddsComparisonComponent\$fun-\$anonymous\$\$arg-3\$call-Column\$else\$if\$fun-\$anonymous\$\$arg-0\$call-ImageSupport\$fun-\$anonymous\$\$arg-1\$call-WidgetConfig\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$branch\$if\$fun-OddsComparisonWidget",
                `String$branch$when$arg_3$call_OddsComparisonComponent$fun_$anonymous$$arg_3$call_Column$else$if$fun_$anonymous$$arg_0$call_ImageSupport$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$branch$if$fun_OddsComparisonWidget`
            )
            // Fills the Column arg-3 slot so d() is not called again for it.
            `State$String$branch$when$arg_3$call_OddsComparisonComponent$fun_$anonymous$$arg_3$call_Column$else$if$fun_$anonymous$$arg_0$call_ImageSupport$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$branch$if$fun_OddsComparisonWidget` = state
        }
        // Returns the cached State's value rather than the stored String.
        return state.value
    }
}
