/*
 * Holds twelve literal values, seven Int and five String, each behind its own accessor that picks
 * between a plain stored value and a cached State object. Every accessor follows the same path. It
 * calls LiveLiteralSupport.b(), and if that returns false it hands back the plain field. Otherwise
 * it reads its State field, getting that State once from LiveLiteralSupport.d() with the literal's
 * key and plain value, and returns the State's value. The only state is the pair of private fields
 * per literal, and because they sit in a singleton object, every caller shares the same cached
 * State. No call order is required, because each State is created lazily by the first accessor
 * call that passes the b() guard.
 */
package com.evrazo.media.fan_engagement_widgets.widgets.mainlines

import com.valsafen.android.internal.b2.l3 as State
import com.valsafen.android.internal.v2.n as LiveLiteralFileInfo
import com.valsafen.android.internal.v2.o as LiveLiteralInfo
import com.valsafen.android.internal.v2.p as LiveLiteralSupport

/**
 * Each literal is read from its live state when live literals are enabled (b()),
 * creating that state for its key on first use (d()); otherwise the stored value is returned.
 */
@LiveLiteralFileInfo(file = "/Users/jane.doe/develop/fan-engagement-widgets/androidLibrary/src/main/java/com/evrazo/media/fan_engagement_widgets/widgets/mainlines/Component.kt")
object `LiveLiterals$ComponentKt` {

    // Int literals
    @LiveLiteralInfo(key = "Int\$arg-1\$call-\$init\$\$val-matchSummaries\$fun-MainlinesComponentPreview", offset = 8216)
    fun `Int$arg_1$call_$init$$val_matchSummaries$fun_MainlinesComponentPreview`(): Int {
        // The guard runs on every call, not just the first, so each call follows whatever b()
        // returns at that moment. While b() keeps returning false, the State field stays null and
        // d() is never called for this literal.
        if (!LiveLiteralSupport.b()) {
            // Returns 0, the field's initial value. Nothing in this object reassigns the plain
            // field, so this branch always yields the declared default.
            return `Int$arg_1$call_$init$$val_matchSummaries$fun_MainlinesComponentPreview`
        }
        // Copying the field into a local gives the null check and the final read one reference to
        // work on. The local, unlike the object's var field, is smart-cast to non-null at the
        // return below.
        var tmp = `State$Int$arg_1$call_$init$$val_matchSummaries$fun_MainlinesComponentPreview`
        // Null means this literal has not yet passed the b() guard on any earlier call, so its
        // State still has to be obtained.
        if (tmp == null) {
            // The key string must match the LiveLiteralInfo key on this accessor character for
            // character. The plain value, 0 here, is passed along as the State's starting value.
            val value = LiveLiteralSupport.d("Int\$arg-1\$call-\$init\$\$val-matchSummaries\$fun-MainlinesComponentPreview", `Int$arg_1$call_$init$$val_matchSummaries$fun_MainlinesComponentPreview`)
            // Caching the returned State means later calls skip d() entirely while the field stays
            // set. Without this assignment, every call would go back to d() for a State.
            `State$Int$arg_1$call_$init$$val_matchSummaries$fun_MainlinesComponentPreview` = value
            tmp = value
        }
        // The result is read through the State rather than copied into the plain field, so the
        // plain field still holds 0 after d() has run. A later call where b() is false would
        // return 0, not the State's value.
        return tmp.value
    }

    /**
     * Starting value 0. It is returned directly when b() is false and handed to d() as the State's
     * initial value on the first call that passes the guard.
     */
    private var `Int$arg_1$call_$init$$val_matchSummaries$fun_MainlinesComponentPreview`: Int = 0
    /**
     * Stays null until the first accessor call that gets past b(). Once assigned, nothing in this
     * object clears it, so that State is reused for every later call.
     */
    private var `State$Int$arg_1$call_$init$$val_matchSummaries$fun_MainlinesComponentPreview`: State<Int>? = null

    /**
     * This accessor is the same pattern as the one above, with its own key and default 1. Its
     * fields are separate, so the two literals never share a cached State.
     */
    @LiveLiteralInfo(key = "Int\$arg-2\$call-\$init\$\$val-matchSummaries\$fun-MainlinesComponentPreview", offset = 8201)
    fun `Int$arg_2$call_$init$$val_matchSummaries$fun_MainlinesComponentPreview`(): Int {
        // This guard is evaluated independently of the first accessor's, so the two literals may
        // take different branches only if b() returns different results between calls.
        if (!LiveLiteralSupport.b()) {
            return `Int$arg_2$call_$init$$val_matchSummaries$fun_MainlinesComponentPreview`
        }
        var tmp = `State$Int$arg_2$call_$init$$val_matchSummaries$fun_MainlinesComponentPreview`
        if (tmp == null) {
            // This key differs from the previous accessor's key only in its arg index. Copying
            // this block to add a literal means updating both the annotation key and this string
            // together.
            val value = LiveLiteralSupport.d("Int\$arg-2\$call-\$init\$\$val-matchSummaries\$fun-MainlinesComponentPreview", `Int$arg_2$call_$init$$val_matchSummaries$fun_MainlinesComponentPreview`)
            `State$Int$arg_2$call_$init$$val_matchSummaries$fun_MainlinesComponentPreview` = value
            tmp = value
        }
        // Reads the cached State's value; the plain field keeps returning 1 whenever b() is false.
        return tmp.value
    }

    /**
     * Default 1, returned when b() is false and used as the starting value passed to d().
     */
    private var `Int$arg_2$call_$init$$val_matchSummaries$fun_MainlinesComponentPreview`: Int = 1
    /**
     * Null until the first call past the b() guard, after which it holds the State used by every
     * later call.
     */
    private var `State$Int$arg_2$call_$init$$val_matchSummaries$fun_MainlinesComponentPreview`: State<Int>? = null

    /**
     * Same branch-then-cache pattern, with default 1. This literal and the previous one both start
     * at 1 but keep separate fields and separate keys.
     */
    @LiveLiteralInfo(key = "Int\$arg-4\$call-\$init\$\$0\$vararg\$arg-0\$call-listOf\$val-records\$fun-MainlinesComponentPreview", offset = 10691)
    fun `Int$arg_4$call_$init$$0$vararg$arg_0$call_listOf$val_records$fun_MainlinesComponentPreview`(): Int {
        if (!LiveLiteralSupport.b()) {
            return `Int$arg_4$call_$init$$0$vararg$arg_0$call_listOf$val_records$fun_MainlinesComponentPreview`
        }
        var tmp = `State$Int$arg_4$call_$init$$0$vararg$arg_0$call_listOf$val_records$fun_MainlinesComponentPreview`
        if (tmp == null) {
            // The key passed here repeats the annotation key exactly, and the current field value
            // of 1 becomes the State's starting value.
            val value = LiveLiteralSupport.d("Int\$arg-4\$call-\$init\$\$0\$vararg\$arg-0\$call-listOf\$val-records\$fun-MainlinesComponentPreview", `Int$arg_4$call_$init$$0$vararg$arg_0$call_listOf$val_records$fun_MainlinesComponentPreview`)
            `State$Int$arg_4$call_$init$$0$vararg$arg_0$call_listOf$val_records$fun_MainlinesComponentPreview` = value
            tmp = value
        }
        return tmp.value
    }

    /**
     * Default 1. It is distinct from the arg-4 literal with index 1 below, which starts at 3.
     */
    private var `Int$arg_4$call_$init$$0$vararg$arg_0$call_listOf$val_records$fun_MainlinesComponentPreview`: Int = 1
    private var `State$Int$arg_4$call_$init$$0$vararg$arg_0$call_listOf$val_records$fun_MainlinesComponentPreview`: State<Int>? = null

    /**
     * Same pattern with default 3. Its key differs from the previous accessor's only in the index
     * segment after call-$init$, 1 instead of 0.
     */
    @LiveLiteralInfo(key = "Int\$arg-4\$call-\$init\$\$1\$vararg\$arg-0\$call-listOf\$val-records\$fun-MainlinesComponentPreview", offset = 10799)
    fun `Int$arg_4$call_$init$$1$vararg$arg_0$call_listOf$val_records$fun_MainlinesComponentPreview`(): Int {
        if (!LiveLiteralSupport.b()) {
            return `Int$arg_4$call_$init$$1$vararg$arg_0$call_listOf$val_records$fun_MainlinesComponentPreview`
        }
        var tmp = `State$Int$arg_4$call_$init$$1$vararg$arg_0$call_listOf$val_records$fun_MainlinesComponentPreview`
        if (tmp == null) {
            // The key and the starting value 3 go to d() together, and the returned State is
            // cached on the next line.
            val value = LiveLiteralSupport.d("Int\$arg-4\$call-\$init\$\$1\$vararg\$arg-0\$call-listOf\$val-records\$fun-MainlinesComponentPreview", `Int$arg_4$call_$init$$1$vararg$arg_0$call_listOf$val_records$fun_MainlinesComponentPreview`)
            `State$Int$arg_4$call_$init$$1$vararg$arg_0$call_listOf$val_records$fun_MainlinesComponentPreview` = value
            tmp = value
        }
        return tmp.value
    }

    /**
     * Default 3, returned as is while b() returns false.
     */
    private var `Int$arg_4$call_$init$$1$vararg$arg_0$call_listOf$val_records$fun_MainlinesComponentPreview`: Int = 3
    /**
     * Null until this literal's first call that gets past the b() guard.
     */
    private var `State$Int$arg_4$call_$init$$1$vararg$arg_0$call_listOf$val_records$fun_MainlinesComponentPreview`: State<Int>? = null

    /**
     * Same pattern with default 2; it follows the same guard, null check and cache steps as the
     * other Int accessors.
     */
    @LiveLiteralInfo(key = "Int\$arg-5\$call-\$init\$\$0\$vararg\$arg-0\$call-listOf\$val-records\$fun-MainlinesComponentPreview", offset = 10715)
    fun `Int$arg_5$call_$init$$0$vararg$arg_0$call_listOf$val_records$fun_MainlinesComponentPreview`(): Int {
        if (!LiveLiteralSupport.b()) {
            return `Int$arg_5$call_$init$$0$vararg$arg_0$call_listOf$val_records$fun_MainlinesComponentPreview`
        }
        var tmp = `State$Int$arg_5$call_$init$$0$vararg$arg_0$call_listOf$val_records$fun_MainlinesComponentPreview`
        if (tmp == null) {
            // Passes the annotation key and the field value 2 to d(); the result replaces the null
            // State field.
            val value = LiveLiteralSupport.d("Int\$arg-5\$call-\$init\$\$0\$vararg\$arg-0\$call-listOf\$val-records\$fun-MainlinesComponentPreview", `Int$arg_5$call_$init$$0$vararg$arg_0$call_listOf$val_records$fun_MainlinesComponentPreview`)
            `State$Int$arg_5$call_$init$$0$vararg$arg_0$call_listOf$val_records$fun_MainlinesComponentPreview` = value
            tmp = value
        }
        return tmp.value
    }

    /**
     * Default 2.
     */
    private var `Int$arg_5$call_$init$$0$vararg$arg_0$call_listOf$val_records$fun_MainlinesComponentPreview`: Int = 2
    private var `State$Int$arg_5$call_$init$$0$vararg$arg_0$call_listOf$val_records$fun_MainlinesComponentPreview`: State<Int>? = null

    /**
     * Same pattern with default 0. As with the first accessor, a 0 default still goes through d()
     * when b() is true.
     */
    @LiveLiteralInfo(key = "Int\$arg-5\$call-\$init\$\$1\$vararg\$arg-0\$call-listOf\$val-records\$fun-MainlinesComponentPreview", offset = 10823)
    fun `Int$arg_5$call_$init$$1$vararg$arg_0$call_listOf$val_records$fun_MainlinesComponentPreview`(): Int {
        if (!LiveLiteralSupport.b()) {
            return `Int$arg_5$call_$init$$1$vararg$arg_0$call_listOf$val_records$fun_MainlinesComponentPreview`
        }
        var tmp = `State$Int$arg_5$call_$init$$1$vararg$arg_0$call_listOf$val_records$fun_MainlinesComponentPreview`
        if (tmp == null) {
            // Passes the annotation key and the field value 0 to d() to obtain this literal's
            // State.
            val value = LiveLiteralSupport.d("Int\$arg-5\$call-\$init\$\$1\$vararg\$arg-0\$call-listOf\$val-records\$fun-MainlinesComponentPreview", `Int$arg_5$call_$init$$1$vararg$arg_0$call_listOf$val_records$fun_MainlinesComponentPreview`)
            `State$Int$arg_5$call_$init$$1$vararg$arg_0$call_listOf$val_records$fun_MainlinesComponentPreview` = value
            tmp = value
        }
        return tmp.value
    }

    /**
     * Default 0, equal to the first accessor's default but stored and keyed separately.
     */
    private var `Int$arg_5$call_$init$$1$vararg$arg_0$call_listOf$val_records$fun_MainlinesComponentPreview`: Int = 0
    private var `State$Int$arg_5$call_$init$$1$vararg$arg_0$call_listOf$val_records$fun_MainlinesComponentPreview`: State<Int>? = null

    // String literals

    @LiveLiteralInfo(key = "String\$arg-0\$call-\$init\$\$0\$vararg\$arg-0\$call-listOf\$arg-1\$call-\$init\$\$arg-0\$call-listOf\$val-moneyLine\$fun-MainlinesComponentPreview", offset = 8513)
    fun `String$arg_0$call_$init$$0$vararg$arg_0$call_listOf$arg_1$call_$init$$arg_0$call_listOf$val_moneyLine$fun_MainlinesComponentPreview`(): String {
        // The String accessors repeat the Int pattern unchanged. Only the types differ,
        // State<String>? instead of State<Int>?, and a String default is passed to d().
        if (!LiveLiteralSupport.b()) {
            return `String$arg_0$call_$init$$0$vararg$arg_0$call_listOf$arg_1$call_$init$$arg_0$call_listOf$val_moneyLine$fun_MainlinesComponentPreview`
        }
        var tmp = `State$String$arg_0$call_$init$$0$vararg$arg_0$call_listOf$arg_1$call_$init$$arg_0$call_listOf$val_moneyLine$fun_MainlinesComponentPreview`
        if (tmp == null) {
            // The key here is longer than the Int keys but follows the same rule: it must equal
            // the annotation key exactly. The starting value passed is "Home".
            val value = LiveLiteralSupport.d("String\$arg-0\$call-\$init\$\$0\$vararg\$arg-0\$call-listOf\$arg-1\$call-\$init\$\$arg-0\$call-listOf\$val-moneyLine\$fun-MainlinesComponentPreview", `String$arg_0$call_$init$$0$vararg$arg_0$call_listOf$arg_1$call_$init$$arg_0$call_listOf$val_moneyLine$fun_MainlinesComponentPreview`)
            `State$String$arg_0$call_$init$$0$vararg$arg_0$call_listOf$arg_1$call_$init$$arg_0$call_listOf$val_moneyLine$fun_MainlinesComponentPreview` = value
            tmp = value
        }
        // The State is non-null at this point, read through the smart-cast local, so no null
        // handling is needed on the returned String.
        return tmp.value
    }

    /**
     * Default "Home". The spread literal further down also starts at "Home" but has its own key
     * and fields.
     */
    private var `String$arg_0$call_$init$$0$vararg$arg_0$call_listOf$arg_1$call_$init$$arg_0$call_listOf$val_moneyLine$fun_MainlinesComponentPreview`: String = "Home"
    /**
     * Null until the first call past the b() guard.
     */
    private var `State$String$arg_0$call_$init$$0$vararg$arg_0$call_listOf$arg_1$call_$init$$arg_0$call_listOf$val_moneyLine$fun_MainlinesComponentPreview`: State<String>? = null

    /**
     * Same pattern with default "Over".
     */
    @LiveLiteralInfo(key = "String\$arg-0\$call-\$init\$\$0\$vararg\$arg-0\$call-listOf\$val-tmp0_selections\$arg-0\$call-listOf\$val-overUnder\$fun-MainlinesComponentPreview", offset = 9291)
    fun `String$arg_0$call_$init$$0$vararg$arg_0$call_listOf$val_tmp0_selections$arg_0$call_listOf$val_overUnder$fun_MainlinesComponentPreview`(): String {
        if (!LiveLiteralSupport.b()) {
            return `String$arg_0$call_$init$$0$vararg$arg_0$call_listOf$val_tmp0_selections$arg_0$call_listOf$val_overUnder$fun_MainlinesComponentPreview`
        }
        var tmp = `State$String$arg_0$call_$init$$0$vararg$arg_0$call_listOf$val_tmp0_selections$arg_0$call_listOf$val_overUnder$fun_MainlinesComponentPreview`
        if (tmp == null) {
            // Passes the annotation key and "Over" to d(); the returned State is cached so d() is
            // skipped on later calls.
            val value = LiveLiteralSupport.d("String\$arg-0\$call-\$init\$\$0\$vararg\$arg-0\$call-listOf\$val-tmp0_selections\$arg-0\$call-listOf\$val-overUnder\$fun-MainlinesComponentPreview", `String$arg_0$call_$init$$0$vararg$arg_0$call_listOf$val_tmp0_selections$arg_0$call_listOf$val_overUnder$fun_MainlinesComponentPreview`)
            `State$String$arg_0$call_$init$$0$vararg$arg_0$call_listOf$val_tmp0_selections$arg_0$call_listOf$val_overUnder$fun_MainlinesComponentPreview` = value
            tmp = value
        }
        return tmp.value
    }

    /**
     * Default "Over".
     */
    private var `String$arg_0$call_$init$$0$vararg$arg_0$call_listOf$val_tmp0_selections$arg_0$call_listOf$val_overUnder$fun_MainlinesComponentPreview`: String = "Over"
    private var `State$String$arg_0$call_$init$$0$vararg$arg_0$call_listOf$val_tmp0_selections$arg_0$call_listOf$val_overUnder$fun_MainlinesComponentPreview`: State<String>? = null

    /**
     * Same pattern with default "Home". Its value matches the moneyLine accessor's default, but
     * the key differs, so each literal keeps its own State.
     */
    @LiveLiteralInfo(key = "String\$arg-0\$call-\$init\$\$0\$vararg\$arg-0\$call-listOf\$val-tmp1_selections\$arg-0\$call-listOf\$val-spread\$fun-MainlinesComponentPreview", offset = 10084)
    fun `String$arg_0$call_$init$$0$vararg$arg_0$call_listOf$val_tmp1_selections$arg_0$call_listOf$val_spread$fun_MainlinesComponentPreview`(): String {
        if (!LiveLiteralSupport.b()) {
            return `String$arg_0$call_$init$$0$vararg$arg_0$call_listOf$val_tmp1_selections$arg_0$call_listOf$val_spread$fun_MainlinesComponentPreview`
        }
        var tmp = `State$String$arg_0$call_$init$$0$vararg$arg_0$call_listOf$val_tmp1_selections$arg_0$call_listOf$val_spread$fun_MainlinesComponentPreview`
        if (tmp == null) {
            // Passes this accessor's own key with "Home", so its State is separate from the other
            // "Home" literal's.
            val value = LiveLiteralSupport.d("String\$arg-0\$call-\$init\$\$0\$vararg\$arg-0\$call-listOf\$val-tmp1_selections\$arg-0\$call-listOf\$val-spread\$fun-MainlinesComponentPreview", `String$arg_0$call_$init$$0$vararg$arg_0$call_listOf$val_tmp1_selections$arg_0$call_listOf$val_spread$fun_MainlinesComponentPreview`)
            `State$String$arg_0$call_$init$$0$vararg$arg_0$call_listOf$val_tmp1_selections$arg_0$call_listOf$val_spread$fun_MainlinesComponentPreview` = value
            tmp = value
        }
        return tmp.value
    }

    /**
     * Default "Home".
     */
    private var `String$arg_0$call_$init$$0$vararg$arg_0$call_listOf$val_tmp1_selections$arg_0$call_listOf$val_spread$fun_MainlinesComponentPreview`: String = "Home"
    private var `State$String$arg_0$call_$init$$0$vararg$arg_0$call_listOf$val_tmp1_selections$arg_0$call_listOf$val_spread$fun_MainlinesComponentPreview`: State<String>? = null

    /**
     * Same pattern with default "Away". Its key differs from the first String accessor's only in
     * the index segment, 1 instead of 0.
     */
    @LiveLiteralInfo(key = "String\$arg-0\$call-\$init\$\$1\$vararg\$arg-0\$call-listOf\$arg-1\$call-\$init\$\$arg-0\$call-listOf\$val-moneyLine\$fun-MainlinesComponentPreview", offset = 8786)
    fun `String$arg_0$call_$init$$1$vararg$arg_0$call_listOf$arg_1$call_$init$$arg_0$call_listOf$val_moneyLine$fun_MainlinesComponentPreview`(): String {
        if (!LiveLiteralSupport.b()) {
            return `String$arg_0$call_$init$$1$vararg$arg_0$call_listOf$arg_1$call_$init$$arg_0$call_listOf$val_moneyLine$fun_MainlinesComponentPreview`
        }
        var tmp = `State$String$arg_0$call_$init$$1$vararg$arg_0$call_listOf$arg_1$call_$init$$arg_0$call_listOf$val_moneyLine$fun_MainlinesComponentPreview`
        if (tmp == null) {
            // The key and the starting value "Away" go to d(), and the result is stored in the
            // State field on the next line.
            val value = LiveLiteralSupport.d("String\$arg-0\$call-\$init\$\$1\$vararg\$arg-0\$call-listOf\$arg-1\$call-\$init\$\$arg-0\$call-listOf\$val-moneyLine\$fun-MainlinesComponentPreview", `String$arg_0$call_$init$$1$vararg$arg_0$call_listOf$arg_1$call_$init$$arg_0$call_listOf$val_moneyLine$fun_MainlinesComponentPreview`)
            `State$String$arg_0$call_$init$$1$vararg$arg_0$call_listOf$arg_1$call_$init$$arg_0$call_listOf$val_moneyLine$fun_MainlinesComponentPreview` = value
            tmp = value
        }
        return tmp.value
    }

    /**
     * Default "Away".
     */
    private var `String$arg_0$call_$init$$1$vararg$arg_0$call_listOf$arg_1$call_$init$$arg_0$call_listOf$val_moneyLine$fun_MainlinesComponentPreview`: String = "Away"
    private var `State$String$arg_0$call_$init$$1$vararg$arg_0$call_listOf$arg_1$call_$init$$arg_0$call_listOf$val_moneyLine$fun_MainlinesComponentPreview`: State<String>? = null

    /**
     * Same pattern with default "Under". It is the index-1 counterpart of the "Over" accessor,
     * with its own fields.
     */
    @LiveLiteralInfo(key = "String\$arg-0\$call-\$init\$\$1\$vararg\$arg-0\$call-listOf\$val-tmp0_selections\$arg-0\$call-listOf\$val-overUnder\$fun-MainlinesComponentPreview", offset = 9581)
    fun `String$arg_0$call_$init$$1$vararg$arg_0$call_listOf$val_tmp0_selections$arg_0$call_listOf$val_overUnder$fun_MainlinesComponentPreview`(): String {
        if (!LiveLiteralSupport.b()) {
            return `String$arg_0$call_$init$$1$vararg$arg_0$call_listOf$val_tmp0_selections$arg_0$call_listOf$val_overUnder$fun_MainlinesComponentPreview`
        }
        var tmp = `State$String$arg_0$call_$init$$1$vararg$arg_0$call_listOf$val_tmp0_selections$arg_0$call_listOf$val_overUnder$fun_MainlinesComponentPreview`
        if (tmp == null) {
            // Passes the annotation key and "Under" to d().
            val value = LiveLiteralSupport.d("String\$arg-0\$call-\$init\$\$1\$vararg\$arg-0\$call-listOf\$val-tmp0_selections\$arg-0\$call-listOf\$val-overUnder\$fun-MainlinesComponentPreview", `String$arg_0$call_$init$$1$vararg$arg_0$call_listOf$val_tmp0_selections$arg_0$call_listOf$val_overUnder$fun_MainlinesComponentPreview`)
            `State$String$arg_0$call_$init$$1$vararg$arg_0$call_listOf$val_tmp0_selections$arg_0$call_listOf$val_overUnder$fun_MainlinesComponentPreview` = value
            tmp = value
        }
        return tmp.value
    }

    /**
     * Default "Under".
     */
    private var `String$arg_0$call_$init$$1$vararg$arg_0$call_listOf$val_tmp0_selections$arg_0$call_listOf$val_overUnder$fun_MainlinesComponentPreview`: String = "Under"
    private var `State$String$arg_0$call_$init$$1$vararg$arg_0$call_listOf$val_tmp0_selections$arg_0$call_listOf$val_overUnder$fun_MainlinesComponentPreview`: State<String>? = null

    // Int literals
    @LiveLiteralInfo(key = "Int\$\$\$this\$call-\$get-dp\$\$val-tmp4_bottom\$\$\$this\$call-testTag\$val-tmp5_modifier\$fun-\$anonymous\$\$arg-3\$call-Column\$fun-\$anonymous\$\$arg-3\$call-Column\$fun-\$anonymous\$\$arg-3\$call-Box\$fun-MainlinesComponent", offset = 6312)
    fun `Int$$$this$call_$get_dp$$val_tmp4_bottom$$$this$call_testTag$val_tmp5_modifier$fun_$anonymous$$arg_3$call_Column$fun_$anonymous$$arg_3$call_Column$fun_$anonymous$$arg_3$call_Box$fun_MainlinesComponent`(): Int {
        // The same guard as the other accessors decides between the plain default 5 and the cached
        // State for this single Int literal under MainlinesComponent.
        if (!LiveLiteralSupport.b()) {
            return `Int$$$this$call_$get_dp$$val_tmp4_bottom$$$this$call_testTag$val_tmp5_modifier$fun_$anonymous$$arg_3$call_Column$fun_$anonymous$$arg_3$call_Column$fun_$anonymous$$arg_3$call_Box$fun_MainlinesComponent`
        }
        // As in every accessor, the local copy is what lets the return read the value without a
        // null check.
        var tmp = `State$Int$$$this$call_$get_dp$$val_tmp4_bottom$$$this$call_testTag$val_tmp5_modifier$fun_$anonymous$$arg_3$call_Column$fun_$anonymous$$arg_3$call_Column$fun_$anonymous$$arg_3$call_Box$fun_MainlinesComponent`
        if (tmp == null) {
            // This key is the longest in the object, and the rule is unchanged: the string passed
            // to d() must equal the annotation key exactly. The starting value passed is 5.
            val value = LiveLiteralSupport.d("Int\$\$\$this\$call-\$get-dp\$\$val-tmp4_bottom\$\$\$this\$call-testTag\$val-tmp5_modifier\$fun-\$anonymous\$\$arg-3\$call-Column\$fun-\$anonymous\$\$arg-3\$call-Column\$fun-\$anonymous\$\$arg-3\$call-Box\$fun-MainlinesComponent", `Int$$$this$call_$get_dp$$val_tmp4_bottom$$$this$call_testTag$val_tmp5_modifier$fun_$anonymous$$arg_3$call_Column$fun_$anonymous$$arg_3$call_Column$fun_$anonymous$$arg_3$call_Box$fun_MainlinesComponent`)
            `State$Int$$$this$call_$get_dp$$val_tmp4_bottom$$$this$call_testTag$val_tmp5_modifier$fun_$anonymous$$arg_3$call_Column$fun_$anonymous$$arg_3$call_Column$fun_$anonymous$$arg_3$call_Box$fun_MainlinesComponent` = value
            tmp = value
        }
        // Returns the State's value; the plain field keeps returning 5 whenever b() is false.
        return tmp.value
    }

    /**
     * Default 5.
     */
    private var `Int$$$this$call_$get_dp$$val_tmp4_bottom$$$this$call_testTag$val_tmp5_modifier$fun_$anonymous$$arg_3$call_Column$fun_$anonymous$$arg_3$call_Column$fun_$anonymous$$arg_3$call_Box$fun_MainlinesComponent`: Int = 5
    /**
     * Null until the first call past the b() guard; afterwards it holds the State reused by every
     * later call to this accessor.
     */
    private var `State$Int$$$this$call_$get_dp$$val_tmp4_bottom$$$this$call_testTag$val_tmp5_modifier$fun_$anonymous$$arg_3$call_Column$fun_$anonymous$$arg_3$call_Column$fun_$anonymous$$arg_3$call_Box$fun_MainlinesComponent`: State<Int>? = null

}
