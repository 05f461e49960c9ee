/*
 * Serves the literal values of the mainlines component and its preview through one accessor per
 * literal, each backed by a private default field and a nullable handle field. An accessor first
 * calls LiveLiteralHelper.b(). On false it returns the default field untouched. On true it returns
 * the value of the accessor's handle, and on the first such call it builds that handle with
 * LiveLiteralHelper.d from the accessor's key string and the default, then stores it. As a
 * singleton object it owns all this state, so every caller shares the same handles. No accessor
 * writes a default field, and the accessors can be called in any order.
 */
package com.evrazo.media.fan_engagement_widgets.widgets.mainlines

import com.valsafen.android.internal.b2.l3 as State
import com.valsafen.android.internal.v2.n as LiveLiteralFileInfo
import com.valsafen.android.internal.v2.o as LiveLiteralInfo
import com.valsafen.android.internal.v2.p as LiveLiteralHelper

// Live-literal cache for the mainlines component.
// It holds the cached values and state handles for the literals used in the
// component and its preview, and the accessors that read them through the
// live-literal helper. Each state handle is created on first use and reused.
@LiveLiteralFileInfo(file = "/Users/jane.doe/develop/fan-engagement-widgets/androidLibrary/src/main/java/com/evrazo/media/fan_engagement_widgets/widgets/mainlines/Component.kt")
object `LiveLiterals$ComponentKt` {
    /**
     * Default for the Disclaimer Boolean accessor, false here. It is read on every call while b()
     * is false, and passed to d when that accessor's handle is first built.
     */
    private var disclaimerBoxBoolean: Boolean = false
    /**
     * Defaults for the two money-line preview accessors, one per list entry: index 0 feeds the $$0
     * accessor and index 1 the $$1 accessor, both 0.0 here.
     */
    private var previewMoneyLine0: Double = 0.0
    private var previewMoneyLine1: Double = 0.0
    /**
     * One handle cache per accessor. Each stays null until its accessor runs with b() true, and is
     * never set back to null, so each accessor keeps reusing the first handle it stores.
     */
    private var stateDisclaimerBoxBoolean: State<Boolean>? = null
    private var statePreviewWidgetConfigBoolean: State<Boolean>? = null
    private var statePreviewMoneyLine0: State<Double>? = null
    private var statePreviewOverUnder0: State<Double>? = null
    private var statePreviewSpread0: State<Double>? = null
    private var statePreviewMoneyLine1: State<Double>? = null
    private var statePreviewOverUnder1: State<Double>? = null
    private var statePreviewSpread1: State<Double>? = null
    /**
     * Over/under and spread defaults for the two preview entries: both over/under values are 51.5,
     * while the spreads have opposite signs, -7.5 for entry 0 and 7.5 for entry 1.
     */
    private var previewOverUnder0: Double = 51.5
    private var previewOverUnder1: Double = 51.5
    private var previewSpread0: Double = -7.5
    private var previewSpread1: Double = 7.5
    private var previewFixtureCompetitionId: String = "19"
    private var previewFixtureId: String = "7941704"
    private var previewFixtureName: String = "Manchester City v Chelsea"
    private var previewFixtureStartTime: String = "2021-05-29T19:00:00+00:00"
    private var previewFixtureSport: String = "Football"
    private var previewFixtureVenue: String = "Etihad Stadium"
    private var previewDisclaimer: String = "Must be 21+. If you have a gambling problem, please call 1-800-GAMBLER for help."
    private var previewWidgetConfigName: String = "mainlines"
    /**
     * Default for the preview's widget-config Boolean accessor, true here, the opposite of the
     * Disclaimer default.
     */
    private var previewWidgetConfigBoolean: Boolean = true
    /**
     * Default for the Float accessor below, 0.98f. This field and the handle on the next line
     * share one backticked name apart from the State prefix, and each accessor must pair its own
     * value field with its own handle field.
     */
    private var `Float$arg_0$call_fillMaxHeight$$$this$call_heightIn$$$this$call_testTag$arg_7$call_MarketLine$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_0$call_map$fun_$anonymous$$arg_3$call_Column$fun_$anonymous$$arg_3$call_Column$fun_$anonymous$$arg_3$call_Box$fun_MainlinesComponent`: Float = 0.98f
    private var `State$Float$arg_0$call_fillMaxHeight$$$this$call_heightIn$$$this$call_testTag$arg_7$call_MarketLine$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_0$call_map$fun_$anonymous$$arg_3$call_Column$fun_$anonymous$$arg_3$call_Column$fun_$anonymous$$arg_3$call_Box$fun_MainlinesComponent`: State<Float>? = null

    /**
     * The key in this annotation is the same string the accessor passes to d, so changing one
     * without the other leaves the two out of step.
     */
    @LiveLiteralInfo(
        key = "Float\$arg-0\$call-fillMaxHeight\$\$\$this\$call-heightIn\$\$\$this\$call-testTag\$arg-7\$call-MarketLine\$fun-\$anonymous\$\$arg-3\$call-Row\$fun-\$anonymous\$\$arg-0\$call-map\$fun-\$anonymous\$\$arg-3\$call-Column\$fun-\$anonymous\$\$arg-3\$call-Column\$fun-\$anonymous\$\$arg-3\$call-Box\$fun-MainlinesComponent",
        offset = 5940
    )
    fun `Float$arg_0$call_fillMaxHeight$$$this$call_heightIn$$$this$call_testTag$arg_7$call_MarketLine$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_0$call_map$fun_$anonymous$$arg_3$call_Column$fun_$anonymous$$arg_3$call_Column$fun_$anonymous$$arg_3$call_Box$fun_MainlinesComponent`(): Float {
        // With b() false the accessor returns the default field directly, reading and creating no
        // handle; here that yields 0.98f.
        return if (!LiveLiteralHelper.b()) {
            `Float$arg_0$call_fillMaxHeight$$$this$call_heightIn$$$this$call_testTag$arg_7$call_MarketLine$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_0$call_map$fun_$anonymous$$arg_3$call_Column$fun_$anonymous$$arg_3$call_Column$fun_$anonymous$$arg_3$call_Box$fun_MainlinesComponent`
        } else {
            // Copy the handle into a local so that the null check and the later .value read use
            // one reference, which Kotlin can then treat as non-null.
            var state = `State$Float$arg_0$call_fillMaxHeight$$$this$call_heightIn$$$this$call_testTag$arg_7$call_MarketLine$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_0$call_map$fun_$anonymous$$arg_3$call_Column$fun_$anonymous$$arg_3$call_Column$fun_$anonymous$$arg_3$call_Box$fun_MainlinesComponent`
            if (state == null) {
                // First call with b() true: build the handle from the key and the current default,
                // so d receives 0.98f here.
                state = LiveLiteralHelper.d(
                    "Float\$arg-0\$call-fillMaxHeight\$\$\$this\$call-heightIn\$\$\$this\$call-testTag\$arg-7\$call-MarketLine\$fun-\$anonymous\$\$arg-3\$call-Row\$fun-\$anonymous\$\$arg-0\$call-map\$fun-\$anonymous\$\$arg-3\$call-Column\$fun-\$anonymous\$\$arg-3\$call-Column\$fun-\$anonymous\$\$arg-3\$call-Box\$fun-MainlinesComponent",
                    `Float$arg_0$call_fillMaxHeight$$$this$call_heightIn$$$this$call_testTag$arg_7$call_MarketLine$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_0$call_map$fun_$anonymous$$arg_3$call_Column$fun_$anonymous$$arg_3$call_Column$fun_$anonymous$$arg_3$call_Box$fun_MainlinesComponent`
                )
                // Store the handle so later calls skip d; without this assignment every read with
                // b() true would call d again.
                `State$Float$arg_0$call_fillMaxHeight$$$this$call_heightIn$$$this$call_testTag$arg_7$call_MarketLine$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_0$call_map$fun_$anonymous$$arg_3$call_Column$fun_$anonymous$$arg_3$call_Column$fun_$anonymous$$arg_3$call_Box$fun_MainlinesComponent` = state
            }
            // Return the handle's value, not the field. Once the handle exists this branch never
            // reads the default again, yet a later call with b() false still returns the field
            // even though the handle is kept.
            state.value
        }
    }

    @LiveLiteralInfo(
        key = "Boolean\$arg-4\$call-Disclaimer\$fun-\$anonymous\$\$arg-3\$call-Column\$fun-\$anonymous\$\$arg-3\$call-Column\$fun-\$anonymous\$\$arg-3\$call-Box\$fun-MainlinesComponent",
        offset = 6643
    )
    /**
     * Same flow as the Float accessor, for the Disclaimer call's Boolean: the default is false,
     * and the handle is cached in stateDisclaimerBoxBoolean.
     */
    fun `Boolean$arg_4$call_Disclaimer$fun_$anonymous$$arg_3$call_Column$fun_$anonymous$$arg_3$call_Column$fun_$anonymous$$arg_3$call_Box$fun_MainlinesComponent`(): Boolean {
        return if (!LiveLiteralHelper.b()) {
            disclaimerBoxBoolean
        } else {
            var state = stateDisclaimerBoxBoolean
            if (state == null) {
                state = LiveLiteralHelper.d(
                    "Boolean\$arg-4\$call-Disclaimer\$fun-\$anonymous\$\$arg-3\$call-Column\$fun-\$anonymous\$\$arg-3\$call-Column\$fun-\$anonymous\$\$arg-3\$call-Box\$fun-MainlinesComponent",
                    disclaimerBoxBoolean
                )
                stateDisclaimerBoxBoolean = state
            }
            state.value
        }
    }

    @LiveLiteralInfo(
        key = "Double\$arg-2\$call-\$init\$\$0\$vararg\$arg-0\$call-listOf\$arg-1\$call-\$init\$\$arg-0\$call-listOf\$val-moneyLine\$fun-MainlinesComponentPreview",
        offset = 8388
    )
    /**
     * Money-line value for preview entry 0, default 0.0, cached in statePreviewMoneyLine0. The
     * entry 1 accessor further down mirrors it with its own key and fields.
     */
    fun `Double$arg_2$call_$init$$0$vararg$arg_0$call_listOf$arg_1$call_$init$$arg_0$call_listOf$val_moneyLine$fun_MainlinesComponentPreview`(): Double {
        return if (!LiveLiteralHelper.b()) {
            previewMoneyLine0
        } else {
            var state = statePreviewMoneyLine0
            if (state == null) {
                state = LiveLiteralHelper.d(
                    "Double\$arg-2\$call-\$init\$\$0\$vararg\$arg-0\$call-listOf\$arg-1\$call-\$init\$\$arg-0\$call-listOf\$val-moneyLine\$fun-MainlinesComponentPreview",
                    previewMoneyLine0
                )
                statePreviewMoneyLine0 = state
            }
            state.value
        }
    }

    @LiveLiteralInfo(
        key = "Double\$arg-2\$call-\$init\$\$0\$vararg\$arg-0\$call-listOf\$val-tmp0_selections\$arg-0\$call-listOf\$val-overUnder\$fun-MainlinesComponentPreview",
        offset = 9165
    )
    /**
     * Over/under value for preview entry 0: it returns 51.5 while b() is false, otherwise the
     * value of statePreviewOverUnder0.
     */
    fun `Double$arg_2$call_$init$$0$vararg$arg_0$call_listOf$val_tmp0_selections$arg_0$call_listOf$val_overUnder$fun_MainlinesComponentPreview`(): Double {
        return if (!LiveLiteralHelper.b()) {
            previewOverUnder0
        } else {
            var state = statePreviewOverUnder0
            if (state == null) {
                state = LiveLiteralHelper.d(
                    "Double\$arg-2\$call-\$init\$\$0\$vararg\$arg-0\$call-listOf\$val-tmp0_selections\$arg-0\$call-listOf\$val-overUnder\$fun-MainlinesComponentPreview",
                    previewOverUnder0
                )
                statePreviewOverUnder0 = state
            }
            state.value
        }
    }

    @LiveLiteralInfo(
        key = "Double\$arg-2\$call-\$init\$\$0\$vararg\$arg-0\$call-listOf\$val-tmp1_selections\$arg-0\$call-listOf\$val-spread\$fun-MainlinesComponentPreview",
        offset = 9958
    )
    /**
     * Spread for preview entry 0: with b() false it returns -7.5; with b() true the first call
     * hands the key and -7.5 to d and caches the result in statePreviewSpread0.
     */
    fun `Double$arg_2$call_$init$$0$vararg$arg_0$call_listOf$val_tmp1_selections$arg_0$call_listOf$val_spread$fun_MainlinesComponentPreview`(): Double {
        return if (!LiveLiteralHelper.b()) {
            previewSpread0
        } else {
            var state = statePreviewSpread0
            if (state == null) {
                state = LiveLiteralHelper.d(
                    "Double\$arg-2\$call-\$init\$\$0\$vararg\$arg-0\$call-listOf\$val-tmp1_selections\$arg-0\$call-listOf\$val-spread\$fun-MainlinesComponentPreview",
                    previewSpread0
                )
                statePreviewSpread0 = state
            }
            state.value
        }
    }

    @LiveLiteralInfo(
        key = "Double\$arg-2\$call-\$init\$\$1\$vararg\$arg-0\$call-listOf\$arg-1\$call-\$init\$\$arg-0\$call-listOf\$val-moneyLine\$fun-MainlinesComponentPreview",
        offset = 8661
    )
    /**
     * Money-line value for preview entry 1. Its key differs from entry 0's only in the $$1 index,
     * so swapping keys or fields between the two accessors would mix the entries.
     */
    fun `Double$arg_2$call_$init$$1$vararg$arg_0$call_listOf$arg_1$call_$init$$arg_0$call_listOf$val_moneyLine$fun_MainlinesComponentPreview`(): Double {
        return if (!LiveLiteralHelper.b()) {
            previewMoneyLine1
        } else {
            var state = statePreviewMoneyLine1
            if (state == null) {
                state = LiveLiteralHelper.d(
                    "Double\$arg-2\$call-\$init\$\$1\$vararg\$arg-0\$call-listOf\$arg-1\$call-\$init\$\$arg-0\$call-listOf\$val-moneyLine\$fun-MainlinesComponentPreview",
                    previewMoneyLine1
                )
                statePreviewMoneyLine1 = state
            }
            state.value
        }
    }

    @LiveLiteralInfo(
        key = "Double\$arg-2\$call-\$init\$\$1\$vararg\$arg-0\$call-listOf\$val-tmp0_selections\$arg-0\$call-listOf\$val-overUnder\$fun-MainlinesComponentPreview",
        offset = 9454
    )
    /**
     * Over/under value for preview entry 1, default 51.5 like entry 0, but kept in its own handle,
     * statePreviewOverUnder1, so the two entries never share a handle.
     */
    fun `Double$arg_2$call_$init$$1$vararg$arg_0$call_listOf$val_tmp0_selections$arg_0$call_listOf$val_overUnder$fun_MainlinesComponentPreview`(): Double {
        return if (!LiveLiteralHelper.b()) {
            previewOverUnder1
        } else {
            var state = statePreviewOverUnder1
            if (state == null) {
                state = LiveLiteralHelper.d(
                    "Double\$arg-2\$call-\$init\$\$1\$vararg\$arg-0\$call-listOf\$val-tmp0_selections\$arg-0\$call-listOf\$val-overUnder\$fun-MainlinesComponentPreview",
                    previewOverUnder1
                )
                statePreviewOverUnder1 = state
            }
            state.value
        }
    }

    @LiveLiteralInfo(
        key = "Double\$arg-2\$call-\$init\$\$1\$vararg\$arg-0\$call-listOf\$val-tmp1_selections\$arg-0\$call-listOf\$val-spread\$fun-MainlinesComponentPreview",
        offset = 10247
    )
    /**
     * Spread for preview entry 1, the mirror of entry 0 with the sign flipped: it returns 7.5
     * while b() is false.
     */
    fun `Double$arg_2$call_$init$$1$vararg$arg_0$call_listOf$val_tmp1_selections$arg_0$call_listOf$val_spread$fun_MainlinesComponentPreview`(): Double {
        return if (!LiveLiteralHelper.b()) {
            previewSpread1
        } else {
            var state = statePreviewSpread1
            if (state == null) {
                state = LiveLiteralHelper.d(
                    "Double\$arg-2\$call-\$init\$\$1\$vararg\$arg-0\$call-listOf\$val-tmp1_selections\$arg-0\$call-listOf\$val-spread\$fun-MainlinesComponentPreview",
                    previewSpread1
                )
                // Cache under the entry 1 spread handle only. Writing it into statePreviewSpread0
                // instead would make entry 0 return this handle's value.
                statePreviewSpread1 = state
            }
            state.value
        }
    }

    @LiveLiteralInfo(
        key = "Boolean\$arg-4\$call-MainlinesComponent\$fun-\$anonymous\$\$arg-3\$call-Column\$fun-\$anonymous\$\$arg-1\$call-WidgetConfig\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-MainlinesComponentPreview",
        offset = 11569
    )
    /**
     * Widget-config Boolean for the preview, default true, cached in
     * statePreviewWidgetConfigBoolean with the same first-use flow as the accessors above.
     */
    fun `Boolean$arg_4$call_MainlinesComponent$fun_$anonymous$$arg_3$call_Column$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_MainlinesComponentPreview`(): Boolean {
        return if (!LiveLiteralHelper.b()) {
            previewWidgetConfigBoolean
        } else {
            var state = statePreviewWidgetConfigBoolean
            if (state == null) {
                // Build this handle only on the first call with b() true, passing the key and
                // true; later calls reuse the stored handle.
                state = LiveLiteralHelper.d(
                    "Boolean\$arg-4\$call-MainlinesComponent\$fun-\$anonymous\$\$arg-3\$call-Column\$fun-\$anonymous\$\$arg-1\$call-WidgetConfig\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-MainlinesComponentPreview",
                    previewWidgetConfigBoolean
                )
                statePreviewWidgetConfigBoolean = state
            }
            state.value
        }
    }
}
