// Stand-in for the consent SDK's footer helper (outside code the tree lacks): the footer shows the data's
// "showOTLogo" choice (the footer text is a plain string resource).
package com.lansano.otpublishers.headless.cmp.ui

import android.view.View
import android.widget.TextView
import com.lansano.otpublishers.headless.Public.DataModel.OTConfiguration
import com.lansano.otpublishers.headless.UI.UIProperty.PCDataConfig

object FooterTextHelper {
    @JvmStatic
    fun setup(view: TextView, config: OTConfiguration?, data: PCDataConfig) {
        view.visibility = if (data.showOTLogo) View.VISIBLE else View.GONE
    }
}
