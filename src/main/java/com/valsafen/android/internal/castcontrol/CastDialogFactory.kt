package com.valsafen.android.internal.castcontrol

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import androidx.mediarouter.media.MediaRouteSelector
import androidx.mediarouter.media.MediaRouter

/** The dialog of the cast devices: the router's routes that match the selector; picking one selects it. */
internal object CastDialogFactory {
    fun createDialog(mediaRouter: MediaRouter, selector: MediaRouteSelector?, activity: Activity): Dialog {
        val routes = mediaRouter.routes.filter { selector == null || it.matchesSelector(selector) }
        return AlertDialog.Builder(activity).setTitle("Cast to")
            .setItems(routes.map { it.name }.toTypedArray()) { _, which -> mediaRouter.selectRoute(routes[which]) }
            .create()
    }
}
