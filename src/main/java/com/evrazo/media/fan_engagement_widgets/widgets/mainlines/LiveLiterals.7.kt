/*
 * Supplies the string constants used by the mainlines component preview. Each constant is reached
 * through a zero-argument accessor that returns either a stored default or the value of a shared
 * State. Every literal is a pair of private fields, a plain String default and a nullable
 * State<String> cache, plus one accessor whose annotation carries the same key it later passes to
 * liveLiteral. Each accessor first checks the global isLiveLiteralsEnabled flag, and only when
 * that flag is on does it create, cache and read the State. Callers need no setup or call order,
 * because each cache fills itself on its first enabled read.
 */
package com.evrazo.media.fan_engagement_widgets.widgets.mainlines

import androidx.compose.runtime.ComposeCompilerApi
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.LiveLiteralFileInfo
import androidx.compose.runtime.internal.LiveLiteralInfo
import androidx.compose.runtime.internal.isLiveLiteralsEnabled
import androidx.compose.runtime.internal.liveLiteral

/**
 * This object holds live-literal accessors for the mainlines component preview.
 * Each accessor returns a string literal, read through live-literal state when enabled.
 */
@OptIn(InternalComposeApi::class, ComposeCompilerApi::class)
@LiveLiteralFileInfo(file = "/Users/jdoe/develop/fan-engagement-widgets/androidLibrary/src/main/java/com/evrazo/media/fan_engagement_widgets/widgets/mainlines/Component.kt")
internal object `LiveLiterals$ComponentKt` {
    /**
     * Default for the first accessor below. It is returned as is while live literals are off, and
     * it seeds the State on the first enabled read, so callers see "2.00" until that state's value
     * changes.
     */
    private var `String$arg_1$call_$init$$0$vararg$arg_0$call_listOf$val_tmp1_selections$arg_0$call_listOf$val_spread$fun_MainlinesComponentPreview`: String = "2.00"

    /**
     * Holds the State obtained from liveLiteral. It is null until the first call made with live
     * literals enabled, then kept for the life of the object, so later calls skip the lookup.
     */
    private var `State$String$arg_1$call_$init$$0$vararg$arg_0$call_listOf$val_tmp1_selections$arg_0$call_listOf$val_spread$fun_MainlinesComponentPreview`: State<String>? = null

    /**
     * Default behind the moneyLine arg-1 accessor. Like every String field here, it pairs with the
     * State field declared right after it, and both must keep names that match their accessor.
     */
    private var `String$arg_1$call_$init$$1$vararg$arg_0$call_listOf$arg_1$call_$init$$arg_0$call_listOf$val_moneyLine$fun_MainlinesComponentPreview`: String = "1.89"

    private var `State$String$arg_1$call_$init$$1$vararg$arg_0$call_listOf$arg_1$call_$init$$arg_0$call_listOf$val_moneyLine$fun_MainlinesComponentPreview`: State<String>? = null

    private var `String$arg_1$call_$init$$1$vararg$arg_0$call_listOf$val_tmp0_selections$arg_0$call_listOf$val_overUnder$fun_MainlinesComponentPreview`: String = "1.87"

    private var `State$String$arg_1$call_$init$$1$vararg$arg_0$call_listOf$val_tmp0_selections$arg_0$call_listOf$val_overUnder$fun_MainlinesComponentPreview`: State<String>? = null

    /**
     * Differs from the field holding "2.00" only by the index after init in its name. The two are
     * separate literals with separate keys and caches, so changing one never changes the other.
     */
    private var `String$arg_1$call_$init$$1$vararg$arg_0$call_listOf$val_tmp1_selections$arg_0$call_listOf$val_spread$fun_MainlinesComponentPreview`: String = "1.83"

    private var `State$String$arg_1$call_$init$$1$vararg$arg_0$call_listOf$val_tmp1_selections$arg_0$call_listOf$val_spread$fun_MainlinesComponentPreview`: State<String>? = null

    /**
     * Brand default, kept as text beginning with '#'. This object returns it unparsed, so any
     * format check happens wherever the preview uses it.
     */
    private var `String$arg_1$call_$init$$val_brand$fun_MainlinesComponentPreview`: String = "#6CABDD"

    private var `State$String$arg_1$call_$init$$val_brand$fun_MainlinesComponentPreview`: State<String>? = null

    private var `String$arg_1$call_$init$$val_brand2$fun_MainlinesComponentPreview`: String = "#DA291C"

    private var `State$String$arg_1$call_$init$$val_brand2$fun_MainlinesComponentPreview`: State<String>? = null

    /**
     * Digits stored as a String, not a number. The accessor returns the text unchanged, and any
     * conversion is left to the caller.
     */
    private var `String$arg_1$call_$init$$val_competitor1$fun_MainlinesComponentPreview`: String = "10136"

    private var `State$String$arg_1$call_$init$$val_competitor1$fun_MainlinesComponentPreview`: State<String>? = null

    private var `String$arg_1$call_$init$$val_competitor2$fun_MainlinesComponentPreview`: String = "10137"

    private var `State$String$arg_1$call_$init$$val_competitor2$fun_MainlinesComponentPreview`: State<String>? = null

    private var `String$arg_2$call_$init$$arg_0$call_listOf$val_moneyLine$fun_MainlinesComponentPreview`: String = "OB_EV20490315"

    private var `State$String$arg_2$call_$init$$arg_0$call_listOf$val_moneyLine$fun_MainlinesComponentPreview`: State<String>? = null

    /**
     * Contains a dot but is a String, so no numeric parsing or rounding happens here and the exact
     * characters reach the caller.
     */
    private var `String$arg_2$call_$init$$arg_0$call_listOf$val_overUnder$fun_MainlinesComponentPreview`: String = "49009604.3"

    private var `State$String$arg_2$call_$init$$arg_0$call_listOf$val_overUnder$fun_MainlinesComponentPreview`: State<String>? = null

    private var `String$arg_2$call_$init$$arg_0$call_listOf$val_spread$fun_MainlinesComponentPreview`: String = "30520061-754.11462355"

    private var `State$String$arg_2$call_$init$$arg_0$call_listOf$val_spread$fun_MainlinesComponentPreview`: State<String>? = null

    /**
     * Text with a space in it; both accessor paths return the whole string, including the space.
     */
    private var `String$arg_2$call_$init$$val_bookmaker$fun_MainlinesComponentPreview`: String = "William Hill"

    private var `State$String$arg_2$call_$init$$val_bookmaker$fun_MainlinesComponentPreview`: State<String>? = null

    private var `String$arg_2$call_$init$$val_brand$fun_MainlinesComponentPreview`: String = "#1C2C5B"

    private var `State$String$arg_2$call_$init$$val_brand$fun_MainlinesComponentPreview`: State<String>? = null

    private var `String$arg_2$call_$init$$val_brand2$fun_MainlinesComponentPreview`: String = "#FBE122"

    private var `State$String$arg_2$call_$init$$val_brand2$fun_MainlinesComponentPreview`: State<String>? = null

    private var `String$arg_2$call_$init$$val_competitor1$fun_MainlinesComponentPreview`: String = "Manchester City"

    /**
     * Last State cache. Like the others, it is assigned only inside its own accessor, on the first
     * enabled call.
     */
    private var `State$String$arg_2$call_$init$$val_competitor1$fun_MainlinesComponentPreview`: State<String>? = null
    /**
     * Returns the literal for its key by one of two paths: with live literals off, the plain
     * default field; with them on, the value of a cached State created on first use. The key in
     * this annotation is identical to the one passed to liveLiteral below, with hyphens where the
     * function name has underscores. Changing either copy alone makes them refer to different
     * literals.
     */
    @LiveLiteralInfo(key = "String\$arg-1\$call-\$init\$\$0\$vararg\$arg-0\$call-listOf\$val-tmp1_selections\$arg-0\$call-listOf\$val-spread\$fun-MainlinesComponentPreview", offset = 10164)
    fun `String$arg_1$call_$init$$0$vararg$arg_0$call_listOf$val_tmp1_selections$arg_0$call_listOf$val_spread$fun_MainlinesComponentPreview`(): String {
        // Fast path when the global flag is off: no State is created or read, and the State field
        // stays null. Trace: with the flag off, the result is "2.00" taken straight from the
        // field.
        if (!isLiveLiteralsEnabled) {
            return `String$arg_1$call_$init$$0$vararg$arg_0$call_listOf$val_tmp1_selections$arg_0$call_listOf$val_spread$fun_MainlinesComponentPreview`
        }
        // Copies the cache into a local, so the null check and the final read use one reference
        // even though the field is a var.
        var l =
            `State$String$arg_1$call_$init$$0$vararg$arg_0$call_listOf$val_tmp1_selections$arg_0$call_listOf$val_spread$fun_MainlinesComponentPreview`
        // Null only on the first enabled call; after that, the cached State is reused.
        if (l == null) {
            // liveLiteral receives the key and the current default, so the State starts out
            // holding "2.00". The key must match the annotation for updates to that literal to
            // land here.
            l =
                liveLiteral("String\$arg-1\$call-\$init\$\$0\$vararg\$arg-0\$call-listOf\$val-tmp1_selections\$arg-0\$call-listOf\$val-spread\$fun-MainlinesComponentPreview", `String$arg_1$call_$init$$0$vararg$arg_0$call_listOf$val_tmp1_selections$arg_0$call_listOf$val_spread$fun_MainlinesComponentPreview`)
            // Storing the State is what lets the next call skip liveLiteral; without it, every
            // enabled call would request the state again.
            `State$String$arg_1$call_$init$$0$vararg$arg_0$call_listOf$val_tmp1_selections$arg_0$call_listOf$val_spread$fun_MainlinesComponentPreview` =
                l
        }
        // Reads the State's current value, which can differ from the default field once the state
        // has been changed. The default field itself is left untouched.
        return l.value
    }
    /**
     * Same two-path shape as the accessor above, for the moneyLine literal defaulting to "1.89".
     * Its key has an extra arg-1 init segment that the other listOf keys lack, and both copies of
     * the key must keep it.
     */
    @LiveLiteralInfo(key = "String\$arg-1\$call-\$init\$\$1\$vararg\$arg-0\$call-listOf\$arg-1\$call-\$init\$\$arg-0\$call-listOf\$val-moneyLine\$fun-MainlinesComponentPreview", offset = 8866)
    fun `String$arg_1$call_$init$$1$vararg$arg_0$call_listOf$arg_1$call_$init$$arg_0$call_listOf$val_moneyLine$fun_MainlinesComponentPreview`(): String {
        // With the flag off, returns "1.89" and never touches the State field.
        if (!isLiveLiteralsEnabled) {
            return `String$arg_1$call_$init$$1$vararg$arg_0$call_listOf$arg_1$call_$init$$arg_0$call_listOf$val_moneyLine$fun_MainlinesComponentPreview`
        }
        var l =
            `State$String$arg_1$call_$init$$1$vararg$arg_0$call_listOf$arg_1$call_$init$$arg_0$call_listOf$val_moneyLine$fun_MainlinesComponentPreview`
        if (l == null) {
            // Runs on the first enabled call only and seeds the State with "1.89".
            l =
                liveLiteral("String\$arg-1\$call-\$init\$\$1\$vararg\$arg-0\$call-listOf\$arg-1\$call-\$init\$\$arg-0\$call-listOf\$val-moneyLine\$fun-MainlinesComponentPreview", `String$arg_1$call_$init$$1$vararg$arg_0$call_listOf$arg_1$call_$init$$arg_0$call_listOf$val_moneyLine$fun_MainlinesComponentPreview`)
            `State$String$arg_1$call_$init$$1$vararg$arg_0$call_listOf$arg_1$call_$init$$arg_0$call_listOf$val_moneyLine$fun_MainlinesComponentPreview` =
                l
        }
        // Every enabled call after the first reaches this line directly from the cached State.
        return l.value
    }
    /**
     * Accessor for the overUnder literal with default "1.87". Its tmp0 key segment differs from
     * the tmp1 in the spread keys, so the two groups never share a State.
     */
    @LiveLiteralInfo(key = "String\$arg-1\$call-\$init\$\$1\$vararg\$arg-0\$call-listOf\$val-tmp0_selections\$arg-0\$call-listOf\$val-overUnder\$fun-MainlinesComponentPreview", offset = 9662)
    fun `String$arg_1$call_$init$$1$vararg$arg_0$call_listOf$val_tmp0_selections$arg_0$call_listOf$val_overUnder$fun_MainlinesComponentPreview`(): String {
        if (!isLiveLiteralsEnabled) {
            return `String$arg_1$call_$init$$1$vararg$arg_0$call_listOf$val_tmp0_selections$arg_0$call_listOf$val_overUnder$fun_MainlinesComponentPreview`
        }
        var l =
            `State$String$arg_1$call_$init$$1$vararg$arg_0$call_listOf$val_tmp0_selections$arg_0$call_listOf$val_overUnder$fun_MainlinesComponentPreview`
        if (l == null) {
            l =
                liveLiteral("String\$arg-1\$call-\$init\$\$1\$vararg\$arg-0\$call-listOf\$val-tmp0_selections\$arg-0\$call-listOf\$val-overUnder\$fun-MainlinesComponentPreview", `String$arg_1$call_$init$$1$vararg$arg_0$call_listOf$val_tmp0_selections$arg_0$call_listOf$val_overUnder$fun_MainlinesComponentPreview`)
            `State$String$arg_1$call_$init$$1$vararg$arg_0$call_listOf$val_tmp0_selections$arg_0$call_listOf$val_overUnder$fun_MainlinesComponentPreview` =
                l
        }
        return l.value
    }
    /**
     * Second spread literal, default "1.83". It and the "2.00" accessor differ only by the index
     * after init, and each keeps its own State field.
     */
    @LiveLiteralInfo(key = "String\$arg-1\$call-\$init\$\$1\$vararg\$arg-0\$call-listOf\$val-tmp1_selections\$arg-0\$call-listOf\$val-spread\$fun-MainlinesComponentPreview", offset = 10453)
    fun `String$arg_1$call_$init$$1$vararg$arg_0$call_listOf$val_tmp1_selections$arg_0$call_listOf$val_spread$fun_MainlinesComponentPreview`(): String {
        if (!isLiveLiteralsEnabled) {
            return `String$arg_1$call_$init$$1$vararg$arg_0$call_listOf$val_tmp1_selections$arg_0$call_listOf$val_spread$fun_MainlinesComponentPreview`
        }
        var l =
            `State$String$arg_1$call_$init$$1$vararg$arg_0$call_listOf$val_tmp1_selections$arg_0$call_listOf$val_spread$fun_MainlinesComponentPreview`
        if (l == null) {
            l =
                liveLiteral("String\$arg-1\$call-\$init\$\$1\$vararg\$arg-0\$call-listOf\$val-tmp1_selections\$arg-0\$call-listOf\$val-spread\$fun-MainlinesComponentPreview", `String$arg_1$call_$init$$1$vararg$arg_0$call_listOf$val_tmp1_selections$arg_0$call_listOf$val_spread$fun_MainlinesComponentPreview`)
            // Caches the State; without this, the "1.83" literal would be looked up again on every
            // enabled call.
            `State$String$arg_1$call_$init$$1$vararg$arg_0$call_listOf$val_tmp1_selections$arg_0$call_listOf$val_spread$fun_MainlinesComponentPreview` =
                l
        }
        return l.value
    }
    /**
     * Brand accessor for arg-1. Its key is shorter than the listOf ones, but the same rule holds:
     * the annotation key and the liveLiteral key are identical strings.
     */
    @LiveLiteralInfo(key = "String\$arg-1\$call-\$init\$\$val-brand\$fun-MainlinesComponentPreview", offset = 7483)
    fun `String$arg_1$call_$init$$val_brand$fun_MainlinesComponentPreview`(): String {
        if (!isLiveLiteralsEnabled) {
            return `String$arg_1$call_$init$$val_brand$fun_MainlinesComponentPreview`
        }
        // Fits on one line only because the name is shorter; the logic matches the longer
        // accessors.
        var l = `State$String$arg_1$call_$init$$val_brand$fun_MainlinesComponentPreview`
        if (l == null) {
            l =
                liveLiteral("String\$arg-1\$call-\$init\$\$val-brand\$fun-MainlinesComponentPreview", `String$arg_1$call_$init$$val_brand$fun_MainlinesComponentPreview`)
            `State$String$arg_1$call_$init$$val_brand$fun_MainlinesComponentPreview` = l
        }
        return l.value
    }
    /**
     * Second brand accessor for arg-1. Its key differs from the brand one only by the trailing 2
     * in val-brand2, which is enough to give it its own State.
     */
    @LiveLiteralInfo(key = "String\$arg-1\$call-\$init\$\$val-brand2\$fun-MainlinesComponentPreview", offset = 7900)
    fun `String$arg_1$call_$init$$val_brand2$fun_MainlinesComponentPreview`(): String {
        if (!isLiveLiteralsEnabled) {
            return `String$arg_1$call_$init$$val_brand2$fun_MainlinesComponentPreview`
        }
        var l = `State$String$arg_1$call_$init$$val_brand2$fun_MainlinesComponentPreview`
        if (l == null) {
            l =
                liveLiteral("String\$arg-1\$call-\$init\$\$val-brand2\$fun-MainlinesComponentPreview", `String$arg_1$call_$init$$val_brand2$fun_MainlinesComponentPreview`)
            `State$String$arg_1$call_$init$$val_brand2$fun_MainlinesComponentPreview` = l
        }
        return l.value
    }
    /**
     * Returns the digit string "10136" as text; neither path parses it as a number.
     */
    @LiveLiteralInfo(key = "String\$arg-1\$call-\$init\$\$val-competitor1\$fun-MainlinesComponentPreview", offset = 7555)
    fun `String$arg_1$call_$init$$val_competitor1$fun_MainlinesComponentPreview`(): String {
        if (!isLiveLiteralsEnabled) {
            return `String$arg_1$call_$init$$val_competitor1$fun_MainlinesComponentPreview`
        }
        var l = `State$String$arg_1$call_$init$$val_competitor1$fun_MainlinesComponentPreview`
        if (l == null) {
            l =
                liveLiteral("String\$arg-1\$call-\$init\$\$val-competitor1\$fun-MainlinesComponentPreview", `String$arg_1$call_$init$$val_competitor1$fun_MainlinesComponentPreview`)
            `State$String$arg_1$call_$init$$val_competitor1$fun_MainlinesComponentPreview` = l
        }
        return l.value
    }
    /**
     * Same as the competitor1 accessor, but with default "10137" and its own key and cache.
     */
    @LiveLiteralInfo(key = "String\$arg-1\$call-\$init\$\$val-competitor2\$fun-MainlinesComponentPreview", offset = 7972)
    fun `String$arg_1$call_$init$$val_competitor2$fun_MainlinesComponentPreview`(): String {
        if (!isLiveLiteralsEnabled) {
            return `String$arg_1$call_$init$$val_competitor2$fun_MainlinesComponentPreview`
        }
        var l = `State$String$arg_1$call_$init$$val_competitor2$fun_MainlinesComponentPreview`
        if (l == null) {
            l =
                liveLiteral("String\$arg-1\$call-\$init\$\$val-competitor2\$fun-MainlinesComponentPreview", `String$arg_1$call_$init$$val_competitor2$fun_MainlinesComponentPreview`)
            `State$String$arg_1$call_$init$$val_competitor2$fun_MainlinesComponentPreview` = l
        }
        return l.value
    }
    /**
     * moneyLine arg-2 literal. The text is returned unchanged, including its letters, underscore
     * and digits.
     */
    @LiveLiteralInfo(key = "String\$arg-2\$call-\$init\$\$arg-0\$call-listOf\$val-moneyLine\$fun-MainlinesComponentPreview", offset = 8936)
    fun `String$arg_2$call_$init$$arg_0$call_listOf$val_moneyLine$fun_MainlinesComponentPreview`(): String {
        if (!isLiveLiteralsEnabled) {
            return `String$arg_2$call_$init$$arg_0$call_listOf$val_moneyLine$fun_MainlinesComponentPreview`
        }
        var l =
            `State$String$arg_2$call_$init$$arg_0$call_listOf$val_moneyLine$fun_MainlinesComponentPreview`
        if (l == null) {
            l =
                liveLiteral("String\$arg-2\$call-\$init\$\$arg-0\$call-listOf\$val-moneyLine\$fun-MainlinesComponentPreview", `String$arg_2$call_$init$$arg_0$call_listOf$val_moneyLine$fun_MainlinesComponentPreview`)
            `State$String$arg_2$call_$init$$arg_0$call_listOf$val_moneyLine$fun_MainlinesComponentPreview` =
                l
        }
        return l.value
    }
    /**
     * Returns "49009604.3" as a String, so the digits after the dot stay exactly as written, with
     * no floating-point rounding.
     */
    @LiveLiteralInfo(key = "String\$arg-2\$call-\$init\$\$arg-0\$call-listOf\$val-overUnder\$fun-MainlinesComponentPreview", offset = 9763)
    fun `String$arg_2$call_$init$$arg_0$call_listOf$val_overUnder$fun_MainlinesComponentPreview`(): String {
        if (!isLiveLiteralsEnabled) {
            return `String$arg_2$call_$init$$arg_0$call_listOf$val_overUnder$fun_MainlinesComponentPreview`
        }
        var l =
            `State$String$arg_2$call_$init$$arg_0$call_listOf$val_overUnder$fun_MainlinesComponentPreview`
        if (l == null) {
            l =
                liveLiteral("String\$arg-2\$call-\$init\$\$arg-0\$call-listOf\$val-overUnder\$fun-MainlinesComponentPreview", `String$arg_2$call_$init$$arg_0$call_listOf$val_overUnder$fun_MainlinesComponentPreview`)
            `State$String$arg_2$call_$init$$arg_0$call_listOf$val_overUnder$fun_MainlinesComponentPreview` =
                l
        }
        return l.value
    }
    /**
     * Spread arg-2 literal. Its default contains a hyphen and a dot, and both paths return it
     * whole with no splitting.
     */
    @LiveLiteralInfo(key = "String\$arg-2\$call-\$init\$\$arg-0\$call-listOf\$val-spread\$fun-MainlinesComponentPreview", offset = 10554)
    fun `String$arg_2$call_$init$$arg_0$call_listOf$val_spread$fun_MainlinesComponentPreview`(): String {
        if (!isLiveLiteralsEnabled) {
            return `String$arg_2$call_$init$$arg_0$call_listOf$val_spread$fun_MainlinesComponentPreview`
        }
        var l =
            `State$String$arg_2$call_$init$$arg_0$call_listOf$val_spread$fun_MainlinesComponentPreview`
        if (l == null) {
            l =
                liveLiteral("String\$arg-2\$call-\$init\$\$arg-0\$call-listOf\$val-spread\$fun-MainlinesComponentPreview", `String$arg_2$call_$init$$arg_0$call_listOf$val_spread$fun_MainlinesComponentPreview`)
            `State$String$arg_2$call_$init$$arg_0$call_listOf$val_spread$fun_MainlinesComponentPreview` =
                l
        }
        return l.value
    }
    /**
     * Bookmaker literal; its default is returned verbatim from the field or seeded into the State
     * on first enabled use.
     */
    @LiveLiteralInfo(key = "String\$arg-2\$call-\$init\$\$val-bookmaker\$fun-MainlinesComponentPreview", offset = 7228)
    fun `String$arg_2$call_$init$$val_bookmaker$fun_MainlinesComponentPreview`(): String {
        if (!isLiveLiteralsEnabled) {
            return `String$arg_2$call_$init$$val_bookmaker$fun_MainlinesComponentPreview`
        }
        var l = `State$String$arg_2$call_$init$$val_bookmaker$fun_MainlinesComponentPreview`
        if (l == null) {
            l =
                liveLiteral("String\$arg-2\$call-\$init\$\$val-bookmaker\$fun-MainlinesComponentPreview", `String$arg_2$call_$init$$val_bookmaker$fun_MainlinesComponentPreview`)
            `State$String$arg_2$call_$init$$val_bookmaker$fun_MainlinesComponentPreview` = l
        }
        return l.value
    }
    /**
     * Pairs with the arg-1 brand accessor. They have distinct keys and defaults, so reading one
     * never creates the other's State.
     */
    @LiveLiteralInfo(key = "String\$arg-2\$call-\$init\$\$val-brand\$fun-MainlinesComponentPreview", offset = 7494)
    fun `String$arg_2$call_$init$$val_brand$fun_MainlinesComponentPreview`(): String {
        if (!isLiveLiteralsEnabled) {
            return `String$arg_2$call_$init$$val_brand$fun_MainlinesComponentPreview`
        }
        var l = `State$String$arg_2$call_$init$$val_brand$fun_MainlinesComponentPreview`
        if (l == null) {
            l =
                liveLiteral("String\$arg-2\$call-\$init\$\$val-brand\$fun-MainlinesComponentPreview", `String$arg_2$call_$init$$val_brand$fun_MainlinesComponentPreview`)
            `State$String$arg_2$call_$init$$val_brand$fun_MainlinesComponentPreview` = l
        }
        return l.value
    }
    /**
     * arg-2 counterpart of the brand2 accessor, with its own key and cache; the same
     * hyphen-for-underscore rule links its annotation key to its function name.
     */
    @LiveLiteralInfo(key = "String\$arg-2\$call-\$init\$\$val-brand2\$fun-MainlinesComponentPreview", offset = 7911)
    fun `String$arg_2$call_$init$$val_brand2$fun_MainlinesComponentPreview`(): String {
        if (!isLiveLiteralsEnabled) {
            return `String$arg_2$call_$init$$val_brand2$fun_MainlinesComponentPreview`
        }
        var l = `State$String$arg_2$call_$init$$val_brand2$fun_MainlinesComponentPreview`
        if (l == null) {
            l =
                liveLiteral("String\$arg-2\$call-\$init\$\$val-brand2\$fun-MainlinesComponentPreview", `String$arg_2$call_$init$$val_brand2$fun_MainlinesComponentPreview`)
            `State$String$arg_2$call_$init$$val_brand2$fun_MainlinesComponentPreview` = l
        }
        return l.value
    }
    /**
     * Last accessor. It shares the val-competitor1 part of its key with the arg-1 competitor1
     * accessor but differs at arg-2, so each has its own State.
     */
    @LiveLiteralInfo(key = "String\$arg-2\$call-\$init\$\$val-competitor1\$fun-MainlinesComponentPreview", offset = 7564)
    fun `String$arg_2$call_$init$$val_competitor1$fun_MainlinesComponentPreview`(): String {
        if (!isLiveLiteralsEnabled) {
            return `String$arg_2$call_$init$$val_competitor1$fun_MainlinesComponentPreview`
        }
        var l = `State$String$arg_2$call_$init$$val_competitor1$fun_MainlinesComponentPreview`
        if (l == null) {
            l =
                liveLiteral("String\$arg-2\$call-\$init\$\$val-competitor1\$fun-MainlinesComponentPreview", `String$arg_2$call_$init$$val_competitor1$fun_MainlinesComponentPreview`)
            `State$String$arg_2$call_$init$$val_competitor1$fun_MainlinesComponentPreview` = l
        }
        // Once cached, this State reference is never reset by this object, so it serves every
        // later enabled call.
        return l.value
    }
}
