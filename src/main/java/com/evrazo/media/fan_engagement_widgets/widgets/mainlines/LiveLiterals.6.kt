/*
 * Supplies fourteen preview strings for MainlinesComponentPreview, each through its own accessor
 * backed by a private default and a nullable cache field. Every accessor calls p.b() on each use.
 * When it returns false, the accessor returns the default as is. When it returns true, the
 * accessor calls p.d once with a key and the default, stores the result in its cache field, and
 * after that returns that result's value. Each accessor touches only its own two fields, so the
 * accessors may be called in any order.
 */
package com.evrazo.media.fan_engagement_widgets.widgets.mainlines

import com.valsafen.android.internal.b2.l3
import com.valsafen.android.internal.v2.n
import com.valsafen.android.internal.v2.o
import com.valsafen.android.internal.v2.p

// Holds the cached live-literal string values used by the mainlines component preview and their accessors.
// Each accessor returns the plain value unless live literals are enabled, in which case it lazily
// creates and caches a state keyed by the literal's key and returns its current value.
@n(
    file = "/Users/alex.doe/develop/fan-engagement-widgets/androidLibrary/src/main/java/com/evrazo/media/fan_engagement_widgets/widgets/mainlines/Component.kt"
)
/**
 * As a Kotlin object, every default and cache field here exists once per process, so a cache
 * filled by one caller is reused by all later callers of the same accessor.
 */
object `LiveLiterals$ComponentKt` {
    /**
     * Returned directly whenever p.b() is false. It is also the second argument to p.d on the
     * first call where p.b() is true.
     */
    private var spreadSelectionAway: String = "Away"
    /**
     * Stays null until the first call where p.b() is true. After it is set, p.d is not called
     * again for this key.
     */
    private var stateSpreadSelectionAway: l3<String>? = null

    // Original string value: "Away"
    @o(
        key = "String\$arg-0\$call-\$init\$\$1\$vararg\$arg-0\$call-listOf\$val-tmp1_selections\$a" +
            "rg-0\$call-listOf\$val-spread\$fun-MainlinesComponentPreview",
        offset = 10373
    )
    /**
     * Example: with p.b() false, every call returns "Away". With p.b() true, the first call stores
     * p.d(key, "Away") and returns its value, and a second call skips p.d and reads the stored
     * object.
     */
    fun `String$arg_0$call_$init$$1$vararg$arg_0$call_listOf$val_tmp1_selections$arg_0$call_listOf$val_spread$fun_MainlinesComponentPreview`(): String {
        // The check runs on every call, not just the first. A cache filled earlier is bypassed,
        // though kept, whenever p.b() later returns false.
        if (!p.b()) {
            return spreadSelectionAway
        }
        var state: l3<String>? = stateSpreadSelectionAway
        if (state == null) {
            // The key passed here is the same text as the @o key above. The function name writes
            // '_' where the key has '-', so copy the key from the annotation, not from the name.
            state = p.d(
                "String\$arg-0\$call-\$init\$\$1\$vararg\$arg-0\$call-listOf\$val-tmp1_selections\$a" +
                    "rg-0\$call-listOf\$val-spread\$fun-MainlinesComponentPreview",
                spreadSelectionAway
            )
            stateSpreadSelectionAway = state
        }
        // If p.d yields null, the field stays null and this dereference throws. The next call
        // would then reach p.d again.
        return state!!.value
    }

    /**
     * The escaped dollar makes the default the text Earn 20 followed by a literal dollar sign. The
     * keys use the same escape for their dollar signs.
     */
    private var bookmakerText: String = "Earn 20\$"
    private var stateBookmakerText: l3<String>? = null

    // Original string value: "Earn 20$"
    @o(
        key = "String\$arg-0\$call-\$init\$\$val-bookmaker\$fun-MainlinesComponentPreview",
        offset = 7205
    )
    /**
     * Follows the same steps as the "Away" accessor, but with its own key and its own cache field.
     */
    fun `String$arg_0$call_$init$$val_bookmaker$fun_MainlinesComponentPreview`(): String {
        if (!p.b()) {
            return bookmakerText
        }
        // Only stateBookmakerText is read or written here, so filling this cache leaves every
        // other accessor's cache null.
        var state: l3<String>? = stateBookmakerText
        if (state == null) {
            state = p.d(
                "String\$arg-0\$call-\$init\$\$val-bookmaker\$fun-MainlinesComponentPreview",
                bookmakerText
            )
            stateBookmakerText = state
        }
        return state!!.value
    }

    /**
     * Default competitor name. The matching abbreviation "MVA" has a separate field pair further
     * down.
     */
    private var competitor1Name: String = "HOME"
    private var stateCompetitor1Name: l3<String>? = null

    // Original string value: "HOME"
    @o(
        key = "String\$arg-0\$call-\$init\$\$val-competitor1\$fun-MainlinesComponentPreview",
        offset = 7547
    )
    /**
     * Its key lacks the "listOf$arg-8" segment that the abbreviation key carries. That difference
     * keeps the two competitor1 strings under separate p.d keys and separate caches.
     */
    fun `String$arg_0$call_$init$$val_competitor1$fun_MainlinesComponentPreview`(): String {
        if (!p.b()) {
            return competitor1Name
        }
        var state: l3<String>? = stateCompetitor1Name
        if (state == null) {
            state = p.d(
                "String\$arg-0\$call-\$init\$\$val-competitor1\$fun-MainlinesComponentPreview",
                competitor1Name
            )
            stateCompetitor1Name = state
        }
        return state!!.value
    }

    /**
     * Default abbreviation for competitor1. It is returned unchanged when p.b() is false.
     */
    private var listCompetitor1Abbr: String = "MVA"
    private var stateListCompetitor1Abbr: l3<String>? = null

    // Original string value: "MVA"
    @o(
        key = "String\$arg-0\$call-listOf\$arg-8\$call-\$init\$\$val-competitor1\$fun-MainlinesCom" +
            "ponentPreview",
        offset = 7660
    )
    /**
     * Example: with p.b() true and stateListCompetitor1Abbr null, this calls p.d with the arg-8
     * key and "MVA", caches the result, and returns its value.
     */
    fun `String$arg_0$call_listOf$arg_8$call_$init$$val_competitor1$fun_MainlinesComponentPreview`(): String {
        if (!p.b()) {
            return listCompetitor1Abbr
        }
        var state: l3<String>? = stateListCompetitor1Abbr
        if (state == null) {
            state = p.d(
                "String\$arg-0\$call-listOf\$arg-8\$call-\$init\$\$val-competitor1\$fun-MainlinesCom" +
                    "ponentPreview",
                listCompetitor1Abbr
            )
            stateListCompetitor1Abbr = state
        }
        return state!!.value
    }

    /**
     * Default for the second competitor's name. It mirrors competitor1Name, but its key ends in
     * competitor2.
     */
    private var competitor2Name: String = "AWAY"
    private var stateCompetitor2Name: l3<String>? = null

    // Original string value: "AWAY"
    @o(
        key = "String\$arg-0\$call-\$init\$\$val-competitor2\$fun-MainlinesComponentPreview",
        offset = 7964
    )
    /**
     * A cache built for competitor1 is never used here, because this accessor reads and writes
     * only stateCompetitor2Name.
     */
    fun `String$arg_0$call_$init$$val_competitor2$fun_MainlinesComponentPreview`(): String {
        if (!p.b()) {
            return competitor2Name
        }
        var state: l3<String>? = stateCompetitor2Name
        if (state == null) {
            state = p.d(
                "String\$arg-0\$call-\$init\$\$val-competitor2\$fun-MainlinesComponentPreview",
                competitor2Name
            )
            stateCompetitor2Name = state
        }
        return state!!.value
    }

    /**
     * Default abbreviation "NY" for competitor2. It is paired with the arg-8 key below.
     */
    private var listCompetitor2Abbr: String = "NY"
    private var stateListCompetitor2Abbr: l3<String>? = null

    // Original string value: "NY"
    @o(
        key = "String\$arg-0\$call-listOf\$arg-8\$call-\$init\$\$val-competitor2\$fun-MainlinesCom" +
            "ponentPreview",
        offset = 8084
    )
    fun `String$arg_0$call_listOf$arg_8$call_$init$$val_competitor2$fun_MainlinesComponentPreview`(): String {
        if (!p.b()) {
            return listCompetitor2Abbr
        }
        var state: l3<String>? = stateListCompetitor2Abbr
        if (state == null) {
            state = p.d(
                "String\$arg-0\$call-listOf\$arg-8\$call-\$init\$\$val-competitor2\$fun-MainlinesCom" +
                    "ponentPreview",
                listCompetitor2Abbr
            )
            stateListCompetitor2Abbr = state
        }
        return state!!.value
    }

    /**
     * Default status text "InPlay". It is returned as is when p.b() is false.
     */
    private var matchSummariesStatus: String = "InPlay"
    private var stateMatchSummariesStatus: l3<String>? = null

    // Original string value: "InPlay"
    @o(
        key = "String\$arg-0\$call-\$init\$\$val-matchSummaries\$fun-MainlinesComponentPreview",
        offset = 8180
    )
    /**
     * Same lookup as the other accessors. The first call with p.b() true fills
     * stateMatchSummariesStatus, and later calls return that object's value.
     */
    fun `String$arg_0$call_$init$$val_matchSummaries$fun_MainlinesComponentPreview`(): String {
        if (!p.b()) {
            return matchSummariesStatus
        }
        var state: l3<String>? = stateMatchSummariesStatus
        if (state == null) {
            state = p.d(
                "String\$arg-0\$call-\$init\$\$val-matchSummaries\$fun-MainlinesComponentPreview",
                matchSummariesStatus
            )
            stateMatchSummariesStatus = state
        }
        return state!!.value
    }

    /**
     * Default money line figure, held as the text "82" rather than as a number.
     */
    private var moneyLineValue: String = "82"
    private var stateMoneyLineValue: l3<String>? = null

    // Original string value: "82"
    @o(
        key = "String\$arg-0\$call-\$init\$\$arg-0\$call-listOf\$val-moneyLine\$fun-MainlinesComp" +
            "onentPreview",
        offset = 8292
    )
    /**
     * Its key differs from the spread and over/under keys only in its val segment, here
     * val-moneyLine. That segment is what keeps the three caches apart.
     */
    fun `String$arg_0$call_$init$$arg_0$call_listOf$val_moneyLine$fun_MainlinesComponentPreview`(): String {
        if (!p.b()) {
            return moneyLineValue
        }
        var state: l3<String>? = stateMoneyLineValue
        if (state == null) {
            state = p.d(
                "String\$arg-0\$call-\$init\$\$arg-0\$call-listOf\$val-moneyLine\$fun-MainlinesComp" +
                    "onentPreview",
                moneyLineValue
            )
            stateMoneyLineValue = state
        }
        return state!!.value
    }

    /**
     * Odds default "1.87", kept as a string, so no rounding happens in this object.
     */
    private var secondMoneyLineOdds: String = "1.87"
    private var stateSecondMoneyLineOdds: l3<String>? = null

    // Original string value: "1.87"
    @o(
        key = "String\$arg-1\$call-\$init\$\$0\$vararg\$arg-0\$call-listOf\$arg-1\$call-\$init\$\$a" +
            "rg-0\$call-listOf\$val-moneyLine\$fun-MainlinesComponentPreview",
        offset = 8593
    )
    /**
     * Its key starts with arg-1 and contains "$0$vararg", unlike the arg-0 money line key. That
     * gives it a separate cache from the "82" value.
     */
    fun `String$arg_1$call_$init$$0$vararg$arg_0$call_listOf$arg_1$call_$init$$arg_0$call_listOf$val_moneyLine$fun_MainlinesComponentPreview`(): String {
        if (!p.b()) {
            return secondMoneyLineOdds
        }
        var state: l3<String>? = stateSecondMoneyLineOdds
        if (state == null) {
            state = p.d(
                "String\$arg-1\$call-\$init\$\$0\$vararg\$arg-0\$call-listOf\$arg-1\$call-\$init\$\$a" +
                    "rg-0\$call-listOf\$val-moneyLine\$fun-MainlinesComponentPreview",
                secondMoneyLineOdds
            )
            stateSecondMoneyLineOdds = state
        }
        return state!!.value
    }

    /**
     * Default over/under figure "283", returned directly when p.b() is false.
     */
    private var overUnderValue: String = "283"
    private var stateOverUnderValue: l3<String>? = null

    // Original string value: "283"
    @o(
        key = "String\$arg-0\$call-\$init\$\$arg-0\$call-listOf\$val-overUnder\$fun-MainlinesComp" +
            "onentPreview",
        offset = 9068
    )
    /**
     * Example: after one call with p.b() true, stateOverUnderValue holds p.d's result. A later
     * call with p.b() false still returns "283", not that result's value.
     */
    fun `String$arg_0$call_$init$$arg_0$call_listOf$val_overUnder$fun_MainlinesComponentPreview`(): String {
        if (!p.b()) {
            return overUnderValue
        }
        var state: l3<String>? = stateOverUnderValue
        if (state == null) {
            state = p.d(
                "String\$arg-0\$call-\$init\$\$arg-0\$call-listOf\$val-overUnder\$fun-MainlinesComp" +
                    "onentPreview",
                overUnderValue
            )
            stateOverUnderValue = state
        }
        return state!!.value
    }

    /**
     * Odds default "1.95" for the over/under selections. Its key mentions tmp0_selections, whereas
     * the "Away" key mentions tmp1_selections.
     */
    private var secondOverUnderOdds: String = "1.95"
    private var stateSecondOverUnderOdds: l3<String>? = null

    // Original string value: "1.95"
    @o(
        key = "String\$arg-1\$call-\$init\$\$0\$vararg\$arg-0\$call-listOf\$val-tmp0_selections\$a" +
            "rg-0\$call-listOf\$val-overUnder\$fun-MainlinesComponentPreview",
        offset = 9371
    )
    /**
     * Same two-stage lookup, keyed by the arg-1 over/under key.
     */
    fun `String$arg_1$call_$init$$0$vararg$arg_0$call_listOf$val_tmp0_selections$arg_0$call_listOf$val_overUnder$fun_MainlinesComponentPreview`(): String {
        if (!p.b()) {
            return secondOverUnderOdds
        }
        var state: l3<String>? = stateSecondOverUnderOdds
        if (state == null) {
            state = p.d(
                "String\$arg-1\$call-\$init\$\$0\$vararg\$arg-0\$call-listOf\$val-tmp0_selections\$a" +
                    "rg-0\$call-listOf\$val-overUnder\$fun-MainlinesComponentPreview",
                secondOverUnderOdds
            )
            stateSecondOverUnderOdds = state
        }
        return state!!.value
    }

    /**
     * Default spread figure "106". It is distinct from the "Away" selection string, which also
     * sits under val-spread but has a longer key.
     */
    private var spreadValue: String = "106"
    private var stateSpreadValue: l3<String>? = null

    // Original string value: "106"
    @o(
        key = "String\$arg-0\$call-\$init\$\$arg-0\$call-listOf\$val-spread\$fun-MainlinesComponent" +
            "Preview",
        offset = 9861
    )
    fun `String$arg_0$call_$init$$arg_0$call_listOf$val_spread$fun_MainlinesComponentPreview`(): String {
        if (!p.b()) {
            return spreadValue
        }
        var state: l3<String>? = stateSpreadValue
        if (state == null) {
            state = p.d(
                "String\$arg-0\$call-\$init\$\$arg-0\$call-listOf\$val-spread\$fun-MainlinesComponent" +
                    "Preview",
                spreadValue
            )
            stateSpreadValue = state
        }
        return state!!.value
    }

    /**
     * The fixture id is the string "19", not an integer, so callers receive text.
     */
    private var fixtureId: String = "19"
    private var stateFixtureId: l3<String>? = null

    // Original string value: "19"
    @o(
        key = "String\$arg-0\$call-\$init\$\$val-fixture\$fun-MainlinesComponentPreview",
        offset = 10934
    )
    /**
     * First call with p.b() true passes "19" to p.d, and later calls return the stored object's
     * value.
     */
    fun `String$arg_0$call_$init$$val_fixture$fun_MainlinesComponentPreview`(): String {
        if (!p.b()) {
            return fixtureId
        }
        var state: l3<String>? = stateFixtureId
        if (state == null) {
            state = p.d(
                "String\$arg-0\$call-\$init\$\$val-fixture\$fun-MainlinesComponentPreview",
                fixtureId
            )
            stateFixtureId = state
        }
        return state!!.value
    }

    /**
     * Default "mainlines". Its key names WidgetConfig and EvraZoTheme rather than a listOf
     * argument.
     */
    private var widgetConfigTheme: String = "mainlines"
    private var stateWidgetConfigTheme: l3<String>? = null

    // Original string value: "mainlines"
    @o(
        key = "String\$arg-0\$call-WidgetConfig\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme" +
            "\$fun-MainlinesComponentPreview",
        offset = 11335
    )
    /**
     * This is the last accessor. Like the others, it reads and writes only its own pair of fields,
     * stateWidgetConfigTheme and widgetConfigTheme.
     */
    fun `String$arg_0$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_MainlinesComponentPreview`(): String {
        if (!p.b()) {
            return widgetConfigTheme
        }
        var state: l3<String>? = stateWidgetConfigTheme
        if (state == null) {
            state = p.d(
                "String\$arg-0\$call-WidgetConfig\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme" +
                    "\$fun-MainlinesComponentPreview",
                widgetConfigTheme
            )
            stateWidgetConfigTheme = state
        }
        return state!!.value
    }
}
