package paywall.component

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.*
import androidx.compose.material.icons.outlined.*
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.css.parseColor
import app.css.resolveComponentConditions
import app.css.setFocusBorders
import app.css.setPadding
import app.css.toDp
import app.paywall.conditions.PlaceholderResolver
import com.mirivan.api.model.component.BasePaywallComponent
import com.mirivan.api.model.component.SymbolComponent
import com.mirivan.api.model.paywall.InitialState
import com.mirivan.paywall.NamiSKU
import com.mirivan.paywall.model.PaywallLaunchContext

// Holds the paywall component renderers. The symbol renderer resolves the placeholders in the
// symbol name, picks the icon for that name, sizes it from the font size and draws it centred in a box.
object PaywallComponents {
    @Composable
    fun RenderSymbol(
        focused: Boolean,
        component: BasePaywallComponent,
        selectedSKU: NamiSKU?,
        skus: List<NamiSKU>,
        variables: Map<String, Any>?,
        initialState: InitialState?,
        paywallLaunchContext: PaywallLaunchContext?,
        defaultFontColor: Color,
        skuMenus: List<Any>,
        componentContext: Map<String, Any>?,
    ) {
        // Conditions are resolved first so the colour, name and font size read below come from the
        // resolved component. The cast fails if the result is not a SymbolComponent.
        val component = component.resolveComponentConditions(
            selectedSKU,
            skus,
            variables,
            initialState,
            paywallLaunchContext,
            skuMenus,
            componentContext,
        ) as SymbolComponent
        // The parsed colour is only used when the component sets one.
        val fontColor =
            parseColor(component.fontColor).takeIf { component.fontColor != null } ?: defaultFontColor
        // The pattern finds "${ name }" placeholders, where the name may carry dotted segments of
        // up to 99 characters each. Every match is replaced by the resolver's output. Only the
        // launch context and skuMenus are passed to the resolver; its other inputs are null or
        // empty.
        val symbol = Regex("\\$\\{\\s*(\\w+(\\.[a-zA-Z\\d_:\\$\\{\\}-]{0,99})*?)\\s*\\}").replace(
            component.name,
            PlaceholderResolver(null, emptyList(), null, null, paywallLaunchContext, null, null, skuMenus, null, false),
        )
        // Matching is exact and case-sensitive. A "Filled" suffix selects the filled style, though
        // "pause_circle_filled" and "play_circle" also map to filled icons. Any unknown name,
        // including a placeholder left unresolved, falls back to the outlined check circle.
        val icon = when (symbol) {
            "question_mark" -> Icons.Outlined.HelpOutline
            "check" -> Icons.Outlined.Check
            "star" -> Icons.Outlined.Star
            "close" -> Icons.Outlined.Close
            "info" -> Icons.Outlined.Info
            "chat" -> Icons.Outlined.Chat
            "pause_circle_filled" -> Icons.Filled.PauseCircleFilled
            "play_circle" -> Icons.Filled.PlayCircle
            "pause_circle" -> Icons.Outlined.PauseCircle
            "play_arrow" -> Icons.Outlined.PlayArrow
            "thumb_up" -> Icons.Outlined.ThumbUp
            "play_circle_outline" -> Icons.Outlined.PlayCircleOutline
            "pause" -> Icons.Outlined.Pause
            "add_circle_outline" -> Icons.Outlined.AddCircleOutline
            "lightbulb_outline" -> Icons.Outlined.LightbulbOutline
            "local_fire_department" -> Icons.Outlined.LocalFireDepartment
            "cancel" -> Icons.Outlined.Cancel
            "notifications" -> Icons.Outlined.Notifications
            "chevron_right" -> Icons.Outlined.ChevronRight
            "favorite" -> Icons.Outlined.Favorite
            "calendar_month" -> Icons.Outlined.CalendarMonth
            "expand_less" -> Icons.Outlined.ExpandLess
            "volume_up" -> Icons.Outlined.VolumeUp
            "add" -> Icons.Outlined.Add
            "arrow_right" -> Icons.Outlined.ArrowRight
            "volume_mute" -> Icons.Outlined.VolumeMute
            "expand_more" -> Icons.Outlined.ExpandMore
            "block" -> Icons.Outlined.Block
            "arrow_left" -> Icons.Outlined.ArrowLeft
            "arrow_drop_up" -> Icons.Outlined.ArrowDropUp
            "help_outline" -> Icons.Outlined.HelpOutline
            "arrow_drop_down" -> Icons.Outlined.ArrowDropDown
            "lock_open" -> Icons.Outlined.LockOpen
            "chevron_left" -> Icons.Outlined.ChevronLeft
            "cloud" -> Icons.Outlined.Cloud
            "check_circle" -> Icons.Outlined.CheckCircle

            "starFilled" -> Icons.Filled.Star
            "infoFilled" -> Icons.Filled.Info
            "chatFilled" -> Icons.Filled.Chat
            "cloudFilled" -> Icons.Filled.Cloud
            "lightbulbFilled" -> Icons.Filled.Lightbulb
            "notificationsFilled" -> Icons.Filled.Notifications
            "favoriteFilled" -> Icons.Filled.Favorite
            "helpFilled" -> Icons.Filled.Help
            "thumb_upFilled" -> Icons.Filled.ThumbUp
            "add_circleFilled" -> Icons.Filled.AddCircle
            "local_fire_departmentFilled" -> Icons.Filled.LocalFireDepartment
            "emoji_emotionsFilled" -> Icons.Filled.EmojiEmotions
            "lock_openFilled" -> Icons.Filled.LockOpen
            "boltFilled" -> Icons.Filled.Bolt
            "volume_upFilled" -> Icons.Filled.VolumeUp
            "check_circleFilled" -> Icons.Filled.CheckCircle
            "cancelFilled" -> Icons.Filled.Cancel
            "volume_muteFilled" -> Icons.Filled.VolumeMute
            else -> Icons.Outlined.CheckCircle
        }
        // Only a Double font size is used; any other value, including null, falls back to 24. Both
        // paths go through toDp with the focus state.
        val iconSize = when (val fontSize = component.fontSize) {
            is Double -> fontSize.toDp(focused = focused)
            else -> 24.toDp(focused)
        }

        // The order of the chain matters: padding comes after the focus-border modifier, so it is
        // applied inside it.
        val modifier = Modifier
            .setFocusBorders(focused, component)
            .setPadding(focused, component)

        Box(
            modifier = modifier,
            contentAlignment = Alignment.Center,
        ) {
            // A null content description leaves the icon without an accessibility label; fontColor
            // is used as the tint.
            Icon(icon, null, Modifier.size(iconSize), fontColor)
        }
    }

}
