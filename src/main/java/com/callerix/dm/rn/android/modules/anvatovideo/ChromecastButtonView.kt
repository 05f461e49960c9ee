package com.callerix.dm.rn.android.modules.anvatovideo

import android.content.Context
import androidx.mediarouter.app.MediaRouteButton

/** The cast button that JavaScript places as ChromecastButton: the media router's route button. */
class ChromecastButtonView(context: Context) : MediaRouteButton(context)
