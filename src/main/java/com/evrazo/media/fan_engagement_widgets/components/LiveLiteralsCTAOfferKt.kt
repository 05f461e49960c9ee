/*
 * Supplies typed values for a call-to-action offer composable and its preview from one singleton,
 * each through a backtick-named getter. Every getter first calls p.b(). When that is false, the
 * getter returns its private backing field. When it is true, the getter reuses a cached l3 holder,
 * or creates one with p.d from the key string and the backing value at that moment. It stores the
 * holder in a matching nullable State_ field and returns the holder's value. So each value is a
 * trio of backing field, getter and State_ field, and all three share one type.
 */
package com.evrazo.media.fan_engagement_widgets.components

import com.valsafen.android.internal.b2.l3
import com.valsafen.android.internal.v2.n
import com.valsafen.android.internal.v2.o
import com.valsafen.android.internal.v2.p

/**
 * As a Kotlin object there is one instance per class loader, so its backing values and any State_
 * holders it builds are shared by every caller for that instance's lifetime. Being internal, it is
 * reachable only inside its module. Its getters carry $ in their names and must be called with
 * backticks.
 */
@Suppress("unused")
@n(file = "/Users/dev.user/develop/fan-engagement-widgets/androidLibrary/src/main/java/com/evrazo/media/fan_engagement_widgets/components/CTAOffer.kt")
internal object `LiveLiterals$CTAOfferKt` {

    // START Constants
    private var String_param_offerText_fun_CTAOffer: String = ""
    /**
     * Starting value for the link key. `String$param_link$fun_CTAOffer` returns it unchanged while
     * p.b() is false. It is copied into p.d only on the first call after p.b() becomes true.
     */
    private var String_param_link_fun_CTAOffer: String = ""
    /**
     * Independent of the link field above even though the names are close. Each has its own getter
     * and State_ holder, so a value supplied through one key never reaches the other.
     */
    private var String_param_linkText_fun_CTAOffer: String = ""
    /**
     * Defaults to true and flows through l3<Boolean>. Changing its type means changing the
     * getter's return type and the State_ field's type argument together, or the code will not
     * compile.
     */
    private var Boolean_param_dismissibleOffer_fun_CTAOffer: Boolean = true
    /**
     * Stores a bare Int 20 with no unit attached. Any conversion its name hints at happens
     * wherever the getter's result is consumed, not in this object.
     */
    private var Int___this_call__get_dp__arg_0_call_height___this_call_background___this_call_testTag_param_ctaOfferBarModifier_fun_CTAOffer: Int = 20
    /**
     * 4278190080 is greater than Int.MAX_VALUE (2147483647), so this field, its getter and its
     * l3<Long> holder must stay Long. The same literal assigned to an Int would be rejected at
     * compile time.
     */
    private var Long_arg_0_call_Color__this_call_copy_arg_0_call_background___this_call_testTag_param_ctaOfferBarModifier_fun_CTAOffer: Long = 4278190080L
    /**
     * The f suffix is needed because a bare 0.1 is a Double in Kotlin. A Double would not match
     * the Float return type of the getter or the l3<Float> holder.
     */
    private var Float_arg_0_call_copy_arg_0_call_background___this_call_testTag_param_ctaOfferBarModifier_fun_CTAOffer: Float = 0.1f
    /**
     * This and the next three defaults sit under keys containing branch$when, separate from the
     * param keys above. Overriding a param key leaves these untouched, and the reverse is also
     * true.
     */
    private var String_branch_when_val_parsedOfferText_fun_CTAOffer: String = ""
    /**
     * Has its own key, getter and holder, so it can hold a value that differs from the param-link
     * field even though both start with the same text.
     */
    private var String_branch_when_val_parsedLink_fun_CTAOffer: String = ""
    private var String_branch_when_val_parsedLinkText_fun_CTAOffer: String = ""
    /**
     * Starts true, like the param-dismissibleOffer field, but is stored separately. Flipping one
     * to false leaves the other at true.
     */
    private var Boolean_branch_when_val_parsedDismissibleOffer_fun_CTAOffer: Boolean = true
    /**
     * This and the next field both start true. Their keys differ only in val-showOffer versus
     * val-open, so each needs its own getter, and supplying a value for one does not move the
     * other.
     */
    private var Boolean_arg_0_call_observeAsState_val_showOffer_delegate_fun_CTAOffer: Boolean = true
    private var Boolean_arg_0_call_observeAsState_val_open_delegate_fun_CTAOffer: Boolean = true
    /**
     * A string of length 1 holding a space, unlike the empty-string defaults elsewhere in this
     * object. The getter returns exactly that one character while p.b() is false.
     */
    private var String_1_str_val_str_fun_anonymous__arg_0_call_buildAnnotatedString_val_annotatedLinkString_fun_CTAOffer: String = " "
    /**
     * Two sp-named Int defaults of 10 live here and on the next field. Raising this one to 12
     * leaves the other at 10 unless both are edited.
     */
    private var Int___this_call__get_sp__val_tmp2_fontSize_arg_0_call_addStyle_fun_anonymous__arg_0_call_buildAnnotatedString_val_annotatedLinkString_fun_CTAOffer: Int = 10
    private var Int___this_call__get_sp__arg_1_call__init__arg_0_call_addStyle_1_fun_anonymous__arg_0_call_buildAnnotatedString_val_annotatedLinkString_fun_CTAOffer: Int = 10
    /**
     * Default "URL" under an addStringAnnotation key. A getStringAnnotations-named field further
     * down holds the same text, but each has its own State_ holder, so a value supplied through
     * one key is not seen by the other.
     */
    private var String_arg_0_call_addStringAnnotation_fun_anonymous__arg_0_call_buildAnnotatedString_val_annotatedLinkString_fun_CTAOffer: String = "URL"
    /**
     * Int 0 for an addStyle argument key. The getter has no null path, so 0 is always returned as
     * a real value, never as a missing marker.
     */
    private var Int_arg_1_call_addStyle_1_fun_anonymous__arg_0_call_buildAnnotatedString_val_annotatedLinkString_fun_CTAOffer: Int = 0
    /**
     * The EQEQ-named Booleans here and on the next field both default to true under different
     * keys. Each is read through its own getter, so they can diverge once either holder is
     * created.
     */
    private var Boolean_arg_1_call_EQEQ_cond_cond_if_fun_CTAOffer: Boolean = true
    private var Boolean_arg_1_call_EQEQ_cond_if_fun_anonymous__arg_3_call_Row_branch_if_fun_CTAOffer: Boolean = true
    /**
     * Float weight defaults in this object are 3.0f here, 0.2f and 1.0f further down. They are
     * stored independently, and nothing in this object enforces any sum or ratio between them.
     */
    private var Float_arg_0_call_weight___this_call_padding_arg_0_call_Column_branch_if_fun_anonymous__arg_3_call_Row_branch_if_fun_CTAOffer: Float = 3.0f
    /**
     * Int 20 under a key with branch$if$val-textPadding. The matching else$if textPadding field
     * further down starts at 0, so the two branches begin with different values.
     */
    private var Int___this_call__get_dp__branch_if_val_textPadding_fun_anonymous__arg_3_call_Row_fun_anonymous__arg_3_call_Column_branch_if_fun_anonymous__arg_3_call_Row_branch_if_fun_CTAOffer: Int = 20
    /**
     * A second "URL" default that shares no storage with the addStringAnnotation field. Editing
     * this one leaves that one unchanged.
     */
    private var String_arg_0_call_getStringAnnotations___this_call_firstOrNull_val_tmp0_safe_receiver_fun_anonymous__arg_7_call_ClickableText_fun_anonymous__arg_3_call_Row_fun_anonymous__arg_3_call_Column_branch_if_fun_anonymous__arg_3_call_Row_branch_if_fun_CTAOffer: String = "URL"
    /**
     * Int 10 for a width argument; the next field, 12, is for a paddingFromBaseline argument on
     * the same IconButton path. They are two separate keys, not one shared size.
     */
    private var Int___this_call__get_dp__arg_0_call_width___this_call_paddingFromBaseline_arg_1_call_IconButton_fun_anonymous__arg_3_call_Row_fun_anonymous__arg_3_call_Column_branch_if_fun_anonymous__arg_3_call_Row_branch_if_fun_CTAOffer: Int = 10
    private var Int___this_call__get_dp__arg_0_call_paddingFromBaseline_arg_1_call_IconButton_fun_anonymous__arg_3_call_Row_fun_anonymous__arg_3_call_Column_branch_if_fun_anonymous__arg_3_call_Row_branch_if_fun_CTAOffer: Int = 12
    /**
     * Plain text "Open", returned verbatim. The "Close" field further down sits under a different
     * branch path, so the two labels are read through separate getters.
     */
    private var String_arg_1_call_Icon_fun_anonymous__arg_4_call_IconButton_fun_anonymous__arg_3_call_Row_fun_anonymous__arg_3_call_Column_branch_if_fun_anonymous__arg_3_call_Row_branch_if_fun_CTAOffer: String = "Open"
    /**
     * Float 0.2f, the smallest weight default here. Like every Float in this object it needs the f
     * suffix to match its getter's type.
     */
    private var Float_arg_0_call_weight_arg_0_call_Column_branch_if_branch_if_fun_anonymous__arg_3_call_Row_branch_if_fun_CTAOffer: Float = 0.2f
    /**
     * Int 20 for a width argument. It is independent of the 20 used for the bar height and for
     * textPadding, even though the numbers are equal.
     */
    private var Int___this_call__get_dp__arg_0_call_width___this_call_testTag_arg_1_call_IconButton_fun_anonymous__arg_3_call_Column_branch_if_branch_if_fun_anonymous__arg_3_call_Row_branch_if_fun_CTAOffer: Int = 20
    /**
     * Plain text "Close", returned verbatim while p.b() is false and used to seed p.d the first
     * time p.b() is true.
     */
    private var String_arg_1_call_Icon_fun_anonymous__arg_4_call_IconButton_fun_anonymous__arg_3_call_Column_branch_if_branch_if_fun_anonymous__arg_3_call_Row_branch_if_fun_CTAOffer: String = "Close"
    /**
     * Int 10 for a height argument on the same IconButton path as the "Close" icon key.
     */
    private var Int___this_call__get_dp__arg_0_call_height_arg_2_call_Icon_fun_anonymous__arg_4_call_IconButton_fun_anonymous__arg_3_call_Column_branch_if_branch_if_fun_anonymous__arg_3_call_Row_branch_if_fun_CTAOffer: Int = 10
    /**
     * Float 1.0f weight under an else$if key. It is distinct from the 3.0f weight on the branch$if
     * side.
     */
    private var Float_arg_0_call_weight_val_tmp1_modifier_else_if_fun_anonymous__arg_3_call_Row_branch_if_fun_CTAOffer: Float = 1.0f
    /**
     * This and the next several fields share the Row else$if path. Each still has its own key, so
     * a new value for one leaves the others alone.
     */
    private var Int___this_call__get_sp__val_tmp1_fontSize_fun_anonymous__arg_3_call_Row_else_if_fun_anonymous__arg_3_call_Row_branch_if_fun_CTAOffer: Int = 10
    /**
     * At 40 it is the largest Int default in this object. The other padding fields on the same
     * tmp5_modifier path start at 0 and 8.
     */
    private var Int___this_call__get_dp__arg_0_call_padding_val_tmp5_modifier_fun_anonymous__arg_3_call_Row_else_if_fun_anonymous__arg_3_call_Row_branch_if_fun_CTAOffer: Int = 40
    /**
     * Another sp-named 10. It does not share storage with the fontSize 10 just above.
     */
    private var Int___this_call__get_sp__arg_1_call__init__val_tmp6_style_fun_anonymous__arg_3_call_Row_else_if_fun_anonymous__arg_3_call_Row_branch_if_fun_CTAOffer: Int = 10
    /**
     * Empty-string default for an argument of a dispatchEvent call. The getter returns it
     * unchanged while p.b() is false.
     */
    private var String_arg_1_call_dispatchEvent_fun_anonymous__arg_7_call_ClickableText_fun_anonymous__arg_3_call_Row_else_if_fun_anonymous__arg_3_call_Row_branch_if_fun_CTAOffer: String = ""
    private var Int___this_call__get_sp__val_tmp9_fontSize_val_tmp12_style_fun_anonymous__arg_3_call_Row_else_if_fun_anonymous__arg_3_call_Row_branch_if_fun_CTAOffer: Int = 10
    /**
     * Int 8 on the same tmp5_modifier padding path as the 40 above. They are separate keys, so
     * their values move independently.
     */
    private var Int___this_call__get_dp__arg_2_call_padding_val_tmp5_modifier_fun_anonymous__arg_3_call_Row_else_if_fun_anonymous__arg_3_call_Row_branch_if_fun_CTAOffer: Int = 8
    /**
     * Starts true, while both other setValue-named Booleans further down start false. This
     * ClickableText-1 key therefore begins opposite to them.
     */
    private var Boolean_arg_0_call_setValue_fun_anonymous__arg_7_call_ClickableText_1_fun_anonymous__arg_3_call_Row_else_if_fun_anonymous__arg_3_call_Row_branch_if_fun_CTAOffer: Boolean = true
    /**
     * Preview text under a CTAOfferPreview key. Like the other defaults, it reaches callers only
     * through its getter.
     */
    private var String_arg_2_call_CTAOffer_fun_anonymous__arg_1_call_WidgetConfig_fun_anonymous__arg_3_call_GeniusSportsTheme_fun_CTAOfferPreview: String = "Claim at some booking"
    /**
     * "routingKey" is stored as literal text for the preview's WidgetConfig argument key.
     */
    private var String_arg_0_call_WidgetConfig_fun_anonymous__arg_3_call_EvraZoTheme_fun_CTAOfferPreview: String = "routingKey"
    /**
     * The \$ escape stores a plain dollar sign, so the runtime text starts with "Get a $" followed
     * by the digits.
     */
    private var String_arg_0_call_CTAOffer_fun_anonymous__arg_1_call_WidgetConfig_fun_anonymous__arg_3_call_GeniusSportsTheme_fun_CTAOfferPreview: String = "Get a \$1000 Risk Free Bet."
    /**
     * Preview link text for an arg-1 key. The getter returns it unchanged while p.b() is false.
     */
    private var String_arg_1_call_CTAOffer_fun_anonymous__arg_1_call_WidgetConfig_fun_anonymous__arg_3_call_GeniusSportsTheme_fun_CTAOfferPreview: String = "http://www.google.com"
    /**
     * Defaults to false, opposite to the ClickableText-1 setValue field above. The two keys are
     * unrelated as far as this object is concerned.
     */
    private var Boolean_arg_0_call_setValue_fun_anonymous__arg_0_call_IconButton_fun_anonymous__arg_3_call_Column_branch_if_branch_if_fun_anonymous__arg_3_call_Row_branch_if_fun_CTAOffer: Boolean = false
    /**
     * Also false. It differs from the ClickableText-1 field only by the -1 suffix in its key,
     * which keeps the two entries distinct.
     */
    private var Boolean_arg_0_call_setValue_fun_anonymous__arg_7_call_ClickableText_fun_anonymous__arg_3_call_Row_else_if_fun_anonymous__arg_3_call_Row_branch_if_fun_CTAOffer: Boolean = false
    /**
     * This and the next border-named field start at 0. Each is a separate key, so one can be given
     * a width without touching the other.
     */
    private var Int___this_call__get_dp__arg_0_call_border___this_call_width___this_call_paddingFromBaseline_arg_1_call_IconButton_fun_anonymous__arg_3_call_Row_fun_anonymous__arg_3_call_Column_branch_if_fun_anonymous__arg_3_call_Row_branch_if_fun_CTAOffer: Int = 0
    private var Int___this_call__get_dp__arg_0_call_border___this_call_width___this_call_testTag_arg_1_call_IconButton_fun_anonymous__arg_3_call_Column_branch_if_branch_if_fun_anonymous__arg_3_call_Row_branch_if_fun_CTAOffer: Int = 0
    /**
     * This begins a run of padding-named Int defaults set to 0. Each run member still has its own
     * getter and holder and can be supplied separately.
     */
    private var Int___this_call__get_dp__arg_0_call_padding_arg_0_call_Column_branch_if_fun_anonymous__arg_3_call_Row_branch_if_fun_CTAOffer: Int = 0
    /**
     * The arg-1, arg-2 and arg-3 padding fields on this testTag path are three keys. Supplying 4
     * for arg-1 leaves arg-2 and arg-3 at 0.
     */
    private var Int___this_call__get_dp__arg_1_call_padding___this_call_testTag_val_tmp0_modifier_fun_anonymous__arg_3_call_Row_fun_anonymous__arg_3_call_Column_branch_if_fun_anonymous__arg_3_call_Row_branch_if_fun_CTAOffer: Int = 0
    private var Int___this_call__get_dp__arg_1_call_padding_arg_0_call_Column_branch_if_fun_anonymous__arg_3_call_Row_branch_if_fun_CTAOffer: Int = 0
    /**
     * Same arg-number scheme as above on the tmp5_modifier path. Here arg-0 is 40 and arg-2 is 8,
     * while this arg-1 and arg-3 start at 0.
     */
    private var Int___this_call__get_dp__arg_1_call_padding_val_tmp5_modifier_fun_anonymous__arg_3_call_Row_else_if_fun_anonymous__arg_3_call_Row_branch_if_fun_CTAOffer: Int = 0
    private var Int___this_call__get_dp__arg_2_call_padding___this_call_testTag_val_tmp0_modifier_fun_anonymous__arg_3_call_Row_fun_anonymous__arg_3_call_Column_branch_if_fun_anonymous__arg_3_call_Row_branch_if_fun_CTAOffer: Int = 0
    private var Int___this_call__get_dp__arg_3_call_padding___this_call_testTag_val_tmp0_modifier_fun_anonymous__arg_3_call_Row_fun_anonymous__arg_3_call_Column_branch_if_fun_anonymous__arg_3_call_Row_branch_if_fun_CTAOffer: Int = 0
    private var Int___this_call__get_dp__arg_3_call_padding_val_tmp5_modifier_fun_anonymous__arg_3_call_Row_else_if_fun_anonymous__arg_3_call_Row_branch_if_fun_CTAOffer: Int = 0
    /**
     * Else-branch counterpart of the textPadding field that defaults to 20. It starts at 0, so the
     * two branches do not share a value.
     */
    private var Int___this_call__get_dp__else_if_val_textPadding_fun_anonymous__arg_3_call_Row_fun_anonymous__arg_3_call_Column_branch_if_fun_anonymous__arg_3_call_Row_branch_if_fun_CTAOffer: Int = 0
    // END Constants

    // START Live Literals
    @o(key = "String\$param-offerText\$fun-CTAOffer", offset = 2065)
    fun `String$param_offerText$fun_CTAOffer`(): String {
        // While p.b() is false the call ends here with the backing field. The State_ field stays
        // null and p.d is never reached.
        if (!p.b()) return String_param_offerText_fun_CTAOffer
        // On the true branch, ?: takes an existing holder when the State_ field is non-null. Only
        // when it is null does p.d receive the key and the current backing value; .also then
        // writes the holder back, so later calls skip p.d. The key passed here is
        // character-for-character the @o key above, and the two must be edited together.
        val state = State_String_param_offerText_fun_CTAOffer
            ?: p.d("String\$param-offerText\$fun-CTAOffer", String_param_offerText_fun_CTAOffer)
                .also { State_String_param_offerText_fun_CTAOffer = it }
        // Reads .value on every call instead of keeping a copy. The result is whatever the cached
        // l3 holds at that moment, which need not match the backing field after creation.
        return state.value
    }

    /**
     * The key "String$param-link$fun-CTAOffer" maps to this function name by turning each - into
     * _. The backing field name also turns each $ into _, which gives
     * String_param_link_fun_CTAOffer.
     */
    @o(key = "String\$param-link\$fun-CTAOffer", offset = 2089)
    fun `String$param_link$fun_CTAOffer`(): String {
        // Short path: with p.b() false, the link backing value is returned and nothing is created.
        if (!p.b()) return String_param_link_fun_CTAOffer
        // The holder is built once, from the backing value at the time of the first true-branch
        // call. Changing the backing field afterwards does not change what this getter returns
        // while p.b() stays true.
        val state = State_String_param_link_fun_CTAOffer
            ?: p.d("String\$param-link\$fun-CTAOffer", String_param_link_fun_CTAOffer)
                .also { State_String_param_link_fun_CTAOffer = it }
        // Returns the held String from the cached holder, not from the backing field.
        return state.value
    }

    /**
     * Same shape as the link getter, under the linkText key. Its State_ field is separate, so the
     * two getters never share a holder.
     */
    @o(key = "String\$param-linkText\$fun-CTAOffer", offset = 2117)
    fun `String$param_linkText$fun_CTAOffer`(): String {
        // With p.b() false, returns the linkText backing value as-is.
        if (!p.b()) return String_param_linkText_fun_CTAOffer
        // If the State_ field is already set, p.d is not called again, even if the backing field
        // has since changed.
        val state = State_String_param_linkText_fun_CTAOffer
            ?: p.d("String\$param-linkText\$fun-CTAOffer", String_param_linkText_fun_CTAOffer)
                .also { State_String_param_linkText_fun_CTAOffer = it }
        // The returned String comes from the l3<String> holder once one exists.
        return state.value
    }

    /**
     * Boolean getter. Trace: p.b() false returns true, the default. If p.b() is true and no holder
     * exists, p.d gets the key and true, the holder is stored, and later calls read its value
     * instead.
     */
    @o(key = "Boolean\$param-dismissibleOffer\$fun-CTAOffer", offset = 2154)
    fun `Boolean$param_dismissibleOffer$fun_CTAOffer`(): Boolean {
        // No holder is created on this path, so State_Boolean_param_dismissibleOffer_fun_CTAOffer
        // stays null for as long as p.b() keeps returning false.
        if (!p.b()) return Boolean_param_dismissibleOffer_fun_CTAOffer
        // The Boolean passed to p.d is whatever the backing field holds at first creation. With
        // the default, that is true.
        val state = State_Boolean_param_dismissibleOffer_fun_CTAOffer
            ?: p.d("Boolean\$param-dismissibleOffer\$fun-CTAOffer", Boolean_param_dismissibleOffer_fun_CTAOffer)
                .also { State_Boolean_param_dismissibleOffer_fun_CTAOffer = it }
        // Returns the Boolean held by the holder, which p.d initialised from the backing field.
        return state.value
    }

    /**
     * In the key literal each \$ is a plain $, so "Int\$\$\$this" reads as "Int$$$this" at
     * runtime, with the same three dollars as the function name. The backing field turns those
     * into three underscores.
     */
    @o(key = "Int\$\$\$this\$call-\$get-dp\$\$arg-0\$call-height\$\$\$this\$call-background\$\$\$this\$call-testTag\$param-ctaOfferBarModifier\$fun-CTAOffer", offset = 2233)
    fun `Int$$$this$call_$get_dp$$arg_0$call_height$$$this$call_background$$$this$call_testTag$param_ctaOfferBarModifier$fun_CTAOffer`(): Int {
        // Returns 20 here while p.b() is false and the backing field keeps its default.
        if (!p.b()) return Int___this_call__get_dp__arg_0_call_height___this_call_background___this_call_testTag_param_ctaOfferBarModifier_fun_CTAOffer
        // First true-branch call: p.d gets the long key and 20, and the holder lands in the
        // matching State_ field. From then on only the holder is consulted.
        val state = State_Int___this_call__get_dp__arg_0_call_height___this_call_background___this_call_testTag_param_ctaOfferBarModifier_fun_CTAOffer
            ?: p.d("Int\$\$\$this\$call-\$get-dp\$\$arg-0\$call-height\$\$\$this\$call-background\$\$\$this\$call-testTag\$param-ctaOfferBarModifier\$fun-CTAOffer", Int___this_call__get_dp__arg_0_call_height___this_call_background___this_call_testTag_param_ctaOfferBarModifier_fun_CTAOffer)
                .also { State_Int___this_call__get_dp__arg_0_call_height___this_call_background___this_call_testTag_param_ctaOfferBarModifier_fun_CTAOffer = it }
        // The Int comes from the l3<Int> holder.
        return state.value
    }

    /**
     * Long getter. With p.b() false it returns 4278190080. With p.b() true, that same Long seeds
     * p.d once, and the l3<Long> holder supplies the result afterwards.
     */
    @o(key = "Long\$arg-0\$call-Color\$\$this\$call-copy\$arg-0\$call-background\$\$\$this\$call-testTag\$param-ctaOfferBarModifier\$fun-CTAOffer", offset = 2270)
    fun `Long$arg_0$call_Color$$this$call_copy$arg_0$call_background$$$this$call_testTag$param_ctaOfferBarModifier$fun_CTAOffer`(): Long {
        // The backing Long is returned directly; no boxing into a holder happens on this path.
        if (!p.b()) return Long_arg_0_call_Color__this_call_copy_arg_0_call_background___this_call_testTag_param_ctaOfferBarModifier_fun_CTAOffer
        // The Long type has to line up across the backing field, this p.d call and the l3<Long>
        // State_ field.
        val state = State_Long_arg_0_call_Color__this_call_copy_arg_0_call_background___this_call_testTag_param_ctaOfferBarModifier_fun_CTAOffer
            ?: p.d("Long\$arg-0\$call-Color\$\$this\$call-copy\$arg-0\$call-background\$\$\$this\$call-testTag\$param-ctaOfferBarModifier\$fun-CTAOffer", Long_arg_0_call_Color__this_call_copy_arg_0_call_background___this_call_testTag_param_ctaOfferBarModifier_fun_CTAOffer)
                .also { State_Long_arg_0_call_Color__this_call_copy_arg_0_call_background___this_call_testTag_param_ctaOfferBarModifier_fun_CTAOffer = it }
        // Returns the held Long.
        return state.value
    }

    /**
     * Float getter for a copy-call argument. Trace: false branch gives 0.1f; the first true-branch
     * call seeds p.d with 0.1f and caches the holder.
     */
    @o(key = "Float\$arg-0\$call-copy\$arg-0\$call-background\$\$\$this\$call-testTag\$param-ctaOfferBarModifier\$fun-CTAOffer", offset = 2295)
    fun `Float$arg_0$call_copy$arg_0$call_background$$$this$call_testTag$param_ctaOfferBarModifier$fun_CTAOffer`(): Float {
        // Returns 0.1f unchanged unless the backing field has been reassigned.
        if (!p.b()) return Float_arg_0_call_copy_arg_0_call_background___this_call_testTag_param_ctaOfferBarModifier_fun_CTAOffer
        // The key names a copy argument inside a background call, and it is unique among the keys
        // in this object, so this holder is not shared.
        val state = State_Float_arg_0_call_copy_arg_0_call_background___this_call_testTag_param_ctaOfferBarModifier_fun_CTAOffer
            ?: p.d("Float\$arg-0\$call-copy\$arg-0\$call-background\$\$\$this\$call-testTag\$param-ctaOfferBarModifier\$fun-CTAOffer", Float_arg_0_call_copy_arg_0_call_background___this_call_testTag_param_ctaOfferBarModifier_fun_CTAOffer)
                .also { State_Float_arg_0_call_copy_arg_0_call_background___this_call_testTag_param_ctaOfferBarModifier_fun_CTAOffer = it }
        // Returns the Float from the cached holder.
        return state.value
    }

    /**
     * Getter for the branch$when offer-text key. It reads its own backing field, not the
     * param-offerText field.
     */
    @o(key = "String\$branch\$when\$val-parsedOfferText\$fun-CTAOffer", offset = 2512)
    fun `String$branch$when$val_parsedOfferText$fun_CTAOffer`(): String {
        // With p.b() false, the branch$when backing string is returned.
        if (!p.b()) return String_branch_when_val_parsedOfferText_fun_CTAOffer
        // The holder here is independent of the param-offerText holder, so the two can diverge
        // once either is created.
        val state = State_String_branch_when_val_parsedOfferText_fun_CTAOffer
            ?: p.d("String\$branch\$when\$val-parsedOfferText\$fun-CTAOffer", String_branch_when_val_parsedOfferText_fun_CTAOffer)
                .also { State_String_branch_when_val_parsedOfferText_fun_CTAOffer = it }
        // Returns the held String.
        return state.value
    }

    /**
     * Getter for the branch$when link key, paired with its own State_ field.
     */
    @o(key = "String\$branch\$when\$val-parsedLink\$fun-CTAOffer", offset = 2553)
    fun `String$branch$when$val_parsedLink$fun_CTAOffer`(): String {
        // With p.b() false, returns the branch$when link backing value.
        if (!p.b()) return String_branch_when_val_parsedLink_fun_CTAOffer
        // p.d runs only while State_String_branch_when_val_parsedLink_fun_CTAOffer is null; after
        // that the stored holder is reused.
        val state = State_String_branch_when_val_parsedLink_fun_CTAOffer
            ?: p.d("String\$branch\$when\$val-parsedLink\$fun-CTAOffer", String_branch_when_val_parsedLink_fun_CTAOffer)
                .also { State_String_branch_when_val_parsedLink_fun_CTAOffer = it }
        // Returns the held String.
        return state.value
    }

    /**
     * Getter for the branch$when linkText key. It follows the same three-step pattern as the
     * getters above.
     */
    @o(key = "String\$branch\$when\$val-parsedLinkText\$fun-CTAOffer", offset = 2602)
    fun `String$branch$when$val_parsedLinkText$fun_CTAOffer`(): String {
        if (!p.b()) return String_branch_when_val_parsedLinkText_fun_CTAOffer
        // The holder is seeded from the backing value read at the first true-branch call.
        val state = State_String_branch_when_val_parsedLinkText_fun_CTAOffer
            ?: p.d("String\$branch\$when\$val-parsedLinkText\$fun-CTAOffer", String_branch_when_val_parsedLinkText_fun_CTAOffer)
                .also { State_String_branch_when_val_parsedLinkText_fun_CTAOffer = it }
        return state.value
    }

    /**
     * Boolean branch$when getter. With p.b() false it returns true, the default.
     */
    @o(key = "Boolean\$branch\$when\$val-parsedDismissibleOffer\$fun-CTAOffer", offset = 2667)
    fun `Boolean$branch$when$val_parsedDismissibleOffer$fun_CTAOffer`(): Boolean {
        if (!p.b()) return Boolean_branch_when_val_parsedDismissibleOffer_fun_CTAOffer
        // Once set, the holder fixes what this getter returns; the backing Boolean is no longer
        // read while p.b() is true.
        val state = State_Boolean_branch_when_val_parsedDismissibleOffer_fun_CTAOffer
            ?: p.d("Boolean\$branch\$when\$val-parsedDismissibleOffer\$fun-CTAOffer", Boolean_branch_when_val_parsedDismissibleOffer_fun_CTAOffer)
                .also { State_Boolean_branch_when_val_parsedDismissibleOffer_fun_CTAOffer = it }
        return state.value
    }

    /**
     * Getter for the showOffer observeAsState key. With p.b() false it returns true.
     */
    @o(key = "Boolean\$arg-0\$call-observeAsState\$val-showOffer\$delegate\$fun-CTAOffer", offset = 2774)
    fun `Boolean$arg_0$call_observeAsState$val_showOffer$delegate$fun_CTAOffer`(): Boolean {
        if (!p.b()) return Boolean_arg_0_call_observeAsState_val_showOffer_delegate_fun_CTAOffer
        // The holder is created at most once per reset of the State_ field and reused on every
        // later true-branch call.
        val state = State_Boolean_arg_0_call_observeAsState_val_showOffer_delegate_fun_CTAOffer
            ?: p.d("Boolean\$arg-0\$call-observeAsState\$val-showOffer\$delegate\$fun-CTAOffer", Boolean_arg_0_call_observeAsState_val_showOffer_delegate_fun_CTAOffer)
                .also { State_Boolean_arg_0_call_observeAsState_val_showOffer_delegate_fun_CTAOffer = it }
        return state.value
    }

    /**
     * Getter for the open observeAsState key. It is independent of the showOffer getter even
     * though both default to true.
     */
    @o(key = "Boolean\$arg-0\$call-observeAsState\$val-open\$delegate\$fun-CTAOffer", offset = 2867)
    fun `Boolean$arg_0$call_observeAsState$val_open$delegate$fun_CTAOffer`(): Boolean {
        if (!p.b()) return Boolean_arg_0_call_observeAsState_val_open_delegate_fun_CTAOffer
        // Its State_ field differs from the showOffer one, so creating one holder does not create
        // the other.
        val state = State_Boolean_arg_0_call_observeAsState_val_open_delegate_fun_CTAOffer
            ?: p.d("Boolean\$arg-0\$call-observeAsState\$val-open\$delegate\$fun-CTAOffer", Boolean_arg_0_call_observeAsState_val_open_delegate_fun_CTAOffer)
                .also { State_Boolean_arg_0_call_observeAsState_val_open_delegate_fun_CTAOffer = it }
        return state.value
    }

    /**
     * Returns the one-space string while p.b() is false. Otherwise it returns the value of the
     * holder that p.d built from that space.
     */
    @o(key = "String\$1\$str\$val-str\$fun-\$anonymous\$\$arg-0\$call-buildAnnotatedString\$val-annotatedLinkString\$fun-CTAOffer", offset = 3027)
    fun `String$1$str$val_str$fun_$anonymous$$arg_0$call_buildAnnotatedString$val_annotatedLinkString$fun_CTAOffer`(): String {
        if (!p.b()) return String_1_str_val_str_fun_anonymous__arg_0_call_buildAnnotatedString_val_annotatedLinkString_fun_CTAOffer
        // The key starts with String$1$str; in the function name the parts between dollars keep
        // their digits and letters, and only hyphens become underscores.
        val state = State_String_1_str_val_str_fun_anonymous__arg_0_call_buildAnnotatedString_val_annotatedLinkString_fun_CTAOffer
            ?: p.d("String\$1\$str\$val-str\$fun-\$anonymous\$\$arg-0\$call-buildAnnotatedString\$val-annotatedLinkString\$fun-CTAOffer", String_1_str_val_str_fun_anonymous__arg_0_call_buildAnnotatedString_val_annotatedLinkString_fun_CTAOffer)
                .also { State_String_1_str_val_str_fun_anonymous__arg_0_call_buildAnnotatedString_val_annotatedLinkString_fun_CTAOffer = it }
        return state.value
    }

    /**
     * The sp-named fontSize getter. With p.b() false it gives 10.
     */
    @o(key = "Int\$\$\$this\$call-\$get-sp\$\$val-tmp2_fontSize\$arg-0\$call-addStyle\$fun-\$anonymous\$\$arg-0\$call-buildAnnotatedString\$val-annotatedLinkString\$fun-CTAOffer", offset = 3346)
    fun `Int$$$this$call_$get_sp$$val_tmp2_fontSize$arg_0$call_addStyle$fun_$anonymous$$arg_0$call_buildAnnotatedString$val_annotatedLinkString$fun_CTAOffer`(): Int {
        if (!p.b()) return Int___this_call__get_sp__val_tmp2_fontSize_arg_0_call_addStyle_fun_anonymous__arg_0_call_buildAnnotatedString_val_annotatedLinkString_fun_CTAOffer
        // p.d receives 10 on the first true-branch call, unless the backing field has changed
        // before then.
        val state = State_Int___this_call__get_sp__val_tmp2_fontSize_arg_0_call_addStyle_fun_anonymous__arg_0_call_buildAnnotatedString_val_annotatedLinkString_fun_CTAOffer
            ?: p.d("Int\$\$\$this\$call-\$get-sp\$\$val-tmp2_fontSize\$arg-0\$call-addStyle\$fun-\$anonymous\$\$arg-0\$call-buildAnnotatedString\$val-annotatedLinkString\$fun-CTAOffer", Int___this_call__get_sp__val_tmp2_fontSize_arg_0_call_addStyle_fun_anonymous__arg_0_call_buildAnnotatedString_val_annotatedLinkString_fun_CTAOffer)
                .also { State_Int___this_call__get_sp__val_tmp2_fontSize_arg_0_call_addStyle_fun_anonymous__arg_0_call_buildAnnotatedString_val_annotatedLinkString_fun_CTAOffer = it }
        return state.value
    }

    /**
     * Getter for the second sp-named 10 on the addStyle-1 path. It shares nothing with the
     * fontSize getter above.
     */
    @o(key = "Int\$\$\$this\$call-\$get-sp\$\$arg-1\$call-\$init\$\$arg-0\$call-addStyle-1\$fun-\$anonymous\$\$arg-0\$call-buildAnnotatedString\$val-annotatedLinkString\$fun-CTAOffer", offset = 3597)
    fun `Int$$$this$call_$get_sp$$arg_1$call_$init$$arg_0$call_addStyle_1$fun_$anonymous$$arg_0$call_buildAnnotatedString$val_annotatedLinkString$fun_CTAOffer`(): Int {
        if (!p.b()) return Int___this_call__get_sp__arg_1_call__init__arg_0_call_addStyle_1_fun_anonymous__arg_0_call_buildAnnotatedString_val_annotatedLinkString_fun_CTAOffer
        // The cached holder makes later calls independent of this field's backing value.
        val state = State_Int___this_call__get_sp__arg_1_call__init__arg_0_call_addStyle_1_fun_anonymous__arg_0_call_buildAnnotatedString_val_annotatedLinkString_fun_CTAOffer
            ?: p.d("Int\$\$\$this\$call-\$get-sp\$\$arg-1\$call-\$init\$\$arg-0\$call-addStyle-1\$fun-\$anonymous\$\$arg-0\$call-buildAnnotatedString\$val-annotatedLinkString\$fun-CTAOffer", Int___this_call__get_sp__arg_1_call__init__arg_0_call_addStyle_1_fun_anonymous__arg_0_call_buildAnnotatedString_val_annotatedLinkString_fun_CTAOffer)
                .also { State_Int___this_call__get_sp__arg_1_call__init__arg_0_call_addStyle_1_fun_anonymous__arg_0_call_buildAnnotatedString_val_annotatedLinkString_fun_CTAOffer = it }
        return state.value
    }

    /**
     * Returns "URL" for the addStringAnnotation key while p.b() is false.
     */
    @o(key = "String\$arg-0\$call-addStringAnnotation\$fun-\$anonymous\$\$arg-0\$call-buildAnnotatedString\$val-annotatedLinkString\$fun-CTAOffer", offset = 3751)
    fun `String$arg_0$call_addStringAnnotation$fun_$anonymous$$arg_0$call_buildAnnotatedString$val_annotatedLinkString$fun_CTAOffer`(): String {
        if (!p.b()) return String_arg_0_call_addStringAnnotation_fun_anonymous__arg_0_call_buildAnnotatedString_val_annotatedLinkString_fun_CTAOffer
        // This holder is distinct from the getStringAnnotations holder, so an override through one
        // key is not seen through the other.
        val state = State_String_arg_0_call_addStringAnnotation_fun_anonymous__arg_0_call_buildAnnotatedString_val_annotatedLinkString_fun_CTAOffer
            ?: p.d("String\$arg-0\$call-addStringAnnotation\$fun-\$anonymous\$\$arg-0\$call-buildAnnotatedString\$val-annotatedLinkString\$fun-CTAOffer", String_arg_0_call_addStringAnnotation_fun_anonymous__arg_0_call_buildAnnotatedString_val_annotatedLinkString_fun_CTAOffer)
                .also { State_String_arg_0_call_addStringAnnotation_fun_anonymous__arg_0_call_buildAnnotatedString_val_annotatedLinkString_fun_CTAOffer = it }
        return state.value
    }

    /**
     * Int getter for an addStyle-1 argument. The false branch returns 0.
     */
    @o(key = "Int\$arg-1\$call-addStyle-1\$fun-\$anonymous\$\$arg-0\$call-buildAnnotatedString\$val-annotatedLinkString\$fun-CTAOffer", offset = 3672)
    fun `Int$arg_1$call_addStyle_1$fun_$anonymous$$arg_0$call_buildAnnotatedString$val_annotatedLinkString$fun_CTAOffer`(): Int {
        if (!p.b()) return Int_arg_1_call_addStyle_1_fun_anonymous__arg_0_call_buildAnnotatedString_val_annotatedLinkString_fun_CTAOffer
        // Zero is passed to p.d as an ordinary value, so the holder starts at 0.
        val state = State_Int_arg_1_call_addStyle_1_fun_anonymous__arg_0_call_buildAnnotatedString_val_annotatedLinkString_fun_CTAOffer
            ?: p.d("Int\$arg-1\$call-addStyle-1\$fun-\$anonymous\$\$arg-0\$call-buildAnnotatedString\$val-annotatedLinkString\$fun-CTAOffer", Int_arg_1_call_addStyle_1_fun_anonymous__arg_0_call_buildAnnotatedString_val_annotatedLinkString_fun_CTAOffer)
                .also { State_Int_arg_1_call_addStyle_1_fun_anonymous__arg_0_call_buildAnnotatedString_val_annotatedLinkString_fun_CTAOffer = it }
        return state.value
    }

    /**
     * The first EQEQ-named Boolean getter. The false branch returns true.
     */
    @o(key = "Boolean\$arg-1\$call-EQEQ\$cond\$cond\$if\$fun-CTAOffer", offset = 3937)
    fun `Boolean$arg_1$call_EQEQ$cond$cond$if$fun_CTAOffer`(): Boolean {
        if (!p.b()) return Boolean_arg_1_call_EQEQ_cond_cond_if_fun_CTAOffer
        // Creates its holder on first use with p.b() true; later calls read that holder.
        val state = State_Boolean_arg_1_call_EQEQ_cond_cond_if_fun_CTAOffer
            ?: p.d("Boolean\$arg-1\$call-EQEQ\$cond\$cond\$if\$fun-CTAOffer", Boolean_arg_1_call_EQEQ_cond_cond_if_fun_CTAOffer)
                .also { State_Boolean_arg_1_call_EQEQ_cond_cond_if_fun_CTAOffer = it }
        return state.value
    }

    /**
     * The second EQEQ Boolean getter, under a Row-path key. Its function signature wraps, so the
     * return type appears on its own line below the name.
     */
    @o(key = "Boolean\$arg-1\$call-EQEQ\$cond\$if\$fun-\$anonymous\$\$arg-3\$call-Row\$branch\$if\$fun-CTAOffer", offset = 4116)
    fun `Boolean$arg_1$call_EQEQ$cond$if$fun_$anonymous$$arg_3$call_Row$branch$if$fun_CTAOffer`():
            Boolean {
        if (!p.b()) return Boolean_arg_1_call_EQEQ_cond_if_fun_anonymous__arg_3_call_Row_branch_if_fun_CTAOffer
        // Independent of the other EQEQ holder even though both seeds default to true.
        val state = State_Boolean_arg_1_call_EQEQ_cond_if_fun_anonymous__arg_3_call_Row_branch_if_fun_CTAOffer
            ?: p.d("Boolean\$arg-1\$call-EQEQ\$cond\$if\$fun-\$anonymous\$\$arg-3\$call-Row\$branch\$if\$fun-CTAOffer", Boolean_arg_1_call_EQEQ_cond_if_fun_anonymous__arg_3_call_Row_branch_if_fun_CTAOffer)
                .also { State_Boolean_arg_1_call_EQEQ_cond_if_fun_anonymous__arg_3_call_Row_branch_if_fun_CTAOffer = it }
        return state.value
    }

    /**
     * Float 3.0f getter for a weight argument. Trace: false branch returns 3.0f; the first
     * true-branch call seeds p.d with 3.0f.
     */
    @o(key = "Float\$arg-0\$call-weight\$\$\$this\$call-padding\$arg-0\$call-Column\$branch\$if\$fun-\$anonymous\$\$arg-3\$call-Row\$branch\$if\$fun-CTAOffer", offset = 4260)
    fun `Float$arg_0$call_weight$$$this$call_padding$arg_0$call_Column$branch$if$fun_$anonymous$$arg_3$call_Row$branch$if$fun_CTAOffer`():
            Float {
        if (!p.b()) return Float_arg_0_call_weight___this_call_padding_arg_0_call_Column_branch_if_fun_anonymous__arg_3_call_Row_branch_if_fun_CTAOffer
        // Once stored, the holder supplies the weight, even if the backing field is later set to
        // another Float.
        val state = State_Float_arg_0_call_weight___this_call_padding_arg_0_call_Column_branch_if_fun_anonymous__arg_3_call_Row_branch_if_fun_CTAOffer
            ?: p.d("Float\$arg-0\$call-weight\$\$\$this\$call-padding\$arg-0\$call-Column\$branch\$if\$fun-\$anonymous\$\$arg-3\$call-Row\$branch\$if\$fun-CTAOffer", Float_arg_0_call_weight___this_call_padding_arg_0_call_Column_branch_if_fun_anonymous__arg_3_call_Row_branch_if_fun_CTAOffer)
                .also { State_Float_arg_0_call_weight___this_call_padding_arg_0_call_Column_branch_if_fun_anonymous__arg_3_call_Row_branch_if_fun_CTAOffer = it }
        return state.value
    }

    /**
     * Returns 20 under the branch$if textPadding key. Its else$if sibling returns 0 through a
     * separate getter.
     */
    @o(key = "Int\$\$\$this\$call-\$get-dp\$\$branch\$if\$val-textPadding\$fun-\$anonymous\$\$arg-3\$call-Row\$fun-\$anonymous\$\$arg-3\$call-Column\$branch\$if\$fun-\$anonymous\$\$arg-3\$call-Row\$branch\$if\$fun-CTAOffer", offset = 4781)
    fun `Int$$$this$call_$get_dp$$branch$if$val_textPadding$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_3$call_Column$branch$if$fun_$anonymous$$arg_3$call_Row$branch$if$fun_CTAOffer`():
            Int {
        if (!p.b()) return Int___this_call__get_dp__branch_if_val_textPadding_fun_anonymous__arg_3_call_Row_fun_anonymous__arg_3_call_Column_branch_if_fun_anonymous__arg_3_call_Row_branch_if_fun_CTAOffer
        // Its holder lives in its own State_ field, distinct from the else$if textPadding holder.
        val state = State_Int___this_call__get_dp__branch_if_val_textPadding_fun_anonymous__arg_3_call_Row_fun_anonymous__arg_3_call_Column_branch_if_fun_anonymous__arg_3_call_Row_branch_if_fun_CTAOffer
            ?: p.d("Int\$\$\$this\$call-\$get-dp\$\$branch\$if\$val-textPadding\$fun-\$anonymous\$\$arg-3\$call-Row\$fun-\$anonymous\$\$arg-3\$call-Column\$branch\$if\$fun-\$anonymous\$\$arg-3\$call-Row\$branch\$if\$fun-CTAOffer", Int___this_call__get_dp__branch_if_val_textPadding_fun_anonymous__arg_3_call_Row_fun_anonymous__arg_3_call_Column_branch_if_fun_anonymous__arg_3_call_Row_branch_if_fun_CTAOffer)
                .also { State_Int___this_call__get_dp__branch_if_val_textPadding_fun_anonymous__arg_3_call_Row_fun_anonymous__arg_3_call_Column_branch_if_fun_anonymous__arg_3_call_Row_branch_if_fun_CTAOffer = it }
        return state.value
    }

    /**
     * Second "URL" getter, for the getStringAnnotations key. Trace: false branch returns "URL";
     * true branch returns this key's own holder value.
     */
    @o(key = "String\$arg-0\$call-getStringAnnotations\$\$\$this\$call-firstOrNull\$val-tmp0_safe_receiver\$fun-\$anonymous\$\$arg-7\$call-ClickableText\$fun-\$anonymous\$\$arg-3\$call-Row\$fun-\$anonymous\$\$arg-3\$call-Column\$branch\$if\$fun-\$anonymous\$\$arg-3\$call-Row\$branch\$if\$fun-CTAOffer", offset = 5234)
    fun `String$arg_0$call_getStringAnnotations$$$this$call_firstOrNull$val_tmp0_safe_receiver$fun_$anonymous$$arg_7$call_ClickableText$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_3$call_Column$branch$if$fun_$anonymous$$arg_3$call_Row$branch$if$fun_CTAOffer`():
            String {
        if (!p.b()) return String_arg_0_call_getStringAnnotations___this_call_firstOrNull_val_tmp0_safe_receiver_fun_anonymous__arg_7_call_ClickableText_fun_anonymous__arg_3_call_Row_fun_anonymous__arg_3_call_Column_branch_if_fun_anonymous__arg_3_call_Row_branch_if_fun_CTAOffer
        // Because this holder is separate, giving "LINK" to the addStringAnnotation key leaves
        // this getter still returning "URL".
        val state = State_String_arg_0_call_getStringAnnotations___this_call_firstOrNull_val_tmp0_safe_receiver_fun_anonymous__arg_7_call_ClickableText_fun_anonymous__arg_3_call_Row_fun_anonymous__arg_3_call_Column_branch_if_fun_anonymous__arg_3_call_Row_branch_if_fun_CTAOffer
            ?: p.d("String\$arg-0\$call-getStringAnnotations\$\$\$this\$call-firstOrNull\$val-tmp0_safe_receiver\$fun-\$anonymous\$\$arg-7\$call-ClickableText\$fun-\$anonymous\$\$arg-3\$call-Row\$fun-\$anonymous\$\$arg-3\$call-Column\$branch\$if\$fun-\$anonymous\$\$arg-3\$call-Row\$branch\$if\$fun-CTAOffer", String_arg_0_call_getStringAnnotations___this_call_firstOrNull_val_tmp0_safe_receiver_fun_anonymous__arg_7_call_ClickableText_fun_anonymous__arg_3_call_Row_fun_anonymous__arg_3_call_Column_branch_if_fun_anonymous__arg_3_call_Row_branch_if_fun_CTAOffer)
                .also { State_String_arg_0_call_getStringAnnotations___this_call_firstOrNull_val_tmp0_safe_receiver_fun_anonymous__arg_7_call_ClickableText_fun_anonymous__arg_3_call_Row_fun_anonymous__arg_3_call_Column_branch_if_fun_anonymous__arg_3_call_Row_branch_if_fun_CTAOffer = it }
        return state.value
    }

    /**
     * Width getter that returns 10 on the false branch.
     */
    @o(key = "Int\$\$\$this\$call-\$get-dp\$\$arg-0\$call-width\$\$\$this\$call-paddingFromBaseline\$arg-1\$call-IconButton\$fun-\$anonymous\$\$arg-3\$call-Row\$fun-\$anonymous\$\$arg-3\$call-Column\$branch\$if\$fun-\$anonymous\$\$arg-3\$call-Row\$branch\$if\$fun-CTAOffer", offset = 6374)
    fun `Int$$$this$call_$get_dp$$arg_0$call_width$$$this$call_paddingFromBaseline$arg_1$call_IconButton$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_3$call_Column$branch$if$fun_$anonymous$$arg_3$call_Row$branch$if$fun_CTAOffer`():
            Int {
        if (!p.b()) return Int___this_call__get_dp__arg_0_call_width___this_call_paddingFromBaseline_arg_1_call_IconButton_fun_anonymous__arg_3_call_Row_fun_anonymous__arg_3_call_Column_branch_if_fun_anonymous__arg_3_call_Row_branch_if_fun_CTAOffer
        // Seeds its holder with the backing 10 on the first true-branch call.
        val state = State_Int___this_call__get_dp__arg_0_call_width___this_call_paddingFromBaseline_arg_1_call_IconButton_fun_anonymous__arg_3_call_Row_fun_anonymous__arg_3_call_Column_branch_if_fun_anonymous__arg_3_call_Row_branch_if_fun_CTAOffer
            ?: p.d("Int\$\$\$this\$call-\$get-dp\$\$arg-0\$call-width\$\$\$this\$call-paddingFromBaseline\$arg-1\$call-IconButton\$fun-\$anonymous\$\$arg-3\$call-Row\$fun-\$anonymous\$\$arg-3\$call-Column\$branch\$if\$fun-\$anonymous\$\$arg-3\$call-Row\$branch\$if\$fun-CTAOffer", Int___this_call__get_dp__arg_0_call_width___this_call_paddingFromBaseline_arg_1_call_IconButton_fun_anonymous__arg_3_call_Row_fun_anonymous__arg_3_call_Column_branch_if_fun_anonymous__arg_3_call_Row_branch_if_fun_CTAOffer)
                .also { State_Int___this_call__get_dp__arg_0_call_width___this_call_paddingFromBaseline_arg_1_call_IconButton_fun_anonymous__arg_3_call_Row_fun_anonymous__arg_3_call_Column_branch_if_fun_anonymous__arg_3_call_Row_branch_if_fun_CTAOffer = it }
        return state.value
    }

    /**
     * Getter for the paddingFromBaseline argument, which returns 12 on the false branch.
     */
    @o(key = "Int\$\$\$this\$call-\$get-dp\$\$arg-0\$call-paddingFromBaseline\$arg-1\$call-IconButton\$fun-\$anonymous\$\$arg-3\$call-Row\$fun-\$anonymous\$\$arg-3\$call-Column\$branch\$if\$fun-\$anonymous\$\$arg-3\$call-Row\$branch\$if\$fun-CTAOffer", offset = 6434)
    fun `Int$$$this$call_$get_dp$$arg_0$call_paddingFromBaseline$arg_1$call_IconButton$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_3$call_Column$branch$if$fun_$anonymous$$arg_3$call_Row$branch$if$fun_CTAOffer`():
            Int {
        if (!p.b()) return Int___this_call__get_dp__arg_0_call_paddingFromBaseline_arg_1_call_IconButton_fun_anonymous__arg_3_call_Row_fun_anonymous__arg_3_call_Column_branch_if_fun_anonymous__arg_3_call_Row_branch_if_fun_CTAOffer
        // Keeps its own holder, apart from the width getter just above.
        val state = State_Int___this_call__get_dp__arg_0_call_paddingFromBaseline_arg_1_call_IconButton_fun_anonymous__arg_3_call_Row_fun_anonymous__arg_3_call_Column_branch_if_fun_anonymous__arg_3_call_Row_branch_if_fun_CTAOffer
            ?: p.d("Int\$\$\$this\$call-\$get-dp\$\$arg-0\$call-paddingFromBaseline\$arg-1\$call-IconButton\$fun-\$anonymous\$\$arg-3\$call-Row\$fun-\$anonymous\$\$arg-3\$call-Column\$branch\$if\$fun-\$anonymous\$\$arg-3\$call-Row\$branch\$if\$fun-CTAOffer", Int___this_call__get_dp__arg_0_call_paddingFromBaseline_arg_1_call_IconButton_fun_anonymous__arg_3_call_Row_fun_anonymous__arg_3_call_Column_branch_if_fun_anonymous__arg_3_call_Row_branch_if_fun_CTAOffer)
                .also { State_Int___this_call__get_dp__arg_0_call_paddingFromBaseline_arg_1_call_IconButton_fun_anonymous__arg_3_call_Row_fun_anonymous__arg_3_call_Column_branch_if_fun_anonymous__arg_3_call_Row_branch_if_fun_CTAOffer = it }
        return state.value
    }

    /**
     * Returns "Open" while p.b() is false, otherwise the holder's String.
     */
    @o(key = "String\$arg-1\$call-Icon\$fun-\$anonymous\$\$arg-4\$call-IconButton\$fun-\$anonymous\$\$arg-3\$call-Row\$fun-\$anonymous\$\$arg-3\$call-Column\$branch\$if\$fun-\$anonymous\$\$arg-3\$call-Row\$branch\$if\$fun-CTAOffer", offset = 6600)
    fun `String$arg_1$call_Icon$fun_$anonymous$$arg_4$call_IconButton$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_3$call_Column$branch$if$fun_$anonymous$$arg_3$call_Row$branch$if$fun_CTAOffer`():
            String {
        if (!p.b()) return String_arg_1_call_Icon_fun_anonymous__arg_4_call_IconButton_fun_anonymous__arg_3_call_Row_fun_anonymous__arg_3_call_Column_branch_if_fun_anonymous__arg_3_call_Row_branch_if_fun_CTAOffer
        // Builds its holder from "Open", unless the backing field was reassigned first.
        val state = State_String_arg_1_call_Icon_fun_anonymous__arg_4_call_IconButton_fun_anonymous__arg_3_call_Row_fun_anonymous__arg_3_call_Column_branch_if_fun_anonymous__arg_3_call_Row_branch_if_fun_CTAOffer
            ?: p.d("String\$arg-1\$call-Icon\$fun-\$anonymous\$\$arg-4\$call-IconButton\$fun-\$anonymous\$\$arg-3\$call-Row\$fun-\$anonymous\$\$arg-3\$call-Column\$branch\$if\$fun-\$anonymous\$\$arg-3\$call-Row\$branch\$if\$fun-CTAOffer", String_arg_1_call_Icon_fun_anonymous__arg_4_call_IconButton_fun_anonymous__arg_3_call_Row_fun_anonymous__arg_3_call_Column_branch_if_fun_anonymous__arg_3_call_Row_branch_if_fun_CTAOffer)
                .also { State_String_arg_1_call_Icon_fun_anonymous__arg_4_call_IconButton_fun_anonymous__arg_3_call_Row_fun_anonymous__arg_3_call_Column_branch_if_fun_anonymous__arg_3_call_Row_branch_if_fun_CTAOffer = it }
        return state.value
    }

    /**
     * Float 0.2f weight getter on a Column branch$if$branch$if key.
     */
    @o(key = "Float\$arg-0\$call-weight\$arg-0\$call-Column\$branch\$if\$branch\$if\$fun-\$anonymous\$\$arg-3\$call-Row\$branch\$if\$fun-CTAOffer", offset = 6900)
    fun `Float$arg_0$call_weight$arg_0$call_Column$branch$if$branch$if$fun_$anonymous$$arg_3$call_Row$branch$if$fun_CTAOffer`():
            Float {
        if (!p.b()) return Float_arg_0_call_weight_arg_0_call_Column_branch_if_branch_if_fun_anonymous__arg_3_call_Row_branch_if_fun_CTAOffer
        // After creation, the holder value replaces the 0.2f backing value as this getter's
        // result.
        val state = State_Float_arg_0_call_weight_arg_0_call_Column_branch_if_branch_if_fun_anonymous__arg_3_call_Row_branch_if_fun_CTAOffer
            ?: p.d("Float\$arg-0\$call-weight\$arg-0\$call-Column\$branch\$if\$branch\$if\$fun-\$anonymous\$\$arg-3\$call-Row\$branch\$if\$fun-CTAOffer", Float_arg_0_call_weight_arg_0_call_Column_branch_if_branch_if_fun_anonymous__arg_3_call_Row_branch_if_fun_CTAOffer)
                .also { State_Float_arg_0_call_weight_arg_0_call_Column_branch_if_branch_if_fun_anonymous__arg_3_call_Row_branch_if_fun_CTAOffer = it }
        return state.value
    }

    /**
     * Int 20 width getter on the Column path that carries the "Close" icon key.
     */
    @o(key = "Int\$\$\$this\$call-\$get-dp\$\$arg-0\$call-width\$\$\$this\$call-testTag\$arg-1\$call-IconButton\$fun-\$anonymous\$\$arg-3\$call-Column\$branch\$if\$branch\$if\$fun-\$anonymous\$\$arg-3\$call-Row\$branch\$if\$fun-CTAOffer", offset = 7305)
    fun `Int$$$this$call_$get_dp$$arg_0$call_width$$$this$call_testTag$arg_1$call_IconButton$fun_$anonymous$$arg_3$call_Column$branch$if$branch$if$fun_$anonymous$$arg_3$call_Row$branch$if$fun_CTAOffer`():
            Int {
        if (!p.b()) return Int___this_call__get_dp__arg_0_call_width___this_call_testTag_arg_1_call_IconButton_fun_anonymous__arg_3_call_Column_branch_if_branch_if_fun_anonymous__arg_3_call_Row_branch_if_fun_CTAOffer
        // Separate from the other 20-valued getters; no holder is shared between keys.
        val state = State_Int___this_call__get_dp__arg_0_call_width___this_call_testTag_arg_1_call_IconButton_fun_anonymous__arg_3_call_Column_branch_if_branch_if_fun_anonymous__arg_3_call_Row_branch_if_fun_CTAOffer
            ?: p.d("Int\$\$\$this\$call-\$get-dp\$\$arg-0\$call-width\$\$\$this\$call-testTag\$arg-1\$call-IconButton\$fun-\$anonymous\$\$arg-3\$call-Column\$branch\$if\$branch\$if\$fun-\$anonymous\$\$arg-3\$call-Row\$branch\$if\$fun-CTAOffer", Int___this_call__get_dp__arg_0_call_width___this_call_testTag_arg_1_call_IconButton_fun_anonymous__arg_3_call_Column_branch_if_branch_if_fun_anonymous__arg_3_call_Row_branch_if_fun_CTAOffer)
                .also { State_Int___this_call__get_dp__arg_0_call_width___this_call_testTag_arg_1_call_IconButton_fun_anonymous__arg_3_call_Column_branch_if_branch_if_fun_anonymous__arg_3_call_Row_branch_if_fun_CTAOffer = it }
        return state.value
    }

    /**
     * Returns "Close" while p.b() is false.
     */
    @o(key = "String\$arg-1\$call-Icon\$fun-\$anonymous\$\$arg-4\$call-IconButton\$fun-\$anonymous\$\$arg-3\$call-Column\$branch\$if\$branch\$if\$fun-\$anonymous\$\$arg-3\$call-Row\$branch\$if\$fun-CTAOffer", offset = 7531)
    fun `String$arg_1$call_Icon$fun_$anonymous$$arg_4$call_IconButton$fun_$anonymous$$arg_3$call_Column$branch$if$branch$if$fun_$anonymous$$arg_3$call_Row$branch$if$fun_CTAOffer`():
            String {
        if (!p.b()) return String_arg_1_call_Icon_fun_anonymous__arg_4_call_IconButton_fun_anonymous__arg_3_call_Column_branch_if_branch_if_fun_anonymous__arg_3_call_Row_branch_if_fun_CTAOffer
        // Seeds its holder with "Close" the first time p.b() is true.
        val state = State_String_arg_1_call_Icon_fun_anonymous__arg_4_call_IconButton_fun_anonymous__arg_3_call_Column_branch_if_branch_if_fun_anonymous__arg_3_call_Row_branch_if_fun_CTAOffer
            ?: p.d("String\$arg-1\$call-Icon\$fun-\$anonymous\$\$arg-4\$call-IconButton\$fun-\$anonymous\$\$arg-3\$call-Column\$branch\$if\$branch\$if\$fun-\$anonymous\$\$arg-3\$call-Row\$branch\$if\$fun-CTAOffer", String_arg_1_call_Icon_fun_anonymous__arg_4_call_IconButton_fun_anonymous__arg_3_call_Column_branch_if_branch_if_fun_anonymous__arg_3_call_Row_branch_if_fun_CTAOffer)
                .also { State_String_arg_1_call_Icon_fun_anonymous__arg_4_call_IconButton_fun_anonymous__arg_3_call_Column_branch_if_branch_if_fun_anonymous__arg_3_call_Row_branch_if_fun_CTAOffer = it }
        return state.value
    }

    /**
     * Int 10 height getter for the icon on the "Close" path.
     */
    @o(key = "Int\$\$\$this\$call-\$get-dp\$\$arg-0\$call-height\$arg-2\$call-Icon\$fun-\$anonymous\$\$arg-4\$call-IconButton\$fun-\$anonymous\$\$arg-3\$call-Column\$branch\$if\$branch\$if\$fun-\$anonymous\$\$arg-3\$call-Row\$branch\$if\$fun-CTAOffer", offset = 7624)
    fun `Int$$$this$call_$get_dp$$arg_0$call_height$arg_2$call_Icon$fun_$anonymous$$arg_4$call_IconButton$fun_$anonymous$$arg_3$call_Column$branch$if$branch$if$fun_$anonymous$$arg_3$call_Row$branch$if$fun_CTAOffer`():
            Int {
        if (!p.b()) return Int___this_call__get_dp__arg_0_call_height_arg_2_call_Icon_fun_anonymous__arg_4_call_IconButton_fun_anonymous__arg_3_call_Column_branch_if_branch_if_fun_anonymous__arg_3_call_Row_branch_if_fun_CTAOffer
        // Holder creation here does not touch the width holder above.
        val state = State_Int___this_call__get_dp__arg_0_call_height_arg_2_call_Icon_fun_anonymous__arg_4_call_IconButton_fun_anonymous__arg_3_call_Column_branch_if_branch_if_fun_anonymous__arg_3_call_Row_branch_if_fun_CTAOffer
            ?: p.d("Int\$\$\$this\$call-\$get-dp\$\$arg-0\$call-height\$arg-2\$call-Icon\$fun-\$anonymous\$\$arg-4\$call-IconButton\$fun-\$anonymous\$\$arg-3\$call-Column\$branch\$if\$branch\$if\$fun-\$anonymous\$\$arg-3\$call-Row\$branch\$if\$fun-CTAOffer", Int___this_call__get_dp__arg_0_call_height_arg_2_call_Icon_fun_anonymous__arg_4_call_IconButton_fun_anonymous__arg_3_call_Column_branch_if_branch_if_fun_anonymous__arg_3_call_Row_branch_if_fun_CTAOffer)
                .also { State_Int___this_call__get_dp__arg_0_call_height_arg_2_call_Icon_fun_anonymous__arg_4_call_IconButton_fun_anonymous__arg_3_call_Column_branch_if_branch_if_fun_anonymous__arg_3_call_Row_branch_if_fun_CTAOffer = it }
        return state.value
    }

    /**
     * arg-0 padding getter for the Column call. It returns 0 on the false branch.
     */
    @o(key = "Int\$\$\$this\$call-\$get-dp\$\$arg-0\$call-padding\$arg-0\$call-Column\$branch\$if\$fun-\$anonymous\$\$arg-3\$call-Row\$branch\$if\$fun-CTAOffer", offset = 4297)
    fun `Int$$$this$call_$get_dp$$arg_0$call_padding$arg_0$call_Column$branch$if$fun_$anonymous$$arg_3$call_Row$branch$if$fun_CTAOffer`(): Int {
        if (!p.b()) return Int___this_call__get_dp__arg_0_call_padding_arg_0_call_Column_branch_if_fun_anonymous__arg_3_call_Row_branch_if_fun_CTAOffer
        // The holder is created from 0 on the first true-branch call.
        val state = State_Int___this_call__get_dp__arg_0_call_padding_arg_0_call_Column_branch_if_fun_anonymous__arg_3_call_Row_branch_if_fun_CTAOffer
            ?: p.d("Int\$\$\$this\$call-\$get-dp\$\$arg-0\$call-padding\$arg-0\$call-Column\$branch\$if\$fun-\$anonymous\$\$arg-3\$call-Row\$branch\$if\$fun-CTAOffer", Int___this_call__get_dp__arg_0_call_padding_arg_0_call_Column_branch_if_fun_anonymous__arg_3_call_Row_branch_if_fun_CTAOffer)
                .also { State_Int___this_call__get_dp__arg_0_call_padding_arg_0_call_Column_branch_if_fun_anonymous__arg_3_call_Row_branch_if_fun_CTAOffer = it }
        return state.value
    }

    /**
     * arg-1 padding getter for the same Column call. It is separate from arg-0, so each can carry
     * its own value.
     */
    @o(key = "Int\$\$\$this\$call-\$get-dp\$\$arg-1\$call-padding\$arg-0\$call-Column\$branch\$if\$fun-\$anonymous\$\$arg-3\$call-Row\$branch\$if\$fun-CTAOffer", offset = 4303)
    fun `Int$$$this$call_$get_dp$$arg_1$call_padding$arg_0$call_Column$branch$if$fun_$anonymous$$arg_3$call_Row$branch$if$fun_CTAOffer`(): Int {
        if (!p.b()) return Int___this_call__get_dp__arg_1_call_padding_arg_0_call_Column_branch_if_fun_anonymous__arg_3_call_Row_branch_if_fun_CTAOffer
        // Only this getter ever assigns its State_ field.
        val state = State_Int___this_call__get_dp__arg_1_call_padding_arg_0_call_Column_branch_if_fun_anonymous__arg_3_call_Row_branch_if_fun_CTAOffer
            ?: p.d("Int\$\$\$this\$call-\$get-dp\$\$arg-1\$call-padding\$arg-0\$call-Column\$branch\$if\$fun-\$anonymous\$\$arg-3\$call-Row\$branch\$if\$fun-CTAOffer", Int___this_call__get_dp__arg_1_call_padding_arg_0_call_Column_branch_if_fun_anonymous__arg_3_call_Row_branch_if_fun_CTAOffer)
                .also { State_Int___this_call__get_dp__arg_1_call_padding_arg_0_call_Column_branch_if_fun_anonymous__arg_3_call_Row_branch_if_fun_CTAOffer = it }
        return state.value
    }

    /**
     * Float 1.0f weight getter on the else$if path.
     */
    @o(key = "Float\$arg-0\$call-weight\$val-tmp1_modifier\$else\$if\$fun-\$anonymous\$\$arg-3\$call-Row\$branch\$if\$fun-CTAOffer", offset = 7958)
    fun `Float$arg_0$call_weight$val_tmp1_modifier$else$if$fun_$anonymous$$arg_3$call_Row$branch$if$fun_CTAOffer`():
            Float {
        if (!p.b()) return Float_arg_0_call_weight_val_tmp1_modifier_else_if_fun_anonymous__arg_3_call_Row_branch_if_fun_CTAOffer
        // Holds its own holder, apart from the 3.0f and 0.2f weight holders.
        val state = State_Float_arg_0_call_weight_val_tmp1_modifier_else_if_fun_anonymous__arg_3_call_Row_branch_if_fun_CTAOffer
            ?: p.d("Float\$arg-0\$call-weight\$val-tmp1_modifier\$else\$if\$fun-\$anonymous\$\$arg-3\$call-Row\$branch\$if\$fun-CTAOffer", Float_arg_0_call_weight_val_tmp1_modifier_else_if_fun_anonymous__arg_3_call_Row_branch_if_fun_CTAOffer)
                .also { State_Float_arg_0_call_weight_val_tmp1_modifier_else_if_fun_anonymous__arg_3_call_Row_branch_if_fun_CTAOffer = it }
        return state.value
    }

    /**
     * Getter for an sp-named 10 fontSize on the else$if Row path.
     */
    @o(key = "Int\$\$\$this\$call-\$get-sp\$\$val-tmp1_fontSize\$fun-\$anonymous\$\$arg-3\$call-Row\$else\$if\$fun-\$anonymous\$\$arg-3\$call-Row\$branch\$if\$fun-CTAOffer", offset = 8138)
    fun `Int$$$this$call_$get_sp$$val_tmp1_fontSize$fun_$anonymous$$arg_3$call_Row$else$if$fun_$anonymous$$arg_3$call_Row$branch$if$fun_CTAOffer`():
            Int {
        if (!p.b()) return Int___this_call__get_sp__val_tmp1_fontSize_fun_anonymous__arg_3_call_Row_else_if_fun_anonymous__arg_3_call_Row_branch_if_fun_CTAOffer
        // p.d receives 10 unless the backing field has already changed.
        val state = State_Int___this_call__get_sp__val_tmp1_fontSize_fun_anonymous__arg_3_call_Row_else_if_fun_anonymous__arg_3_call_Row_branch_if_fun_CTAOffer
            ?: p.d("Int\$\$\$this\$call-\$get-sp\$\$val-tmp1_fontSize\$fun-\$anonymous\$\$arg-3\$call-Row\$else\$if\$fun-\$anonymous\$\$arg-3\$call-Row\$branch\$if\$fun-CTAOffer", Int___this_call__get_sp__val_tmp1_fontSize_fun_anonymous__arg_3_call_Row_else_if_fun_anonymous__arg_3_call_Row_branch_if_fun_CTAOffer)
                .also { State_Int___this_call__get_sp__val_tmp1_fontSize_fun_anonymous__arg_3_call_Row_else_if_fun_anonymous__arg_3_call_Row_branch_if_fun_CTAOffer = it }
        return state.value
    }

    /**
     * Getter that returns 40 on the false branch for the arg-0 padding of tmp5_modifier.
     */
    @o(key = "Int\$\$\$this\$call-\$get-dp\$\$arg-0\$call-padding\$val-tmp5_modifier\$fun-\$anonymous\$\$arg-3\$call-Row\$else\$if\$fun-\$anonymous\$\$arg-3\$call-Row\$branch\$if\$fun-CTAOffer", offset = 8462)
    fun `Int$$$this$call_$get_dp$$arg_0$call_padding$val_tmp5_modifier$fun_$anonymous$$arg_3$call_Row$else$if$fun_$anonymous$$arg_3$call_Row$branch$if$fun_CTAOffer`():
            Int {
        if (!p.b()) return Int___this_call__get_dp__arg_0_call_padding_val_tmp5_modifier_fun_anonymous__arg_3_call_Row_else_if_fun_anonymous__arg_3_call_Row_branch_if_fun_CTAOffer
        // Seeds its holder with 40 on the first true-branch call.
        val state = State_Int___this_call__get_dp__arg_0_call_padding_val_tmp5_modifier_fun_anonymous__arg_3_call_Row_else_if_fun_anonymous__arg_3_call_Row_branch_if_fun_CTAOffer
            ?: p.d("Int\$\$\$this\$call-\$get-dp\$\$arg-0\$call-padding\$val-tmp5_modifier\$fun-\$anonymous\$\$arg-3\$call-Row\$else\$if\$fun-\$anonymous\$\$arg-3\$call-Row\$branch\$if\$fun-CTAOffer", Int___this_call__get_dp__arg_0_call_padding_val_tmp5_modifier_fun_anonymous__arg_3_call_Row_else_if_fun_anonymous__arg_3_call_Row_branch_if_fun_CTAOffer)
                .also { State_Int___this_call__get_dp__arg_0_call_padding_val_tmp5_modifier_fun_anonymous__arg_3_call_Row_else_if_fun_anonymous__arg_3_call_Row_branch_if_fun_CTAOffer = it }
        return state.value
    }

    /**
     * Getter for an sp-named 10 on the tmp6_style path.
     */
    @o(key = "Int\$\$\$this\$call-\$get-sp\$\$arg-1\$call-\$init\$\$val-tmp6_style\$fun-\$anonymous\$\$arg-3\$call-Row\$else\$if\$fun-\$anonymous\$\$arg-3\$call-Row\$branch\$if\$fun-CTAOffer", offset = 8644)
    fun `Int$$$this$call_$get_sp$$arg_1$call_$init$$val_tmp6_style$fun_$anonymous$$arg_3$call_Row$else$if$fun_$anonymous$$arg_3$call_Row$branch$if$fun_CTAOffer`():
            Int {
        if (!p.b()) return Int___this_call__get_sp__arg_1_call__init__val_tmp6_style_fun_anonymous__arg_3_call_Row_else_if_fun_anonymous__arg_3_call_Row_branch_if_fun_CTAOffer
        // Its holder is separate from the other sp-named 10 holders.
        val state = State_Int___this_call__get_sp__arg_1_call__init__val_tmp6_style_fun_anonymous__arg_3_call_Row_else_if_fun_anonymous__arg_3_call_Row_branch_if_fun_CTAOffer
            ?: p.d("Int\$\$\$this\$call-\$get-sp\$\$arg-1\$call-\$init\$\$val-tmp6_style\$fun-\$anonymous\$\$arg-3\$call-Row\$else\$if\$fun-\$anonymous\$\$arg-3\$call-Row\$branch\$if\$fun-CTAOffer", Int___this_call__get_sp__arg_1_call__init__val_tmp6_style_fun_anonymous__arg_3_call_Row_else_if_fun_anonymous__arg_3_call_Row_branch_if_fun_CTAOffer)
                .also { State_Int___this_call__get_sp__arg_1_call__init__val_tmp6_style_fun_anonymous__arg_3_call_Row_else_if_fun_anonymous__arg_3_call_Row_branch_if_fun_CTAOffer = it }
        return state.value
    }

    /**
     * Returns the empty default for the dispatchEvent argument while p.b() is false.
     */
    @o(key = "String\$arg-1\$call-dispatchEvent\$fun-\$anonymous\$\$arg-7\$call-ClickableText\$fun-\$anonymous\$\$arg-3\$call-Row\$else\$if\$fun-\$anonymous\$\$arg-3\$call-Row\$branch\$if\$fun-CTAOffer", offset = 9174)
    fun `String$arg_1$call_dispatchEvent$fun_$anonymous$$arg_7$call_ClickableText$fun_$anonymous$$arg_3$call_Row$else$if$fun_$anonymous$$arg_3$call_Row$branch$if$fun_CTAOffer`():
            String {
        if (!p.b()) return String_arg_1_call_dispatchEvent_fun_anonymous__arg_7_call_ClickableText_fun_anonymous__arg_3_call_Row_else_if_fun_anonymous__arg_3_call_Row_branch_if_fun_CTAOffer
        // The holder starts from whatever String the backing field holds at creation.
        val state = State_String_arg_1_call_dispatchEvent_fun_anonymous__arg_7_call_ClickableText_fun_anonymous__arg_3_call_Row_else_if_fun_anonymous__arg_3_call_Row_branch_if_fun_CTAOffer
            ?: p.d("String\$arg-1\$call-dispatchEvent\$fun-\$anonymous\$\$arg-7\$call-ClickableText\$fun-\$anonymous\$\$arg-3\$call-Row\$else\$if\$fun-\$anonymous\$\$arg-3\$call-Row\$branch\$if\$fun-CTAOffer", String_arg_1_call_dispatchEvent_fun_anonymous__arg_7_call_ClickableText_fun_anonymous__arg_3_call_Row_else_if_fun_anonymous__arg_3_call_Row_branch_if_fun_CTAOffer)
                .also { State_String_arg_1_call_dispatchEvent_fun_anonymous__arg_7_call_ClickableText_fun_anonymous__arg_3_call_Row_else_if_fun_anonymous__arg_3_call_Row_branch_if_fun_CTAOffer = it }
        return state.value
    }

    /**
     * Getter for an sp-named 10 on the tmp12_style path.
     */
    @o(key = "Int\$\$\$this\$call-\$get-sp\$\$val-tmp9_fontSize\$val-tmp12_style\$fun-\$anonymous\$\$arg-3\$call-Row\$else\$if\$fun-\$anonymous\$\$arg-3\$call-Row\$branch\$if\$fun-CTAOffer", offset = 9466)
    fun `Int$$$this$call_$get_sp$$val_tmp9_fontSize$val_tmp12_style$fun_$anonymous$$arg_3$call_Row$else$if$fun_$anonymous$$arg_3$call_Row$branch$if$fun_CTAOffer`():
            Int {
        if (!p.b()) return Int___this_call__get_sp__val_tmp9_fontSize_val_tmp12_style_fun_anonymous__arg_3_call_Row_else_if_fun_anonymous__arg_3_call_Row_branch_if_fun_CTAOffer
        // Created once and then reused, like every holder in this object.
        val state = State_Int___this_call__get_sp__val_tmp9_fontSize_val_tmp12_style_fun_anonymous__arg_3_call_Row_else_if_fun_anonymous__arg_3_call_Row_branch_if_fun_CTAOffer
            ?: p.d("Int\$\$\$this\$call-\$get-sp\$\$val-tmp9_fontSize\$val-tmp12_style\$fun-\$anonymous\$\$arg-3\$call-Row\$else\$if\$fun-\$anonymous\$\$arg-3\$call-Row\$branch\$if\$fun-CTAOffer", Int___this_call__get_sp__val_tmp9_fontSize_val_tmp12_style_fun_anonymous__arg_3_call_Row_else_if_fun_anonymous__arg_3_call_Row_branch_if_fun_CTAOffer)
                .also { State_Int___this_call__get_sp__val_tmp9_fontSize_val_tmp12_style_fun_anonymous__arg_3_call_Row_else_if_fun_anonymous__arg_3_call_Row_branch_if_fun_CTAOffer = it }
        return state.value
    }

    /**
     * arg-2 padding getter on tmp5_modifier, which returns 8 on the false branch.
     */
    @o(key = "Int\$\$\$this\$call-\$get-dp\$\$arg-2\$call-padding\$val-tmp5_modifier\$fun-\$anonymous\$\$arg-3\$call-Row\$else\$if\$fun-\$anonymous\$\$arg-3\$call-Row\$branch\$if\$fun-CTAOffer", offset = 8475)
    fun `Int$$$this$call_$get_dp$$arg_2$call_padding$val_tmp5_modifier$fun_$anonymous$$arg_3$call_Row$else$if$fun_$anonymous$$arg_3$call_Row$branch$if$fun_CTAOffer`():
            Int {
        if (!p.b()) return Int___this_call__get_dp__arg_2_call_padding_val_tmp5_modifier_fun_anonymous__arg_3_call_Row_else_if_fun_anonymous__arg_3_call_Row_branch_if_fun_CTAOffer
        // Holds an independent holder, apart from the 40-valued arg-0 holder.
        val state = State_Int___this_call__get_dp__arg_2_call_padding_val_tmp5_modifier_fun_anonymous__arg_3_call_Row_else_if_fun_anonymous__arg_3_call_Row_branch_if_fun_CTAOffer
            ?: p.d("Int\$\$\$this\$call-\$get-dp\$\$arg-2\$call-padding\$val-tmp5_modifier\$fun-\$anonymous\$\$arg-3\$call-Row\$else\$if\$fun-\$anonymous\$\$arg-3\$call-Row\$branch\$if\$fun-CTAOffer", Int___this_call__get_dp__arg_2_call_padding_val_tmp5_modifier_fun_anonymous__arg_3_call_Row_else_if_fun_anonymous__arg_3_call_Row_branch_if_fun_CTAOffer)
                .also { State_Int___this_call__get_dp__arg_2_call_padding_val_tmp5_modifier_fun_anonymous__arg_3_call_Row_else_if_fun_anonymous__arg_3_call_Row_branch_if_fun_CTAOffer = it }
        return state.value
    }

    /**
     * ClickableText-1 setValue getter. The false branch returns true.
     */
    @o(key = "Boolean\$arg-0\$call-setValue\$fun-\$anonymous\$\$arg-7\$call-ClickableText-1\$fun-\$anonymous\$\$arg-3\$call-Row\$else\$if\$fun-\$anonymous\$\$arg-3\$call-Row\$branch\$if\$fun-CTAOffer", offset = 9814)
    fun `Boolean$arg_0$call_setValue$fun_$anonymous$$arg_7$call_ClickableText_1$fun_$anonymous$$arg_3$call_Row$else$if$fun_$anonymous$$arg_3$call_Row$branch$if$fun_CTAOffer`():
            Boolean {
        if (!p.b()) return Boolean_arg_0_call_setValue_fun_anonymous__arg_7_call_ClickableText_1_fun_anonymous__arg_3_call_Row_else_if_fun_anonymous__arg_3_call_Row_branch_if_fun_CTAOffer
        // Seeded with true on first creation, unlike the two false-seeded setValue holders.
        val state = State_Boolean_arg_0_call_setValue_fun_anonymous__arg_7_call_ClickableText_1_fun_anonymous__arg_3_call_Row_else_if_fun_anonymous__arg_3_call_Row_branch_if_fun_CTAOffer
            ?: p.d("Boolean\$arg-0\$call-setValue\$fun-\$anonymous\$\$arg-7\$call-ClickableText-1\$fun-\$anonymous\$\$arg-3\$call-Row\$else\$if\$fun-\$anonymous\$\$arg-3\$call-Row\$branch\$if\$fun-CTAOffer", Boolean_arg_0_call_setValue_fun_anonymous__arg_7_call_ClickableText_1_fun_anonymous__arg_3_call_Row_else_if_fun_anonymous__arg_3_call_Row_branch_if_fun_CTAOffer)
                .also { State_Boolean_arg_0_call_setValue_fun_anonymous__arg_7_call_ClickableText_1_fun_anonymous__arg_3_call_Row_else_if_fun_anonymous__arg_3_call_Row_branch_if_fun_CTAOffer = it }
        return state.value
    }

    /**
     * IconButton setValue getter. The false branch returns false.
     */
    @o(key = "Boolean\$arg-0\$call-setValue\$fun-\$anonymous\$\$arg-0\$call-IconButton\$fun-\$anonymous\$\$arg-3\$call-Column\$branch\$if\$branch\$if\$fun-\$anonymous\$\$arg-3\$call-Row\$branch\$if\$fun-CTAOffer", offset = 7116)
    fun `Boolean$arg_0$call_setValue$fun_$anonymous$$arg_0$call_IconButton$fun_$anonymous$$arg_3$call_Column$branch$if$branch$if$fun_$anonymous$$arg_3$call_Row$branch$if$fun_CTAOffer`():
            Boolean {
        if (!p.b()) return Boolean_arg_0_call_setValue_fun_anonymous__arg_0_call_IconButton_fun_anonymous__arg_3_call_Column_branch_if_branch_if_fun_anonymous__arg_3_call_Row_branch_if_fun_CTAOffer
        // The holder is seeded with false the first time p.b() is true.
        val state = State_Boolean_arg_0_call_setValue_fun_anonymous__arg_0_call_IconButton_fun_anonymous__arg_3_call_Column_branch_if_branch_if_fun_anonymous__arg_3_call_Row_branch_if_fun_CTAOffer
            ?: p.d("Boolean\$arg-0\$call-setValue\$fun-\$anonymous\$\$arg-0\$call-IconButton\$fun-\$anonymous\$\$arg-3\$call-Column\$branch\$if\$branch\$if\$fun-\$anonymous\$\$arg-3\$call-Row\$branch\$if\$fun-CTAOffer", Boolean_arg_0_call_setValue_fun_anonymous__arg_0_call_IconButton_fun_anonymous__arg_3_call_Column_branch_if_branch_if_fun_anonymous__arg_3_call_Row_branch_if_fun_CTAOffer)
                .also { State_Boolean_arg_0_call_setValue_fun_anonymous__arg_0_call_IconButton_fun_anonymous__arg_3_call_Column_branch_if_branch_if_fun_anonymous__arg_3_call_Row_branch_if_fun_CTAOffer = it }
        return state.value
    }

    /**
     * ClickableText setValue getter without the -1 suffix. The false branch returns false.
     */
    @o(key = "Boolean\$arg-0\$call-setValue\$fun-\$anonymous\$\$arg-7\$call-ClickableText\$fun-\$anonymous\$\$arg-3\$call-Row\$else\$if\$fun-\$anonymous\$\$arg-3\$call-Row\$branch\$if\$fun-CTAOffer", offset = 9008)
    fun `Boolean$arg_0$call_setValue$fun_$anonymous$$arg_7$call_ClickableText$fun_$anonymous$$arg_3$call_Row$else$if$fun_$anonymous$$arg_3$call_Row$branch$if$fun_CTAOffer`():
            Boolean {
        if (!p.b()) return Boolean_arg_0_call_setValue_fun_anonymous__arg_7_call_ClickableText_fun_anonymous__arg_3_call_Row_else_if_fun_anonymous__arg_3_call_Row_branch_if_fun_CTAOffer
        // Keeps its own holder; the -1 key's holder is a different field.
        val state = State_Boolean_arg_0_call_setValue_fun_anonymous__arg_7_call_ClickableText_fun_anonymous__arg_3_call_Row_else_if_fun_anonymous__arg_3_call_Row_branch_if_fun_CTAOffer
            ?: p.d("Boolean\$arg-0\$call-setValue\$fun-\$anonymous\$\$arg-7\$call-ClickableText\$fun-\$anonymous\$\$arg-3\$call-Row\$else\$if\$fun-\$anonymous\$\$arg-3\$call-Row\$branch\$if\$fun-CTAOffer", Boolean_arg_0_call_setValue_fun_anonymous__arg_7_call_ClickableText_fun_anonymous__arg_3_call_Row_else_if_fun_anonymous__arg_3_call_Row_branch_if_fun_CTAOffer)
                .also { State_Boolean_arg_0_call_setValue_fun_anonymous__arg_7_call_ClickableText_fun_anonymous__arg_3_call_Row_else_if_fun_anonymous__arg_3_call_Row_branch_if_fun_CTAOffer = it }
        return state.value
    }

    /**
     * Border width getter on the IconButton paddingFromBaseline path. It returns 0 on the false
     * branch.
     */
    @o(key = "Int\$\$\$this\$call-\$get-dp\$\$arg-0\$call-border\$\$\$this\$call-width\$\$\$this\$call-paddingFromBaseline\$arg-1\$call-IconButton\$fun-\$anonymous\$\$arg-3\$call-Row\$fun-\$anonymous\$\$arg-3\$call-Column\$branch\$if\$fun-\$anonymous\$\$arg-3\$call-Row\$branch\$if\$fun-CTAOffer", offset = 6310)
    fun `Int$$$this$call_$get_dp$$arg_0$call_border$$$this$call_width$$$this$call_paddingFromBaseline$arg_1$call_IconButton$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_3$call_Column$branch$if$fun_$anonymous$$arg_3$call_Row$branch$if$fun_CTAOffer`():
            Int {
        if (!p.b()) return Int___this_call__get_dp__arg_0_call_border___this_call_width___this_call_paddingFromBaseline_arg_1_call_IconButton_fun_anonymous__arg_3_call_Row_fun_anonymous__arg_3_call_Column_branch_if_fun_anonymous__arg_3_call_Row_branch_if_fun_CTAOffer
        // Independent of the other border holder on the testTag path.
        val state = State_Int___this_call__get_dp__arg_0_call_border___this_call_width___this_call_paddingFromBaseline_arg_1_call_IconButton_fun_anonymous__arg_3_call_Row_fun_anonymous__arg_3_call_Column_branch_if_fun_anonymous__arg_3_call_Row_branch_if_fun_CTAOffer
            ?: p.d("Int\$\$\$this\$call-\$get-dp\$\$arg-0\$call-border\$\$\$this\$call-width\$\$\$this\$call-paddingFromBaseline\$arg-1\$call-IconButton\$fun-\$anonymous\$\$arg-3\$call-Row\$fun-\$anonymous\$\$arg-3\$call-Column\$branch\$if\$fun-\$anonymous\$\$arg-3\$call-Row\$branch\$if\$fun-CTAOffer", Int___this_call__get_dp__arg_0_call_border___this_call_width___this_call_paddingFromBaseline_arg_1_call_IconButton_fun_anonymous__arg_3_call_Row_fun_anonymous__arg_3_call_Column_branch_if_fun_anonymous__arg_3_call_Row_branch_if_fun_CTAOffer)
                .also { State_Int___this_call__get_dp__arg_0_call_border___this_call_width___this_call_paddingFromBaseline_arg_1_call_IconButton_fun_anonymous__arg_3_call_Row_fun_anonymous__arg_3_call_Column_branch_if_fun_anonymous__arg_3_call_Row_branch_if_fun_CTAOffer = it }
        return state.value
    }

    /**
     * Border width getter on the testTag IconButton path, starting at 0.
     */
    @o(key = "Int\$\$\$this\$call-\$get-dp\$\$arg-0\$call-border\$\$\$this\$call-width\$\$\$this\$call-testTag\$arg-1\$call-IconButton\$fun-\$anonymous\$\$arg-3\$call-Column\$branch\$if\$branch\$if\$fun-\$anonymous\$\$arg-3\$call-Row\$branch\$if\$fun-CTAOffer", offset = 7241)
    fun `Int$$$this$call_$get_dp$$arg_0$call_border$$$this$call_width$$$this$call_testTag$arg_1$call_IconButton$fun_$anonymous$$arg_3$call_Column$branch$if$branch$if$fun_$anonymous$$arg_3$call_Row$branch$if$fun_CTAOffer`():
            Int {
        if (!p.b()) return Int___this_call__get_dp__arg_0_call_border___this_call_width___this_call_testTag_arg_1_call_IconButton_fun_anonymous__arg_3_call_Column_branch_if_branch_if_fun_anonymous__arg_3_call_Row_branch_if_fun_CTAOffer
        // Created from 0 once, then read from the holder.
        val state = State_Int___this_call__get_dp__arg_0_call_border___this_call_width___this_call_testTag_arg_1_call_IconButton_fun_anonymous__arg_3_call_Column_branch_if_branch_if_fun_anonymous__arg_3_call_Row_branch_if_fun_CTAOffer
            ?: p.d("Int\$\$\$this\$call-\$get-dp\$\$arg-0\$call-border\$\$\$this\$call-width\$\$\$this\$call-testTag\$arg-1\$call-IconButton\$fun-\$anonymous\$\$arg-3\$call-Column\$branch\$if\$branch\$if\$fun-\$anonymous\$\$arg-3\$call-Row\$branch\$if\$fun-CTAOffer", Int___this_call__get_dp__arg_0_call_border___this_call_width___this_call_testTag_arg_1_call_IconButton_fun_anonymous__arg_3_call_Column_branch_if_branch_if_fun_anonymous__arg_3_call_Row_branch_if_fun_CTAOffer)
                .also { State_Int___this_call__get_dp__arg_0_call_border___this_call_width___this_call_testTag_arg_1_call_IconButton_fun_anonymous__arg_3_call_Column_branch_if_branch_if_fun_anonymous__arg_3_call_Row_branch_if_fun_CTAOffer = it }
        return state.value
    }

    /**
     * arg-1 padding getter on the testTag modifier path, which returns 0 on the false branch.
     */
    @o(key = "Int\$\$\$this\$call-\$get-dp\$\$arg-1\$call-padding\$\$\$this\$call-testTag\$val-tmp0_modifier\$fun-\$anonymous\$\$arg-3\$call-Row\$fun-\$anonymous\$\$arg-3\$call-Column\$branch\$if\$fun-\$anonymous\$\$arg-3\$call-Row\$branch\$if\$fun-CTAOffer", offset = 4942)
    fun `Int$$$this$call_$get_dp$$arg_1$call_padding$$$this$call_testTag$val_tmp0_modifier$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_3$call_Column$branch$if$fun_$anonymous$$arg_3$call_Row$branch$if$fun_CTAOffer`():
            Int {
        if (!p.b()) return Int___this_call__get_dp__arg_1_call_padding___this_call_testTag_val_tmp0_modifier_fun_anonymous__arg_3_call_Row_fun_anonymous__arg_3_call_Column_branch_if_fun_anonymous__arg_3_call_Row_branch_if_fun_CTAOffer
        // Separate from the arg-2 and arg-3 holders on the same path.
        val state = State_Int___this_call__get_dp__arg_1_call_padding___this_call_testTag_val_tmp0_modifier_fun_anonymous__arg_3_call_Row_fun_anonymous__arg_3_call_Column_branch_if_fun_anonymous__arg_3_call_Row_branch_if_fun_CTAOffer
            ?: p.d("Int\$\$\$this\$call-\$get-dp\$\$arg-1\$call-padding\$\$\$this\$call-testTag\$val-tmp0_modifier\$fun-\$anonymous\$\$arg-3\$call-Row\$fun-\$anonymous\$\$arg-3\$call-Column\$branch\$if\$fun-\$anonymous\$\$arg-3\$call-Row\$branch\$if\$fun-CTAOffer", Int___this_call__get_dp__arg_1_call_padding___this_call_testTag_val_tmp0_modifier_fun_anonymous__arg_3_call_Row_fun_anonymous__arg_3_call_Column_branch_if_fun_anonymous__arg_3_call_Row_branch_if_fun_CTAOffer)
                .also { State_Int___this_call__get_dp__arg_1_call_padding___this_call_testTag_val_tmp0_modifier_fun_anonymous__arg_3_call_Row_fun_anonymous__arg_3_call_Column_branch_if_fun_anonymous__arg_3_call_Row_branch_if_fun_CTAOffer = it }
        return state.value
    }

    /**
     * arg-1 padding getter on tmp5_modifier, starting at 0.
     */
    @o(key = "Int\$\$\$this\$call-\$get-dp\$\$arg-1\$call-padding\$val-tmp5_modifier\$fun-\$anonymous\$\$arg-3\$call-Row\$else\$if\$fun-\$anonymous\$\$arg-3\$call-Row\$branch\$if\$fun-CTAOffer", offset = 8469)
    fun `Int$$$this$call_$get_dp$$arg_1$call_padding$val_tmp5_modifier$fun_$anonymous$$arg_3$call_Row$else$if$fun_$anonymous$$arg_3$call_Row$branch$if$fun_CTAOffer`():
            Int {
        if (!p.b()) return Int___this_call__get_dp__arg_1_call_padding_val_tmp5_modifier_fun_anonymous__arg_3_call_Row_else_if_fun_anonymous__arg_3_call_Row_branch_if_fun_CTAOffer
        // Its holder is distinct from the arg-0 (40) and arg-2 (8) holders.
        val state = State_Int___this_call__get_dp__arg_1_call_padding_val_tmp5_modifier_fun_anonymous__arg_3_call_Row_else_if_fun_anonymous__arg_3_call_Row_branch_if_fun_CTAOffer
            ?: p.d("Int\$\$\$this\$call-\$get-dp\$\$arg-1\$call-padding\$val-tmp5_modifier\$fun-\$anonymous\$\$arg-3\$call-Row\$else\$if\$fun-\$anonymous\$\$arg-3\$call-Row\$branch\$if\$fun-CTAOffer", Int___this_call__get_dp__arg_1_call_padding_val_tmp5_modifier_fun_anonymous__arg_3_call_Row_else_if_fun_anonymous__arg_3_call_Row_branch_if_fun_CTAOffer)
                .also { State_Int___this_call__get_dp__arg_1_call_padding_val_tmp5_modifier_fun_anonymous__arg_3_call_Row_else_if_fun_anonymous__arg_3_call_Row_branch_if_fun_CTAOffer = it }
        return state.value
    }

    /**
     * arg-2 padding getter on the testTag path, starting at 0.
     */
    @o(key = "Int\$\$\$this\$call-\$get-dp\$\$arg-2\$call-padding\$\$\$this\$call-testTag\$val-tmp0_modifier\$fun-\$anonymous\$\$arg-3\$call-Row\$fun-\$anonymous\$\$arg-3\$call-Column\$branch\$if\$fun-\$anonymous\$\$arg-3\$call-Row\$branch\$if\$fun-CTAOffer", offset = 4948)
    fun `Int$$$this$call_$get_dp$$arg_2$call_padding$$$this$call_testTag$val_tmp0_modifier$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_3$call_Column$branch$if$fun_$anonymous$$arg_3$call_Row$branch$if$fun_CTAOffer`():
            Int {
        if (!p.b()) return Int___this_call__get_dp__arg_2_call_padding___this_call_testTag_val_tmp0_modifier_fun_anonymous__arg_3_call_Row_fun_anonymous__arg_3_call_Column_branch_if_fun_anonymous__arg_3_call_Row_branch_if_fun_CTAOffer
        val state = State_Int___this_call__get_dp__arg_2_call_padding___this_call_testTag_val_tmp0_modifier_fun_anonymous__arg_3_call_Row_fun_anonymous__arg_3_call_Column_branch_if_fun_anonymous__arg_3_call_Row_branch_if_fun_CTAOffer
            ?: p.d("Int\$\$\$this\$call-\$get-dp\$\$arg-2\$call-padding\$\$\$this\$call-testTag\$val-tmp0_modifier\$fun-\$anonymous\$\$arg-3\$call-Row\$fun-\$anonymous\$\$arg-3\$call-Column\$branch\$if\$fun-\$anonymous\$\$arg-3\$call-Row\$branch\$if\$fun-CTAOffer", Int___this_call__get_dp__arg_2_call_padding___this_call_testTag_val_tmp0_modifier_fun_anonymous__arg_3_call_Row_fun_anonymous__arg_3_call_Column_branch_if_fun_anonymous__arg_3_call_Row_branch_if_fun_CTAOffer)
                .also { State_Int___this_call__get_dp__arg_2_call_padding___this_call_testTag_val_tmp0_modifier_fun_anonymous__arg_3_call_Row_fun_anonymous__arg_3_call_Column_branch_if_fun_anonymous__arg_3_call_Row_branch_if_fun_CTAOffer = it }
        return state.value
    }

    /**
     * arg-3 padding getter on the testTag path, starting at 0.
     */
    @o(key = "Int\$\$\$this\$call-\$get-dp\$\$arg-3\$call-padding\$\$\$this\$call-testTag\$val-tmp0_modifier\$fun-\$anonymous\$\$arg-3\$call-Row\$fun-\$anonymous\$\$arg-3\$call-Column\$branch\$if\$fun-\$anonymous\$\$arg-3\$call-Row\$branch\$if\$fun-CTAOffer", offset = 4954)
    fun `Int$$$this$call_$get_dp$$arg_3$call_padding$$$this$call_testTag$val_tmp0_modifier$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_3$call_Column$branch$if$fun_$anonymous$$arg_3$call_Row$branch$if$fun_CTAOffer`():
            Int {
        if (!p.b()) return Int___this_call__get_dp__arg_3_call_padding___this_call_testTag_val_tmp0_modifier_fun_anonymous__arg_3_call_Row_fun_anonymous__arg_3_call_Column_branch_if_fun_anonymous__arg_3_call_Row_branch_if_fun_CTAOffer
        val state = State_Int___this_call__get_dp__arg_3_call_padding___this_call_testTag_val_tmp0_modifier_fun_anonymous__arg_3_call_Row_fun_anonymous__arg_3_call_Column_branch_if_fun_anonymous__arg_3_call_Row_branch_if_fun_CTAOffer
            ?: p.d("Int\$\$\$this\$call-\$get-dp\$\$arg-3\$call-padding\$\$\$this\$call-testTag\$val-tmp0_modifier\$fun-\$anonymous\$\$arg-3\$call-Row\$fun-\$anonymous\$\$arg-3\$call-Column\$branch\$if\$fun-\$anonymous\$\$arg-3\$call-Row\$branch\$if\$fun-CTAOffer", Int___this_call__get_dp__arg_3_call_padding___this_call_testTag_val_tmp0_modifier_fun_anonymous__arg_3_call_Row_fun_anonymous__arg_3_call_Column_branch_if_fun_anonymous__arg_3_call_Row_branch_if_fun_CTAOffer)
                .also { State_Int___this_call__get_dp__arg_3_call_padding___this_call_testTag_val_tmp0_modifier_fun_anonymous__arg_3_call_Row_fun_anonymous__arg_3_call_Column_branch_if_fun_anonymous__arg_3_call_Row_branch_if_fun_CTAOffer = it }
        return state.value
    }

    /**
     * arg-3 padding getter on tmp5_modifier, starting at 0.
     */
    @o(key = "Int\$\$\$this\$call-\$get-dp\$\$arg-3\$call-padding\$val-tmp5_modifier\$fun-\$anonymous\$\$arg-3\$call-Row\$else\$if\$fun-\$anonymous\$\$arg-3\$call-Row\$branch\$if\$fun-CTAOffer", offset = 8481)
    fun `Int$$$this$call_$get_dp$$arg_3$call_padding$val_tmp5_modifier$fun_$anonymous$$arg_3$call_Row$else$if$fun_$anonymous$$arg_3$call_Row$branch$if$fun_CTAOffer`():
            Int {
        if (!p.b()) return Int___this_call__get_dp__arg_3_call_padding_val_tmp5_modifier_fun_anonymous__arg_3_call_Row_else_if_fun_anonymous__arg_3_call_Row_branch_if_fun_CTAOffer
        val state = State_Int___this_call__get_dp__arg_3_call_padding_val_tmp5_modifier_fun_anonymous__arg_3_call_Row_else_if_fun_anonymous__arg_3_call_Row_branch_if_fun_CTAOffer
            ?: p.d("Int\$\$\$this\$call-\$get-dp\$\$arg-3\$call-padding\$val-tmp5_modifier\$fun-\$anonymous\$\$arg-3\$call-Row\$else\$if\$fun-\$anonymous\$\$arg-3\$call-Row\$branch\$if\$fun-CTAOffer", Int___this_call__get_dp__arg_3_call_padding_val_tmp5_modifier_fun_anonymous__arg_3_call_Row_else_if_fun_anonymous__arg_3_call_Row_branch_if_fun_CTAOffer)
                .also { State_Int___this_call__get_dp__arg_3_call_padding_val_tmp5_modifier_fun_anonymous__arg_3_call_Row_else_if_fun_anonymous__arg_3_call_Row_branch_if_fun_CTAOffer = it }
        return state.value
    }

    /**
     * Else-branch textPadding getter. The false branch returns 0, compared with 20 on the
     * branch$if side.
     */
    @o(key = "Int\$\$\$this\$call-\$get-dp\$\$else\$if\$val-textPadding\$fun-\$anonymous\$\$arg-3\$call-Row\$fun-\$anonymous\$\$arg-3\$call-Column\$branch\$if\$fun-\$anonymous\$\$arg-3\$call-Row\$branch\$if\$fun-CTAOffer", offset = 4794)
    fun `Int$$$this$call_$get_dp$$else$if$val_textPadding$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_3$call_Column$branch$if$fun_$anonymous$$arg_3$call_Row$branch$if$fun_CTAOffer`():
            Int {
        if (!p.b()) return Int___this_call__get_dp__else_if_val_textPadding_fun_anonymous__arg_3_call_Row_fun_anonymous__arg_3_call_Column_branch_if_fun_anonymous__arg_3_call_Row_branch_if_fun_CTAOffer
        // Holder creation here does not affect the branch$if textPadding holder.
        val state = State_Int___this_call__get_dp__else_if_val_textPadding_fun_anonymous__arg_3_call_Row_fun_anonymous__arg_3_call_Column_branch_if_fun_anonymous__arg_3_call_Row_branch_if_fun_CTAOffer
            ?: p.d("Int\$\$\$this\$call-\$get-dp\$\$else\$if\$val-textPadding\$fun-\$anonymous\$\$arg-3\$call-Row\$fun-\$anonymous\$\$arg-3\$call-Column\$branch\$if\$fun-\$anonymous\$\$arg-3\$call-Row\$branch\$if\$fun-CTAOffer", Int___this_call__get_dp__else_if_val_textPadding_fun_anonymous__arg_3_call_Row_fun_anonymous__arg_3_call_Column_branch_if_fun_anonymous__arg_3_call_Row_branch_if_fun_CTAOffer)
                .also { State_Int___this_call__get_dp__else_if_val_textPadding_fun_anonymous__arg_3_call_Row_fun_anonymous__arg_3_call_Column_branch_if_fun_anonymous__arg_3_call_Row_branch_if_fun_CTAOffer = it }
        return state.value
    }

    /**
     * Preview getter for arg-2 of CTAOffer. With p.b() false it returns the "Claim at some
     * booking" text.
     */
    @o(key = "String\$arg-2\$call-CTAOffer\$fun-\$anonymous\$\$arg-1\$call-WidgetConfig\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-CTAOfferPreview", offset = 10131)
    fun `String$arg_2$call_CTAOffer$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_CTAOfferPreview`():
            String {
        // Returns the preview backing string directly on the false branch.
        if (!p.b()) return String_arg_2_call_CTAOffer_fun_anonymous__arg_1_call_WidgetConfig_fun_anonymous__arg_3_call_GeniusSportsTheme_fun_CTAOfferPreview
        // The key literal passed to p.d matches this getter's @o key, while the backing field and
        // State_ field carry their own names.
        val state = State_String_arg_2_call_CTAOffer_fun_anonymous__arg_1_call_WidgetConfig_fun_anonymous__arg_3_call_GeniusSportsTheme_fun_CTAOfferPreview
            ?: p.d("String\$arg-2\$call-CTAOffer\$fun-\$anonymous\$\$arg-1\$call-WidgetConfig\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-CTAOfferPreview", String_arg_2_call_CTAOffer_fun_anonymous__arg_1_call_WidgetConfig_fun_anonymous__arg_3_call_GeniusSportsTheme_fun_CTAOfferPreview)
                .also { State_String_arg_2_call_CTAOffer_fun_anonymous__arg_1_call_WidgetConfig_fun_anonymous__arg_3_call_GeniusSportsTheme_fun_CTAOfferPreview = it }
        return state.value
    }

    /**
     * Preview getter that returns "routingKey" on the false branch.
     */
    @o(key = "String\$arg-0\$call-WidgetConfig\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-CTAOfferPreview", offset = 9990)
    fun `String$arg_0$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_CTAOfferPreview`():
            String {
        if (!p.b()) return String_arg_0_call_WidgetConfig_fun_anonymous__arg_3_call_EvraZoTheme_fun_CTAOfferPreview
        // Stores its holder in its own State_ field after the first p.d call.
        val state = State_String_arg_0_call_WidgetConfig_fun_anonymous__arg_3_call_EvraZoTheme_fun_CTAOfferPreview
            ?: p.d("String\$arg-0\$call-WidgetConfig\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-CTAOfferPreview", String_arg_0_call_WidgetConfig_fun_anonymous__arg_3_call_EvraZoTheme_fun_CTAOfferPreview)
                .also { State_String_arg_0_call_WidgetConfig_fun_anonymous__arg_3_call_EvraZoTheme_fun_CTAOfferPreview = it }
        return state.value
    }

    /**
     * Preview getter for arg-0 of CTAOffer. The false branch returns the dollar-sign offer text.
     */
    @o(key = "String\$arg-0\$call-CTAOffer\$fun-\$anonymous\$\$arg-1\$call-WidgetConfig\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-CTAOfferPreview", offset = 10044)
    fun `String$arg_0$call_CTAOffer$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_CTAOfferPreview`():
            String {
        if (!p.b()) return String_arg_0_call_CTAOffer_fun_anonymous__arg_1_call_WidgetConfig_fun_anonymous__arg_3_call_GeniusSportsTheme_fun_CTAOfferPreview
        // Seeds its holder with that preview text on first creation.
        val state = State_String_arg_0_call_CTAOffer_fun_anonymous__arg_1_call_WidgetConfig_fun_anonymous__arg_3_call_GeniusSportsTheme_fun_CTAOfferPreview
            ?: p.d("String\$arg-0\$call-CTAOffer\$fun-\$anonymous\$\$arg-1\$call-WidgetConfig\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-CTAOfferPreview", String_arg_0_call_CTAOffer_fun_anonymous__arg_1_call_WidgetConfig_fun_anonymous__arg_3_call_GeniusSportsTheme_fun_CTAOfferPreview)
                .also { State_String_arg_0_call_CTAOffer_fun_anonymous__arg_1_call_WidgetConfig_fun_anonymous__arg_3_call_GeniusSportsTheme_fun_CTAOfferPreview = it }
        return state.value
    }

    /**
     * Preview getter for arg-1 of CTAOffer. The false branch returns the stored preview link text.
     */
    @o(key = "String\$arg-1\$call-CTAOffer\$fun-\$anonymous\$\$arg-1\$call-WidgetConfig\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-CTAOfferPreview", offset = 10090)
    fun `String$arg_1$call_CTAOffer$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$fun_CTAOfferPreview`():
            String {
        if (!p.b()) return String_arg_1_call_CTAOffer_fun_anonymous__arg_1_call_WidgetConfig_fun_anonymous__arg_3_call_GeniusSportsTheme_fun_CTAOfferPreview
        // Created once from the backing link text, then reused.
        val state = State_String_arg_1_call_CTAOffer_fun_anonymous__arg_1_call_WidgetConfig_fun_anonymous__arg_3_call_GeniusSportsTheme_fun_CTAOfferPreview
            ?: p.d("String\$arg-1\$call-CTAOffer\$fun-\$anonymous\$\$arg-1\$call-WidgetConfig\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$fun-CTAOfferPreview", String_arg_1_call_CTAOffer_fun_anonymous__arg_1_call_WidgetConfig_fun_anonymous__arg_3_call_GeniusSportsTheme_fun_CTAOfferPreview)
                .also { State_String_arg_1_call_CTAOffer_fun_anonymous__arg_1_call_WidgetConfig_fun_anonymous__arg_3_call_GeniusSportsTheme_fun_CTAOfferPreview = it }
        // Returns the preview String from the holder.
        return state.value
    }

    // START Live Literal states
    private var State_String_param_offerText_fun_CTAOffer: l3<String>? = null
    /**
     * Starts null and is assigned only in its getter's .also, so it stays null until that getter
     * runs once with p.b() true.
     */
    private var State_String_param_link_fun_CTAOffer: l3<String>? = null
    private var State_String_param_linkText_fun_CTAOffer: l3<String>? = null
    /**
     * Typed l3<Boolean>? so that state.value in the dismissibleOffer getter is a Boolean without
     * any cast.
     */
    private var State_Boolean_param_dismissibleOffer_fun_CTAOffer: l3<Boolean>? = null
    /**
     * The declaration wraps, so its l3<Int>? type and null start sit on the following line.
     */
    private var State_Int___this_call__get_dp__arg_0_call_height___this_call_background___this_call_testTag_param_ctaOfferBarModifier_fun_CTAOffer:
            l3<Int>? = null
    /**
     * l3<Long> here matches the Long backing field that holds a value beyond Int range.
     */
    private var State_Long_arg_0_call_Color__this_call_copy_arg_0_call_background___this_call_testTag_param_ctaOfferBarModifier_fun_CTAOffer:
            l3<Long>? = null
    /**
     * l3<Float> matches the Float getter. Making it l3<Double> would break the p.d result
     * assignment in the getter.
     */
    private var State_Float_arg_0_call_copy_arg_0_call_background___this_call_testTag_param_ctaOfferBarModifier_fun_CTAOffer:
            l3<Float>? = null
    /**
     * Setting any of these State_ fields back to null makes the next true-branch call run p.d
     * again with the backing field's value at that time. For example, a backing 20 would be handed
     * over anew.
     */
    private var State_String_branch_when_val_parsedOfferText_fun_CTAOffer: l3<String>? =
        null
    private var State_String_branch_when_val_parsedLink_fun_CTAOffer: l3<String>? =
        null
    private var State_String_branch_when_val_parsedLinkText_fun_CTAOffer: l3<String>? =
        null
    private var State_Boolean_branch_when_val_parsedDismissibleOffer_fun_CTAOffer: l3<Boolean>? =
        null
    /**
     * Null until the showOffer getter first runs with p.b() true, and independent of the open
     * holder below.
     */
    private var State_Boolean_arg_0_call_observeAsState_val_showOffer_delegate_fun_CTAOffer: l3<Boolean>? =
        null
    private var State_Boolean_arg_0_call_observeAsState_val_open_delegate_fun_CTAOffer: l3<Boolean>? =
        null
    /**
     * Holds the holder for the one-space string once created.
     */
    private var State_String_1_str_val_str_fun_anonymous__arg_0_call_buildAnnotatedString_val_annotatedLinkString_fun_CTAOffer:
            l3<String>? = null
    private var State_Int___this_call__get_sp__val_tmp2_fontSize_arg_0_call_addStyle_fun_anonymous__arg_0_call_buildAnnotatedString_val_annotatedLinkString_fun_CTAOffer:
            l3<Int>? = null
    private var State_Int___this_call__get_sp__arg_1_call__init__arg_0_call_addStyle_1_fun_anonymous__arg_0_call_buildAnnotatedString_val_annotatedLinkString_fun_CTAOffer:
            l3<Int>? = null
    /**
     * Separate from the getStringAnnotations State_ field, so the two "URL" values never share a
     * holder.
     */
    private var State_String_arg_0_call_addStringAnnotation_fun_anonymous__arg_0_call_buildAnnotatedString_val_annotatedLinkString_fun_CTAOffer:
            l3<String>? = null
    private var State_Int_arg_1_call_addStyle_1_fun_anonymous__arg_0_call_buildAnnotatedString_val_annotatedLinkString_fun_CTAOffer:
            l3<Int>? = null
    private var State_Boolean_arg_1_call_EQEQ_cond_cond_if_fun_CTAOffer: l3<Boolean>? =
        null
    private var State_Boolean_arg_1_call_EQEQ_cond_if_fun_anonymous__arg_3_call_Row_branch_if_fun_CTAOffer:
            l3<Boolean>? = null
    /**
     * Float holder for the 3.0f weight. Null until first use.
     */
    private var State_Float_arg_0_call_weight___this_call_padding_arg_0_call_Column_branch_if_fun_anonymous__arg_3_call_Row_branch_if_fun_CTAOffer:
            l3<Float>? = null
    private var State_Int___this_call__get_dp__branch_if_val_textPadding_fun_anonymous__arg_3_call_Row_fun_anonymous__arg_3_call_Column_branch_if_fun_anonymous__arg_3_call_Row_branch_if_fun_CTAOffer:
            l3<Int>? = null
    /**
     * Holder for the second "URL" key, assigned only by its own getter.
     */
    private var State_String_arg_0_call_getStringAnnotations___this_call_firstOrNull_val_tmp0_safe_receiver_fun_anonymous__arg_7_call_ClickableText_fun_anonymous__arg_3_call_Row_fun_anonymous__arg_3_call_Column_branch_if_fun_anonymous__arg_3_call_Row_branch_if_fun_CTAOffer:
            l3<String>? = null
    private var State_Int___this_call__get_dp__arg_0_call_width___this_call_paddingFromBaseline_arg_1_call_IconButton_fun_anonymous__arg_3_call_Row_fun_anonymous__arg_3_call_Column_branch_if_fun_anonymous__arg_3_call_Row_branch_if_fun_CTAOffer:
            l3<Int>? = null
    private var State_Int___this_call__get_dp__arg_0_call_paddingFromBaseline_arg_1_call_IconButton_fun_anonymous__arg_3_call_Row_fun_anonymous__arg_3_call_Column_branch_if_fun_anonymous__arg_3_call_Row_branch_if_fun_CTAOffer:
            l3<Int>? = null
    private var State_String_arg_1_call_Icon_fun_anonymous__arg_4_call_IconButton_fun_anonymous__arg_3_call_Row_fun_anonymous__arg_3_call_Column_branch_if_fun_anonymous__arg_3_call_Row_branch_if_fun_CTAOffer:
            l3<String>? = null
    /**
     * Float holder for the 0.2f weight.
     */
    private var State_Float_arg_0_call_weight_arg_0_call_Column_branch_if_branch_if_fun_anonymous__arg_3_call_Row_branch_if_fun_CTAOffer:
            l3<Float>? = null
    private var State_Int___this_call__get_dp__arg_0_call_width___this_call_testTag_arg_1_call_IconButton_fun_anonymous__arg_3_call_Column_branch_if_branch_if_fun_anonymous__arg_3_call_Row_branch_if_fun_CTAOffer:
            l3<Int>? = null
    private var State_String_arg_1_call_Icon_fun_anonymous__arg_4_call_IconButton_fun_anonymous__arg_3_call_Column_branch_if_branch_if_fun_anonymous__arg_3_call_Row_branch_if_fun_CTAOffer:
            l3<String>? = null
    private var State_Int___this_call__get_dp__arg_0_call_height_arg_2_call_Icon_fun_anonymous__arg_4_call_IconButton_fun_anonymous__arg_3_call_Column_branch_if_branch_if_fun_anonymous__arg_3_call_Row_branch_if_fun_CTAOffer:
            l3<Int>? = null
    /**
     * Float holder for the 1.0f weight on the else$if path.
     */
    private var State_Float_arg_0_call_weight_val_tmp1_modifier_else_if_fun_anonymous__arg_3_call_Row_branch_if_fun_CTAOffer:
            l3<Float>? = null
    private var State_Int___this_call__get_sp__val_tmp1_fontSize_fun_anonymous__arg_3_call_Row_else_if_fun_anonymous__arg_3_call_Row_branch_if_fun_CTAOffer:
            l3<Int>? = null
    private var State_Int___this_call__get_dp__arg_0_call_padding_val_tmp5_modifier_fun_anonymous__arg_3_call_Row_else_if_fun_anonymous__arg_3_call_Row_branch_if_fun_CTAOffer:
            l3<Int>? = null
    private var State_Int___this_call__get_sp__arg_1_call__init__val_tmp6_style_fun_anonymous__arg_3_call_Row_else_if_fun_anonymous__arg_3_call_Row_branch_if_fun_CTAOffer:
            l3<Int>? = null
    /**
     * Holder for the dispatchEvent String argument. Null until first use.
     */
    private var State_String_arg_1_call_dispatchEvent_fun_anonymous__arg_7_call_ClickableText_fun_anonymous__arg_3_call_Row_else_if_fun_anonymous__arg_3_call_Row_branch_if_fun_CTAOffer:
            l3<String>? = null
    private var State_Int___this_call__get_sp__val_tmp9_fontSize_val_tmp12_style_fun_anonymous__arg_3_call_Row_else_if_fun_anonymous__arg_3_call_Row_branch_if_fun_CTAOffer:
            l3<Int>? = null
    private var State_Int___this_call__get_dp__arg_2_call_padding_val_tmp5_modifier_fun_anonymous__arg_3_call_Row_else_if_fun_anonymous__arg_3_call_Row_branch_if_fun_CTAOffer:
            l3<Int>? = null
    private var State_Int___this_call__get_dp__arg_1_call_padding_val_tmp5_modifier_fun_anonymous__arg_3_call_Row_else_if_fun_anonymous__arg_3_call_Row_branch_if_fun_CTAOffer:
            l3<Int>? = null
    /**
     * Boolean holder for the ClickableText-1 setValue key, which is seeded with true.
     */
    private var State_Boolean_arg_0_call_setValue_fun_anonymous__arg_7_call_ClickableText_1_fun_anonymous__arg_3_call_Row_else_if_fun_anonymous__arg_3_call_Row_branch_if_fun_CTAOffer:
            l3<Boolean>? = null
    private var State_Int___this_call__get_dp__arg_0_call_padding_arg_0_call_Column_branch_if_fun_anonymous__arg_3_call_Row_branch_if_fun_CTAOffer:
            l3<Int>? = null
    private var State_Int___this_call__get_dp__arg_1_call_padding_arg_0_call_Column_branch_if_fun_anonymous__arg_3_call_Row_branch_if_fun_CTAOffer:
            l3<Int>? = null
    /**
     * Boolean holder for the IconButton setValue key, which is seeded with false.
     */
    private var State_Boolean_arg_0_call_setValue_fun_anonymous__arg_0_call_IconButton_fun_anonymous__arg_3_call_Column_branch_if_branch_if_fun_anonymous__arg_3_call_Row_branch_if_fun_CTAOffer:
            l3<Boolean>? = null
    private var State_Boolean_arg_0_call_setValue_fun_anonymous__arg_7_call_ClickableText_fun_anonymous__arg_3_call_Row_else_if_fun_anonymous__arg_3_call_Row_branch_if_fun_CTAOffer:
            l3<Boolean>? = null
    /**
     * Preview String holder for arg-2 of CTAOffer.
     */
    private var State_String_arg_2_call_CTAOffer_fun_anonymous__arg_1_call_WidgetConfig_fun_anonymous__arg_3_call_GeniusSportsTheme_fun_CTAOfferPreview:
            l3<String>? = null
    private var State_String_arg_0_call_WidgetConfig_fun_anonymous__arg_3_call_EvraZoTheme_fun_CTAOfferPreview:
            l3<String>? = null
    private var State_String_arg_0_call_CTAOffer_fun_anonymous__arg_1_call_WidgetConfig_fun_anonymous__arg_3_call_GeniusSportsTheme_fun_CTAOfferPreview:
            l3<String>? = null
    private var State_String_arg_1_call_CTAOffer_fun_anonymous__arg_1_call_WidgetConfig_fun_anonymous__arg_3_call_GeniusSportsTheme_fun_CTAOfferPreview:
            l3<String>? = null
    /**
     * Int holder for the border width on the paddingFromBaseline path.
     */
    private var State_Int___this_call__get_dp__arg_0_call_border___this_call_width___this_call_paddingFromBaseline_arg_1_call_IconButton_fun_anonymous__arg_3_call_Row_fun_anonymous__arg_3_call_Column_branch_if_fun_anonymous__arg_3_call_Row_branch_if_fun_CTAOffer:
            l3<Int>? = null
    private var State_Int___this_call__get_dp__arg_0_call_border___this_call_width___this_call_testTag_arg_1_call_IconButton_fun_anonymous__arg_3_call_Column_branch_if_branch_if_fun_anonymous__arg_3_call_Row_branch_if_fun_CTAOffer:
            l3<Int>? = null
    private var State_Int___this_call__get_dp__arg_1_call_padding___this_call_testTag_val_tmp0_modifier_fun_anonymous__arg_3_call_Row_fun_anonymous__arg_3_call_Column_branch_if_fun_anonymous__arg_3_call_Row_branch_if_fun_CTAOffer:
            l3<Int>? = null
    private var State_Int___this_call__get_dp__arg_2_call_padding___this_call_testTag_val_tmp0_modifier_fun_anonymous__arg_3_call_Row_fun_anonymous__arg_3_call_Column_branch_if_fun_anonymous__arg_3_call_Row_branch_if_fun_CTAOffer:
            l3<Int>? = null
    /**
     * Int holder for arg-3 padding on the testTag path. Null until its getter creates it.
     */
    private var State_Int___this_call__get_dp__arg_3_call_padding___this_call_testTag_val_tmp0_modifier_fun_anonymous__arg_3_call_Row_fun_anonymous__arg_3_call_Column_branch_if_fun_anonymous__arg_3_call_Row_branch_if_fun_CTAOffer:
            l3<Int>? = null
    private var State_Int___this_call__get_dp__arg_3_call_padding_val_tmp5_modifier_fun_anonymous__arg_3_call_Row_else_if_fun_anonymous__arg_3_call_Row_branch_if_fun_CTAOffer:
            l3<Int>? = null
    /**
     * Int holder for the else-branch textPadding, which is seeded with 0 the first time its getter
     * runs with p.b() true.
     */
    private var State_Int___this_call__get_dp__else_if_val_textPadding_fun_anonymous__arg_3_call_Row_fun_anonymous__arg_3_call_Column_branch_if_fun_anonymous__arg_3_call_Row_branch_if_fun_CTAOffer:
            l3<Int>? = null
    // END Live Literal states
}
