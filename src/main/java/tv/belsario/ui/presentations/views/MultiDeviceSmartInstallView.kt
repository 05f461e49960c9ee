/*
 * Builds a vertical screen for installing on several devices, with a header stack above a device
 * list. Each child gets its own ContextThemeWrapper, themed with a style resource that
 * StyleResolver looks up from the parent's attributes and default style. Each child is created
 * with null attrs and a zero defStyle, so its look comes from that theme. The constructor adds the
 * header first and the list second, and swapping the two init calls would swap their order on
 * screen. Both children fill the width and wrap their height.
 */
package tv.belsario.ui.presentations.views

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.LinearLayoutCompat
import tv.belsario.R
import tv.belsario.repackaged.StyleResolver

/**
 * Top level view for smart install scenario with multiple devices
 */
class MultiDeviceSmartInstallView : SpacedLinearLayout {

    var headerStackView: HeaderStackView? = null
    var deviceListView: DeviceListView? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attr: AttributeSet?) : this(context, attr, R.attr.vzb_multiDeviceSmartInstallViewStyle)
    constructor(context: Context, attr: AttributeSet?, defStyleAttr: Int) : super(context, attr, defStyleAttr) {

        orientation = VERTICAL

        initHeaderStackView(attr, defStyleAttr)
        initDeviceListView(attr, defStyleAttr)
    }

    private fun initDeviceListView(attr: AttributeSet?, defStyleAttr: Int) {
        val deviceListViewContext = ContextThemeWrapper(
            context,
            StyleResolver.getStyleResId(R.styleable.VZBMultiDeviceSmartInstallView_vzb_deviceListViewStyle,
                context, attr, R.styleable.VZBMultiDeviceSmartInstallView, defStyleAttr)
        )
        // Before it is added, the list is set to hide the phone option, cap visible rows at 6.5
        // and run in smart install mode.
        deviceListView = DeviceListView(deviceListViewContext, null, 0).apply {
            setShowPhoneAsOption(false)
            setMaxNumberOfVisibleRow(6.5f)
        }

        deviceListView?.setSmartInstallMode(true)
        addView(deviceListView, LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    private fun initHeaderStackView(attr: AttributeSet?, defStyleAttr: Int) {
        val headerStackViewContext = ContextThemeWrapper(
            context,
            StyleResolver.getStyleResId(R.styleable.VZBMultiDeviceSmartInstallView_vzb_headerStackViewStyle,
                context, attr, R.styleable.VZBMultiDeviceSmartInstallView, defStyleAttr)
        )
        headerStackView = HeaderStackView(headerStackViewContext, null, 0).apply {
            setLayoutOption(1)
        }

        addView(headerStackView, LinearLayoutCompat.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT))
    }
}
