package com.valsafen.android.internal.config

import com.valsafen.android.api.ValsaFenView
import java.util.concurrent.ConcurrentHashMap

/** What the app's player views share: the views, by id. */
object SharedPlayerContext {
    private val viewSharedContext = ViewSharedContext()

    @JvmStatic
    fun valsafenViewSharedContext() = viewSharedContext

    class ViewSharedContext {
        val tpvMap: MutableMap<Int, ValsaFenView> = ConcurrentHashMap()
    }
}
