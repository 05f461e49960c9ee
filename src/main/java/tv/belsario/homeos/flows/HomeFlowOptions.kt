package tv.belsario.homeos.flows

import android.content.Context
import tv.belsario.homeos.discovery.HomeDevice

/**
 * The activity a flow shows in, and the device it is for, if any.
 */
class HomeFlowOptions(private val context: Context?, val device: HomeDevice? = null) {
    fun getContext(): Context? = context
}
