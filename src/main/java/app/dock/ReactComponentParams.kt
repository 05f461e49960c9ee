package app.dock

import android.os.Bundle

/** The React components the dock shows (draggable, supplementary, dock screen) and their props. */
data class ReactComponentParams(
    val draggableComponent: String?,
    val supplementaryComponent: String? = null,
    val dockScreenComponent: String? = null,
    val draggableParams: Bundle? = null,
    val supplementaryParams: Bundle? = null,
    val dockParams: Bundle? = null,
)

/** The screens the overlay container presents: draggable, supplementary and docked, with their props. */
data class OverlayScreens(
    val draggableModuleName: String,
    val supplementaryModuleName: String? = null,
    val dockModuleName: String? = null,
    val draggableProps: Bundle? = null,
    val supplementaryProps: Bundle? = null,
    val dockingProps: Bundle? = null,
)
