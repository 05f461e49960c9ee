/*
 * Holds thirteen string values, each behind an accessor that Compose's live literal support can
 * override while the program runs. Each accessor pairs a private default field with a nullable
 * State cache declared at the end of the object. One key string ties them together and appears
 * twice: in the @LiveLiteralInfo annotation and in the liveLiteral call. On each call, control
 * checks the global isLiveLiteralsEnabled flag, then the cache, and calls liveLiteral only on the
 * first enabled use; later calls read the cached state's value. No call order is required, because
 * whichever enabled call comes first creates the state.
 */
package com.evrazo.media.fan_engagement_widgets.widgets.mainlines

import androidx.compose.runtime.State
import androidx.compose.runtime.internal.LiveLiteralFileInfo
import androidx.compose.runtime.internal.LiveLiteralInfo
import androidx.compose.runtime.internal.isLiveLiteralsEnabled
import androidx.compose.runtime.internal.liveLiteral

// Each accessor returns the default value while live literals are off; otherwise it
// lazily registers a live literal state for its key and returns that state's value.
@LiveLiteralFileInfo(file = "/Users/developer/develop/fan-engagement-widgets/androidLibrary/src/main/java/com/evrazo/media/fan_engagement_widgets/widgets/mainlines/Component.kt")
internal object `LiveLiterals$ComponentKt` {
    // String literals
    private var `String$arg_2$call_$init$$val_competitor2$fun_MainlinesComponentPreview`: String = "Manchester United"
    /**
     * The key in this annotation and the key passed to liveLiteral below must be the same text.
     * The backslash before each dollar sign stops Kotlin string templates, so the key holds
     * literal dollar signs rather than interpolated values.
     */
    @LiveLiteralInfo(key = "String\$arg-2\$call-\$init\$\$val-competitor2\$fun-MainlinesComponentPreview", offset = 7981)
    fun `String$arg_2$call_$init$$val_competitor2$fun_MainlinesComponentPreview`(): String {
        // The flag is read on every call, not once. If live literals are later turned off, the
        // accessor returns the default again, even though a state may already be cached.
        if (!isLiveLiteralsEnabled) {
            // This branch never reads or writes the cache, so the state field stays null for as
            // long as literals remain disabled.
            return `String$arg_2$call_$init$$val_competitor2$fun_MainlinesComponentPreview`
        }
        // Copying the field into a local lets the null check smart-cast it to a non-null State.
        // The rest of the call then works on that single read.
        var state = _competitor2State
        if (state == null) {
            // The default string only seeds the new state. Any later change to the literal is seen
            // through state.value, and the private field keeps its original text.
            state = liveLiteral("String\$arg-2\$call-\$init\$\$val-competitor2\$fun-MainlinesComponentPreview", `String$arg_2$call_$init$$val_competitor2$fun_MainlinesComponentPreview`)
            // Storing the state means liveLiteral runs at most once per accessor while the cache
            // is filled. The first enabled call creates and stores it, and every later call skips
            // straight to the return below.
            _competitor2State = state
        }
        // Reading value from a Compose State during composition lets a caller recompose when that
        // value changes.
        return state.value
    }
    /**
     * Worked trace: with literals enabled, the first call finds _fixtureState null and calls
     * liveLiteral with its key and "7941704". It stores the result and returns "7941704". Each
     * later call returns whatever that state holds at that moment.
     */
    private var `String$arg_2$call_$init$$val_fixture$fun_MainlinesComponentPreview`: String = "7941704"
    @LiveLiteralInfo(key = "String\$arg-2\$call-\$init\$\$val-fixture\$fun-MainlinesComponentPreview", offset = 10982)
    fun `String$arg_2$call_$init$$val_fixture$fun_MainlinesComponentPreview`(): String {
        if (!isLiveLiteralsEnabled) {
            return `String$arg_2$call_$init$$val_fixture$fun_MainlinesComponentPreview`
        }
        // Each accessor must read and write only its own state field. If two accessors shared one
        // field, the second would return the first one's value once the cache was filled.
        var state = _fixtureState
        if (state == null) {
            state = liveLiteral("String\$arg-2\$call-\$init\$\$val-fixture\$fun-MainlinesComponentPreview", `String$arg_2$call_$init$$val_fixture$fun_MainlinesComponentPreview`)
            _fixtureState = state
        }
        return state.value
    }
    /**
     * This default and the next two hold the same text, but each has a distinct key and a distinct
     * state field. A change delivered for one of them leaves the other two unchanged.
     */
    private var `String$arg_3$call_$init$$0$vararg$arg_0$call_listOf$arg_1$call_$init$$arg_0$call_listOf$val_moneyLine$fun_MainlinesComponentPreview`: String = "10136"
    @LiveLiteralInfo(key = "String\$arg-3\$call-\$init\$\$0\$vararg\$arg-0\$call-listOf\$arg-1\$call-\$init\$\$arg-0\$call-listOf\$val-moneyLine\$fun-MainlinesComponentPreview", offset = 8556)
    fun `String$arg_3$call_$init$$0$vararg$arg_0$call_listOf$arg_1$call_$init$$arg_0$call_listOf$val_moneyLine$fun_MainlinesComponentPreview`(): String {
        if (!isLiveLiteralsEnabled) {
            return `String$arg_3$call_$init$$0$vararg$arg_0$call_listOf$arg_1$call_$init$$arg_0$call_listOf$val_moneyLine$fun_MainlinesComponentPreview`
        }
        // The key below differs from the two following ones in a middle segment, so the keys never
        // collide even though the defaults match.
        var state = _nestedMoneyLine0State
        if (state == null) {
            state = liveLiteral("String\$arg-3\$call-\$init\$\$0\$vararg\$arg-0\$call-listOf\$arg-1\$call-\$init\$\$arg-0\$call-listOf\$val-moneyLine\$fun-MainlinesComponentPreview", `String$arg_3$call_$init$$0$vararg$arg_0$call_listOf$arg_1$call_$init$$arg_0$call_listOf$val_moneyLine$fun_MainlinesComponentPreview`)
            _nestedMoneyLine0State = state
        }
        return state.value
    }
    private var `String$arg_3$call_$init$$0$vararg$arg_0$call_listOf$val_tmp0_selections$arg_0$call_listOf$val_overUnder$fun_MainlinesComponentPreview`: String = "10136"
    @LiveLiteralInfo(key = "String\$arg-3\$call-\$init\$\$0\$vararg\$arg-0\$call-listOf\$val-tmp0_selections\$arg-0\$call-listOf\$val-overUnder\$fun-MainlinesComponentPreview", offset = 9334)
    fun `String$arg_3$call_$init$$0$vararg$arg_0$call_listOf$val_tmp0_selections$arg_0$call_listOf$val_overUnder$fun_MainlinesComponentPreview`(): String {
        if (!isLiveLiteralsEnabled) {
            return `String$arg_3$call_$init$$0$vararg$arg_0$call_listOf$val_tmp0_selections$arg_0$call_listOf$val_overUnder$fun_MainlinesComponentPreview`
        }
        // Reads the cache belonging to this accessor alone. It is not the field used by the money
        // line accessor above, even though both start from the same text.
        var state = _selectionOverUnder0State
        if (state == null) {
            state = liveLiteral("String\$arg-3\$call-\$init\$\$0\$vararg\$arg-0\$call-listOf\$val-tmp0_selections\$arg-0\$call-listOf\$val-overUnder\$fun-MainlinesComponentPreview", `String$arg_3$call_$init$$0$vararg$arg_0$call_listOf$val_tmp0_selections$arg_0$call_listOf$val_overUnder$fun_MainlinesComponentPreview`)
            _selectionOverUnder0State = state
        }
        return state.value
    }
    private var `String$arg_3$call_$init$$0$vararg$arg_0$call_listOf$val_tmp1_selections$arg_0$call_listOf$val_spread$fun_MainlinesComponentPreview`: String = "10136"
    @LiveLiteralInfo(key = "String\$arg-3\$call-\$init\$\$0\$vararg\$arg-0\$call-listOf\$val-tmp1_selections\$arg-0\$call-listOf\$val-spread\$fun-MainlinesComponentPreview", offset = 10127)
    fun `String$arg_3$call_$init$$0$vararg$arg_0$call_listOf$val_tmp1_selections$arg_0$call_listOf$val_spread$fun_MainlinesComponentPreview`(): String {
        if (!isLiveLiteralsEnabled) {
            return `String$arg_3$call_$init$$0$vararg$arg_0$call_listOf$val_tmp1_selections$arg_0$call_listOf$val_spread$fun_MainlinesComponentPreview`
        }
        var state = _selectionSpread0State
        if (state == null) {
            state = liveLiteral("String\$arg-3\$call-\$init\$\$0\$vararg\$arg-0\$call-listOf\$val-tmp1_selections\$arg-0\$call-listOf\$val-spread\$fun-MainlinesComponentPreview", `String$arg_3$call_$init$$0$vararg$arg_0$call_listOf$val_tmp1_selections$arg_0$call_listOf$val_spread$fun_MainlinesComponentPreview`)
            _selectionSpread0State = state
        }
        return state.value
    }
    /**
     * Same text pattern as the three defaults just above, but with a different default. The keys
     * for this group differ from the earlier group in one segment, so no state is shared between
     * the groups.
     */
    private var `String$arg_3$call_$init$$1$vararg$arg_0$call_listOf$arg_1$call_$init$$arg_0$call_listOf$val_moneyLine$fun_MainlinesComponentPreview`: String = "10137"
    @LiveLiteralInfo(key = "String\$arg-3\$call-\$init\$\$1\$vararg\$arg-0\$call-listOf\$arg-1\$call-\$init\$\$arg-0\$call-listOf\$val-moneyLine\$fun-MainlinesComponentPreview", offset = 8829)
    fun `String$arg_3$call_$init$$1$vararg$arg_0$call_listOf$arg_1$call_$init$$arg_0$call_listOf$val_moneyLine$fun_MainlinesComponentPreview`(): String {
        if (!isLiveLiteralsEnabled) {
            return `String$arg_3$call_$init$$1$vararg$arg_0$call_listOf$arg_1$call_$init$$arg_0$call_listOf$val_moneyLine$fun_MainlinesComponentPreview`
        }
        // If this line pointed at the earlier group's field, the accessor would return that
        // group's value after its first call.
        var state = _nestedMoneyLine1State
        if (state == null) {
            state = liveLiteral("String\$arg-3\$call-\$init\$\$1\$vararg\$arg-0\$call-listOf\$arg-1\$call-\$init\$\$arg-0\$call-listOf\$val-moneyLine\$fun-MainlinesComponentPreview", `String$arg_3$call_$init$$1$vararg$arg_0$call_listOf$arg_1$call_$init$$arg_0$call_listOf$val_moneyLine$fun_MainlinesComponentPreview`)
            _nestedMoneyLine1State = state
        }
        return state.value
    }
    private var `String$arg_3$call_$init$$1$vararg$arg_0$call_listOf$val_tmp0_selections$arg_0$call_listOf$val_overUnder$fun_MainlinesComponentPreview`: String = "10137"
    @LiveLiteralInfo(key = "String\$arg-3\$call-\$init\$\$1\$vararg\$arg-0\$call-listOf\$val-tmp0_selections\$arg-0\$call-listOf\$val-overUnder\$fun-MainlinesComponentPreview", offset = 9625)
    fun `String$arg_3$call_$init$$1$vararg$arg_0$call_listOf$val_tmp0_selections$arg_0$call_listOf$val_overUnder$fun_MainlinesComponentPreview`(): String {
        if (!isLiveLiteralsEnabled) {
            return `String$arg_3$call_$init$$1$vararg$arg_0$call_listOf$val_tmp0_selections$arg_0$call_listOf$val_overUnder$fun_MainlinesComponentPreview`
        }
        // The same caching rule holds here: null means no enabled call has happened yet for this
        // key.
        var state = _selectionOverUnder1State
        if (state == null) {
            state = liveLiteral("String\$arg-3\$call-\$init\$\$1\$vararg\$arg-0\$call-listOf\$val-tmp0_selections\$arg-0\$call-listOf\$val-overUnder\$fun-MainlinesComponentPreview", `String$arg_3$call_$init$$1$vararg$arg_0$call_listOf$val_tmp0_selections$arg_0$call_listOf$val_overUnder$fun_MainlinesComponentPreview`)
            _selectionOverUnder1State = state
        }
        return state.value
    }
    private var `String$arg_3$call_$init$$1$vararg$arg_0$call_listOf$val_tmp1_selections$arg_0$call_listOf$val_spread$fun_MainlinesComponentPreview`: String = "10137"
    @LiveLiteralInfo(key = "String\$arg-3\$call-\$init\$\$1\$vararg\$arg-0\$call-listOf\$val-tmp1_selections\$arg-0\$call-listOf\$val-spread\$fun-MainlinesComponentPreview", offset = 10416)
    fun `String$arg_3$call_$init$$1$vararg$arg_0$call_listOf$val_tmp1_selections$arg_0$call_listOf$val_spread$fun_MainlinesComponentPreview`(): String {
        if (!isLiveLiteralsEnabled) {
            return `String$arg_3$call_$init$$1$vararg$arg_0$call_listOf$val_tmp1_selections$arg_0$call_listOf$val_spread$fun_MainlinesComponentPreview`
        }
        var state = _selectionSpread1State
        if (state == null) {
            state = liveLiteral("String\$arg-3\$call-\$init\$\$1\$vararg\$arg-0\$call-listOf\$val-tmp1_selections\$arg-0\$call-listOf\$val-spread\$fun-MainlinesComponentPreview", `String$arg_3$call_$init$$1$vararg$arg_0$call_listOf$val_tmp1_selections$arg_0$call_listOf$val_spread$fun_MainlinesComponentPreview`)
            _selectionSpread1State = state
        }
        return state.value
    }
    /**
     * A short default still goes through the same path. Enabled or not, the accessor returns a
     * String and never null, because both the field and the state carry non-null String.
     */
    private var `String$arg_3$call_$init$$arg_0$call_listOf$val_moneyLine$fun_MainlinesComponentPreview`: String = "4"
    @LiveLiteralInfo(key = "String\$arg-3\$call-\$init\$\$arg-0\$call-listOf\$val-moneyLine\$fun-MainlinesComponentPreview", offset = 8976)
    fun `String$arg_3$call_$init$$arg_0$call_listOf$val_moneyLine$fun_MainlinesComponentPreview`(): String {
        if (!isLiveLiteralsEnabled) {
            return `String$arg_3$call_$init$$arg_0$call_listOf$val_moneyLine$fun_MainlinesComponentPreview`
        }
        // Filled on the first enabled call and then reused; nothing in this object sets it back to
        // null.
        var state = _moneyLineMarketState
        if (state == null) {
            state = liveLiteral("String\$arg-3\$call-\$init\$\$arg-0\$call-listOf\$val-moneyLine\$fun-MainlinesComponentPreview", `String$arg_3$call_$init$$arg_0$call_listOf$val_moneyLine$fun_MainlinesComponentPreview`)
            _moneyLineMarketState = state
        }
        return state.value
    }
    /**
     * This default and the one below share text but have separate keys and caches, so overriding
     * one does not change the other.
     */
    private var `String$arg_3$call_$init$$arg_0$call_listOf$val_overUnder$fun_MainlinesComponentPreview`: String = "8030"
    @LiveLiteralInfo(key = "String\$arg-3\$call-\$init\$\$arg-0\$call-listOf\$val-overUnder\$fun-MainlinesComponentPreview", offset = 9725)
    fun `String$arg_3$call_$init$$arg_0$call_listOf$val_overUnder$fun_MainlinesComponentPreview`(): String {
        if (!isLiveLiteralsEnabled) {
            return `String$arg_3$call_$init$$arg_0$call_listOf$val_overUnder$fun_MainlinesComponentPreview`
        }
        // Kept separate from the spread cache below, even though both states start from the same
        // default.
        var state = _overUnderMarketState
        if (state == null) {
            state = liveLiteral("String\$arg-3\$call-\$init\$\$arg-0\$call-listOf\$val-overUnder\$fun-MainlinesComponentPreview", `String$arg_3$call_$init$$arg_0$call_listOf$val_overUnder$fun_MainlinesComponentPreview`)
            _overUnderMarketState = state
        }
        return state.value
    }
    private var `String$arg_3$call_$init$$arg_0$call_listOf$val_spread$fun_MainlinesComponentPreview`: String = "8030"
    @LiveLiteralInfo(key = "String\$arg-3\$call-\$init\$\$arg-0\$call-listOf\$val-spread\$fun-MainlinesComponentPreview", offset = 10516)
    fun `String$arg_3$call_$init$$arg_0$call_listOf$val_spread$fun_MainlinesComponentPreview`(): String {
        if (!isLiveLiteralsEnabled) {
            return `String$arg_3$call_$init$$arg_0$call_listOf$val_spread$fun_MainlinesComponentPreview`
        }
        // Reads the cache that pairs with the spread key; the overUnder accessor above writes a
        // different field.
        var state = _spreadMarketState
        if (state == null) {
            state = liveLiteral("String\$arg-3\$call-\$init\$\$arg-0\$call-listOf\$val-spread\$fun-MainlinesComponentPreview", `String$arg_3$call_$init$$arg_0$call_listOf$val_spread$fun_MainlinesComponentPreview`)
            _spreadMarketState = state
        }
        return state.value
    }
    /**
     * The default is handed back as plain text; this object neither parses nor opens it.
     */
    private var `String$arg_3$call_$init$$val_bookmaker$fun_MainlinesComponentPreview`: String = "https://www.bookmaker.example"
    @LiveLiteralInfo(key = "String\$arg-3\$call-\$init\$\$val-bookmaker\$fun-MainlinesComponentPreview", offset = 7244)
    fun `String$arg_3$call_$init$$val_bookmaker$fun_MainlinesComponentPreview`(): String {
        if (!isLiveLiteralsEnabled) {
            return `String$arg_3$call_$init$$val_bookmaker$fun_MainlinesComponentPreview`
        }
        // The cache is created lazily, so no State exists for this key until the accessor is first
        // called with literals enabled.
        var state = _bookmakerState
        if (state == null) {
            state = liveLiteral("String\$arg-3\$call-\$init\$\$val-bookmaker\$fun-MainlinesComponentPreview", `String$arg_3$call_$init$$val_bookmaker$fun_MainlinesComponentPreview`)
            _bookmakerState = state
        }
        return state.value
    }
    /**
     * Last accessor in the object; it follows the same disabled, cached and first-call paths as
     * every accessor above.
     */
    private var `String$arg_3$call_$init$$val_competitor1$fun_MainlinesComponentPreview`: String = "Manchester"
    @LiveLiteralInfo(key = "String\$arg-3\$call-\$init\$\$val-competitor1\$fun-MainlinesComponentPreview", offset = 7583)
    fun `String$arg_3$call_$init$$val_competitor1$fun_MainlinesComponentPreview`(): String {
        if (!isLiveLiteralsEnabled) {
            return `String$arg_3$call_$init$$val_competitor1$fun_MainlinesComponentPreview`
        }
        // Reading the field once into a local means the value returned matches the state checked
        // just before, within this call.
        var state = _competitor1State
        if (state == null) {
            state = liveLiteral("String\$arg-3\$call-\$init\$\$val-competitor1\$fun-MainlinesComponentPreview", `String$arg_3$call_$init$$val_competitor1$fun_MainlinesComponentPreview`)
            _competitor1State = state
        }
        return state.value
    }

    // State objects for String literals
    private var _competitor2State: State<String>? = null
    /**
     * Each cache field starts null and is filled by its accessor's first enabled call. Because no
     * code here resets a field, a created state lasts as long as the object itself.
     */
    private var _fixtureState: State<String>? = null
    private var _nestedMoneyLine0State: State<String>? = null
    private var _selectionOverUnder0State: State<String>? = null
    private var _selectionSpread0State: State<String>? = null
    private var _nestedMoneyLine1State: State<String>? = null
    private var _selectionOverUnder1State: State<String>? = null
    private var _selectionSpread1State: State<String>? = null
    private var _moneyLineMarketState: State<String>? = null
    private var _overUnderMarketState: State<String>? = null
    private var _spreadMarketState: State<String>? = null
    private var _bookmakerState: State<String>? = null
    /**
     * These fields are declared after the accessors that use them. Object initialization runs
     * every property initializer before any accessor can be called, so this order has no effect on
     * the null checks.
     */
    private var _competitor1State: State<String>? = null
}
