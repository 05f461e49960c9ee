/*
 * Holds a set of keyed literal values (a weight, dp sizes, sp font sizes and preview arguments)
 * and hands each one out through its own accessor, which returns either a fixed default or a value
 * looked up through LiveLiteralsLoader. Each literal has a pair of private fields in one singleton
 * object: the default, and a nullable LiveLiteralState holder that is filled on first use. Every
 * accessor checks LiveLiteralsLoader.isEnabled() on each call. When the loader is disabled it
 * returns the default; when enabled it fetches the state once by its string key, seeded with the
 * default, caches it and returns its value from then on. No call order is needed, since each
 * accessor fills its own cache lazily.
 */
package com.evrazo.media.fan_engagement_widgets.controls

import com.valsafen.android.internal.b2.LiveLiteralState
import com.valsafen.android.internal.v2.LiveLiteralFileInfo
import com.valsafen.android.internal.v2.LiveLiteralInfo
import com.valsafen.android.internal.v2.LiveLiteralsLoader

/**
 * A Kotlin object, so all fields and caches here are shared process-wide state; every accessor
 * reads and writes only its own pair of fields, so entries never affect one another.
 */
@LiveLiteralFileInfo(file = "/Users/developer/develop/fan-engagement-widgets/androidLibrary/src/main/java/com/evrazo/media/fan_engagement_widgets/widgets/predictedscore/components/PredictionNumber.kt")
object `LiveLiterals$PredictionNumberKt` {
    // Boolean$arg-2$call-PredictionNumber$fun-$anonymous$$arg-3$call-EvraZoTheme$fun-PredictionNumberPreviewWithActual
    private var previewWithActualArg2: Boolean = false
    /**
     * Null until the first call made while the loader is enabled; after that it keeps the returned
     * state, and the loader is not asked again for this key.
     */
    private var _previewWithActualArg2Value: LiveLiteralState<Boolean>? = null

    /**
     * The key in this annotation and the string literal passed to liveLiteral in the body are
     * identical; when renaming or adding an entry, both must be changed together so the annotation
     * and the lookup name the same literal.
     */
    @LiveLiteralInfo(key = "Boolean\$arg-2\$call-PredictionNumber\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-PredictionNumberPreviewWithActual", offset = 3489)
    fun `Boolean$arg_2$call_PredictionNumber$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberPreviewWithActual`(): Boolean {
        // Checked on every call rather than once, so if the loader is switched off later this
        // accessor falls back to the plain default even when a state is already cached.
        if (!LiveLiteralsLoader.isEnabled()) {
            // Disabled path: the cache is neither read nor filled, so this returns false, the
            // initial value of the default field.
            return previewWithActualArg2
        }
        // The elvis operator reuses the cached state when present; the run block executes only
        // while the cache is null, which on a single thread means just the first enabled call.
        return (_previewWithActualArg2Value ?: run {
            // The current default is passed as the seed, so the default field only matters on this
            // first lookup and on the disabled path; changing that field afterwards does not alter
            // the cached state.
            LiveLiteralsLoader.liveLiteral("Boolean\$arg-2\$call-PredictionNumber\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-PredictionNumberPreviewWithActual", previewWithActualArg2).also {
                // Stored inside also, before value is read, so the next call takes the cached
                // branch straight away.
                _previewWithActualArg2Value = it
            }
        }).value
    }

    // Boolean$arg-2$call-PredictionNumber$fun-$anonymous$$arg-3$call-EvraZoTheme$fun-PredictionNumberPreviewWithoutActual
    private var previewWithoutActualArg2: Boolean = false
    /**
     * Separate cache from the entry above even though both defaults are false, because the two
     * keys differ and each gets its own state.
     */
    private var _previewWithoutActualArg2Value: LiveLiteralState<Boolean>? = null

    @LiveLiteralInfo(key = "Boolean\$arg-2\$call-PredictionNumber\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-PredictionNumberPreviewWithoutActual", offset = 3695)
    fun `Boolean$arg_2$call_PredictionNumber$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberPreviewWithoutActual`(): Boolean {
        if (!LiveLiteralsLoader.isEnabled()) {
            return previewWithoutActualArg2
        }
        // Same lookup as above, with this entry's key and its own default field, so the two
        // boolean entries never share a cached state.
        return (_previewWithoutActualArg2Value ?: run {
            LiveLiteralsLoader.liveLiteral("Boolean\$arg-2\$call-PredictionNumber\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-PredictionNumberPreviewWithoutActual", previewWithoutActualArg2).also {
                _previewWithoutActualArg2Value = it
            }
        }).value
    }

    // Float$arg-0$call-weight$$$this$call-padding$val-tmp5_modifier$fun-$anonymous$$arg-3$call-Row$fun-PredictionNumberContent
    private var contentRowWeight: Float = 1f
    /**
     * Typed LiveLiteralState<Float> so the accessor can return its value as a Float without
     * conversion; the seed is the default 1f.
     */
    private var _contentRowWeightValue: LiveLiteralState<Float>? = null

    @LiveLiteralInfo(key = "Float\$arg-0\$call-weight\$\$\$this\$call-padding\$val-tmp5_modifier\$fun-\$anonymous\$\$arg-3\$call-Row\$fun-PredictionNumberContent", offset = 2143)
    fun `Float$arg_0$call_weight$$$this$call_padding$val_tmp5_modifier$fun_$anonymous$$arg_3$call_Row$fun_PredictionNumberContent`(): Float {
        if (!LiveLiteralsLoader.isEnabled()) {
            return contentRowWeight
        }
        // Example: with the loader enabled and nothing cached, the first call seeds a state with
        // 1f and stores it, and later calls return that state's value.
        return (_contentRowWeightValue ?: run {
            LiveLiteralsLoader.liveLiteral("Float\$arg-0\$call-weight\$\$\$this\$call-padding\$val-tmp5_modifier\$fun-\$anonymous\$\$arg-3\$call-Row\$fun-PredictionNumberContent", contentRowWeight).also {
                _contentRowWeightValue = it
            }
        }).value
    }

    // Int$$$this$call-$get-dp$$arg-0$call-padding$val-tmp5_modifier$fun-$anonymous$$arg-3$call-Row$fun-PredictionNumberContent
    private var contentPaddingDp: Int = 4
    /**
     * Example: loader disabled gives 4 on every call; loader enabled gives a state seeded with 4
     * on the first call and that state's value afterwards.
     */
    private var _contentPaddingDpValue: LiveLiteralState<Int>? = null

    @LiveLiteralInfo(key = "Int\$\$\$this\$call-\$get-dp\$\$arg-0\$call-padding\$val-tmp5_modifier\$fun-\$anonymous\$\$arg-3\$call-Row\$fun-PredictionNumberContent", offset = 2187)
    fun `Int$$$this$call_$get_dp$$arg_0$call_padding$val_tmp5_modifier$fun_$anonymous$$arg_3$call_Row$fun_PredictionNumberContent`(): Int {
        if (!LiveLiteralsLoader.isEnabled()) {
            return contentPaddingDp
        }
        return (_contentPaddingDpValue ?: run {
            LiveLiteralsLoader.liveLiteral("Int\$\$\$this\$call-\$get-dp\$\$arg-0\$call-padding\$val-tmp5_modifier\$fun-\$anonymous\$\$arg-3\$call-Row\$fun-PredictionNumberContent", contentPaddingDp).also {
                _contentPaddingDpValue = it
            }
        }).value
    }

    // Int$$$this$call-$get-dp$$arg-0$call-width$arg-3$call-PredictionNumber$fun-$anonymous$$arg-3$call-EvraZoTheme$fun-PredictionNumberPreviewWithActual
    private var previewWithActualWidthDp: Int = 100
    /**
     * Both width entries start at 100, yet each has its own key and cache, so the value behind one
     * can differ from the other once looked up.
     */
    private var _previewWithActualWidthDpValue: LiveLiteralState<Int>? = null

    @LiveLiteralInfo(key = "Int\$\$\$this\$call-\$get-dp\$\$arg-0\$call-width\$arg-3\$call-PredictionNumber\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-PredictionNumberPreviewWithActual", offset = 3522)
    fun `Int$$$this$call_$get_dp$$arg_0$call_width$arg_3$call_PredictionNumber$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberPreviewWithActual`(): Int {
        if (!LiveLiteralsLoader.isEnabled()) {
            return previewWithActualWidthDp
        }
        // Lookup keyed by the string ending in PredictionNumberPreviewWithActual; the sibling
        // entry below uses the key ending in WithoutActual.
        return (_previewWithActualWidthDpValue ?: run {
            LiveLiteralsLoader.liveLiteral("Int\$\$\$this\$call-\$get-dp\$\$arg-0\$call-width\$arg-3\$call-PredictionNumber\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-PredictionNumberPreviewWithActual", previewWithActualWidthDp).also {
                _previewWithActualWidthDpValue = it
            }
        }).value
    }

    // Int$$$this$call-$get-dp$$arg-0$call-width$arg-3$call-PredictionNumber$fun-$anonymous$$arg-3$call-EvraZoTheme$fun-PredictionNumberPreviewWithoutActual
    private var previewWithoutActualWidthDp: Int = 100
    /**
     * Separate holder for the second width entry, filled only by its own accessor below.
     */
    private var _previewWithoutActualWidthDpValue: LiveLiteralState<Int>? = null

    @LiveLiteralInfo(key = "Int\$\$\$this\$call-\$get-dp\$\$arg-0\$call-width\$arg-3\$call-PredictionNumber\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-PredictionNumberPreviewWithoutActual", offset = 3728)
    fun `Int$$$this$call_$get_dp$$arg_0$call_width$arg_3$call_PredictionNumber$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberPreviewWithoutActual`(): Int {
        if (!LiveLiteralsLoader.isEnabled()) {
            return previewWithoutActualWidthDp
        }
        return (_previewWithoutActualWidthDpValue ?: run {
            LiveLiteralsLoader.liveLiteral("Int\$\$\$this\$call-\$get-dp\$\$arg-0\$call-width\$arg-3\$call-PredictionNumber\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-PredictionNumberPreviewWithoutActual", previewWithoutActualWidthDp).also {
                _previewWithoutActualWidthDpValue = it
            }
        }).value
    }

    // Int$$$this$call-$get-dp$$val-tmp4_thickness$fun-$anonymous$$arg-3$call-Row$fun-PredictionNumberContent
    private var contentThicknessDp: Int = 1
    /**
     * Default 1; as with the other Int entries, the accessor returns the raw Int, and this object
     * applies no dp or sp unit itself.
     */
    private var _contentThicknessDpValue: LiveLiteralState<Int>? = null

    @LiveLiteralInfo(key = "Int\$\$\$this\$call-\$get-dp\$\$val-tmp4_thickness\$fun-\$anonymous\$\$arg-3\$call-Row\$fun-PredictionNumberContent", offset = 2081)
    fun `Int$$$this$call_$get_dp$$val_tmp4_thickness$fun_$anonymous$$arg_3$call_Row$fun_PredictionNumberContent`(): Int {
        if (!LiveLiteralsLoader.isEnabled()) {
            return contentThicknessDp
        }
        // Cached after the first enabled call, like every other entry.
        return (_contentThicknessDpValue ?: run {
            LiveLiteralsLoader.liveLiteral("Int\$\$\$this\$call-\$get-dp\$\$val-tmp4_thickness\$fun-\$anonymous\$\$arg-3\$call-Row\$fun-PredictionNumberContent", contentThicknessDp).also {
                _contentThicknessDpValue = it
            }
        }).value
    }

    // Int$$$this$call-$get-sp$$val-tmp0_fontSize$fun-$anonymous$$arg-3$call-Row$fun-PredictionNumberContent
    private var contentFontSizeSp: Int = 24
    /**
     * Example: loader disabled gives 24; loader enabled caches a state seeded with 24 and returns
     * its value on every call after that.
     */
    private var _contentFontSizeSpValue: LiveLiteralState<Int>? = null

    @LiveLiteralInfo(key = "Int\$\$\$this\$call-\$get-sp\$\$val-tmp0_fontSize\$fun-\$anonymous\$\$arg-3\$call-Row\$fun-PredictionNumberContent", offset = 1884)
    fun `Int$$$this$call_$get_sp$$val_tmp0_fontSize$fun_$anonymous$$arg_3$call_Row$fun_PredictionNumberContent`(): Int {
        if (!LiveLiteralsLoader.isEnabled()) {
            return contentFontSizeSp
        }
        return (_contentFontSizeSpValue ?: run {
            LiveLiteralsLoader.liveLiteral("Int\$\$\$this\$call-\$get-sp\$\$val-tmp0_fontSize\$fun-\$anonymous\$\$arg-3\$call-Row\$fun-PredictionNumberContent", contentFontSizeSp).also {
                _contentFontSizeSpValue = it
            }
        }).value
    }

    // Int$$$this$call-$get-sp$$val-tmp1_fontSize$else$if$fun-$anonymous$$arg-3$call-Column$fun-PredictionNumber
    private var columnFontSizeSp: Int = 36
    /**
     * Default 36, kept apart from the 24 and 16 entries because each key is distinct.
     */
    private var _columnFontSizeSpValue: LiveLiteralState<Int>? = null

    @LiveLiteralInfo(key = "Int\$\$\$this\$call-\$get-sp\$\$val-tmp1_fontSize\$else\$if\$fun-\$anonymous\$\$arg-3\$call-Column\$fun-PredictionNumber", offset = 3130)
    fun `Int$$$this$call_$get_sp$$val_tmp1_fontSize$else$if$fun_$anonymous$$arg_3$call_Column$fun_PredictionNumber`(): Int {
        if (!LiveLiteralsLoader.isEnabled()) {
            return columnFontSizeSp
        }
        return (_columnFontSizeSpValue ?: run {
            LiveLiteralsLoader.liveLiteral("Int\$\$\$this\$call-\$get-sp\$\$val-tmp1_fontSize\$else\$if\$fun-\$anonymous\$\$arg-3\$call-Column\$fun-PredictionNumber", columnFontSizeSp).also {
                _columnFontSizeSpValue = it
            }
        }).value
    }

    // Int$$$this$call-$get-sp$$val-tmp2_fontSize$fun-$anonymous$$arg-3$call-Row$fun-PredictionNumberHeader
    private var headerFontSizeSp: Int = 7
    /**
     * Default 7; the header entry after the next one also defaults to 7, but the two use separate
     * keys and caches.
     */
    private var _headerFontSizeSpValue: LiveLiteralState<Int>? = null

    @LiveLiteralInfo(key = "Int\$\$\$this\$call-\$get-sp\$\$val-tmp2_fontSize\$fun-\$anonymous\$\$arg-3\$call-Row\$fun-PredictionNumberHeader", offset = 1086)
    fun `Int$$$this$call_$get_sp$$val_tmp2_fontSize$fun_$anonymous$$arg_3$call_Row$fun_PredictionNumberHeader`(): Int {
        if (!LiveLiteralsLoader.isEnabled()) {
            return headerFontSizeSp
        }
        return (_headerFontSizeSpValue ?: run {
            LiveLiteralsLoader.liveLiteral("Int\$\$\$this\$call-\$get-sp\$\$val-tmp2_fontSize\$fun-\$anonymous\$\$arg-3\$call-Row\$fun-PredictionNumberHeader", headerFontSizeSp).also {
                _headerFontSizeSpValue = it
            }
        }).value
    }

    // Int$$$this$call-$get-sp$$val-tmp6_fontSize$fun-$anonymous$$arg-3$call-Row$fun-PredictionNumberContent
    private var contentSecondaryFontSizeSp: Int = 16
    /**
     * Default 16, separate from the 24 entry above.
     */
    private var _contentSecondaryFontSizeSpValue: LiveLiteralState<Int>? = null

    @LiveLiteralInfo(key = "Int\$\$\$this\$call-\$get-sp\$\$val-tmp6_fontSize\$fun-\$anonymous\$\$arg-3\$call-Row\$fun-PredictionNumberContent", offset = 2310)
    fun `Int$$$this$call_$get_sp$$val_tmp6_fontSize$fun_$anonymous$$arg_3$call_Row$fun_PredictionNumberContent`(): Int {
        if (!LiveLiteralsLoader.isEnabled()) {
            return contentSecondaryFontSizeSp
        }
        return (_contentSecondaryFontSizeSpValue ?: run {
            LiveLiteralsLoader.liveLiteral("Int\$\$\$this\$call-\$get-sp\$\$val-tmp6_fontSize\$fun-\$anonymous\$\$arg-3\$call-Row\$fun-PredictionNumberContent", contentSecondaryFontSizeSp).also {
                _contentSecondaryFontSizeSpValue = it
            }
        }).value
    }

    // Int$$$this$call-$get-sp$$val-tmp7_fontSize$fun-$anonymous$$arg-3$call-Row$fun-PredictionNumberHeader
    private var headerSecondaryFontSizeSp: Int = 7
    /**
     * Second entry with default 7, independent of the first: filling one cache leaves the other
     * null.
     */
    private var _headerSecondaryFontSizeSpValue: LiveLiteralState<Int>? = null

    @LiveLiteralInfo(key = "Int\$\$\$this\$call-\$get-sp\$\$val-tmp7_fontSize\$fun-\$anonymous\$\$arg-3\$call-Row\$fun-PredictionNumberHeader", offset = 1354)
    fun `Int$$$this$call_$get_sp$$val_tmp7_fontSize$fun_$anonymous$$arg_3$call_Row$fun_PredictionNumberHeader`(): Int {
        if (!LiveLiteralsLoader.isEnabled()) {
            return headerSecondaryFontSizeSp
        }
        return (_headerSecondaryFontSizeSpValue ?: run {
            LiveLiteralsLoader.liveLiteral("Int\$\$\$this\$call-\$get-sp\$\$val-tmp7_fontSize\$fun-\$anonymous\$\$arg-3\$call-Row\$fun-PredictionNumberHeader", headerSecondaryFontSizeSp).also {
                _headerSecondaryFontSizeSpValue = it
            }
        }).value
    }

    // Int$arg-0$call-PredictionNumber$fun-$anonymous$$arg-3$call-EvraZoTheme$fun-PredictionNumberPreviewWithActual
    private var previewWithActualArg0: Int = 27
    /**
     * Default 27, matching the WithoutActual counterpart below, though the two keys and caches are
     * separate.
     */
    private var _previewWithActualArg0Value: LiveLiteralState<Int>? = null

    @LiveLiteralInfo(key = "Int\$arg-0\$call-PredictionNumber\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-PredictionNumberPreviewWithActual", offset = 3450)
    fun `Int$arg_0$call_PredictionNumber$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberPreviewWithActual`(): Int {
        if (!LiveLiteralsLoader.isEnabled()) {
            return previewWithActualArg0
        }
        return (_previewWithActualArg0Value ?: run {
            LiveLiteralsLoader.liveLiteral("Int\$arg-0\$call-PredictionNumber\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-PredictionNumberPreviewWithActual", previewWithActualArg0).also {
                _previewWithActualArg0Value = it
            }
        }).value
    }

    // Int$arg-0$call-PredictionNumber$fun-$anonymous$$arg-3$call-EvraZoTheme$fun-PredictionNumberPreviewWithoutActual
    private var previewWithoutActualArg0: Int = 27
    /**
     * Holder for the WithoutActual counterpart, filled only by the accessor below.
     */
    private var _previewWithoutActualArg0Value: LiveLiteralState<Int>? = null

    @LiveLiteralInfo(key = "Int\$arg-0\$call-PredictionNumber\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-PredictionNumberPreviewWithoutActual", offset = 3680)
    fun `Int$arg_0$call_PredictionNumber$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberPreviewWithoutActual`(): Int {
        if (!LiveLiteralsLoader.isEnabled()) {
            return previewWithoutActualArg0
        }
        return (_previewWithoutActualArg0Value ?: run {
            LiveLiteralsLoader.liveLiteral("Int\$arg-0\$call-PredictionNumber\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-PredictionNumberPreviewWithoutActual", previewWithoutActualArg0).also {
                _previewWithoutActualArg0Value = it
            }
        }).value
    }

    // Int$arg-1$call-PredictionNumber$fun-$anonymous$$arg-3$call-EvraZoTheme$fun-PredictionNumberPreviewWithActual
    private var previewWithActualArg1: Int = 16
    /**
     * Default 16; only the WithActual key has an Int arg-1 entry in this object, so this accessor
     * has no counterpart here.
     */
    private var _previewWithActualArg1Value: LiveLiteralState<Int>? = null

    @LiveLiteralInfo(key = "Int\$arg-1\$call-PredictionNumber\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-PredictionNumberPreviewWithActual", offset = 3475)
    fun `Int$arg_1$call_PredictionNumber$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_PredictionNumberPreviewWithActual`(): Int {
        if (!LiveLiteralsLoader.isEnabled()) {
            return previewWithActualArg1
        }
        // Same lookup as every other accessor: reuse the cached state, or fetch it seeded with 16,
        // store it, then return its value.
        return (_previewWithActualArg1Value ?: run {
            LiveLiteralsLoader.liveLiteral("Int\$arg-1\$call-PredictionNumber\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-PredictionNumberPreviewWithActual", previewWithActualArg1).also {
                _previewWithActualArg1Value = it
            }
        }).value
    }

}
