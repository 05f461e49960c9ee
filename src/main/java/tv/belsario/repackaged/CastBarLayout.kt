/*
 * Shows a clickable cast bar whose title, subtitle, label styles and device icon follow the cast
 * state. It gets a `CastBarViewModel2` from the hosting activity's `ViewModelProvider` and starts
 * it during construction. It then merges the view model's state and selected-device streams into
 * one observed pair. Each state with both values present goes through `applyState`, which checks a
 * per-state `ConfigManager2` flag before asking the view model for text. It then calls
 * `updateView` with the style resources that `readStyleAttributes` loaded. The public `onStart`
 * and `onStop` only log.
 */
package tv.belsario.repackaged

import android.app.Activity
import android.content.Context
import android.content.res.TypedArray
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModelProvider
import tv.belsario.R
import tv.belsario.utils.Logger

/**
 * The activity must be a `FragmentActivity` for the view model lookup, and the view's context must
 * be a `LifecycleOwner` for observing. Otherwise the casts in `viewModel` and `observeViewModel`
 * throw `ClassCastException` while the constructor runs.
 */
class CastBarLayout(
    private val activity: Activity
) : RelativeLayout(activity) {

    companion object {
        private const val logTag = "VZBSDK_CastBarLayout"
    }

    /**
     * The view model is scoped to the activity, so every bar in the same activity gets one shared
     * instance. It is first touched in `initViews`, which runs from the constructor.
     */
    private val viewModel: CastBarViewModel2 by lazy {
        ViewModelProvider(activity as FragmentActivity).get(CastBarViewModel2::class.java)
    }

    private lateinit var baseView: RelativeLayout
    private lateinit var thumbnailView: ImageView
    private lateinit var titleLabelView: TextView
    private lateinit var subtitleLabelView: TextView

    /**
     * The six label style fields hold -1 only until `readStyleAttributes` runs. After that, an
     * attribute missing from the style gives 0.
     */
    private var notConnectedTitleStyle = -1
    private var notConnectedSubtitleStyle = -1

    private var connectingTitleStyle = -1
    private var connectingSubtitleStyle = -1

    private var connectedTitleStyle = -1
    private var connectedSubtitleStyle = -1

    /**
     * This raw int from the style is turned into a `ScaleType` by `scaleTypeFor`. The -1 default,
     * or any value outside 0..3, gives `FIT_CENTER`.
     */
    private var deviceIconScaleType = -1

    init {
        initViews()
    }

    private fun initViews() {

        Logger.d(logTag, "init")

        // Passing `this` as root attaches the inflated children to this layout, which the
        // `findViewById` calls below depend on. Their `!!` throws if the layout lacks any of those
        // ids.
        LayoutInflater.from(context).inflate(R.layout.vzb_cast_bar_layout, this);

        baseView = findViewById<RelativeLayout>(R.id.rl_cast_bar)!!
        thumbnailView = findViewById<ImageView>(R.id.thumbnail_view)!!
        titleLabelView = findViewById<TextView>(R.id.title_view)!!
        subtitleLabelView = findViewById<TextView>(R.id.subtitle_view)!!

        baseView.setOnClickListener { onCastBarClick(it) }

        // This registers the view model's session listener and broadcast receiver, and posts the
        // first state and device values.
        viewModel.onStart(context)

        observeViewModel()

        readStyleAttributes(context)
    }

    fun onStart() {
        Logger.d(logTag, "onStart")
    }

    fun onStop() {
        Logger.d(logTag, "onStop")
    }

    /**
     * The click view is not used; the activity is what gets passed to the UI controller.
     */
    private fun onCastBarClick(view: View) {
        ServiceManager.getInstance().getUiController().onCastBarClicked(activity)
    }

    private fun observeViewModel() {

        val lifecycleOwner = context as LifecycleOwner
        // Each source callback pairs its new value with the other source's current value. For
        // example, a CONNECTED state that arrives before any device posts (CONNECTED, null). A
        // later device post then yields (CONNECTED, device).
        val castBarState = MediatorLiveData<Pair<CastDeviceState?, Device?>>()

        castBarState.addSource(viewModel.state) {
            castBarState.postValue(Pair(it, viewModel.selectedDevice.value))
        }

        castBarState.addSource(viewModel.selectedDevice) {
            castBarState.postValue(Pair(viewModel.state.value, it))
        }

        castBarState.observe(
            lifecycleOwner,
            ::onStateChanged
        )
    }

    private fun onStateChanged(pair: Pair<CastDeviceState?, Device?>) {

        val castDeviceState = pair.first
        val device = pair.second

        // Pairs with either side null are dropped, so nothing is drawn until both a state and a
        // device exist.
        if (castDeviceState != null && device != null) {
            applyState(castDeviceState, device)
        }
    }

    /**
     * No `AttributeSet` and no default style attribute are given, so the values come from the
     * theme and the fixed `BelsarioCastBar` style resource. The `TypedArray` is recycled once all
     * seven values are read.
     */
    fun readStyleAttributes(context: Context) {

        val ta: TypedArray = context.obtainStyledAttributes(
            null,
            R.styleable.VZBCastBar,
            0,
            R.style.Widget_Belsario_Futura_BelsarioCastBar)

        notConnectedTitleStyle = ta.getResourceId(
            R.styleable.VZBCastBar_vzb_castBarNotConnectedTitleLabelStyle, 0)

        notConnectedSubtitleStyle = ta.getResourceId(
            R.styleable.VZBCastBar_vzb_castBarNotConnectedSubtitleLabelStyle, 0)

        connectingTitleStyle = ta.getResourceId(
            R.styleable.VZBCastBar_vzb_castBarConnectingTitleLabelStyle, 0)

        connectingSubtitleStyle = ta.getResourceId(
            R.styleable.VZBCastBar_vzb_castBarConnectingSubtitleLabelStyle, 0)

        connectedTitleStyle = ta.getResourceId(
            R.styleable.VZBCastBar_vzb_castBarConnectedTitleLabelStyle, 0)

        connectedSubtitleStyle = ta.getResourceId(
            R.styleable.VZBCastBar_vzb_castBarConnectedSubtitleLabelStyle, 0)

        deviceIconScaleType = ta.getInt(
            R.styleable.VZBCastBar_vzb_castBarDeviceIconImageScaleType, -1)

        ta.recycle()
    }

    private fun updateView(
        title: String,
        subtitle: String,
        device: Device,
        titleStyle: Int,
        subtitleStyle: Int) {

        Logger.d(logTag, "updateView")

        // Apply style to labels
        TextViewCompat.setTextAppearance(titleLabelView, titleStyle)
        TextViewCompat.setTextAppearance(subtitleLabelView, subtitleStyle)

        // Update labels
        titleLabelView.text = title;
        subtitleLabelView.text = subtitle;

        // Set device image icon
        val deviceIcon = UiUtils.getDeviceIcon(device)

        thumbnailView.setImageResource(deviceIcon)
        // The int read from the style is mapped again on every update, so icon scaling follows
        // `deviceIconScaleType`.
        thumbnailView.scaleType = viewModel.scaleTypeFor(deviceIconScaleType)
    }

    /**
     * If the config flag for the state is off, this returns early, and the bar keeps whatever it
     * last showed. The same flags are checked again inside `getTitle` and `getSubtitle`.
     */
    private fun applyState(castDeviceState: CastDeviceState, device: Device) {

        val context = context;

        when (castDeviceState) {

            CastDeviceState.NOT_CONNECTED -> {
                if ( !ConfigManager2.getInstance().isCardCastBarNotConnectedEnabled() ) {
                    return
                }

                val title = viewModel.getTitle(
                    castDeviceState,
                    device,
                    context)

                val subtitle = viewModel.getSubtitle(
                    castDeviceState,
                    device,
                    context)

                updateView(
                    title,
                    subtitle,
                    device,
                    notConnectedTitleStyle,
                    notConnectedSubtitleStyle);
            }

            CastDeviceState.CONNECTING -> {

                if ( !ConfigManager2.getInstance().isCardCastBarConnectingEnabled() ) {
                    return
                }

                // CONNECTING and CONNECTED show `ConnectionManager`'s selected device rather than
                // the `device` argument. The argument only gates entry through `onStateChanged`
                // and is used for NOT_CONNECTED.
                val connectingDevice = ConnectionManager.getInstance().getSelectedDevice();

                val title = viewModel.getTitle(
                    castDeviceState,
                    connectingDevice,
                    context)

                val subtitle = viewModel.getSubtitle(
                    castDeviceState,
                    connectingDevice,
                    context)

                updateView(
                    title,
                    subtitle,
                    connectingDevice,
                    connectingTitleStyle,
                    connectingSubtitleStyle);

            }

            CastDeviceState.CONNECTED -> {
                if ( !ConfigManager2.getInstance().isCardCastBarConnectedEnabled() ) {
                    return
                }

                val connectingDevice = ConnectionManager.getInstance().getSelectedDevice();

                val title = viewModel.getTitle(
                    castDeviceState,
                    connectingDevice,
                    context)

                val subtitle = viewModel.getSubtitle(
                    castDeviceState,
                    connectingDevice,
                    context)

                updateView(
                    title,
                    subtitle,
                    connectingDevice,
                    connectedTitleStyle,
                    connectedSubtitleStyle);
            }

            // These states change nothing, so the labels and icon from the previous state stay
            // visible.
            CastDeviceState.NO_DEVICE_AVAILABLE, CastDeviceState.PLAYING -> {

            }
        }
    }
}
