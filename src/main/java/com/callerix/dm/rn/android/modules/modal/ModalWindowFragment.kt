/*
 * Shows a React Native module inside a card that the user can swipe down to dismiss. The factory
 * stores the module name and props in the fragment arguments. Lazy properties read those back,
 * build the React root view and find the swipe layout and card once the view exists. onViewCreated
 * styles the card from the props, mounts the root view in it and registers listeners on the swipe
 * layout. onDestroyView unmounts the app and removes those listeners.
 */
package com.callerix.dm.rn.android.modules.modal

import android.os.Bundle
import android.transition.TransitionInflater
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleObserver
import com.facebook.react.ReactRootView
import com.callerix.dm.rn.android.modules.R
import com.callerix.dm.rn.android.modules.common.util.ReactNativeUtils
import com.callerix.dm.rn.android.modules.overlay.OverlayListener
import ui.utils.extensions.dpToPx

class ModalWindowFragment : Fragment(), LifecycleObserver {

    private val moduleName: String? by lazy {
        arguments?.getString("MODULE_NAME_ARG")
    }

    private val moduleParams: Bundle? by lazy {
        arguments?.getBundle("MODULE_PARAMS_ARG")
    }

    /**
     * The lookup result is cached on first read, even when it is null, so this must first be read
     * after onCreateView has returned a view.
     */
    private val swipeLayout: SwipeDismissFrameLayout? by lazy {
        view?.findViewById<SwipeDismissFrameLayout>(R.id.swipe_layout)
    }

    private val cardView: CardView? by lazy {
        view?.findViewById<CardView>(R.id.card_view)
    }

    /**
     * Null when the module name, the activity or the React instance manager is missing, in which
     * case the card stays empty.
     */
    private val reactRootView: ReactRootView? by lazy {
        moduleName?.let { moduleName ->
            activity?.let { activity ->
                ReactNativeUtils.getReactInstanceManager(activity)?.let { reactInstanceManager ->
                    ReactNativeUtils.createRootView(reactInstanceManager, moduleName, moduleParams)
                }
            }
        }
    }

    private val dismissListener: DismissListener by lazy {
        DismissListener(this)
    }

    var listener: OverlayListener? = null

    /**
     * Each value is read from the props as a dp double that defaults to 0 and is truncated before
     * conversion, so a sidePadding of 16.7 becomes 16 dp on both sides.
     */
    private fun applyContainerStyle() {
        cardView?.let { cardView ->
            moduleParams?.let { properties ->
                val topPadding = cardView.context.dpToPx(properties.getDouble("topPadding", 0.0).toInt())
                val bottomPadding = cardView.context.dpToPx(properties.getDouble("bottomPadding", 0.0).toInt())
                val sidePadding = cardView.context.dpToPx(properties.getDouble("sidePadding", 0.0).toInt())
                val cornerRadius = cardView.context.dpToPx(properties.getDouble("cornerRadius", 0.0).toInt())

                (cardView.layoutParams as? ViewGroup.MarginLayoutParams)?.setMargins(
                    sidePadding,
                    topPadding,
                    sidePadding,
                    bottomPadding
                )
                cardView.radius = cornerRadius.toFloat()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycle.addObserver(this)

        // The same slide-from-bottom transition serves for both entering and leaving;
        // DismissListener clears the exit one after a swipe.
        val transition = TransitionInflater.from(requireContext())
            .inflateTransition(android.R.transition.slide_bottom)
        enterTransition = transition
        exitTransition = transition
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.modal_window, container, false)
    }

    override fun onDestroyView() {
        lifecycle.removeObserver(this)
        reactRootView?.unmountReactApplication()
        swipeLayout?.run {
            removeListener(dismissListener)
            listener?.let {
                removeListener(it)
            }
        }
        super.onDestroyView()
    }

    /**
     * Listeners fire in the order they were added, so the dismiss listener pops the back stack
     * before the external listener hears onDismissed. The external listener must be set before
     * this runs, or it is never registered.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applyContainerStyle()
        swipeLayout?.run {
            cardView?.apply {
                reactRootView?.let { addView(it) }
                setDraggableView(this, reactRootView)
            }
            addListener(dismissListener)
            listener?.let {
                addListener(it)
            }
        }
    }

    companion object FACTORY {

        /**
         * The keys must match those read by moduleName and moduleParams; a null props bundle
         * leaves the card's margins and radius unstyled.
         */
        fun newInstance(moduleName: String, moduleParams: Bundle?): ModalWindowFragment {
            return ModalWindowFragment().apply {
                arguments = bundleOf(
                    "MODULE_NAME_ARG" to moduleName,
                    "MODULE_PARAMS_ARG" to moduleParams
                )
            }
        }
    }
}
