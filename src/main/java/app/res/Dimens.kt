package app.res

import resources.R

/** The floating player's sizes. */
object Dimens {
    val buttonSize = R.dimen.floating_button_size
    val buttonMargin = R.dimen.floating_button_margin
    val iconSize = R.dimen.floating_icon_size
    val DEFAULT_CORNER_RADIUS = R.dimen.floating_corner_radius
}

/** The floating player's buttons' icons. */
object Icons {
    val play = R.drawable.play
    val pause = R.drawable.pause
    val close = R.drawable.ot_close
}
