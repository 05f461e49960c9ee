/*
 * Supplies each string literal of the mainlines component and its preview through its own
 * accessor, keyed by a fixed string. Every accessor takes the same path. When p.b() is false, it
 * returns the matching private default field directly. Otherwise, it reuses the matching l3 field,
 * filling it once through p.d with the key and that default, and returns its value. Default and
 * state fields pair one to one, and nothing here resets a state field, so later calls skip p.d.
 */
package com.evrazo.media.fan_engagement_widgets.widgets.mainlines

import com.valsafen.android.internal.b2.l3
import com.valsafen.android.internal.v2.n
import com.valsafen.android.internal.v2.o
import com.valsafen.android.internal.v2.p

// Cached live-literal accessors for the string values used by the mainlines component and its preview.
// Members used here but declared with the object's other members:
//   private var teamLogoUrl2State: l3<String>?
//   private var teamLogoUrlDefault: String
//   private var teamLogoUrl2Default: String
@n(file = "/Users/sample.user/develop/fan-engagement-widgets/androidLibrary/src/main/java/com/evrazo/media/fan_engagement_widgets/widgets/mainlines/Component.kt")
object `LiveLiterals$ComponentKt` {

    /**
     * This is the default for the footerLink parameter. Its key is the only one here naming
     * MainlinesComponent rather than MainlinesComponentPreview.
     */
    private var footerLinkDefault: String = ""
    /**
     * The light and dark logo defaults differ only in the file name at the end. Nothing in this
     * object reads them except their own accessors, which return them unchanged.
     */
    private var logoUrlLightDefault: String =
        "https://en.wikipedia.org/wiki/FanDuel#/media/File:Fanduel_logo1.svg"
    private var logoUrlDarkDefault: String =
        "https://en.wikipedia.org/wiki/FanDuel#/media/File:Fanduel_logo2.svg"
    /**
     * Each competitor has a name and an abbreviation, read through separate accessors keyed by
     * arg-5 and arg-6 of the same competitor val. The two keys stay distinct even though they
     * share that val.
     */
    private var competitor1NameDefault: String = "Man City"
    private var competitor1AbbreviationDefault: String = "MNC"
    private var competitor2NameDefault: String = "Man United"
    private var competitor2AbbreviationDefault: String = "MNU"
    /**
     * Both selection defaults hold the same text but belong to different keys and state fields.
     * Each accessor therefore keeps its own cached l3 object, and the two never share one.
     */
    private var overUnderSelectionDefault: String = "Under"
    private var spreadSelectionDefault: String = "Under"
    /**
     * The record identifiers are kept as strings, not numbers. Their keys differ only in the
     * vararg index, 0 or 1, of the listOf call for records.
     */
    private var firstRecordDefault: String = "10136"
    private var secondRecordDefault: String = "10137"
    private var fixtureNameDefault: String = "Manchester City v Chelsea"
    /**
     * The date is an ISO 8601 timestamp with a zero offset from UTC. It is handed out as the raw
     * string, and nothing in this object parses it.
     */
    private var fixtureDateDefault: String = "2021-05-29T19:00:00+00:00"
    private var fixtureSportDefault: String = "Football"
    private var fixtureVenueDefault: String = "Etihad Stadium"
    /**
     * The disclaimer accessor returns this text exactly as written.
     */
    private var disclaimerDefault: String =
        "Must be 21+. If you have a gambling problem, please call 1-800-GAMBLER for help."
    /**
     * The teamLogoUrl and teamLogoUrl2 accessors read these defaults, one each.
     */
    private var teamLogoUrlDefault: String = ""
    private var teamLogoUrl2Default: String = ""

    /**
     * Each state field starts null, and only its own accessor assigns it, and only while it is
     * still null. That null check is what tells a first call from a later one.
     */
    private var footerLinkState: l3<String>? = null
    private var disclaimerState: l3<String>? = null
    private var logoUrlDarkState: l3<String>? = null
    private var logoUrlLightState: l3<String>? = null
    private var teamLogoUrlState: l3<String>? = null
    private var teamLogoUrl2State: l3<String>? = null
    private var competitor1NameState: l3<String>? = null
    private var competitor1AbbreviationState: l3<String>? = null
    private var competitor2NameState: l3<String>? = null
    private var competitor2AbbreviationState: l3<String>? = null
    private var overUnderSelectionState: l3<String>? = null
    private var spreadSelectionState: l3<String>? = null
    private var firstRecordState: l3<String>? = null
    private var secondRecordState: l3<String>? = null
    private var fixtureNameState: l3<String>? = null
    private var fixtureDateState: l3<String>? = null
    private var fixtureSportState: l3<String>? = null
    private var fixtureVenueState: l3<String>? = null

    /**
     * This key matches the string passed to p.d below, with its dollar signs escaped. The method
     * name is the same key with hyphens turned into underscores.
     */
    @o(
      
      key = "String\$arg-5\$call-\$init\$\$1\$vararg\$arg-0\$call-listOf\$val-tmp0_selections\$arg-0\$call-listOf\$val-overUnder\$fun-MainlinesComponentPreview",
      
      
      
      
      offset = 9542
    )
    fun `String$arg_5$call_$init$$1$vararg$arg_0$call_listOf$val_tmp0_selections$arg_0$call_listOf$val_overUnder$fun_MainlinesComponentPreview`(): String {
        // Worked case: with p.b() false this returns "Under" from overUnderSelectionDefault. It
        // leaves overUnderSelectionState untouched, so p.d is not called.
        if (!p.b()) return overUnderSelectionDefault
        // On the first call with p.b() true the field is null, so p.d runs with the key and
        // default and its result is stored through also before use. Later calls reuse the stored
        // object, so a change to overUnderSelectionDefault after that point no longer reaches this
        // path.
        val tmp0_group = overUnderSelectionState
            ?: p.d("String\$arg-5\$call-\$init\$\$1\$vararg\$arg-0\$call-listOf\$val-tmp0_selections\$arg-0\$call-listOf\$val-overUnder\$fun-MainlinesComponentPreview", overUnderSelectionDefault)
            .also { overUnderSelectionState = it }
        return tmp0_group.value
    }

    @o(
      
      key = "String\$arg-5\$call-\$init\$\$1\$vararg\$arg-0\$call-listOf\$val-tmp1_selections\$arg-0\$call-listOf\$val-spread\$fun-MainlinesComponentPreview",
      
      
      
      
      offset = 10334
    )
    fun `String$arg_5$call_$init$$1$vararg$arg_0$call_listOf$val_tmp1_selections$arg_0$call_listOf$val_spread$fun_MainlinesComponentPreview`(): String {
        // This takes the same path as the over/under accessor but has its own key and state field.
        // With p.b() false it also yields "Under".
        if (!p.b()) return spreadSelectionDefault
        val tmp1_group = spreadSelectionState
            ?: p.d("String\$arg-5\$call-\$init\$\$1\$vararg\$arg-0\$call-listOf\$val-tmp1_selections\$arg-0\$call-listOf\$val-spread\$fun-MainlinesComponentPreview", spreadSelectionDefault)
            .also { spreadSelectionState = it }
        return tmp1_group.value
    }

    @o(
      
      key = "String\$arg-5\$call-\$init\$\$val-competitor1\$fun-MainlinesComponentPreview",
      
      
      
      
      offset = 7613
    )
    fun `String$arg_5$call_$init$$val_competitor1$fun_MainlinesComponentPreview`(): String {
        // Returns "Man City" when p.b() is false. The arg-5 in its key sets it apart from the
        // abbreviation accessor, which uses arg-6 of the same val.
        if (!p.b()) return competitor1NameDefault
        val tmp2_group = competitor1NameState
            ?: p.d("String\$arg-5\$call-\$init\$\$val-competitor1\$fun-MainlinesComponentPreview", competitor1NameDefault)
                .also { competitor1NameState = it }
        return tmp2_group.value
    }

    @o(
      
      key = "String\$arg-5\$call-\$init\$\$val-competitor2\$fun-MainlinesComponentPreview",
      
      
      
      
      offset = 8034
    )
    fun `String$arg_5$call_$init$$val_competitor2$fun_MainlinesComponentPreview`(): String {
        // Returns "Man United" when p.b() is false. It caches into competitor2NameState, separate
        // from competitor1NameState.
        if (!p.b()) return competitor2NameDefault
        val tmp3_group = competitor2NameState
            ?: p.d("String\$arg-5\$call-\$init\$\$val-competitor2\$fun-MainlinesComponentPreview", competitor2NameDefault).also { competitor2NameState = it }
        return tmp3_group.value
    }

    @o(
      key = "String\$arg-5\$call-\$init\$\$val-fixture\$fun-MainlinesComponentPreview",
      
      offset = 11026
    )
    fun `String$arg_5$call_$init$$val_fixture$fun_MainlinesComponentPreview`(): String {
        // The fixture val feeds four accessors through args 5, 7, 8 and 9. This one, for arg-5,
        // returns "Manchester City v Chelsea" when p.b() is false.
        if (!p.b()) return fixtureNameDefault
        val tmp4_group = fixtureNameState
            ?: p.d("String\$arg-5\$call-\$init\$\$val-fixture\$fun-MainlinesComponentPreview", fixtureNameDefault).also { fixtureNameState = it }
        return tmp4_group.value
    }

    @o(
      
      key = "String\$arg-6\$call-\$init\$\$0\$vararg\$arg-0\$call-listOf\$val-records\$fun-MainlinesComponentPreview",
      
      
      
      
      offset = 10664
    )
    fun `String$arg_6$call_$init$$0$vararg$arg_0$call_listOf$val_records$fun_MainlinesComponentPreview`(): String {
        // With p.b() false this yields "10136". Its key ends in the index-0 entry of records, so
        // it never collides with the index-1 accessor below.
        if (!p.b()) return firstRecordDefault
        val tmp5_group = firstRecordState
            ?: p
            .d("String\$arg-6\$call-\$init\$\$0\$vararg\$arg-0\$call-listOf\$val-records\$fun-MainlinesComponentPreview", firstRecordDefault)
            .also { firstRecordState = it }
        return tmp5_group.value
    }

    @o(
      
      key = "String\$arg-6\$call-\$init\$\$1\$vararg\$arg-0\$call-listOf\$val-records\$fun-MainlinesComponentPreview",
      
      
      
      
      offset = 10772
    )
    fun `String$arg_6$call_$init$$1$vararg$arg_0$call_listOf$val_records$fun_MainlinesComponentPreview`(): String {
        // With p.b() false this yields "10137", the index-1 entry of records. It caches into
        // secondRecordState.
        if (!p.b()) return secondRecordDefault
        val tmp6_group = secondRecordState
            ?: p
            .d("String\$arg-6\$call-\$init\$\$1\$vararg\$arg-0\$call-listOf\$val-records\$fun-MainlinesComponentPreview", secondRecordDefault)
            .also { secondRecordState = it }
        return tmp6_group.value
    }

    @o(
      
      key = "String\$arg-6\$call-\$init\$\$val-competitor1\$fun-MainlinesComponentPreview",
      
      
      
      
      offset = 7625
    )
    fun `String$arg_6$call_$init$$val_competitor1$fun_MainlinesComponentPreview`(): String {
        // Returns "MNC" when p.b() is false. It pairs with the competitor1 name accessor by the
        // shared val, but the two keep separate state.
        if (!p.b()) return competitor1AbbreviationDefault
        val tmp7_group = competitor1AbbreviationState
            ?: p
            .d("String\$arg-6\$call-\$init\$\$val-competitor1\$fun-MainlinesComponentPreview", competitor1AbbreviationDefault)
            .also { competitor1AbbreviationState = it }
        return tmp7_group.value
    }

    @o(
      
      key = "String\$arg-6\$call-\$init\$\$val-competitor2\$fun-MainlinesComponentPreview",
      
      
      
      
      offset = 8048
    )
    fun `String$arg_6$call_$init$$val_competitor2$fun_MainlinesComponentPreview`(): String {
        // Returns "MNU" when p.b() is false. It caches into competitor2AbbreviationState.
        if (!p.b()) return competitor2AbbreviationDefault
        val tmp8_group = competitor2AbbreviationState
            ?: p.d("String\$arg-6\$call-\$init\$\$val-competitor2\$fun-MainlinesComponentPreview", competitor2AbbreviationDefault)
            .also { competitor2AbbreviationState = it }
        return tmp8_group.value
    }

    @o(
      
      key = "String\$arg-7\$call-\$init\$\$val-fixture\$fun-MainlinesComponentPreview",
      
      
      
      
      offset = 11069
    )
    fun `String$arg_7$call_$init$$val_fixture$fun_MainlinesComponentPreview`(): String {
        // Returns the fixture timestamp string when p.b() is false. Otherwise it returns the value
        // of the object first built from that same default.
        if (!p.b()) return fixtureDateDefault
        val tmp9_group = fixtureDateState
            ?: p.d("String\$arg-7\$call-\$init\$\$val-fixture\$fun-MainlinesComponentPreview", fixtureDateDefault).also { fixtureDateState = it }
        return tmp9_group.value
    }

    @o(
      
      key = "String\$arg-8\$call-\$init\$\$val-fixture\$fun-MainlinesComponentPreview",
      
      
      
      
      offset = 11106
    )
    fun `String$arg_8$call_$init$$val_fixture$fun_MainlinesComponentPreview`(): String {
        // Returns "Football" for arg-8 of the fixture val when p.b() is false.
        if (!p.b()) return fixtureSportDefault
        val tmp10_group = fixtureSportState
            ?: p.d("String\$arg-8\$call-\$init\$\$val-fixture\$fun-MainlinesComponentPreview", fixtureSportDefault).also { fixtureSportState = it }
        return tmp10_group.value
    }

    @o(
      
      key = "String\$arg-9\$call-\$init\$\$val-fixture\$fun-MainlinesComponentPreview",
      
      
      
      
      offset = 11126
    )
    fun `String$arg_9$call_$init$$val_fixture$fun_MainlinesComponentPreview`(): String {
        // Returns "Etihad Stadium" for arg-9 of the fixture val when p.b() is false.
        if (!p.b()) return fixtureVenueDefault
        val tmp11_group = fixtureVenueState
            ?: p.d("String\$arg-9\$call-\$init\$\$val-fixture\$fun-MainlinesComponentPreview", fixtureVenueDefault).also { fixtureVenueState = it }
        return tmp11_group.value
    }

    @o(
      
      key = "String\$param-footerLink\$fun-MainlinesComponent",
      
      
      
      
      offset = 2563
    )
    fun `String$param_footerLink$fun_MainlinesComponent`(): String {
        // This is the one accessor tied to the component's footerLink parameter rather than to a
        // preview value. Otherwise it follows the same default-or-cached path as the rest.
        if (!p.b()) return footerLinkDefault
        val tmp12_group = footerLinkState
            ?: p.d("String\$param-footerLink\$fun-MainlinesComponent", footerLinkDefault).also { footerLinkState = it }
        return tmp12_group.value
    }

    @o(
      
      key = "String\$val-disclaimer\$fun-MainlinesComponentPreview",
      
      
      
      
      offset = 11206
    )
    fun `String$val_disclaimer$fun_MainlinesComponentPreview`(): String {
        // Returns disclaimerDefault unchanged when p.b() is false. It caches into disclaimerState
        // on the first call with p.b() true.
        if (!p.b()) return disclaimerDefault
        val tmp13_group = disclaimerState
            ?: p.d("String\$val-disclaimer\$fun-MainlinesComponentPreview", disclaimerDefault).also { disclaimerState = it }
        return tmp13_group.value
    }

    @o(
      
      key = "String\$val-logoUrlDark\$fun-MainlinesComponentPreview",
      
      
      
      
      offset = 6897
    )
    fun `String$val_logoUrlDark$fun_MainlinesComponentPreview`(): String {
        // Its key names the logoUrlDark val, while the light accessor below uses logoUrlLight.
        // Each caches into its own field.
        if (!p.b()) return logoUrlDarkDefault
        val tmp14_group = logoUrlDarkState
            ?: p.d("String\$val-logoUrlDark\$fun-MainlinesComponentPreview", logoUrlDarkDefault).also { logoUrlDarkState = it }
        return tmp14_group.value
    }

    @o(
      key = "String\$val-logoUrlLight\$fun-MainlinesComponentPreview",
      
      offset = 6805
    )
    fun `String$val_logoUrlLight$fun_MainlinesComponentPreview`(): String {
        // Returns logoUrlLightDefault when p.b() is false. Otherwise it returns the value held by
        // logoUrlLightState.
        if (!p.b()) return logoUrlLightDefault
        val tmp15_group = logoUrlLightState
            ?: p.d("String\$val-logoUrlLight\$fun-MainlinesComponentPreview", logoUrlLightDefault).also { logoUrlLightState = it }
        return tmp15_group.value
    }

    @o(
      
      key = "String\$val-teamLogoUrl\$fun-MainlinesComponentPreview",
      
      
      
      
      offset = 7297
    )
    fun `String$val_teamLogoUrl$fun_MainlinesComponentPreview`(): String {
        // Reads teamLogoUrlDefault, and only it, both on the direct path and as the seed passed to
        // p.d.
        if (!p.b()) return teamLogoUrlDefault
        val tmp16_group = teamLogoUrlState
            ?: p.d("String\$val-teamLogoUrl\$fun-MainlinesComponentPreview", teamLogoUrlDefault).also { teamLogoUrlState = it }
        return tmp16_group.value
    }

    @o(
      
      key = "String\$val-teamLogoUrl2\$fun-MainlinesComponentPreview",
      
      
      
      
      offset = 7705
    )
    fun `String$val_teamLogoUrl2$fun_MainlinesComponentPreview`(): String {
        // Follows the same path with teamLogoUrl2Default and teamLogoUrl2State. It stays
        // independent of the teamLogoUrl accessor above.
        if (!p.b()) return teamLogoUrl2Default
        val tmp17_group = teamLogoUrl2State
            ?: p.d("String\$val-teamLogoUrl2\$fun-MainlinesComponentPreview", teamLogoUrl2Default).also { teamLogoUrl2State = it }
        return tmp17_group.value
    }
}
