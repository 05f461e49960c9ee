/*
 * Hosts a player view in a floating dock and moves it between the app's layout and that dock.
 * Player lookup first takes a view parked in FloatingPlayerHolder, otherwise it searches the
 * window's React root for a matching PlayerHostView, then binds that player to the dock view.
 * onViewCreated pulls the found player into the FloatingDockView, and the two public reparent
 * methods swap it between its remembered container and the dock. Dismissal either destroys the
 * player or parks it in FloatingPlayerHolder, where it is cleared after a timeout unless
 * restoreCallback runs first.
 */
package app.floating

import app.extensions.defaultViewFilter
import app.extensions.getScreenLocation
import logging.AppLog
import events.LayoutController
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.facebook.react.ReactRootView
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.WritableNativeMap
import com.valsafen.android.api.player.Player
import com.valsafen.PlayerHostView
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

internal class FloatingDockFragment : Fragment() {

    companion object {

        /**
         * The given params are nested under one key in the arguments, so dockParams can read them
         * back after recreation; a null params still creates the arguments bundle.
         */
        fun newInstance(params: Bundle?): FloatingDockFragment {
            return FloatingDockFragment().apply {
                arguments = bundleOf("DOCK_PARAMS_ARG" to params)
                AppLog.logger.debug("Floating: FloatingDockFragment - create new instance with params $params")
            }
        }
    }

    /**
     * Called with the dock view when FloatingDockView raises onUndockRequested; null means undock
     * requests are ignored.
     */
    private var undockListener: Function1<View, Unit>? = null

    private val restoreOptionsHolder: FloatingPlayerHolder by lazy {
        AppLog.logger.verbose("Floating: FloatingDockFragment - create new PlayerRestoreOptions")

        FloatingPlayerHolder()
    }

    private var undockJob: Job? = null
    private val overlayResolverHolder: LayoutController by inject()
    private var playerView: PlayerHostView? = null

    /**
     * Each player update from the adapter is copied into dockView.playerState, and the adapter's
     * second callback calls dismiss() with defaults, which destroys the player; no adapter is set
     * while the fragment has no dock view.
     */
    private fun bindPlayer(valsaFen: Player) {
        dockView?.let {
            it.playerAdapter = ValsaFenAdapter(this, valsaFen, {
                dockView?.playerState = it
            }) {
                dismiss()
            }
        }
    }

    /**
     * Parking hands the view to FloatingPlayerHolder and drops the local reference, so this
     * fragment no longer owns it.
     */
    private fun dismissPlayer(keepPlayerToRestoreLater: Boolean) {
        if (keepPlayerToRestoreLater) {
            AppLog.logger.debug("Floating: FloatingDockFragment - keep player instance to restore later (undocking)")

            FloatingPlayerHolder.playerView = getPlayerView()
            playerView = null

            // The callback cancels the cleanup job and removes itself, so a second call finds no
            // callback stored.
            FloatingPlayerHolder.restoreCallback = {
                undockJob?.cancel()

                AppLog.logger.debug("Floating: FloatingDockFragment - did undock from floating mode")

                FloatingPlayerHolder.restoreCallback = null
            }

            // The job runs on the fragment's lifecycle scope, so it is cancelled with the
            // fragment's lifecycle as well as by the restore callback.
            undockJob = this.lifecycleScope.launch {
                delay(3000)
                AppLog.logger.debug("Floating: FloatingDockFragment - didn't undock, cleaning up")
                restoreOptions.clear()
            }
        } else {
            AppLog.logger.debug("Floating: FloatingDockFragment - dismiss: try to stop player and destroy it")

            restoreOptions.clear()

            // The player is destroyed only if a view can still be found, either parked or under
            // the React root.
            getPlayerView()?.let { it.destroyPlayer() }
            playerView = null
        }
    }

    private val overlayResolver: LayoutController
        get() {
            return overlayResolverHolder
        }

    private val dockView: FloatingDockView?
        get() {
            return view as? FloatingDockView
        }

    private val restoreOptions: FloatingPlayerHolder
        get() {
            return restoreOptionsHolder
        }

    /**
     * Every call where FloatingPlayerHolder has a view takes that view and binds its player again,
     * so a bind can repeat on each call.
     */
    private fun getPlayerView(): PlayerHostView? {
        if (FloatingPlayerHolder.playerView != null) {
            AppLog.logger.debug("Floating: FloatingDockFragment - playerView was found in advance")
            playerView = FloatingPlayerHolder.playerView
            playerView?.player?.let { bindPlayer(it) }
        }

        // Fallback search: runs only when no parked view was taken and no view is cached from an
        // earlier call.
        if (playerView == null) {
            AppLog.logger.debug("Floating: FloatingDockFragment - detachedPlayerView isn't existing, search playerView under the rootView as a fallback option")

            if (rootReactView == null) {
                AppLog.logger.debug("Floating: FloatingDockFragment - search playerView will fail because rootView is null")
            }

            val rootView = rootReactView
            var foundView: PlayerHostView? = null
            if (rootView != null) {
                val predicate = defaultViewFilter
                // depth-first search for the first matching player view
                val pending = ArrayDeque<View>(rootView.children.toList())
                // Pre-order walk: children go to the front of the queue in their own order. For
                // root children A (holding a1 and a2) and B, the visit order is A, a1, a2, B. A
                // PlayerHostView that fails the filter is skipped without looking inside it.
                while (pending.isNotEmpty()) {
                    val child = pending.removeAt(0)
                    if (child !is PlayerHostView) {
                        if (child is ViewGroup) {
                            pending.addAll(0, child.children.toList())
                        }
                        continue
                    }
                    if (predicate.test(child)) {
                        foundView = child
                        break
                    }
                }
            }
            // The result replaces the cached field even when nothing is found, so a failed search
            // leaves playerView null.
            playerView = foundView

            AppLog.logger.debug("Floating: FloatingDockFragment - ${if (playerView == null) "failed to find" else "found"} playerView under the rootView")

            playerView?.player?.let { bindPlayer(it) }
        }

        return playerView
    }

    private val rootReactView: ReactRootView?
        get() {
            // Same pre-order walk as the player search, starting from the decor view's root; it
            // yields null with no activity or when the root is not a ViewGroup.
            return activity?.window?.decorView?.rootView?.let { rootView ->
                (rootView as? ViewGroup)?.let { group ->
                    val predicate = defaultViewFilter
                    // depth-first search for the first matching react root view
                    val pending = ArrayDeque<View>(group.children.toList())
                    var foundView: ReactRootView? = null
                    while (pending.isNotEmpty()) {
                        val child = pending.removeAt(0)
                        if (child !is ReactRootView) {
                            if (child is ViewGroup) {
                                pending.addAll(0, child.children.toList())
                            }
                            continue
                        }
                        if (predicate.test(child)) {
                            foundView = child
                            break
                        }
                    }
                    foundView
                }
            }
        }

    private fun reparentToFloating() {
        // Moves nothing once the activity is gone or finishing, because detaching views from a
        // closing window would serve no purpose.
        if (activity != null && !requireActivity().isFinishing) {
            if (getPlayerView() != null) {

                AppLog.logger.debug("Floating: FloatingDockFragment - Attempt to reparent player to floating container")
                // This flag is set before the view is detached from its React parent.
                getPlayerView()?.setBypassDropInstanceOnReactLifecycle(true)

                // The location is read before removeView, while the view is still in its old
                // parent, so the dock can place the player where it was.
                val prevPos = getPlayerView()?.getScreenLocation()

                (getPlayerView()?.parent as? ViewGroup)?.removeView(getPlayerView())

                getPlayerView()?.let { dockView?.addVideoPlayer(it, prevPos) }
                dockView?.requestLayout()
            }
        }
    }

    fun reparentToRoot() {
        if (activity != null && !requireActivity().isFinishing) {
            if (getPlayerView() != null) {

                // Both reparent methods return early unless the player's PiP config exists and has
                // auto transition turned on; null counts as off.
                val isEnabled = getPlayerView()?.presentationManager?.pipConfig?.autoTransitionEnabled
                if (isEnabled != true) {
                    AppLog.logger.verbose("Floating: FloatingDockFragment - reparentPlayerToRoot: PiP auto transition is disabled in Theo cfg")
                    return
                }

                AppLog.logger.debug("Floating: FloatingDockFragment - attempt to reparent player to root")
                val restoreOptions = restoreOptions
                // The old parent and the child index are remembered so reparentFromRootToFloating
                // can put the view back at the same position.
                restoreOptions.container = getPlayerView()?.parent as? ViewGroup
                restoreOptions.reactTag = restoreOptions.container?.indexOfChild(getPlayerView())
                restoreOptions.container?.removeView(getPlayerView())

                dockView?.addView(getPlayerView())
            }
        }
    }

    /**
     * Null params leave the stored arguments unchanged but are still passed to the dock view as
     * null.
     */
    fun setDockParams(params: Bundle?) {
        if (params != null) {
            arguments?.putBundle("DOCK_PARAMS_ARG", params)
        }
        // if dockView is available, it will update immediately, otherwise don't do anything
        dockView?.dockedParams = params
    }

    fun setUndockListener(listener: ((View) -> Unit)?) {
        this.undockListener = listener
    }

    /**
     * Both the player teardown and completion run inside the dock view's dismiss callback, so
     * neither runs when there is no dock view.
     */
    fun dismiss(keepPlayerToRestoreLater: Boolean = false, completion: (() -> Unit)? = null) {
        dockView?.beginDismissWithoutAnimation {
            AppLog.logger.debug("Floating: FloatingDockFragment - begin dismiss")

            dismissPlayer(keepPlayerToRestoreLater)
            completion?.invoke()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        AppLog.logger.debug("Floating: FloatingDockFragment - onCreateView, create new FloatingDockView")

        // Returns null when the fragment has no context; dockView is then null and the dock
        // operations do nothing.
        return context?.let {
            FloatingDockView(it).apply {
                this.dockedParams = this@FloatingDockFragment.dockParams
                this.overlayContainerCommandsResolver = overlayResolver
                this.onUndockRequested = {
                    undockListener?.invoke(it)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AppLog.logger.debug("Floating: FloatingDockFragment - onViewCreated")

        reparentToFloating()
    }

    val dockParams get() = arguments?.getBundle("DOCK_PARAMS_ARG")

    /**
     * Returns an empty map when there is no dock view or no player state yet.
     */
    fun getPlayerStateMap(): ReadableMap {
        return dockView?.playerState?.toWritableMap() ?: WritableNativeMap()
    }

    fun reparentFromRootToFloating() {
        if (activity != null && !requireActivity().isFinishing) {
            if (getPlayerView() != null) {

                val isEnabled = getPlayerView()?.presentationManager?.pipConfig?.autoTransitionEnabled
                if (isEnabled != true) {
                    AppLog.logger.verbose("Floating: FloatingDockFragment - reparentFromRootToFloating: PiP auto transition is disabled in Theo cfg")
                    return
                }

                AppLog.logger.debug("Floating: FloatingDockFragment - attempt to reparent player from root back to floating container")

                dockView?.removeView(getPlayerView())

                with(restoreOptions) {
                    // Reinserts at the saved index, or at index 0 when no index was saved; nothing
                    // is added if no container was recorded.
                    container?.addView(getPlayerView(), reactTag ?: 0)
                }
            }
        }
    }
}
