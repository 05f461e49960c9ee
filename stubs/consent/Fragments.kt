// Stand-in for the consent SDK's vendor list and SDK list screens (outside code the tree lacks): plain fragments
// holding what the consent screens hand them; they show nothing.
package com.lansano.otpublishers.headless.UI.fragment

import androidx.fragment.app.Fragment
import com.lansano.otpublishers.headless.Internal.Event.EventDispatcher
import com.lansano.otpublishers.headless.Public.DataModel.OTConfiguration
import com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK
import com.lansano.otpublishers.headless.UI.OnDialogActionListener

class VendorListFragment : Fragment() {
    var eventDispatcher: EventDispatcher? = null
    var otConfiguration: OTConfiguration? = null
    var otPublishersHeadlessSDK: OTPublishersHeadlessSDK? = null

    companion object {
        @JvmStatic
        fun newInstance(dispatcher: EventDispatcher?, config: OTConfiguration?): VendorListFragment? =
            VendorListFragment().apply { eventDispatcher = dispatcher; otConfiguration = config }
    }
}

class SdkListFragment : Fragment() {
    var otConfiguration: OTConfiguration? = null
    var listener: OnDialogActionListener? = null
    var otPublishersHeadlessSDK: OTPublishersHeadlessSDK? = null

    var otConfig: OTConfiguration?
        get() = otConfiguration
        set(value) { otConfiguration = value }
    var dialogListener: OnDialogActionListener?
        get() = listener
        set(value) { listener = value }
    var sdk: OTPublishersHeadlessSDK?
        get() = otPublishersHeadlessSDK
        set(value) { otPublishersHeadlessSDK = value }
}
