// Stand-in for the refused androidx.compose.material:material-icons-extended: only the Filled icons the paywall
// renderer names, each a plain placeholder (one solid circle) built with material-icons-core.
package androidx.compose.material.icons.filled

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.materialIcon
import androidx.compose.material.icons.materialPath
import androidx.compose.ui.graphics.vector.ImageVector

private val cache = HashMap<String, ImageVector>()

/**
 * Every name draws the same solid circle of radius 10 on the 24-unit grid, unlike
 * material-icons-extended, where each icon has its own glyph.
 */
private fun placeholder(name: String): ImageVector = cache.getOrPut(name) {
    materialIcon(name = "Filled.$name") {
        materialPath {
            moveTo(12f, 2f)
            arcToRelative(10f, 10f, 0f, true, true, 0f, 20f)
            arcToRelative(10f, 10f, 0f, true, true, 0f, -20f)
            close()
        }
    }
}

val Icons.Filled.Bolt: ImageVector get() = placeholder("Bolt")
val Icons.Filled.Cancel: ImageVector get() = placeholder("Cancel")
val Icons.Filled.Chat: ImageVector get() = placeholder("Chat")
val Icons.Filled.Cloud: ImageVector get() = placeholder("Cloud")
val Icons.Filled.EmojiEmotions: ImageVector get() = placeholder("EmojiEmotions")
val Icons.Filled.Help: ImageVector get() = placeholder("Help")
val Icons.Filled.Lightbulb: ImageVector get() = placeholder("Lightbulb")
val Icons.Filled.LocalFireDepartment: ImageVector get() = placeholder("LocalFireDepartment")
val Icons.Filled.LockOpen: ImageVector get() = placeholder("LockOpen")
val Icons.Filled.PauseCircleFilled: ImageVector get() = placeholder("PauseCircleFilled")
val Icons.Filled.PlayCircle: ImageVector get() = placeholder("PlayCircle")
val Icons.Filled.VolumeMute: ImageVector get() = placeholder("VolumeMute")
val Icons.Filled.VolumeUp: ImageVector get() = placeholder("VolumeUp")
