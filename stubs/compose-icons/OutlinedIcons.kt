// Stand-in for the refused androidx.compose.material:material-icons-extended: only the Outlined icons the paywall
// renderer names, each a plain placeholder (one solid circle) built with material-icons-core.
package androidx.compose.material.icons.outlined

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.materialIcon
import androidx.compose.material.icons.materialPath
import androidx.compose.ui.graphics.vector.ImageVector

private val cache = HashMap<String, ImageVector>()

/**
 * Every name draws the same solid circle, radius 10 about the centre of the 24-unit grid. In
 * material-icons-extended, each outlined icon draws its own glyph.
 */
private fun placeholder(name: String): ImageVector = cache.getOrPut(name) {
    materialIcon(name = "Outlined.$name") {
        materialPath {
            moveTo(12f, 2f)
            arcToRelative(10f, 10f, 0f, true, true, 0f, 20f)
            arcToRelative(10f, 10f, 0f, true, true, 0f, -20f)
            close()
        }
    }
}

val Icons.Outlined.AddCircleOutline: ImageVector get() = placeholder("AddCircleOutline")
val Icons.Outlined.ArrowDropUp: ImageVector get() = placeholder("ArrowDropUp")
val Icons.Outlined.ArrowLeft: ImageVector get() = placeholder("ArrowLeft")
val Icons.Outlined.ArrowRight: ImageVector get() = placeholder("ArrowRight")
val Icons.Outlined.Block: ImageVector get() = placeholder("Block")
val Icons.Outlined.CalendarMonth: ImageVector get() = placeholder("CalendarMonth")
val Icons.Outlined.Cancel: ImageVector get() = placeholder("Cancel")
val Icons.Outlined.Chat: ImageVector get() = placeholder("Chat")
val Icons.Outlined.ChevronLeft: ImageVector get() = placeholder("ChevronLeft")
val Icons.Outlined.ChevronRight: ImageVector get() = placeholder("ChevronRight")
val Icons.Outlined.Cloud: ImageVector get() = placeholder("Cloud")
val Icons.Outlined.ExpandLess: ImageVector get() = placeholder("ExpandLess")
val Icons.Outlined.ExpandMore: ImageVector get() = placeholder("ExpandMore")
val Icons.Outlined.HelpOutline: ImageVector get() = placeholder("HelpOutline")
val Icons.Outlined.LightbulbOutline: ImageVector get() = placeholder("LightbulbOutline")
val Icons.Outlined.LocalFireDepartment: ImageVector get() = placeholder("LocalFireDepartment")
val Icons.Outlined.LockOpen: ImageVector get() = placeholder("LockOpen")
val Icons.Outlined.Pause: ImageVector get() = placeholder("Pause")
val Icons.Outlined.PauseCircle: ImageVector get() = placeholder("PauseCircle")
val Icons.Outlined.PlayCircleOutline: ImageVector get() = placeholder("PlayCircleOutline")
val Icons.Outlined.VolumeMute: ImageVector get() = placeholder("VolumeMute")
val Icons.Outlined.VolumeUp: ImageVector get() = placeholder("VolumeUp")
