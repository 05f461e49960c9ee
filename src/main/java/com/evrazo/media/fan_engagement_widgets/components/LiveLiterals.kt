/*
 * Serves each literal value used by the file named in the LiveLiteralFileInfo annotation below,
 * through one no-argument getter per literal that returns a Boolean, Int, Float or String. Every
 * literal is backed by two private fields: a plain field holding its initial value, which nothing
 * in this object ever reassigns, and a nullable State field that starts as null. A getter first
 * calls LiveLiteralStore.b(); when that returns false it returns the plain field and touches
 * nothing else. When it returns true, the getter obtains a holder from LiveLiteralStore.d on its
 * first such call, passing its key and the plain value, and caches it in the State field. From
 * then on it returns that holder's value without calling d again, so the order that matters is b()
 * first, then the lazy d call, then reuse of the cached holder.
 */
package com.evrazo.media.fan_engagement_widgets.components

import com.valsafen.android.internal.b2.l3 as State
import com.valsafen.android.internal.v2.n as LiveLiteralFileInfo
import com.valsafen.android.internal.v2.o as LiveLiteralInfo
import com.valsafen.android.internal.v2.p as LiveLiteralStore

/**
 * Holds the paired fields and getters in a Kotlin object, so there is one copy of every plain
 * field and every cached holder, shared by all callers instead of one per instance. The backticked
 * object name contains a dollar sign, which Kotlin accepts inside backticks. The getters are not
 * sorted by their annotation offsets: the preview getters run 9293 and 9337 and then drop back to
 * 8540, so the order of declaration here does not follow the offset values. Each getter's
 * annotation key and the string it passes to d are written out separately, so an edit to one must
 * be copied to the other to keep them identical.
 */
@LiveLiteralFileInfo(file = "/Users/dev.user/develop/fan-engagement-widgets/androidLibrary/src/main/java/com/evrazo/media/fan_engagement_widgets/components/FixtureHeader.kt")
object `LiveLiterals$FixtureHeaderKt` {
    // Boolean$param-isAwayTeamFirst$fun-FixtureHeader
    private var Boolean_param_isAwayTeamFirst_fun_FixtureHeader: Boolean = false
    // Boolean$param-renderCompetitorNames$fun-FixtureHeader
    private var Boolean_param_renderCompetitorNames_fun_FixtureHeader: Boolean = false
    // Int$arg-0$call-get$branch$if$val-homeCompetitorName$fun-FixtureHeader
    private var Int_arg_0_call_get_branch_if_val_homeCompetitorName_fun_FixtureHeader: Int = 0
    // String$else$if$val-homeCompetitorName$fun-FixtureHeader
    private var String_else_if_val_homeCompetitorName_fun_FixtureHeader: String = ""
    // Int$arg-0$call-get$branch$if$val-awayCompetitorName$fun-FixtureHeader
    private var Int_arg_0_call_get_branch_if_val_awayCompetitorName_fun_FixtureHeader: Int = 0
    // String$else$if$val-awayCompetitorName$fun-FixtureHeader
    private var String_else_if_val_awayCompetitorName_fun_FixtureHeader: String = ""
    // Float$arg-0$call-weight$arg-0$call-Column$fun-$anonymous$$arg-3$call-Row$fun-FixtureHeader
    private var Float_arg_0_call_weight_arg_0_call_Column_fun__anonymous__arg_3_call_Row_fun_FixtureHeader: Float = 1.2f
    // Int$$$this$call-$get-sp$$val-tmp1_fontSize$fun-$anonymous$$arg-3$call-Row$fun-$anonymous$$arg-3$call-Column$branch$if$fun-$anonymous$$arg-3$call-Row$fun-$anonymous$$arg-3$call-Column$fun-$anonymous$$arg-3$call-Row$fun-FixtureHeader
    private var Int___this_call__get_sp__val_tmp1_fontSize_fun__anonymous__arg_3_call_Row_fun__anonymous__arg_3_call_Column_branch_if_fun__anonymous__arg_3_call_Row_fun__anonymous__arg_3_call_Column_fun__anonymous__arg_3_call_Row_fun_FixtureHeader: Int = 14
    // Float$branch$if$arg-0$call-weight$val-tmp1_modifier$fun-$anonymous$$arg-3$call-Row$fun-FixtureHeader
    private var Float_branch_if_arg_0_call_weight_val_tmp1_modifier_fun__anonymous__arg_3_call_Row_fun_FixtureHeader: Float = 2.0f
    // Float$else$if$arg-0$call-weight$val-tmp1_modifier$fun-$anonymous$$arg-3$call-Row$fun-FixtureHeader
    private var Float_else_if_arg_0_call_weight_val_tmp1_modifier_fun__anonymous__arg_3_call_Row_fun_FixtureHeader: Float = 2.8f
    // Int$$$this$call-$get-dp$$arg-0$call-paddingFromBaseline$val-tmp1_modifier$branch$if$fun-$anonymous$$arg-3$call-Column-1$fun-$anonymous$$arg-3$call-Row$fun-FixtureHeader
    private var Int___this_call__get_dp__arg_0_call_paddingFromBaseline_val_tmp1_modifier_branch_if_fun__anonymous__arg_3_call_Column_1_fun__anonymous__arg_3_call_Row_fun_FixtureHeader: Int = 16
    // Int$$$this$call-$get-sp$$val-tmp0_fontSize$fun-$anonymous$$arg-3$call-Row$branch$if$fun-$anonymous$$arg-3$call-Column-1$fun-$anonymous$$arg-3$call-Row$fun-FixtureHeader
    private var Int___this_call__get_sp__val_tmp0_fontSize_fun__anonymous__arg_3_call_Row_branch_if_fun__anonymous__arg_3_call_Column_1_fun__anonymous__arg_3_call_Row_fun_FixtureHeader: Int = 19
    // Int$$$this$call-$get-dp$$arg-0$call-paddingFromBaseline$val-tmp3_modifier$branch$if-1$fun-$anonymous$$arg-3$call-Column-1$fun-$anonymous$$arg-3$call-Row$fun-FixtureHeader
    private var Int___this_call__get_dp__arg_0_call_paddingFromBaseline_val_tmp3_modifier_branch_if_1_fun__anonymous__arg_3_call_Column_1_fun__anonymous__arg_3_call_Row_fun_FixtureHeader: Int = 16
    // String$arg-1$call-Image$fun-$anonymous$$arg-3$call-Row$branch$if-1$fun-$anonymous$$arg-3$call-Column-1$fun-$anonymous$$arg-3$call-Row$fun-FixtureHeader
    private var String_arg_1_call_Image_fun__anonymous__arg_3_call_Row_branch_if_1_fun__anonymous__arg_3_call_Column_1_fun__anonymous__arg_3_call_Row_fun_FixtureHeader: String = "In play state"
    // Int$$$this$call-$get-dp$$arg-0$call-size$arg-0$call-Spacer$branch$if$fun-$anonymous$$arg-3$call-Row$branch$if-1$fun-$anonymous$$arg-3$call-Column-1$fun-$anonymous$$arg-3$call-Row$fun-FixtureHeader
    private var Int___this_call__get_dp__arg_0_call_size_arg_0_call_Spacer_branch_if_fun__anonymous__arg_3_call_Row_branch_if_1_fun__anonymous__arg_3_call_Column_1_fun__anonymous__arg_3_call_Row_fun_FixtureHeader: Int = 8
    // Int$$$this$call-$get-sp$$val-tmp2_fontSize$branch$if$fun-$anonymous$$arg-3$call-Row$branch$if-1$fun-$anonymous$$arg-3$call-Column-1$fun-$anonymous$$arg-3$call-Row$fun-FixtureHeader
    private var Int___this_call__get_sp__val_tmp2_fontSize_branch_if_fun__anonymous__arg_3_call_Row_branch_if_1_fun__anonymous__arg_3_call_Column_1_fun__anonymous__arg_3_call_Row_fun_FixtureHeader: Int = 10
    // Int$$$this$call-$get-dp$$arg-0$call-paddingFromBaseline$val-tmp5_modifier$branch$if$branch$if-1$fun-$anonymous$$arg-3$call-Column-1$fun-$anonymous$$arg-3$call-Row$fun-FixtureHeader
    private var Int___this_call__get_dp__arg_0_call_paddingFromBaseline_val_tmp5_modifier_branch_if_branch_if_1_fun__anonymous__arg_3_call_Column_1_fun__anonymous__arg_3_call_Row_fun_FixtureHeader: Int = 8
    // Int$$$this$call-$get-dp$$arg-0$call-paddingFromBaseline$val-tmp7_modifier$else$if-1$fun-$anonymous$$arg-3$call-Column-1$fun-$anonymous$$arg-3$call-Row$fun-FixtureHeader
    private var Int___this_call__get_dp__arg_0_call_paddingFromBaseline_val_tmp7_modifier_else_if_1_fun__anonymous__arg_3_call_Column_1_fun__anonymous__arg_3_call_Row_fun_FixtureHeader: Int = 16
    // Int$$$this$call-$get-sp$$val-tmp1_fontSize$fun-$anonymous$$arg-3$call-Row$else$if-1$fun-$anonymous$$arg-3$call-Column-1$fun-$anonymous$$arg-3$call-Row$fun-FixtureHeader
    private var Int___this_call__get_sp__val_tmp1_fontSize_fun__anonymous__arg_3_call_Row_else_if_1_fun__anonymous__arg_3_call_Column_1_fun__anonymous__arg_3_call_Row_fun_FixtureHeader: Int = 10
    // Int$$$this$call-$get-dp$$arg-0$call-paddingFromBaseline$val-tmp9_modifier$branch$if$else$if-1$fun-$anonymous$$arg-3$call-Column-1$fun-$anonymous$$arg-3$call-Row$fun-FixtureHeader
    private var Int___this_call__get_dp__arg_0_call_paddingFromBaseline_val_tmp9_modifier_branch_if_else_if_1_fun__anonymous__arg_3_call_Column_1_fun__anonymous__arg_3_call_Row_fun_FixtureHeader: Int = 16
    // String$arg-1$call-Image$fun-$anonymous$$arg-3$call-Row$branch$if$else$if-1$fun-$anonymous$$arg-3$call-Column-1$fun-$anonymous$$arg-3$call-Row$fun-FixtureHeader
    private var String_arg_1_call_Image_fun__anonymous__arg_3_call_Row_branch_if_else_if_1_fun__anonymous__arg_3_call_Column_1_fun__anonymous__arg_3_call_Row_fun_FixtureHeader: String = "Venue icon"
    // Int$$$this$call-$get-dp$$arg-0$call-size$arg-0$call-Spacer$fun-$anonymous$$arg-3$call-Row$branch$if$else$if-1$fun-$anonymous$$arg-3$call-Column-1$fun-$anonymous$$arg-3$call-Row$fun-FixtureHeader
    private var Int___this_call__get_dp__arg_0_call_size_arg_0_call_Spacer_fun__anonymous__arg_3_call_Row_branch_if_else_if_1_fun__anonymous__arg_3_call_Column_1_fun__anonymous__arg_3_call_Row_fun_FixtureHeader: Int = 8
    // Int$$$this$call-$get-sp$$val-tmp0_fontSize$fun-$anonymous$$arg-3$call-Row$branch$if$else$if-1$fun-$anonymous$$arg-3$call-Column-1$fun-$anonymous$$arg-3$call-Row$fun-FixtureHeader
    private var Int___this_call__get_sp__val_tmp0_fontSize_fun__anonymous__arg_3_call_Row_branch_if_else_if_1_fun__anonymous__arg_3_call_Column_1_fun__anonymous__arg_3_call_Row_fun_FixtureHeader: Int = 10
    // Float$arg-0$call-weight$arg-0$call-Column-2$fun-$anonymous$$arg-3$call-Row$fun-FixtureHeader
    private var Float_arg_0_call_weight_arg_0_call_Column_2_fun__anonymous__arg_3_call_Row_fun_FixtureHeader: Float = 1.2f
    // Int$$$this$call-$get-sp$$val-tmp1_fontSize$fun-$anonymous$$arg-3$call-Row$fun-$anonymous$$arg-3$call-Column$branch$if$fun-$anonymous$$arg-3$call-Row$fun-$anonymous$$arg-3$call-Column-2$fun-$anonymous$$arg-3$call-Row$fun-FixtureHeader
    private var Int___this_call__get_sp__val_tmp1_fontSize_fun__anonymous__arg_3_call_Row_fun__anonymous__arg_3_call_Column_branch_if_fun__anonymous__arg_3_call_Row_fun__anonymous__arg_3_call_Column_2_fun__anonymous__arg_3_call_Row_fun_FixtureHeader: Int = 14
    // Boolean$arg-2$call-LogoFlag$fun-$anonymous$$arg-3$call-Row$fun-$anonymous$$arg-3$call-Column-2$fun-$anonymous$$arg-3$call-Row$fun-FixtureHeader
    private var Boolean_arg_2_call_LogoFlag_fun__anonymous__arg_3_call_Row_fun__anonymous__arg_3_call_Column_2_fun__anonymous__arg_3_call_Row_fun_FixtureHeader: Boolean = true
    // String$arg-0$call-listOf$val-tmp0_displayName$0$vararg$arg-0$call-listOf$val-competitors$fun-FixtureHeaderPreview
    private var String_arg_0_call_listOf_val_tmp0_displayName_0_vararg_arg_0_call_listOf_val_competitors_fun_FixtureHeaderPreview: String = "MMM"
    // String$arg-0$call-$init$$arg-0$call-$init$$val-tmp1_brand$0$vararg$arg-0$call-listOf$val-competitors$fun-FixtureHeaderPreview
    private var String_arg_0_call__init___arg_0_call__init___val_tmp1_brand_0_vararg_arg_0_call_listOf_val_competitors_fun_FixtureHeaderPreview: String = "https://upload.wikimedia.org/wikipedia/commons/7/73/Escudo_del_Real_Madrid_CF.png"
    // String$arg-1$call-$init$$arg-0$call-$init$$val-tmp1_brand$0$vararg$arg-0$call-listOf$val-competitors$fun-FixtureHeaderPreview
    private var String_arg_1_call__init___arg_0_call__init___val_tmp1_brand_0_vararg_arg_0_call_listOf_val_competitors_fun_FixtureHeaderPreview: String = "https://upload.wikimedia.org/wikipedia/commons/7/7a/Escudo_Real_madrid_1931.png"
    // String$arg-2$call-$init$$arg-0$call-$init$$val-tmp1_brand$0$vararg$arg-0$call-listOf$val-competitors$fun-FixtureHeaderPreview
    private var String_arg_2_call__init___arg_0_call__init___val_tmp1_brand_0_vararg_arg_0_call_listOf_val_competitors_fun_FixtureHeaderPreview: String = "https://upload.wikimedia.org/wikipedia/commons/4/44/Escudo_Real_Madrid_1908.png"
    // String$arg-1$call-$init$$val-tmp1_brand$0$vararg$arg-0$call-listOf$val-competitors$fun-FixtureHeaderPreview
    private var String_arg_1_call__init___val_tmp1_brand_0_vararg_arg_0_call_listOf_val_competitors_fun_FixtureHeaderPreview: String = "#4ea0cc"
    // String$arg-2$call-$init$$val-tmp1_brand$0$vararg$arg-0$call-listOf$val-competitors$fun-FixtureHeaderPreview
    private var String_arg_2_call__init___val_tmp1_brand_0_vararg_arg_0_call_listOf_val_competitors_fun_FixtureHeaderPreview: String = "#4ea0cc"
    // String$arg-0$call-$init$$0$vararg$arg-0$call-listOf$val-competitors$fun-FixtureHeaderPreview
    private var String_arg_0_call__init___0_vararg_arg_0_call_listOf_val_competitors_fun_FixtureHeaderPreview: String = "HOME"
    // String$arg-1$call-$init$$0$vararg$arg-0$call-listOf$val-competitors$fun-FixtureHeaderPreview
    private var String_arg_1_call__init___0_vararg_arg_0_call_listOf_val_competitors_fun_FixtureHeaderPreview: String = "123456"
    // String$arg-2$call-$init$$0$vararg$arg-0$call-listOf$val-competitors$fun-FixtureHeaderPreview
    private var String_arg_2_call__init___0_vararg_arg_0_call_listOf_val_competitors_fun_FixtureHeaderPreview: String = "The competitor 1"
    // String$arg-3$call-$init$$0$vararg$arg-0$call-listOf$val-competitors$fun-FixtureHeaderPreview
    private var String_arg_3_call__init___0_vararg_arg_0_call_listOf_val_competitors_fun_FixtureHeaderPreview: String = "first Name Competitor 1"
    // String$arg-4$call-$init$$0$vararg$arg-0$call-listOf$val-competitors$fun-FixtureHeaderPreview
    private var String_arg_4_call__init___0_vararg_arg_0_call_listOf_val_competitors_fun_FixtureHeaderPreview: String = "second Name Competitor 1"
    // String$arg-5$call-$init$$0$vararg$arg-0$call-listOf$val-competitors$fun-FixtureHeaderPreview
    private var String_arg_5_call__init___0_vararg_arg_0_call_listOf_val_competitors_fun_FixtureHeaderPreview: String = "Short Name Competitor 1"
    // String$arg-6$call-$init$$0$vararg$arg-0$call-listOf$val-competitors$fun-FixtureHeaderPreview
    private var String_arg_6_call__init___0_vararg_arg_0_call_listOf_val_competitors_fun_FixtureHeaderPreview: String = "MVA"
    // String$arg-0$call-listOf$val-tmp2_displayName$1$vararg$arg-0$call-listOf$val-competitors$fun-FixtureHeaderPreview
    private var String_arg_0_call_listOf_val_tmp2_displayName_1_vararg_arg_0_call_listOf_val_competitors_fun_FixtureHeaderPreview: String = "MMM"
    // String$arg-0$call-$init$$arg-0$call-$init$$val-tmp3_brand$1$vararg$arg-0$call-listOf$val-competitors$fun-FixtureHeaderPreview
    private var String_arg_0_call__init___arg_0_call__init___val_tmp3_brand_1_vararg_arg_0_call_listOf_val_competitors_fun_FixtureHeaderPreview: String = "https://upload.wikimedia.org/wikipedia/commons/thumb/f/fe/Boston_Red_Sox_cap_logo.svg/1024px-Boston_Red_Sox_cap_logo.svg.png"
    // String$arg-1$call-$init$$arg-0$call-$init$$val-tmp3_brand$1$vararg$arg-0$call-listOf$val-competitors$fun-FixtureHeaderPreview
    private var String_arg_1_call__init___arg_0_call__init___val_tmp3_brand_1_vararg_arg_0_call_listOf_val_competitors_fun_FixtureHeaderPreview: String = "https://upload.wikimedia.org/wikipedia/commons/3/37/RedSox_9.png"
    // String$arg-2$call-$init$$arg-0$call-$init$$val-tmp3_brand$1$vararg$arg-0$call-listOf$val-competitors$fun-FixtureHeaderPreview
    private var String_arg_2_call__init___arg_0_call__init___val_tmp3_brand_1_vararg_arg_0_call_listOf_val_competitors_fun_FixtureHeaderPreview: String = "https://upload.wikimedia.org/wikipedia/commons/c/c2/Red_sox_retired_4.png"
    // String$arg-1$call-$init$$val-tmp3_brand$1$vararg$arg-0$call-listOf$val-competitors$fun-FixtureHeaderPreview
    private var String_arg_1_call__init___val_tmp3_brand_1_vararg_arg_0_call_listOf_val_competitors_fun_FixtureHeaderPreview: String = "#771fa6"
    // String$arg-2$call-$init$$val-tmp3_brand$1$vararg$arg-0$call-listOf$val-competitors$fun-FixtureHeaderPreview
    private var String_arg_2_call__init___val_tmp3_brand_1_vararg_arg_0_call_listOf_val_competitors_fun_FixtureHeaderPreview: String = "#771fa6"
    // String$arg-0$call-$init$$1$vararg$arg-0$call-listOf$val-competitors$fun-FixtureHeaderPreview
    private var String_arg_0_call__init___1_vararg_arg_0_call_listOf_val_competitors_fun_FixtureHeaderPreview: String = "AWAY"
    // String$arg-1$call-$init$$1$vararg$arg-0$call-listOf$val-competitors$fun-FixtureHeaderPreview
    private var String_arg_1_call__init___1_vararg_arg_0_call_listOf_val_competitors_fun_FixtureHeaderPreview: String = "123456"
    // String$arg-2$call-$init$$1$vararg$arg-0$call-listOf$val-competitors$fun-FixtureHeaderPreview
    private var String_arg_2_call__init___1_vararg_arg_0_call_listOf_val_competitors_fun_FixtureHeaderPreview: String = "The competitor 2"
    // String$arg-3$call-$init$$1$vararg$arg-0$call-listOf$val-competitors$fun-FixtureHeaderPreview
    private var String_arg_3_call__init___1_vararg_arg_0_call_listOf_val_competitors_fun_FixtureHeaderPreview: String = "first Name Competitor 2"
    // String$arg-4$call-$init$$1$vararg$arg-0$call-listOf$val-competitors$fun-FixtureHeaderPreview
    private var String_arg_4_call__init___1_vararg_arg_0_call_listOf_val_competitors_fun_FixtureHeaderPreview: String = "second Name Competitor 2"
    // String$arg-5$call-$init$$1$vararg$arg-0$call-listOf$val-competitors$fun-FixtureHeaderPreview
    private var String_arg_5_call__init___1_vararg_arg_0_call_listOf_val_competitors_fun_FixtureHeaderPreview: String = "Short Name Competitor 2"
    // String$arg-6$call-$init$$1$vararg$arg-0$call-listOf$val-competitors$fun-FixtureHeaderPreview
    private var String_arg_6_call__init___1_vararg_arg_0_call_listOf_val_competitors_fun_FixtureHeaderPreview: String = "ABC1"
    // Int$arg-4$call-$init$$0$vararg$arg-0$call-listOf$val-records$fun-FixtureHeaderPreview
    private var Int_arg_4_call__init___0_vararg_arg_0_call_listOf_val_records_fun_FixtureHeaderPreview: Int = 1
    // Int$arg-5$call-$init$$0$vararg$arg-0$call-listOf$val-records$fun-FixtureHeaderPreview
    private var Int_arg_5_call__init___0_vararg_arg_0_call_listOf_val_records_fun_FixtureHeaderPreview: Int = 2
    // String$arg-6$call-$init$$0$vararg$arg-0$call-listOf$val-records$fun-FixtureHeaderPreview
    private var String_arg_6_call__init___0_vararg_arg_0_call_listOf_val_records_fun_FixtureHeaderPreview: String = "123456"
    // Int$arg-4$call-$init$$1$vararg$arg-0$call-listOf$val-records$fun-FixtureHeaderPreview
    private var Int_arg_4_call__init___1_vararg_arg_0_call_listOf_val_records_fun_FixtureHeaderPreview: Int = 3
    // String$arg-6$call-$init$$1$vararg$arg-0$call-listOf$val-records$fun-FixtureHeaderPreview
    private var String_arg_6_call__init___1_vararg_arg_0_call_listOf_val_records_fun_FixtureHeaderPreview: String = "123456"
    // Int$arg-5$call-$init$$1$vararg$arg-0$call-listOf$val-records$fun-FixtureHeaderPreview
    private var Int_arg_5_call__init___1_vararg_arg_0_call_listOf_val_records_fun_FixtureHeaderPreview: Int = 0
    // String$arg-0$call-$init$$val-tmp0_matchSummaries$fun-$anonymous$$arg-3$call-EvraZoTheme$fun-FixtureHeaderPreview
    private var String_arg_0_call__init___val_tmp0_matchSummaries_fun__anonymous__arg_3_call_GeniusSportsTheme_fun_FixtureHeaderPreview: String = "InPlay"
    // Int$arg-1$call-$init$$val-tmp0_matchSummaries$fun-$anonymous$$arg-3$call-EvraZoTheme$fun-FixtureHeaderPreview
    private var Int_arg_1_call__init___val_tmp0_matchSummaries_fun__anonymous__arg_3_call_GeniusSportsTheme_fun_FixtureHeaderPreview: Int = 8
    // Int$arg-2$call-$init$$val-tmp0_matchSummaries$fun-$anonymous$$arg-3$call-EvraZoTheme$fun-FixtureHeaderPreview
    private var Int_arg_2_call__init___val_tmp0_matchSummaries_fun__anonymous__arg_3_call_GeniusSportsTheme_fun_FixtureHeaderPreview: Int = 10
    // String$arg-1$call-FixtureHeader$fun-$anonymous$$arg-3$call-EvraZoTheme$fun-FixtureHeaderPreview
    private var String_arg_1_call_FixtureHeader_fun__anonymous__arg_3_call_EvraZoTheme_fun_FixtureHeaderPreview: String = "2021-05-29T19:00:00+00:00"
    // String$arg-3$call-FixtureHeader$fun-$anonymous$$arg-3$call-EvraZoTheme$fun-FixtureHeaderPreview
    private var String_arg_3_call_FixtureHeader_fun__anonymous__arg_3_call_EvraZoTheme_fun_FixtureHeaderPreview: String = "X Stadium"
    // String$arg-6$call-FixtureHeader$fun-$anonymous$$arg-3$call-EvraZoTheme$fun-FixtureHeaderPreview
    private var String_arg_6_call_FixtureHeader_fun__anonymous__arg_3_call_EvraZoTheme_fun_FixtureHeaderPreview: String = "My widget"
    // Boolean$arg-7$call-FixtureHeader$fun-$anonymous$$arg-3$call-EvraZoTheme$fun-FixtureHeaderPreview
    private var Boolean_arg_7_call_FixtureHeader_fun__anonymous__arg_3_call_EvraZoTheme_fun_FixtureHeaderPreview: Boolean = true
    // State<Boolean>?=null
    private var State_Boolean_param_isAwayTeamFirst_fun_FixtureHeader: State<Boolean>? = null
    // State<Boolean>?=null
    private var State_Boolean_param_renderCompetitorNames_fun_FixtureHeader: State<Boolean>? = null
    // State<Int>?=null
    private var State_Int_arg_0_call_get_branch_if_val_homeCompetitorName_fun_FixtureHeader: State<Int>? = null
    // State<String>?=null
    private var State_String_else_if_val_homeCompetitorName_fun_FixtureHeader: State<String>? = null
    // State<Int>?=null
    private var State_Int_arg_0_call_get_branch_if_val_awayCompetitorName_fun_FixtureHeader: State<Int>? = null
    // State<String>?=null
    private var State_String_else_if_val_awayCompetitorName_fun_FixtureHeader: State<String>? = null
    // State<Float>?=null
    private var State_Float_arg_0_call_weight_arg_0_call_Column_fun__anonymous__arg_3_call_Row_fun_FixtureHeader: State<Float>? = null
    // State<Int>?=null
    private var State_Int___this_call__get_sp__val_tmp1_fontSize_fun__anonymous__arg_3_call_Row_fun__anonymous__arg_3_call_Column_branch_if_fun__anonymous__arg_3_call_Row_fun__anonymous__arg_3_call_Column_fun__anonymous__arg_3_call_Row_fun_FixtureHeader: State<Int>? = null
    // State<Float>?=null
    private var State_Float_branch_if_arg_0_call_weight_val_tmp1_modifier_fun__anonymous__arg_3_call_Row_fun_FixtureHeader: State<Float>? = null
    // State<Float>?=null
    private var State_Float_else_if_arg_0_call_weight_val_tmp1_modifier_fun__anonymous__arg_3_call_Row_fun_FixtureHeader: State<Float>? = null
    // State<Int>?=null
    private var State_Int___this_call__get_dp__arg_0_call_paddingFromBaseline_val_tmp1_modifier_branch_if_fun__anonymous__arg_3_call_Column_1_fun__anonymous__arg_3_call_Row_fun_FixtureHeader: State<Int>? = null
    // State<Int>?=null
    private var State_Int___this_call__get_sp__val_tmp0_fontSize_fun__anonymous__arg_3_call_Row_branch_if_fun__anonymous__arg_3_call_Column_1_fun__anonymous__arg_3_call_Row_fun_FixtureHeader: State<Int>? = null
    // State<Int>?=null
    private var State_Int___this_call__get_dp__arg_0_call_paddingFromBaseline_val_tmp3_modifier_branch_if_1_fun__anonymous__arg_3_call_Column_1_fun__anonymous__arg_3_call_Row_fun_FixtureHeader: State<Int>? = null
    // State<String>?=null
    private var State_String_arg_1_call_Image_fun__anonymous__arg_3_call_Row_branch_if_1_fun__anonymous__arg_3_call_Column_1_fun__anonymous__arg_3_call_Row_fun_FixtureHeader: State<String>? = null
    // State<Int>?=null
    private var State_Int___this_call__get_dp__arg_0_call_size_arg_0_call_Spacer_branch_if_fun__anonymous__arg_3_call_Row_branch_if_1_fun__anonymous__arg_3_call_Column_1_fun__anonymous__arg_3_call_Row_fun_FixtureHeader: State<Int>? = null
    // State<Int>?=null
    private var State_Int___this_call__get_sp__val_tmp2_fontSize_branch_if_fun__anonymous__arg_3_call_Row_branch_if_1_fun__anonymous__arg_3_call_Column_1_fun__anonymous__arg_3_call_Row_fun_FixtureHeader: State<Int>? = null
    // State<Int>?=null
    private var State_Int___this_call__get_dp__arg_0_call_paddingFromBaseline_val_tmp5_modifier_branch_if_branch_if_1_fun__anonymous__arg_3_call_Column_1_fun__anonymous__arg_3_call_Row_fun_FixtureHeader: State<Int>? = null
    // State<Int>?=null
    private var State_Int___this_call__get_dp__arg_0_call_paddingFromBaseline_val_tmp7_modifier_else_if_1_fun__anonymous__arg_3_call_Column_1_fun__anonymous__arg_3_call_Row_fun_FixtureHeader: State<Int>? = null
    // State<Int>?=null
    private var State_Int___this_call__get_sp__val_tmp1_fontSize_fun__anonymous__arg_3_call_Row_else_if_1_fun__anonymous__arg_3_call_Column_1_fun__anonymous__arg_3_call_Row_fun_FixtureHeader: State<Int>? = null
    // State<Int>?=null
    private var State_Int___this_call__get_dp__arg_0_call_paddingFromBaseline_val_tmp9_modifier_branch_if_else_if_1_fun__anonymous__arg_3_call_Column_1_fun__anonymous__arg_3_call_Row_fun_FixtureHeader: State<Int>? = null
    // State<String>?=null
    private var State_String_arg_1_call_Image_fun__anonymous__arg_3_call_Row_branch_if_else_if_1_fun__anonymous__arg_3_call_Column_1_fun__anonymous__arg_3_call_Row_fun_FixtureHeader: State<String>? = null
    // State<Int>?=null
    private var State_Int___this_call__get_dp__arg_0_call_size_arg_0_call_Spacer_fun__anonymous__arg_3_call_Row_branch_if_else_if_1_fun__anonymous__arg_3_call_Column_1_fun__anonymous__arg_3_call_Row_fun_FixtureHeader: State<Int>? = null
    // State<Int>?=null
    private var State_Int___this_call__get_sp__val_tmp0_fontSize_fun__anonymous__arg_3_call_Row_branch_if_else_if_1_fun__anonymous__arg_3_call_Column_1_fun__anonymous__arg_3_call_Row_fun_FixtureHeader: State<Int>? = null
    // State<Float>?=null
    private var State_Float_arg_0_call_weight_arg_0_call_Column_2_fun__anonymous__arg_3_call_Row_fun_FixtureHeader: State<Float>? = null
    // State<Int>?=null
    private var State_Int___this_call__get_sp__val_tmp1_fontSize_fun__anonymous__arg_3_call_Row_fun__anonymous__arg_3_call_Column_branch_if_fun__anonymous__arg_3_call_Row_fun__anonymous__arg_3_call_Column_2_fun__anonymous__arg_3_call_Row_fun_FixtureHeader: State<Int>? = null
    // State<Boolean>?=null
    private var State_Boolean_arg_2_call_LogoFlag_fun__anonymous__arg_3_call_Row_fun__anonymous__arg_3_call_Column_2_fun__anonymous__arg_3_call_Row_fun_FixtureHeader: State<Boolean>? = null
    // State<String>?=null
    private var State_String_arg_0_call_listOf_val_tmp0_displayName_0_vararg_arg_0_call_listOf_val_competitors_fun_FixtureHeaderPreview: State<String>? = null
    // State<String>?=null
    private var State_String_arg_0_call__init___arg_0_call__init___val_tmp1_brand_0_vararg_arg_0_call_listOf_val_competitors_fun_FixtureHeaderPreview: State<String>? = null
    // State<String>?=null
    private var State_String_arg_1_call__init___arg_0_call__init___val_tmp1_brand_0_vararg_arg_0_call_listOf_val_competitors_fun_FixtureHeaderPreview: State<String>? = null
    // State<String>?=null
    private var State_String_arg_2_call__init___arg_0_call__init___val_tmp1_brand_0_vararg_arg_0_call_listOf_val_competitors_fun_FixtureHeaderPreview: State<String>? = null
    // State<String>?=null
    private var State_String_arg_1_call__init___val_tmp1_brand_0_vararg_arg_0_call_listOf_val_competitors_fun_FixtureHeaderPreview: State<String>? = null
    // State<String>?=null
    private var State_String_arg_2_call__init___val_tmp1_brand_0_vararg_arg_0_call_listOf_val_competitors_fun_FixtureHeaderPreview: State<String>? = null
    // State<String>?=null
    private var State_String_arg_0_call__init___0_vararg_arg_0_call_listOf_val_competitors_fun_FixtureHeaderPreview: State<String>? = null
    // State<String>?=null
    private var State_String_arg_1_call__init___0_vararg_arg_0_call_listOf_val_competitors_fun_FixtureHeaderPreview: State<String>? = null
    // State<String>?=null
    private var State_String_arg_2_call__init___0_vararg_arg_0_call_listOf_val_competitors_fun_FixtureHeaderPreview: State<String>? = null
    // State<String>?=null
    private var State_String_arg_3_call__init___0_vararg_arg_0_call_listOf_val_competitors_fun_FixtureHeaderPreview: State<String>? = null
    // State<String>?=null
    private var State_String_arg_4_call__init___0_vararg_arg_0_call_listOf_val_competitors_fun_FixtureHeaderPreview: State<String>? = null
    // State<String>?=null
    private var State_String_arg_5_call__init___0_vararg_arg_0_call_listOf_val_competitors_fun_FixtureHeaderPreview: State<String>? = null
    // State<String>?=null
    private var State_String_arg_6_call__init___0_vararg_arg_0_call_listOf_val_competitors_fun_FixtureHeaderPreview: State<String>? = null
    // State<String>?=null
    private var State_String_arg_0_call_listOf_val_tmp2_displayName_1_vararg_arg_0_call_listOf_val_competitors_fun_FixtureHeaderPreview: State<String>? = null
    // State<String>?=null
    private var State_String_arg_0_call__init___arg_0_call__init___val_tmp3_brand_1_vararg_arg_0_call_listOf_val_competitors_fun_FixtureHeaderPreview: State<String>? = null
    // State<String>?=null
    private var State_String_arg_1_call__init___arg_0_call__init___val_tmp3_brand_1_vararg_arg_0_call_listOf_val_competitors_fun_FixtureHeaderPreview: State<String>? = null
    // State<String>?=null
    private var State_String_arg_2_call__init___arg_0_call__init___val_tmp3_brand_1_vararg_arg_0_call_listOf_val_competitors_fun_FixtureHeaderPreview: State<String>? = null
    // State<String>?=null
    private var State_String_arg_1_call__init___val_tmp3_brand_1_vararg_arg_0_call_listOf_val_competitors_fun_FixtureHeaderPreview: State<String>? = null
    // State<String>?=null
    private var State_String_arg_2_call__init___val_tmp3_brand_1_vararg_arg_0_call_listOf_val_competitors_fun_FixtureHeaderPreview: State<String>? = null
    // State<String>?=null
    private var State_String_arg_0_call__init___1_vararg_arg_0_call_listOf_val_competitors_fun_FixtureHeaderPreview: State<String>? = null
    // State<String>?=null
    private var State_String_arg_1_call__init___1_vararg_arg_0_call_listOf_val_competitors_fun_FixtureHeaderPreview: State<String>? = null
    // State<String>?=null
    private var State_String_arg_2_call__init___1_vararg_arg_0_call_listOf_val_competitors_fun_FixtureHeaderPreview: State<String>? = null
    // State<String>?=null
    private var State_String_arg_3_call__init___1_vararg_arg_0_call_listOf_val_competitors_fun_FixtureHeaderPreview: State<String>? = null
    // State<String>?=null
    private var State_String_arg_4_call__init___1_vararg_arg_0_call_listOf_val_competitors_fun_FixtureHeaderPreview: State<String>? = null
    // State<String>?=null
    private var State_String_arg_5_call__init___1_vararg_arg_0_call_listOf_val_competitors_fun_FixtureHeaderPreview: State<String>? = null
    // State<String>?=null
    private var State_String_arg_6_call__init___1_vararg_arg_0_call_listOf_val_competitors_fun_FixtureHeaderPreview: State<String>? = null
    // State<Int>?=null
    private var State_Int_arg_4_call__init___0_vararg_arg_0_call_listOf_val_records_fun_FixtureHeaderPreview: State<Int>? = null
    // State<Int>?=null
    private var State_Int_arg_5_call__init___0_vararg_arg_0_call_listOf_val_records_fun_FixtureHeaderPreview: State<Int>? = null
    // State<String>?=null
    private var State_String_arg_6_call__init___0_vararg_arg_0_call_listOf_val_records_fun_FixtureHeaderPreview: State<String>? = null
    // State<Int>?=null
    private var State_Int_arg_4_call__init___1_vararg_arg_0_call_listOf_val_records_fun_FixtureHeaderPreview: State<Int>? = null
    // State<String>?=null
    private var State_String_arg_6_call__init___1_vararg_arg_0_call_listOf_val_records_fun_FixtureHeaderPreview: State<String>? = null
    // State<Int>?=null
    private var State_Int_arg_5_call__init___1_vararg_arg_0_call_listOf_val_records_fun_FixtureHeaderPreview: State<Int>? = null
    // State<String>?=null
    private var State_String_arg_0_call__init___val_tmp0_matchSummaries_fun__anonymous__arg_3_call_GeniusSportsTheme_fun_FixtureHeaderPreview: State<String>? = null
    // State<Int>?=null
    private var State_Int_arg_1_call__init___val_tmp0_matchSummaries_fun__anonymous__arg_3_call_GeniusSportsTheme_fun_FixtureHeaderPreview: State<Int>? = null
    // State<Int>?=null
    private var State_Int_arg_2_call__init___val_tmp0_matchSummaries_fun__anonymous__arg_3_call_GeniusSportsTheme_fun_FixtureHeaderPreview: State<Int>? = null
    // State<String>?=null
    private var State_String_arg_1_call_FixtureHeader_fun__anonymous__arg_3_call_EvraZoTheme_fun_FixtureHeaderPreview: State<String>? = null
    // State<String>?=null
    private var State_String_arg_3_call_FixtureHeader_fun__anonymous__arg_3_call_EvraZoTheme_fun_FixtureHeaderPreview: State<String>? = null
    // State<String>?=null
    private var State_String_arg_6_call_FixtureHeader_fun__anonymous__arg_3_call_EvraZoTheme_fun_FixtureHeaderPreview: State<String>? = null
    // State<Boolean>?=null
    private var State_Boolean_arg_7_call_FixtureHeader_fun__anonymous__arg_3_call_EvraZoTheme_fun_FixtureHeaderPreview: State<Boolean>? = null

    // Boolean$param-isAwayTeamFirst$fun-FixtureHeader
    @LiveLiteralInfo(key = "Boolean\$param-isAwayTeamFirst\$fun-FixtureHeader", offset = 1552)
    fun `Boolean$param_isAwayTeamFirst$fun_FixtureHeader`(): Boolean {
        // Gates the whole getter. When LiveLiteralStore.b() returns false the method ends on the
        // next line, and neither State_Boolean_param_isAwayTeamFirst_fun_FixtureHeader nor
        // LiveLiteralStore.d is touched, so this getter creates its holder only on a call where
        // b() has returned true.
        if (!LiveLiteralStore.b()) {
            // Returns the plain field, whose initial value false is never reassigned in this
            // object. While b() is false, every call therefore returns false, even if a holder was
            // cached during an earlier call made while b() was true.
            return Boolean_param_isAwayTeamFirst_fun_FixtureHeader
        }
        // Copies the nullable property into a local variable first. Kotlin will not smart-cast a
        // mutable var property after a null check, so the null test below and the final .value
        // read both need this single stable reference.
        val tmp0 = State_Boolean_param_isAwayTeamFirst_fun_FixtureHeader
        // Null means no holder has been cached yet for this literal. The field starts as null and,
        // once it is assigned below, nothing in this object sets it back to null. Trace: with b()
        // true and the field null, d is called with the key and false, the holder is stored and
        // its value returned; on the next call with b() true the field is non-null, so the holder
        // is reused and d is skipped.
        return (if (tmp0 == null) {
            // Runs on the first call where b() is true: it asks LiveLiteralStore.d for a holder,
            // passing the key and the current plain value false. Each backslash-dollar pair in the
            // key is a Kotlin escape that puts a literal dollar sign into the string; without it,
            // text such as $param would start a string template. The resulting text matches this
            // method's LiveLiteralInfo key character for character.
            val tmp1 = LiveLiteralStore.d("Boolean\$param-isAwayTeamFirst\$fun-FixtureHeader", Boolean_param_isAwayTeamFirst_fun_FixtureHeader)
            // Caches the holder before its value is read, so every later call with b() true takes
            // the else branch and reuses it. Without this assignment, d would run again on every
            // such call.
            State_Boolean_param_isAwayTeamFirst_fun_FixtureHeader = tmp1
            // The new holder becomes the result of the if-expression, and the trailing .value
            // reads it exactly as it would read a cached holder, so the first call and every later
            // call return through one path.
            tmp1
        } else tmp0).value
    }

    // Boolean$param-renderCompetitorNames$fun-FixtureHeader
    @LiveLiteralInfo(key = "Boolean\$param-renderCompetitorNames\$fun-FixtureHeader", offset = 1623)
    fun `Boolean$param_renderCompetitorNames$fun_FixtureHeader`(): Boolean {
        // Uses the same gate as the isAwayTeamFirst getter above. The two Boolean literals share
        // no fields, so a b()-true call here caches only this literal's holder and leaves its
        // neighbour's State field unchanged.
        if (!LiveLiteralStore.b()) {
            // While b() is false, the result is the initial false stored in
            // Boolean_param_renderCompetitorNames_fun_FixtureHeader, because nothing in this
            // object assigns that field again.
            return Boolean_param_renderCompetitorNames_fun_FixtureHeader
        }
        // The local copy of State_Boolean_param_renderCompetitorNames_fun_FixtureHeader lets
        // Kotlin treat it as non-null in the else branch, which a direct read of the mutable
        // property would not allow.
        val tmp0 = State_Boolean_param_renderCompetitorNames_fun_FixtureHeader
        return (if (tmp0 == null) {
            // Reached only while that State field is still null. d receives this method's own key
            // plus false, so the value handed over is the same one the b()-false path returns.
            val tmp1 = LiveLiteralStore.d("Boolean\$param-renderCompetitorNames\$fun-FixtureHeader", Boolean_param_renderCompetitorNames_fun_FixtureHeader)
            // Stores the new holder, so this getter hands the renderCompetitorNames key to d at
            // most once, because the field is never cleared afterwards.
            State_Boolean_param_renderCompetitorNames_fun_FixtureHeader = tmp1
            tmp1
        } else tmp0).value
    }

    // Int$arg-0$call-get$branch$if$val-homeCompetitorName$fun-FixtureHeader
    @LiveLiteralInfo(key = "Int\$arg-0\$call-get\$branch\$if\$val-homeCompetitorName\$fun-FixtureHeader", offset = 1878)
    fun `Int$arg_0$call_get$branch$if$val_homeCompetitorName$fun_FixtureHeader`(): Int {
        // An Int literal whose plain value is 0. The gate works exactly as in the Boolean getters;
        // only the result type and the paired field types differ.
        if (!LiveLiteralStore.b()) {
            // Returns 0 on every call made while b() is false.
            return Int_arg_0_call_get_branch_if_val_homeCompetitorName_fun_FixtureHeader
        }
        // A local copy of the State<Int>? field, taken so that the null check and the .value read
        // below act on the same reference.
        val tmp0 = State_Int_arg_0_call_get_branch_if_val_homeCompetitorName_fun_FixtureHeader
        return (if (tmp0 == null) {
            // On the first b()-true call, d receives the homeCompetitorName Int key and 0. Its
            // result has to be assignable to State<Int>, because the next line stores it in the
            // State<Int>? field.
            val tmp1 = LiveLiteralStore.d("Int\$arg-0\$call-get\$branch\$if\$val-homeCompetitorName\$fun-FixtureHeader", Int_arg_0_call_get_branch_if_val_homeCompetitorName_fun_FixtureHeader)
            // With the holder cached, switching b() back to false hides it again without
            // discarding it. Switching b() to true once more reuses it rather than calling d.
            State_Int_arg_0_call_get_branch_if_val_homeCompetitorName_fun_FixtureHeader = tmp1
            tmp1
        } else tmp0).value
    }

    // String$else$if$val-homeCompetitorName$fun-FixtureHeader
    @LiveLiteralInfo(key = "String\$else\$if\$val-homeCompetitorName\$fun-FixtureHeader", offset = 1886)
    fun `String$else$if$val_homeCompetitorName$fun_FixtureHeader`(): String {
        // The String counterpart of the Int getter just above. It has its own key and its own two
        // fields, so each of the two literals ends up with a separate holder.
        if (!LiveLiteralStore.b()) {
            // Returns the plain String field unchanged while b() is false.
            return String_else_if_val_homeCompetitorName_fun_FixtureHeader
        }
        val tmp0 = State_String_else_if_val_homeCompetitorName_fun_FixtureHeader
        return (if (tmp0 == null) {
            // Passes the plain String field to d together with the else-branch key. The holder
            // obtained here is cached on the next line.
            val tmp1 = LiveLiteralStore.d("String\$else\$if\$val-homeCompetitorName\$fun-FixtureHeader", String_else_if_val_homeCompetitorName_fun_FixtureHeader)
            State_String_else_if_val_homeCompetitorName_fun_FixtureHeader = tmp1
            // Yields the new holder as the value of the if-expression, so the same .value read
            // serves the first call and every later call.
            tmp1
        } else tmp0).value
    }

    // Int$arg-0$call-get$branch$if$val-awayCompetitorName$fun-FixtureHeader
    @LiveLiteralInfo(key = "Int\$arg-0\$call-get\$branch\$if\$val-awayCompetitorName\$fun-FixtureHeader", offset = 1995)
    fun `Int$arg_0$call_get$branch$if$val_awayCompetitorName$fun_FixtureHeader`(): Int {
        // Mirrors the homeCompetitorName Int getter, but for the awayCompetitorName key. Both
        // start at 0, yet they use separate plain and State fields, so their holders never mix.
        if (!LiveLiteralStore.b()) {
            // Gives 0 while b() is false.
            return Int_arg_0_call_get_branch_if_val_awayCompetitorName_fun_FixtureHeader
        }
        val tmp0 = State_Int_arg_0_call_get_branch_if_val_awayCompetitorName_fun_FixtureHeader
        return (if (tmp0 == null) {
            // The key text differs from the home getter's only in the away part of the name, which
            // keeps the two strings passed to d distinct.
            val tmp1 = LiveLiteralStore.d("Int\$arg-0\$call-get\$branch\$if\$val-awayCompetitorName\$fun-FixtureHeader", Int_arg_0_call_get_branch_if_val_awayCompetitorName_fun_FixtureHeader)
            // Stores the holder before it is used; without this assignment, every b()-true call
            // would hand this key to d again.
            State_Int_arg_0_call_get_branch_if_val_awayCompetitorName_fun_FixtureHeader = tmp1
            tmp1
        } else tmp0).value
    }

    // String$else$if$val-awayCompetitorName$fun-FixtureHeader
    @LiveLiteralInfo(key = "String\$else\$if\$val-awayCompetitorName\$fun-FixtureHeader", offset = 2003)
    fun `String$else$if$val_awayCompetitorName$fun_FixtureHeader`(): String {
        // The String getter paired with the away Int getter above, following the same two-field
        // pattern with its own key.
        if (!LiveLiteralStore.b()) {
            // Returns the plain field untouched while b() is false.
            return String_else_if_val_awayCompetitorName_fun_FixtureHeader
        }
        val tmp0 = State_String_else_if_val_awayCompetitorName_fun_FixtureHeader
        return (if (tmp0 == null) {
            // Runs only on the first b()-true call: the key and the plain String value go to d.
            val tmp1 = LiveLiteralStore.d("String\$else\$if\$val-awayCompetitorName\$fun-FixtureHeader", String_else_if_val_awayCompetitorName_fun_FixtureHeader)
            // From here on the null check above fails, and the cached holder is read directly.
            State_String_else_if_val_awayCompetitorName_fun_FixtureHeader = tmp1
            tmp1
        } else tmp0).value
    }

    // Float$arg-0$call-weight$arg-0$call-Column$fun-$anonymous$$arg-3$call-Row$fun-FixtureHeader
    @LiveLiteralInfo(key = "Float\$arg-0\$call-weight\$arg-0\$call-Column\$fun-\$anonymous\$\$arg-3\$call-Row\$fun-FixtureHeader", offset = 3218)
    fun `Float$arg_0$call_weight$arg_0$call_Column$fun_$anonymous$$arg_3$call_Row$fun_FixtureHeader`(): Float {
        // The first Float literal. Its plain value 1.2f equals the one behind the Column-2 weight
        // getter further down, yet the two keep separate fields and separate holders, so changing
        // one leaves the other as it is.
        if (!LiveLiteralStore.b()) {
            // Returns 1.2f while b() is false.
            return Float_arg_0_call_weight_arg_0_call_Column_fun__anonymous__arg_3_call_Row_fun_FixtureHeader
        }
        // The local tmp0 here is a State<Float>?, so after the null check the else branch yields a
        // non-null holder whose value is a Float.
        val tmp0 = State_Float_arg_0_call_weight_arg_0_call_Column_fun__anonymous__arg_3_call_Row_fun_FixtureHeader
        return (if (tmp0 == null) {
            // Hands the Float plain value 1.2f to d with the Column weight key. The result is
            // stored as a State<Float> on the next line.
            val tmp1 = LiveLiteralStore.d("Float\$arg-0\$call-weight\$arg-0\$call-Column\$fun-\$anonymous\$\$arg-3\$call-Row\$fun-FixtureHeader", Float_arg_0_call_weight_arg_0_call_Column_fun__anonymous__arg_3_call_Row_fun_FixtureHeader)
            State_Float_arg_0_call_weight_arg_0_call_Column_fun__anonymous__arg_3_call_Row_fun_FixtureHeader = tmp1
            // The new holder flows into the shared .value read, so even the first b()-true call
            // returns through the holder rather than through the plain field.
            tmp1
        } else tmp0).value
    }

    // Int$$$this$call-$get-sp$$val-tmp1_fontSize$fun-$anonymous$$arg-3$call-Row$fun-$anonymous$$arg-3$call-Column$branch$if$fun-$anonymous$$arg-3$call-Row$fun-$anonymous$$arg-3$call-Column$fun-$anonymous$$arg-3$call-Row$fun-FixtureHeader
    @LiveLiteralInfo(key = "Int\$\$\$this\$call-\$get-sp\$\$val-tmp1_fontSize\$fun-\$anonymous\$\$arg-3\$call-Row\$fun-\$anonymous\$\$arg-3\$call-Column\$branch\$if\$fun-\$anonymous\$\$arg-3\$call-Row\$fun-\$anonymous\$\$arg-3\$call-Column\$fun-\$anonymous\$\$arg-3\$call-Row\$fun-FixtureHeader", offset = 3668)
    fun `Int$$$this$call_$get_sp$$val_tmp1_fontSize$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_3$call_Column$branch$if$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_3$call_Column$fun_$anonymous$$arg_3$call_Row$fun_FixtureHeader`(): Int {
        // An Int literal with plain value 14. A getter further down, for the Column-2 key, also
        // starts at 14 but is independent of this one.
        if (!LiveLiteralStore.b()) {
            // Returns 14 while b() is false.
            return Int___this_call__get_sp__val_tmp1_fontSize_fun__anonymous__arg_3_call_Row_fun__anonymous__arg_3_call_Column_branch_if_fun__anonymous__arg_3_call_Row_fun__anonymous__arg_3_call_Column_fun__anonymous__arg_3_call_Row_fun_FixtureHeader
        }
        // Copies the long-named State field into tmp0 once, so the null test and the .value read
        // see the same reference.
        val tmp0 = State_Int___this_call__get_sp__val_tmp1_fontSize_fun__anonymous__arg_3_call_Row_fun__anonymous__arg_3_call_Column_branch_if_fun__anonymous__arg_3_call_Row_fun__anonymous__arg_3_call_Column_fun__anonymous__arg_3_call_Row_fun_FixtureHeader
        return (if (tmp0 == null) {
            // Sends the long nested key to d together with 14. Every backslash-dollar in the key
            // is an escaped dollar sign, so the string contains no template expressions despite
            // its many dollar signs.
            val tmp1 = LiveLiteralStore.d("Int\$\$\$this\$call-\$get-sp\$\$val-tmp1_fontSize\$fun-\$anonymous\$\$arg-3\$call-Row\$fun-\$anonymous\$\$arg-3\$call-Column\$branch\$if\$fun-\$anonymous\$\$arg-3\$call-Row\$fun-\$anonymous\$\$arg-3\$call-Column\$fun-\$anonymous\$\$arg-3\$call-Row\$fun-FixtureHeader", Int___this_call__get_sp__val_tmp1_fontSize_fun__anonymous__arg_3_call_Row_fun__anonymous__arg_3_call_Column_branch_if_fun__anonymous__arg_3_call_Row_fun__anonymous__arg_3_call_Column_fun__anonymous__arg_3_call_Row_fun_FixtureHeader)
            // Caches the holder under the State field whose name matches this literal's plain
            // field.
            State_Int___this_call__get_sp__val_tmp1_fontSize_fun__anonymous__arg_3_call_Row_fun__anonymous__arg_3_call_Column_branch_if_fun__anonymous__arg_3_call_Row_fun__anonymous__arg_3_call_Column_fun__anonymous__arg_3_call_Row_fun_FixtureHeader = tmp1
            tmp1
        } else tmp0).value
    }

    // Float$branch$if$arg-0$call-weight$val-tmp1_modifier$fun-$anonymous$$arg-3$call-Row$fun-FixtureHeader
    @LiveLiteralInfo(key = "Float\$branch\$if\$arg-0\$call-weight\$val-tmp1_modifier\$fun-\$anonymous\$\$arg-3\$call-Row\$fun-FixtureHeader", offset = 4305)
    fun `Float$branch$if$arg_0$call_weight$val_tmp1_modifier$fun_$anonymous$$arg_3$call_Row$fun_FixtureHeader`(): Float {
        // A Float literal starting at 2.0f. Its key differs from the next getter's only by the
        // word branch where that one has else, and that getter's plain value is 2.8f.
        if (!LiveLiteralStore.b()) {
            // Gives 2.0f while b() is false.
            return Float_branch_if_arg_0_call_weight_val_tmp1_modifier_fun__anonymous__arg_3_call_Row_fun_FixtureHeader
        }
        val tmp0 = State_Float_branch_if_arg_0_call_weight_val_tmp1_modifier_fun__anonymous__arg_3_call_Row_fun_FixtureHeader
        return (if (tmp0 == null) {
            // Passes 2.0f and this method's key to d on the first b()-true call.
            val tmp1 = LiveLiteralStore.d("Float\$branch\$if\$arg-0\$call-weight\$val-tmp1_modifier\$fun-\$anonymous\$\$arg-3\$call-Row\$fun-FixtureHeader", Float_branch_if_arg_0_call_weight_val_tmp1_modifier_fun__anonymous__arg_3_call_Row_fun_FixtureHeader)
            // Caches the holder. The 2.8f getter below keeps its own holder, so here neither value
            // can overwrite the other.
            State_Float_branch_if_arg_0_call_weight_val_tmp1_modifier_fun__anonymous__arg_3_call_Row_fun_FixtureHeader = tmp1
            tmp1
        } else tmp0).value
    }

    // Float$else$if$arg-0$call-weight$val-tmp1_modifier$fun-$anonymous$$arg-3$call-Row$fun-FixtureHeader
    @LiveLiteralInfo(key = "Float\$else\$if\$arg-0\$call-weight\$val-tmp1_modifier\$fun-\$anonymous\$\$arg-3\$call-Row\$fun-FixtureHeader", offset = 4315)
    fun `Float$else$if$arg_0$call_weight$val_tmp1_modifier$fun_$anonymous$$arg_3$call_Row$fun_FixtureHeader`(): Float {
        // A Float literal starting at 2.8f, kept apart from the 2.0f getter above by its own key,
        // plain field and State field.
        if (!LiveLiteralStore.b()) {
            // Returns 2.8f while b() is false.
            return Float_else_if_arg_0_call_weight_val_tmp1_modifier_fun__anonymous__arg_3_call_Row_fun_FixtureHeader
        }
        // tmp0 holds whatever this getter cached earlier, or null if no b()-true call has happened
        // yet.
        val tmp0 = State_Float_else_if_arg_0_call_weight_val_tmp1_modifier_fun__anonymous__arg_3_call_Row_fun_FixtureHeader
        return (if (tmp0 == null) {
            // Sends 2.8f and the else-keyed string to d. Nothing in this object compares this
            // value with the 2.0f getter's.
            val tmp1 = LiveLiteralStore.d("Float\$else\$if\$arg-0\$call-weight\$val-tmp1_modifier\$fun-\$anonymous\$\$arg-3\$call-Row\$fun-FixtureHeader", Float_else_if_arg_0_call_weight_val_tmp1_modifier_fun__anonymous__arg_3_call_Row_fun_FixtureHeader)
            // Stores the holder, so later b()-true calls skip d.
            State_Float_else_if_arg_0_call_weight_val_tmp1_modifier_fun__anonymous__arg_3_call_Row_fun_FixtureHeader = tmp1
            tmp1
        } else tmp0).value
    }

    // Int$$$this$call-$get-dp$$arg-0$call-paddingFromBaseline$val-tmp1_modifier$branch$if$fun-$anonymous$$arg-3$call-Column-1$fun-$anonymous$$arg-3$call-Row$fun-FixtureHeader
    @LiveLiteralInfo(key = "Int\$\$\$this\$call-\$get-dp\$\$arg-0\$call-paddingFromBaseline\$val-tmp1_modifier\$branch\$if\$fun-\$anonymous\$\$arg-3\$call-Column-1\$fun-\$anonymous\$\$arg-3\$call-Row\$fun-FixtureHeader", offset = 4515)
    fun `Int$$$this$call_$get_dp$$arg_0$call_paddingFromBaseline$val_tmp1_modifier$branch$if$fun_$anonymous$$arg_3$call_Column_1$fun_$anonymous$$arg_3$call_Row$fun_FixtureHeader`(): Int {
        // An Int literal starting at 16. Three later getters also start at 16, each with its own
        // key and fields, so editing one plain value leaves the others unchanged.
        if (!LiveLiteralStore.b()) {
            // Returns 16 while b() is false.
            return Int___this_call__get_dp__arg_0_call_paddingFromBaseline_val_tmp1_modifier_branch_if_fun__anonymous__arg_3_call_Column_1_fun__anonymous__arg_3_call_Row_fun_FixtureHeader
        }
        val tmp0 = State_Int___this_call__get_dp__arg_0_call_paddingFromBaseline_val_tmp1_modifier_branch_if_fun__anonymous__arg_3_call_Column_1_fun__anonymous__arg_3_call_Row_fun_FixtureHeader
        return (if (tmp0 == null) {
            // Sends 16 and the tmp1_modifier key to d. The result must fit the State<Int>? field
            // it is stored in on the next line.
            val tmp1 = LiveLiteralStore.d("Int\$\$\$this\$call-\$get-dp\$\$arg-0\$call-paddingFromBaseline\$val-tmp1_modifier\$branch\$if\$fun-\$anonymous\$\$arg-3\$call-Column-1\$fun-\$anonymous\$\$arg-3\$call-Row\$fun-FixtureHeader", Int___this_call__get_dp__arg_0_call_paddingFromBaseline_val_tmp1_modifier_branch_if_fun__anonymous__arg_3_call_Column_1_fun__anonymous__arg_3_call_Row_fun_FixtureHeader)
            State_Int___this_call__get_dp__arg_0_call_paddingFromBaseline_val_tmp1_modifier_branch_if_fun__anonymous__arg_3_call_Column_1_fun__anonymous__arg_3_call_Row_fun_FixtureHeader = tmp1
            // The if-expression yields the new holder, and the trailing .value returns its Int.
            tmp1
        } else tmp0).value
    }

    // Int$$$this$call-$get-sp$$val-tmp0_fontSize$fun-$anonymous$$arg-3$call-Row$branch$if$fun-$anonymous$$arg-3$call-Column-1$fun-$anonymous$$arg-3$call-Row$fun-FixtureHeader
    @LiveLiteralInfo(key = "Int\$\$\$this\$call-\$get-sp\$\$val-tmp0_fontSize\$fun-\$anonymous\$\$arg-3\$call-Row\$branch\$if\$fun-\$anonymous\$\$arg-3\$call-Column-1\$fun-\$anonymous\$\$arg-3\$call-Row\$fun-FixtureHeader", offset = 4634)
    fun `Int$$$this$call_$get_sp$$val_tmp0_fontSize$fun_$anonymous$$arg_3$call_Row$branch$if$fun_$anonymous$$arg_3$call_Column_1$fun_$anonymous$$arg_3$call_Row$fun_FixtureHeader`(): Int {
        // An Int literal starting at 19, the only plain value of 19 in this object.
        if (!LiveLiteralStore.b()) {
            // Returns 19 while b() is false.
            return Int___this_call__get_sp__val_tmp0_fontSize_fun__anonymous__arg_3_call_Row_branch_if_fun__anonymous__arg_3_call_Column_1_fun__anonymous__arg_3_call_Row_fun_FixtureHeader
        }
        // The null check that follows acts on this copy, so the holder read by .value is the one
        // the check examined.
        val tmp0 = State_Int___this_call__get_sp__val_tmp0_fontSize_fun__anonymous__arg_3_call_Row_branch_if_fun__anonymous__arg_3_call_Column_1_fun__anonymous__arg_3_call_Row_fun_FixtureHeader
        return (if (tmp0 == null) {
            // On the first b()-true call, d receives 19 and the tmp0_fontSize key. Trace: if b()
            // is false, the getter returns 19; if b() is true and the field is null, d is called
            // and its holder stored; if b() is true again, the cached holder answers.
            val tmp1 = LiveLiteralStore.d("Int\$\$\$this\$call-\$get-sp\$\$val-tmp0_fontSize\$fun-\$anonymous\$\$arg-3\$call-Row\$branch\$if\$fun-\$anonymous\$\$arg-3\$call-Column-1\$fun-\$anonymous\$\$arg-3\$call-Row\$fun-FixtureHeader", Int___this_call__get_sp__val_tmp0_fontSize_fun__anonymous__arg_3_call_Row_branch_if_fun__anonymous__arg_3_call_Column_1_fun__anonymous__arg_3_call_Row_fun_FixtureHeader)
            // Later calls find this field non-null and read the cached holder.
            State_Int___this_call__get_sp__val_tmp0_fontSize_fun__anonymous__arg_3_call_Row_branch_if_fun__anonymous__arg_3_call_Column_1_fun__anonymous__arg_3_call_Row_fun_FixtureHeader = tmp1
            tmp1
        } else tmp0).value
    }

    // Int$$$this$call-$get-dp$$arg-0$call-paddingFromBaseline$val-tmp3_modifier$branch$if-1$fun-$anonymous$$arg-3$call-Column-1$fun-$anonymous$$arg-3$call-Row$fun-FixtureHeader
    @LiveLiteralInfo(key = "Int\$\$\$this\$call-\$get-dp\$\$arg-0\$call-paddingFromBaseline\$val-tmp3_modifier\$branch\$if-1\$fun-\$anonymous\$\$arg-3\$call-Column-1\$fun-\$anonymous\$\$arg-3\$call-Row\$fun-FixtureHeader", offset = 4994)
    fun `Int$$$this$call_$get_dp$$arg_0$call_paddingFromBaseline$val_tmp3_modifier$branch$if_1$fun_$anonymous$$arg_3$call_Column_1$fun_$anonymous$$arg_3$call_Row$fun_FixtureHeader`(): Int {
        // Another Int literal starting at 16, distinguished from the tmp1_modifier one only by its
        // key and its fields.
        if (!LiveLiteralStore.b()) {
            // Returns 16 while b() is false.
            return Int___this_call__get_dp__arg_0_call_paddingFromBaseline_val_tmp3_modifier_branch_if_1_fun__anonymous__arg_3_call_Column_1_fun__anonymous__arg_3_call_Row_fun_FixtureHeader
        }
        val tmp0 = State_Int___this_call__get_dp__arg_0_call_paddingFromBaseline_val_tmp3_modifier_branch_if_1_fun__anonymous__arg_3_call_Column_1_fun__anonymous__arg_3_call_Row_fun_FixtureHeader
        return (if (tmp0 == null) {
            // Hands 16 and the tmp3_modifier key to d.
            val tmp1 = LiveLiteralStore.d("Int\$\$\$this\$call-\$get-dp\$\$arg-0\$call-paddingFromBaseline\$val-tmp3_modifier\$branch\$if-1\$fun-\$anonymous\$\$arg-3\$call-Column-1\$fun-\$anonymous\$\$arg-3\$call-Row\$fun-FixtureHeader", Int___this_call__get_dp__arg_0_call_paddingFromBaseline_val_tmp3_modifier_branch_if_1_fun__anonymous__arg_3_call_Column_1_fun__anonymous__arg_3_call_Row_fun_FixtureHeader)
            // Caches the holder, so d is not asked again for this key while the field holds it.
            State_Int___this_call__get_dp__arg_0_call_paddingFromBaseline_val_tmp3_modifier_branch_if_1_fun__anonymous__arg_3_call_Column_1_fun__anonymous__arg_3_call_Row_fun_FixtureHeader = tmp1
            tmp1
        } else tmp0).value
    }

    // String$arg-1$call-Image$fun-$anonymous$$arg-3$call-Row$branch$if-1$fun-$anonymous$$arg-3$call-Column-1$fun-$anonymous$$arg-3$call-Row$fun-FixtureHeader
    @LiveLiteralInfo(key = "String\$arg-1\$call-Image\$fun-\$anonymous\$\$arg-3\$call-Row\$branch\$if-1\$fun-\$anonymous\$\$arg-3\$call-Column-1\$fun-\$anonymous\$\$arg-3\$call-Row\$fun-FixtureHeader", offset = 5168)
    fun `String$arg_1$call_Image$fun_$anonymous$$arg_3$call_Row$branch$if_1$fun_$anonymous$$arg_3$call_Column_1$fun_$anonymous$$arg_3$call_Row$fun_FixtureHeader`(): String {
        // A String literal whose plain value is "In play state", kept in its own pair of fields
        // like every other literal here.
        if (!LiveLiteralStore.b()) {
            // Returns "In play state" while b() is false.
            return String_arg_1_call_Image_fun__anonymous__arg_3_call_Row_branch_if_1_fun__anonymous__arg_3_call_Column_1_fun__anonymous__arg_3_call_Row_fun_FixtureHeader
        }
        // The local copy is needed for the smart cast; reading the mutable property twice would
        // not compile as a non-null access.
        val tmp0 = State_String_arg_1_call_Image_fun__anonymous__arg_3_call_Row_branch_if_1_fun__anonymous__arg_3_call_Column_1_fun__anonymous__arg_3_call_Row_fun_FixtureHeader
        return (if (tmp0 == null) {
            // Gives d the text "In play state" and the key on the first b()-true call.
            val tmp1 = LiveLiteralStore.d("String\$arg-1\$call-Image\$fun-\$anonymous\$\$arg-3\$call-Row\$branch\$if-1\$fun-\$anonymous\$\$arg-3\$call-Column-1\$fun-\$anonymous\$\$arg-3\$call-Row\$fun-FixtureHeader", String_arg_1_call_Image_fun__anonymous__arg_3_call_Row_branch_if_1_fun__anonymous__arg_3_call_Column_1_fun__anonymous__arg_3_call_Row_fun_FixtureHeader)
            // Caching keeps later calls from reaching d.
            State_String_arg_1_call_Image_fun__anonymous__arg_3_call_Row_branch_if_1_fun__anonymous__arg_3_call_Column_1_fun__anonymous__arg_3_call_Row_fun_FixtureHeader = tmp1
            tmp1
        } else tmp0).value
    }

    // Int$$$this$call-$get-dp$$arg-0$call-size$arg-0$call-Spacer$branch$if$fun-$anonymous$$arg-3$call-Row$branch$if-1$fun-$anonymous$$arg-3$call-Column-1$fun-$anonymous$$arg-3$call-Row$fun-FixtureHeader
    @LiveLiteralInfo(key = "Int\$\$\$this\$call-\$get-dp\$\$arg-0\$call-size\$arg-0\$call-Spacer\$branch\$if\$fun-\$anonymous\$\$arg-3\$call-Row\$branch\$if-1\$fun-\$anonymous\$\$arg-3\$call-Column-1\$fun-\$anonymous\$\$arg-3\$call-Row\$fun-FixtureHeader", offset = 5307)
    fun `Int$$$this$call_$get_dp$$arg_0$call_size$arg_0$call_Spacer$branch$if$fun_$anonymous$$arg_3$call_Row$branch$if_1$fun_$anonymous$$arg_3$call_Column_1$fun_$anonymous$$arg_3$call_Row$fun_FixtureHeader`(): Int {
        // An Int literal starting at 8. Three other getters in this object also start at 8, each
        // kept separate.
        if (!LiveLiteralStore.b()) {
            // Returns 8 while b() is false.
            return Int___this_call__get_dp__arg_0_call_size_arg_0_call_Spacer_branch_if_fun__anonymous__arg_3_call_Row_branch_if_1_fun__anonymous__arg_3_call_Column_1_fun__anonymous__arg_3_call_Row_fun_FixtureHeader
        }
        val tmp0 = State_Int___this_call__get_dp__arg_0_call_size_arg_0_call_Spacer_branch_if_fun__anonymous__arg_3_call_Row_branch_if_1_fun__anonymous__arg_3_call_Column_1_fun__anonymous__arg_3_call_Row_fun_FixtureHeader
        return (if (tmp0 == null) {
            // Passes 8 to d together with this method's key.
            val tmp1 = LiveLiteralStore.d("Int\$\$\$this\$call-\$get-dp\$\$arg-0\$call-size\$arg-0\$call-Spacer\$branch\$if\$fun-\$anonymous\$\$arg-3\$call-Row\$branch\$if-1\$fun-\$anonymous\$\$arg-3\$call-Column-1\$fun-\$anonymous\$\$arg-3\$call-Row\$fun-FixtureHeader", Int___this_call__get_dp__arg_0_call_size_arg_0_call_Spacer_branch_if_fun__anonymous__arg_3_call_Row_branch_if_1_fun__anonymous__arg_3_call_Column_1_fun__anonymous__arg_3_call_Row_fun_FixtureHeader)
            // Stores the holder for reuse by later b()-true calls.
            State_Int___this_call__get_dp__arg_0_call_size_arg_0_call_Spacer_branch_if_fun__anonymous__arg_3_call_Row_branch_if_1_fun__anonymous__arg_3_call_Column_1_fun__anonymous__arg_3_call_Row_fun_FixtureHeader = tmp1
            tmp1
        } else tmp0).value
    }

    // Int$$$this$call-$get-sp$$val-tmp2_fontSize$branch$if$fun-$anonymous$$arg-3$call-Row$branch$if-1$fun-$anonymous$$arg-3$call-Column-1$fun-$anonymous$$arg-3$call-Row$fun-FixtureHeader
    @LiveLiteralInfo(key = "Int\$\$\$this\$call-\$get-sp\$\$val-tmp2_fontSize\$branch\$if\$fun-\$anonymous\$\$arg-3\$call-Row\$branch\$if-1\$fun-\$anonymous\$\$arg-3\$call-Column-1\$fun-\$anonymous\$\$arg-3\$call-Row\$fun-FixtureHeader", offset = 5435)
    fun `Int$$$this$call_$get_sp$$val_tmp2_fontSize$branch$if$fun_$anonymous$$arg_3$call_Row$branch$if_1$fun_$anonymous$$arg_3$call_Column_1$fun_$anonymous$$arg_3$call_Row$fun_FixtureHeader`(): Int {
        // An Int literal starting at 10, one of four getters here whose plain value is 10; each of
        // the four has its own key and fields.
        if (!LiveLiteralStore.b()) {
            // Returns 10 while b() is false.
            return Int___this_call__get_sp__val_tmp2_fontSize_branch_if_fun__anonymous__arg_3_call_Row_branch_if_1_fun__anonymous__arg_3_call_Column_1_fun__anonymous__arg_3_call_Row_fun_FixtureHeader
        }
        val tmp0 = State_Int___this_call__get_sp__val_tmp2_fontSize_branch_if_fun__anonymous__arg_3_call_Row_branch_if_1_fun__anonymous__arg_3_call_Column_1_fun__anonymous__arg_3_call_Row_fun_FixtureHeader
        return (if (tmp0 == null) {
            // 10 and the tmp2_fontSize key reach d only while the State field is still null.
            val tmp1 = LiveLiteralStore.d("Int\$\$\$this\$call-\$get-sp\$\$val-tmp2_fontSize\$branch\$if\$fun-\$anonymous\$\$arg-3\$call-Row\$branch\$if-1\$fun-\$anonymous\$\$arg-3\$call-Column-1\$fun-\$anonymous\$\$arg-3\$call-Row\$fun-FixtureHeader", Int___this_call__get_sp__val_tmp2_fontSize_branch_if_fun__anonymous__arg_3_call_Row_branch_if_1_fun__anonymous__arg_3_call_Column_1_fun__anonymous__arg_3_call_Row_fun_FixtureHeader)
            // Stores the holder, so the null branch is not taken again.
            State_Int___this_call__get_sp__val_tmp2_fontSize_branch_if_fun__anonymous__arg_3_call_Row_branch_if_1_fun__anonymous__arg_3_call_Column_1_fun__anonymous__arg_3_call_Row_fun_FixtureHeader = tmp1
            tmp1
        } else tmp0).value
    }

    // Int$$$this$call-$get-dp$$arg-0$call-paddingFromBaseline$val-tmp5_modifier$branch$if$branch$if-1$fun-$anonymous$$arg-3$call-Column-1$fun-$anonymous$$arg-3$call-Row$fun-FixtureHeader
    @LiveLiteralInfo(key = "Int\$\$\$this\$call-\$get-dp\$\$arg-0\$call-paddingFromBaseline\$val-tmp5_modifier\$branch\$if\$branch\$if-1\$fun-\$anonymous\$\$arg-3\$call-Column-1\$fun-\$anonymous\$\$arg-3\$call-Row\$fun-FixtureHeader", offset = 5880)
    fun `Int$$$this$call_$get_dp$$arg_0$call_paddingFromBaseline$val_tmp5_modifier$branch$if$branch$if_1$fun_$anonymous$$arg_3$call_Column_1$fun_$anonymous$$arg_3$call_Row$fun_FixtureHeader`(): Int {
        // An Int literal starting at 8, keyed by tmp5_modifier.
        if (!LiveLiteralStore.b()) {
            // Returns 8 while b() is false.
            return Int___this_call__get_dp__arg_0_call_paddingFromBaseline_val_tmp5_modifier_branch_if_branch_if_1_fun__anonymous__arg_3_call_Column_1_fun__anonymous__arg_3_call_Row_fun_FixtureHeader
        }
        val tmp0 = State_Int___this_call__get_dp__arg_0_call_paddingFromBaseline_val_tmp5_modifier_branch_if_branch_if_1_fun__anonymous__arg_3_call_Column_1_fun__anonymous__arg_3_call_Row_fun_FixtureHeader
        return (if (tmp0 == null) {
            // Passes 8 and the tmp5_modifier key to d.
            val tmp1 = LiveLiteralStore.d("Int\$\$\$this\$call-\$get-dp\$\$arg-0\$call-paddingFromBaseline\$val-tmp5_modifier\$branch\$if\$branch\$if-1\$fun-\$anonymous\$\$arg-3\$call-Column-1\$fun-\$anonymous\$\$arg-3\$call-Row\$fun-FixtureHeader", Int___this_call__get_dp__arg_0_call_paddingFromBaseline_val_tmp5_modifier_branch_if_branch_if_1_fun__anonymous__arg_3_call_Column_1_fun__anonymous__arg_3_call_Row_fun_FixtureHeader)
            // Caches the holder in its State<Int>? field.
            State_Int___this_call__get_dp__arg_0_call_paddingFromBaseline_val_tmp5_modifier_branch_if_branch_if_1_fun__anonymous__arg_3_call_Column_1_fun__anonymous__arg_3_call_Row_fun_FixtureHeader = tmp1
            tmp1
        } else tmp0).value
    }

    // Int$$$this$call-$get-dp$$arg-0$call-paddingFromBaseline$val-tmp7_modifier$else$if-1$fun-$anonymous$$arg-3$call-Column-1$fun-$anonymous$$arg-3$call-Row$fun-FixtureHeader
    @LiveLiteralInfo(key = "Int\$\$\$this\$call-\$get-dp\$\$arg-0\$call-paddingFromBaseline\$val-tmp7_modifier\$else\$if-1\$fun-\$anonymous\$\$arg-3\$call-Column-1\$fun-\$anonymous\$\$arg-3\$call-Row\$fun-FixtureHeader", offset = 6177)
    fun `Int$$$this$call_$get_dp$$arg_0$call_paddingFromBaseline$val_tmp7_modifier$else$if_1$fun_$anonymous$$arg_3$call_Column_1$fun_$anonymous$$arg_3$call_Row$fun_FixtureHeader`(): Int {
        // An Int literal starting at 16, keyed by tmp7_modifier in an else branch. It is separate
        // from the other getters that start at 16.
        if (!LiveLiteralStore.b()) {
            // Returns 16 while b() is false.
            return Int___this_call__get_dp__arg_0_call_paddingFromBaseline_val_tmp7_modifier_else_if_1_fun__anonymous__arg_3_call_Column_1_fun__anonymous__arg_3_call_Row_fun_FixtureHeader
        }
        val tmp0 = State_Int___this_call__get_dp__arg_0_call_paddingFromBaseline_val_tmp7_modifier_else_if_1_fun__anonymous__arg_3_call_Column_1_fun__anonymous__arg_3_call_Row_fun_FixtureHeader
        return (if (tmp0 == null) {
            // On the first b()-true call, d receives 16 and the tmp7_modifier key.
            val tmp1 = LiveLiteralStore.d("Int\$\$\$this\$call-\$get-dp\$\$arg-0\$call-paddingFromBaseline\$val-tmp7_modifier\$else\$if-1\$fun-\$anonymous\$\$arg-3\$call-Column-1\$fun-\$anonymous\$\$arg-3\$call-Row\$fun-FixtureHeader", Int___this_call__get_dp__arg_0_call_paddingFromBaseline_val_tmp7_modifier_else_if_1_fun__anonymous__arg_3_call_Column_1_fun__anonymous__arg_3_call_Row_fun_FixtureHeader)
            // The cached holder is reused on every later call while b() stays true.
            State_Int___this_call__get_dp__arg_0_call_paddingFromBaseline_val_tmp7_modifier_else_if_1_fun__anonymous__arg_3_call_Column_1_fun__anonymous__arg_3_call_Row_fun_FixtureHeader = tmp1
            tmp1
        } else tmp0).value
    }

    // Int$$$this$call-$get-sp$$val-tmp1_fontSize$fun-$anonymous$$arg-3$call-Row$else$if-1$fun-$anonymous$$arg-3$call-Column-1$fun-$anonymous$$arg-3$call-Row$fun-FixtureHeader
    @LiveLiteralInfo(key = "Int\$\$\$this\$call-\$get-sp\$\$val-tmp1_fontSize\$fun-\$anonymous\$\$arg-3\$call-Row\$else\$if-1\$fun-\$anonymous\$\$arg-3\$call-Column-1\$fun-\$anonymous\$\$arg-3\$call-Row\$fun-FixtureHeader", offset = 6323)
    fun `Int$$$this$call_$get_sp$$val_tmp1_fontSize$fun_$anonymous$$arg_3$call_Row$else$if_1$fun_$anonymous$$arg_3$call_Column_1$fun_$anonymous$$arg_3$call_Row$fun_FixtureHeader`(): Int {
        // An Int literal starting at 10. Its key differs from the 485 getter's by naming
        // tmp1_fontSize and an else branch, so the two never share a holder.
        if (!LiveLiteralStore.b()) {
            // Returns 10 while b() is false.
            return Int___this_call__get_sp__val_tmp1_fontSize_fun__anonymous__arg_3_call_Row_else_if_1_fun__anonymous__arg_3_call_Column_1_fun__anonymous__arg_3_call_Row_fun_FixtureHeader
        }
        val tmp0 = State_Int___this_call__get_sp__val_tmp1_fontSize_fun__anonymous__arg_3_call_Row_else_if_1_fun__anonymous__arg_3_call_Column_1_fun__anonymous__arg_3_call_Row_fun_FixtureHeader
        return (if (tmp0 == null) {
            // Passes 10 and this key to d only while the State field is null.
            val tmp1 = LiveLiteralStore.d("Int\$\$\$this\$call-\$get-sp\$\$val-tmp1_fontSize\$fun-\$anonymous\$\$arg-3\$call-Row\$else\$if-1\$fun-\$anonymous\$\$arg-3\$call-Column-1\$fun-\$anonymous\$\$arg-3\$call-Row\$fun-FixtureHeader", Int___this_call__get_sp__val_tmp1_fontSize_fun__anonymous__arg_3_call_Row_else_if_1_fun__anonymous__arg_3_call_Column_1_fun__anonymous__arg_3_call_Row_fun_FixtureHeader)
            // Stores the holder before it is read.
            State_Int___this_call__get_sp__val_tmp1_fontSize_fun__anonymous__arg_3_call_Row_else_if_1_fun__anonymous__arg_3_call_Column_1_fun__anonymous__arg_3_call_Row_fun_FixtureHeader = tmp1
            tmp1
        } else tmp0).value
    }

    // Int$$$this$call-$get-dp$$arg-0$call-paddingFromBaseline$val-tmp9_modifier$branch$if$else$if-1$fun-$anonymous$$arg-3$call-Column-1$fun-$anonymous$$arg-3$call-Row$fun-FixtureHeader
    @LiveLiteralInfo(key = "Int\$\$\$this\$call-\$get-dp\$\$arg-0\$call-paddingFromBaseline\$val-tmp9_modifier\$branch\$if\$else\$if-1\$fun-\$anonymous\$\$arg-3\$call-Column-1\$fun-\$anonymous\$\$arg-3\$call-Row\$fun-FixtureHeader", offset = 6768)
    fun `Int$$$this$call_$get_dp$$arg_0$call_paddingFromBaseline$val_tmp9_modifier$branch$if$else$if_1$fun_$anonymous$$arg_3$call_Column_1$fun_$anonymous$$arg_3$call_Row$fun_FixtureHeader`(): Int {
        // An Int literal starting at 16, keyed by tmp9_modifier.
        if (!LiveLiteralStore.b()) {
            // Returns 16 while b() is false.
            return Int___this_call__get_dp__arg_0_call_paddingFromBaseline_val_tmp9_modifier_branch_if_else_if_1_fun__anonymous__arg_3_call_Column_1_fun__anonymous__arg_3_call_Row_fun_FixtureHeader
        }
        // tmp0 is null until the first b()-true call has stored a holder below.
        val tmp0 = State_Int___this_call__get_dp__arg_0_call_paddingFromBaseline_val_tmp9_modifier_branch_if_else_if_1_fun__anonymous__arg_3_call_Column_1_fun__anonymous__arg_3_call_Row_fun_FixtureHeader
        return (if (tmp0 == null) {
            // Sends 16 and the tmp9_modifier key to d.
            val tmp1 = LiveLiteralStore.d("Int\$\$\$this\$call-\$get-dp\$\$arg-0\$call-paddingFromBaseline\$val-tmp9_modifier\$branch\$if\$else\$if-1\$fun-\$anonymous\$\$arg-3\$call-Column-1\$fun-\$anonymous\$\$arg-3\$call-Row\$fun-FixtureHeader", Int___this_call__get_dp__arg_0_call_paddingFromBaseline_val_tmp9_modifier_branch_if_else_if_1_fun__anonymous__arg_3_call_Column_1_fun__anonymous__arg_3_call_Row_fun_FixtureHeader)
            // Caches the holder for later calls.
            State_Int___this_call__get_dp__arg_0_call_paddingFromBaseline_val_tmp9_modifier_branch_if_else_if_1_fun__anonymous__arg_3_call_Column_1_fun__anonymous__arg_3_call_Row_fun_FixtureHeader = tmp1
            tmp1
        } else tmp0).value
    }

    // String$arg-1$call-Image$fun-$anonymous$$arg-3$call-Row$branch$if$else$if-1$fun-$anonymous$$arg-3$call-Column-1$fun-$anonymous$$arg-3$call-Row$fun-FixtureHeader
    @LiveLiteralInfo(key = "String\$arg-1\$call-Image\$fun-\$anonymous\$\$arg-3\$call-Row\$branch\$if\$else\$if-1\$fun-\$anonymous\$\$arg-3\$call-Column-1\$fun-\$anonymous\$\$arg-3\$call-Row\$fun-FixtureHeader", offset = 6957)
    fun `String$arg_1$call_Image$fun_$anonymous$$arg_3$call_Row$branch$if$else$if_1$fun_$anonymous$$arg_3$call_Column_1$fun_$anonymous$$arg_3$call_Row$fun_FixtureHeader`(): String {
        // A String literal whose plain value is "Venue icon". It is separate from the "In play
        // state" getter even though both keys share most of their text.
        if (!LiveLiteralStore.b()) {
            // Returns "Venue icon" while b() is false.
            return String_arg_1_call_Image_fun__anonymous__arg_3_call_Row_branch_if_else_if_1_fun__anonymous__arg_3_call_Column_1_fun__anonymous__arg_3_call_Row_fun_FixtureHeader
        }
        val tmp0 = State_String_arg_1_call_Image_fun__anonymous__arg_3_call_Row_branch_if_else_if_1_fun__anonymous__arg_3_call_Column_1_fun__anonymous__arg_3_call_Row_fun_FixtureHeader
        return (if (tmp0 == null) {
            // On the first b()-true call, d receives "Venue icon" and the key.
            val tmp1 = LiveLiteralStore.d("String\$arg-1\$call-Image\$fun-\$anonymous\$\$arg-3\$call-Row\$branch\$if\$else\$if-1\$fun-\$anonymous\$\$arg-3\$call-Column-1\$fun-\$anonymous\$\$arg-3\$call-Row\$fun-FixtureHeader", String_arg_1_call_Image_fun__anonymous__arg_3_call_Row_branch_if_else_if_1_fun__anonymous__arg_3_call_Column_1_fun__anonymous__arg_3_call_Row_fun_FixtureHeader)
            // Stores the holder, so later calls skip d.
            State_String_arg_1_call_Image_fun__anonymous__arg_3_call_Row_branch_if_else_if_1_fun__anonymous__arg_3_call_Column_1_fun__anonymous__arg_3_call_Row_fun_FixtureHeader = tmp1
            tmp1
        } else tmp0).value
    }

    // Int$$$this$call-$get-dp$$arg-0$call-size$arg-0$call-Spacer$fun-$anonymous$$arg-3$call-Row$branch$if$else$if-1$fun-$anonymous$$arg-3$call-Column-1$fun-$anonymous$$arg-3$call-Row$fun-FixtureHeader
    @LiveLiteralInfo(key = "Int\$\$\$this\$call-\$get-dp\$\$arg-0\$call-size\$arg-0\$call-Spacer\$fun-\$anonymous\$\$arg-3\$call-Row\$branch\$if\$else\$if-1\$fun-\$anonymous\$\$arg-3\$call-Column-1\$fun-\$anonymous\$\$arg-3\$call-Row\$fun-FixtureHeader", offset = 7040)
    fun `Int$$$this$call_$get_dp$$arg_0$call_size$arg_0$call_Spacer$fun_$anonymous$$arg_3$call_Row$branch$if$else$if_1$fun_$anonymous$$arg_3$call_Column_1$fun_$anonymous$$arg_3$call_Row$fun_FixtureHeader`(): Int {
        // An Int literal starting at 8, keyed by a Spacer size in an else-if branch. It is
        // separate from the 471 getter, which also starts at 8.
        if (!LiveLiteralStore.b()) {
            // Returns 8 while b() is false.
            return Int___this_call__get_dp__arg_0_call_size_arg_0_call_Spacer_fun__anonymous__arg_3_call_Row_branch_if_else_if_1_fun__anonymous__arg_3_call_Column_1_fun__anonymous__arg_3_call_Row_fun_FixtureHeader
        }
        val tmp0 = State_Int___this_call__get_dp__arg_0_call_size_arg_0_call_Spacer_fun__anonymous__arg_3_call_Row_branch_if_else_if_1_fun__anonymous__arg_3_call_Column_1_fun__anonymous__arg_3_call_Row_fun_FixtureHeader
        return (if (tmp0 == null) {
            // Passes 8 and this key to d while no holder is cached.
            val tmp1 = LiveLiteralStore.d("Int\$\$\$this\$call-\$get-dp\$\$arg-0\$call-size\$arg-0\$call-Spacer\$fun-\$anonymous\$\$arg-3\$call-Row\$branch\$if\$else\$if-1\$fun-\$anonymous\$\$arg-3\$call-Column-1\$fun-\$anonymous\$\$arg-3\$call-Row\$fun-FixtureHeader", Int___this_call__get_dp__arg_0_call_size_arg_0_call_Spacer_fun__anonymous__arg_3_call_Row_branch_if_else_if_1_fun__anonymous__arg_3_call_Column_1_fun__anonymous__arg_3_call_Row_fun_FixtureHeader)
            // Caches the holder.
            State_Int___this_call__get_dp__arg_0_call_size_arg_0_call_Spacer_fun__anonymous__arg_3_call_Row_branch_if_else_if_1_fun__anonymous__arg_3_call_Column_1_fun__anonymous__arg_3_call_Row_fun_FixtureHeader = tmp1
            tmp1
        } else tmp0).value
    }

    // Int$$$this$call-$get-sp$$val-tmp0_fontSize$fun-$anonymous$$arg-3$call-Row$branch$if$else$if-1$fun-$anonymous$$arg-3$call-Column-1$fun-$anonymous$$arg-3$call-Row$fun-FixtureHeader
    @LiveLiteralInfo(key = "Int\$\$\$this\$call-\$get-sp\$\$val-tmp0_fontSize\$fun-\$anonymous\$\$arg-3\$call-Row\$branch\$if\$else\$if-1\$fun-\$anonymous\$\$arg-3\$call-Column-1\$fun-\$anonymous\$\$arg-3\$call-Row\$fun-FixtureHeader", offset = 7155)
    fun `Int$$$this$call_$get_sp$$val_tmp0_fontSize$fun_$anonymous$$arg_3$call_Row$branch$if$else$if_1$fun_$anonymous$$arg_3$call_Column_1$fun_$anonymous$$arg_3$call_Row$fun_FixtureHeader`(): Int {
        // An Int literal starting at 10, keyed by tmp0_fontSize in an else-if branch.
        if (!LiveLiteralStore.b()) {
            // Returns 10 while b() is false.
            return Int___this_call__get_sp__val_tmp0_fontSize_fun__anonymous__arg_3_call_Row_branch_if_else_if_1_fun__anonymous__arg_3_call_Column_1_fun__anonymous__arg_3_call_Row_fun_FixtureHeader
        }
        val tmp0 = State_Int___this_call__get_sp__val_tmp0_fontSize_fun__anonymous__arg_3_call_Row_branch_if_else_if_1_fun__anonymous__arg_3_call_Column_1_fun__anonymous__arg_3_call_Row_fun_FixtureHeader
        return (if (tmp0 == null) {
            // Sends 10 and the key to d on the first b()-true call.
            val tmp1 = LiveLiteralStore.d("Int\$\$\$this\$call-\$get-sp\$\$val-tmp0_fontSize\$fun-\$anonymous\$\$arg-3\$call-Row\$branch\$if\$else\$if-1\$fun-\$anonymous\$\$arg-3\$call-Column-1\$fun-\$anonymous\$\$arg-3\$call-Row\$fun-FixtureHeader", Int___this_call__get_sp__val_tmp0_fontSize_fun__anonymous__arg_3_call_Row_branch_if_else_if_1_fun__anonymous__arg_3_call_Column_1_fun__anonymous__arg_3_call_Row_fun_FixtureHeader)
            // Stores the holder, so d is not called again from here.
            State_Int___this_call__get_sp__val_tmp0_fontSize_fun__anonymous__arg_3_call_Row_branch_if_else_if_1_fun__anonymous__arg_3_call_Column_1_fun__anonymous__arg_3_call_Row_fun_FixtureHeader = tmp1
            tmp1
        } else tmp0).value
    }

    // Float$arg-0$call-weight$arg-0$call-Column-2$fun-$anonymous$$arg-3$call-Row$fun-FixtureHeader
    @LiveLiteralInfo(key = "Float\$arg-0\$call-weight\$arg-0\$call-Column-2\$fun-\$anonymous\$\$arg-3\$call-Row\$fun-FixtureHeader", offset = 7367)
    fun `Float$arg_0$call_weight$arg_0$call_Column_2$fun_$anonymous$$arg_3$call_Row$fun_FixtureHeader`(): Float {
        // A Float literal starting at 1.2f, keyed by Column-2. It shares its value, but not its
        // fields or holder, with the 359 getter.
        if (!LiveLiteralStore.b()) {
            // Returns 1.2f while b() is false.
            return Float_arg_0_call_weight_arg_0_call_Column_2_fun__anonymous__arg_3_call_Row_fun_FixtureHeader
        }
        // A local copy of the State<Float>? field for the null check below.
        val tmp0 = State_Float_arg_0_call_weight_arg_0_call_Column_2_fun__anonymous__arg_3_call_Row_fun_FixtureHeader
        return (if (tmp0 == null) {
            // Passes 1.2f and the Column-2 weight key to d.
            val tmp1 = LiveLiteralStore.d("Float\$arg-0\$call-weight\$arg-0\$call-Column-2\$fun-\$anonymous\$\$arg-3\$call-Row\$fun-FixtureHeader", Float_arg_0_call_weight_arg_0_call_Column_2_fun__anonymous__arg_3_call_Row_fun_FixtureHeader)
            // Caches the holder, so the Column-2 weight no longer reaches d.
            State_Float_arg_0_call_weight_arg_0_call_Column_2_fun__anonymous__arg_3_call_Row_fun_FixtureHeader = tmp1
            tmp1
        } else tmp0).value
    }

    // Int$$$this$call-$get-sp$$val-tmp1_fontSize$fun-$anonymous$$arg-3$call-Row$fun-$anonymous$$arg-3$call-Column$branch$if$fun-$anonymous$$arg-3$call-Row$fun-$anonymous$$arg-3$call-Column-2$fun-$anonymous$$arg-3$call-Row$fun-FixtureHeader
    @LiveLiteralInfo(key = "Int\$\$\$this\$call-\$get-sp\$\$val-tmp1_fontSize\$fun-\$anonymous\$\$arg-3\$call-Row\$fun-\$anonymous\$\$arg-3\$call-Column\$branch\$if\$fun-\$anonymous\$\$arg-3\$call-Row\$fun-\$anonymous\$\$arg-3\$call-Column-2\$fun-\$anonymous\$\$arg-3\$call-Row\$fun-FixtureHeader", offset = 7772)
    fun `Int$$$this$call_$get_sp$$val_tmp1_fontSize$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_3$call_Column$branch$if$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_3$call_Column_2$fun_$anonymous$$arg_3$call_Row$fun_FixtureHeader`(): Int {
        // An Int literal starting at 14, keyed under Column-2. The 373 getter also starts at 14
        // but has its own fields.
        if (!LiveLiteralStore.b()) {
            // Returns 14 while b() is false.
            return Int___this_call__get_sp__val_tmp1_fontSize_fun__anonymous__arg_3_call_Row_fun__anonymous__arg_3_call_Column_branch_if_fun__anonymous__arg_3_call_Row_fun__anonymous__arg_3_call_Column_2_fun__anonymous__arg_3_call_Row_fun_FixtureHeader
        }
        val tmp0 = State_Int___this_call__get_sp__val_tmp1_fontSize_fun__anonymous__arg_3_call_Row_fun__anonymous__arg_3_call_Column_branch_if_fun__anonymous__arg_3_call_Row_fun__anonymous__arg_3_call_Column_2_fun__anonymous__arg_3_call_Row_fun_FixtureHeader
        return (if (tmp0 == null) {
            // Sends 14 and the Column-2 font-size key to d on the first b()-true call.
            val tmp1 = LiveLiteralStore.d("Int\$\$\$this\$call-\$get-sp\$\$val-tmp1_fontSize\$fun-\$anonymous\$\$arg-3\$call-Row\$fun-\$anonymous\$\$arg-3\$call-Column\$branch\$if\$fun-\$anonymous\$\$arg-3\$call-Row\$fun-\$anonymous\$\$arg-3\$call-Column-2\$fun-\$anonymous\$\$arg-3\$call-Row\$fun-FixtureHeader", Int___this_call__get_sp__val_tmp1_fontSize_fun__anonymous__arg_3_call_Row_fun__anonymous__arg_3_call_Column_branch_if_fun__anonymous__arg_3_call_Row_fun__anonymous__arg_3_call_Column_2_fun__anonymous__arg_3_call_Row_fun_FixtureHeader)
            // Stores the holder for reuse.
            State_Int___this_call__get_sp__val_tmp1_fontSize_fun__anonymous__arg_3_call_Row_fun__anonymous__arg_3_call_Column_branch_if_fun__anonymous__arg_3_call_Row_fun__anonymous__arg_3_call_Column_2_fun__anonymous__arg_3_call_Row_fun_FixtureHeader = tmp1
            tmp1
        } else tmp0).value
    }

    // Boolean$arg-2$call-LogoFlag$fun-$anonymous$$arg-3$call-Row$fun-$anonymous$$arg-3$call-Column-2$fun-$anonymous$$arg-3$call-Row$fun-FixtureHeader
    @LiveLiteralInfo(key = "Boolean\$arg-2\$call-LogoFlag\$fun-\$anonymous\$\$arg-3\$call-Row\$fun-\$anonymous\$\$arg-3\$call-Column-2\$fun-\$anonymous\$\$arg-3\$call-Row\$fun-FixtureHeader", offset = 8375)
    fun `Boolean$arg_2$call_LogoFlag$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_3$call_Column_2$fun_$anonymous$$arg_3$call_Row$fun_FixtureHeader`(): Boolean {
        // A Boolean literal starting at true, keyed by the LogoFlag call. The two Boolean getters
        // at the top of this object start at false instead.
        if (!LiveLiteralStore.b()) {
            // Returns true while b() is false.
            return Boolean_arg_2_call_LogoFlag_fun__anonymous__arg_3_call_Row_fun__anonymous__arg_3_call_Column_2_fun__anonymous__arg_3_call_Row_fun_FixtureHeader
        }
        // The null check below decides whether d still has to be asked for this key.
        val tmp0 = State_Boolean_arg_2_call_LogoFlag_fun__anonymous__arg_3_call_Row_fun__anonymous__arg_3_call_Column_2_fun__anonymous__arg_3_call_Row_fun_FixtureHeader
        return (if (tmp0 == null) {
            // Passes true and the LogoFlag key to d.
            val tmp1 = LiveLiteralStore.d("Boolean\$arg-2\$call-LogoFlag\$fun-\$anonymous\$\$arg-3\$call-Row\$fun-\$anonymous\$\$arg-3\$call-Column-2\$fun-\$anonymous\$\$arg-3\$call-Row\$fun-FixtureHeader", Boolean_arg_2_call_LogoFlag_fun__anonymous__arg_3_call_Row_fun__anonymous__arg_3_call_Column_2_fun__anonymous__arg_3_call_Row_fun_FixtureHeader)
            // Caches the holder; nothing here resets it.
            State_Boolean_arg_2_call_LogoFlag_fun__anonymous__arg_3_call_Row_fun__anonymous__arg_3_call_Column_2_fun__anonymous__arg_3_call_Row_fun_FixtureHeader = tmp1
            tmp1
        } else tmp0).value
    }

    // String$arg-0$call-listOf$val-tmp0_displayName$0$vararg$arg-0$call-listOf$val-competitors$fun-FixtureHeaderPreview
    @LiveLiteralInfo(key = "String\$arg-0\$call-listOf\$val-tmp0_displayName\$0\$vararg\$arg-0\$call-listOf\$val-competitors\$fun-FixtureHeaderPreview", offset = 8854)
    fun `String$arg_0$call_listOf$val_tmp0_displayName$0$vararg$arg_0$call_listOf$val_competitors$fun_FixtureHeaderPreview`(): String {
        // The first literal in the preview group: a String whose plain value is "MMM". The 821
        // getter also holds "MMM" under a different key.
        if (!LiveLiteralStore.b()) {
            // Returns "MMM" while b() is false.
            return String_arg_0_call_listOf_val_tmp0_displayName_0_vararg_arg_0_call_listOf_val_competitors_fun_FixtureHeaderPreview
        }
        val tmp0 = State_String_arg_0_call_listOf_val_tmp0_displayName_0_vararg_arg_0_call_listOf_val_competitors_fun_FixtureHeaderPreview
        return (if (tmp0 == null) {
            // On the first b()-true call, d receives "MMM" and the displayName key for the first
            // competitor entry.
            val tmp1 = LiveLiteralStore.d("String\$arg-0\$call-listOf\$val-tmp0_displayName\$0\$vararg\$arg-0\$call-listOf\$val-competitors\$fun-FixtureHeaderPreview", String_arg_0_call_listOf_val_tmp0_displayName_0_vararg_arg_0_call_listOf_val_competitors_fun_FixtureHeaderPreview)
            // Stores the holder, so later calls read it directly.
            State_String_arg_0_call_listOf_val_tmp0_displayName_0_vararg_arg_0_call_listOf_val_competitors_fun_FixtureHeaderPreview = tmp1
            tmp1
        } else tmp0).value
    }

    // String$arg-0$call-$init$$arg-0$call-$init$$val-tmp1_brand$0$vararg$arg-0$call-listOf$val-competitors$fun-FixtureHeaderPreview
    @LiveLiteralInfo(key = "String\$arg-0\$call-\$init\$\$arg-0\$call-\$init\$\$val-tmp1_brand\$0\$vararg\$arg-0\$call-listOf\$val-competitors\$fun-FixtureHeaderPreview", offset = 8943)
    fun `String$arg_0$call_$init$$arg_0$call_$init$$val_tmp1_brand$0$vararg$arg_0$call_listOf$val_competitors$fun_FixtureHeaderPreview`(): String {
        // The first of three String literals keyed under tmp1_brand for the first competitor
        // entry. Each of the three keeps its own fields.
        if (!LiveLiteralStore.b()) {
            // Returns the plain String field while b() is false.
            return String_arg_0_call__init___arg_0_call__init___val_tmp1_brand_0_vararg_arg_0_call_listOf_val_competitors_fun_FixtureHeaderPreview
        }
        val tmp0 = State_String_arg_0_call__init___arg_0_call__init___val_tmp1_brand_0_vararg_arg_0_call_listOf_val_competitors_fun_FixtureHeaderPreview
        return (if (tmp0 == null) {
            // Passes the plain String and the tmp1_brand arg-0 key to d.
            val tmp1 = LiveLiteralStore.d("String\$arg-0\$call-\$init\$\$arg-0\$call-\$init\$\$val-tmp1_brand\$0\$vararg\$arg-0\$call-listOf\$val-competitors\$fun-FixtureHeaderPreview", String_arg_0_call__init___arg_0_call__init___val_tmp1_brand_0_vararg_arg_0_call_listOf_val_competitors_fun_FixtureHeaderPreview)
            // Caches the holder.
            State_String_arg_0_call__init___arg_0_call__init___val_tmp1_brand_0_vararg_arg_0_call_listOf_val_competitors_fun_FixtureHeaderPreview = tmp1
            tmp1
        } else tmp0).value
    }

    // String$arg-1$call-$init$$arg-0$call-$init$$val-tmp1_brand$0$vararg$arg-0$call-listOf$val-competitors$fun-FixtureHeaderPreview
    @LiveLiteralInfo(key = "String\$arg-1\$call-\$init\$\$arg-0\$call-\$init\$\$val-tmp1_brand\$0\$vararg\$arg-0\$call-listOf\$val-competitors\$fun-FixtureHeaderPreview", offset = 9053)
    fun `String$arg_1$call_$init$$arg_0$call_$init$$val_tmp1_brand$0$vararg$arg_0$call_listOf$val_competitors$fun_FixtureHeaderPreview`(): String {
        // The second of the three tmp1_brand Strings, keyed by arg-1.
        if (!LiveLiteralStore.b()) {
            // Returns the plain String field while b() is false.
            return String_arg_1_call__init___arg_0_call__init___val_tmp1_brand_0_vararg_arg_0_call_listOf_val_competitors_fun_FixtureHeaderPreview
        }
        val tmp0 = State_String_arg_1_call__init___arg_0_call__init___val_tmp1_brand_0_vararg_arg_0_call_listOf_val_competitors_fun_FixtureHeaderPreview
        return (if (tmp0 == null) {
            // Sends the plain String and the arg-1 key to d only while no holder is cached.
            val tmp1 = LiveLiteralStore.d("String\$arg-1\$call-\$init\$\$arg-0\$call-\$init\$\$val-tmp1_brand\$0\$vararg\$arg-0\$call-listOf\$val-competitors\$fun-FixtureHeaderPreview", String_arg_1_call__init___arg_0_call__init___val_tmp1_brand_0_vararg_arg_0_call_listOf_val_competitors_fun_FixtureHeaderPreview)
            // Stores the holder for reuse.
            State_String_arg_1_call__init___arg_0_call__init___val_tmp1_brand_0_vararg_arg_0_call_listOf_val_competitors_fun_FixtureHeaderPreview = tmp1
            tmp1
        } else tmp0).value
    }

    // String$arg-2$call-$init$$arg-0$call-$init$$val-tmp1_brand$0$vararg$arg-0$call-listOf$val-competitors$fun-FixtureHeaderPreview
    @LiveLiteralInfo(key = "String\$arg-2\$call-\$init\$\$arg-0\$call-\$init\$\$val-tmp1_brand\$0\$vararg\$arg-0\$call-listOf\$val-competitors\$fun-FixtureHeaderPreview", offset = 9161)
    fun `String$arg_2$call_$init$$arg_0$call_$init$$val_tmp1_brand$0$vararg$arg_0$call_listOf$val_competitors$fun_FixtureHeaderPreview`(): String {
        // The third tmp1_brand String, keyed by arg-2.
        if (!LiveLiteralStore.b()) {
            // Returns the plain String field while b() is false.
            return String_arg_2_call__init___arg_0_call__init___val_tmp1_brand_0_vararg_arg_0_call_listOf_val_competitors_fun_FixtureHeaderPreview
        }
        val tmp0 = State_String_arg_2_call__init___arg_0_call__init___val_tmp1_brand_0_vararg_arg_0_call_listOf_val_competitors_fun_FixtureHeaderPreview
        return (if (tmp0 == null) {
            // Sends the plain String and the arg-2 key to d on the first b()-true call.
            val tmp1 = LiveLiteralStore.d("String\$arg-2\$call-\$init\$\$arg-0\$call-\$init\$\$val-tmp1_brand\$0\$vararg\$arg-0\$call-listOf\$val-competitors\$fun-FixtureHeaderPreview", String_arg_2_call__init___arg_0_call__init___val_tmp1_brand_0_vararg_arg_0_call_listOf_val_competitors_fun_FixtureHeaderPreview)
            // Caches the holder.
            State_String_arg_2_call__init___arg_0_call__init___val_tmp1_brand_0_vararg_arg_0_call_listOf_val_competitors_fun_FixtureHeaderPreview = tmp1
            tmp1
        } else tmp0).value
    }

    // String$arg-1$call-$init$$val-tmp1_brand$0$vararg$arg-0$call-listOf$val-competitors$fun-FixtureHeaderPreview
    @LiveLiteralInfo(key = "String\$arg-1\$call-\$init\$\$val-tmp1_brand\$0\$vararg\$arg-0\$call-listOf\$val-competitors\$fun-FixtureHeaderPreview", offset = 9293)
    fun `String$arg_1$call_$init$$val_tmp1_brand$0$vararg$arg_0$call_listOf$val_competitors$fun_FixtureHeaderPreview`(): String {
        // A String literal whose plain value is "#4ea0cc". The next getter holds the same text,
        // but its key and fields are its own.
        if (!LiveLiteralStore.b()) {
            // Returns "#4ea0cc" while b() is false.
            return String_arg_1_call__init___val_tmp1_brand_0_vararg_arg_0_call_listOf_val_competitors_fun_FixtureHeaderPreview
        }
        val tmp0 = State_String_arg_1_call__init___val_tmp1_brand_0_vararg_arg_0_call_listOf_val_competitors_fun_FixtureHeaderPreview
        return (if (tmp0 == null) {
            // Passes "#4ea0cc" and the arg-1 tmp1_brand key to d.
            val tmp1 = LiveLiteralStore.d("String\$arg-1\$call-\$init\$\$val-tmp1_brand\$0\$vararg\$arg-0\$call-listOf\$val-competitors\$fun-FixtureHeaderPreview", String_arg_1_call__init___val_tmp1_brand_0_vararg_arg_0_call_listOf_val_competitors_fun_FixtureHeaderPreview)
            // Stores the holder.
            State_String_arg_1_call__init___val_tmp1_brand_0_vararg_arg_0_call_listOf_val_competitors_fun_FixtureHeaderPreview = tmp1
            tmp1
        } else tmp0).value
    }

    // String$arg-2$call-$init$$val-tmp1_brand$0$vararg$arg-0$call-listOf$val-competitors$fun-FixtureHeaderPreview
    @LiveLiteralInfo(key = "String\$arg-2\$call-\$init\$\$val-tmp1_brand\$0\$vararg\$arg-0\$call-listOf\$val-competitors\$fun-FixtureHeaderPreview", offset = 9337)
    fun `String$arg_2$call_$init$$val_tmp1_brand$0$vararg$arg_0$call_listOf$val_competitors$fun_FixtureHeaderPreview`(): String {
        // A String literal that also starts as "#4ea0cc", keyed by arg-2 instead of arg-1.
        // Changing one of the two plain values leaves the other unchanged.
        if (!LiveLiteralStore.b()) {
            // Returns "#4ea0cc" while b() is false.
            return String_arg_2_call__init___val_tmp1_brand_0_vararg_arg_0_call_listOf_val_competitors_fun_FixtureHeaderPreview
        }
        val tmp0 = State_String_arg_2_call__init___val_tmp1_brand_0_vararg_arg_0_call_listOf_val_competitors_fun_FixtureHeaderPreview
        return (if (tmp0 == null) {
            // Passes "#4ea0cc" and the arg-2 key to d.
            val tmp1 = LiveLiteralStore.d("String\$arg-2\$call-\$init\$\$val-tmp1_brand\$0\$vararg\$arg-0\$call-listOf\$val-competitors\$fun-FixtureHeaderPreview", String_arg_2_call__init___val_tmp1_brand_0_vararg_arg_0_call_listOf_val_competitors_fun_FixtureHeaderPreview)
            // Caches the holder.
            State_String_arg_2_call__init___val_tmp1_brand_0_vararg_arg_0_call_listOf_val_competitors_fun_FixtureHeaderPreview = tmp1
            tmp1
        } else tmp0).value
    }

    // String$arg-0$call-$init$$0$vararg$arg-0$call-listOf$val-competitors$fun-FixtureHeaderPreview
    @LiveLiteralInfo(key = "String\$arg-0\$call-\$init\$\$0\$vararg\$arg-0\$call-listOf\$val-competitors\$fun-FixtureHeaderPreview", offset = 8540)
    fun `String$arg_0$call_$init$$0$vararg$arg_0$call_listOf$val_competitors$fun_FixtureHeaderPreview`(): String {
        // A String literal starting as "HOME". Its annotation offset, 8540, is lower than those of
        // the getters declared just above it.
        if (!LiveLiteralStore.b()) {
            // Returns "HOME" while b() is false.
            return String_arg_0_call__init___0_vararg_arg_0_call_listOf_val_competitors_fun_FixtureHeaderPreview
        }
        val tmp0 = State_String_arg_0_call__init___0_vararg_arg_0_call_listOf_val_competitors_fun_FixtureHeaderPreview
        return (if (tmp0 == null) {
            // On the first b()-true call, d receives "HOME" and the arg-0 key for the first
            // competitor entry.
            val tmp1 = LiveLiteralStore.d("String\$arg-0\$call-\$init\$\$0\$vararg\$arg-0\$call-listOf\$val-competitors\$fun-FixtureHeaderPreview", String_arg_0_call__init___0_vararg_arg_0_call_listOf_val_competitors_fun_FixtureHeaderPreview)
            // Stores the holder.
            State_String_arg_0_call__init___0_vararg_arg_0_call_listOf_val_competitors_fun_FixtureHeaderPreview = tmp1
            tmp1
        } else tmp0).value
    }

    // String$arg-1$call-$init$$0$vararg$arg-0$call-listOf$val-competitors$fun-FixtureHeaderPreview
    @LiveLiteralInfo(key = "String\$arg-1\$call-\$init\$\$0\$vararg\$arg-0\$call-listOf\$val-competitors\$fun-FixtureHeaderPreview", offset = 8575)
    fun `String$arg_1$call_$init$$0$vararg$arg_0$call_listOf$val_competitors$fun_FixtureHeaderPreview`(): String {
        // A String literal starting as "123456". The same text also starts the 919, 1031 and 1059
        // getters, each under its own key.
        if (!LiveLiteralStore.b()) {
            // Returns "123456" while b() is false.
            return String_arg_1_call__init___0_vararg_arg_0_call_listOf_val_competitors_fun_FixtureHeaderPreview
        }
        val tmp0 = State_String_arg_1_call__init___0_vararg_arg_0_call_listOf_val_competitors_fun_FixtureHeaderPreview
        return (if (tmp0 == null) {
            // Passes "123456" and the arg-1 key to d.
            val tmp1 = LiveLiteralStore.d("String\$arg-1\$call-\$init\$\$0\$vararg\$arg-0\$call-listOf\$val-competitors\$fun-FixtureHeaderPreview", String_arg_1_call__init___0_vararg_arg_0_call_listOf_val_competitors_fun_FixtureHeaderPreview)
            // Caches the holder.
            State_String_arg_1_call__init___0_vararg_arg_0_call_listOf_val_competitors_fun_FixtureHeaderPreview = tmp1
            tmp1
        } else tmp0).value
    }

    // String$arg-2$call-$init$$0$vararg$arg-0$call-listOf$val-competitors$fun-FixtureHeaderPreview
    @LiveLiteralInfo(key = "String\$arg-2\$call-\$init\$\$0\$vararg\$arg-0\$call-listOf\$val-competitors\$fun-FixtureHeaderPreview", offset = 8612)
    fun `String$arg_2$call_$init$$0$vararg$arg_0$call_listOf$val_competitors$fun_FixtureHeaderPreview`(): String {
        // A String literal starting as "The competitor 1".
        if (!LiveLiteralStore.b()) {
            // Returns "The competitor 1" while b() is false.
            return String_arg_2_call__init___0_vararg_arg_0_call_listOf_val_competitors_fun_FixtureHeaderPreview
        }
        val tmp0 = State_String_arg_2_call__init___0_vararg_arg_0_call_listOf_val_competitors_fun_FixtureHeaderPreview
        return (if (tmp0 == null) {
            // Passes "The competitor 1" and the arg-2 key to d.
            val tmp1 = LiveLiteralStore.d("String\$arg-2\$call-\$init\$\$0\$vararg\$arg-0\$call-listOf\$val-competitors\$fun-FixtureHeaderPreview", String_arg_2_call__init___0_vararg_arg_0_call_listOf_val_competitors_fun_FixtureHeaderPreview)
            // Stores the holder.
            State_String_arg_2_call__init___0_vararg_arg_0_call_listOf_val_competitors_fun_FixtureHeaderPreview = tmp1
            tmp1
        } else tmp0).value
    }

    // String$arg-3$call-$init$$0$vararg$arg-0$call-listOf$val-competitors$fun-FixtureHeaderPreview
    @LiveLiteralInfo(key = "String\$arg-3\$call-\$init\$\$0\$vararg\$arg-0\$call-listOf\$val-competitors\$fun-FixtureHeaderPreview", offset = 8656)
    fun `String$arg_3$call_$init$$0$vararg$arg_0$call_listOf$val_competitors$fun_FixtureHeaderPreview`(): String {
        // A String literal starting as "first Name Competitor 1".
        if (!LiveLiteralStore.b()) {
            // Returns "first Name Competitor 1" while b() is false.
            return String_arg_3_call__init___0_vararg_arg_0_call_listOf_val_competitors_fun_FixtureHeaderPreview
        }
        val tmp0 = State_String_arg_3_call__init___0_vararg_arg_0_call_listOf_val_competitors_fun_FixtureHeaderPreview
        return (if (tmp0 == null) {
            // Passes "first Name Competitor 1" and the arg-3 key to d.
            val tmp1 = LiveLiteralStore.d("String\$arg-3\$call-\$init\$\$0\$vararg\$arg-0\$call-listOf\$val-competitors\$fun-FixtureHeaderPreview", String_arg_3_call__init___0_vararg_arg_0_call_listOf_val_competitors_fun_FixtureHeaderPreview)
            // Caches the holder.
            State_String_arg_3_call__init___0_vararg_arg_0_call_listOf_val_competitors_fun_FixtureHeaderPreview = tmp1
            tmp1
        } else tmp0).value
    }

    // String$arg-4$call-$init$$0$vararg$arg-0$call-listOf$val-competitors$fun-FixtureHeaderPreview
    @LiveLiteralInfo(key = "String\$arg-4\$call-\$init\$\$0\$vararg\$arg-0\$call-listOf\$val-competitors\$fun-FixtureHeaderPreview", offset = 8708)
    fun `String$arg_4$call_$init$$0$vararg$arg_0$call_listOf$val_competitors$fun_FixtureHeaderPreview`(): String {
        // A String literal starting as "second Name Competitor 1".
        if (!LiveLiteralStore.b()) {
            // Returns "second Name Competitor 1" while b() is false.
            return String_arg_4_call__init___0_vararg_arg_0_call_listOf_val_competitors_fun_FixtureHeaderPreview
        }
        val tmp0 = State_String_arg_4_call__init___0_vararg_arg_0_call_listOf_val_competitors_fun_FixtureHeaderPreview
        return (if (tmp0 == null) {
            // Passes "second Name Competitor 1" and the arg-4 key to d.
            val tmp1 = LiveLiteralStore.d("String\$arg-4\$call-\$init\$\$0\$vararg\$arg-0\$call-listOf\$val-competitors\$fun-FixtureHeaderPreview", String_arg_4_call__init___0_vararg_arg_0_call_listOf_val_competitors_fun_FixtureHeaderPreview)
            // Stores the holder.
            State_String_arg_4_call__init___0_vararg_arg_0_call_listOf_val_competitors_fun_FixtureHeaderPreview = tmp1
            tmp1
        } else tmp0).value
    }

    // String$arg-5$call-$init$$0$vararg$arg-0$call-listOf$val-competitors$fun-FixtureHeaderPreview
    @LiveLiteralInfo(key = "String\$arg-5\$call-\$init\$\$0\$vararg\$arg-0\$call-listOf\$val-competitors\$fun-FixtureHeaderPreview", offset = 8760)
    fun `String$arg_5$call_$init$$0$vararg$arg_0$call_listOf$val_competitors$fun_FixtureHeaderPreview`(): String {
        // A String literal starting as "Short Name Competitor 1".
        if (!LiveLiteralStore.b()) {
            // Returns "Short Name Competitor 1" while b() is false.
            return String_arg_5_call__init___0_vararg_arg_0_call_listOf_val_competitors_fun_FixtureHeaderPreview
        }
        val tmp0 = State_String_arg_5_call__init___0_vararg_arg_0_call_listOf_val_competitors_fun_FixtureHeaderPreview
        return (if (tmp0 == null) {
            // Passes "Short Name Competitor 1" and the arg-5 key to d.
            val tmp1 = LiveLiteralStore.d("String\$arg-5\$call-\$init\$\$0\$vararg\$arg-0\$call-listOf\$val-competitors\$fun-FixtureHeaderPreview", String_arg_5_call__init___0_vararg_arg_0_call_listOf_val_competitors_fun_FixtureHeaderPreview)
            // Caches the holder.
            State_String_arg_5_call__init___0_vararg_arg_0_call_listOf_val_competitors_fun_FixtureHeaderPreview = tmp1
            tmp1
        } else tmp0).value
    }

    // String$arg-6$call-$init$$0$vararg$arg-0$call-listOf$val-competitors$fun-FixtureHeaderPreview
    @LiveLiteralInfo(key = "String\$arg-6\$call-\$init\$\$0\$vararg\$arg-0\$call-listOf\$val-competitors\$fun-FixtureHeaderPreview", offset = 8814)
    fun `String$arg_6$call_$init$$0$vararg$arg_0$call_listOf$val_competitors$fun_FixtureHeaderPreview`(): String {
        // A String literal starting as "MVA", the last of the arg-0 to arg-6 Strings for the first
        // competitor entry.
        if (!LiveLiteralStore.b()) {
            // Returns "MVA" while b() is false.
            return String_arg_6_call__init___0_vararg_arg_0_call_listOf_val_competitors_fun_FixtureHeaderPreview
        }
        val tmp0 = State_String_arg_6_call__init___0_vararg_arg_0_call_listOf_val_competitors_fun_FixtureHeaderPreview
        return (if (tmp0 == null) {
            // Passes "MVA" and the arg-6 key to d.
            val tmp1 = LiveLiteralStore.d("String\$arg-6\$call-\$init\$\$0\$vararg\$arg-0\$call-listOf\$val-competitors\$fun-FixtureHeaderPreview", String_arg_6_call__init___0_vararg_arg_0_call_listOf_val_competitors_fun_FixtureHeaderPreview)
            // Stores the holder.
            State_String_arg_6_call__init___0_vararg_arg_0_call_listOf_val_competitors_fun_FixtureHeaderPreview = tmp1
            tmp1
        } else tmp0).value
    }

    // String$arg-0$call-listOf$val-tmp2_displayName$1$vararg$arg-0$call-listOf$val-competitors$fun-FixtureHeaderPreview
    @LiveLiteralInfo(key = "String\$arg-0\$call-listOf\$val-tmp2_displayName\$1\$vararg\$arg-0\$call-listOf\$val-competitors\$fun-FixtureHeaderPreview", offset = 9732)
    fun `String$arg_0$call_listOf$val_tmp2_displayName$1$vararg$arg_0$call_listOf$val_competitors$fun_FixtureHeaderPreview`(): String {
        // A String literal starting as "MMM" for the second competitor entry. It is separate from
        // the 639 getter, which holds the same text.
        if (!LiveLiteralStore.b()) {
            // Returns "MMM" while b() is false.
            return String_arg_0_call_listOf_val_tmp2_displayName_1_vararg_arg_0_call_listOf_val_competitors_fun_FixtureHeaderPreview
        }
        val tmp0 = State_String_arg_0_call_listOf_val_tmp2_displayName_1_vararg_arg_0_call_listOf_val_competitors_fun_FixtureHeaderPreview
        return (if (tmp0 == null) {
            // Passes "MMM" and the tmp2_displayName key to d.
            val tmp1 = LiveLiteralStore.d("String\$arg-0\$call-listOf\$val-tmp2_displayName\$1\$vararg\$arg-0\$call-listOf\$val-competitors\$fun-FixtureHeaderPreview", String_arg_0_call_listOf_val_tmp2_displayName_1_vararg_arg_0_call_listOf_val_competitors_fun_FixtureHeaderPreview)
            // Caches the holder.
            State_String_arg_0_call_listOf_val_tmp2_displayName_1_vararg_arg_0_call_listOf_val_competitors_fun_FixtureHeaderPreview = tmp1
            tmp1
        } else tmp0).value
    }

    // String$arg-0$call-$init$$arg-0$call-$init$$val-tmp3_brand$1$vararg$arg-0$call-listOf$val-competitors$fun-FixtureHeaderPreview
    @LiveLiteralInfo(key = "String\$arg-0\$call-\$init\$\$arg-0\$call-\$init\$\$val-tmp3_brand\$1\$vararg\$arg-0\$call-listOf\$val-competitors\$fun-FixtureHeaderPreview", offset = 9821)
    fun `String$arg_0$call_$init$$arg_0$call_$init$$val_tmp3_brand$1$vararg$arg_0$call_listOf$val_competitors$fun_FixtureHeaderPreview`(): String {
        // The first of three String literals keyed under tmp3_brand for the second competitor
        // entry.
        if (!LiveLiteralStore.b()) {
            // Returns the plain String field while b() is false.
            return String_arg_0_call__init___arg_0_call__init___val_tmp3_brand_1_vararg_arg_0_call_listOf_val_competitors_fun_FixtureHeaderPreview
        }
        val tmp0 = State_String_arg_0_call__init___arg_0_call__init___val_tmp3_brand_1_vararg_arg_0_call_listOf_val_competitors_fun_FixtureHeaderPreview
        return (if (tmp0 == null) {
            // Passes the plain String and the tmp3_brand arg-0 key to d.
            val tmp1 = LiveLiteralStore.d("String\$arg-0\$call-\$init\$\$arg-0\$call-\$init\$\$val-tmp3_brand\$1\$vararg\$arg-0\$call-listOf\$val-competitors\$fun-FixtureHeaderPreview", String_arg_0_call__init___arg_0_call__init___val_tmp3_brand_1_vararg_arg_0_call_listOf_val_competitors_fun_FixtureHeaderPreview)
            // Stores the holder.
            State_String_arg_0_call__init___arg_0_call__init___val_tmp3_brand_1_vararg_arg_0_call_listOf_val_competitors_fun_FixtureHeaderPreview = tmp1
            tmp1
        } else tmp0).value
    }

    // String$arg-1$call-$init$$arg-0$call-$init$$val-tmp3_brand$1$vararg$arg-0$call-listOf$val-competitors$fun-FixtureHeaderPreview
    @LiveLiteralInfo(key = "String\$arg-1\$call-\$init\$\$arg-0\$call-\$init\$\$val-tmp3_brand\$1\$vararg\$arg-0\$call-listOf\$val-competitors\$fun-FixtureHeaderPreview", offset = 9974)
    fun `String$arg_1$call_$init$$arg_0$call_$init$$val_tmp3_brand$1$vararg$arg_0$call_listOf$val_competitors$fun_FixtureHeaderPreview`(): String {
        // The second tmp3_brand String, keyed by arg-1.
        if (!LiveLiteralStore.b()) {
            // Returns the plain String field while b() is false.
            return String_arg_1_call__init___arg_0_call__init___val_tmp3_brand_1_vararg_arg_0_call_listOf_val_competitors_fun_FixtureHeaderPreview
        }
        val tmp0 = State_String_arg_1_call__init___arg_0_call__init___val_tmp3_brand_1_vararg_arg_0_call_listOf_val_competitors_fun_FixtureHeaderPreview
        return (if (tmp0 == null) {
            // Passes the plain String and the arg-1 key to d.
            val tmp1 = LiveLiteralStore.d("String\$arg-1\$call-\$init\$\$arg-0\$call-\$init\$\$val-tmp3_brand\$1\$vararg\$arg-0\$call-listOf\$val-competitors\$fun-FixtureHeaderPreview", String_arg_1_call__init___arg_0_call__init___val_tmp3_brand_1_vararg_arg_0_call_listOf_val_competitors_fun_FixtureHeaderPreview)
            // Caches the holder.
            State_String_arg_1_call__init___arg_0_call__init___val_tmp3_brand_1_vararg_arg_0_call_listOf_val_competitors_fun_FixtureHeaderPreview = tmp1
            tmp1
        } else tmp0).value
    }

    // String$arg-2$call-$init$$arg-0$call-$init$$val-tmp3_brand$1$vararg$arg-0$call-listOf$val-competitors$fun-FixtureHeaderPreview
    @LiveLiteralInfo(key = "String\$arg-2\$call-\$init\$\$arg-0\$call-\$init\$\$val-tmp3_brand\$1\$vararg\$arg-0\$call-listOf\$val-competitors\$fun-FixtureHeaderPreview", offset = 10067)
    fun `String$arg_2$call_$init$$arg_0$call_$init$$val_tmp3_brand$1$vararg$arg_0$call_listOf$val_competitors$fun_FixtureHeaderPreview`(): String {
        // The third tmp3_brand String, keyed by arg-2.
        if (!LiveLiteralStore.b()) {
            // Returns the plain String field while b() is false.
            return String_arg_2_call__init___arg_0_call__init___val_tmp3_brand_1_vararg_arg_0_call_listOf_val_competitors_fun_FixtureHeaderPreview
        }
        val tmp0 = State_String_arg_2_call__init___arg_0_call__init___val_tmp3_brand_1_vararg_arg_0_call_listOf_val_competitors_fun_FixtureHeaderPreview
        return (if (tmp0 == null) {
            // Passes the plain String and the arg-2 key to d.
            val tmp1 = LiveLiteralStore.d("String\$arg-2\$call-\$init\$\$arg-0\$call-\$init\$\$val-tmp3_brand\$1\$vararg\$arg-0\$call-listOf\$val-competitors\$fun-FixtureHeaderPreview", String_arg_2_call__init___arg_0_call__init___val_tmp3_brand_1_vararg_arg_0_call_listOf_val_competitors_fun_FixtureHeaderPreview)
            // Stores the holder.
            State_String_arg_2_call__init___arg_0_call__init___val_tmp3_brand_1_vararg_arg_0_call_listOf_val_competitors_fun_FixtureHeaderPreview = tmp1
            tmp1
        } else tmp0).value
    }

    // String$arg-1$call-$init$$val-tmp3_brand$1$vararg$arg-0$call-listOf$val-competitors$fun-FixtureHeaderPreview
    @LiveLiteralInfo(key = "String\$arg-1\$call-\$init\$\$val-tmp3_brand\$1\$vararg\$arg-0\$call-listOf\$val-competitors\$fun-FixtureHeaderPreview", offset = 10193)
    fun `String$arg_1$call_$init$$val_tmp3_brand$1$vararg$arg_0$call_listOf$val_competitors$fun_FixtureHeaderPreview`(): String {
        // A String literal starting as "#771fa6". The next getter holds the same text under an
        // arg-2 key.
        if (!LiveLiteralStore.b()) {
            // Returns "#771fa6" while b() is false.
            return String_arg_1_call__init___val_tmp3_brand_1_vararg_arg_0_call_listOf_val_competitors_fun_FixtureHeaderPreview
        }
        val tmp0 = State_String_arg_1_call__init___val_tmp3_brand_1_vararg_arg_0_call_listOf_val_competitors_fun_FixtureHeaderPreview
        return (if (tmp0 == null) {
            // Passes "#771fa6" and the arg-1 tmp3_brand key to d.
            val tmp1 = LiveLiteralStore.d("String\$arg-1\$call-\$init\$\$val-tmp3_brand\$1\$vararg\$arg-0\$call-listOf\$val-competitors\$fun-FixtureHeaderPreview", String_arg_1_call__init___val_tmp3_brand_1_vararg_arg_0_call_listOf_val_competitors_fun_FixtureHeaderPreview)
            // Caches the holder.
            State_String_arg_1_call__init___val_tmp3_brand_1_vararg_arg_0_call_listOf_val_competitors_fun_FixtureHeaderPreview = tmp1
            tmp1
        } else tmp0).value
    }

    // String$arg-2$call-$init$$val-tmp3_brand$1$vararg$arg-0$call-listOf$val-competitors$fun-FixtureHeaderPreview
    @LiveLiteralInfo(key = "String\$arg-2\$call-\$init\$\$val-tmp3_brand\$1\$vararg\$arg-0\$call-listOf\$val-competitors\$fun-FixtureHeaderPreview", offset = 10237)
    fun `String$arg_2$call_$init$$val_tmp3_brand$1$vararg$arg_0$call_listOf$val_competitors$fun_FixtureHeaderPreview`(): String {
        // A String literal also starting as "#771fa6", with its own fields, independent of the
        // getter just above.
        if (!LiveLiteralStore.b()) {
            // Returns "#771fa6" while b() is false.
            return String_arg_2_call__init___val_tmp3_brand_1_vararg_arg_0_call_listOf_val_competitors_fun_FixtureHeaderPreview
        }
        val tmp0 = State_String_arg_2_call__init___val_tmp3_brand_1_vararg_arg_0_call_listOf_val_competitors_fun_FixtureHeaderPreview
        return (if (tmp0 == null) {
            // Passes "#771fa6" and the arg-2 key to d.
            val tmp1 = LiveLiteralStore.d("String\$arg-2\$call-\$init\$\$val-tmp3_brand\$1\$vararg\$arg-0\$call-listOf\$val-competitors\$fun-FixtureHeaderPreview", String_arg_2_call__init___val_tmp3_brand_1_vararg_arg_0_call_listOf_val_competitors_fun_FixtureHeaderPreview)
            // Stores the holder.
            State_String_arg_2_call__init___val_tmp3_brand_1_vararg_arg_0_call_listOf_val_competitors_fun_FixtureHeaderPreview = tmp1
            tmp1
        } else tmp0).value
    }

    // String$arg-0$call-$init$$1$vararg$arg-0$call-listOf$val-competitors$fun-FixtureHeaderPreview
    @LiveLiteralInfo(key = "String\$arg-0\$call-\$init\$\$1\$vararg\$arg-0\$call-listOf\$val-competitors\$fun-FixtureHeaderPreview", offset = 9417)
    fun `String$arg_0$call_$init$$1$vararg$arg_0$call_listOf$val_competitors$fun_FixtureHeaderPreview`(): String {
        // A String literal starting as "AWAY", the arg-0 String for the second competitor entry.
        if (!LiveLiteralStore.b()) {
            // Returns "AWAY" while b() is false.
            return String_arg_0_call__init___1_vararg_arg_0_call_listOf_val_competitors_fun_FixtureHeaderPreview
        }
        val tmp0 = State_String_arg_0_call__init___1_vararg_arg_0_call_listOf_val_competitors_fun_FixtureHeaderPreview
        return (if (tmp0 == null) {
            // Passes "AWAY" and its key to d on the first b()-true call.
            val tmp1 = LiveLiteralStore.d("String\$arg-0\$call-\$init\$\$1\$vararg\$arg-0\$call-listOf\$val-competitors\$fun-FixtureHeaderPreview", String_arg_0_call__init___1_vararg_arg_0_call_listOf_val_competitors_fun_FixtureHeaderPreview)
            // Caches the holder.
            State_String_arg_0_call__init___1_vararg_arg_0_call_listOf_val_competitors_fun_FixtureHeaderPreview = tmp1
            tmp1
        } else tmp0).value
    }

    // String$arg-1$call-$init$$1$vararg$arg-0$call-listOf$val-competitors$fun-FixtureHeaderPreview
    @LiveLiteralInfo(key = "String\$arg-1\$call-\$init\$\$1\$vararg\$arg-0\$call-listOf\$val-competitors\$fun-FixtureHeaderPreview", offset = 9452)
    fun `String$arg_1$call_$init$$1$vararg$arg_0$call_listOf$val_competitors$fun_FixtureHeaderPreview`(): String {
        // A String literal starting as "123456" for the second competitor entry. It is separate
        // from the 737 getter despite the equal text.
        if (!LiveLiteralStore.b()) {
            // Returns "123456" while b() is false.
            return String_arg_1_call__init___1_vararg_arg_0_call_listOf_val_competitors_fun_FixtureHeaderPreview
        }
        val tmp0 = State_String_arg_1_call__init___1_vararg_arg_0_call_listOf_val_competitors_fun_FixtureHeaderPreview
        return (if (tmp0 == null) {
            // Passes "123456" and the arg-1 key to d.
            val tmp1 = LiveLiteralStore.d("String\$arg-1\$call-\$init\$\$1\$vararg\$arg-0\$call-listOf\$val-competitors\$fun-FixtureHeaderPreview", String_arg_1_call__init___1_vararg_arg_0_call_listOf_val_competitors_fun_FixtureHeaderPreview)
            // Stores the holder.
            State_String_arg_1_call__init___1_vararg_arg_0_call_listOf_val_competitors_fun_FixtureHeaderPreview = tmp1
            tmp1
        } else tmp0).value
    }

    // String$arg-2$call-$init$$1$vararg$arg-0$call-listOf$val-competitors$fun-FixtureHeaderPreview
    @LiveLiteralInfo(key = "String\$arg-2\$call-\$init\$\$1\$vararg\$arg-0\$call-listOf\$val-competitors\$fun-FixtureHeaderPreview", offset = 9489)
    fun `String$arg_2$call_$init$$1$vararg$arg_0$call_listOf$val_competitors$fun_FixtureHeaderPreview`(): String {
        // A String literal starting as "The competitor 2".
        if (!LiveLiteralStore.b()) {
            // Returns "The competitor 2" while b() is false.
            return String_arg_2_call__init___1_vararg_arg_0_call_listOf_val_competitors_fun_FixtureHeaderPreview
        }
        val tmp0 = State_String_arg_2_call__init___1_vararg_arg_0_call_listOf_val_competitors_fun_FixtureHeaderPreview
        return (if (tmp0 == null) {
            // Passes "The competitor 2" and the arg-2 key to d.
            val tmp1 = LiveLiteralStore.d("String\$arg-2\$call-\$init\$\$1\$vararg\$arg-0\$call-listOf\$val-competitors\$fun-FixtureHeaderPreview", String_arg_2_call__init___1_vararg_arg_0_call_listOf_val_competitors_fun_FixtureHeaderPreview)
            // Caches the holder.
            State_String_arg_2_call__init___1_vararg_arg_0_call_listOf_val_competitors_fun_FixtureHeaderPreview = tmp1
            tmp1
        } else tmp0).value
    }

    // String$arg-3$call-$init$$1$vararg$arg-0$call-listOf$val-competitors$fun-FixtureHeaderPreview
    @LiveLiteralInfo(key = "String\$arg-3\$call-\$init\$\$1\$vararg\$arg-0\$call-listOf\$val-competitors\$fun-FixtureHeaderPreview", offset = 9533)
    fun `String$arg_3$call_$init$$1$vararg$arg_0$call_listOf$val_competitors$fun_FixtureHeaderPreview`(): String {
        // A String literal starting as "first Name Competitor 2".
        if (!LiveLiteralStore.b()) {
            // Returns "first Name Competitor 2" while b() is false.
            return String_arg_3_call__init___1_vararg_arg_0_call_listOf_val_competitors_fun_FixtureHeaderPreview
        }
        val tmp0 = State_String_arg_3_call__init___1_vararg_arg_0_call_listOf_val_competitors_fun_FixtureHeaderPreview
        return (if (tmp0 == null) {
            // Passes "first Name Competitor 2" and the arg-3 key to d.
            val tmp1 = LiveLiteralStore.d("String\$arg-3\$call-\$init\$\$1\$vararg\$arg-0\$call-listOf\$val-competitors\$fun-FixtureHeaderPreview", String_arg_3_call__init___1_vararg_arg_0_call_listOf_val_competitors_fun_FixtureHeaderPreview)
            // Stores the holder.
            State_String_arg_3_call__init___1_vararg_arg_0_call_listOf_val_competitors_fun_FixtureHeaderPreview = tmp1
            tmp1
        } else tmp0).value
    }

    // String$arg-4$call-$init$$1$vararg$arg-0$call-listOf$val-competitors$fun-FixtureHeaderPreview
    @LiveLiteralInfo(key = "String\$arg-4\$call-\$init\$\$1\$vararg\$arg-0\$call-listOf\$val-competitors\$fun-FixtureHeaderPreview", offset = 9585)
    fun `String$arg_4$call_$init$$1$vararg$arg_0$call_listOf$val_competitors$fun_FixtureHeaderPreview`(): String {
        // A String literal starting as "second Name Competitor 2".
        if (!LiveLiteralStore.b()) {
            // Returns "second Name Competitor 2" while b() is false.
            return String_arg_4_call__init___1_vararg_arg_0_call_listOf_val_competitors_fun_FixtureHeaderPreview
        }
        val tmp0 = State_String_arg_4_call__init___1_vararg_arg_0_call_listOf_val_competitors_fun_FixtureHeaderPreview
        return (if (tmp0 == null) {
            // Passes "second Name Competitor 2" and the arg-4 key to d.
            val tmp1 = LiveLiteralStore.d("String\$arg-4\$call-\$init\$\$1\$vararg\$arg-0\$call-listOf\$val-competitors\$fun-FixtureHeaderPreview", String_arg_4_call__init___1_vararg_arg_0_call_listOf_val_competitors_fun_FixtureHeaderPreview)
            // Caches the holder.
            State_String_arg_4_call__init___1_vararg_arg_0_call_listOf_val_competitors_fun_FixtureHeaderPreview = tmp1
            tmp1
        } else tmp0).value
    }

    // String$arg-5$call-$init$$1$vararg$arg-0$call-listOf$val-competitors$fun-FixtureHeaderPreview
    @LiveLiteralInfo(key = "String\$arg-5\$call-\$init\$\$1\$vararg\$arg-0\$call-listOf\$val-competitors\$fun-FixtureHeaderPreview", offset = 9637)
    fun `String$arg_5$call_$init$$1$vararg$arg_0$call_listOf$val_competitors$fun_FixtureHeaderPreview`(): String {
        // A String literal starting as "Short Name Competitor 2".
        if (!LiveLiteralStore.b()) {
            // Returns "Short Name Competitor 2" while b() is false.
            return String_arg_5_call__init___1_vararg_arg_0_call_listOf_val_competitors_fun_FixtureHeaderPreview
        }
        val tmp0 = State_String_arg_5_call__init___1_vararg_arg_0_call_listOf_val_competitors_fun_FixtureHeaderPreview
        return (if (tmp0 == null) {
            // Passes "Short Name Competitor 2" and the arg-5 key to d.
            val tmp1 = LiveLiteralStore.d("String\$arg-5\$call-\$init\$\$1\$vararg\$arg-0\$call-listOf\$val-competitors\$fun-FixtureHeaderPreview", String_arg_5_call__init___1_vararg_arg_0_call_listOf_val_competitors_fun_FixtureHeaderPreview)
            // Stores the holder.
            State_String_arg_5_call__init___1_vararg_arg_0_call_listOf_val_competitors_fun_FixtureHeaderPreview = tmp1
            tmp1
        } else tmp0).value
    }

    // String$arg-6$call-$init$$1$vararg$arg-0$call-listOf$val-competitors$fun-FixtureHeaderPreview
    @LiveLiteralInfo(key = "String\$arg-6\$call-\$init\$\$1\$vararg\$arg-0\$call-listOf\$val-competitors\$fun-FixtureHeaderPreview", offset = 9691)
    fun `String$arg_6$call_$init$$1$vararg$arg_0$call_listOf$val_competitors$fun_FixtureHeaderPreview`(): String {
        // A String literal starting as "ABC1", the arg-6 String for the second competitor entry.
        if (!LiveLiteralStore.b()) {
            // Returns "ABC1" while b() is false.
            return String_arg_6_call__init___1_vararg_arg_0_call_listOf_val_competitors_fun_FixtureHeaderPreview
        }
        val tmp0 = State_String_arg_6_call__init___1_vararg_arg_0_call_listOf_val_competitors_fun_FixtureHeaderPreview
        return (if (tmp0 == null) {
            // Passes "ABC1" and the arg-6 key to d.
            val tmp1 = LiveLiteralStore.d("String\$arg-6\$call-\$init\$\$1\$vararg\$arg-0\$call-listOf\$val-competitors\$fun-FixtureHeaderPreview", String_arg_6_call__init___1_vararg_arg_0_call_listOf_val_competitors_fun_FixtureHeaderPreview)
            // Caches the holder.
            State_String_arg_6_call__init___1_vararg_arg_0_call_listOf_val_competitors_fun_FixtureHeaderPreview = tmp1
            tmp1
        } else tmp0).value
    }

    // Int$arg-4$call-$init$$0$vararg$arg-0$call-listOf$val-records$fun-FixtureHeaderPreview
    @LiveLiteralInfo(key = "Int\$arg-4\$call-\$init\$\$0\$vararg\$arg-0\$call-listOf\$val-records\$fun-FixtureHeaderPreview", offset = 10375)
    fun `Int$arg_4$call_$init$$0$vararg$arg_0$call_listOf$val_records$fun_FixtureHeaderPreview`(): Int {
        // An Int literal starting at 1, the arg-4 value for the first entry of the records group.
        if (!LiveLiteralStore.b()) {
            // Returns 1 while b() is false.
            return Int_arg_4_call__init___0_vararg_arg_0_call_listOf_val_records_fun_FixtureHeaderPreview
        }
        val tmp0 = State_Int_arg_4_call__init___0_vararg_arg_0_call_listOf_val_records_fun_FixtureHeaderPreview
        return (if (tmp0 == null) {
            // Passes 1 and the records arg-4 key to d.
            val tmp1 = LiveLiteralStore.d("Int\$arg-4\$call-\$init\$\$0\$vararg\$arg-0\$call-listOf\$val-records\$fun-FixtureHeaderPreview", Int_arg_4_call__init___0_vararg_arg_0_call_listOf_val_records_fun_FixtureHeaderPreview)
            // Stores the holder.
            State_Int_arg_4_call__init___0_vararg_arg_0_call_listOf_val_records_fun_FixtureHeaderPreview = tmp1
            tmp1
        } else tmp0).value
    }

    // Int$arg-5$call-$init$$0$vararg$arg-0$call-listOf$val-records$fun-FixtureHeaderPreview
    @LiveLiteralInfo(key = "Int\$arg-5\$call-\$init\$\$0\$vararg\$arg-0\$call-listOf\$val-records\$fun-FixtureHeaderPreview", offset = 10399)
    fun `Int$arg_5$call_$init$$0$vararg$arg_0$call_listOf$val_records$fun_FixtureHeaderPreview`(): Int {
        // An Int literal starting at 2, the arg-5 value for the first records entry.
        if (!LiveLiteralStore.b()) {
            // Returns 2 while b() is false.
            return Int_arg_5_call__init___0_vararg_arg_0_call_listOf_val_records_fun_FixtureHeaderPreview
        }
        val tmp0 = State_Int_arg_5_call__init___0_vararg_arg_0_call_listOf_val_records_fun_FixtureHeaderPreview
        return (if (tmp0 == null) {
            // Passes 2 and the records arg-5 key to d.
            val tmp1 = LiveLiteralStore.d("Int\$arg-5\$call-\$init\$\$0\$vararg\$arg-0\$call-listOf\$val-records\$fun-FixtureHeaderPreview", Int_arg_5_call__init___0_vararg_arg_0_call_listOf_val_records_fun_FixtureHeaderPreview)
            // Caches the holder.
            State_Int_arg_5_call__init___0_vararg_arg_0_call_listOf_val_records_fun_FixtureHeaderPreview = tmp1
            tmp1
        } else tmp0).value
    }

    // String$arg-6$call-$init$$0$vararg$arg-0$call-listOf$val-records$fun-FixtureHeaderPreview
    @LiveLiteralInfo(key = "String\$arg-6\$call-\$init\$\$0\$vararg\$arg-0\$call-listOf\$val-records\$fun-FixtureHeaderPreview", offset = 10347)
    fun `String$arg_6$call_$init$$0$vararg$arg_0$call_listOf$val_records$fun_FixtureHeaderPreview`(): String {
        // A String literal starting as "123456", the arg-6 value for the first records entry.
        if (!LiveLiteralStore.b()) {
            // Returns "123456" while b() is false.
            return String_arg_6_call__init___0_vararg_arg_0_call_listOf_val_records_fun_FixtureHeaderPreview
        }
        val tmp0 = State_String_arg_6_call__init___0_vararg_arg_0_call_listOf_val_records_fun_FixtureHeaderPreview
        return (if (tmp0 == null) {
            // Passes "123456" and the records arg-6 key to d.
            val tmp1 = LiveLiteralStore.d("String\$arg-6\$call-\$init\$\$0\$vararg\$arg-0\$call-listOf\$val-records\$fun-FixtureHeaderPreview", String_arg_6_call__init___0_vararg_arg_0_call_listOf_val_records_fun_FixtureHeaderPreview)
            // Stores the holder.
            State_String_arg_6_call__init___0_vararg_arg_0_call_listOf_val_records_fun_FixtureHeaderPreview = tmp1
            tmp1
        } else tmp0).value
    }

    // Int$arg-4$call-$init$$1$vararg$arg-0$call-listOf$val-records$fun-FixtureHeaderPreview
    @LiveLiteralInfo(key = "Int\$arg-4\$call-\$init\$\$1\$vararg\$arg-0\$call-listOf\$val-records\$fun-FixtureHeaderPreview", offset = 10484)
    fun `Int$arg_4$call_$init$$1$vararg$arg_0$call_listOf$val_records$fun_FixtureHeaderPreview`(): Int {
        // An Int literal starting at 3, the arg-4 value for the second records entry. It is
        // separate from the 1003 getter, which starts at 1.
        if (!LiveLiteralStore.b()) {
            // Returns 3 while b() is false.
            return Int_arg_4_call__init___1_vararg_arg_0_call_listOf_val_records_fun_FixtureHeaderPreview
        }
        val tmp0 = State_Int_arg_4_call__init___1_vararg_arg_0_call_listOf_val_records_fun_FixtureHeaderPreview
        return (if (tmp0 == null) {
            // Passes 3 and the second entry's arg-4 key to d.
            val tmp1 = LiveLiteralStore.d("Int\$arg-4\$call-\$init\$\$1\$vararg\$arg-0\$call-listOf\$val-records\$fun-FixtureHeaderPreview", Int_arg_4_call__init___1_vararg_arg_0_call_listOf_val_records_fun_FixtureHeaderPreview)
            // Caches the holder.
            State_Int_arg_4_call__init___1_vararg_arg_0_call_listOf_val_records_fun_FixtureHeaderPreview = tmp1
            tmp1
        } else tmp0).value
    }

    // String$arg-6$call-$init$$1$vararg$arg-0$call-listOf$val-records$fun-FixtureHeaderPreview
    @LiveLiteralInfo(key = "String\$arg-6\$call-\$init\$\$1\$vararg\$arg-0\$call-listOf\$val-records\$fun-FixtureHeaderPreview", offset = 10456)
    fun `String$arg_6$call_$init$$1$vararg$arg_0$call_listOf$val_records$fun_FixtureHeaderPreview`(): String {
        // A String literal starting as "123456", the arg-6 value for the second records entry.
        if (!LiveLiteralStore.b()) {
            // Returns "123456" while b() is false.
            return String_arg_6_call__init___1_vararg_arg_0_call_listOf_val_records_fun_FixtureHeaderPreview
        }
        val tmp0 = State_String_arg_6_call__init___1_vararg_arg_0_call_listOf_val_records_fun_FixtureHeaderPreview
        return (if (tmp0 == null) {
            // Passes "123456" and the key to d.
            val tmp1 = LiveLiteralStore.d("String\$arg-6\$call-\$init\$\$1\$vararg\$arg-0\$call-listOf\$val-records\$fun-FixtureHeaderPreview", String_arg_6_call__init___1_vararg_arg_0_call_listOf_val_records_fun_FixtureHeaderPreview)
            // Stores the holder.
            State_String_arg_6_call__init___1_vararg_arg_0_call_listOf_val_records_fun_FixtureHeaderPreview = tmp1
            tmp1
        } else tmp0).value
    }

    // Int$arg-5$call-$init$$1$vararg$arg-0$call-listOf$val-records$fun-FixtureHeaderPreview
    @LiveLiteralInfo(key = "Int\$arg-5\$call-\$init\$\$1\$vararg\$arg-0\$call-listOf\$val-records\$fun-FixtureHeaderPreview", offset = 10508)
    fun `Int$arg_5$call_$init$$1$vararg$arg_0$call_listOf$val_records$fun_FixtureHeaderPreview`(): Int {
        // An Int literal starting at 0, the arg-5 value for the second records entry, where the
        // first entry's arg-5 starts at 2.
        if (!LiveLiteralStore.b()) {
            // Returns 0 while b() is false.
            return Int_arg_5_call__init___1_vararg_arg_0_call_listOf_val_records_fun_FixtureHeaderPreview
        }
        val tmp0 = State_Int_arg_5_call__init___1_vararg_arg_0_call_listOf_val_records_fun_FixtureHeaderPreview
        return (if (tmp0 == null) {
            // Passes 0 and the key to d.
            val tmp1 = LiveLiteralStore.d("Int\$arg-5\$call-\$init\$\$1\$vararg\$arg-0\$call-listOf\$val-records\$fun-FixtureHeaderPreview", Int_arg_5_call__init___1_vararg_arg_0_call_listOf_val_records_fun_FixtureHeaderPreview)
            // Caches the holder.
            State_Int_arg_5_call__init___1_vararg_arg_0_call_listOf_val_records_fun_FixtureHeaderPreview = tmp1
            tmp1
        } else tmp0).value
    }

    // String$arg-0$call-$init$$val-tmp0_matchSummaries$fun-$anonymous$$arg-3$call-EvraZoTheme$fun-FixtureHeaderPreview
    @LiveLiteralInfo(key = "String\$arg-0\$call-\$init\$\$val-tmp0_matchSummaries\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-FixtureHeaderPreview", offset = 10687)
    fun `String$arg_0$call_$init$$val_tmp0_matchSummaries$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_FixtureHeaderPreview`(): String {
        // A String literal starting as "InPlay". Its fields are named after a different theme
        // wrapper than the one in its key; what ties the fields to this getter is the code itself,
        // since the getter reads exactly these two fields.
        if (!LiveLiteralStore.b()) {
            // Returns "InPlay" while b() is false.
            return String_arg_0_call__init___val_tmp0_matchSummaries_fun__anonymous__arg_3_call_GeniusSportsTheme_fun_FixtureHeaderPreview
        }
        val tmp0 = State_String_arg_0_call__init___val_tmp0_matchSummaries_fun__anonymous__arg_3_call_GeniusSportsTheme_fun_FixtureHeaderPreview
        return (if (tmp0 == null) {
            // Passes "InPlay" and the matchSummaries arg-0 key to d. The key text matches this
            // method's LiveLiteralInfo key, not the field names.
            val tmp1 = LiveLiteralStore.d("String\$arg-0\$call-\$init\$\$val-tmp0_matchSummaries\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-FixtureHeaderPreview", String_arg_0_call__init___val_tmp0_matchSummaries_fun__anonymous__arg_3_call_GeniusSportsTheme_fun_FixtureHeaderPreview)
            // Stores the holder in the State field paired with the plain field read above.
            State_String_arg_0_call__init___val_tmp0_matchSummaries_fun__anonymous__arg_3_call_GeniusSportsTheme_fun_FixtureHeaderPreview = tmp1
            tmp1
        } else tmp0).value
    }

    // Int$arg-1$call-$init$$val-tmp0_matchSummaries$fun-$anonymous$$arg-3$call-EvraZoTheme$fun-FixtureHeaderPreview
    @LiveLiteralInfo(key = "Int\$arg-1\$call-\$init\$\$val-tmp0_matchSummaries\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-FixtureHeaderPreview", offset = 10696)
    fun `Int$arg_1$call_$init$$val_tmp0_matchSummaries$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_FixtureHeaderPreview`(): Int {
        // An Int literal starting at 8, the arg-1 value in the matchSummaries group.
        if (!LiveLiteralStore.b()) {
            // Returns 8 while b() is false.
            return Int_arg_1_call__init___val_tmp0_matchSummaries_fun__anonymous__arg_3_call_GeniusSportsTheme_fun_FixtureHeaderPreview
        }
        val tmp0 = State_Int_arg_1_call__init___val_tmp0_matchSummaries_fun__anonymous__arg_3_call_GeniusSportsTheme_fun_FixtureHeaderPreview
        return (if (tmp0 == null) {
            // Passes 8 and the matchSummaries arg-1 key to d.
            val tmp1 = LiveLiteralStore.d("Int\$arg-1\$call-\$init\$\$val-tmp0_matchSummaries\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-FixtureHeaderPreview", Int_arg_1_call__init___val_tmp0_matchSummaries_fun__anonymous__arg_3_call_GeniusSportsTheme_fun_FixtureHeaderPreview)
            // Caches the holder.
            State_Int_arg_1_call__init___val_tmp0_matchSummaries_fun__anonymous__arg_3_call_GeniusSportsTheme_fun_FixtureHeaderPreview = tmp1
            tmp1
        } else tmp0).value
    }

    // Int$arg-2$call-$init$$val-tmp0_matchSummaries$fun-$anonymous$$arg-3$call-EvraZoTheme$fun-FixtureHeaderPreview
    @LiveLiteralInfo(key = "Int\$arg-2\$call-\$init\$\$val-tmp0_matchSummaries\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-FixtureHeaderPreview", offset = 10699)
    fun `Int$arg_2$call_$init$$val_tmp0_matchSummaries$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_FixtureHeaderPreview`(): Int {
        // An Int literal starting at 10, the arg-2 value in the matchSummaries group and the last
        // of the four getters that start at 10.
        if (!LiveLiteralStore.b()) {
            // Returns 10 while b() is false.
            return Int_arg_2_call__init___val_tmp0_matchSummaries_fun__anonymous__arg_3_call_GeniusSportsTheme_fun_FixtureHeaderPreview
        }
        val tmp0 = State_Int_arg_2_call__init___val_tmp0_matchSummaries_fun__anonymous__arg_3_call_GeniusSportsTheme_fun_FixtureHeaderPreview
        return (if (tmp0 == null) {
            // Passes 10 and the matchSummaries arg-2 key to d.
            val tmp1 = LiveLiteralStore.d("Int\$arg-2\$call-\$init\$\$val-tmp0_matchSummaries\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-FixtureHeaderPreview", Int_arg_2_call__init___val_tmp0_matchSummaries_fun__anonymous__arg_3_call_GeniusSportsTheme_fun_FixtureHeaderPreview)
            // Stores the holder.
            State_Int_arg_2_call__init___val_tmp0_matchSummaries_fun__anonymous__arg_3_call_GeniusSportsTheme_fun_FixtureHeaderPreview = tmp1
            tmp1
        } else tmp0).value
    }

    // String$arg-1$call-FixtureHeader$fun-$anonymous$$arg-3$call-EvraZoTheme$fun-FixtureHeaderPreview
    @LiveLiteralInfo(key = "String\$arg-1\$call-FixtureHeader\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-FixtureHeaderPreview", offset = 10614)
    fun `String$arg_1$call_FixtureHeader$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_FixtureHeaderPreview`(): String {
        // A String literal keyed by arg-1 of the FixtureHeader call inside the preview.
        if (!LiveLiteralStore.b()) {
            // Returns the plain String field while b() is false.
            return String_arg_1_call_FixtureHeader_fun__anonymous__arg_3_call_EvraZoTheme_fun_FixtureHeaderPreview
        }
        val tmp0 = State_String_arg_1_call_FixtureHeader_fun__anonymous__arg_3_call_EvraZoTheme_fun_FixtureHeaderPreview
        return (if (tmp0 == null) {
            // Passes the plain String and the arg-1 key to d.
            val tmp1 = LiveLiteralStore.d("String\$arg-1\$call-FixtureHeader\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-FixtureHeaderPreview", String_arg_1_call_FixtureHeader_fun__anonymous__arg_3_call_EvraZoTheme_fun_FixtureHeaderPreview)
            // Caches the holder.
            State_String_arg_1_call_FixtureHeader_fun__anonymous__arg_3_call_EvraZoTheme_fun_FixtureHeaderPreview = tmp1
            tmp1
        } else tmp0).value
    }

    // String$arg-3$call-FixtureHeader$fun-$anonymous$$arg-3$call-EvraZoTheme$fun-FixtureHeaderPreview
    @LiveLiteralInfo(key = "String\$arg-3\$call-FixtureHeader\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-FixtureHeaderPreview", offset = 10729)
    fun `String$arg_3$call_FixtureHeader$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_FixtureHeaderPreview`(): String {
        // A String literal starting as "X Stadium", keyed by arg-3 of the same FixtureHeader call.
        if (!LiveLiteralStore.b()) {
            // Returns "X Stadium" while b() is false.
            return String_arg_3_call_FixtureHeader_fun__anonymous__arg_3_call_EvraZoTheme_fun_FixtureHeaderPreview
        }
        val tmp0 = State_String_arg_3_call_FixtureHeader_fun__anonymous__arg_3_call_EvraZoTheme_fun_FixtureHeaderPreview
        return (if (tmp0 == null) {
            // Passes "X Stadium" and the arg-3 key to d.
            val tmp1 = LiveLiteralStore.d("String\$arg-3\$call-FixtureHeader\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-FixtureHeaderPreview", String_arg_3_call_FixtureHeader_fun__anonymous__arg_3_call_EvraZoTheme_fun_FixtureHeaderPreview)
            // Stores the holder.
            State_String_arg_3_call_FixtureHeader_fun__anonymous__arg_3_call_EvraZoTheme_fun_FixtureHeaderPreview = tmp1
            tmp1
        } else tmp0).value
    }

    // String$arg-6$call-FixtureHeader$fun-$anonymous$$arg-3$call-EvraZoTheme$fun-FixtureHeaderPreview
    @LiveLiteralInfo(key = "String\$arg-6\$call-FixtureHeader\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-FixtureHeaderPreview", offset = 10762)
    fun `String$arg_6$call_FixtureHeader$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_FixtureHeaderPreview`(): String {
        // A String literal starting as "My widget", keyed by arg-6 of the same call.
        if (!LiveLiteralStore.b()) {
            // Returns "My widget" while b() is false.
            return String_arg_6_call_FixtureHeader_fun__anonymous__arg_3_call_EvraZoTheme_fun_FixtureHeaderPreview
        }
        val tmp0 = State_String_arg_6_call_FixtureHeader_fun__anonymous__arg_3_call_EvraZoTheme_fun_FixtureHeaderPreview
        return (if (tmp0 == null) {
            // Passes "My widget" and the arg-6 key to d.
            val tmp1 = LiveLiteralStore.d("String\$arg-6\$call-FixtureHeader\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-FixtureHeaderPreview", String_arg_6_call_FixtureHeader_fun__anonymous__arg_3_call_EvraZoTheme_fun_FixtureHeaderPreview)
            // Caches the holder.
            State_String_arg_6_call_FixtureHeader_fun__anonymous__arg_3_call_EvraZoTheme_fun_FixtureHeaderPreview = tmp1
            tmp1
        } else tmp0).value
    }

    // Boolean$arg-7$call-FixtureHeader$fun-$anonymous$$arg-3$call-EvraZoTheme$fun-FixtureHeaderPreview
    @LiveLiteralInfo(key = "Boolean\$arg-7\$call-FixtureHeader\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-FixtureHeaderPreview", offset = 10867)
    fun `Boolean$arg_7$call_FixtureHeader$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_FixtureHeaderPreview`(): Boolean {
        // The last getter: a Boolean literal starting at true, keyed by arg-7 of the preview's
        // FixtureHeader call.
        if (!LiveLiteralStore.b()) {
            // Returns true while b() is false.
            return Boolean_arg_7_call_FixtureHeader_fun__anonymous__arg_3_call_EvraZoTheme_fun_FixtureHeaderPreview
        }
        // As in every getter here, the copy into tmp0 lets the null check smart-cast the State
        // field's value.
        val tmp0 = State_Boolean_arg_7_call_FixtureHeader_fun__anonymous__arg_3_call_EvraZoTheme_fun_FixtureHeaderPreview
        return (if (tmp0 == null) {
            // Passes true and the arg-7 key to d on the first b()-true call.
            val tmp1 = LiveLiteralStore.d("Boolean\$arg-7\$call-FixtureHeader\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-FixtureHeaderPreview", Boolean_arg_7_call_FixtureHeader_fun__anonymous__arg_3_call_EvraZoTheme_fun_FixtureHeaderPreview)
            // Stores the holder, so later calls with b() true read it without calling d.
            State_Boolean_arg_7_call_FixtureHeader_fun__anonymous__arg_3_call_EvraZoTheme_fun_FixtureHeaderPreview = tmp1
            tmp1
        } else tmp0).value
    }
}
