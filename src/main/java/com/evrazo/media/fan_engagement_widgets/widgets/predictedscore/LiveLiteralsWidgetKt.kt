/*
 * Supplies the predicted score widget's literals: each literal has a private seed field, a
 * nullable l3 cache slot and one accessor. Every accessor takes the same path: while p.b() returns
 * false it returns the seed field directly; once p.b() returns true it builds an l3 through p.d
 * from its key and the seed's current value, stores it in the slot on first use, and from then on
 * returns that l3's value. Slots start null and fill lazily and independently, so the accessors
 * need no call order among themselves.
 */
package com.evrazo.media.fan_engagement_widgets.widgets.predictedscore

import com.valsafen.android.internal.b2.l3
import com.valsafen.android.internal.v2.n
import com.valsafen.android.internal.v2.o
import com.valsafen.android.internal.v2.p

/**
 * Literals of the predicted score widget. Each accessor returns the literal itself, or its
 * editable state while live literals are enabled.
 */
@n(file = "/Users/developer/develop/fan-engagement-widgets/androidLibrary/src/main/java/com/evrazo/media/fan_engagement_widgets/widgets/predictedscore/Widget.kt")
object `LiveLiterals$WidgetKt` {
    /**
     * Seeds for the Boolean and Int literals; each is read only by its own accessor, either
     * returned as is or passed once to p.d.
     */
    private var setListenerValue = false
    private var pollerDispatchEventOnStart = false
    private var componentIndex = 0
    private var widgetFragmentClassValue = 0
    /**
     * Cache slots, one per accessor. Each stays null until its accessor runs with p.b() true and
     * is never cleared here, so after that a change to the seed no longer reaches callers on that
     * path.
     */
    private var showOfferDataState: l3<Boolean>? = null
    private var setListenerValueState: l3<Boolean>? = null
    private var pollerDispatchEventOnStartState: l3<Boolean>? = null
    private var componentIndexState: l3<Int>? = null
    private var greaterThresholdState: l3<Int>? = null
    private var widgetFragmentClassValueState: l3<Int>? = null
    private var widgetNameState: l3<String>? = null
    private var logTagState: l3<String>? = null
    private var boxBranchFirstState: l3<String>? = null
    private var columnBranchFirstState: l3<String>? = null
    private var boxBranchSecondState: l3<String>? = null
    private var columnBranchSecondState: l3<String>? = null
    /**
     * Seeds with non-default starting values, and the String seeds; the String ones are returned
     * unchanged while p.b() is false.
     */
    private var showOfferData = true
    private var widgetName = "predictedscorewidget"
    private var logTag = "FEW"
    private var greaterThreshold = 1
    private var boxBranchFirst = ""
    private var boxBranchSecond = ""
    private var columnBranchFirst = ""
    private var columnBranchSecond = ""

    /**
     * Returns the showOfferData literal. Example: with p.b() false every call returns true; with
     * p.b() true the first call passes true to p.d, stores the result in showOfferDataState and
     * returns its value, and later calls skip p.d.
     */
    @o(key = "Boolean\$arg-0\$call-observeAsState\$val-showOfferData\$delegate\$fun-PredictedScoreWidget", offset = 2340)
    fun `Boolean$arg_0$call_observeAsState$val_showOfferData$delegate$fun_PredictedScoreWidget`(): Boolean {
        // Early exit that neither reads nor creates the slot, so the slot stays null for as long
        // as p.b() keeps returning false.
        if (!p.b()) {
            return showOfferData
        }
        // Copied into a local so the null check and the final read use the same reference.
        var state = showOfferDataState
        if (state == null) {
            // The key text matches the annotation's key exactly, and the seed is read only here,
            // at creation time.
            state = p.d("Boolean\$arg-0\$call-observeAsState\$val-showOfferData\$delegate\$fun-PredictedScoreWidget", showOfferData)
            showOfferDataState = state
        }
        // Smart cast makes state non-null here because both branches above assign it.
        return state.value
    }

    /**
     * Same scheme for setListenerValue, which starts false and seeds setListenerValueState.
     */
    @o(key = "Boolean\$arg-0\$call-setValue\$fun-\$anonymous\$\$arg-1\$call-addEventListener\$fun-PredictedScoreWidget", offset = 2495)
    fun `Boolean$arg_0$call_setValue$fun_$anonymous$$arg_1$call_addEventListener$fun_PredictedScoreWidget`(): Boolean {
        if (!p.b()) {
            return setListenerValue
        }
        var state = setListenerValueState
        if (state == null) {
            // Created once; a second call with p.b() true finds setListenerValueState set and
            // skips this block.
            state = p.d("Boolean\$arg-0\$call-setValue\$fun-\$anonymous\$\$arg-1\$call-addEventListener\$fun-PredictedScoreWidget", setListenerValue)
            setListenerValueState = state
        }
        return state.value
    }

    /**
     * Returns the pollerDispatchEventOnStart literal, false unless the l3 in its slot holds
     * something else.
     */
    @o(key = "Boolean\$arg-1\$call-dispatchEvent\$fun-\$anonymous\$\$arg-3\$call-\$init\$\$val-poller\$fun-\$anonymous\$\$arg-1\$call-LaunchedEffect\$fun-PredictedScoreWidget", offset = 3280)
    fun `Boolean$arg_1$call_dispatchEvent$fun_$anonymous$$arg_3$call_$init$$val_poller$fun_$anonymous$$arg_1$call_LaunchedEffect$fun_PredictedScoreWidget`(): Boolean {
        if (!p.b()) {
            return pollerDispatchEventOnStart
        }
        var state = pollerDispatchEventOnStartState
        if (state == null) {
            // The seed false becomes the l3's starting value; the slot then owns the value that is
            // returned.
            state = p.d("Boolean\$arg-1\$call-dispatchEvent\$fun-\$anonymous\$\$arg-3\$call-\$init\$\$val-poller\$fun-\$anonymous\$\$arg-1\$call-LaunchedEffect\$fun-PredictedScoreWidget", pollerDispatchEventOnStart)
            pollerDispatchEventOnStartState = state
        }
        return state.value
    }

    /**
     * Int accessor over componentIndex, which starts at 0, so callers get 0 while p.b() is false.
     */
    @o(key = "Int\$arg-0\$call-get\$arg-0\$call-PredictedScoreComponent\$fun-\$anonymous\$\$arg-3\$call-Column\$else\$if\$fun-\$anonymous\$\$arg-0\$call-ImageSupport\$fun-\$anonymous\$\$arg-1\$call-WidgetConfig\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$branch\$if\$fun-PredictedScoreWidget", offset = 5268)
    fun `Int$arg_0$call_get$arg_0$call_PredictedScoreComponent$fun_$anonymous$$arg_3$call_Column$else$if$fun_$anonymous$$arg_0$call_ImageSupport$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$branch$if$fun_PredictedScoreWidget`(): Int {
        if (!p.b()) {
            return componentIndex
        }
        var state = componentIndexState
        if (state == null) {
            // This key shares its long call-chain suffix with the two Column String accessors
            // below, but it is still a distinct key with its own slot.
            state = p.d("Int\$arg-0\$call-get\$arg-0\$call-PredictedScoreComponent\$fun-\$anonymous\$\$arg-3\$call-Column\$else\$if\$fun-\$anonymous\$\$arg-0\$call-ImageSupport\$fun-\$anonymous\$\$arg-1\$call-WidgetConfig\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$branch\$if\$fun-PredictedScoreWidget", componentIndex)
            componentIndexState = state
        }
        return state.value
    }

    /**
     * Int accessor over greaterThreshold. Example: p.b() false returns 1; p.b() true builds the l3
     * from 1 on the first call and returns its value from then on.
     */
    @o(key = "Int\$arg-1\$call-greater\$cond\$if\$fun-\$anonymous\$\$arg-0\$call-ImageSupport\$fun-\$anonymous\$\$arg-1\$call-WidgetConfig\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$branch\$if\$fun-PredictedScoreWidget", offset = 4072)
    fun `Int$arg_1$call_greater$cond$if$fun_$anonymous$$arg_0$call_ImageSupport$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$branch$if$fun_PredictedScoreWidget`(): Int {
        if (!p.b()) {
            return greaterThreshold
        }
        var state = greaterThresholdState
        if (state == null) {
            // Seeded with the field's value at this moment, not with the literal 1, if the two
            // ever differ.
            state = p.d("Int\$arg-1\$call-greater\$cond\$if\$fun-\$anonymous\$\$arg-0\$call-ImageSupport\$fun-\$anonymous\$\$arg-1\$call-WidgetConfig\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$branch\$if\$fun-PredictedScoreWidget", greaterThreshold)
            greaterThresholdState = state
        }
        return state.value
    }

    /**
     * Int accessor over widgetFragmentClassValue, starting at 0. Its key names only a class rather
     * than a call chain, and its annotation offset is -1 where the other accessors carry positive
     * offsets.
     */
    @o(key = "Int\$class-PredictedScoreWidgetFragment", offset = -1)
    fun `Int$class_PredictedScoreWidgetFragment`(): Int {
        if (!p.b()) {
            return widgetFragmentClassValue
        }
        var state = widgetFragmentClassValueState
        if (state == null) {
            // Uses the short class key both here and in the annotation, keeping this slot separate
            // from every call-chain key.
            state = p.d("Int\$class-PredictedScoreWidgetFragment", widgetFragmentClassValue)
            widgetFragmentClassValueState = state
        }
        return state.value
    }

    /**
     * String accessor over widgetName; the seed text is returned directly while p.b() is false.
     */
    @o(key = "String\$arg-0\$call-\$init\$\$val-poller\$fun-\$anonymous\$\$arg-1\$call-LaunchedEffect\$fun-PredictedScoreWidget", offset = 2904)
    fun `String$arg_0$call_$init$$val_poller$fun_$anonymous$$arg_1$call_LaunchedEffect$fun_PredictedScoreWidget`(): String {
        if (!p.b()) {
            return widgetName
        }
        var state = widgetNameState
        if (state == null) {
            // The slot is filled from widgetName once; later reads return the l3's value.
            state = p.d("String\$arg-0\$call-\$init\$\$val-poller\$fun-\$anonymous\$\$arg-1\$call-LaunchedEffect\$fun-PredictedScoreWidget", widgetName)
            widgetNameState = state
        }
        return state.value
    }

    /**
     * String accessor over logTag, following the same lazy slot pattern as the rest.
     */
    @o(key = "String\$arg-0\$call-e\$fun-\$anonymous\$\$arg-3\$call-\$init\$\$val-poller\$fun-\$anonymous\$\$arg-1\$call-LaunchedEffect\$fun-PredictedScoreWidget", offset = 3176)
    fun `String$arg_0$call_e$fun_$anonymous$$arg_3$call_$init$$val_poller$fun_$anonymous$$arg_1$call_LaunchedEffect$fun_PredictedScoreWidget`(): String {
        if (!p.b()) {
            return logTag
        }
        var state = logTagState
        if (state == null) {
            // logTag's current text becomes the starting value of logTagState.
            state = p.d("String\$arg-0\$call-e\$fun-\$anonymous\$\$arg-3\$call-\$init\$\$val-poller\$fun-\$anonymous\$\$arg-1\$call-LaunchedEffect\$fun-PredictedScoreWidget", logTag)
            logTagState = state
        }
        return state.value
    }

    /**
     * First of four String accessors whose keys differ only in argument position (arg-2 or arg-3)
     * and branch (Box under Carousel, or Column under else). Each has its own slot, so changing
     * one never affects the others.
     */
    @o(key = "String\$branch\$when\$arg-2\$call-PredictedScoreComponent\$fun-\$anonymous\$\$arg-3\$call-Box\$fun-\$anonymous\$\$arg-3\$call-Carousel\$branch\$if\$fun-\$anonymous\$\$arg-0\$call-ImageSupport\$fun-\$anonymous\$\$arg-1\$call-WidgetConfig\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$branch\$if\$fun-PredictedScoreWidget", offset = 4805)
    fun `String$branch$when$arg_2$call_PredictedScoreComponent$fun_$anonymous$$arg_3$call_Box$fun_$anonymous$$arg_3$call_Carousel$branch$if$fun_$anonymous$$arg_0$call_ImageSupport$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$branch$if$fun_PredictedScoreWidget`(): String {
        if (!p.b()) {
            return boxBranchFirst
        }
        var state = boxBranchFirstState
        if (state == null) {
            // Seeded from boxBranchFirst; the branch name appears only in the key.
            state = p.d("String\$branch\$when\$arg-2\$call-PredictedScoreComponent\$fun-\$anonymous\$\$arg-3\$call-Box\$fun-\$anonymous\$\$arg-3\$call-Carousel\$branch\$if\$fun-\$anonymous\$\$arg-0\$call-ImageSupport\$fun-\$anonymous\$\$arg-1\$call-WidgetConfig\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$branch\$if\$fun-PredictedScoreWidget", boxBranchFirst)
            boxBranchFirstState = state
        }
        return state.value
    }

    /**
     * Column branch counterpart of the accessor above, keyed on arg-2.
     */
    @o(key = "String\$branch\$when\$arg-2\$call-PredictedScoreComponent\$fun-\$anonymous\$\$arg-3\$call-Column\$else\$if\$fun-\$anonymous\$\$arg-0\$call-ImageSupport\$fun-\$anonymous\$\$arg-1\$call-WidgetConfig\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$branch\$if\$fun-PredictedScoreWidget", offset = 5409)
    fun `String$branch$when$arg_2$call_PredictedScoreComponent$fun_$anonymous$$arg_3$call_Column$else$if$fun_$anonymous$$arg_0$call_ImageSupport$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$branch$if$fun_PredictedScoreWidget`(): String {
        if (!p.b()) {
            return columnBranchFirst
        }
        var state = columnBranchFirstState
        if (state == null) {
            // Uses columnBranchFirst and columnBranchFirstState, never the Box pair.
            state = p.d("String\$branch\$when\$arg-2\$call-PredictedScoreComponent\$fun-\$anonymous\$\$arg-3\$call-Column\$else\$if\$fun-\$anonymous\$\$arg-0\$call-ImageSupport\$fun-\$anonymous\$\$arg-1\$call-WidgetConfig\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$branch\$if\$fun-PredictedScoreWidget", columnBranchFirst)
            columnBranchFirstState = state
        }
        return state.value
    }

    /**
     * Box branch accessor keyed on arg-3; its seed and slot are boxBranchSecond and
     * boxBranchSecondState.
     */
    @o(key = "String\$branch\$when\$arg-3\$call-PredictedScoreComponent\$fun-\$anonymous\$\$arg-3\$call-Box\$fun-\$anonymous\$\$arg-3\$call-Carousel\$branch\$if\$fun-\$anonymous\$\$arg-0\$call-ImageSupport\$fun-\$anonymous\$\$arg-1\$call-WidgetConfig\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$branch\$if\$fun-PredictedScoreWidget", offset = 4875)
    fun `String$branch$when$arg_3$call_PredictedScoreComponent$fun_$anonymous$$arg_3$call_Box$fun_$anonymous$$arg_3$call_Carousel$branch$if$fun_$anonymous$$arg_0$call_ImageSupport$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$branch$if$fun_PredictedScoreWidget`(): String {
        if (!p.b()) {
            return boxBranchSecond
        }
        var state = boxBranchSecondState
        if (state == null) {
            // Same Box and Carousel path as the arg-2 key above but a different argument, so the
            // two are created and cached separately.
            state = p.d("String\$branch\$when\$arg-3\$call-PredictedScoreComponent\$fun-\$anonymous\$\$arg-3\$call-Box\$fun-\$anonymous\$\$arg-3\$call-Carousel\$branch\$if\$fun-\$anonymous\$\$arg-0\$call-ImageSupport\$fun-\$anonymous\$\$arg-1\$call-WidgetConfig\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$branch\$if\$fun-PredictedScoreWidget", boxBranchSecond)
            boxBranchSecondState = state
        }
        return state.value
    }

    /**
     * Last accessor: Column branch, arg-3, over columnBranchSecond.
     */
    @o(key = "String\$branch\$when\$arg-3\$call-PredictedScoreComponent\$fun-\$anonymous\$\$arg-3\$call-Column\$else\$if\$fun-\$anonymous\$\$arg-0\$call-ImageSupport\$fun-\$anonymous\$\$arg-1\$call-WidgetConfig\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$branch\$if\$fun-PredictedScoreWidget", offset = 5475)
    fun `String$branch$when$arg_3$call_PredictedScoreComponent$fun_$anonymous$$arg_3$call_Column$else$if$fun_$anonymous$$arg_0$call_ImageSupport$fun_$anonymous$$arg_1$call_WidgetConfig$fun_$anonymous$$arg_3$call_EvraZoTheme$branch$if$fun_PredictedScoreWidget`(): String {
        if (!p.b()) {
            return columnBranchSecond
        }
        var state = columnBranchSecondState
        if (state == null) {
            // Created only on the first call with p.b() true; after that every call returns this
            // slot's value.
            state = p.d("String\$branch\$when\$arg-3\$call-PredictedScoreComponent\$fun-\$anonymous\$\$arg-3\$call-Column\$else\$if\$fun-\$anonymous\$\$arg-0\$call-ImageSupport\$fun-\$anonymous\$\$arg-1\$call-WidgetConfig\$fun-\$anonymous\$\$arg-3\$call-EvraZoTheme\$branch\$if\$fun-PredictedScoreWidget", columnBranchSecond)
            columnBranchSecondState = state
        }
        return state.value
    }
}
