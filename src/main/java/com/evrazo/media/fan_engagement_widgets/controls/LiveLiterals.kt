/*
 * Keeps the default sizes, font sizes, Text argument values and strings that the keys tie to
 * BookmakerLabel, BookmakerLabelContent, InvertBookmakerLabelContent and BookmakerLabelPreview,
 * and serves each through a getter of the same shape. A getter first calls LiveLiteralHelper.b().
 * If that returns false, the getter returns the private var that holds the default. Otherwise it
 * reads its own nullable LiveLiteralState slot, creates the slot on first use by passing
 * LiveLiteralHelper.d its key string and the default, stores it, and returns the state's value.
 * The only shared state is these field-and-slot pairs, and callers need no set-up order.
 */
package com.evrazo.media.fan_engagement_widgets.controls

import com.valsafen.android.internal.b2.l3 as LiveLiteralState
import com.valsafen.android.internal.v2.n as LiveLiteralFileInfo
import com.valsafen.android.internal.v2.o as LiveLiteralInfo
import com.valsafen.android.internal.v2.p as LiveLiteralHelper

/**
 * LiveLiteralFileInfo records the path of the label source file, and the keys of every getter
 * below name composables by the names used in that file.
 */
@LiveLiteralFileInfo(file = "/Users/developer/develop/fan-engagement-widgets/androidLibrary/src/main/java/com/evrazo/media/fan_engagement_widgets/controls/BookmakerLabel.kt")
object `LiveLiterals$BookmakerLabelKt` {

    // --- Dimension Literals ---
    private var `Int$$$this$call_$get_dp$$arg_0$call_height$$$this$call_width$$$this$call_padding$$$this$call_testTag$val_tmp1_modifier$branch$if$fun_InvertBookmakerLabelContent`: Int = 14

    /**
     * Starts null and is filled on the first call of the getter below that gets past the
     * LiveLiteralHelper.b() check while it is still null. Every later call on that path reuses it.
     */
    private var `State$Int$$$this$call_$get_dp$$arg_0$call_height$$$this$call_width$$$this$call_padding$$$this$call_testTag$val_tmp1_modifier$branch$if$fun_InvertBookmakerLabelContent`: LiveLiteralState<Int>? = null

    /**
     * The key here is the same text that is passed to LiveLiteralHelper.d below. Keep the two
     * equal when editing either one, so that the annotation and the lookup name the same literal.
     */
    @LiveLiteralInfo(key = "Int\$\$\$this\$call-\$get-dp\$\$arg-0\$call-height\$\$\$this\$call-width\$\$\$this\$call-padding\$\$\$this\$call-testTag\$val-tmp1_modifier\$branch\$if\$fun-InvertBookmakerLabelContent", offset = 2278)
    fun `Int$$$this$call_$get_dp$$arg_0$call_height$$$this$call_width$$$this$call_padding$$$this$call_testTag$val_tmp1_modifier$branch$if$fun_InvertBookmakerLabelContent`(): Int {
        // When LiveLiteralHelper.b() returns false, the getter never touches the state slot, so it
        // returns the plain field, which is 14 unless the field has been reassigned.
        if (!LiveLiteralHelper.b()) {
            return `Int$$$this$call_$get_dp$$arg_0$call_height$$$this$call_width$$$this$call_padding$$$this$call_testTag$val_tmp1_modifier$branch$if$fun_InvertBookmakerLabelContent`
        }
        // Copying the slot into a local var lets Kotlin smart-cast it to non-null after the if
        // block. A property var could not be smart-cast that way, so the final state.value relies
        // on this local.
        var state = `State$Int$$$this$call_$get_dp$$arg_0$call_height$$$this$call_width$$$this$call_padding$$$this$call_testTag$val_tmp1_modifier$branch$if$fun_InvertBookmakerLabelContent`
        if (state == null) {
            // The field value is handed over only here, at creation. With the default 14, the
            // first call builds the state from this key and 14. Because an Int is passed by value,
            // later writes to the field cannot reach the state that was already made.
            state = LiveLiteralHelper.d(
                "Int\$\$\$this\$call-\$get-dp\$\$arg-0\$call-height\$\$\$this\$call-width\$\$\$this\$call-padding\$\$\$this\$call-testTag\$val-tmp1_modifier\$branch\$if\$fun-InvertBookmakerLabelContent",
                `Int$$$this$call_$get_dp$$arg_0$call_height$$$this$call_width$$$this$call_padding$$$this$call_testTag$val_tmp1_modifier$branch$if$fun_InvertBookmakerLabelContent`
            )
            // Saving the new state means later calls skip LiveLiteralHelper.d entirely. Without
            // this assignment, d would run again on every call that passes the b() check.
            `State$Int$$$this$call_$get_dp$$arg_0$call_height$$$this$call_width$$$this$call_padding$$$this$call_testTag$val_tmp1_modifier$branch$if$fun_InvertBookmakerLabelContent` = state
        }
        // Trace with b() true: on the first call the slot is null, d(key, 14) is stored and its
        // value is returned. On the second call the slot is set, so its value is returned with no
        // d call.
        return state.value
    }

    /**
     * Default 2 for the padding argument in the inverted content's modifier chain. Its key differs
     * from the 14 above only in the argument index and the call path.
     */
    private var `Int$$$this$call_$get_dp$$arg_3$call_padding$$$this$call_testTag$val_tmp1_modifier$branch$if$fun_InvertBookmakerLabelContent`: Int = 2

    /**
     * Separate slot for the padding literal, so that creating or reading it never affects the
     * height slot above.
     */
    private var `State$Int$$$this$call_$get_dp$$arg_3$call_padding$$$this$call_testTag$val_tmp1_modifier$branch$if$fun_InvertBookmakerLabelContent`: LiveLiteralState<Int>? = null

    @LiveLiteralInfo(key = "Int\$\$\$this\$call-\$get-dp\$\$arg-3\$call-padding\$\$\$this\$call-testTag\$val-tmp1_modifier\$branch\$if\$fun-InvertBookmakerLabelContent", offset = 2349)
    fun `Int$$$this$call_$get_dp$$arg_3$call_padding$$$this$call_testTag$val_tmp1_modifier$branch$if$fun_InvertBookmakerLabelContent`(): Int {
        // With b() false this returns 2, the field's value.
        if (!LiveLiteralHelper.b()) {
            return `Int$$$this$call_$get_dp$$arg_3$call_padding$$$this$call_testTag$val_tmp1_modifier$branch$if$fun_InvertBookmakerLabelContent`
        }
        var state = `State$Int$$$this$call_$get_dp$$arg_3$call_padding$$$this$call_testTag$val_tmp1_modifier$branch$if$fun_InvertBookmakerLabelContent`
        if (state == null) {
            // The first call past the b() check gets here with the padding key and 2, and the
            // result is kept in the slot just below.
            state = LiveLiteralHelper.d(
                "Int\$\$\$this\$call-\$get-dp\$\$arg-3\$call-padding\$\$\$this\$call-testTag\$val-tmp1_modifier\$branch\$if\$fun-InvertBookmakerLabelContent",
                `Int$$$this$call_$get_dp$$arg_3$call_padding$$$this$call_testTag$val_tmp1_modifier$branch$if$fun_InvertBookmakerLabelContent`
            )
            `State$Int$$$this$call_$get_dp$$arg_3$call_padding$$$this$call_testTag$val_tmp1_modifier$branch$if$fun_InvertBookmakerLabelContent` = state
        }
        return state.value
    }

    /**
     * Default 6 for the padding on the else branch of BookmakerLabel's Column. A second field
     * further down holds another 6 under branch-1 with InvertBookmakerLabelContent. The keys
     * differ, so each 6 has its own storage and state.
     */
    private var `Int$$$this$call_$get_dp$$arg_3$call_padding$arg_2$call_BookmakerLabelContent$fun_$anonymous$$arg_3$call_Column$else$if$fun_BookmakerLabel`: Int = 6

    private var `State$Int$$$this$call_$get_dp$$arg_3$call_padding$arg_2$call_BookmakerLabelContent$fun_$anonymous$$arg_3$call_Column$else$if$fun_BookmakerLabel`: LiveLiteralState<Int>? = null

    @LiveLiteralInfo(key = "Int\$\$\$this\$call-\$get-dp\$\$arg-3\$call-padding\$arg-2\$call-BookmakerLabelContent\$fun-\$anonymous\$\$arg-3\$call-Column\$else\$if\$fun-BookmakerLabel", offset = 4088)
    fun `Int$$$this$call_$get_dp$$arg_3$call_padding$arg_2$call_BookmakerLabelContent$fun_$anonymous$$arg_3$call_Column$else$if$fun_BookmakerLabel`(): Int {
        // With b() false this returns 6 from the field, whatever the state slot holds.
        if (!LiveLiteralHelper.b()) {
            return `Int$$$this$call_$get_dp$$arg_3$call_padding$arg_2$call_BookmakerLabelContent$fun_$anonymous$$arg_3$call_Column$else$if$fun_BookmakerLabel`
        }
        var state = `State$Int$$$this$call_$get_dp$$arg_3$call_padding$arg_2$call_BookmakerLabelContent$fun_$anonymous$$arg_3$call_Column$else$if$fun_BookmakerLabel`
        if (state == null) {
            // Only this else-branch key reaches d here, so the state made for the branch-1 padding
            // stays separate even though both defaults are 6.
            state = LiveLiteralHelper.d(
                "Int\$\$\$this\$call-\$get-dp\$\$arg-3\$call-padding\$arg-2\$call-BookmakerLabelContent\$fun-\$anonymous\$\$arg-3\$call-Column\$else\$if\$fun-BookmakerLabel",
                `Int$$$this$call_$get_dp$$arg_3$call_padding$arg_2$call_BookmakerLabelContent$fun_$anonymous$$arg_3$call_Column$else$if$fun_BookmakerLabel`
            )
            `State$Int$$$this$call_$get_dp$$arg_3$call_padding$arg_2$call_BookmakerLabelContent$fun_$anonymous$$arg_3$call_Column$else$if$fun_BookmakerLabel` = state
        }
        return state.value
    }

    /**
     * The branch-1 twin of the else-branch padding field above. It is also 6, but changing one
     * field leaves the other untouched.
     */
    private var `Int$$$this$call_$get_dp$$arg_3$call_padding$arg_2$call_InvertBookmakerLabelContent$fun_$anonymous$$arg_3$call_Column$branch_1$if$fun_BookmakerLabel`: Int = 6

    private var `State$Int$$$this$call_$get_dp$$arg_3$call_padding$arg_2$call_InvertBookmakerLabelContent$fun_$anonymous$$arg_3$call_Column$branch_1$if$fun_BookmakerLabel`: LiveLiteralState<Int>? = null

    @LiveLiteralInfo(key = "Int\$\$\$this\$call-\$get-dp\$\$arg-3\$call-padding\$arg-2\$call-InvertBookmakerLabelContent\$fun-\$anonymous\$\$arg-3\$call-Column\$branch-1\$if\$fun-BookmakerLabel", offset = 3770)
    fun `Int$$$this$call_$get_dp$$arg_3$call_padding$arg_2$call_InvertBookmakerLabelContent$fun_$anonymous$$arg_3$call_Column$branch_1$if$fun_BookmakerLabel`(): Int {
        // On the false path the result is this field's 6, with no state created.
        if (!LiveLiteralHelper.b()) {
            return `Int$$$this$call_$get_dp$$arg_3$call_padding$arg_2$call_InvertBookmakerLabelContent$fun_$anonymous$$arg_3$call_Column$branch_1$if$fun_BookmakerLabel`
        }
        var state = `State$Int$$$this$call_$get_dp$$arg_3$call_padding$arg_2$call_InvertBookmakerLabelContent$fun_$anonymous$$arg_3$call_Column$branch_1$if$fun_BookmakerLabel`
        if (state == null) {
            // Creates the branch-1 state from its own key and default, and the next line keeps it
            // for reuse.
            state = LiveLiteralHelper.d(
                "Int\$\$\$this\$call-\$get-dp\$\$arg-3\$call-padding\$arg-2\$call-InvertBookmakerLabelContent\$fun-\$anonymous\$\$arg-3\$call-Column\$branch-1\$if\$fun-BookmakerLabel",
                `Int$$$this$call_$get_dp$$arg_3$call_padding$arg_2$call_InvertBookmakerLabelContent$fun_$anonymous$$arg_3$call_Column$branch_1$if$fun_BookmakerLabel`
            )
            `State$Int$$$this$call_$get_dp$$arg_3$call_padding$arg_2$call_InvertBookmakerLabelContent$fun_$anonymous$$arg_3$call_Column$branch_1$if$fun_BookmakerLabel` = state
        }
        return state.value
    }

    // --- Text Literals (sp) ---
    private var `Int$$$this$call_$get_sp$$branch$if$val_tmp1_fontSize$fun_BookmakerLabelContent`: Int = 11

    /**
     * Pairs with the field further down that defaults to 14. Both keys name the same fontSize
     * temporary in BookmakerLabelContent and differ only in the branch versus else segment. This
     * getter yields 11 and that one yields 14.
     */
    private var `State$Int$$$this$call_$get_sp$$branch$if$val_tmp1_fontSize$fun_BookmakerLabelContent`: LiveLiteralState<Int>? = null

    @LiveLiteralInfo(key = "Int\$\$\$this\$call-\$get-sp\$\$branch\$if\$val-tmp1_fontSize\$fun-BookmakerLabelContent", offset = 1426)
    fun `Int$$$this$call_$get_sp$$branch$if$val_tmp1_fontSize$fun_BookmakerLabelContent`(): Int {
        // With b() false this returns 11.
        if (!LiveLiteralHelper.b()) {
            return `Int$$$this$call_$get_sp$$branch$if$val_tmp1_fontSize$fun_BookmakerLabelContent`
        }
        var state = `State$Int$$$this$call_$get_sp$$branch$if$val_tmp1_fontSize$fun_BookmakerLabelContent`
        if (state == null) {
            // First use past the b() check builds the 11 state under the branch key.
            state = LiveLiteralHelper.d(
                "Int\$\$\$this\$call-\$get-sp\$\$branch\$if\$val-tmp1_fontSize\$fun-BookmakerLabelContent",
                `Int$$$this$call_$get_sp$$branch$if$val_tmp1_fontSize$fun_BookmakerLabelContent`
            )
            `State$Int$$$this$call_$get_sp$$branch$if$val_tmp1_fontSize$fun_BookmakerLabelContent` = state
        }
        return state.value
    }

    /**
     * Default 11 for the branch side of InvertBookmakerLabelContent's font size, which mirrors the
     * 11 used by BookmakerLabelContent but is stored separately.
     */
    private var `Int$$$this$call_$get_sp$$branch$if$val_tmp4_fontSize$fun_InvertBookmakerLabelContent`: Int = 11

    private var `State$Int$$$this$call_$get_sp$$branch$if$val_tmp4_fontSize$fun_InvertBookmakerLabelContent`: LiveLiteralState<Int>? = null

    @LiveLiteralInfo(key = "Int\$\$\$this\$call-\$get-sp\$\$branch\$if\$val-tmp4_fontSize\$fun-InvertBookmakerLabelContent", offset = 2660)
    fun `Int$$$this$call_$get_sp$$branch$if$val_tmp4_fontSize$fun_InvertBookmakerLabelContent`(): Int {
        // Returns the stored 11 when LiveLiteralHelper.b() is false.
        if (!LiveLiteralHelper.b()) {
            return `Int$$$this$call_$get_sp$$branch$if$val_tmp4_fontSize$fun_InvertBookmakerLabelContent`
        }
        var state = `State$Int$$$this$call_$get_sp$$branch$if$val_tmp4_fontSize$fun_InvertBookmakerLabelContent`
        if (state == null) {
            // Builds the state once from the inverted branch key and 11.
            state = LiveLiteralHelper.d(
                "Int\$\$\$this\$call-\$get-sp\$\$branch\$if\$val-tmp4_fontSize\$fun-InvertBookmakerLabelContent",
                `Int$$$this$call_$get_sp$$branch$if$val_tmp4_fontSize$fun_InvertBookmakerLabelContent`
            )
            `State$Int$$$this$call_$get_sp$$branch$if$val_tmp4_fontSize$fun_InvertBookmakerLabelContent` = state
        }
        return state.value
    }

    /**
     * Default 14, the else counterpart of the 11 font size in BookmakerLabelContent. Editing it
     * does not change the branch value.
     */
    private var `Int$$$this$call_$get_sp$$else$if$val_tmp1_fontSize$fun_BookmakerLabelContent`: Int = 14

    private var `State$Int$$$this$call_$get_sp$$else$if$val_tmp1_fontSize$fun_BookmakerLabelContent`: LiveLiteralState<Int>? = null

    @LiveLiteralInfo(key = "Int\$\$\$this\$call-\$get-sp\$\$else\$if\$val-tmp1_fontSize\$fun-BookmakerLabelContent", offset = 1437)
    fun `Int$$$this$call_$get_sp$$else$if$val_tmp1_fontSize$fun_BookmakerLabelContent`(): Int {
        // With b() false this returns 14 from the field.
        if (!LiveLiteralHelper.b()) {
            return `Int$$$this$call_$get_sp$$else$if$val_tmp1_fontSize$fun_BookmakerLabelContent`
        }
        var state = `State$Int$$$this$call_$get_sp$$else$if$val_tmp1_fontSize$fun_BookmakerLabelContent`
        if (state == null) {
            // The else key, not the branch key, goes to d here, so each side of the fontSize
            // choice has its own state.
            state = LiveLiteralHelper.d(
                "Int\$\$\$this\$call-\$get-sp\$\$else\$if\$val-tmp1_fontSize\$fun-BookmakerLabelContent",
                `Int$$$this$call_$get_sp$$else$if$val_tmp1_fontSize$fun_BookmakerLabelContent`
            )
            `State$Int$$$this$call_$get_sp$$else$if$val_tmp1_fontSize$fun_BookmakerLabelContent` = state
        }
        return state.value
    }

    /**
     * Default 14 for the else side of the inverted content's font size, which is separate from
     * every other 14 in this object.
     */
    private var `Int$$$this$call_$get_sp$$else$if$val_tmp4_fontSize$fun_InvertBookmakerLabelContent`: Int = 14

    private var `State$Int$$$this$call_$get_sp$$else$if$val_tmp4_fontSize$fun_InvertBookmakerLabelContent`: LiveLiteralState<Int>? = null

    @LiveLiteralInfo(key = "Int\$\$\$this\$call-\$get-sp\$\$else\$if\$val-tmp4_fontSize\$fun-InvertBookmakerLabelContent", offset = 2671)
    fun `Int$$$this$call_$get_sp$$else$if$val_tmp4_fontSize$fun_InvertBookmakerLabelContent`(): Int {
        // Returns 14 directly when b() is false.
        if (!LiveLiteralHelper.b()) {
            return `Int$$$this$call_$get_sp$$else$if$val_tmp4_fontSize$fun_InvertBookmakerLabelContent`
        }
        var state = `State$Int$$$this$call_$get_sp$$else$if$val_tmp4_fontSize$fun_InvertBookmakerLabelContent`
        if (state == null) {
            // Creates the inverted else state from its key and 14 on first use.
            state = LiveLiteralHelper.d(
                "Int\$\$\$this\$call-\$get-sp\$\$else\$if\$val-tmp4_fontSize\$fun-InvertBookmakerLabelContent",
                `Int$$$this$call_$get_sp$$else$if$val_tmp4_fontSize$fun_InvertBookmakerLabelContent`
            )
            `State$Int$$$this$call_$get_sp$$else$if$val_tmp4_fontSize$fun_InvertBookmakerLabelContent` = state
        }
        return state.value
    }

    /**
     * Default 2 for argument 13 of BookmakerLabelContent's Text call. The inverted content's
     * argument 13 has its own field, so changing this one leaves that one at 2.
     */
    private var `Int$arg_13$call_Text$fun_BookmakerLabelContent`: Int = 2

    private var `State$Int$arg_13$call_Text$fun_BookmakerLabelContent`: LiveLiteralState<Int>? = null

    @LiveLiteralInfo(key = "Int\$arg-13\$call-Text\$fun-BookmakerLabelContent", offset = 1530)
    fun `Int$arg_13$call_Text$fun_BookmakerLabelContent`(): Int {
        // With b() false this returns 2.
        if (!LiveLiteralHelper.b()) {
            return `Int$arg_13$call_Text$fun_BookmakerLabelContent`
        }
        var state = `State$Int$arg_13$call_Text$fun_BookmakerLabelContent`
        if (state == null) {
            // Unlike the other getters, the call fits on one line, but it takes the same two
            // arguments: the annotation's key and the field's current value.
            state = LiveLiteralHelper.d("Int\$arg-13\$call-Text\$fun-BookmakerLabelContent", `Int$arg_13$call_Text$fun_BookmakerLabelContent`)
            `State$Int$arg_13$call_Text$fun_BookmakerLabelContent` = state
        }
        return state.value
    }

    /**
     * Default 2 for argument 13 of the Text call in InvertBookmakerLabelContent.
     */
    private var `Int$arg_13$call_Text$fun_InvertBookmakerLabelContent`: Int = 2

    private var `State$Int$arg_13$call_Text$fun_InvertBookmakerLabelContent`: LiveLiteralState<Int>? = null

    @LiveLiteralInfo(key = "Int\$arg-13\$call-Text\$fun-InvertBookmakerLabelContent", offset = 2764)
    fun `Int$arg_13$call_Text$fun_InvertBookmakerLabelContent`(): Int {
        // Returns 2 on the false path.
        if (!LiveLiteralHelper.b()) {
            return `Int$arg_13$call_Text$fun_InvertBookmakerLabelContent`
        }
        var state = `State$Int$arg_13$call_Text$fun_InvertBookmakerLabelContent`
        if (state == null) {
            // Builds and then caches the state for the inverted Text argument.
            state = LiveLiteralHelper.d(
                "Int\$arg-13\$call-Text\$fun-InvertBookmakerLabelContent",
                `Int$arg_13$call_Text$fun_InvertBookmakerLabelContent`
            )
            `State$Int$arg_13$call_Text$fun_InvertBookmakerLabelContent` = state
        }
        return state.value
    }

    // --- Logo Size Literals (dp) ---
    private var `Int$$$this$call_$get_dp$$arg_0$call_width$$$this$call_testTag$val_tmp5_modifier$branch$if$fun_BookmakerLabelContent`: Int = 69

    /**
     * Slot for the 69 width used in BookmakerLabelContent's logo modifier. The 14 height of the
     * same modifier has a separate slot further down.
     */
    private var `State$Int$$$this$call_$get_dp$$arg_0$call_width$$$this$call_testTag$val_tmp5_modifier$branch$if$fun_BookmakerLabelContent`: LiveLiteralState<Int>? = null

    @LiveLiteralInfo(key = "Int\$\$\$this\$call-\$get-dp\$\$arg-0\$call-width\$\$\$this\$call-testTag\$val-tmp5_modifier\$branch\$if\$fun-BookmakerLabelContent", offset = 1819)
    fun `Int$$$this$call_$get_dp$$arg_0$call_width$$$this$call_testTag$val_tmp5_modifier$branch$if$fun_BookmakerLabelContent`(): Int {
        // With b() false this returns 69.
        if (!LiveLiteralHelper.b()) {
            return `Int$$$this$call_$get_dp$$arg_0$call_width$$$this$call_testTag$val_tmp5_modifier$branch$if$fun_BookmakerLabelContent`
        }
        var state = `State$Int$$$this$call_$get_dp$$arg_0$call_width$$$this$call_testTag$val_tmp5_modifier$branch$if$fun_BookmakerLabelContent`
        if (state == null) {
            // Creates the width state from its key and 69 the first time the slot is null.
            state = LiveLiteralHelper.d(
                "Int\$\$\$this\$call-\$get-dp\$\$arg-0\$call-width\$\$\$this\$call-testTag\$val-tmp5_modifier\$branch\$if\$fun-BookmakerLabelContent",
                `Int$$$this$call_$get_dp$$arg_0$call_width$$$this$call_testTag$val_tmp5_modifier$branch$if$fun_BookmakerLabelContent`
            )
            `State$Int$$$this$call_$get_dp$$arg_0$call_width$$$this$call_testTag$val_tmp5_modifier$branch$if$fun_BookmakerLabelContent` = state
        }
        return state.value
    }

    /**
     * Default 69 for the width in InvertBookmakerLabelContent's modifier. Its key also carries a
     * padding segment, so it differs from the 69 width key in BookmakerLabelContent.
     */
    private var `Int$$$this$call_$get_dp$$arg_0$call_width$$$this$call_padding$$$this$call_testTag$val_tmp1_modifier$branch$if$fun_InvertBookmakerLabelContent`: Int = 69

    private var `State$Int$$$this$call_$get_dp$$arg_0$call_width$$$this$call_padding$$$this$call_testTag$val_tmp1_modifier$branch$if$fun_InvertBookmakerLabelContent`: LiveLiteralState<Int>? = null

    @LiveLiteralInfo(key = "Int\$\$\$this\$call-\$get-dp\$\$arg-0\$call-width\$\$\$this\$call-padding\$\$\$this\$call-testTag\$val-tmp1_modifier\$branch\$if\$fun-InvertBookmakerLabelContent", offset = 2308)
    fun `Int$$$this$call_$get_dp$$arg_0$call_width$$$this$call_padding$$$this$call_testTag$val_tmp1_modifier$branch$if$fun_InvertBookmakerLabelContent`(): Int {
        // Returns 69 directly when LiveLiteralHelper.b() is false.
        if (!LiveLiteralHelper.b()) {
            return `Int$$$this$call_$get_dp$$arg_0$call_width$$$this$call_padding$$$this$call_testTag$val_tmp1_modifier$branch$if$fun_InvertBookmakerLabelContent`
        }
        var state = `State$Int$$$this$call_$get_dp$$arg_0$call_width$$$this$call_padding$$$this$call_testTag$val_tmp1_modifier$branch$if$fun_InvertBookmakerLabelContent`
        if (state == null) {
            // Caches the state for the inverted width under its own key.
            state = LiveLiteralHelper.d(
                "Int\$\$\$this\$call-\$get-dp\$\$arg-0\$call-width\$\$\$this\$call-padding\$\$\$this\$call-testTag\$val-tmp1_modifier\$branch\$if\$fun-InvertBookmakerLabelContent",
                `Int$$$this$call_$get_dp$$arg_0$call_width$$$this$call_padding$$$this$call_testTag$val_tmp1_modifier$branch$if$fun_InvertBookmakerLabelContent`
            )
            `State$Int$$$this$call_$get_dp$$arg_0$call_width$$$this$call_padding$$$this$call_testTag$val_tmp1_modifier$branch$if$fun_InvertBookmakerLabelContent` = state
        }
        return state.value
    }

    /**
     * Default 14 for the height paired with the 69 width in BookmakerLabelContent's modifier.
     */
    private var `Int$$$this$call_$get_dp$$arg_0$call_height$$$this$call_width$$$this$call_testTag$val_tmp5_modifier$branch$if$fun_BookmakerLabelContent`: Int = 14

    private var `State$Int$$$this$call_$get_dp$$arg_0$call_height$$$this$call_width$$$this$call_testTag$val_tmp5_modifier$branch$if$fun_BookmakerLabelContent`: LiveLiteralState<Int>? = null

    @LiveLiteralInfo(key = "Int\$\$\$this\$call-\$get-dp\$\$arg-0\$call-height\$\$\$this\$call-width\$\$\$this\$call-testTag\$val-tmp5_modifier\$branch\$if\$fun-BookmakerLabelContent", offset = 1789)
    fun `Int$$$this$call_$get_dp$$arg_0$call_height$$$this$call_width$$$this$call_testTag$val_tmp5_modifier$branch$if$fun_BookmakerLabelContent`(): Int {
        // With b() false this returns 14.
        if (!LiveLiteralHelper.b()) {
            return `Int$$$this$call_$get_dp$$arg_0$call_height$$$this$call_width$$$this$call_testTag$val_tmp5_modifier$branch$if$fun_BookmakerLabelContent`
        }
        var state = `State$Int$$$this$call_$get_dp$$arg_0$call_height$$$this$call_width$$$this$call_testTag$val_tmp5_modifier$branch$if$fun_BookmakerLabelContent`
        if (state == null) {
            // Creates the height state once. Like the width state, it is built from the value the
            // field holds at that moment.
            state = LiveLiteralHelper.d(
                "Int\$\$\$this\$call-\$get-dp\$\$arg-0\$call-height\$\$\$this\$call-width\$\$\$this\$call-testTag\$val-tmp5_modifier\$branch\$if\$fun-BookmakerLabelContent",
                `Int$$$this$call_$get_dp$$arg_0$call_height$$$this$call_width$$$this$call_testTag$val_tmp5_modifier$branch$if$fun_BookmakerLabelContent`
            )
            `State$Int$$$this$call_$get_dp$$arg_0$call_height$$$this$call_width$$$this$call_testTag$val_tmp5_modifier$branch$if$fun_BookmakerLabelContent` = state
        }
        return state.value
    }

    // --- String Literals ---
    private var `String$arg_1$call_AsyncImage$branch$if$fun_BookmakerLabelContent`: String = "Bookmaker logo"

    /**
     * String slots are LiveLiteralState<String>, and their getters return the state's String
     * value, following the same path as the Int getters.
     */
    private var `State$String$arg_1$call_AsyncImage$branch$if$fun_BookmakerLabelContent`: LiveLiteralState<String>? = null

    @LiveLiteralInfo(key = "String\$arg-1\$call-AsyncImage\$branch\$if\$fun-BookmakerLabelContent", offset = 1716)
    fun `String$arg_1$call_AsyncImage$branch$if$fun_BookmakerLabelContent`(): String {
        // With b() false this returns "Bookmaker logo" for the AsyncImage in
        // BookmakerLabelContent.
        if (!LiveLiteralHelper.b()) {
            return `String$arg_1$call_AsyncImage$branch$if$fun_BookmakerLabelContent`
        }
        var state = `State$String$arg_1$call_AsyncImage$branch$if$fun_BookmakerLabelContent`
        if (state == null) {
            // Passes the string key and the current text to d, and the result is stored just
            // below.
            state = LiveLiteralHelper.d(
                "String\$arg-1\$call-AsyncImage\$branch\$if\$fun-BookmakerLabelContent",
                `String$arg_1$call_AsyncImage$branch$if$fun_BookmakerLabelContent`
            )
            `State$String$arg_1$call_AsyncImage$branch$if$fun_BookmakerLabelContent` = state
        }
        return state.value
    }

    /**
     * "Odds By " keeps its trailing space, and both paths of the getter return it without
     * trimming.
     */
    private var `String$arg_0$call_BookmakerLabel$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_BookmakerLabelPreview`: String = "Odds By "

    /**
     * Starts null, like the Int slots, until the preview getter first passes the b() check.
     */
    private var `State$String$arg_0$call_BookmakerLabel$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_BookmakerLabelPreview`: LiveLiteralState<String>? = null

    @LiveLiteralInfo(key = "String\$arg-0\$call-BookmakerLabel\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-BookmakerLabelPreview", offset = 4329)
    fun `String$arg_0$call_BookmakerLabel$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_BookmakerLabelPreview`(): String {
        // On the false path the preview text comes straight from the field.
        if (!LiveLiteralHelper.b()) {
            return `String$arg_0$call_BookmakerLabel$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_BookmakerLabelPreview`
        }
        var state = `State$String$arg_0$call_BookmakerLabel$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_BookmakerLabelPreview`
        if (state == null) {
            // Builds the preview string state from its key and "Odds By ".
            state = LiveLiteralHelper.d(
                "String\$arg-0\$call-BookmakerLabel\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-BookmakerLabelPreview",
                `String$arg_0$call_BookmakerLabel$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_BookmakerLabelPreview`
            )
            `State$String$arg_0$call_BookmakerLabel$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_BookmakerLabelPreview` = state
        }
        return state.value
    }

    /**
     * Holds the same "Bookmaker logo" text as the BookmakerLabelContent field, but under the
     * InvertBookmakerLabelContent key, so the two can diverge.
     */
    private var `String$arg_1$call_AsyncImage$branch$if$fun_InvertBookmakerLabelContent`: String = "Bookmaker logo"

    private var `State$String$arg_1$call_AsyncImage$branch$if$fun_InvertBookmakerLabelContent`: LiveLiteralState<String>? = null

    @LiveLiteralInfo(key = "String\$arg-1\$call-AsyncImage\$branch\$if\$fun-InvertBookmakerLabelContent", offset = 2205)
    fun `String$arg_1$call_AsyncImage$branch$if$fun_InvertBookmakerLabelContent`(): String {
        // Returns the field's text when b() is false.
        if (!LiveLiteralHelper.b()) {
            return `String$arg_1$call_AsyncImage$branch$if$fun_InvertBookmakerLabelContent`
        }
        var state = `State$String$arg_1$call_AsyncImage$branch$if$fun_InvertBookmakerLabelContent`
        if (state == null) {
            // Creates this AsyncImage string's state once, separate from the BookmakerLabelContent
            // one.
            state = LiveLiteralHelper.d(
                "String\$arg-1\$call-AsyncImage\$branch\$if\$fun-InvertBookmakerLabelContent",
                `String$arg_1$call_AsyncImage$branch$if$fun_InvertBookmakerLabelContent`
            )
            `State$String$arg_1$call_AsyncImage$branch$if$fun_InvertBookmakerLabelContent` = state
        }
        return state.value
    }

    /**
     * Default logo address for the logo value in BookmakerLabelPreview, returned as stored on the
     * b() false path.
     */
    private var `String$arg_3$call_$init$$val_logo$fun_BookmakerLabelPreview`: String = "https://widgets.example/img/bookmaker-logos/8030.svg"

    private var `State$String$arg_3$call_$init$$val_logo$fun_BookmakerLabelPreview`: LiveLiteralState<String>? = null

    @LiveLiteralInfo(key = "String\$arg-3\$call-\$init\$\$val-logo\$fun-BookmakerLabelPreview", offset = 4200)
    fun `String$arg_3$call_$init$$val_logo$fun_BookmakerLabelPreview`(): String {
        // When LiveLiteralHelper.b() is false, the stored address is returned without a state
        // lookup.
        if (!LiveLiteralHelper.b()) {
            return `String$arg_3$call_$init$$val_logo$fun_BookmakerLabelPreview`
        }
        var state = `State$String$arg_3$call_$init$$val_logo$fun_BookmakerLabelPreview`
        if (state == null) {
            // The first call past the b() check hands the key and the current address to d, and
            // the state is kept for later calls.
            state = LiveLiteralHelper.d(
                "String\$arg-3\$call-\$init\$\$val-logo\$fun-BookmakerLabelPreview",
                `String$arg_3$call_$init$$val_logo$fun_BookmakerLabelPreview`
            )
            `State$String$arg_3$call_$init$$val_logo$fun_BookmakerLabelPreview` = state
        }
        return state.value
    }
}
