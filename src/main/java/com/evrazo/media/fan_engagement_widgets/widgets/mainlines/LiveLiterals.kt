/*
 * Keeps one process-wide set of live-literal slots for the mainlines component, all as private
 * vars inside a single Kotlin object. There are six plain primitive fields and ninety-four
 * nullable Compose State holders. The plain fields start at false, 0.0 or 0, and every holder
 * starts as null, so a holder reads as absent until code inside the object assigns it. Each plain
 * field has a holder whose name matches it exactly after the State$ prefix; the other holders have
 * no plain counterpart.
 */
package com.evrazo.media.fan_engagement_widgets.widgets.mainlines

import androidx.compose.runtime.State
import androidx.compose.runtime.internal.LiveLiteralFileInfo

// Live-literal values and their compose state holders for the mainlines component.
@LiveLiteralFileInfo(
    file = "/Users/alex.sample/develop/fan-engagement-widgets/androidLibrary/src/main/java/com/evrazo/media/fan_engagement_widgets/widgets/mainlines/Component.kt"
)
/**
 * ObjectPropertyName is the Kotlin inspection that checks property names inside objects; it is
 * suppressed because every field here has a backtick-quoted name full of $ signs and underscores.
 * The LiveLiteralFileInfo annotation above it is a Compose runtime internal annotation that ties
 * this object to a Component.kt file by path.
 */
@Suppress("ObjectPropertyName")
object `LiveLiterals$ComponentKt` {
    /**
     * First of the six plain fields, each holding an unboxed default (false here) rather than a
     * State. Each has a holder further down whose name is identical after the State$ prefix; for
     * this one it is the State<Boolean> that opens the holder list.
     */
    private var `Boolean$arg_4$call_Disclaimer$fun_$anonymous$$arg_3$call_Column$fun_$anonymous$$arg_3$call_Column$fun_$anonymous$$arg_3$call_Box$fun_MainlinesComponent`: Boolean = false
    /**
     * Starts at 0.0 and pairs with the State<Double> of the same name. It does not pair with the
     * similar tmp0_selections or tmp1_selections holders, which end in val_overUnder and
     * val_spread instead of val_moneyLine.
     */
    private var `Double$arg_2$call_$init$$0$vararg$arg_0$call_listOf$arg_1$call_$init$$arg_0$call_listOf$val_moneyLine$fun_MainlinesComponentPreview`: Double = 0.0
    /**
     * Differs from the Double above only by a $1$ segment where that one has $0$, so the two are
     * distinct slots. It also starts at 0.0 and pairs with the $1$ val_moneyLine State<Double>.
     */
    private var `Double$arg_2$call_$init$$1$vararg$arg_0$call_listOf$arg_1$call_$init$$arg_0$call_listOf$val_moneyLine$fun_MainlinesComponentPreview`: Double = 0.0
    /**
     * Starts at 0. Of the two State<Int> holders ending in val_dividerPaddingBottom, only the
     * branch$if one matches this name; the else$if holder has no plain field.
     */
    private var `Int$$$this$call_$get_dp$$branch$if$val_dividerPaddingBottom$fun_MainlinesComponent`: Int = 0
    /**
     * Starts at 0 and pairs with the arg_1 val_matchSummaries State<Int>. The arg_2 holder with
     * the same tail is a separate slot with no plain field.
     */
    private var `Int$arg_1$call_$init$$val_matchSummaries$fun_MainlinesComponentPreview`: Int = 0
    /**
     * Last plain field, also 0. It matches the arg_5 $1$ val_records holder, while the arg_4
     * holders and the arg_5 $0$ holder have no plain field.
     */
    private var `Int$arg_5$call_$init$$1$vararg$arg_0$call_listOf$val_records$fun_MainlinesComponentPreview`: Int = 0

    /**
     * Start of the holder block: ninety-four nullable State fields, all null at first, made up of
     * 2 Boolean, 6 Double, 3 Float, 21 Int and 62 String. Null means no holder has been assigned
     * yet, so any reader inside the object must handle null before taking value. This first holder
     * pairs with the plain Boolean above.
     */
    private var `State$Boolean$arg_4$call_Disclaimer$fun_$anonymous$$arg_3$call_Column$fun_$anonymous$$arg_3$call_Column$fun_$anonymous$$arg_3$call_Box$fun_MainlinesComponent`: State<Boolean>? = null
    /**
     * Second State<Boolean>. Unlike the first, its name ends in fun_MainlinesComponentPreview
     * rather than fun_MainlinesComponent, and no plain Boolean shares its name.
     */
    private var `State$Boolean$arg_4$call_MainlinesComponent$fun_$anonymous$$arg_3$call_Column$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_MainlinesComponentPreview`: State<Boolean>? = null
    /**
     * Six State<Double> holders start here, in $0$ and $1$ pairs ending in val_moneyLine,
     * val_overUnder and val_spread. Only the two val_moneyLine holders have plain Double fields.
     */
    private var `State$Double$arg_2$call_$init$$0$vararg$arg_0$call_listOf$arg_1$call_$init$$arg_0$call_listOf$val_moneyLine$fun_MainlinesComponentPreview`: State<Double>? = null
    private var `State$Double$arg_2$call_$init$$0$vararg$arg_0$call_listOf$val_tmp0_selections$arg_0$call_listOf$val_overUnder$fun_MainlinesComponentPreview`: State<Double>? = null
    private var `State$Double$arg_2$call_$init$$0$vararg$arg_0$call_listOf$val_tmp1_selections$arg_0$call_listOf$val_spread$fun_MainlinesComponentPreview`: State<Double>? = null
    private var `State$Double$arg_2$call_$init$$1$vararg$arg_0$call_listOf$arg_1$call_$init$$arg_0$call_listOf$val_moneyLine$fun_MainlinesComponentPreview`: State<Double>? = null
    private var `State$Double$arg_2$call_$init$$1$vararg$arg_0$call_listOf$val_tmp0_selections$arg_0$call_listOf$val_overUnder$fun_MainlinesComponentPreview`: State<Double>? = null
    private var `State$Double$arg_2$call_$init$$1$vararg$arg_0$call_listOf$val_tmp1_selections$arg_0$call_listOf$val_spread$fun_MainlinesComponentPreview`: State<Double>? = null
    /**
     * None of the three State<Float> holders has a plain Float counterpart. State exposes value
     * but no setter, so changing what a holder reports means assigning a new holder to the field,
     * not mutating the old one.
     */
    private var `State$Float$arg_0$call_fillMaxHeight$$$this$call_heightIn$$$this$call_testTag$arg_7$call_MarketLine$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_0$call_map$fun_$anonymous$$arg_3$call_Column$fun_$anonymous$$arg_3$call_Column$fun_$anonymous$$arg_3$call_Box$fun_MainlinesComponent`: State<Float>? = null
    private var `State$Float$arg_0$call_weight$arg_0$call_Row$fun_$anonymous$$arg_0$call_map$fun_$anonymous$$arg_3$call_Column$fun_$anonymous$$arg_3$call_Column$fun_$anonymous$$arg_3$call_Box$fun_MainlinesComponent`: State<Float>? = null
    private var `State$Float$arg_0$call_weight$val_tmp9_modifier$fun_$anonymous$$arg_3$call_Column$fun_$anonymous$$arg_3$call_Box$fun_MainlinesComponent`: State<Float>? = null
    /**
     * First of twenty-one State<Int> holders. The first fifteen all contain get_dp and end in
     * fun_MainlinesComponent; the last six end in fun_MainlinesComponentPreview.
     */
    private var `State$Int$$$this$call_$get_dp$$arg_0$call_RoundedCornerShape$arg_0$call_clip$arg_0$call_Box$fun_MainlinesComponent`: State<Int>? = null
    private var `State$Int$$$this$call_$get_dp$$arg_0$call_height$$$this$call_background$$$this$call_testTag$$$this$call_fillMaxWidth$arg_4$call_CTAOffer$fun_$anonymous$$arg_0$call_let$else$when$branch$if$fun_$anonymous$$arg_3$call_Column$fun_$anonymous$$arg_3$call_Box$fun_MainlinesComponent`: State<Int>? = null
    private var `State$Int$$$this$call_$get_dp$$arg_0$call_height$$$this$call_background$$this$call_then$arg_0$call_Column$fun_$anonymous$$arg_3$call_Box$fun_MainlinesComponent`: State<Int>? = null
    private var `State$Int$$$this$call_$get_dp$$arg_0$call_height$$$this$call_padding$$$this$call_fillMaxWidth$val_tmp6_modifier$fun_$anonymous$$arg_3$call_Column$fun_$anonymous$$arg_3$call_Box$fun_MainlinesComponent`: State<Int>? = null
    private var `State$Int$$$this$call_$get_dp$$arg_0$call_height$arg_1$call_MarketLine$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_0$call_map$fun_$anonymous$$arg_3$call_Column$fun_$anonymous$$arg_3$call_Column$fun_$anonymous$$arg_3$call_Box$fun_MainlinesComponent`: State<Int>? = null
    private var `State$Int$$$this$call_$get_dp$$arg_0$call_heightIn$$$this$call_testTag$arg_7$call_MarketLine$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_0$call_map$fun_$anonymous$$arg_3$call_Column$fun_$anonymous$$arg_3$call_Column$fun_$anonymous$$arg_3$call_Box$fun_MainlinesComponent`: State<Int>? = null
    private var `State$Int$$$this$call_$get_dp$$arg_0$call_padding$$$this$call_fillMaxHeight$$$this$call_heightIn$$$this$call_testTag$arg_7$call_MarketLine$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_0$call_map$fun_$anonymous$$arg_3$call_Column$fun_$anonymous$$arg_3$call_Column$fun_$anonymous$$arg_3$call_Box$fun_MainlinesComponent`: State<Int>? = null
    private var `State$Int$$$this$call_$get_dp$$arg_0$call_width$$$this$call_height$arg_1$call_MarketLine$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_0$call_map$fun_$anonymous$$arg_3$call_Column$fun_$anonymous$$arg_3$call_Column$fun_$anonymous$$arg_3$call_Box$fun_MainlinesComponent`: State<Int>? = null
    private var `State$Int$$$this$call_$get_dp$$arg_1$call_heightIn$$$this$call_testTag$arg_7$call_MarketLine$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_0$call_map$fun_$anonymous$$arg_3$call_Column$fun_$anonymous$$arg_3$call_Column$fun_$anonymous$$arg_3$call_Box$fun_MainlinesComponent`: State<Int>? = null
    private var `State$Int$$$this$call_$get_dp$$branch$if$val_dividerPaddingBottom$fun_MainlinesComponent`: State<Int>? = null
    /**
     * The else$if counterpart of the branch$if dividerPaddingBottom holder above. It is an
     * independent slot, so assigning one of the two leaves the other unchanged.
     */
    private var `State$Int$$$this$call_$get_dp$$else$if$val_dividerPaddingBottom$fun_MainlinesComponent`: State<Int>? = null
    /**
     * These four holders are tagged tmp1_top, tmp2_start, tmp3_end and tmp4_bottom and share the
     * rest of their names, so they are four separate slots told apart only by that tag.
     */
    private var `State$Int$$$this$call_$get_dp$$val_tmp1_top$$$this$call_testTag$val_tmp5_modifier$fun_$anonymous$$arg_3$call_Column$fun_$anonymous$$arg_3$call_Column$fun_$anonymous$$arg_3$call_Box$fun_MainlinesComponent`: State<Int>? = null
    private var `State$Int$$$this$call_$get_dp$$val_tmp2_start$$$this$call_testTag$val_tmp5_modifier$fun_$anonymous$$arg_3$call_Column$fun_$anonymous$$arg_3$call_Column$fun_$anonymous$$arg_3$call_Box$fun_MainlinesComponent`: State<Int>? = null
    private var `State$Int$$$this$call_$get_dp$$val_tmp3_end$$$this$call_testTag$val_tmp5_modifier$fun_$anonymous$$arg_3$call_Column$fun_$anonymous$$arg_3$call_Column$fun_$anonymous$$arg_3$call_Box$fun_MainlinesComponent`: State<Int>? = null
    private var `State$Int$$$this$call_$get_dp$$val_tmp4_bottom$$$this$call_testTag$val_tmp5_modifier$fun_$anonymous$$arg_3$call_Column$fun_$anonymous$$arg_3$call_Column$fun_$anonymous$$arg_3$call_Box$fun_MainlinesComponent`: State<Int>? = null
    /**
     * Last six State<Int> holders: two for val_matchSummaries (arg_1 and arg_2) and four for
     * val_records (arg_4 and arg_5, each in a $0$ and a $1$ form).
     */
    private var `State$Int$arg_1$call_$init$$val_matchSummaries$fun_MainlinesComponentPreview`: State<Int>? = null
    private var `State$Int$arg_2$call_$init$$val_matchSummaries$fun_MainlinesComponentPreview`: State<Int>? = null
    private var `State$Int$arg_4$call_$init$$0$vararg$arg_0$call_listOf$val_records$fun_MainlinesComponentPreview`: State<Int>? = null
    private var `State$Int$arg_4$call_$init$$1$vararg$arg_0$call_listOf$val_records$fun_MainlinesComponentPreview`: State<Int>? = null
    private var `State$Int$arg_5$call_$init$$0$vararg$arg_0$call_listOf$val_records$fun_MainlinesComponentPreview`: State<Int>? = null
    private var `State$Int$arg_5$call_$init$$1$vararg$arg_0$call_listOf$val_records$fun_MainlinesComponentPreview`: State<Int>? = null
    /**
     * All remaining sixty-two holders are State<String> and end in fun_MainlinesComponentPreview.
     * None has a plain String field in this object, so each stays null until code in the object
     * assigns it.
     */
    private var `State$String$arg_0$call_$init$$0$vararg$arg_0$call_listOf$arg_1$call_$init$$arg_0$call_listOf$val_moneyLine$fun_MainlinesComponentPreview`: State<String>? = null
    private var `State$String$arg_0$call_$init$$0$vararg$arg_0$call_listOf$val_tmp0_selections$arg_0$call_listOf$val_overUnder$fun_MainlinesComponentPreview`: State<String>? = null
    private var `State$String$arg_0$call_$init$$0$vararg$arg_0$call_listOf$val_tmp1_selections$arg_0$call_listOf$val_spread$fun_MainlinesComponentPreview`: State<String>? = null
    private var `State$String$arg_0$call_$init$$1$vararg$arg_0$call_listOf$arg_1$call_$init$$arg_0$call_listOf$val_moneyLine$fun_MainlinesComponentPreview`: State<String>? = null
    private var `State$String$arg_0$call_$init$$1$vararg$arg_0$call_listOf$val_tmp0_selections$arg_0$call_listOf$val_overUnder$fun_MainlinesComponentPreview`: State<String>? = null
    private var `State$String$arg_0$call_$init$$1$vararg$arg_0$call_listOf$val_tmp1_selections$arg_0$call_listOf$val_spread$fun_MainlinesComponentPreview`: State<String>? = null
    /**
     * Names without a $0$ or $1$ segment, like this one, sit beside the $0$ and $1$ variants that
     * share the val_moneyLine, val_overUnder or val_spread tail. They are separate slots, so
     * assigning one leaves the others null.
     */
    private var `State$String$arg_0$call_$init$$arg_0$call_listOf$val_moneyLine$fun_MainlinesComponentPreview`: State<String>? = null
    private var `State$String$arg_0$call_$init$$arg_0$call_listOf$val_overUnder$fun_MainlinesComponentPreview`: State<String>? = null
    private var `State$String$arg_0$call_$init$$arg_0$call_listOf$val_spread$fun_MainlinesComponentPreview`: State<String>? = null
    private var `State$String$arg_0$call_$init$$val_bookmaker$fun_MainlinesComponentPreview`: State<String>? = null
    private var `State$String$arg_0$call_$init$$val_competitor1$fun_MainlinesComponentPreview`: State<String>? = null
    private var `State$String$arg_0$call_$init$$val_competitor2$fun_MainlinesComponentPreview`: State<String>? = null
    private var `State$String$arg_0$call_$init$$val_fixture$fun_MainlinesComponentPreview`: State<String>? = null
    private var `State$String$arg_0$call_$init$$val_matchSummaries$fun_MainlinesComponentPreview`: State<String>? = null
    /**
     * The only String holder whose name lacks call_$init$. It shares its call_WidgetConfig and
     * call_EvraZoTheme segments with the second State<Boolean> holder.
     */
    private var `State$String$arg_0$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_MainlinesComponentPreview`: State<String>? = null
    /**
     * These two contain arg_8 and call_listOf while still ending in val_competitor1 and
     * val_competitor2. They are distinct from the plain arg_0 competitor holders just above them.
     */
    private var `State$String$arg_0$call_listOf$arg_8$call_$init$$val_competitor1$fun_MainlinesComponentPreview`: State<String>? = null
    private var `State$String$arg_0$call_listOf$arg_8$call_$init$$val_competitor2$fun_MainlinesComponentPreview`: State<String>? = null
    private var `State$String$arg_1$call_$init$$0$vararg$arg_0$call_listOf$arg_1$call_$init$$arg_0$call_listOf$val_moneyLine$fun_MainlinesComponentPreview`: State<String>? = null
    private var `State$String$arg_1$call_$init$$0$vararg$arg_0$call_listOf$val_tmp0_selections$arg_0$call_listOf$val_overUnder$fun_MainlinesComponentPreview`: State<String>? = null
    private var `State$String$arg_1$call_$init$$0$vararg$arg_0$call_listOf$val_tmp1_selections$arg_0$call_listOf$val_spread$fun_MainlinesComponentPreview`: State<String>? = null
    private var `State$String$arg_1$call_$init$$1$vararg$arg_0$call_listOf$arg_1$call_$init$$arg_0$call_listOf$val_moneyLine$fun_MainlinesComponentPreview`: State<String>? = null
    private var `State$String$arg_1$call_$init$$1$vararg$arg_0$call_listOf$val_tmp0_selections$arg_0$call_listOf$val_overUnder$fun_MainlinesComponentPreview`: State<String>? = null
    private var `State$String$arg_1$call_$init$$1$vararg$arg_0$call_listOf$val_tmp1_selections$arg_0$call_listOf$val_spread$fun_MainlinesComponentPreview`: State<String>? = null
    /**
     * The brand and brand2 holders exist only in arg_1 and arg_2 forms. Like every other String
     * holder, they are independent nullable slots.
     */
    private var `State$String$arg_1$call_$init$$val_brand$fun_MainlinesComponentPreview`: State<String>? = null
    private var `State$String$arg_1$call_$init$$val_brand2$fun_MainlinesComponentPreview`: State<String>? = null
    private var `State$String$arg_1$call_$init$$val_competitor1$fun_MainlinesComponentPreview`: State<String>? = null
    private var `State$String$arg_1$call_$init$$val_competitor2$fun_MainlinesComponentPreview`: State<String>? = null
    private var `State$String$arg_2$call_$init$$arg_0$call_listOf$val_moneyLine$fun_MainlinesComponentPreview`: State<String>? = null
    private var `State$String$arg_2$call_$init$$arg_0$call_listOf$val_overUnder$fun_MainlinesComponentPreview`: State<String>? = null
    private var `State$String$arg_2$call_$init$$arg_0$call_listOf$val_spread$fun_MainlinesComponentPreview`: State<String>? = null
    private var `State$String$arg_2$call_$init$$val_bookmaker$fun_MainlinesComponentPreview`: State<String>? = null
    private var `State$String$arg_2$call_$init$$val_brand$fun_MainlinesComponentPreview`: State<String>? = null
    private var `State$String$arg_2$call_$init$$val_brand2$fun_MainlinesComponentPreview`: State<String>? = null
    private var `State$String$arg_2$call_$init$$val_competitor1$fun_MainlinesComponentPreview`: State<String>? = null
    private var `State$String$arg_2$call_$init$$val_competitor2$fun_MainlinesComponentPreview`: State<String>? = null
    private var `State$String$arg_2$call_$init$$val_fixture$fun_MainlinesComponentPreview`: State<String>? = null
    /**
     * Each selection tail has holders for arg_0 through arg_4, and only val_overUnder and
     * val_spread continue to arg_5. So val_moneyLine has fewer selection slots than the other two
     * tails.
     */
    private var `State$String$arg_3$call_$init$$0$vararg$arg_0$call_listOf$arg_1$call_$init$$arg_0$call_listOf$val_moneyLine$fun_MainlinesComponentPreview`: State<String>? = null
    private var `State$String$arg_3$call_$init$$0$vararg$arg_0$call_listOf$val_tmp0_selections$arg_0$call_listOf$val_overUnder$fun_MainlinesComponentPreview`: State<String>? = null
    private var `State$String$arg_3$call_$init$$0$vararg$arg_0$call_listOf$val_tmp1_selections$arg_0$call_listOf$val_spread$fun_MainlinesComponentPreview`: State<String>? = null
    private var `State$String$arg_3$call_$init$$1$vararg$arg_0$call_listOf$arg_1$call_$init$$arg_0$call_listOf$val_moneyLine$fun_MainlinesComponentPreview`: State<String>? = null
    private var `State$String$arg_3$call_$init$$1$vararg$arg_0$call_listOf$val_tmp0_selections$arg_0$call_listOf$val_overUnder$fun_MainlinesComponentPreview`: State<String>? = null
    private var `State$String$arg_3$call_$init$$1$vararg$arg_0$call_listOf$val_tmp1_selections$arg_0$call_listOf$val_spread$fun_MainlinesComponentPreview`: State<String>? = null
    private var `State$String$arg_3$call_$init$$arg_0$call_listOf$val_moneyLine$fun_MainlinesComponentPreview`: State<String>? = null
    private var `State$String$arg_3$call_$init$$arg_0$call_listOf$val_overUnder$fun_MainlinesComponentPreview`: State<String>? = null
    private var `State$String$arg_3$call_$init$$arg_0$call_listOf$val_spread$fun_MainlinesComponentPreview`: State<String>? = null
    private var `State$String$arg_3$call_$init$$val_bookmaker$fun_MainlinesComponentPreview`: State<String>? = null
    private var `State$String$arg_3$call_$init$$val_competitor1$fun_MainlinesComponentPreview`: State<String>? = null
    private var `State$String$arg_3$call_$init$$val_competitor2$fun_MainlinesComponentPreview`: State<String>? = null
    /**
     * The arg_3 holders cover bookmaker, competitor1, competitor2 and matchSummaries as well as
     * the selection lists. As a result, one tail such as val_competitor1 recurs across several arg
     * numbers.
     */
    private var `State$String$arg_3$call_$init$$val_matchSummaries$fun_MainlinesComponentPreview`: State<String>? = null
    private var `State$String$arg_4$call_$init$$0$vararg$arg_0$call_listOf$arg_1$call_$init$$arg_0$call_listOf$val_moneyLine$fun_MainlinesComponentPreview`: State<String>? = null
    private var `State$String$arg_4$call_$init$$0$vararg$arg_0$call_listOf$val_tmp0_selections$arg_0$call_listOf$val_overUnder$fun_MainlinesComponentPreview`: State<String>? = null
    private var `State$String$arg_4$call_$init$$0$vararg$arg_0$call_listOf$val_tmp1_selections$arg_0$call_listOf$val_spread$fun_MainlinesComponentPreview`: State<String>? = null
    private var `State$String$arg_4$call_$init$$1$vararg$arg_0$call_listOf$arg_1$call_$init$$arg_0$call_listOf$val_moneyLine$fun_MainlinesComponentPreview`: State<String>? = null
    private var `State$String$arg_4$call_$init$$1$vararg$arg_0$call_listOf$val_tmp0_selections$arg_0$call_listOf$val_overUnder$fun_MainlinesComponentPreview`: State<String>? = null
    private var `State$String$arg_4$call_$init$$1$vararg$arg_0$call_listOf$val_tmp1_selections$arg_0$call_listOf$val_spread$fun_MainlinesComponentPreview`: State<String>? = null
    private var `State$String$arg_4$call_$init$$val_competitor1$fun_MainlinesComponentPreview`: State<String>? = null
    private var `State$String$arg_4$call_$init$$val_competitor2$fun_MainlinesComponentPreview`: State<String>? = null
    private var `State$String$arg_5$call_$init$$0$vararg$arg_0$call_listOf$val_tmp0_selections$arg_0$call_listOf$val_overUnder$fun_MainlinesComponentPreview`: State<String>? = null
    private var `State$String$arg_5$call_$init$$0$vararg$arg_0$call_listOf$val_tmp1_selections$arg_0$call_listOf$val_spread$fun_MainlinesComponentPreview`: State<String>? = null
    private var `State$String$arg_5$call_$init$$1$vararg$arg_0$call_listOf$val_tmp0_selections$arg_0$call_listOf$val_overUnder$fun_MainlinesComponentPreview`: State<String>? = null
    private var `State$String$arg_5$call_$init$$1$vararg$arg_0$call_listOf$val_tmp1_selections$arg_0$call_listOf$val_spread$fun_MainlinesComponentPreview`: State<String>? = null
    /**
     * The final field and the only arg_5 String holder outside the val_overUnder and val_spread
     * selection groups. val_competitor2 has no arg_5 form, so the two competitor tails do not have
     * matching sets of holders.
     */
    private var `State$String$arg_5$call_$init$$val_competitor1$fun_MainlinesComponentPreview`: State<String>? = null
}
