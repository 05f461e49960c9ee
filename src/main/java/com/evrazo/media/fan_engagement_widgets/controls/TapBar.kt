package com.evrazo.media.fan_engagement_widgets.controls

import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp
import com.evrazo.media.fan_engagement_widgets.theme.EvraZoTheme

/**
 * A composable function that displays a row of tab titles.
 *
 * @param titleList List of Pairs where the first element of the pair is the tab ID and second element is the tab label.
 * @param currentIndex Currently selected tab index.
 * @param setCurrentIndex Callback to update the selected tab index.
 * @param onTabChange Callback triggered when the selected tab changes.
 */
@Composable
fun GetTabs(
    titleList: List<Pair<String, String>>,
    currentIndex: Int,
    setCurrentIndex: (Int) -> Unit,
    onTabChange: (String) -> Unit
) {

    // Clicking records the index before reporting the pair's first element, so callers receive the
    // tab ID rather than the label. Clicking the tab that is already selected still calls
    // onTabChange.
    titleList.forEachIndexed { index, title ->
        Tab(
            selected = index == currentIndex,
            onClick = { setCurrentIndex(index); onTabChange(title.first) },
            text = {
                Text(
                    text = title.second,
                    fontSize = 14.sp
                )
            },
            selectedContentColor = EvraZoTheme.colors.primary,
            unselectedContentColor = EvraZoTheme.colors.secondaryText
        )
    }
}

/**
 * A composable function that displays a row of tabs.
 *
 * @param titleList List of ID and title pairs.
 * @param onTabChange Callback triggered when a new tab is selected.
 * @param modifier Modifier to be applied to the TabRow.
 */
@Composable
fun TapBar(
    titleList: List<Pair<String, String>>,
    onTabChange: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    // Selection starts at the first tab and survives recomposition. onTabChange is not called for
    // this initial selection, only for clicks.
    val (currentIndex, setCurrentIndex) = remember { mutableStateOf(0) }

    // selectedTabIndex positions the indicator, so it must use the same index that GetTabs
    // compares against.
    TabRow(
        selectedTabIndex = currentIndex,
        containerColor = EvraZoTheme.colors.surface,
        contentColor = EvraZoTheme.colors.primary,
        tabs = {
            GetTabs(titleList, currentIndex, setCurrentIndex, onTabChange)
        },
        modifier = modifier
    )
}

/**
 * Preview for the TapBar composable.
 */
@Preview
@Composable
fun TapBarPreview() {
    EvraZoTheme {
        TapBar(titleList = listOf("1" to "Tab 1", "2" to "Tab 2") , onTabChange = {})
    }
}
