/*
 * A compact player bar that mirrors a remote video session. It inflates its layout and applies
 * theme attributes. It then renders the initial VideoStatus and follows the MiniPlayerViewModel's
 * status so each update refreshes artwork, titles, progress and the play/pause/stop button. Button
 * clicks go through the view model's VideoClient, and the playing flag is updated at once rather
 * than waiting for the next status. The hosting context must be a FragmentActivity that is also a
 * LifecycleOwner, and onStop releases the view model.
 */
package tv.belsario.repackaged

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import tv.belsario.R
import tv.belsario.api.session.VideoClient
import tv.belsario.api.session.VideoStatus
import tv.belsario.utils.ICommandCallback
import tv.belsario.utils.Logger
import tv.belsario.utils.BelsarioError

class MiniPlayerLayout : RelativeLayout {

    companion object {
        private const val TAG = "VZBSDK_MiniPlayerLayout"
    }

    private val activityContext: Context
    private var videoStatus: VideoStatus

    private lateinit var rootLayout: RelativeLayout


    private lateinit var thumbnailView: ImageView
    private var currentImageUrl = ""
    private lateinit var titleLabelView: TextView
    private lateinit var subtitleLabelView: TextView
    private lateinit var playbackButton: ImageView
    private lateinit var progressBar: ProgressBar

    /**
     * playerState and adPlaying keep the last values applied by updateButtonState, so repeated
     * identical statuses are skipped; they start at 0 and false.
     */
    private var playerState = 0
    private var adPlaying = false
    private var playing = false
    private var streamLive = false

    private var fallbackThumbnail: Drawable? = null

    /**
     * The view model is scoped to the hosting activity; first access throws a ClassCastException
     * if the context is not a FragmentActivity.
     */
    private val viewModelLazy = lazy {
        ViewModelProvider(activityContext as FragmentActivity)
            .get(MiniPlayerViewModel::class.java)
    }
    private val viewModel: MiniPlayerViewModel by viewModelLazy

    // XML styles
    private var progressBarVerticalPosition: Int = -1
    private var progressBarHorizontalPosition: Int = -1
    private var posterScaleType: Int = -1

    constructor(activity: Context, videoStatus: VideoStatus) : super(activity) {
        this.videoStatus = videoStatus;
        activityContext = activity
        currentImageUrl = ""
        posterScaleType = -1
        initViews()
    }

    private fun initViews() {
        Logger.d(TAG, "init")

        LayoutInflater.from(activityContext).inflate(R.layout.vzb_mini_player, this)

        rootLayout = findViewById<View>(R.id.mini_player_root) as RelativeLayout

        thumbnailView = findViewById<View>(R.id.thumbnail_view) as ImageView
        currentImageUrl = ""

        titleLabelView = findViewById<View>(R.id.title_view) as TextView
        subtitleLabelView = findViewById<View>(R.id.subtitle_view) as TextView

        playbackButton = findViewById<View>(R.id.button) as ImageView
        progressBar = findViewById<View>(R.id.progress_bar) as ProgressBar

        // applyAttributes styles the title, subtitle and progress bar, so it must run after the
        // findViewById lookups above.
        applyAttributes()

        viewModel.initialize()
        observeViewModel()

        streamLive = videoStatus.isStreamLive
        updateView(videoStatus)
        updateButtonState(videoStatus.getPlayerState(), videoStatus.isAdPlaying)

        playbackButton.setOnClickListener(createPlaybackClickListener())
    }


    fun applyAttributes() {
        Logger.d(TAG, "applyAttributeSet")

        // With a null AttributeSet and no default style attribute, every value here comes from the
        // fixed default style resource.
        var a: TypedArray = activityContext.obtainStyledAttributes(null, R.styleable.VZBCastBar,
            0, R.style.Widget_Belsario_Futura_BelsarioCastBar)

        // Icon fallback
        fallbackThumbnail = a.getDrawable(R.styleable.VZBCastBar_vzb_castBarPlayingThumbnailFallback)

        // Title label style
        var resourceId = a.getResourceId(R.styleable.VZBCastBar_vzb_castBarPlayingTitleLabelStyle, 0)
        TextViewCompat.setTextAppearance(titleLabelView, resourceId)

        // Subtitle label style
        resourceId = a.getResourceId(R.styleable.VZBCastBar_vzb_castBarPlayingSubtitleLabelStyle, 0)
        TextViewCompat.setTextAppearance(subtitleLabelView, resourceId)

        posterScaleType = a.getInt(R.styleable.VZBCastBar_vzb_castBarPosterImageScaleType, -1)

        // progress bar position and horizontal alignment
        progressBarVerticalPosition = a.getInt(R.styleable.VZBCastBar_vzb_castBarProgressBarVerticalPosition, -1)
        progressBarHorizontalPosition = a.getInt(R.styleable.VZBCastBar_vzb_castBarProgressBarHorizontalPosition, -1)
        val layoutParams = progressBar.layoutParams as RelativeLayout.LayoutParams
        // In addRule, -1 is RelativeLayout.TRUE. A vertical value of 1 pins the bar to the bottom;
        // 0 or any other value, including the default -1, pins it to the top. A horizontal value
        // of 1 aligns its left edge with the details container; any other value aligns it to the
        // parent's left.
        when (progressBarVerticalPosition) {
            0 -> layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1)
            1 -> layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1)
            else -> layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1)
        }
        when (progressBarHorizontalPosition) {
            0 -> layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1)
            1 -> layoutParams.addRule(RelativeLayout.ALIGN_LEFT, R.id.mini_player_details_container)
            else -> layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1)
        }
        progressBar.layoutParams = layoutParams

        a.recycle()
    }

    private fun setPlaybackButtonState(state: Int, adPlaying: Boolean) {
        Logger.d(TAG, "setPlaybackButtonState")
        // The button is disabled while an ad plays. Since state 2 means playing, state 2 selects
        // the pause icon and 3 the play icon, unless updatePlaybackButtonIcon shows stop for a
        // live stream.
        playbackButton.isEnabled = !adPlaying
        // player state 2 is playing
        playing = (2 == state)

        updatePlaybackButtonIcon()
    }

    private fun createPlaybackClickListener(): OnClickListener {
        Logger.d(TAG, "createPlaybackButtonClickListener")
        return OnClickListener { view -> onPlaybackButtonClicked(view) }
    }

    private fun loadImageUrl(imageUrl: String, imageView: ImageView) {
        Logger.d(TAG, "loadImageURL with url = $imageUrl")
        // An empty URL fetches nothing. On failure, the fallback drawable replaces whatever the
        // view shows.
        if (!TextUtils.isEmpty(imageUrl)) {
            UiUtils.fetchImage(imageUrl, object: ICommandCallback<Bitmap> {
                override fun onSuccess(result: Bitmap) {
                    imageView.setImageBitmap(result)
                }

                override fun onFailure(error: BelsarioError) {
                    imageView.setImageDrawable(fallbackThumbnail)
                    Logger.w(TAG, "image load failed")
                }
            });
        }
    }

    private fun updateButtonState(state: Int, adPlaying: Boolean) {
        Logger.d(TAG, "updateButtonState adPlaying = $adPlaying playerState = $state")
        // Only a change in state or ad flag is applied. States 2 and 3 go through
        // setPlaybackButtonState; any other state disables the button and shows play or stop.
        // Example: state 2 with an ad playing gives a disabled button with the pause icon. Because
        // the stored values start at 0 and false, a first call with state 0 and no ad changes
        // nothing.
        if (playerState != state || this.adPlaying != adPlaying) {
            when (state) {
                2, 3 -> {
                    setPlaybackButtonState(state, adPlaying)
                }
                else -> {
                    playbackButton.isEnabled = false
                    playing = false
                    updatePlaybackButtonIcon()
                }
            }
            this.adPlaying = adPlaying
            playerState = state
        }
    }

    private fun togglePlayback(videoClient: VideoClient) {
        // playing flips right after the command so the icon shows the request; a later status with
        // a different state resets it through updateButtonState.
        if (playing) {
            videoClient.pause()
            playing = false
        } else {
            videoClient.play()
            playing = true
        }
        updatePlaybackButtonIcon()
    }

    private fun updateView(videoStatus: VideoStatus) {
        Logger.d(TAG, "updateView")
        // The poster is reloaded only when the artwork URL differs from the last one loaded.
        // currentImageUrl advances only for a non-empty URL, so an empty URL resets the thumbnail
        // to the fallback on every update.
        val imageUrl = viewModel.getArtworkUrl(videoStatus)
        // set image only if it is different from current image url
        if (imageUrl != currentImageUrl) {
            // Default to fallback image until load succeeds or fails
            thumbnailView.setImageDrawable(fallbackThumbnail)

            // Only load if url is not empty
            if (!TextUtils.isEmpty(imageUrl)) {
                loadImageUrl(imageUrl, thumbnailView)
                thumbnailView.setScaleType(viewModel.getScaleType(posterScaleType))
                currentImageUrl = imageUrl
            }
        }

        titleLabelView.text = viewModel.getTitle(activityContext)
        subtitleLabelView.text = viewModel.getSubtitle(activityContext)

        // Setting max before progress means the new position is clamped against the new duration.
        progressBar.max = viewModel.getDisplayDuration(videoStatus)
        progressBar.progress = viewModel.getDisplayPosition(videoStatus)
    }

    private fun onPlaybackButtonClicked(view: View) {
        val features = FeatureConfig.getInstance()
        val videoClient = viewModel.videoClient
        if (videoClient != null) {
            // Live streams follow the configured button action. "playpause" toggles unless live
            // pause is disabled, "stop" stops, and any other value does nothing. VOD always
            // toggles, and with no VideoClient a click is ignored.
            if (streamLive) {
                when (features.getLiveStreamButtonAction()) {
                    "playpause" -> if (!features.isLivePauseDisabled()) {
                        togglePlayback(videoClient)
                    }
                    "stop" -> {
                        videoClient.stop()
                    }
                    else -> {} //pass
                }
            } else {
                // VOD
                togglePlayback(videoClient)
            }
        }
    }

    private fun onStatusChanged(status: VideoStatus) {
        streamLive = status.isStreamLive
        updateView(status)
        updateButtonState(status.getPlayerState(), status.isAdPlaying)
    }

    private fun observeViewModel() {
        // The view's own context is used as lifecycle owner, so it must be an activity
        // implementing LifecycleOwner or this cast throws.
        val context = context as LifecycleOwner
        viewModel.status.observe(context) { status ->
            onStatusChanged(status as VideoStatus)
        }
    }

    private fun updatePlaybackButtonIcon() {
        val resourceId: Int
        // Visually indicate stop when live stream stop
        if (streamLive && FeatureConfig.getInstance().getLiveStreamButtonAction() == "stop") {
            resourceId = R.drawable.cast_ic_mini_controller_stop
        } else if (playing) {
            resourceId = R.drawable.cast_ic_mini_controller_pause
        } else {
            resourceId = R.drawable.cast_ic_mini_controller_play
        }
        playbackButton.setImageResource(resourceId)
        Logger.d(TAG, "setPlaybackButtonState resourceId: $resourceId")
    }

    fun onStart() {
        Logger.d(TAG, "onStart")
    }

    fun onStop() {
        Logger.d(TAG, "onStop")
        viewModel.release()
    }
}
