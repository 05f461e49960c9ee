/*
 * Shows a horizontally swipeable set of pages with a row of page-indicator dots beneath it.
 * Carousel creates one pager state and passes it to both the pager and the indicator, so the
 * current page drives which dots are drawn, how big they are and which one is coloured as active.
 * The indicator draws only dots within two positions of the current page. A preview feeds three
 * coloured sample pages through LiveData.
 */
package com.evrazo.media.fan_engagement_widgets.controls

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.evrazo.media.fan_engagement_widgets.theme.EvraZoTheme

import kotlin.math.abs

/**
 * Put on the indicator row so tests can find it.
 */
const val ROW_TAG = "ROW_TAG"

/**
 * Put on both the outer column and the pager inside it.
 */
const val CAROUSEL_TAG = "CAROUSEL_TAG"

/**
 * Lays out the pager above a centred indicator that uses the theme's active and inactive dot
 * colours; content receives the page index to draw.
 */
@OptIn(ExperimentalFoundationApi::class)
@Suppress("ComposableParametersOrdering", "ComposableNaming")
@Composable
internal fun Carousel(
  itemCount: Int,
  modifier: Modifier = Modifier,
  itemSpacing: Dp = 16.dp,
  content: @Composable (Int) -> Unit,
) {
  // The same state goes to the indicator, so swiping the pager moves the highlighted dot.
  val pagerState = rememberPagerState { itemCount }
  Column(
    modifier = modifier.testTag(CAROUSEL_TAG),
  ) {
    HorizontalPager(
      modifier = Modifier
        .testTag(CAROUSEL_TAG)
        .fillMaxWidth(),
      state = pagerState,
      pageSpacing = itemSpacing,
      pageContent = { content(it) },
    )
    CarouselIndicator(
      pagerState = pagerState,
      modifier = Modifier
        .align(Alignment.CenterHorizontally)
        .padding(vertical = 8.dp),
      activeColor = EvraZoTheme.colors.primary,
      inactiveColor = EvraZoTheme.colors.carouselDotInactive,
      itemCount = itemCount,
    )
  }
}

/**
 * Draws one slot per nearby page, and each slot holds a dot whose colour and size depend on how it
 * relates to the current page.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun CarouselIndicator(
  pagerState: PagerState,
  modifier: Modifier = Modifier,
  activeColor: Color,
  inactiveColor: Color,
  indicatorWidth: Dp = 8.dp,
  indicatorHeight: Dp = indicatorWidth,
  indicatorShape: Shape = CircleShape,
  itemCount: Int = 3,
) {
  Box(
    modifier = modifier,
    contentAlignment = Alignment.CenterStart,
  ) {
    // Animating the content size lets the row's width ease when the number of visible dots
    // changes.
    Row(
      modifier = Modifier
        .animateContentSize()
        .testTag(ROW_TAG),
      verticalAlignment = Alignment.CenterVertically,
    ) {
      // With itemCount 6 and currentPage 3, dots 1 to 5 pass the distance check (distances 2, 1,
      // 0, 1, 2) and dot 0 is skipped; at most five dots ever show.
      for (iteration in 0 until itemCount) {
        // The scale is worked out for every index, including ones that the distance check then
        // skips.
        val scale = RotatingIndicatorDotScale.get(iteration, pagerState.currentPage).scale
        val layoutDistance = abs(iteration - pagerState.currentPage)
        // layoutDistance value validation is to make sure we are not showing too many indicators at the same time.
        if (layoutDistance >= 3) {
          continue
        }
        // The outer slot keeps the full indicator size, so a scaled-down dot changes only what is
        // drawn, not the spacing; semantics mark the current page's dot as selected.
        Box(
          modifier = Modifier
            .padding(horizontal = 4.dp)
            .size(indicatorWidth, indicatorHeight)
            .semantics {
              testTag = "CAROUSEL_DOT_$iteration"
              selected = pagerState.currentPage == iteration
            },
          contentAlignment = Alignment.Center
        ) {
          // The colour moves between active and inactive over 300 ms instead of jumping when the
          // page changes.
          val animatedColor by animateColorAsState(
            targetValue = if (pagerState.currentPage == iteration) {
              activeColor
            } else {
              inactiveColor
            },
            animationSpec = androidx.compose.animation.core.tween(
              300
            ),
          )
          // For example, a scale of 0.5 on the default 8 dp gives a 4 dp dot centred in its 8 dp
          // slot.
          Box(
            modifier = Modifier
              .background(color = animatedColor, shape = indicatorShape)
              .size(indicatorWidth * scale, indicatorHeight * scale)
          )
        }
      }
    }
  }
}

@Suppress("UndocumentedPublicFunction")
@Preview
@Composable
internal fun CarouselPreview() {
  // Three pages coloured red, green and blue.
  val items: LiveData<List<SampleWidgetPage>> = MutableLiveData(
    listOf(
      SampleWidgetPage(
        text = "Page 1",
        backgroundColor = Color(red = 255, green = 0, blue = 0),
      ),
      SampleWidgetPage(
        text = "Page 2",
        backgroundColor = Color(red = 0, green = 255, blue = 0),
      ),
      SampleWidgetPage(
        text = "Page 3",
        backgroundColor = Color(red = 0, green = 0, blue = 255),
      ),
    )
  )
  // orEmpty turns a null state into an empty list, which gives a carousel with zero pages.
  val widgetDataState by items.observeAsState()
  Carousel(itemCount = widgetDataState.orEmpty().size) { index: Int ->
    val page = widgetDataState.orEmpty()[index]
    Box(
      modifier = Modifier
        .fillMaxWidth()
        .fillMaxHeight(fraction = 0.5f)
        .background(
          color = page.backgroundColor,
        ),
    ) {
      Text(
        text = page.text,
      )
    }
  }
}
