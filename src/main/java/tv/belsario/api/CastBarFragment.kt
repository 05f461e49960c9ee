/*
 * Shows a bar in base_layout holding either a cast icon bar or a video mini player, chosen by the
 * cast state that an activity-scoped CastBarViewModel publishes. onStart observes that state and
 * attaches the session manager. handleCastState asks FeatureConfig whether each state shows a bar,
 * then either swaps the matching view into baseLayout and shows the fragment view, or hides it.
 * The listening flag and the visibility listener change only when visibility actually flips.
 * onStop hides the bar, resets the state and detaches the session manager.
 */
package tv.belsario.api

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import tv.belsario.R
import tv.belsario.api.session.VideoStatus
import tv.belsario.repackaged.CastBarLayout
import tv.belsario.repackaged.CastBarViewModel
import tv.belsario.repackaged.CastDeviceState
import tv.belsario.repackaged.FeatureConfig
import tv.belsario.repackaged.MiniPlayerLayout
import tv.belsario.utils.Logger

/**
 * A Fragment that shows either a cast icon bar or a video mini player,
 * depending on the current cast state.
 */
class CastBarFragment : Fragment(), View.OnClickListener {

    /**
     * The host activity owns this view model, so other fragments of that activity share it; the
     * first access throws if the fragment has no activity.
     */
    private val viewModel: CastBarViewModel by lazy {
        ViewModelProvider(activity as FragmentActivity).get(
            CastBarViewModel::class.java
        )
    }

    private var fragmentView: View? = null
    private var baseLayout: FrameLayout? = null
    private var videoMiniPlayer: MiniPlayerLayout? = null
    private var castIconBar: CastBarLayout? = null
    private var visibilityListener: CastBarVisibilityListener? = null

    fun getMiniPlayerHeight() : Int {
        return resources.getDimensionPixelOffset(R.dimen.belsario_castbar_height)
    }

    fun isMiniPlayerVisible() : Boolean {
        // showCastBar sets the listening flag and hideCastBar clears it, so this is true while
        // either view is shown, the cast icon bar included.
        return viewModel.isListening
    }

    fun setCallback(callback: CastBarVisibilityListener) {
        visibilityListener = callback
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.vzb_cast_bar_fragment, container, false)
    }

    override fun onStart() {
        super.onStart()
        Logger.d(TAG, "onStart")
        // The observer is registered before the session manager is attached; each child view gets
        // onStart only if it exists, and after an earlier onStop the mini player is null here
        // because hiding cleared it.
        observeCastState()
        viewModel.attachSessionManager()
        castIconBar?.onStart()
        videoMiniPlayer?.onStart()
    }

    override fun onStop() {
        super.onStop()
        Logger.d(TAG, "onStop")
        // Hiding drops the mini player, and the state is reset to NO_DEVICE_AVAILABLE before the
        // session manager is detached.
        videoMiniPlayer?.onStop()
        // The mini player is stopped before hideCastBar, since hiding sets videoMiniPlayer to
        // null.
        hideCastBar()
        viewModel.setCastState(CastDeviceState.NO_DEVICE_AVAILABLE)
        viewModel.detachSessionManager()
        castIconBar?.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Logger.d(TAG, "onViewCreated")
        fragmentView = view
        initCastIconBar()
        // baseLayout is still null at this point, so only visibility changes; onCastBarHidden
        // reaches a listener only if setCallback already ran.
        hideCastBar()
        baseLayout = view.findViewById(R.id.base_layout)
        fragmentView?.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        Logger.d(TAG, "onClick")
        // The whole fragment view is the click target; nothing happens when the fragment is
        // detached or the view model has no session manager.
        activity?.let { viewModel.sessionManager?.onCastIconClicked(it) }
    }

    private fun initCastIconBar() {
        // Built once and reused for every non-playing state; hideCastBar never clears it.
        if (castIconBar == null && isAdded) {
            activity?.let { activity ->
                castIconBar = CastBarLayout(activity)
            }
        }
    }

    private fun addViewToBaseLayout(view: View) {
        baseLayout?.let { baseLayoutCopy ->
            Logger.d(TAG, "addViewToBaseLayout")
            // Clearing first leaves at most one child, so moving from the icon bar to the mini
            // player replaces it.
            baseLayoutCopy.removeAllViews()
            baseLayoutCopy.addView(view)
        }
    }

    private fun observeCastState() {
        // onStart runs on every restart, so earlier observers owned by this fragment are removed
        // to keep one delivery per state.
        viewModel.getState().removeObservers(this)
        viewModel.getState().observe(this) { castState ->
            handleCastState(this@CastBarFragment,castState)
        }
    }

    // Shows the matching bar when the config allows it for the state, otherwise hides the bar.
    private fun handleCastState(fragment: CastBarFragment, castState: CastDeviceState?) {
        // For example, CONNECTED with showForConnected false leaves the when and reaches
        // hideCastBar, as do null and any state not listed.
        when (castState) {
            CastDeviceState.NO_DEVICE_AVAILABLE -> {
                Logger.d(TAG, "NO_DEVICE_AVAILABLE")
                if (FeatureConfig.instance().showForNoDevice()) {
                    fragment.initCastIconBar()
                    fragment.castIconBar?.let { fragment.addViewToBaseLayout(it) }
                    fragment.showCastBar()
                    return
                }
            }
            CastDeviceState.NOT_CONNECTED -> {
                Logger.d(TAG, "NOT_CONNECTED")
                if (FeatureConfig.instance().showForNotConnected()) {
                    fragment.initCastIconBar()
                    fragment.castIconBar?.let { fragment.addViewToBaseLayout(it) }
                    fragment.showCastBar()
                    return
                }
            }
            CastDeviceState.CONNECTING -> {
                Logger.d(TAG, "CONNECTING")
                if (FeatureConfig.instance().showForConnecting()) {
                    fragment.initCastIconBar()
                    fragment.castIconBar?.let { fragment.addViewToBaseLayout(it) }
                    fragment.showCastBar()
                    return
                }
            }
            CastDeviceState.CONNECTED -> {
                Logger.d(TAG, "CONNECTED")
                if (FeatureConfig.instance().showForConnected()) {
                    fragment.initCastIconBar()
                    fragment.castIconBar?.let { fragment.addViewToBaseLayout(it) }
                    fragment.showCastBar()
                    return
                }
            }
            CastDeviceState.PLAYING -> {
                Logger.d(TAG, "PLAYING")
                if (FeatureConfig.instance().showForPlaying()) {
                    // An existing mini player keeps its first VideoStatus; with a null videoStatus
                    // and no player, baseLayout keeps its old child while the bar is shown.
                    fragment.viewModel.videoStatus?.let { fragment.initVideoMiniPlayer(it) }
                    fragment.videoMiniPlayer?.let { fragment.addViewToBaseLayout(it) }
                    fragment.showCastBar()
                    return
                }
            }
            else -> {
            }
        }
        fragment.hideCastBar()
    }

    private fun initVideoMiniPlayer(videoStatus: VideoStatus) {
        if (videoMiniPlayer == null && isAdded) {
            activity?.let { activity ->
                videoMiniPlayer = MiniPlayerLayout(activity, videoStatus)
            }
        }
    }

    private fun showCastBar() {
        Logger.d(TAG, "showCastBarFragment")
        fragmentView?.let { fragmentViewCopy ->
            if (fragmentViewCopy.visibility != View.VISIBLE) {
                fragmentViewCopy.visibility = View.VISIBLE
                viewModel.setListening(true)
                visibilityListener?.onCastBarShown()
            }
        }
    }

    private fun hideCastBar() {
        Logger.d(TAG, "hideCastBarFragment")
        // These run on every call, even when the view is already gone, so the next PLAYING state
        // builds a fresh mini player.
        videoMiniPlayer = null
        baseLayout?.removeAllViews()
        fragmentView?.let { fragmentViewCopy ->
            if (fragmentViewCopy.visibility != View.GONE) {
                fragmentViewCopy.visibility = View.GONE
                viewModel.setListening(false)
                visibilityListener?.onCastBarHidden()
            }
        }
    }

    companion object {
        const val TAG = "VZBSDK_CastBarFragment"
    }
}
