/*
 * Renders a stack component. renderNamiStack resolves the component's conditions, flattens its
 * child list, builds one modifier from margin, focus borders, conditional style and padding, and
 * for each child passes a composable lambda to renderStackChild. renderStackChild applies an
 * alignment chosen from the child's position and invokes that lambda, and inside it
 * PaywallComponents.renderFilteredComponent draws the child with the stack's shared context. Both
 * functions end by registering a block that calls the same function again with the same arguments,
 * so everything they capture must stay usable across re-runs.
 */
package app.paywall.components

import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.css.applyConditionalStyle
import app.css.flattenComponents
import app.css.resolveComponentConditions
import app.css.setFocusBorders
import app.css.setMargin
import app.css.setPadding
import com.mirivan.api.model.component.BasePaywallComponent
import com.mirivan.api.model.component.StackComponent
import com.mirivan.api.model.paywall.InitialState
import com.mirivan.paywall.NamiSKU
import com.mirivan.paywall.model.PaywallLaunchContext
import app.compose.ComposeBinder
import app.compose.ComposeHelper
import app.compose.ContentInvoker
import app.paywall.conditions.PositionPreset
import paywall.component.PaywallComponents

/**
 * Wraps one child. The child's position selects an alignment, and content is called inside the
 * wrapper; the child itself is drawn only by content. scope is used solely for its align call.
 */
fun renderStackChild(
    scope: p0.b_2,
    child: BasePaywallComponent,
    content: (Composer, Int) -> Any?,
    composer: Composer,
    param: Int
) {
    val composer2 = composer.z(-2084674005)

    if (androidx.compose.runtime.d_2.J()) {
        androidx.compose.runtime.d_2.S(
            -2084674005,
            param,
            -1,
            "com.mirivan.paywall.component.components.StackChildWrapper (NamiStack.kt:132)"
        )
    }

    // Modifier.let only names the bare Modifier; scope.align is what adds the alignment.
    val alignModifier = Modifier.let { modifier ->
        when (child.position) {
            // Only PositionPreset.RIGHT selects the alternate alignment; every other position
            // value falls to the else branch.
            PositionPreset.RIGHT ->
                scope.align(modifier, Alignment.a.m())
            else ->
                scope.align(modifier, Alignment.a.e())
        }
    }

    composer2.L(733328855)
    val column = androidx.compose.foundation.layout.f_2.j(Alignment.a.o(), false, composer2, 0)
    composer2.L(-1323940314)

    val density = composer2.s(androidx.compose.ui.platform.b0_2.d())
    val layoutDirection = composer2.s(androidx.compose.ui.platform.b0_2.h())
    val viewConfiguration = composer2.s(androidx.compose.ui.platform.b0_2.m())
    val factory = o1.g_2.J0

    val nodeConstructor = factory.a()
    // This is the only use of alignModifier, so the position-based alignment enters the tree
    // through this call.
    val measurePolicy = m1.x_2.a(alignModifier)

    // Fails when the composer has no applier.
    if (composer2.A() == null) {
        D0.i_2.c()
    }

    composer2.j()

    if (composer2.y()) {
        composer2.S(nodeConstructor)
    } else {
        composer2.f()
    }

    composer2.R()

    val composerInstance = D0.e1_2.a(composer2)

    // Density feeds bindMeasurePolicy and layoutDirection goes to D0.e1_2.b, while
    // viewConfiguration is bound in the next call. All three values read above are consumed here.
    D0.e1_2.b(
        composerInstance,
        layoutDirection,
        ComposeBinder.bindMeasurePolicy(
            factory,
            composerInstance,
            column,
            composerInstance,
            density
        )
    )

    ContentInvoker.invokeContent(
        0,
        measurePolicy,
        ComposeHelper.bindViewConfiguration(
            factory,
            composerInstance,
            viewConfiguration,
            composer2,
            composer2
        ),
        composer2,
        2058660585
    )

    androidx.compose.foundation.layout.h_2.a

    // (param shr 6) and 14 moves param's bits 7-9 down to bits 1-3. With the 454 that
    // renderNamiStack passes, 454 shr 6 = 7 and 7 and 14 = 6, so content receives 6.
    content.invoke(composer2, (param shr 6) and 14)
    // Four closing calls follow content. renderNamiStack's sequence has one more leading W,
    // matching its one extra L(-1089661405) call.
    composer2.W()
    composer2.h()
    composer2.W()
    composer2.W()

    if (androidx.compose.runtime.d_2.J()) {
        androidx.compose.runtime.d_2.R()
    }

    // The re-run block reuses the original scope, child and content, and sets param's lowest bit
    // before D0.x0_2.a, so 454 becomes 455.
    val endRestartGroup = composer2.B()
    if (endRestartGroup != null) {
        endRestartGroup.a { comp, changed ->
            renderStackChild(scope, child, content, comp, D0.x0_2.a(param or 1))
        }
    }
}

/**
 * Renders one StackComponent. Most parameters are passed unchanged to each child's
 * renderFilteredComponent call. param2, param3 and param4 are bit masks, and param4 marks which
 * optional arguments were omitted.
 */
fun renderNamiStack(
    isInspectChild: Boolean,
    component: StackComponent,
    sku: NamiSKU?,
    skus: List<NamiSKU?>,
    skuMenus: List<*>,
    paywallTheme: Map<*, *>?,
    styleState: InitialState?,
    launchContext: PaywallLaunchContext?,
    actionTapHandler: (Any?, Any?, Any?, Any?) -> Unit,
    staticProperties: Map<*, *>?,
    staticFonts: Map<String, String>?,
    onFocusChanged: (() -> Unit)?,
    focusedOnLoad: Boolean,
    styleFontUrlMap: Map<String, String?>?,
    focusA11yLabel: String?,
    focusChangedHandler: (Int) -> Unit,
    contextSuffixProps: Map<*, *>?,
    composer: Composer,
    param2: Int,
    param3: Int,
    param4: Int
) {
    // Local vars shadow the two optional parameters so the default checks below can replace them.
    var onFocusChanged: (() -> Unit)? = onFocusChanged
    var contextSuffixProps = contextSuffixProps
    val composer3 = composer.z(-1262340953)

    // Bit 11 of the default mask: onFocusChanged was not supplied.
    if ((param4 and 0x800) != 0) {
        onFocusChanged = NoopFunction0
    }
    // Bit 16 of the default mask: contextSuffixProps was not supplied.
    if ((param4 and 0x10000) != 0) {
        contextSuffixProps = null
    }

    if (androidx.compose.runtime.d_2.J()) {
        androidx.compose.runtime.d_2.S(
            -1262340953,
            param2,
            param3,
            "com.mirivan.paywall.component.components.NamiStack (NamiStack.kt:28)"
        )
    }

    // The result is cast to StackComponent, so a resolver that returns any other component type
    // throws here.
    val resolvedComponent = resolveComponentConditions(
        component,
        sku, skus, staticProperties, styleState,
        launchContext, skuMenus, null, null,
        192
    ) as StackComponent

    // Children come from the resolved component rather than the original, so condition-driven
    // changes to the child list take effect. contextSuffixProps is passed in this slot, where the
    // resolver above gets null.
    val flattenedComponents = flattenComponents(
        resolvedComponent.components,
        sku, skus, staticProperties, styleState,
        launchContext, skuMenus, contextSuffixProps, null,
        128
    )

    // Read-only copies taken after the defaults are applied; the per-child lambdas and the re-run
    // block capture these values.
    val onFocusChangedFinal = onFocusChanged
    val stackComponent = resolvedComponent

    // The calls nest inside out. setMargin gets the bare Modifier and H1.h_2.f(5), and its result
    // passes through t_2.g, setFocusBorders, applyConditionalStyle and finally setPadding. Each
    // step receives the previous result, so reordering them changes the chain.
    val modifier = setPadding(
        applyConditionalStyle(
            setFocusBorders(
                androidx.compose.foundation.layout.t_2.g(
                    setMargin(
                        Modifier,
                        isInspectChild, stackComponent, H1.h_2.f(5), sku, skus,
                        staticProperties, styleState, launchContext, paywallTheme, staticFonts, skuMenus
                    ),
                    0.0f, 1, null
                ),
                isInspectChild, stackComponent,
                false, false, false, false,
                124
            ),
            isInspectChild, stackComponent, sku, skus,
            staticProperties, styleState, launchContext, paywallTheme, staticFonts, skuMenus,
            512
        ),
        isInspectChild, stackComponent
    )

    composer3.L(733328855)
    val column = androidx.compose.foundation.layout.f_2.j(Alignment.a.o(), false, composer3, 0)
    composer3.L(-1323940314)

    val density = composer3.s(androidx.compose.ui.platform.b0_2.d())
    val layoutDirection = composer3.s(androidx.compose.ui.platform.b0_2.h())
    val viewConfiguration = composer3.s(androidx.compose.ui.platform.b0_2.m())
    val factory = o1.g_2.J0

    val nodeConstructor = factory.a()

    // The combined modifier enters the tree only through this call; children get their alignment
    // from renderStackChild, not from this modifier.
    val measurePolicy = m1.x_2.a(modifier)

    // Fails when the composer has no applier.
    if (composer3.A() == null) {
        D0.i_2.c()
    }

    composer3.j()

    if (composer3.y()) {
        composer3.S(nodeConstructor)
    } else {
        composer3.f()
    }

    composer3.R()

    val composerInstance = D0.e1_2.a(composer3)

    D0.e1_2.b(
        composerInstance,
        layoutDirection,
        ComposeBinder.bindMeasurePolicy(
            factory,
            composerInstance,
            column,
            composerInstance,
            density
        )
    )

    ContentInvoker.invokeContent(
        0,
        measurePolicy,
        ComposeHelper.bindViewConfiguration(
            factory,
            composerInstance,
            viewConfiguration,
            composer3,
            composer3
        ),
        composer3,
        2058660585
    )

    // boxScope is passed to every renderStackChild call, which uses it only for align.
    val boxScope = androidx.compose.foundation.layout.h_2.a

    composer3.L(-1089661405)

    // An empty flattened list draws no children, but the setup above and the closing calls below
    // still run.
    for (nestedComponent in flattenedComponents) {
        // Every flattened element must be a BasePaywallComponent, or this cast throws.
        val currentComponent = nestedComponent as BasePaywallComponent

        // Creates a new lambda for each child, all with the same key -414755920 and the flag true.
        // Each captures its own currentComponent, so each lambda draws only its child.
        val lambda = L0.c_2.b(
            composer3,
            -414755920,
            true
        ) { innerComposer: Composer, innerChanged: Int ->
            if ((innerChanged and 11) == 2 && innerComposer.b()) {
                innerComposer.l()
            } else {
                if (androidx.compose.runtime.d_2.J()) {
                    androidx.compose.runtime.d_2.S(
                        -414755920,
                        innerChanged,
                        -1,
                        "com.mirivan.paywall.component.components.NamiStack.<anonymous>.<anonymous>.<anonymous>.<anonymous> (NamiStack.kt:105)"
                    )
                }

                // Literal false, 0L, 0.0f and null arguments are fixed for every stack child. The
                // first mask keeps param2 bits 1-3 and 25-27 over the constant 0x41249240. The
                // second moves param3 bits 4-6 to 13-15, so param3 0x70 gives 0xe000, then 0xe008
                // with 8. The third moves param3 bits 7-9 to 4-6 and bits 13-18 to 10-15.
                PaywallComponents.renderFilteredComponent(
                    isInspectChild,
                    currentComponent,
                    sku,
                    skus,
                    skuMenus,
                    paywallTheme,
                    styleState,
                    launchContext,
                    actionTapHandler,
                    staticProperties,
                    staticFonts,
                    false, false, 0L,
                    onFocusChangedFinal,
                    false, false, false, false, false,
                    0.0f,
                    focusedOnLoad,
                    styleFontUrlMap,
                    focusA11yLabel, focusChangedHandler,
                    null, null, null,
                    contextSuffixProps,
                    innerComposer,
                    (param2 and 0xe) or 0x41249240 or (param2 and 0xe000000),
                    ((param3 shl 9) and 0xe000) or 8,
                    ((param3 shr 3) and 0x70) or 0x8000200 or ((param3 shr 3) and 0x1c00) or ((param3 shr 3) and 0xe000),
                    236959744
                )

                if (androidx.compose.runtime.d_2.J()) {
                    androidx.compose.runtime.d_2.R()
                }
            }
            Unit
        }

        // The constant 454 is the same for all children and does not depend on param2 or param3.
        renderStackChild(boxScope, currentComponent, lambda, composer3, 454)
    }

    // Five closing calls here against four in renderStackChild; the extra leading W matches the
    // L(-1089661405) call made before the loop.
    composer3.W()
    composer3.W()
    composer3.h()
    composer3.W()
    composer3.W()

    if (androidx.compose.runtime.d_2.J()) {
        androidx.compose.runtime.d_2.R()
    }

    // onFocusChangedFinal and contextSuffixProps are passed after defaulting, but param4 is passed
    // unchanged. On a re-run, bits 0x800 and 0x10000 therefore apply the same defaults again, and
    // param2 gets its lowest bit set.
    val endRestartGroup = composer3.B()
    if (endRestartGroup != null) {
        endRestartGroup.a { comp, changed ->
            renderNamiStack(
                isInspectChild, component, sku, skus, skuMenus, paywallTheme,
                styleState, launchContext, actionTapHandler, staticProperties, staticFonts,
                onFocusChangedFinal, focusedOnLoad, styleFontUrlMap, focusA11yLabel,
                focusChangedHandler, contextSuffixProps, comp,
                D0.x0_2.a(param2 or 1),
                D0.x0_2.a(param3),
                param4
            )
        }
    }
}

/**
 * Shared do-nothing callback used as the default onFocusChanged.
 */
object NoopFunction0 : () -> Unit {
    override fun invoke(): Unit { }
}
