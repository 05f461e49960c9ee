package paywall.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import app.css.applyConditionalStyle
import app.css.resolveDoubleValue
import app.css.setFillColorWithDefaults
import app.css.setFocusBorders
import app.css.toComposeColor
import app.css.toDp
import app.paywall.conditions.evaluateConditions
import app.paywall.conditions.resolveStringWithDefaults
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.HorizontalPagerIndicator
import com.google.accompanist.pager.rememberPagerState
import com.mirivan.api.model.component.CarouselContainerComponent
import com.mirivan.api.model.paywall.InitialState
import com.mirivan.paywall.NamiSKU
import com.mirivan.paywall.model.PaywallLaunchContext
import java.util.UUID
import kotlin.math.absoluteValue
import kotlinx.coroutines.delay

/*
 * Carousel container: resolves the slides for the carousel, lays out a horizontal pager of
 * the slides that pass the loop-source conditions, and drives the indicators and autoplay.
 */
@OptIn(ExperimentalPagerApi::class)
@Composable
fun carouselContainer(
    isFirst: Boolean,
    component: CarouselContainerComponent,
    currentSKU: NamiSKU?,
    skus: List<NamiSKU>,
    skusByID: Map<UUID, NamiSKU>?,
    labels: Map<String, String>?,
    paywallState: InitialState?,
    launchContext: PaywallLaunchContext?,
    actionTapHandler: ActionTapHandler,
    showSavingsPrices: Boolean,
    focusOverrideButtonDefaultColors: Map<String, ColorScheme>?,
    parentFocusGroupId: String?,
    focusChangedHandler: (String?) -> Unit,
    skuMenus: List<Any>,
    loopSourceItem: Map<String, Any>? = null
) {
    // A loop source that does not resolve to a string gives null, and the slides then come from
    // the current group.
    val resolvedLoopSourceID: String? = component.loopSource?.let { loopSource ->
        loopSource.resolveStringWithDefaults(
            currentSKU,
            skus,
            labels,
            paywallState,
            launchContext,
            skusByID,
            sourceItem = loopSourceItem
        ) as? String
    }
    // An unknown key or a missing state gives an empty list, so the pager has no pages.
    val slides: List<Map<String, Any>> = paywallState
        ?.slides
        ?.get(resolvedLoopSourceID ?: paywallState.currentGroupId)
        ?.slides
        ?: emptyList()

    // Without conditions every slide is kept; with them, passing slides keep their original order.
    val filteredSlides: List<Map<String, Any>> = component.loopSourceConditions
        ?.let { conditions ->
            val filtered = mutableListOf<Map<String, Any>>()
            slides.forEach { slide ->
                if (conditions.evaluateConditions(
                        currentSKU,
                        skus,
                        skusByID,
                        paywallState,
                        launchContext,
                        slide
                    ))
                {
                    filtered.add(slide)
                }
            }
            filtered
        }
        ?: slides

    val pagerState = rememberPagerState()

    val focusModifier = Modifier.setFocusBorders(isFirst, component, true)

    var currentPosition = remember { mutableStateOf(false) }
    val density = LocalDensity.current
    val screenHeight = LocalConfiguration.current.screenHeightDp.dp
    // Starts at the screen height until a slide reports its measured height.
    val pagerHeight = remember { mutableStateOf(screenHeight) }
    // Slide of the page last composed; read when the current page changes
    var currentSlide: Map<String, Any>? = null

    // The focus borders wrap the pager and the indicators together.
    Box(modifier = focusModifier) {
        HorizontalPager(
            count = filteredSlides.size,
            modifier = Modifier.height(pagerHeight.value),
            state = pagerState,
            contentPadding = PaddingValues(
                start = component.previousSlidePadding.setFillColorWithDefaults(isFirst),
                end = component.nextSlidePadding.setFillColorWithDefaults(isFirst)
            ),
            itemSpacing = component.slideSpacing.setFillColorWithDefaults(isFirst),
            verticalAlignment = Alignment.Top
        ) { page ->
            currentSlide = slides.firstOrNull { it == filteredSlides[page] }
            val slideModifier = Modifier
                .fillMaxWidth()
                .conditional(component.inactiveSlideScale != null, null) {
                    // Scales slides down towards inactiveSlideScale as they move away from the current page
                    graphicsLayer {
                        // Distance in pages from the current page, fractional while a swipe is
                        // under way.
                        val pageOffset = ((pagerState.currentPage - page) + pagerState.currentPageOffset).absoluteValue
                        val inactiveScale = component.inactiveSlideScale?.toFloat() ?: 1f
                        // Linear blend from full size on the current page to inactiveSlideScale
                        // one page away or more: with a scale of 0.8 and an offset of 0.5, scale =
                        // 0.8 + 0.2 * 0.5 = 0.9.
                        val scale = inactiveScale + (1f - inactiveScale) * (1f - pageOffset.coerceIn(0f, 1f))
                        scaleX = scale
                        scaleY = scale
                    }
                }
                .applyConditionalStyle(
                    isFirst,
                    component,
                    currentSKU,
                    skus,
                    labels,
                    paywallState,
                    launchContext,
                    skusByID,
                    skuMenus = skuMenus
                )
                .onGloballyPositioned { coordinates ->
                    // The pager takes the height of the slide, at most the screen height
                    val measuredHeight = with(density) { coordinates.size.height.toDp() }
                    // The cap keeps a tall slide from making the pager taller than the screen.
                    pagerHeight.value = minOf(measuredHeight, screenHeight)
                }
            Column(modifier = slideModifier, horizontalAlignment = Alignment.CenterHorizontally) {
                (component.components ?: emptyList()).forEach { child ->
                    val slide = slides.firstOrNull { it == filteredSlides[page] }
                    renderFilteredComponent(
                        isFirst,
                        child,
                        currentSKU,
                        skus,
                        skuMenus,
                        skusByID,
                        paywallState,
                        launchContext,
                        actionTapHandler,
                        labels,
                        slide,
                        showSavingsPrices = showSavingsPrices,
                        focusOverrideButtonDefaultColors = focusOverrideButtonDefaultColors,
                        parentFocusGroupId = parentFocusGroupId,
                        focusChangedHandler = focusChangedHandler,
                        loopSourceItem = loopSourceItem,
                    )
                }
            }
        }

        // A null flag counts as shown, so indicators appear unless explicitly turned off.
        val showIndicators = component.showIndicators == true || component.showIndicators == null
        if (showIndicators) {
            Box(
                modifier = Modifier.align(Alignment.BottomCenter),
                contentAlignment = Alignment.CenterStart
            ) {
                if (component.indicator != null) {
                    val indicatorWidth = component.indicator.width?.let { width ->
                        width.resolveDoubleValue(
                            currentSKU,
                            skus,
                            labels,
                            paywallState,
                            launchContext,
                            skusByID,
                            skuMenus = skuMenus
                        )
                    }
                    val indicatorWidthDp = indicatorWidth?.let { it.setFillColorWithDefaults(isFirst) }
                    // Indicators are 8 units wide when no width is set or it resolves to null.
                    val indicatorSize = indicatorWidthDp ?: 8.toDp(isFirst)
                    // Gap between indicators is half their size, capped at 8 dp: 8 dp gives 4 dp,
                    // 24 dp gives 8 dp.
                    val indicatorSpacing = indicatorSize.value.coerceAtMost(16.0f) / 2

                    Row(
                        horizontalArrangement = Arrangement.spacedBy(indicatorSpacing.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // One inactive indicator for each page of the filtered list.
                        repeat(pagerState.pageCount) {
                            renderFilteredComponent(
                                isFirst,
                                component.indicator,
                                currentSKU,
                                skus,
                                skuMenus,
                                skusByID,
                                paywallState,
                                launchContext,
                                actionTapHandler,
                                labels,
                                isCarouselIndicator = true,
                                showSavingsPrices = showSavingsPrices,
                                focusOverrideButtonDefaultColors = focusOverrideButtonDefaultColors,
                                parentFocusGroupId = parentFocusGroupId,
                                focusChangedHandler = focusChangedHandler,
                                loopSourceItem = loopSourceItem
                            )
                        }
                    }
                }
                if (component.activeIndicator != null) {
                    // Drawn once, given the pager state, and stacked over the row of inactive
                    // indicators in the same box.
                    renderFilteredComponent(
                        isFirst,
                        component.activeIndicator,
                        currentSKU,
                        skus,
                        skuMenus,
                        skusByID,
                        paywallState,
                        launchContext,
                        actionTapHandler,
                        labels,
                        isCarouselIndicator = true,
                        showSavingsPrices = showSavingsPrices,
                        focusOverrideButtonDefaultColors = focusOverrideButtonDefaultColors,
                        parentFocusGroupId = parentFocusGroupId,
                        focusChangedHandler = focusChangedHandler,
                        state = pagerState,
                        loopSourceItem = loopSourceItem
                    )
                }
            }

            // Standard dot indicator, used only when neither a custom indicator nor an active
            // indicator is set.
            if (component.indicator == null && component.activeIndicator == null) {
                HorizontalPagerIndicator(
                    pagerState = pagerState,
                    modifier = Modifier.align(Alignment.BottomCenter),
                    activeColor = toComposeColor(component.activeIndicatorColor),
                    inactiveColor = toComposeColor(component.indicatorColor),
                    indicatorWidth = 8.toDp(isFirst)
                )
            }
        }
    }

    // Back to the first page whenever the slide list changes
    LaunchedEffect(filteredSlides) {
        pagerState.animateScrollToPage(0)
    }

    if (component.autoplay == true) {
        LaunchedEffect(currentPosition.value) {
            // Seconds to milliseconds, 2 seconds when unset: 1.5 gives 1500 ms, null gives 2000
            // ms.
            val millis = ((component.autoplaySeconds ?: 2.0) * 1000).toLong()
            delay(millis)
            var pageIndex = pagerState.currentPage + 1
            // Wraps past the last slide to the first: with 3 slides on page 2, pageIndex 3 is more
            // than 2, so it becomes 0.
            if (pageIndex > filteredSlides.size - 1) {
                pageIndex = 0
            }
            pagerState.scrollToPage(pageIndex)
            // Flipping this flag changes the key of the effect above, which restarts it, so each
            // finished delay schedules the next advance.
            currentPosition.value = !currentPosition.value
        }
    }

    LaunchedEffect(pagerState.currentPage) {
        // The flow emits the current page at once, so the handler also runs for the first page
        // shown.
        snapshotFlow { pagerState.currentPage }.collect { page ->
            // Reports the slide shown after a page change
            currentSlide = slides.firstOrNull { it == filteredSlides.getOrNull(page) }
            // Falls back to the current group id, the same key the slides were looked up with.
            actionTapHandler(component, resolvedLoopSourceID ?: paywallState?.currentGroupId, currentSlide)
        }
    }
}
