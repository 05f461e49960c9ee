// Stand-in for the consent SDK's screen data models (PCData, PurposeData), outside code the tree lacks: what the
// preference center parsed, handed on to the purpose-detail sheet.
package com.lansano.otpublishers.headless.cmp.ui.datamodels

import com.lansano.otpublishers.headless.UI.UIProperty.PCDataConfig
import com.lansano.otpublishers.headless.UI.UIProperty.PCTheme

class PCData(
    val useRTL: Boolean,
    val iabEnabled: Boolean,
    val consentText: String?,
    val legIntText: String?,
    val privacySettingText: String?,
    val consentOverlayText: String?,
    val sdkLevelOptOutShow: Boolean,
    val iabSdkListLabel: String?,
    val buttonBorderShow: Boolean,
    val showOTLogo: Boolean,
    var pcDataConfig: PCDataConfig,
) {
    val uiConfig: PCDataConfig get() = pcDataConfig
    var pcTheme: PCTheme? = null
    var purposeData: PurposeData? = null
    val purposeList = ArrayList<PurposeData>()
}

class PurposeData(
    val groupId: String,
    val groupType: String,
    val isIabType: Boolean,
    val hasSubGroups: Boolean,
    val isAlwaysActive: Boolean,
    val hasConsent: Boolean,
    val hasLegitInterest: Boolean,
    val showSdkList: Boolean,
    val showFullLegalText: Boolean,
) {
    var position: String? = null
    var descriptionDetails: String? = null
}
