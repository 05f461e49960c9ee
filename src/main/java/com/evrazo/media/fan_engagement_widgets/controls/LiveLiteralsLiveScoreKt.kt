/*
 * Supplies seven Int constants (8, 8, 20, 20, 20, 2, 3) and one String ("-"), each through its own
 * getter, and all eight getters are built the same way. When p.b() returns false, a getter returns
 * its private constant directly. Otherwise it returns the value of an l3 kept in its own nullable
 * field. On the first such call it makes that l3 by passing its key string and constant to p.d.
 * Each field starts null and is assigned only inside its own getter, so later calls reuse the
 * stored l3.
 */
package com.evrazo.media.fan_engagement_widgets.controls

import com.valsafen.android.internal.b2.l3
import com.valsafen.android.internal.v2.n
import com.valsafen.android.internal.v2.o
import com.valsafen.android.internal.v2.p

@n(file = "/Users/dev.user/develop/fan-engagement-widgets/androidLibrary/src/main/java/com/evrazo/media/fan_engagement_widgets/controls/LiveScore.kt")
object `LiveLiterals$LiveScoreKt` {
    /**
     * Cache for the first Spacer getter; it stays null until that getter runs while p.b() is true.
     */
    private var dpSpacerState: l3<Int>? = null
    private var dpSpacer1State: l3<Int>? = null
    private var spFontSizeTmp1State: l3<Int>? = null
    private var spFontSizeTmp4State: l3<Int>? = null
    private var spFontSizeTmp8State: l3<Int>? = null
    private var previewArg0State: l3<Int>? = null
    private var previewArg1State: l3<Int>? = null
    /**
     * The only String-typed cache, paired with the getter whose constant is "-".
     */
    private var textDashState: l3<String>? = null

    @o(key = "Int\$\$\$this\$call-\$get-dp\$\$arg-0\$call-size\$arg-0\$call-Spacer\$fun-LiveScore", offset = 894)
    // Int$$$this$call-$get-dp$$arg-0$call-size$arg-0$call-Spacer$fun-LiveScore
    fun `Int$$$this$call_$get_dp$$arg_0$call_size$arg_0$call_Spacer$fun_LiveScore`(): Int = if (!p.b()) {
        intDpSpacer
    } else {
        dpSpacerState?.value
            ?: run {
                val vDpSpacer: Int = intDpSpacer
                // This key string repeats the @o key on this getter character for character, so
                // editing one without the other makes them differ.
                val l = p.d(
                    "Int\$\$\$this\$call-\$get-dp\$\$arg-0\$call-size\$arg-0\$call-Spacer\$fun-LiveScore",
                    vDpSpacer
                ).also {
                    // Storing the l3 here makes the next call take the left side of the elvis and
                    // skip p.d.
                    dpSpacerState = it
                }
                // The getter returns the l3's value rather than intDpSpacer, so with p.b() true
                // the result comes from the stored l3 and not from the constant.
                l.value
            }
    }
    /**
     * Declared below its getter, but object initialisation assigns it before any getter can be
     * called from outside the object.
     */
    private val intDpSpacer = 8

    @o(key = "Int\$\$\$this\$call-\$get-dp\$\$arg-0\$call-size\$arg-0\$call-Spacer-1\$fun-LiveScore", offset = 1072)
    // Int$$$this$call-$get-dp$$arg-0$call-size$arg-0$call-Spacer-1$fun-LiveScore
    fun `Int$$$this$call_$get_dp$$arg_0$call_size$arg_0$call_Spacer_1$fun_LiveScore`(): Int = if (!p.b()) {
        intDpSpacer1
    } else {
        dpSpacer1State?.value
            ?: run {
                val vDpSpacer1: Int = intDpSpacer1
                val l = p.d(
                    "Int\$\$\$this\$call-\$get-dp\$\$arg-0\$call-size\$arg-0\$call-Spacer-1\$fun-LiveScore",
                    vDpSpacer1
                ).also {
                    dpSpacer1State = it
                }
                l.value
            }
    }
    private val intDpSpacer1 = 8

    @o(key = "Int\$\$\$this\$call-\$get-sp\$\$val-tmp1_fontSize\$fun-LiveScore", offset = 644)
    // Int$$$this$call-$get-sp$$val-tmp1_fontSize$fun-LiveScore
    fun `Int$$$this$call_$get_sp$$val_tmp1_fontSize$fun_LiveScore`(): Int = if (!p.b()) {
        intSpFontSizeTmp1
    } else {
        spFontSizeTmp1State?.value
            ?: run {
                val vSpFontSizeTmp1: Int = intSpFontSizeTmp1
                val l = p.d(
                    "Int\$\$\$this\$call-\$get-sp\$\$val-tmp1_fontSize\$fun-LiveScore",
                    vSpFontSizeTmp1
                ).also {
                    spFontSizeTmp1State = it
                }
                l.value
            }
    }
    private val intSpFontSizeTmp1 = 20

    @o(key = "Int\$\$\$this\$call-\$get-sp\$\$val-tmp4_fontSize\$fun-LiveScore", offset = 943)
    // Int$$$this$call-$get-sp$$val-tmp4_fontSize$fun-LiveScore
    fun `Int$$$this$call_$get_sp$$val_tmp4_fontSize$fun_LiveScore`(): Int = if (!p.b()) {
        intSpFontSizeTmp4
    } else {
        spFontSizeTmp4State?.value
            ?: run {
                val vSpFontSizeTmp4: Int = intSpFontSizeTmp4
                val l = p.d(
                    "Int\$\$\$this\$call-\$get-sp\$\$val-tmp4_fontSize\$fun-LiveScore",
                    vSpFontSizeTmp4
                ).also {
                    spFontSizeTmp4State = it
                }
                l.value
            }
    }
    private val intSpFontSizeTmp4 = 20

    @o(key = "String\$arg-0\$call-Text-1\$fun-LiveScore", offset = 920)
    // String$arg-0$call-Text-1$fun-LiveScore
    fun `String$arg_0$call_Text_1$fun_LiveScore`(): String = if (!p.b()) {
        stringTextDash
    } else {
        textDashState?.value
            ?: run {
                val vTextDash: String = stringTextDash
                // The key passed here must stay identical to the @o key on this getter.
                val l = p.d("String\$arg-0\$call-Text-1\$fun-LiveScore", vTextDash).also {
                    textDashState = it
                }
                l.value
            }
    }
    private val stringTextDash = "-"

    @o(key = "Int\$\$\$this\$call-\$get-sp\$\$val-tmp8_fontSize\$fun-LiveScore", offset = 1139)
    // Int$$$this$call-$get-sp$$val-tmp8_fontSize$fun-LiveScore
    fun `Int$$$this$call_$get_sp$$val_tmp8_fontSize$fun_LiveScore`(): Int = if (!p.b()) {
        intSpFontSizeTmp8
    } else {
        spFontSizeTmp8State?.value
            ?: run {
                val vSpFontSizeTmp8: Int = intSpFontSizeTmp8
                val l = p.d(
                    "Int\$\$\$this\$call-\$get-sp\$\$val-tmp8_fontSize\$fun-LiveScore",
                    vSpFontSizeTmp8
                ).also {
                    spFontSizeTmp8State = it
                }
                l.value
            }
    }
    private val intSpFontSizeTmp8 = 20

    @o(key = "Int\$arg-0\$call-LiveScore\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-LiveScorePreview", offset = 1457)
    // Int$arg-0$call-LiveScore$fun-$anonymous$$arg-3$call-EvraZoTheme$fun-LiveScorePreview
    fun `Int$arg_0$call_LiveScore$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_LiveScorePreview`(): Int = if (!p.b()) {
        intPreviewArg0
    } else {
        previewArg0State?.value
            ?: run {
                val vPreviewArg0: Int = intPreviewArg0
                val l = p.d(
                    "Int\$arg-0\$call-LiveScore\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-LiveScorePreview",
                    vPreviewArg0
                ).also {
                    // Kept apart from previewArg1State, so each of the two preview arguments
                    // caches its own l3.
                    previewArg0State = it
                }
                l.value
            }
    }
    private val intPreviewArg0 = 2

    @o(key = "Int\$arg-1\$call-LiveScore\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-LiveScorePreview", offset = 1460)
    // Int$arg-1$call-LiveScore$fun-$anonymous$$arg-3$call-EvraZoTheme$fun-LiveScorePreview
    fun `Int$arg_1$call_LiveScore$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_LiveScorePreview`(): Int = if (!p.b()) {
        intPreviewArg1
    } else {
        previewArg1State?.value
            ?: run {
                val vPreviewArg1: Int = intPreviewArg1
                val l = p.d(
                    "Int\$arg-1\$call-LiveScore\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-LiveScorePreview",
                    vPreviewArg1
                ).also {
                    previewArg1State = it
                }
                l.value
            }
    }
    private val intPreviewArg1 = 3
}
