/*
 * Connects the current session's video client to a LiveData stream for a mini player and formats
 * what that player shows. initialize() reads the session manager and video client once and
 * registers this object as a status listener. release() unregisters it from whatever videoClient
 * holds at that point. The display getters combine the last status with CurrentVideoModel's
 * current video and string resources.
 */
package tv.belsario.repackaged

import android.content.Context
import android.widget.ImageView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import tv.belsario.R
import tv.belsario.api.BelsarioContext
import tv.belsario.api.session.VideoClient
import tv.belsario.api.session.VideoStatus
import tv.belsario.api.session.BelsarioSessionManager
import tv.belsario.utils.Logger

internal class MiniPlayerViewModel : ViewModel(), VideoClient.VideoStatusListener {
    private val logTag = "VZBSDK_MiniPlayerViewModel"

    // Session and Managers
    private var sessionManager: BelsarioSessionManager? = null

    var videoClient: VideoClient? = null
    private val mutableStatus = MutableLiveData<VideoStatus?>()
    val status: LiveData<VideoStatus?>
        get() = mutableStatus


    //
    // Utils
    //
    fun getDisplayDuration(videoStatus: VideoStatus): Int {
        // Live streams report 1 instead of a real length; any other stream's Long duration is
        // truncated to Int.
        return if (videoStatus.isStreamLive) 1 else videoStatus.streamDuration.toInt()
    }

    fun getDisplayPosition(videoStatus: VideoStatus): Int {
        return if (videoStatus.isStreamLive) 1 else videoStatus.streamPosition.toInt()
    }

    /**
     * Only 0, 1 and 2 map to explicit types; every other value, negatives included, falls back to
     * FIT_CENTER.
     */
    fun getScaleType(scaleType: Int): ImageView.ScaleType {
        return when (scaleType) {
            0 -> ImageView.ScaleType.CENTER
            1 -> ImageView.ScaleType.CENTER_CROP
            2 -> ImageView.ScaleType.CENTER_INSIDE
            else -> ImageView.ScaleType.FIT_CENTER
        }
    }

    fun getTitle(context: Context): String? {
        val current = CurrentVideoModel.getInstance().currentVideo
        // An empty subtitle blanks the title, because getSubtitle then shows the casting message.
        // For example, title "News" with subtitle "" gives title "" and the casting text as
        // subtitle. With no current video the result is null.
        if (current?.getSubtitle()?.isEmpty() == true) {
            return ""
        }
        if (current?.getTitle()?.isEmpty() == true) {
            return getCastingToMessage(context)
        }
        return if (current != null) current.getTitle() else null
    }

    fun getSubtitle(context: Context): String? {
        val current = CurrentVideoModel.getInstance().currentVideo
        if (current?.getSubtitle()?.isEmpty() == true) {
            return getCastingToMessage(context)
        }
        return if (current != null) current.getSubtitle() else null
    }

    /**
     * Returns Casting to Device message
     */
    fun getCastingToMessage(context: Context): String {
        Logger.d(logTag, "getCastingToMessage")

        // The name falls back to "TV" when there is no session manager, session, screen or
        // friendly name. Until initialize() runs, sessionManager is null, so the fallback is used.
        var belsarioScreenName = "TV"
        val belsarioScreenId = sessionManager?.getCurrentSession()?.belsarioScreen?.screenInfo?.friendlyName
        if (belsarioScreenId != null) {
            belsarioScreenName = belsarioScreenId
        }

        val rsrc = context.resources
        val mCastingToMessage =
            rsrc.getString(
                R.string.belsario_casting_to,
                belsarioScreenName
            )

        return mCastingToMessage
    }

    fun getArtworkUrl(videoStatus: VideoStatus): String {
        val current = CurrentVideoModel.getInstance().currentVideo
        // The current video's image URL is used first; the status URL is used when there is no
        // current video or it has no image URL.
        return if (current != null) current.getImageUrl() ?: videoStatus.imageUrl else videoStatus.imageUrl
    }

    //
    // Listeners
    //
    private fun addStatusListener() {
        Logger.d(logTag, "VideoStatusListener Added")
        if (videoClient != null) {
            videoClient!!.addVideoStatusListener(this)
        }
    }

    fun initialize() {
        Logger.d(logTag, "init")
        // The client is captured at this moment. With no current session, videoClient stays null
        // and no listener is registered.
        sessionManager = BelsarioContext.getInstance().getSessionManager()
        videoClient = sessionManager?.getCurrentSession()?.videoClient
        addStatusListener()
    }

    fun release() {
        removeStatusListener()
    }

    fun removeStatusListener() {
        Logger.d(logTag, "VideoStatusListener Removed")
        if (videoClient != null) {
            videoClient!!.removeVideoStatusListener(this)
        }
    }

    override fun onVideoStatusUpdated(videoStatus: VideoStatus) {
        Logger.d(logTag, "onVideoStatusUpdated")
        // Statuses with player state 0 never reach observers. postValue may be called off the main
        // thread.
        if (videoStatus.getPlayerState() != 0) {
            mutableStatus.postValue(videoStatus)
        }
    }
}
